package com.jallavex.taskhunt.models

/**
 * Status 1 is a refusal with a message; any other status carries the token and the user's id.
 */
data class LoginResponseModel(
    var status: Int?,
    var message: String?,
    var token: String?,
    var myId: String?
)
