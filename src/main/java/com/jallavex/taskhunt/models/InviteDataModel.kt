/*
 * Holds referral messages, banner, URL and code as nullable strings.
 */
package com.jallavex.taskhunt.models

data class InviteDataModel(
    val message_one: String?,
    val message_two: String?,
    val banner: String?,
    val referral_url: String?,
    val referral_code: String?
)
