/*
 * Drives the profile screen: avatar loading and upload, account refresh, step/sleep/wake targets,
 * body height and weight, and the sport level. Network work runs as RxJava subscriptions or
 * account-library callbacks, and the subscriptions are added to the set given by setSubscription.
 * That method must be called before uploadAvatar, updateTarget or an online loadSportLevel. Avatar
 * upload is a chain: uploadAvatar stores the picked path, mUploader receives the server file name,
 * and downloadAvatar registers the full URL, shows the local file, then deletes it. Settings are
 * read from the "setting_time" and "sport_data" preferences through the shared mPrefs field, so
 * showSportLevel depends on loadSportLevel having pointed mPrefs at "sport_data".
 */
package com.quarinor.link.presenter.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.ValueCallback2;
import com.quarinor.account.request.AvatarUploader;
import com.quarinor.account.request.BodyDataApi;
import com.quarinor.account.request.PersonInfoApi;
import com.quarinor.account.api.UploadResult;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.account.data.remote.entry.WeightAndHeight;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.SportLevelResponse;
import com.quarinor.link.data.remote.http.entry.UpdateTarget;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.transaction.http.DataUploader;
import com.quarinor.link.ui.me.MeFragment;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;
import com.tencent.open.utils.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MePresenter implements ProfileContract.Presenter {
    private static final String TAG = "MePresenter";
    private static String sInstanceTag;
    private DataRepository mDataRepository = DataRepository.peekInstance();
    private AccountManager mAccountManager = AccountManager.getInstance();
    /**
     * Local account model; only its avatar is updated here, in downloadAvatar.
     */
    private AccountUser mAccountUser = new AccountUser();
    private CompositeSubscription mSubscriptions;
    private ProfileContract.View2 mView;
    /**
     * Full download URL built in downloadAvatar and registered with the account.
     */
    private String mAvatarUrl;
    /**
     * Path of the image being uploaded; the file is deleted after the upload chain succeeds or
     * fails.
     */
    private String mLocalAvatarPath;
    /**
     * Reassigned by the sleep, target and sport-level methods to either "setting_time" or
     * "sport_data", so the file it refers to depends on which method ran last.
     */
    SharedPreferences mPrefs;
    SharedPreferences.Editor editor;
    /**
     * Outputs of computeSleepDuration; the totals are written to "all_hour" and "all_minute" and
     * formatted for the view.
     */
    private int mTotalHours;
    private int mTotalMinutes;
    private int mSleepHour;
    private int mSleepMinute;
    private int mWakeHour;
    private int mWakeMinute;
    /**
     * Holds the parsed step goal so the server-response handler saves the same value that was
     * sent.
     */
    private int mStepTarget;
    /**
     * Server-side name of the uploaded avatar, which downloadAvatar appends to the download path.
     */
    String mUploadedUrl;
    private boolean mHasChanged;
    public static final int MODE_SET = 1;
    public static final int MODE_NONE = 0;

    /**
     * Only logs Glide results. Returning false in both callbacks lets Glide apply the error
     * drawable or the loaded image as usual.
     */
    private RequestListener<String, GlideDrawable> mGlideListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (e != null) {
                LogUtil2.error("jdoe", e.toString() + " model:" + model + " isFirstResource:" + isFirstResource);
            } else {
                LogUtil2.error("jdoe", "unknown exception model:" + model + " isFirstResource:" + isFirstResource);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean
                isFromMemoryCache, boolean isFirstResource) {
            LogUtil2.debug("jdoe", "isFromMemoryCache:" + isFromMemoryCache + " model:" + model + " isFirstResource:" +
                    isFirstResource);
            return false;
        }
    };

    public MePresenter(ProfileContract.View2 view) {
        mView = view;
    }

    @Override
    public void loadAvatar(String avatar, ImageView imageView) {
        // Assumes the view is a MeFragment. When the fragment has no activity (detached), nothing
        // is loaded.
        if (((MeFragment) mView).getActivity() != null) {
            // Phone accounts use Glide's normal caches. Other account types skip both memory and
            // disk cache, so every load fetches the image again.
            if (mAccountManager.getQuarinorUserType().equals("phone")) {
                Glide.with(((MeFragment) mView).getActivity())
                        .load(avatar)
                        .dontAnimate()
                        .listener(mGlideListener)
                        .error(R.drawable.ic_default_head)
                        .placeholder(R.drawable.icon_photo_loading)
                        .priority(Priority.HIGH)
                        .into(imageView);
            } else {
                Glide.with(((MeFragment) mView).getActivity())
                        .load(avatar)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .listener(mGlideListener)
                        .error(R.drawable.ic_default_head)
                        .placeholder(R.drawable.icon_photo_loading)
                        .priority(Priority.HIGH)
                        .into(imageView);
            }
        }
    }

    @Override
    public void uploadAvatar(String path) {
        // A null or missing file reports failure at once, and no request is made.
        if (path == null || !new File(path).exists()) {
            mView.onAvatarUpdated(false);
            return;
        }
        File avatarFile = new File(path);
        mLocalAvatarPath = path;
        // mUploader is filled in by the upload, and onSuccess reads the server file name from it.
        Subscription sub = new AvatarUploader().uploadAvatar(mUploader, avatarFile, new ResultCallback() {
            @Override
            public void onSuccess() {

                mUploadedUrl = mUploader.getUrl();
                if (!TextUtils.isEmpty(mUploadedUrl)) {
                    downloadAvatar(mUploadedUrl);
                } else {
                    mView.onAvatarUpdated(false);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                AppUtils.deleteFile(new File(mLocalAvatarPath));
                mView.onAvatarUpdated(false);
            }
        });

        // Throws NullPointerException if setSubscription was not called first.
        mSubscriptions.add(sub);
    }

    @Override
    public void refreshAccountInfo(String accountId) {
        // Does nothing offline, and failures are ignored. accountId is not used because
        // PersonInfoApi fetches on its own.
        if (AppUtils.isNetworkAvailable()) {
            new PersonInfoApi().fetchPersonInfo(new ResultCallback() {
                @Override
                public void onSuccess() {
                    mView.onAccountRefreshed();
                }

                @Override
                public void onFailure(int errorCode) {

                }
            });
        }
    }

    /**
     * Falls back to 8000 steps when no target has been stored.
     */
    private String getStepTargetText() {
        int targetSteps = 8000;
        TargetStep latestTarget = mDataRepository.getLatestTargetStep();
        if (latestTarget != null) {
            targetSteps = latestTarget.getStepValue();
        }

        return String.valueOf(targetSteps);
    }

    private String getSleepTimeText() {
        // Same file and keys as refreshSleepDisplay, with defaults "22:00" and "06:00".
        mPrefs = Global.getSharedPreferences("setting_time", Context.MODE_PRIVATE);
        return mPrefs.getString("sleep_str", "22:00");
    }

    private String getWakeTimeText() {
        mPrefs = Global.getSharedPreferences("setting_time", Context.MODE_PRIVATE);
        return mPrefs.getString("wakeup_str", "06:00");
    }

    @Override
    public void updateTarget(String steps, String sleepTime, String wakeTime) {
        // "-1" means keep the current value. For example, updateTarget("-1", "23:00", "-1") sends
        // the stored step goal, 23:00 and the stored wake time.
        if ("-1".equals(steps)) {
            steps = getStepTargetText();
        }
        if ("-1".equals(sleepTime)) {
            sleepTime = getSleepTimeText();
        }
        if ("-1".equals(wakeTime)) {
            wakeTime = getWakeTimeText();
        }
        Log.d(TAG, "steps  =  " + steps + " sleeptime = " + sleepTime + " waketime = " + wakeTime);
        // A non-numeric step value throws NumberFormatException here, before any request is made.
        mStepTarget = Integer.parseInt(steps);
        UpdateTarget update = new UpdateTarget();
        update.setUser_id(AccountManager.getInstance().getId());
        update.setStep_num(steps);
        update.setSleep_num(sleepTime);
        update.setWake_num(wakeTime);
        update.setCreate_time(DateUtils.formatDateMillis(System.currentTimeMillis()));
        Subscription sub = DataRepository.peekInstance().requestUpdateTarget(update, new Subscriber() {

            @Override
            public void onNext(Object o) {
                handleResponse((CommonResponse) o);
            }

            public void handleResponse(CommonResponse response) {
                // Code "0" saves the goal locally, pushes it to the device and notifies the view
                // twice. Any other code reports only onTargetSaved(false), and a transport error
                // shows a toast without notifying the view.
                if ("0".equals(response.getCode())) {
                    saveStepTarget(mStepTarget);
                    syncStepToDevice();
                    mView.onTargetUpdated();
                    mView.onTargetSaved(true);
                } else {
                    mView.onTargetSaved(false);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showToastRes(R.string.status_server_error);
            }
        });
        mSubscriptions.add(sub);
    }

    @Override
    public void loadSleepInfo() {
        refreshSleepDisplay();
    }

    /**
     * Sends the step-goal payload built by AutomaticSyncManager to the device over Bluetooth.
     * updateTarget calls it right after saveStepTarget.
     */
    @Override
    public void syncStepToDevice() {
        try {
            TargetStep latestTarget = DataRepository.peekInstance().getLatestTargetStep();
            if (latestTarget != null) {
                DataRepository.peekInstance().getLatestTargetStep().getStepValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] body = AutomaticSyncManager.buildStepGoal();
        if (BluetoothCommandSender.getInstance().sendStepGoal(body, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int resultCode, byte[] body) {
                // Success needs both a zero result code and a first body byte of 0x00.
                boolean success = (resultCode != 0 || body[0] != 0x00) ? false : true;
            }
        }) == 0) {
        }

    }

    /**
     * Builds the public URL from the uploaded file name, for example "abc.jpg" becomes BASE_URL +
     * "download/image/abc.jpg", and registers it as the account avatar.
     */
    public void downloadAvatar(String file) {
        mAvatarUrl = AccountConfig.BASE_URL + "download/image/" + file;
        LogUtil2.debug(TAG, "mAvatarUrl:" + mAvatarUrl);
        Subscription sub = new AvatarUploader().updateAvatarUrl(mAvatarUrl, new ResultCallback() {
            @Override
            public void onSuccess() {
                mAccountUser.setAvatar(mAvatarUrl);
                mAccountManager.setAvatar(mAvatarUrl);
                // The local file is decoded for display before the next lines delete it; swapping
                // the order would leave nothing to decode.
                mView.showAvatar(BitmapUtils.decodeBitmapFromFileDescriptor(mLocalAvatarPath));
                mView.onAvatarUpdated(true);
                AppUtils.deleteFile(new File(mLocalAvatarPath));
            }

            @Override
            public void onFailure(int errorCode) {
                AppUtils.deleteFile(new File(mLocalAvatarPath));
                mView.onAvatarUpdated(false);
            }
        });

        mSubscriptions.add(sub);
    }

    /**
     * Sets the new goal on every step row returned for today, marks them unsynced and saves them.
     * A new upload is started only when the save succeeds. A new TargetStep dated now is stored in
     * every case, even when the step list is empty.
     */
    @Override
    public void saveStepTarget(int target) {
        int stepTarget = target;
        List<Step> updateToDB = new ArrayList<>();

        List<Step> rawSteps = mDataRepository.getStepsFrom(new Date());
        // A null list is treated as empty through the loop condition.
        for (int i = 0; rawSteps != null && i < rawSteps.size(); i++) {
            Step currentStep = rawSteps.get(i);
            if (currentStep != null) {
                currentStep.setStepTarget(stepTarget);
                currentStep.setIsSync(false);
                updateToDB.add(currentStep);
                LogUtil2.debug(TAG, " saveStepToDB  save step to step table  " + stepTarget);
            }
        }

        boolean saveIsSuccess = mDataRepository.saveSteps(updateToDB);
        LogUtil2.debug(TAG, "saveIsSuccess : " + saveIsSuccess);

        if (saveIsSuccess) {
            DataUploader.getInstance().updateDataWithMac("step", "WalkBean");
        }
        TargetStep targetStep = new TargetStep();
        targetStep.setDate(DateUtils.formatDateMillis(System.currentTimeMillis()));
        targetStep.setStepValue(stepTarget);
        mDataRepository.saveTargetStep(targetStep);
    }

    /**
     * When online, fetched values are rounded to whole numbers (170.6 becomes 171.0), cached in
     * the repository and shown. A failed fetch only logs, and the view is left unchanged. Offline,
     * the cached values are used. userId is not used.
     */
    @Override
    public void loadHeightWeight(String userId) {
        if (AppUtils.isNetworkAvailable()) {
            new BodyDataApi().getWeightAndHeight(new ValueCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    handleHeightWeight((WeightAndHeight) obj);
                }

                public void handleHeightWeight(WeightAndHeight weightAndHeight) {
                    float height = Math.round(weightAndHeight.getHeight());
                    float weight = Math.round(weightAndHeight.getWeight());
                    mDataRepository.setBodyData("height", height);
                    mDataRepository.setBodyData("weight", weight);
                    mView.showHeightWeight(height, weight);
                }

                @Override
                public void onFailure(int errorCode) {
                    Log.e(TAG, "error body data");
                }
            });
        } else {
            loadLocalHeightWeight();
        }
    }

    @Override
    public void loadLocalHeightWeight() {
        // Defaults of 160 and 50 apply until a successful online fetch has stored values.
        float height = mDataRepository.getBodyData("height", 160f);
        float weight = mDataRepository.getBodyData("weight", 50f);
        mView.showHeightWeight(height, weight);
    }

    /**
     * Shows the step goal (default 8000), computes the sleep span from the saved times, and saves
     * the totals in two separate commits.
     */
    private void refreshSleepDisplay() {
        int stepTarget = 8000;
        TargetStep latestTarget = mDataRepository.getLatestTargetStep();
        if (latestTarget != null) {
            stepTarget = latestTarget.getStepValue();
        }
        mView.showStepTarget(String.valueOf(stepTarget));
        mPrefs = Global.getSharedPreferences("setting_time", Context.MODE_PRIVATE);
        String sleepStr = mPrefs.getString("sleep_str", "22:00");
        String wakeupStr = mPrefs.getString("wakeup_str", "06:00");
        computeSleepDuration(sleepStr, wakeupStr);
        mPrefs.edit().putInt("all_hour", mTotalHours).commit();
        mPrefs.edit().putInt("all_minute", mTotalMinutes).commit();
    }

    @SuppressWarnings("all")
    private void computeSleepDuration(String sleepTime, String wakeTime) {
        if (sleepTime == null || wakeTime == null) {
            sleepTime = "22:00";
            wakeTime = "06:00";
        }
        String[] wakeParts = wakeTime.split(":");
        String[] sleepParts = sleepTime.split(":");
        mWakeHour = Integer.parseInt(wakeParts[0]);
        mWakeMinute = Integer.parseInt(wakeParts[1]);
        mSleepHour = Integer.parseInt(sleepParts[0]);
        mSleepMinute = Integer.parseInt(sleepParts[1]);

        // Wraps past midnight. For example, 22:30 to 06:15 has a later sleep minute, so hours = 24
        // - 22 + 6 - 1 = 7 and minutes = 60 - 30 + 15 = 45.
        if (mSleepHour > mWakeHour) {
            if (mSleepMinute <= mWakeMinute) {

                mTotalHours = 24 - mSleepHour + mWakeHour;
                mTotalMinutes = mWakeMinute - mSleepMinute;

            } else {
                mTotalHours = 24 - mSleepHour + mWakeHour - 1;
                mTotalMinutes = 60 - mSleepMinute + mWakeMinute;
            }
        }
        // Same hour: 06:10 to 06:30 gives 0h 20m, and 06:30 to 06:10 counts as almost a full day,
        // 23h 40m. Equal times give 0h 0m.
        if (mSleepHour == mWakeHour) {
            if (mSleepMinute <= mWakeMinute) {

                mTotalHours = 0;
                mTotalMinutes = mWakeMinute - mSleepMinute;

            } else {
                mTotalHours = 23;
                mTotalMinutes = 60 - mSleepMinute + mWakeMinute;
            }
        }
        // Same night with a borrow: 01:50 to 07:20 gives 7 - 1 - 1 = 5 hours and 60 - 50 + 20 = 30
        // minutes.
        if (mSleepHour < mWakeHour) {
            if (mSleepMinute > mWakeMinute) {
                mTotalHours = mWakeHour - mSleepHour - 1;
                mTotalMinutes = 60 - mSleepMinute + mWakeMinute;
            } else {
                mTotalHours = mWakeHour - mSleepHour;
                mTotalMinutes = mWakeMinute - mSleepMinute;
            }
        }
        showTotalSleepText();
    }

    /**
     * Minutes are zero-padded and hours are not. For example, 7 and 5 become "7" and "05" in the
     * total_times format string.
     */
    private void showTotalSleepText() {
        String totalSleepStr = AppUtils.getResources().getString(R.string.total_times);
        String serverSleepHour = String.valueOf(mTotalHours);
        String serverSleepMinute = (mTotalMinutes < 10 ? "0" + String.valueOf(mTotalMinutes) : String.valueOf
                (mTotalMinutes));
        mView.showSleepTotal(String.format(totalSleepStr, serverSleepHour, serverSleepMinute));
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        mSubscriptions = compositeSubscription;
    }

    @Override
    public void loadSportLevel() {
        // Must run before showSportLevel, which reads the level through mPrefs.
        mPrefs = PhiLinkApp.getContext().getSharedPreferences("sport_data", Context
                .MODE_PRIVATE);
        if (AppUtils.isNetworkAvailable()) {
            // When online, showSportLevel runs from the subscriber's onCompleted. Offline, the
            // last stored level is shown at once.
            Subscription sub = mDataRepository.fetchUserSportLevel(new SportLevelSubscriber());
            mSubscriptions.add(sub);
        } else {
            showSportLevel();
        }
    }

    /**
     * Saves the server's sport level to "sport_data" and shows it when the stream completes. On
     * error nothing is shown.
     */
    class SportLevelSubscriber extends Subscriber {
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onCompleted() {
            showSportLevel();
        }

        @Override
        public void onNext(Object o) {
            handleSportLevel((CommonResponse) o);
        }

        /**
         * Code "0" with an empty level stores the zero string and leaves level_distance as it was.
         * A non-empty level stores both values. Code "-1" stores the zero string. Any other code
         * leaves the stored level unchanged.
         */
        public void handleSportLevel(CommonResponse<SportLevelResponse> commonResponse) {
            String code = commonResponse.getCode();
            editor = mPrefs.edit();
            if ("0".equals(code)) {
                SportLevelResponse data = commonResponse.getData();
                String sportLevel = data.getLevel();
                String sportLevelDistance = data.getLevel_distance();
                if (sportLevel.equals("")) {
                    editor = mPrefs.edit();
                    editor.putString("level", AppUtils.getResources().getString(R.string.zero));
                    editor.commit();
                } else {
                    editor.putString("level", sportLevel);
                    editor.putString("level_distance", sportLevelDistance);
                    editor.commit();
                }
            }
            if ("-1".equals(code)) {
                editor = mPrefs.edit();
                editor.putString("level", AppUtils.getResources().getString(R.string.zero));
                editor.commit();
            }
        }
    }

    @SuppressWarnings("all")
    public void showSportLevel() {
        String storedLevel = mPrefs.getString("level", AppUtils.getResources().getString(R.string
                .zero));
        String sportLevel = "";
        if (storedLevel.equals(AppUtils.getResources().getString(R.string.zero))) {
            sportLevel = AppUtils.getResources().getString(R.string.no_sport_level);
        } else {
            String levelText = getSportLevelText(storedLevel);
            sportLevel = AppUtils.getResources().getString(R.string.level_r) + storedLevel + "-" + levelText;
        }
        mView.showSportLevel(sportLevel);
    }

    /**
     * Maps "1" to "10" onto t1 to t10. Any other value, including "", gets no_sport_level.
     */
    public String getSportLevelText(String level) {
        String levelText = "";
        switch (level) {
            case "1":
                levelText = AppUtils.getResources().getString(R.string.t1);
                break;
            case "2":
                levelText = AppUtils.getResources().getString(R.string.t2);
                break;
            case "3":
                levelText = AppUtils.getResources().getString(R.string.t3);
                break;
            case "4":
                levelText = AppUtils.getResources().getString(R.string.t4);
                break;
            case "5":
                levelText = AppUtils.getResources().getString(R.string.t5);
                break;
            case "6":
                levelText = AppUtils.getResources().getString(R.string.t6);
                break;
            case "7":
                levelText = AppUtils.getResources().getString(R.string.t7);
                break;
            case "8":
                levelText = AppUtils.getResources().getString(R.string.t8);
                break;
            case "9":
                levelText = AppUtils.getResources().getString(R.string.t9);
                break;
            case "10":
                levelText = AppUtils.getResources().getString(R.string.t10);
                break;
            default:
                levelText = AppUtils.getResources().getString(R.string.no_sport_level);
                break;
        }
        return levelText;
    }

    /**
     * A single result holder reused by every upload; onSuccess reads the URL of the latest one.
     */
    UploadResult mUploader = new UploadResult();

    /**
     * Reports onTargetSaved(true) only when the response code parses to 0. A non-numeric code
     * throws NumberFormatException, and stream errors are ignored.
     */
    class TargetUpdateSubscriber extends Subscriber {

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(Object o) {
            handleTargetUpdate((CommonResponse) o);
        }

        public void handleTargetUpdate(CommonResponse commonResponse) {
            int code = Integer.parseInt(commonResponse.getCode());
            if (code == 0) {
                mView.onTargetSaved(true);
            } else {
                mView.onTargetSaved(false);
            }
        }
    }
}
