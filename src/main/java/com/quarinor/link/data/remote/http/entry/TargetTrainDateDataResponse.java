package com.quarinor.link.data.remote.http.entry;

/**
 * The dates that hold finished target plans.
 */
public class TargetTrainDateDataResponse extends CommonResponse<java.util.List<String>> {
}
