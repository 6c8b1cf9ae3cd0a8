/*
 * One per-kilometer split record: a number label, a seconds value, a speed string, a take time, a
 * speed-change string and a flag. All are set by callers and printed by toString.
 */
package com.quarinor.link.data.model;

/**
 * Each kilometer speed of the data class
 */

public class KmSpeedInfo {

    private double seconds_km;
    private String matchingSpeed;
    private String number;
    private long takeTime;           //Take time
    private String speedchange;      //The speed of change of each kilometer
    /**
     * Has no access modifier, so classes in this package can read or set it directly as well as
     * through the getter and setter.
     */
    boolean lessKmFlag;

    public String getNumber() {
        return number;
    }

    /**
     * The parameter is named distance, but the value is stored in number, the field that getNumber
     * returns.
     */
    public void setNumber(String distance) {
        this.number = distance;
    }


    public double getSecondsKm() {
        return seconds_km;
    }

    public void setSecondsKm(double seconds_km) {
        this.seconds_km = seconds_km;
    }


    public String getMatchingSpeed() {
        return matchingSpeed;
    }

    public void setMatchingSpeed(String matchingSpeed) {
        this.matchingSpeed = matchingSpeed;
    }


    /**
     * Sets only number and matchingSpeed, leaving seconds at 0.0, takeTime at 0, speedchange null
     * and the flag false.
     */
    public KmSpeedInfo(String number, String speed) {
        this.matchingSpeed = speed;
        this.number = number;
    }

    public KmSpeedInfo(){}


    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public void setSpeedchange(String speedchange){
        this.speedchange = speedchange;
    }

    public String getSpeedchange(){
        return speedchange;
    }

    public void setLessKmFlag(boolean flag){
        this.lessKmFlag = flag;
    }

    public boolean getLessKmFlag(){
        return lessKmFlag;
    }

    @Override
    public String toString() {
        return "KmSpeedInfo{" +
                "number='" + number + '\'' +
                ", seconds_km=" + seconds_km +
                ", matchingSpeed='" + matchingSpeed + '\'' +
                ", takeTime=" + takeTime +
                ", speedchange='" + speedchange + '\'' +
                ", lessKmFlag=" + lessKmFlag +
                '}';
    }
}
