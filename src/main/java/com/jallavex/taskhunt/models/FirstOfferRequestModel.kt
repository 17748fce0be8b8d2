/*
 * Carries a single offer id as a nullable string, so null is allowed.
 */
package com.jallavex.taskhunt.models

data class FirstOfferRequestModel(
    var offerId: String?
)
