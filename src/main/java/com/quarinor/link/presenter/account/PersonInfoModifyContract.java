package com.quarinor.link.presenter.account;

import android.content.Context;
import android.widget.ImageView;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.map.poi.LocationInfo;

import java.io.File;

public interface PersonInfoModifyContract {

    /**
     * The view which will interact with the user.
     */
    interface PersonInfoModifyView {
        void showSaveResult(boolean ok);

        /**
         * The presenter also receives its own Context in its constructor; this one belongs to the
         * view.
         */
        Context getContext();

        void showStatusCode(int code);
    }

    /**
     * Responsible to do the task that
     * a presenter should do. Work as an intermedium
     * between view and repository
     */

    interface PersonInfoModifyPresenter extends SubscriptionAware {
        void setAvatarFile(File file);

        void loadAvatar(String url, ImageView imageView);

        /**
         * Height and Weight are compared with the account's stored values, so they must use the
         * same units.
         */
        void saveProfileLocation(String nickname, String birth, double Height, double Weight, String description,
                                 LocationInfo info);

        void updateNickname(String nickname);

        void updateDescription(String description);
    }
}
