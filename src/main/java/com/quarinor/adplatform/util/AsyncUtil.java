package com.quarinor.adplatform.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 异步任务，只执行一次，子线程中执行
 */
public class AsyncUtil {
	private static String TAG = "AsyncUtil";
	private boolean mCancel = false;
	
	/**
	 * Bound to the constructing thread's looper, so onTaskComplete and onError run there while
	 * work() runs on a pooled thread.
	 */
	@SuppressLint("HandlerLeak")
    private Handler mEventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ID_COMPLETE:
				if (!mCancel) {
					mTask.onTaskComplete();
				}
				break;
			case MSG_ID_ERROR:
				if (!mCancel) {
					mTask.onError((Exception) msg.obj);
				}
				break;
			default:
				break;
			}
		};
	};
	private SyncTask mTask = null;
	private static final int MSG_ID_COMPLETE = 1;
	private static final int MSG_ID_ERROR = 2;

	public interface SyncTask {
		/**
		 * 正常结束
		 */
		public void onTaskComplete();

		/**
		 * 异步任务
		 */
		public void work() throws Exception;

		/**
		 * 有异常
		 */
		public void onError(Exception e);
	}

	/**
	 * 直接执行异步任务
	 */
	public static AsyncUtil invoke(SyncTask task) {
		AsyncUtil asyncTask = new AsyncUtil(task);
		Log.i(TAG, "开始执行AsyncUtil");
		asyncTask.start(0);
		return asyncTask;
	}

	public static AsyncUtil invoke(SyncTask task, long delayTime) {
		AsyncUtil asyncTask = new AsyncUtil(task);
		asyncTask.start(delayTime);
		return asyncTask;
	}

	public AsyncUtil(SyncTask task) {
		mTask = task;
		if (null == task)
			throw new IllegalArgumentException("异步任务不能为空");
	}

	/**
	 * 开始执行
	 */
	public void start(final long delayTime) {
		// Resetting the flag lets a cancelled instance run again on a new start.
		mCancel = false;
		ThreadUtil.executeByCachePool(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					if (delayTime > 0) {
						Thread.sleep(delayTime);
					}
					// Cancel is checked only after the delay. Once work() begins it runs to the
					// end, and its result is dropped by the handler if cancelled meanwhile.
					if (!mCancel) {
						mTask.work();
						msg.what = MSG_ID_COMPLETE;
						mEventHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Exceptions from work() or an interrupted sleep reach onError unless
					// cancelled.
					msg.what = MSG_ID_ERROR;
					msg.obj = e;
					mEventHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 取消异步任务
	 */
	public void cancel() {
		mCancel = true;
	}

}
