/*
 * Holds four mutable string fields, any of which may be null.
 */
package com.jallavex.taskhunt.models

data class SMSOfferRequestModel(
    var headline: String?,
    var description: String?,
    var banner: String?,
    var logo: String?,


)
