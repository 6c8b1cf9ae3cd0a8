/*
 * Collects the profile values entered on the settings screen into one AccountUser and sends them
 * together in a single sport-info request. The setters store each value both in a field and in
 * accountUser, and saveSettings sends accountUser's height, weight, gender, birthday, nickname and
 * avatar with the AccountManager id. setAvatarFile starts its upload right away and writes the
 * resulting URL into accountUser only in its callback, so the avatar is included only if that
 * upload finished before saveSettings runs. setSubscription must be called before either request.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.AvatarUploader;
import com.quarinor.account.request.SportInfoUploader;
import com.quarinor.account.api.UploadInfo;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.me.info.PersonInfoSettingActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.ToastHelper;
import com.tencent.tauth.Tencent;

import java.io.File;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PersonInfoSettingPresenterImpl implements PersonInfoSettingContract.PersonInfoSettingPresenter {
    private static final String TAG = "PersonInfoPresenter";
    /**
     * Supplied by setSubscription; both requests add to it, so it must be set first.
     */
    CompositeSubscription subscriptions;
    private DataRepository mDataRepository = DataRepository.peekInstance();
    private PersonInfoSettingContract.PersonInfoSettingView view;
    Tencent mTencent = PhiLinkApp.getInstance().getTencent();
    int gender;
    String birthday, nickname;
    /**
     * Holds exactly what saveSettings sends; any setter not called leaves that field at
     * AccountUser's own default.
     */
    AccountUser accountUser = new AccountUser();
    int mHeight, weight;
    AccountManager accountManager = AccountManager.getInstance();
    String avatarUrl = "";
    UploadInfo uploadInfo = new UploadInfo();

    public PersonInfoSettingPresenterImpl(PersonInfoSettingContract.PersonInfoSettingView view) {
        this.view = view;
    }

    @Override
    public void setGender(int gender) {
        this.gender = gender;
        accountUser.setGender(gender);
    }

    @Override
    public void setHeight(int cm) {
        this.mHeight = cm;
        accountUser.setHeight(cm);
    }

    @Override
    public void setWeight(int kg) {
        this.weight = kg;
        accountUser.setWeight(kg);
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void setBirthday(String birth) {
        this.birthday = birth;
        // The raw value stays in birthday, and accountUser gets it reformatted to the "yyyy-MM-dd
        // HH:mm:ss" pattern for the request.
        String newFormat = DateUtils.reformatDate(birth, "yyyy-MM-dd HH:mm:ss");
        accountUser.setBirthday(newFormat);
    }

    @Override
    public void saveSettings() {
        // Both casts require the view to be a PersonInfoSettingActivity; any other implementation
        // throws ClassCastException.
        AppUtils.showProgressDialog((PersonInfoSettingActivity) view);
        Subscription subscription = new SportInfoUploader().updateSportInfo(accountManager
                        .getId(), accountUser.getHeight(),
                accountUser.getWeight(), accountUser.getGender(), accountUser.getBirthday(), accountUser.getNickname(),
                accountUser.getAvatar(), new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        ((PersonInfoSettingActivity) view).onSettingsSaved();
                        AppUtils.dismissDialog();
                    }

                    @Override
                    public void onFailure(int code) {
                        // The dialog is closed first for every failure code. Codes 2 and 3 get
                        // their own messages, and any other code shows the server-error toast.
                        AppUtils.dismissDialog();
                        if (code == 2) {
                            ToastHelper.showToastRes(R.string.data_format_error);
                        } else if (code == 3) {
                            ToastHelper.showToastRes(R.string.user_not_exist);
                        } else {
                            ToastHelper.showToastRes(R.string.status_server_error);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public void setAvatarFile(File avatarFile) {
        // The upload runs as soon as the file is chosen. On failure nothing is reported, the
        // avatar stays unset and the file is kept.
        Subscription subscription = new AvatarUploader().uploadAvatar(uploadInfo, avatarFile,
                new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        String url = uploadInfo.getUrl();
                        // The returned name is appended to AccountConfig.BASE_URL followed by
                        // download/image/.
                        avatarUrl = AccountConfig.BASE_URL + "download/image/" + url;
                        accountUser.setAvatar(avatarUrl);
                        AppUtils.deleteFile(avatarFile);
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void setNickname(String name) {
        nickname = name;
        accountUser.setNickname(nickname);
    }
}
