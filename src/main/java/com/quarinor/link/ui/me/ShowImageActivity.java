/*
 * Shows the current account's avatar under a title bar with a back button. Glide loads whatever
 * AccountManager.getAvatar returns into the image view.
 */
package com.quarinor.link.ui.me;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.TitleBarHelper;

public class ShowImageActivity extends BaseActivity {
    /**
     * Read once when the activity object is constructed.
     */
    AccountManager accountManager = AccountManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image);
        TitleBarHelper.setupTitleBarWithBack(this, R.string.my_avatar);
        ImageView avatar = (ImageView) findViewById(R.id.my_avatar);
        Glide.with(this).load(accountManager.getAvatar()).into(avatar);
    }
}
