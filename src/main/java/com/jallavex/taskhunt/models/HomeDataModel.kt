/*
 * Holds one immutable set of user, wallet, coin, transfer-limit, invite and flag values as a data
 * class, which gets generated equals, hashCode, copy and componentN functions.
 */
package com.jallavex.taskhunt.models

/**
 * Every property is nullable, so any value may be absent; amounts and limits are Strings rather
 * than numbers, so callers must parse them before comparing, and a null Boolean is distinct from
 * false.
 */
data class HomeDataModel(
    val image: String?,
    val contestBannerimage: String?,
    val userId: String?,
    val name: String?,
    val coin: String?,
    val walletAmount: String?,
    val total_earned_amount: String?,
    val total_transferred_amount: String?,
    val inviteUrl: String?,
    val inviteText: String?,
    val walletHeadlinetext: String?,
    val walletButtontext: String?,
    val walletAmounttext: String?,
    val walletvalidDatetext: String?,
    val currency: String?,
    val mobilenumberVerified: Boolean?,
    val transferRequests: Boolean?,
    val is_sms_offers_disabled: Boolean?,
    val mobileNumber: String?,
    val mintransferAmount: String?,
    val maxtransferAmount: String?,
    val firsttransferAmount: String?,
    val mintransferAmounttext: String?,
    val maxtransferAmounttext: String?,
    val firsttransferAmounttext: String?,
    val available_point: String?,
    val pending_transactions_count: Int?,
    val pending_transfer_amount: String?,
    val transfer_request_phone_number: String?,
    val available_offer: String?
)
