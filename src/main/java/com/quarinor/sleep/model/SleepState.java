package com.quarinor.sleep.model;

/**
 * One state change found by Recognizer: from time (minutes after the start of the sleep segment)
 * the state is 0 awake, 1 light sleep or 2 deep sleep. Made by the native Sleep library.
 */
public class SleepState {
    private final int time;
    private final byte state;

    public SleepState(int time, byte state) {
        this.time = time;
        this.state = state;
    }

    public int getTime() {
        return time;
    }

    public byte getState() {
        return state;
    }

    @Override
    public String toString() {
        return "SleepState{time=" + time + ", state=" + state + "}";
    }
}
