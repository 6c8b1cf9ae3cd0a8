package com.quarinor.link.data.remote.http.entry;

/**
 * The training alarms the server keeps, as JSON text (alarm_clock and alarm_clock_OnOrOff).
 */
public class TrainAlarmResponse extends CommonResponse<String> {
}
