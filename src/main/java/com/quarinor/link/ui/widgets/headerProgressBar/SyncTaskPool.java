/*
 * Keeps the latest non-null task and passes it straight to the listener given at construction,
 * which must not be null; null tasks are ignored.
 */
package com.quarinor.link.ui.widgets.headerProgressBar;

/**
 * 同步任务池
 * 可以说是容量为1，构造方法为参数的adapter
 */

public class SyncTaskPool {
    
    private SyncTask mSyncTask;
    private OnTaskNotifyListener mTaskNotifyListener;

    public SyncTaskPool(OnTaskNotifyListener onTaskNotifyListener) {
        mTaskNotifyListener = onTaskNotifyListener;
    }

    public void makeSyncTask(SyncTask syncTask) {
        if (syncTask != null) {
            mSyncTask = syncTask;
            mTaskNotifyListener.notifyTask(mSyncTask);
        }
    }

    /**
     * Package-private callback, implemented by the progress view.
     */
    interface OnTaskNotifyListener {
        void notifyTask(SyncTask syncTask);
    }
}
