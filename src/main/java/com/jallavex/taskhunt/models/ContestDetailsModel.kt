/*
 * Holds one contest's full details, with its prizes nested as ContestPrize entries; every field is
 * mutable and nullable.
 */
package com.jallavex.taskhunt.models

/**
 * Dates and times are kept as plain strings and are not parsed here.
 */
data class ContestDetailsModel(
    var id: String?,
    var name: String?,
    var contestType: String?,
    var startDate: String?,
    var endDate: String?,
    var startTime: String?,
    var endTime: String?,
    var currentStatus: String?,
    var countryName: String?,
    var dateofResult: String?,
    var description: String?,
    var startDatetime: String?,
    var endDatetime: String?,
    var participated_status: Boolean?,
    var contestPrize: List<ContestPrize>?
)
