package com.quarinor.link.presenter.account;

import com.quarinor.link.presenter.SubscriptionAware;

import java.io.File;

public interface PersonInfoSettingContract {

    interface PersonInfoSettingView {
        void onSettingsSaved();

        void showStatusCode(int resultCode);
    }

    /**
     * Responsible to do the task that
     * a presenter should do. Work as an intermedium
     * between view and repository
     */
    interface PersonInfoSettingPresenter extends SubscriptionAware {
        void setGender(int gender);

        /**
         * Height is taken in whole centimetres.
         */
        void setHeight(int cm);

        /**
         * Weight is taken in whole kilograms.
         */
        void setWeight(int Kg);

        int getGender();

        void setBirthday(String birth);

        /**
         * Sends every value collected by the setters in one request.
         */
        void saveSettings();

        void setNickname(String nickname);

        void setAvatarFile(File file);
    }
}
