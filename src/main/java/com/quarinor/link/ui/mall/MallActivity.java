package com.quarinor.link.ui.mall;

import android.net.Uri;
import android.os.Bundle;

import com.quarinor.link.ui.BaseFragmentActivity;

/**
 * A shop page opened from a link of the mall tab: shows a MallFragment on the intent's data Uri.
 */
public class MallActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MallFragment fragment = new MallFragment();
            Uri data = getIntent().getData();
            if (data != null) {
                Bundle args = new Bundle();
                args.putString(MallFragment.URL_KEY, data.toString());
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment).commit();
        }
    }
}
