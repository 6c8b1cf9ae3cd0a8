/*
 * Names the page ids 0 to 7 that PageManager uses as list indexes. STATE_READY and STATE_ALT_READY
 * are both 1, the single slot that holds the search or capture page.
 */
package com.quarinor.link.ui.device.page;

public class PageState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_ALT_READY = 1;
    public static final int STATE_DETAIL = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_SCANNING = 4;
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_FAILED = 6;
    public static final int STATE_FINISHED = 7;
}
