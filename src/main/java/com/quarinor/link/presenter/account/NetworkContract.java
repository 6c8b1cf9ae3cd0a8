/*
 * Declares an empty network view and a Callback through which connection changes, availability
 * checks and a connecting flag are reported and read.
 */
package com.quarinor.link.presenter.account;

import android.content.Context;

public interface NetworkContract {

    interface View2 {
        // empty interface
    }

    interface Callback {

        void onConnected();

        void onDisconnected();

        boolean isNetworkAvailable(Context context);

        boolean isConnecting();

        void setConnecting(boolean connecting);
    }

}
