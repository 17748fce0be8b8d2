package com.jallavex.taskhunt.models

/**
 * One offer as the detail screen shows it: the list row's fields, the share text and the steps.
 */
data class OfferDetailModel(
    var id: String?,
    var name: String?,
    var action: String?,
    var amount: String?,
    var coins: String?,
    var currency: String?,
    var banner: String?,
    var logo: String?,
    var tagline: String?,
    var description: String?,
    var trackingUrl: String?,
    var offerType: Int?,
    var rating: Float?,
    var call_to_action: String?,
    var share_text: String?,
    var steps: List<Step>?
)
