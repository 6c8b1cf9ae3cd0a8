/*
 * Screen that only inflates the activity_train layout on creation and adds no behavior of its own.
 */
package com.quarinor.link.ui.training;

import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.ui.BaseActivity;

public class TrainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
    }
}
