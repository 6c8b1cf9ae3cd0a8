/*
 * Confirms the user's current address with a mailed code before opening AddPhoneActivity. When
 * AccountManager holds an address, the field is filled with it and locked. The get-code click
 * requires a valid address equal to the stored one, then has the CheckPhonePresenter send the code
 * and start the countdown at once. Submitting passes the address and code to verifyAccountCode,
 * and onCodeVerified opens AddPhoneActivity. One watcher per field keeps empty flags that control
 * the submit button, and countingDown stops edits from re-enabling the get-code button during a
 * countdown.
 */
package com.quarinor.link.ui.me;

import com.quarinor.link.util.LocationUtil;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.presenter.account.CheckPhoneContract;
import com.quarinor.link.presenter.account.CheckPhonePresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.SpanUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

public class CheckPhoneActivity extends BaseActivity implements CheckPhoneContract.View2 {

    /**
     * Both flags start true because both fields start empty; submit is enabled only when both are
     * false.
     */
    boolean oldPhoneEmpty = true;
    boolean smsCodeEmpty = true;
    EditText oldPhoneInput;
    EditText smsCodeInput;
    Button submitButton;
    Button getCodeButton;
    /**
     * Singleton account whose stored address the typed one must match.
     */
    AccountManager account = AccountManager.getInstance();
    CheckPhoneContract.Presenter presenter;
    /**
     * Set when a code is requested and cleared by setButtonEnabled(true) or resetResendText.
     */
    boolean countingDown = false;
    private static final String GERMAN_LANGUAGE = "de";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_phone);
        TitleBarHelper.setupTitleBarWithBackColor(this, R.string.check_old_mail, Color.BLACK);
        presenter = new CheckPhonePresenter(this);
        presenter.setSubscription(subscriptions);
        oldPhoneInput = (EditText) findViewById(R.id.old_phone);
        oldPhoneInput.addTextChangedListener(new CheckPhoneInputWatcher(oldPhoneInput));
        smsCodeInput = (EditText) findViewById(R.id.checkphone_smscode);
        smsCodeInput.addTextChangedListener(new CheckPhoneInputWatcher(smsCodeInput));
        getCodeButton = (Button) findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = oldPhoneInput.getText().toString();
                if (!AppUtils.isMailValid(phone)) {
                    ToastHelper.showToastRes(R.string.mail_address_error);
                } else if (!phone.equals(account.getMailAddress())) {
                    ToastHelper.showToastRes(R.string.old_mail_error);
                } else {
                    if (!AppUtils.isNetworkAvailable()) {
                        ToastHelper.showToastRes(R.string.please_check_net);
                    } else {
                        // No verify step comes first here: the code is sent and the countdown
                        // started at once, and the flag is set before countDown runs.
                        presenter.sendMailCode(phone);
                        countingDown = true;
                        presenter.countDown();
                    }
                }
            }
        });
        submitButton = (Button) findViewById(R.id.check_success);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = oldPhoneInput.getText().toString();
                String smsCode = smsCodeInput.getText().toString();
                // Only the network is checked, because the watchers already keep this button
                // disabled until both fields hold text.
                if (!AppUtils.isNetworkAvailable()) {
                    ToastHelper.showToastRes(R.string.please_check_net);
                } else {
                    presenter.verifyAccountCode(phone, smsCode);
                }
            }
        });

        // Filling the field fires the watcher, which clears oldPhoneEmpty and enables get-code.
        // The field is then locked so the stored address cannot be edited, and focus moves to the
        // code field.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getMailAddress())) {
            oldPhoneInput.setText(AccountManager.getInstance().getMailAddress());
            oldPhoneInput.setEnabled(false);
            smsCodeInput.requestFocus();
            getCodeButton.setEnabled(true);
        }
    }

    class CheckPhoneInputWatcher implements TextWatcher {
        View mView;

        public CheckPhoneInputWatcher(View v) {
            mView = v;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        /**
         * Identifies the field by its view id, updates that field's flag, and recomputes submit
         * from both flags after every edit. Example: a prefilled address plus a typed "1" in the
         * code field enables submit.
         */
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                if (mView.getId() == R.id.old_phone) {
                    oldPhoneEmpty = false;
                    if (!countingDown) {
                        getCodeButton.setEnabled(true);
                    }
                } else if (mView.getId() == R.id.checkphone_smscode) {
                    smsCodeEmpty = false;
                }
            } else {
                if (mView.getId() == R.id.old_phone) {
                    oldPhoneEmpty = true;
                    if (!countingDown) {
                        getCodeButton.setEnabled(false);
                    }
                } else if (mView.getId() == R.id.checkphone_smscode) {
                    smsCodeEmpty = true;
                }
            }
            if (oldPhoneEmpty || smsCodeEmpty) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void setButtonEnabled(boolean enable) {
        // Enabling also puts back the refetch label and clears countingDown; disabling keeps both
        // as they are.
        getCodeButton.setEnabled(enable);
        if (enable) {
            getCodeButton.setText(getString(R.string.refeatch_code));
            countingDown = false;
        }
    }

    public void resetResendText() {
        getCodeButton.setText(getResources().getString(R.string.refeatch_code));
        countingDown = false;
    }

    @Override
    public void showCountDown(String time) {
        // Puts the remaining time into the resend format. For German, the part before the first
        // newline is passed to SpanUtils.setTextSizeSpanOnText with 0.9.
        String resend = String.format(getString(R.string.resend), time);
        getCodeButton.setText(resend);
        if (GERMAN_LANGUAGE.equalsIgnoreCase(LocationUtil.getCurrentLanguage())) {
            String fixResend = resend.split("\n")[0];
            SpanUtils.setTextSizeSpanOnText(getCodeButton, fixResend, 0.9f);
        }
    }

    @Override
    public void onCodeVerified() {
        // finish removes this screen from the back stack, so going back from the add screen skips
        // the code check.
        startActivity(new Intent(this, AddPhoneActivity.class));
        finish();
    }

    @Override
    public void showMessage(int messageId) {
        ToastHelper.showToastRes(messageId);
    }

    @Override
    public void onMailVerified() {

    }
}
