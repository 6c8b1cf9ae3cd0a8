/*
 * Runs the password reset form: an account field checked as a mail address, a verification code
 * field and a new password field, with one button to request the code and one to reset. A
 * TextWatcher per field keeps emptiness flags that enable the reset button and show a field's
 * clear button only while that field has focus and text. The presenter, built after the views,
 * sends codes and resets passwords, and calls back to run the resend countdown. countingDown stops
 * typing in the account field from re-enabling the code button while the countdown runs.
 */
package com.quarinor.link.ui.me;

import com.quarinor.link.util.LocationUtil;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.ForgetContract;
import com.quarinor.link.presenter.account.ForgetPresenter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.SpanUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

import java.util.regex.Pattern;

public class ForgetPasswordActivity extends CheckAuthorizationCodeActivity implements
        View.OnClickListener, View.OnFocusChangeListener, ForgetContract.View2 {
    private static final String TAG = "ForgetPassword";
    private EditText phoneInput, smsCodeInput, passwordInput;
    private Button fetchSmsButton, resetButton;
    private TextView togglePasswordView;
    ForgetContract.Presenter presenter;
    boolean passwordVisible = false;
    /**
     * Each emptiness flag starts true to match the empty fields; countingDown is set by
     * onAccountNotFound and cleared by setButtonEnabled(true).
     */
    boolean phoneEmpty = true, smsEmpty = true, passwordEmpty = true, countingDown = false;
    private static final String languageCodeGerman = "de";
    private Pattern phonePattern = Pattern.compile("^1\\d{10}$");

    private View clearPhoneButton, clearSmsButton, clearPasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.forget_password);
        TitleBarHelper.setupDefaultTitleBar(this);

        initViews();
        // Created after initViews; the watchers added there change only local flags and views, so
        // text events before this line do not need the presenter.
        presenter = new ForgetPresenter(this);
        presenter.setSubscription(subscriptions);
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.find_phone_number);
        phoneInput.addTextChangedListener(new InputWatcher(InputWatcher.TYPE_PHONE));
        phoneInput.setOnFocusChangeListener(this);

        smsCodeInput = (EditText) findViewById(R.id.find_smscode);
        smsCodeInput.addTextChangedListener(new InputWatcher(InputWatcher.TYPE_SMS));
        smsCodeInput.setOnFocusChangeListener(this);

        passwordInput = (EditText) findViewById(R.id.find_password);
        passwordInput.addTextChangedListener(new InputWatcher(InputWatcher.TYPE_PASSWORD));
        passwordInput.setOnFocusChangeListener(this);

        clearPhoneButton = findViewById(R.id.iv_phone_edit_delete);
        clearSmsButton = findViewById(R.id.iv_sms_edit_delete);
        clearPasswordButton = findViewById(R.id.iv_password_edit_delete);

        fetchSmsButton = (Button) findViewById(R.id.btn_fetch_sms_code);
        togglePasswordView = (TextView) findViewById(R.id.tv_reset_show_password);

        clearPhoneButton.setOnClickListener(this);
        clearSmsButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        togglePasswordView.setOnClickListener(this);
        fetchSmsButton.setOnClickListener(this);

        resetButton = (Button) findViewById(R.id.reset_password);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Field values are read once here for the presenter calls.
        String phoneNumber = phoneInput.getText().toString();
        String smsCode = smsCodeInput.getText().toString();
        String password = passwordInput.getText().toString();

        int id = v.getId();
        if (id == R.id.reset_password) {
            // Checks run in the order account format, password validity, network, so only the
            // first failure is shown; the code field is not checked here, but the reset button
            // stays disabled while any field is empty.
            if (!AppUtils.isMailValid(phoneInput.getText().toString())) {
                ToastHelper.showToastRes(R.string.mail_address_error);
            } else if (!AppUtils.isPasswordValid(passwordInput.getText().toString())) {
                ToastHelper.showToastRes(R.string.password_length_error);
            } else if (!AppUtils.isNetworkAvailable()) {
                ToastHelper.showToastRes(R.string.please_check_net);
            } else {
                presenter.resetPassword(phoneNumber, smsCode, password);
            }
        } else if (id == R.id.btn_fetch_sms_code) {
            // Requesting a code only needs a valid account and a network.
            if (!AppUtils.isMailValid(phoneNumber)) {
                ToastHelper.showToastRes(R.string.mail_address_error);
            } else if (!AppUtils.isNetworkAvailable()) {
                ToastHelper.showToastRes(R.string.please_check_net);
            } else {
                presenter.sendSmsCode(phoneNumber);
            }
        } else if (id == R.id.tv_reset_show_password) {
            if (!passwordVisible) {
                // Showing the password uses the visible-password variation; hiding it restores the
                // text class with the password variation.
                passwordInput
                        .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisible = true;
                togglePasswordView.setText(R.string.login_register_password_hidden);
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordVisible = false;
                togglePasswordView.setText(R.string.login_register_password_show);
            }
            // Keeps the caret at the end of the text after the input type switch.
            AppUtils.moveCursorToEnd(passwordInput);
        } else if (id == R.id.iv_phone_edit_delete) {
            phoneInput.setText("");
        } else if (id == R.id.iv_sms_edit_delete) {
            smsCodeInput.setText("");
        } else if (id == R.id.iv_password_edit_delete) {
            passwordInput.setText("");
        }
    }

    @Override
    public void showMessage(int resId) {
        ToastHelper.showToastRes(resId);
    }

    @Override
    public void onResetSuccess() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The account text is handed to LoginActivity under the "phone_number" extra.
        intent.putExtra("phone_number", phoneInput.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        fetchSmsButton.setEnabled(enabled);
        // Disabling leaves the current label; enabling also sets the re-fetch label and ends the
        // countdown state, so the account watcher can toggle the button again.
        if (enabled) {
            fetchSmsButton.setText(getResources().getString(R.string.refeatch_code));
            countingDown = false;
        }
    }

    @Override
    public void setCountdownText(String lastSeconds) {
        // The resend string is a format with one slot for the remaining seconds.
        String stringFormat = getString(R.string.resend);
        String textToSet = String.format(stringFormat, lastSeconds);
        fetchSmsButton.setText(textToSet);

        // For German only, the part before the first newline is drawn at 0.9 of the size; a
        // formatted "A\nB" shrinks only "A", and text without a newline shrinks all of it.
        if (languageCodeGerman.equalsIgnoreCase(LocationUtil.getCurrentLanguage())) {
            String firstLine = textToSet.split("\n")[0];
            SpanUtils.setTextSizeSpanOnText(fetchSmsButton, firstLine, 0.9f);
        }
    }

    @Override
    public void onAccountNotFound() {
        // Set before sendEmailCode and countDown so the account watcher cannot re-enable the code
        // button during the countdown.
        countingDown = true;
        presenter.sendEmailCode(phoneInput.getText().toString());
        presenter.countDown();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change among the three fields recomputes all three clear buttons, since focus
        // leaving one field lands in another.
        updateClearButtons();
    }

    private void updateClearButtons() {
        // INVISIBLE hides a button but keeps its layout space.
        clearPhoneButton.setVisibility((phoneInput.hasFocus() && !phoneEmpty) ? View.VISIBLE : View.INVISIBLE);
        clearSmsButton.setVisibility((smsCodeInput.hasFocus() && !smsEmpty) ? View.VISIBLE : View.INVISIBLE);
        clearPasswordButton.setVisibility((passwordInput.hasFocus() && !passwordEmpty) ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateResetButton() {
        // Enabled only when all three fields have text; whether the content is valid is checked on
        // click.
        resetButton.setEnabled(!phoneEmpty && !smsEmpty && !passwordEmpty);
    }

    private class InputWatcher implements TextWatcher {
        private static final int TYPE_PHONE = 0;
        private static final int TYPE_SMS = 1;
        private static final int TYPE_PASSWORD = 2;

        private int mType;

        private InputWatcher(int type) {
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mType == TYPE_PHONE) {
                // The code button follows the account field's emptiness only while no countdown
                // runs.
                if (s.toString().length() > 0) {
                    phoneEmpty = false;
                    if (!countingDown) {
                        fetchSmsButton.setEnabled(true);
                    }
                } else {
                    phoneEmpty = true;
                    if (!countingDown) {
                        fetchSmsButton.setEnabled(false);
                    }
                }
            } else if (mType == TYPE_SMS) {
                // Code and password fields only update their emptiness flags.
                smsEmpty = s.length() == 0;
            } else {
                passwordEmpty = s.length() == 0;
            }
            // Every edit in any field refreshes the reset button and the clear buttons.
            updateResetButton();
            updateClearButtons();
        }
    }
}
