/*
 * Prepares local state after a login. It compares the logged-in account id with the last saved id,
 * wipes the data tables, the user cache and the stored time records when they differ, and then
 * starts the Bluetooth service.
 */
package com.quarinor.link.transaction.login;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

public class LoginDataInitializer {
    private static final String TAG = "Login";
    Activity activity;
    private DataRepository mDataRepository = DataRepository.peekInstance();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void initData() {
        // clean data
        cleanDataOnAccountChange();
        BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
    }


    private void cleanDataOnAccountChange() {
        String savedId = mDataRepository.getLastUserId();
        // When no id has been saved, for example on the first login after install, the current id
        // is only recorded and nothing is deleted.
        if (TextUtils.isEmpty(savedId)) {
            mDataRepository.setLastUserId(AccountManager.getInstance().getId());
        } else if (!AccountManager.getInstance().getId().equals(savedId)) {
            LogUtil2.debug(TAG, "clean data");
            mDataRepository.deleteDataTables();
            AppUtils.cleanUserCache();
            mDataRepository.setLastUserId(AccountManager.getInstance().getId());
            mDataRepository.clearEarliestTimeConfig();
            mDataRepository.clearEarliestTimes();
            mDataRepository.clearServerCreateTimes();
            mDataRepository.clearFusionNewTimes();
        }
    }
}
