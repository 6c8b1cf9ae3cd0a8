/*
 * Lets the user bind an address using a mailed code and a password, with a BindPhonePresenter that
 * reports back through VerificationView. Three text watchers keep empty flags for the address,
 * code and password fields, and they enable the bind button only when all three fields hold text.
 * The count-down button checks the address and the network, then calls verifyPhoneCode;
 * onVerifySuccess sends the code and starts the countdown, and setSendEnabled(true) or
 * resetCountdown ends it. The countingDown flag, shared by these callbacks and the address
 * watcher, stops edits from re-enabling the count-down button during a countdown.
 */
package com.quarinor.link.ui.me;

import com.quarinor.link.util.LocationUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.BindPhonePresenter;
import com.quarinor.link.presenter.account.VerificationContract;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.SpanUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener,
        VerificationContract.VerificationView {

    private static final String TAG = "BindPhoneActivity";
    /**
     * Password field sizes for the one-argument setTextSize, which uses scaled pixels: 11 while
     * the field is empty, 14 once it holds text.
     */
    private static final int PASSWORD_TEXT_SIZE_SMALL = 11;
    private static final int PASSWORD_TEXT_SIZE_LARGE = 14;
    private static final String GERMAN_LANGUAGE = "de";
    EditText passwordInput;
    EditText smsCodeInput;
    EditText phoneInput;
    Button countDownButton;
    ImageView displayPasswordButton;
    ImageView passwordStrengthIcon;
    Button bindButton;
    /**
     * Tracks which input type the password field has; the display-password click flips it.
     */
    boolean passwordVisible = false;
    /**
     * Set in onVerifySuccess and cleared by setSendEnabled(true) or resetCountdown.
     */
    boolean countingDown = false;
    /**
     * All three flags start true because the fields start empty; any flag that is true keeps the
     * bind button disabled.
     */
    boolean phoneEmpty = true;
    boolean smsCodeEmpty = true;
    boolean passwordEmpty = true;
    VerificationContract.VerificationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.bind_phone);
        TitleBarHelper.setupTitleBarWithBackColor(this, R.string.bind_mail, Color.BLACK);

        initViews();
        presenter = new BindPhonePresenter(this);
        // The presenter shares the base activity's subscriptions.
        presenter.setSubscriptions(subscriptions);
    }

    private void initViews() {
        passwordInput = (EditText) findViewById(R.id.bind_password);
        smsCodeInput = (EditText) findViewById(R.id.bind_smscode);
        phoneInput = (EditText) findViewById(R.id.bind_phonenumber);
        bindButton = (Button) findViewById(R.id.bind_phone);
        bindButton.setOnClickListener(this);
        countDownButton = (Button) findViewById(R.id.count_down);
        countDownButton.setOnClickListener(this);
        displayPasswordButton = (ImageView) findViewById(R.id.display_password);
        displayPasswordButton.setOnClickListener(this);
        // Starts disabled because the password field starts empty; the password watcher enables it
        // once text appears.
        displayPasswordButton.setEnabled(false);
        passwordStrengthIcon = (ImageView) findViewById(R.id.password_strength);

        addInputWatchers();
    }

    /**
     * Each watcher updates its own flag, then recomputes the bind button from all three flags, so
     * the result does not depend on which field changed last.
     */
    private void addInputWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    phoneEmpty = false;
                    // Skipped while counting down, so editing the address cannot re-enable the
                    // count-down button before the countdown ends.
                    if (!countingDown) {
                        countDownButton.setEnabled(true);
                    }
                } else {
                    phoneEmpty = true;
                    if (!countingDown) {
                        countDownButton.setEnabled(false);
                    }
                }

                if (phoneEmpty || smsCodeEmpty || passwordEmpty) {
                    bindButton.setEnabled(false);
                } else {
                    bindButton.setEnabled(true);
                }
            }
        });
        smsCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    smsCodeEmpty = false;
                } else {
                    smsCodeEmpty = true;
                }
                if (phoneEmpty || smsCodeEmpty || passwordEmpty) {
                    bindButton.setEnabled(false);
                } else {
                    bindButton.setEnabled(true);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whether the field holds text also decides if the reveal toggle works and which
                // text size the field uses.
                if (s.toString().length() > 0) {
                    passwordEmpty = false;
                    displayPasswordButton.setEnabled(true);
                    passwordInput.setTextSize(PASSWORD_TEXT_SIZE_LARGE);
                } else {
                    passwordEmpty = true;
                    displayPasswordButton.setEnabled(false);
                    passwordInput.setTextSize(PASSWORD_TEXT_SIZE_SMALL);
                }

                if (phoneEmpty || smsCodeEmpty || passwordEmpty) {
                    bindButton.setEnabled(false);
                } else {
                    bindButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Maps the result of AppUtils.getPasswordStrength to an icon: 1 weak, 2 middle, 3 strong. Any
     * other value hides the icon with GONE, so it takes up no space.
     */
    private void updatePasswordStrength() {
        String password = passwordInput.getText().toString();
        int strength = AppUtils.getPasswordStrength(password);
        passwordStrengthIcon.setVisibility(View.VISIBLE);
        if (strength == 1) {
            passwordStrengthIcon.setImageResource(R.drawable.password_weak);
        } else if (strength == 2) {
            passwordStrengthIcon.setImageResource(R.drawable.password_middle);
        } else if (strength == 3) {
            passwordStrengthIcon.setImageResource(R.drawable.password_strong);
        } else {
            passwordStrengthIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // All three texts are read first, untrimmed, whichever button was clicked.
        String phone = phoneInput.getText().toString();
        String smsCode = smsCodeInput.getText().toString();
        String password = passwordInput.getText().toString();
        switch (v.getId()) {
            case R.id.count_down:
                // The address format is checked before the network; verifyPhoneCode runs only if
                // both pass, and the code itself is sent later, in onVerifySuccess.
                if (!AppUtils.isMailValid(phone)) {
                    ToastHelper.showToastRes(R.string.mail_address_error);
                } else {
                    if (!AppUtils.isNetworkAvailable()) {
                        ToastHelper.showToastRes(R.string.please_check_net);
                    } else {
                        presenter.verifyPhoneCode(phone);

                    }
                }
                break;
            case R.id.display_password:
                // The first branch shows the text through the visible-password variation; the
                // second restores the text class with the password variation, which masks it
                // again.
                if (!passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                }
                break;
            case R.id.bind_phone:
                // Checks run in order: address, password through isPasswordValid, then network.
                // The first failure shows its toast and stops, so registerWithCode only gets input
                // that passed all three checks.
                if (!AppUtils.isMailValid(phoneInput.getText().toString())) {
                    ToastHelper.showToastRes(R.string.mail_address_error);
                } else if (!AppUtils.isPasswordValid(passwordInput.getText().toString())) {
                    ToastHelper.showToastRes(R.string.password_length_error);
                } else if (!AppUtils.isNetworkAvailable()) {
                    ToastHelper.showToastRes(R.string.please_check_net);
                } else {
                    presenter.registerWithCode(phone, smsCode, password);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void showStatusCode(int res) {
        ToastHelper.showToastRes(res);
    }

    @Override
    public void setSendEnabled(boolean enable) {
        // Enabling puts back the refetch label and clears countingDown; disabling changes neither.
        countDownButton.setEnabled(enable);
        if (enable) {
            countDownButton.setText(getResources().getString(R.string.refeatch_code));
            countingDown = false;
        }
    }

    @Override
    public void setCountdownText(String time) {
        // Puts the remaining time into the resend string. For German, the text up to the first
        // newline is passed to SpanUtils.setTextSizeSpanOnText with a 0.9 factor.
        String resend = String.format(getString(R.string.resend), time);
        countDownButton.setText(resend);
        if (GERMAN_LANGUAGE.equalsIgnoreCase(LocationUtil.getCurrentLanguage())) {
            String fixResend = resend.split("\n")[0];
            SpanUtils.setTextSizeSpanOnText(countDownButton, fixResend, 0.9f);
        }
    }

    @Override
    public void resetCountdown() {
        countDownButton.setText(getResources().getString(R.string.refeatch_code));
        countingDown = false;
    }

    @Override
    public void onVerifySuccess() {
        // Set before countDown, so watcher events during the countdown leave the button alone; the
        // code is sent to the field's current text.
        countingDown = true;
        presenter.sendMailCode(phoneInput.getText().toString());
        presenter.countDown();
    }

    @Override
    public boolean isVerifying() {
        return AppUtils.isMailValid(phoneInput.getText().toString().trim());

    }
}
