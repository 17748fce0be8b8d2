/*
 * Holds one offer's fields; every property is nullable and mutable, so any may be missing or
 * changed later.
 */
package com.jallavex.taskhunt.models

data class OfferListModel(
    var action: String?,
    var amount: String?,
    var banner: String?,
    var coins: String?,
    var currency: String?,
    var description: String?,
    var id: String?,
    var logo: String?,
    var name: String?,
    var offerType: Int?,
    var tagline: String?,
    var trackingUrl: String?,
    var rating: Float?,
    var  call_to_action: String?,
)
