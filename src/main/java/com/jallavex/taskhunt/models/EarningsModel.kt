/*
 * Holds one earnings entry as ten nullable, mutable strings, so callers must parse amounts,
 * balances and timestamps themselves.
 */
package com.jallavex.taskhunt.models

data class EarningsModel(
    var action: String?,
    var amount: String?,
    var created_at: String?,
    var mobileNumber: String?,
    var offerName: String?,
    var status: String?,
    var color_code: String?,
    var transactionType: String?,
    var userfirstName: String?,
    var walletBalance: String?
)
