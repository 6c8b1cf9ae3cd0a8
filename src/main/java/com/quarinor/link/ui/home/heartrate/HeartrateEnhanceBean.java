/*
 * Plain holder that groups one day's heart-rate records with related sport, sleep and resting-rate
 * data, plus the day's peak reading, so they can be passed around as one object. It has no logic
 * beyond getters and setters, and every field is null until set.
 */
package com.quarinor.link.ui.home.heartrate;

import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.data.model.Sport;

import java.util.List;

public class HeartrateEnhanceBean {

	private List<HeartRateTable> heartrates;// 当天的心率
	private List<Sport> sports;
	private SleepQueryResult sleepQueryResult;
	/**
	 * A second sleep result, read and written through getSleepQueryResultNext and
	 * setSleepQueryResultNext rather than through accessors named after the field.
	 */
	private SleepQueryResult sleepQueryResult_next;
	// 静息心率
	private RestingHeartRate restingHeartRate;

	//当天的最大心率
	private HeartRateTable maxHeartRateInDay;

	public HeartRateTable getMaxHeartRateInDay() {
		return maxHeartRateInDay;
	}

	public void setMaxHeartRateInDay(HeartRateTable maxHeartRateInDay) {
		this.maxHeartRateInDay = maxHeartRateInDay;
	}

	public RestingHeartRate getRestingHeartRate() {
		return restingHeartRate;
	}

	public void setRestingHeartRate(RestingHeartRate restingHeartRate) {
		this.restingHeartRate = restingHeartRate;
	}

	/**
	 * Raw List types: callers cast the elements themselves, and the setter does not check that a
	 * given list holds HeartRateTable items.
	 */
	public List getHeartrates() {
		return heartrates;
	}

	public void setHeartrates(List heartrates) {
		this.heartrates = heartrates;
	}

	public List getSports() {
		return sports;
	}

	public void setSports(List sports) {
		this.sports = sports;
	}

	public SleepQueryResult getSleepQueryResult() {
		return sleepQueryResult;
	}

	public void setSleepQueryResult(SleepQueryResult sleepQueryResult) {
		this.sleepQueryResult = sleepQueryResult;
	}

	public SleepQueryResult getSleepQueryResultNext() {
		return sleepQueryResult_next;
	}

	public void setSleepQueryResultNext(SleepQueryResult sleepQueryResult) {
		this.sleepQueryResult_next = sleepQueryResult;
	}

	@Override
	public String toString() {
		// Prints the sports list under the key "sport".
		return "HeartrateEnhanceBean{" +
				"heartrates=" + heartrates +
				", sport=" + sports +
				", sleepQueryResult=" + sleepQueryResult +
				", sleepQueryResult_next=" + sleepQueryResult_next +
				", restingHeartRate=" + restingHeartRate +
				", maxHeartRateInDay=" + maxHeartRateInDay +
				'}';
	}
}
