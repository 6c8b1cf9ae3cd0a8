/*
 * Contract between a notification list screen and its presenter. The presenter serves the list,
 * refreshes it, and runs an edit mode where entries are checked and then deleted, while the view
 * shows refresh, loading, toast and empty states.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.data.model.Notification;

import java.util.List;

public interface NotificationContract {

    interface NotificationView {

        void setRefreshing(boolean refreshing);

        void hideLoading();

        void showToast(int stringId);

        void setEmptyVisible(boolean visible);
    }

    interface NotificationPresenter {

        List<Notification> getNotifications();

        void showMessage(int type);

        void refreshList();

        void setEditable(boolean editable);

        void startEdit();

        void cancelEdit();

        void deleteSelected();

        /**
         * Records whether one notification is checked, which is the selection that deleteSelected
         * acts on.
         */
        void updateNotification(Notification notification, boolean checked);
    }
}
