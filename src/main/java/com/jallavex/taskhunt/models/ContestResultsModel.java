/*
 * Holds one contest's result data as a mutable bean. The constructor fills all twenty-two fields
 * in parameter order, and the getters and setters read or replace them afterwards. Every scalar
 * value is kept as a String or boxed Boolean with no parsing, validation or defaulting, so callers
 * get back exactly what they passed in, nulls included. The two referral fields are final and have
 * getters only, so they are fixed at construction, while every other field has a setter and can
 * change later.
 */
package com.jallavex.taskhunt.models;

import java.util.List;

public final class ContestResultsModel {
    /**
     * Dates, times and their combined date-time forms are separate strings. Nothing keeps
     * startDate and startTime consistent with startDatetime, so a setter on one leaves the others
     * unchanged.
     */
    private String id, name, message, status, contestType, startDate, endDate, startTime, endTime,
            currentStatus, countryName, dateofResult, description, startDatetime, endDatetime;
    /**
     * Boxed, so it can be null as well as true or false; unboxing the getter's result into a
     * boolean throws NullPointerException when it is null.
     */
    private Boolean participated_status;
    /**
     * Points, position and participant count are strings, so any arithmetic or ordering on them
     * needs parsing by the caller; compared as text, "10" sorts before "9".
     */
    private String currentPoints;
    private String currentPosition;
    private String totalParticipants;
    /**
     * Final: set once by the constructor and exposed through a getter only, like referral_code
     * below.
     */
    private final String referral_url;
    private final String referral_code;
    /**
     * Stored by reference. The list given to the constructor or setter is the same list the getter
     * returns, so changes made through either reference are visible to both.
     */
    private List<ContestWinners> contestWinners;

    /**
     * Each argument is assigned to the field of the same name, with no null checks, so a null
     * argument simply leaves that field null.
     */
    public ContestResultsModel(final String id, final String name, final String message, final String status,
                               final String contestType, final String startDate, final String endDate,
                               final String startTime, final String endTime, final String currentStatus,
                               final String countryName, final String dateofResult, final String description,
                               final String startDatetime, final String endDatetime,
                               final Boolean participated_status, final String currentPoints, final String currentPosition,
                               final String totalParticipants, final String referral_url, final String referral_code,
                               final List<ContestWinners> contestWinners) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.status = status;
        this.contestType = contestType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentStatus = currentStatus;
        this.countryName = countryName;
        this.dateofResult = dateofResult;
        this.description = description;
        this.startDatetime = startDatetime;
        this.endDatetime = endDatetime;
        this.participated_status = participated_status;
        this.currentPoints = currentPoints;
        this.currentPosition = currentPosition;
        this.totalParticipants = totalParticipants;
        this.referral_url = referral_url;
        this.referral_code = referral_code;
        this.contestWinners = contestWinners;
    }

    public final List<ContestWinners> getContestWinners() {
        return contestWinners;
    }

    public final void setContestWinners(List<ContestWinners> contestWinners) {
        this.contestWinners = contestWinners;
    }

    public final String getReferral_url() {
        return referral_url;
    }

    public final String getReferral_code() {
        return referral_code;
    }

    public final Boolean getParticipated_status() {
        return participated_status;
    }

    public final void setParticipated_status(Boolean participated_status) {
        this.participated_status = participated_status;
    }

    public final String getCurrentPoints() {
        return currentPoints;
    }

    public final String getCurrentPosition() {
        return currentPosition;
    }

    public final String getTotalParticipants() {
        return totalParticipants;
    }

    /**
     * Replaces only this value; currentPosition and totalParticipants are not recalculated from
     * it.
     */
    public final void setCurrentPoints(String str) {
        this.currentPoints = str;
    }

    public final void setCurrentPosition(String str) {
        this.currentPosition = str;
    }

    public final void setTotalParticipants(String str) {
        this.totalParticipants = str;
    }

    public final String getContestType() {
        return contestType;
    }

    public final String getCountryName() {
        return countryName;
    }

    public final String getCurrentStatus() {
        return currentStatus;
    }

    public final String getDateofResult() {
        return dateofResult;
    }

    public final String getDescription() {
        return description;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getEndDatetime() {
        return endDatetime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final String getId() {
        return id;
    }

    public final String getMessage() {
        return message;
    }

    public final String getName() {
        return name;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getStartDatetime() {
        return startDatetime;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getStatus() {
        return status;
    }

    public final void setContestType(String str) {
        this.contestType = str;
    }

    public final void setCountryName(String str) {
        this.countryName = str;
    }

    public final void setCurrentStatus(String str) {
        this.currentStatus = str;
    }

    public final void setDateofResult(String str) {
        this.dateofResult = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setEndDate(String str) {
        this.endDate = str;
    }

    public final void setEndDatetime(String str) {
        this.endDatetime = str;
    }

    public final void setEndTime(String str) {
        this.endTime = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setStartDate(String str) {
        this.startDate = str;
    }

    public final void setStartDatetime(String str) {
        this.startDatetime = str;
    }

    public final void setStartTime(String str) {
        this.startTime = str;
    }

    public final void setStatus(String str) {
        this.status = str;
    }
}
