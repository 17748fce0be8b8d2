/*
 * Holds two flags, an integer status and two strings, each of which may be null.
 */
package com.jallavex.taskhunt.models

data class ForceUpdateModel(
    var force_update:Boolean?,
    var doLogout:Boolean?,
    var status:Int?,
    var awsBucket:String?,
    var fileEndpoint:String?
)
