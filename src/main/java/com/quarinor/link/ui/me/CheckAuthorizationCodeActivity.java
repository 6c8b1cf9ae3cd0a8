/*
 * Creates an AuthCodePresenter on start and asks it, in this order, to check the authorization
 * code and then the bind state; no layout is set here.
 */
package com.quarinor.link.ui.me;

import android.os.Bundle;

import com.quarinor.link.presenter.account.AuthCodeContract;
import com.quarinor.link.presenter.account.AuthCodePresenter;
import com.quarinor.link.ui.BaseFragmentActivity;

public class CheckAuthorizationCodeActivity extends BaseFragmentActivity implements AuthCodeContract.View2 {

    AuthCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AuthCodePresenter(this);
        presenter.checkAuthCode();
        presenter.checkPhoneBind();
    }
}
