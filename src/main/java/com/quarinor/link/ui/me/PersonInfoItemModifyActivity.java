/*
 * Edits one profile field, chosen by the "type" intent extra: 1 selects the nickname and 2 selects
 * the description. Any other value hides neither layout and makes Save do nothing. Text watchers
 * cut input back to 20 or 140 characters as it is typed. The title bar's Save action checks the
 * network, validates a nickname, and passes the text to the presenter. The presenter answers
 * through showStatusCode and showSaveResult, and on success the screen returns RESULT_OK and
 * closes.
 */
package com.quarinor.link.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.presenter.account.PersonInfoModifyContract;
import com.quarinor.link.presenter.account.PersonInfoModifyPresenterImpl;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

public class PersonInfoItemModifyActivity extends BaseActivity implements PersonInfoModifyContract.PersonInfoModifyView {

    AccountManager account;
    int type;

    private PhiTitleBar titleBar;
    private EditText nicknameEdit;
    private EditText descriptionEdit;
    private RelativeLayout nicknameLayout;
    private RelativeLayout descriptionLayout;
    PersonInfoModifyContract.PersonInfoModifyPresenter presenter;


    private static final int MAX_NICKNAME_LENGTH = 20;
    private static final int MAX_DESCRIPTION_LENGTH = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_item_modify);

        account = AccountManager.getInstance();

        // initViews must run first because the title bar styling and setup below use the titleBar
        // it looks up.
        initViews();
        TitleBarHelper.applyImmersiveStyle(this, titleBar);
        initTitleBar();

        Intent intent = getIntent();

        // A missing extra gives 0, which matches neither branch.
        type = intent.getIntExtra("type", 0);

        if (type == 1) {
            nicknameEdit.setText(account.getNickName());
            titleBar.setTitle(getResources().getString(R.string.nickname));
            AppUtils.moveCursorToEnd(nicknameEdit);

            descriptionLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            titleBar.setTitle(getResources().getString(R.string.description));

            nicknameLayout.setVisibility(View.GONE);
            descriptionEdit.setText(account.getDescription());
            AppUtils.moveCursorToEnd(descriptionEdit);
        }
    }

    private void initViews() {
        // The presenter is given the activity for both of its arguments and shares the activity's
        // subscription container.
        presenter = new PersonInfoModifyPresenterImpl(this, this);
        presenter.setSubscription(subscriptions);
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over-long text is cut from the end one character at a time until it fits. For
                // example, 23 characters become the first 20. The clear-and-append below fires
                // this watcher again, but the text is then within the limit, so it does not
                // repeat. Length counts UTF-16 chars.
                if (s.toString().length() > MAX_NICKNAME_LENGTH) {
                    String text = s.toString();
                    ToastHelper.showToastRes(R.string.input_limit);

                    while (text.length() > MAX_NICKNAME_LENGTH) {
                        text = text.substring(0, text.length() - 1);
                    }

                    s.clear();
                    s.append(text);
                }
            }
        });
        descriptionEdit = (EditText) findViewById(R.id.description);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        descriptionLayout = (RelativeLayout) findViewById(R.id.description_layout);
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trimming as the nickname, with a limit of 140 characters.
                if (s.toString().length() > MAX_DESCRIPTION_LENGTH) {
                    String text = s.toString();
                    ToastHelper.showToastRes(R.string.input_limit);

                    while (text.length() > MAX_DESCRIPTION_LENGTH) {
                        text = text.substring(0, text.length() - 1);
                    }

                    s.clear();
                    s.append(text);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitleSize(20);
        titleBar.setActionTextColor(R.color.black);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfoItemModifyActivity.this.finish();
            }
        });

        PhiTitleBar.TitleBarAction save = new PhiTitleBar.TitleBarAction(getResources().getString(R.string.save)) {
            @Override
            public void performAction(View v) {
                // The network check comes first, so offline users get only the network message and
                // no validation message.
                if (!AppUtils.isNetworkAvailable()) {
                    ToastHelper.showToastRes(R.string.please_check_net);
                    return;
                }
                if (type == 1) { // update nickname
                    String nickname = nicknameEdit.getText().toString();

                    // The trimmed length must be 2 to 20. For example, " a " trims to "a", which
                    // has length 1, so the length tip is shown. The untrimmed text is what gets
                    // sent.
                    if (TextUtils.isEmpty(nickname) || nickname.trim().length() < 2 || nickname.trim().length() > MAX_NICKNAME_LENGTH) {
                        ToastHelper.showToastRes(R.string.nickname_length_tip);
                    } else if (AppUtils.isNicknameValid(nickname)) {
                        presenter.updateNickname(nickname);
                    } else {
                        ToastHelper.showToastRes(R.string.nickname_text_tip);
                    }
                } else if (type == 2) {// update description
                    String description = descriptionEdit.getText().toString();
                    // The description is not validated here; its watcher already caps the length.
                    presenter.updateDescription(description);
                }
            }
        };
        titleBar.addAction(save);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showStatusCode(int statusCodeResourceId) {
        ToastHelper.showToastRes(statusCodeResourceId);
    }

    @Override
    public void showSaveResult(boolean success) {
        if (success) {
            showStatusCode(R.string.modify_success);
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            showStatusCode(R.string.please_check_net);
        }
    }
}
