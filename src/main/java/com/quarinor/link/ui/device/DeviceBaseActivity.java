/*
 * Base for device screens. In onCreate it asks the subclass for a handler and, from Android M on,
 * requests all permissions through PermissionUtil. It also keeps one loading-dialog slot and a
 * helper for delayed messages. WeakHandler2 forwards messages to onHandleMessage only while the
 * activity is still reachable.
 */
package com.quarinor.link.ui.device;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.widgets.alertdialog.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class DeviceBaseActivity extends BaseActivity {
    /**
     * The "what" code that postDelayedMessage sends.
     */
    private static final int MSG_DELAYED_ACTION = 4097;

    public LoadingDialog progressDialog;
    /**
     * Null when a subclass's createHandler returns null.
     */
    public WeakHandler2 handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = createHandler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.requestAllPermissions(this, permissionListener);
        }
    }

    public abstract WeakHandler2 createHandler();

    /**
     * Empty hook that subclasses override to receive handler messages.
     */
    public void onHandleMessage(Message msg) {
    }

    /** 显示进度对话框 */
    public void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so only the latest one can be
        // dismissed later.
        progressDialog = new LoadingDialog(this, false);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /** show progress dialog, cancel not allowed */
    public void showNonCancelableProgressDialog() {
        progressDialog = new LoadingDialog(this, false);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(false);
        // Unlike showProgressDialog, this dialog cannot be cancelled with the back key either.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** 关闭进度对话框 */
    public void dismissProgressDialog() {
        // Does nothing when no dialog is stored. Clearing the field makes repeat calls return
        // early.
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
        progressDialog = null;
    }

    public void postDelayedMessage(long delay) {
        // Needs a non-null handler. The message reaches onHandleMessage after the delay.
        handler.sendEmptyMessageDelayed(MSG_DELAYED_ACTION, delay);
    }

    public static class WeakHandler2<T extends DeviceBaseActivity> extends Handler {
        /**
         * A weak reference, so queued messages do not keep a finished activity in memory.
         */
        private WeakReference<T> mReference;

        WeakHandler2(T activity) {
            this.mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T activity = mReference.get();
            // Drops the message once the activity has been garbage-collected.
            if (activity != null && msg != null) {
                activity.onHandleMessage(msg);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionUtil with the same callback that was used for the
        // request.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionListener);
    }

    private PermissionUtil.PermissionCallback permissionListener = new PermissionUtil.PermissionCallback() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    };
}
