/*
 * Holds one winner's name, points, rank and amount, all as nullable strings.
 */
package com.jallavex.taskhunt.models

data class ContestWinners(
    var id: String?,
    var userName: String?,
    var total_points: String?,
    var rank: String?,
    var amount: String?
)
