/*
 * Holds one contest's summary fields: the same as ContestDetailsModel, but without the result date
 * or the prize list.
 */
package com.jallavex.taskhunt.models

data class ContestListModel(
    var id: String?,
    var name: String?,
    var contestType: String?,
    var startDate: String?,
    var endDate: String?,
    var startTime: String?,
    var endTime: String?,
    var startDatetime: String?,
    var endDatetime: String?,
    var currentStatus: String?,
    var countryName: String?,
    var participated_status: Boolean?,
    var description: String?
)
