/*
 * Declares the profile-screen contract. Presenter lists the operations the screen asks for, and
 * View2 receives the results, which MePresenter delivers from network or local data. Presenter
 * extends SubscriptionAware so the host can supply the subscription set that requests are added
 * to.
 */
package com.quarinor.link.presenter.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quarinor.link.presenter.SubscriptionAware;

public interface ProfileContract {
    interface Presenter extends SubscriptionAware {
        void loadAvatar(String avatarUrl, ImageView imageView);

        void uploadAvatar(String path);

        void refreshAccountInfo(String userId);

        void loadSportLevel();

        void loadSleepInfo();

        void loadHeightWeight(String accountId);

        void syncStepToDevice();

        void loadLocalHeightWeight();

        /**
         * Saves the goal on today's step rows and records it as the latest target.
         */
        void saveStepTarget(int target);

        /**
         * In MePresenter, passing "-1" for any argument keeps that value as currently stored.
         */
        void updateTarget(String stepTarget, String sleepTarget, String wakeTarget);
    }

    interface View2 {
        void showAvatar(Bitmap bitmap);

        void onAvatarUpdated(boolean success);

        void onAccountRefreshed();

        void showSportLevel(String level);

        void showSleepTotal(String total);

        void showSteps(int steps);

        /**
         * When the values come from the network they are already rounded to whole numbers.
         */
        void showHeightWeight(double height, double weight);

        void onTargetSaved(boolean success);

        void showStepTarget(String stepTarget);

        void onTargetUpdated();
    }

}
