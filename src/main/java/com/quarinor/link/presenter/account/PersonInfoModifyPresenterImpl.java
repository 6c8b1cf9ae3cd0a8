/*
 * Saves the signed-in user's profile edits to the server and reports the outcome to the view. Each
 * save method shows a progress dialog, sends a full user-info update built from the values passed
 * in or read back from AccountManager, and closes the dialog in its callback. When an avatar file
 * has been set, a successful profile save chains into uploading that file and then storing its
 * download URL, so one dialog stays open across all three requests. Every request's Subscription
 * is added to the shared CompositeSubscription, so setSubscription must be called before any save
 * or upload.
 */
package com.quarinor.link.presenter.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.AvatarUploader;
import com.quarinor.account.api.UploadInfo;
import com.quarinor.account.request.UserInfoUpdater;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.BirthdayChangedMessageEvent;
import com.quarinor.link.ui.me.PersonInfoModifyActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.map.poi.LocationInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PersonInfoModifyPresenterImpl implements PersonInfoModifyContract.PersonInfoModifyPresenter {

    private static final String TAG = "PersonInfo";
    /**
     * Used only to show the progress dialog at the start of each save.
     */
    Context mContext;
    /**
     * Supplied by setSubscription and null until then, so any request started earlier throws a
     * NullPointerException at the add call.
     */
    CompositeSubscription subscriptions;
    /**
     * Full avatar URL built in uploadAvatarUrl and read again in its success callback.
     */
    String avatarUrl;
    /**
     * A non-null file makes a successful profile save go on to the avatar upload; the file is
     * deleted once the avatar requests end, whether they succeed or fail.
     */
    File avatarFile;
    AccountManager accountManager = AccountManager.getInstance();
    /**
     * Only its avatar is set in this class, after the URL request succeeds.
     */
    AccountUser accountUser = new AccountUser();
    /**
     * Set to true when height, weight or birthday differ from the stored values, and it stays true
     * for the life of this presenter.
     */
    boolean birthdayChanged = false;
    /**
     * Passed to uploadAvatar, which fills in the URL that the success callback reads.
     */
    UploadInfo uploadInfo = new UploadInfo();
    private PersonInfoModifyContract.PersonInfoModifyView view;

    public PersonInfoModifyPresenterImpl(PersonInfoModifyContract.PersonInfoModifyView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void loadAvatar(String avatar, ImageView photo) {
        // view must be a PersonInfoModifyActivity, or the cast throws ClassCastException.
        // getQuarinorUserType() must not return null. Logins other than phone load with
        // DiskCacheStrategy.NONE, so the avatar is fetched again instead of being read from disk.
        if (accountManager.getQuarinorUserType().equals("phone")) {
            Glide.with((PersonInfoModifyActivity) view).load(avatar).dontAnimate().error(R.drawable.ic_default_head).placeholder
                    (R.drawable.icon_photo_loading).priority(Priority.HIGH).into(photo);
        } else {
            Glide.with((PersonInfoModifyActivity) view).load(avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .error(R.drawable.ic_default_head).placeholder
                    (R.drawable.icon_photo_loading).priority(Priority.HIGH).into(photo);
        }
    }

    @Override
    public void setAvatarFile(File file) {
        avatarFile = file;
    }

    /**
     * Third step of the avatar chain, so the progress dialog shown by saveProfileLocation is still
     * open. For example, a returned name "abc.jpg" becomes AccountConfig.BASE_URL +
     * "download/image/abc.jpg". On success it is recorded in both accountUser and AccountManager.
     */
    public void uploadAvatarUrl(String url) {
        avatarUrl = AccountConfig.BASE_URL + "download/image/" + url;
        Subscription subscription = new AvatarUploader().updateAvatarUrl(avatarUrl, new ResultCallback() {
            @Override
            public void onSuccess() {
                accountUser.setAvatar(avatarUrl);
                accountManager.setAvatar(avatarUrl);
                view.showSaveResult(true);
                // The local file is deleted on both outcomes, so a failed upload cannot be retried
                // from the same file.
                AppUtils.deleteFile(avatarFile);
                AppUtils.dismissDialog();
            }

            @Override
            public void onFailure(int code) {
                AppUtils.deleteFile(avatarFile);
                view.showSaveResult(false);
                AppUtils.dismissDialog();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void saveProfileLocation(String nickName, String birthday, double height, double weight, String description,
                                    LocationInfo info) {
        // This dialog is closed by the update callback when there is no avatar file, by the avatar
        // chain when there is one, and not at all on failure code 1006.
        AppUtils.showProgressDialog(mContext);
        boolean notifyBirthdayChanged = false;
        // A missing location keeps the stored one, so saving this screen does not blank it.
        if (info == null) {
            info = new LocationInfo();
            info.setCode(accountManager.getLocationCode());
            info.setCountry(accountManager.getCountry());
            info.setProvince(accountManager.getProvince());
            info.setCity(accountManager.getCity());
            info.setDistrict(accountManager.getArea());
        }
        // Stored height and weight are strings, so a null or non-numeric value makes parseDouble
        // throw. The doubles are compared exactly, so 170.0 against a stored "170" counts as
        // unchanged.
        if (height != Double.parseDouble(accountManager.getHeight())) {
            birthdayChanged = true;
        }
        if (weight != Double.parseDouble(accountManager.getWeight())) {
            birthdayChanged = true;
        }
        // Only the first ten characters are compared, so "1990-05-01 00:00:00" and "1990-05-01
        // 08:00:00" count as the same birthday. Either string being shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        if (!(birthday.substring(0, 10).equals(accountManager.getBirthday().substring(0, 10)))) {
            birthdayChanged = true;
            // Only a birthday difference leads to the BirthdayChangedMessageEvent; height and
            // weight changes do not.
            notifyBirthdayChanged = true;
        }
        // A null or empty location code or district is sent as "", while city, province and
        // country are passed as they are.
        String locationCode = "";
        if (!TextUtils.isEmpty(info.getCode())) {
            locationCode = info.getCode();
        }
        String area = "";
        if (!TextUtils.isEmpty(info.getDistrict())) {
            area = info.getDistrict();
        }
        // The anonymous callback can capture only effectively final locals, and
        // notifyBirthdayChanged is reassigned above, so a final copy is taken here.
        final boolean finalNotifyBirthdayChanged = notifyBirthdayChanged;
        Subscription subscription = new UserInfoUpdater().updateUserInfo(accountManager.getId(), area,
                info.getCity(),
                info.getProvince(), info.getCountry(), locationCode, nickName, birthday, height, weight, description,
                new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        refreshUserData();
                        // Without an avatar file the save finishes here. With one, the result, the
                        // dialog and the file deletion are left to uploadAvatarFile, and the
                        // birthday event is not posted on that path.
                        if (avatarFile == null) {
                            view.showSaveResult(true);
                            if (finalNotifyBirthdayChanged) {
                                EventBus.getDefault().post(new BirthdayChangedMessageEvent(birthday));
                            }
                            AppUtils.dismissDialog();
                        } else {
                            uploadAvatarFile();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // Failure code 1006 reports no result and leaves the dialog open; every
                        // other code reports failure and closes it.
                        if (code != 1006) {
                            view.showSaveResult(false);
                            AppUtils.dismissDialog();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateNickname(String nickName) {
        // Every field except the nickname is resent from AccountManager, so only the nickname
        // changes. Height and weight go through the same parseDouble as in saveProfileLocation.
        AppUtils.showProgressDialog(mContext);
        Subscription subscription = new UserInfoUpdater().updateUserInfo(accountManager.getId(), accountManager
                        .getArea(),
                accountManager.getCity(), accountManager.getProvince(), accountManager.getCountry(),
                accountManager.getLocationCode(), nickName, accountManager.getBirthday(),
                Double.parseDouble(accountManager.getHeight()), Double.parseDouble(accountManager.getWeight()),
                accountManager
                        .getDescription(), new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        refreshUserData();
                        view.showSaveResult(true);
                        AppUtils.dismissDialog();
                    }

                    @Override
                    public void onFailure(int code) {
                        if (code != 1006) {
                            view.showSaveResult(false);
                            AppUtils.dismissDialog();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateDescription(String description) {
        // Mirrors updateNickname, resending every stored field and replacing only the description,
        // with the same handling of code 1006.
        AppUtils.showProgressDialog(mContext);
        Subscription subscription = new UserInfoUpdater().updateUserInfo(accountManager.getId(), accountManager
                        .getArea(),
                accountManager.getCity(), accountManager.getProvince(), accountManager.getCountry(),
                accountManager.getLocationCode(), accountManager.getNickName(), accountManager.getBirthday(),
                Double.parseDouble(accountManager.getHeight()), Double.parseDouble(accountManager.getWeight()),
                description, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        refreshUserData();
                        view.showSaveResult(true);
                        Log.e("test", "success");
                        AppUtils.dismissDialog();
                    }

                    @Override
                    public void onFailure(int code) {
                        Log.e("test", "failure");
                        if (code != 1006) {
                            view.showSaveResult(false);
                            AppUtils.dismissDialog();
                        }
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Fetches the shared DataRepository through peekInstance; it is called first in the success
     * callback of each user-info update.
     */
    private void refreshUserData() {
        DataRepository dataRepository = DataRepository.peekInstance();
    }

    /**
     * Second step of the avatar chain. A successful upload with a non-empty URL moves on to
     * uploadAvatarUrl, while an empty URL is handled like a failure: the file is deleted, failure
     * is reported and the dialog is closed. With no file set, only the dialog is closed.
     */
    public void uploadAvatarFile() {
        if (avatarFile != null) {
            Subscription subscription = new AvatarUploader().uploadAvatar(uploadInfo, avatarFile,
                    new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            String url = uploadInfo.getUrl();
                            if (!(TextUtils.isEmpty(url))) {
                                uploadAvatarUrl(url);
                            } else {
                                AppUtils.deleteFile(avatarFile);
                                view.showSaveResult(false);
                                AppUtils.dismissDialog();
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            AppUtils.deleteFile(avatarFile);
                            view.showSaveResult(false);
                            AppUtils.dismissDialog();
                        }
                    });
            subscriptions.add(subscription);
        } else {
            AppUtils.dismissDialog();
        }
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }
}
