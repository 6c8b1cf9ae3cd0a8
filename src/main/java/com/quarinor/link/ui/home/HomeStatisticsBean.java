/*
 * Mutable holder for a set of statistics: run and cycling counts and distances, a step total,
 * morning and resting heart rate, sleep, and a list of sports. Every numeric field starts at zero
 * and sports starts at null. They change only through the plain getters and setters, which do no
 * validation, and toString prints every field in one line for logging.
 */
package com.quarinor.link.ui.home;

import java.util.List;

public class HomeStatisticsBean {
    private int   runCount          = 0;
    private float runDistance       = 0.0f;
    private int   cyclingCount      = 0;
    private float cyclingDistance   = 0f;
    private long  step              = 0;
    private int   morningHeartrate  = 0;
    private int   restingHeartrate  = 0;
    private long  sleep             = 0;
    /**
     * Raw List with no element type, so callers must cast what they read out; null until setSports
     * is called.
     */
    private List  sports;

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public float getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(float runDistance) {
        this.runDistance = runDistance;
    }

    public int getCyclingCount() {
        return cyclingCount;
    }

    public void setCyclingCount(int cyclingCount) {
        this.cyclingCount = cyclingCount;
    }

    public float getCyclingDistance() {
        return cyclingDistance;
    }

    public void setCyclingDistance(float cyclingDistance) {
        this.cyclingDistance = cyclingDistance;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public int getMorningHeartrate() {
        return morningHeartrate;
    }

    public void setMorningHeartrate(int morningHeartrate) {
        this.morningHeartrate = morningHeartrate;
    }

    public int getRestingHeartrate() {
        return restingHeartrate;
    }

    public void setRestingHeartrate(int restingHeartrate) {
        this.restingHeartrate = restingHeartrate;
    }

    public long getSleep() {
        return sleep;
    }

    public void setSleep(long sleep) {
        this.sleep = sleep;
    }

    /**
     * Hands back the stored reference itself, so changes made through it are seen by every other
     * holder of the same list.
     */
    public List getSports() {
        return sports;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setSports(List sports) {
        this.sports = sports;
    }

    @Override
    public String toString() {
        return "HomeStatisitcBean{" +
                "runCount=" + runCount +
                ", runDistance=" + runDistance +
                ", cyclingCount=" + cyclingCount +
                ", cyclingDistance=" + cyclingDistance +
                ", step=" + step +
                ", morningHeartrate=" + morningHeartrate +
                ", restingHeartrate=" + restingHeartrate +
                ", sleep=" + sleep +
                ", sports=" + sports +
                '}';
    }
}
