/*
 * Posts a single Message whose what is 1 to a Handler ten seconds after startTimer, using a
 * java.util.Timer thread. resetTimer, or createTimer then createTimerTask, must run first, and
 * startTimer does nothing while the timer is null. The task cancels its own timer after posting.
 * onDestroy cancels the timer, clears queued messages and drops the handler, so a late run posts
 * nothing.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedMessageTimer implements TimerHandle {
    private String identifier;
    private static final int MESSAGE = 1;
    private Activity activity;
    private Handler mHandler;
    private Timer timer;
    private TimerTask timerTask;

    public DelayedMessageTimer(Activity activity, Handler handler, String identifier) {
        this.activity = activity;
        this.mHandler = handler;
        this.identifier = identifier;
    }

    public DelayedMessageTimer(Handler handler) {
        this.mHandler = handler;
    }

    public void createTimer() {
        timer = new Timer();
    }

    public void createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MESSAGE;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
                cancelTimer();
            }
        };
    }

    /**
     * A fresh timer and task, so each page load gets its own timeout.
     */
    public void resetTimer() {
        cancelTimer();
        createTimer();
        createTimerTask();
    }

    public void startTimer() {
        if (timer != null) {
            // Delay of 10000 ms with a 1 ms period; the first run cancels the timer, so no repeat
            // follows.
            timer.schedule(timerTask, 10000, 1);
        }
    }

    public void onDestroy() {
        cancelTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

}
