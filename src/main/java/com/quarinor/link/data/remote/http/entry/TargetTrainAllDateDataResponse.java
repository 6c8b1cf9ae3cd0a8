package com.quarinor.link.data.remote.http.entry;

/**
 * The dates that hold target plans (code, msg and the list of dates, as the history answer).
 */
public class TargetTrainAllDateDataResponse extends TargetTrainDateDataResponse {
}
