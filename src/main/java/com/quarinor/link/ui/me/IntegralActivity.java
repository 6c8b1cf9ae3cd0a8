/*
 * Opens an empty activity: onCreate runs only the BaseActivity setup and sets no layout.
 */
package com.quarinor.link.ui.me;

import android.os.Bundle;

import com.quarinor.link.ui.BaseActivity;

public class IntegralActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
