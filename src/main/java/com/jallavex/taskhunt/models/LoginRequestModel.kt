package com.jallavex.taskhunt.models

/**
 * Body of POST /v1/login: the social account's names, email and id, with the device, app and
 * referral details; loginType is "google" or "facebook".
 */
data class LoginRequestModel(
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    var id: String?,
    var deviceId: String?,
    var loginType: String?,
    var appVersion: String?,
    var referral: String?,
    var profileImage: String?,
    var deviceModel: String?,
    var osVersion: String?,
    var platform: String?,
    var gaid: String?
)
