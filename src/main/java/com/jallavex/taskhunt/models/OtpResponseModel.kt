/*
 * Read-only reply; its verification flag may be true, false or null.
 */
package com.jallavex.taskhunt.models

data class OtpResponseModel (
    val message: String?,
    val mobileNumber: String?,
    val mobilenumberVerified: Boolean?
        )
