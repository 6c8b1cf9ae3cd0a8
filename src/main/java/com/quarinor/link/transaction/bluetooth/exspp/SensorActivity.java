/*
 * A preference screen activity that adds nothing to PreferenceActivity.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import android.preference.PreferenceActivity;

public class SensorActivity extends PreferenceActivity {
}
