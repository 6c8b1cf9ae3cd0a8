/*
 * Exposes static native methods implemented in the Sleep library. The static block loads that
 * library when the class is first initialized, before any native call can run.
 */
package com.quarinor.sleep;

import com.quarinor.sleep.model.SleepState;

public class Recognizer {
    public static native SleepState[] getSleepStates();

    public static native void release();

    public static native void setupAccelerator(short[] ts, byte[] xs, byte[] ys, byte[] zs);

    public static native void setupRate(short[] ts, byte[] rates);

    static {
        System.loadLibrary("Sleep");
    }
}
