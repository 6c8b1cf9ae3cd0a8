// Stand-in for the HMS SDK's argument checks.
package com.huawei.hms.support;

public final class Checker {
    private Checker() {
    }

    public static <T> T checkNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
