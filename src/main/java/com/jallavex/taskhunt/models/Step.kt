/*
 * Holds one step as nullable strings; because step_number is text, a string sort puts "10" before
 * "2".
 */
package com.jallavex.taskhunt.models

data class Step (
    var id: String?,
    var amount: String?,
    var coins: String?,
    var created_at: String?,
    var description: String?,
    var headline: String?,
    var icon: String?,
    var step_number: String?,
    var event_name: String?,
)
