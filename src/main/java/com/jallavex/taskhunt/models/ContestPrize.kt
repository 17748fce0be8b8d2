/*
 * Holds one prize entry with rank fields and an amount, all nullable strings.
 */
package com.jallavex.taskhunt.models

data class ContestPrize(
    var id: String?,
    var rank: String?,
    var fromRank: String?,
    var toRank: String?,
    var amount: String?
)
