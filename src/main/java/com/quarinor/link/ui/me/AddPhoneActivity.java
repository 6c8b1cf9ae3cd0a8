/*
 * Lets the user enter a new address, request a code for it and bind it, with a CheckPhonePresenter
 * doing the server work and calling back through the View2 methods. The get-code click checks the
 * text with AppUtils.isMailValid and the network state, then passes the address to verifyMailCode.
 * onMailVerified sends the code and starts the countdown, showCountDown shows each remaining time,
 * and setButtonEnabled(true) restores the button label. The countingDown flag is shared by those
 * callbacks and the text watcher, so typing does not re-enable the get-code button during a
 * countdown.
 */
package com.quarinor.link.ui.me;

import com.quarinor.link.util.LocationUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.CheckPhoneContract;
import com.quarinor.link.presenter.account.CheckPhonePresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.SpanUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

public class AddPhoneActivity extends BaseActivity implements CheckPhoneContract.View2 {

    CheckPhoneContract.Presenter presenter;
    /**
     * Both flags start true because both fields start empty; the submit button is enabled only
     * when both are false.
     */
    boolean phoneEmpty = true;
    boolean smsCodeEmpty = true;
    EditText phoneInput;
    EditText smsCodeInput;
    Button getCodeButton;
    Button submitButton;
    /**
     * Set true in onMailVerified and cleared by setButtonEnabled(true) or resetResendText; while
     * it is set, edits to the address field leave the get-code button's enabled state alone.
     */
    boolean countingDown = false;
    private static final String GERMAN_LANGUAGE = "de";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_phone);
        TitleBarHelper.setupTitleBarWithBackColor(this, R.string.add_mail, Color.BLACK);

        presenter = new CheckPhonePresenter(this);
        // Gives the presenter the base activity's subscriptions before any button can trigger a
        // request.
        presenter.setSubscription(subscriptions);
        phoneInput = (EditText) findViewById(R.id.new_phone);
        // The same watcher class serves both fields, and each instance tells them apart by the id
        // of the view it was built with.
        phoneInput.addTextChangedListener(new PhoneInputWatcher(phoneInput));
        smsCodeInput = (EditText) findViewById(R.id.new_phone_smscode);
        smsCodeInput.addTextChangedListener(new PhoneInputWatcher(smsCodeInput));
        getCodeButton = (Button) findViewById(R.id.get_newphone_smscode);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                // Checks run in order: address format, then network. The address reaches
                // verifyMailCode only when both pass, and the code itself is sent later, in
                // onMailVerified.
                if (!AppUtils.isMailValid(phone)) {
                    ToastHelper.showToastRes(R.string.mail_address_error);
                } else {
                    if (!AppUtils.isNetworkAvailable()) {
                        ToastHelper.showToastRes(R.string.please_check_net);
                    } else {
                        presenter.verifyMailCode(phone);
                    }
                }
            }
        });

        submitButton = (Button) findViewById(R.id.check_success);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                String smsCode = smsCodeInput.getText().toString();
                // Only the network is checked here, because the watcher already keeps this button
                // disabled until both fields hold text.
                if (!AppUtils.isNetworkAvailable()) {
                    ToastHelper.showToastRes(R.string.please_check_net);
                } else {
                    presenter.bindMail(phone, smsCode);
                }
            }
        });
    }

    class PhoneInputWatcher implements TextWatcher {
        View mView;

        public PhoneInputWatcher(View v) {
            mView = v;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                if (mView.getId() == R.id.new_phone) {
                    phoneEmpty = false;
                    // Skipped while counting down, so typing in the address field cannot re-enable
                    // the get-code button before the countdown ends.
                    if (!countingDown) {
                        getCodeButton.setEnabled(true);
                    }
                } else if (mView.getId() == R.id.new_phone_smscode) {
                    smsCodeEmpty = false;
                }
            } else {
                if (mView.getId() == R.id.new_phone) {
                    phoneEmpty = true;
                    if (!countingDown) {
                        getCodeButton.setEnabled(false);
                    }
                } else if (mView.getId() == R.id.new_phone_smscode) {
                    smsCodeEmpty = true;
                }
            }
            if (phoneEmpty || smsCodeEmpty) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void setButtonEnabled(boolean enable) {
        // Enabling also puts back the refetch label and ends the countdown state; disabling
        // changes neither the label nor the flag.
        getCodeButton.setEnabled(enable);
        if (enable) {
            getCodeButton.setText(getString(R.string.refeatch_code));
            countingDown = false;
        }
    }

    @Override
    public void showCountDown(String time) {
        // Puts the remaining time into the resend format string. For German only, the text before
        // the first newline is passed to SpanUtils.setTextSizeSpanOnText with a 0.9 factor.
        String resend = String.format(getString(R.string.resend), time);
        getCodeButton.setText(resend);
        if (GERMAN_LANGUAGE.equalsIgnoreCase(LocationUtil.getCurrentLanguage())) {
            String fixResend = resend.split("\n")[0];
            SpanUtils.setTextSizeSpanOnText(getCodeButton, fixResend, 0.9f);
        }
    }

    public void resetResendText() {
        getCodeButton.setText(getResources().getString(R.string.refeatch_code));
        countingDown = false;
    }

    @Override
    public void onCodeVerified() {

    }

    @Override
    public void showMessage(int messageId) {
        ToastHelper.showToastRes(messageId);
    }

    @Override
    public void onMailVerified() {
        // The flag is set before countDown runs, so watcher events during the countdown leave the
        // button alone; the code is sent to whatever address is in the field at this moment.
        countingDown = true;
        presenter.sendMailCode(phoneInput.getText().toString());
        presenter.countDown();
    }
}
