package com.quarinor.link.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * BaseFragmentActivity for the full-screen charts, which are shown in landscape.
 */
public class BaseFragmentLandActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRotationAllowed(true);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
