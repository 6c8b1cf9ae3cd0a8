package com.quarinor.link.presenter.account;

import android.app.Activity;

import com.quarinor.link.presenter.SubscriptionAware;

public interface PermissionContract {
    /**
     * The view which will interact with the user.
     */
    interface PermissionView {
        Activity getActivity();
    }

    /**
     * Responsible to do the task that
     * a presenter should do. Work as an intermedium
     * between view and repository
     */
    interface PermissionPresenter extends SubscriptionAware {
        /**
         * Returns Object, so callers must know the concrete state type.
         */
        Object getPermissionState();

        void checkPermissions();

        void setPermissionGranted(boolean isTrue);

        void openPermissionSettings();

        /**
         * Takes the arguments of the Android permission result callback so the view can forward
         * them unchanged.
         */
        void onRequestPermissionsResult(int requestCode, String[] s, int[] results);

        void requestPermissions();
    }
}
