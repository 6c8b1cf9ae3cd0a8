/*
 * Shows a full-screen loading layout and lets a splash presenter decide where to go. onLoggedIn
 * opens the main page and onLoggedOut opens the login screen, and each finishes this activity so
 * back does not return to it.
 */
package com.quarinor.link.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.SplashContract;
import com.quarinor.link.presenter.account.SplashPresenter2;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.util.AppUtils;

public class LoadingActivity extends BaseActivity implements SplashContract.View2 {
    ImageView logoImage;
    SplashContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        // The full-screen flags are set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.loading_activity);
        presenter = new SplashPresenter2(this);
        presenter.setSubscription(subscriptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("tester", "tester onresume");
        // startCountdown is called on every resume, not only after creation.
        presenter.startCountdown();
    }

    @Override
    public void onLoggedIn() {
        startActivity(new Intent(this, MainPageActivity.class));
        finish();
    }

    @Override
    public void onLoggedOut() {
        startActivity(new Intent(this, LoginRigisterActivity.class));
        finish();
    }
}
