/*
 * Pairs a message with a numeric status; either may be null.
 */
package com.jallavex.taskhunt.models

data class StatusMessageModel(
    var message: String?,
    var status: Int?
)
