/*
 * Checked exception with no message or cause; only a no-argument constructor exists.
 */
package com.mediatek.notification;

class BodyException extends Exception {
    public BodyException() {}
}
