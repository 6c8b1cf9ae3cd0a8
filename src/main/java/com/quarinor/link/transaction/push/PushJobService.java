/*
 * Job target that PushService schedules to run periodically. Each run starts BluetoothService if
 * it is not already running, then reports the job as finished at once.
 */
package com.quarinor.link.transaction.push;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.util.LogUtil2;

/**
 * Push job service for Lollipop and above android system.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP) public class PushJobService extends JobService {

  private static final String TAG = "PushJobService";

  @Override public boolean onStartJob(JobParameters params) {

    LogUtil2.debug(TAG, "PushJobService ===> onStartJob " + super.toString());
    BluetoothService.startIfNotRunning(PhiLinkApp.getContext());

    // Returning false tells the scheduler that no work continues on another thread, so this run is
    // complete as soon as the method returns.
    return false;
  }

  @Override public boolean onStopJob(JobParameters params) {

    LogUtil2.debug(TAG, "PushJobService ===> onStopJob ");
    // False asks the scheduler not to retry this stopped run; the periodic schedule still fires
    // again on its own.
    return false;
  }
}
