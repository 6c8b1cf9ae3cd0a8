/*
 * Handles sign-up with a mail address, a mailed verification code and a password, plus Google and
 * Facebook sign-in through the presenter. A text watcher per field records which fields are empty
 * and drives the register button and the clear icons. The fetch button starts a request, and
 * onVerifySuccess then sends the mail code and starts the presenter's countdown. While counting is
 * true the watcher leaves the fetch button alone, and setSendEnabled(true) ends that state. Field
 * and network checks run before each presenter request, and an existing account leads to a dialog
 * that hands the address to the login screen.
 */
package com.quarinor.link.ui.me.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.RegisterContract;
import com.quarinor.link.presenter.account.RegisterPresenterImpl;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.me.CheckAuthorizationCodeActivity;
import com.quarinor.link.ui.me.LoginActivity;
import com.quarinor.link.ui.me.agreement.UserLicenseActivity;
import com.quarinor.link.ui.me.info.InfoNicknameFragment;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.RemoteUrls;
import com.quarinor.link.util.SpanUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;

import java.util.regex.Pattern;

/**
 * Register UI client for sign-up with a mail address.
 */
public class RegisterActivity extends CheckAuthorizationCodeActivity implements View.OnClickListener,
        View.OnFocusChangeListener, RegisterContract.RegisterView {
    /**
     * the language code of German
     */
    private static final String GERMAN_LANGUAGE_CODE = "de";
    /**
     * Clear icons for the mail, code and password fields; each shows only while its field has
     * focus and holds text.
     */
    private View phoneDeleteView;
    private View smsDeleteView;
    private View passwordDeleteView;
    private TextView showPasswordText;

    Button fetchSmsButton;
    EditText mailAddressEdit;
    EditText smsCodeEdit;
    EditText passwordEdit;
    Button registerDoneButton;
    RegisterContract.RegisterPresenter registerPresenter;


    /**
     * Tracks the password toggle and flips together with the input type and the toggle label.
     */
    boolean passwordVisible = false;

    /**
     * Empty flags kept by FieldTextWatcher, where phoneEmpty belongs to the mail field. All start
     * true because the fields start empty.
     */
    private boolean phoneEmpty = true;
    private boolean smsEmpty = true;
    private boolean passwordEmpty = true;
    /**
     * True from onVerifySuccess until setSendEnabled(true) or resetFetchButton. While it is set,
     * typing in the mail field does not change the fetch button's enabled state.
     */
    boolean counting = false;

    Pattern phonePattern = Pattern.compile("^1\\d{10}$");

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.register);
        registerPresenter = new RegisterPresenterImpl(this);
        registerPresenter.setSubscription(subscriptions);
        TitleBarHelper.setupDefaultTitleBar(this);
        // Runs before initViews: the presenter prepares third-party login, and the Google and
        // Facebook buttons are wired to it.
        initThirdPartyLogin();

        initViews();
    }

    private void initViews() {
        mailAddressEdit = (EditText) findViewById(R.id.mail_address);
        // Each field gets its own watcher, whose type constant says which empty flag it updates.
        mailAddressEdit.addTextChangedListener(new FieldTextWatcher(FieldTextWatcher.TYPE_MAIL));
        mailAddressEdit.setOnFocusChangeListener(this);
        smsCodeEdit  = (EditText) findViewById(R.id.sms_code);
        smsCodeEdit.addTextChangedListener(new FieldTextWatcher(FieldTextWatcher.TYPE_SMS));
        smsCodeEdit.setOnFocusChangeListener(this);
        passwordEdit = (EditText) findViewById(R.id.password);
        passwordEdit.addTextChangedListener(new FieldTextWatcher(FieldTextWatcher.TYPE_PASSWORD));
        passwordEdit.setOnFocusChangeListener(this);
        phoneDeleteView  = findViewById(R.id.iv_phone_edit_delete);
        smsDeleteView    = findViewById(R.id.iv_sms_edit_delete);
        passwordDeleteView = findViewById(R.id.iv_password_edit_delete);

        fetchSmsButton = (Button) findViewById(R.id.btn_fetch_sms_code);
        fetchSmsButton.setOnClickListener(this);
        showPasswordText = (TextView) findViewById(R.id.tv_login_show_password);

        phoneDeleteView.setOnClickListener(this);
        smsDeleteView.setOnClickListener(this);
        passwordDeleteView.setOnClickListener(this);
        showPasswordText.setOnClickListener(this);
        fetchSmsButton.setOnClickListener(this);
        registerDoneButton = (Button) findViewById(R.id.register_done);
        registerDoneButton.setOnClickListener(this);
		// Opens the agreement screen with the agreement URL for the current language and a title,
		// under the "URL" and "TITLE" extras.
		findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				Intent intentUserAgreement = new Intent(RegisterActivity.this, UserLicenseActivity.class);
				intentUserAgreement.putExtra("URL", RemoteUrls.getUserAgreementUrl(LocationUtil
                        .getCurrentLanguage()));
				intentUserAgreement.putExtra("TITLE",
                        getResources().getString(R.string.quarinor_agreement));
				startActivity(intentUserAgreement);
			}
		});
    }

    private void initThirdPartyLogin() {
        registerPresenter.initThirdPartyLogin();
        ((ImageButton) findViewById(R.id.login_google)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPresenter.loginWithGoogle();
            }
        });
        ((ImageButton) findViewById(R.id.login_facebook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPresenter.loginWithFacebook();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The address is checked with AppUtils.isMailValid and the network is checked before
            // the presenter is asked to start. The mail code itself is sent later, from
            // onVerifySuccess.
            case R.id.btn_fetch_sms_code:
                String mailAddress = mailAddressEdit.getText().toString();
                if (!AppUtils.isMailValid(mailAddress)) {
                    ToastHelper.showToastRes(R.string.mail_address_error);
                } else {
                    if (AppUtils.isNetworkAvailable()) {
                        registerPresenter.sendPhoneCode(mailAddress);
                    } else {
                        ToastHelper.showToastRes(R.string.please_check_net);
                    }
                }
                break;
            // Checks run in the order mail, password, network, and the first failure shows its
            // toast and stops. The code is passed as typed; its only check is the non-empty state
            // that enables this button.
            case R.id.register_done:
                if (!AppUtils.isMailValid(mailAddressEdit.getText().toString())) {
                    ToastHelper.showToastRes(R.string.mail_address_error);
                } else if (!AppUtils.isPasswordValid(passwordEdit.getText().toString())) {
                    ToastHelper.showToastRes(R.string.password_length_error);
                } else {
                    if (AppUtils.isNetworkAvailable()) {
                        registerPresenter.registerByMail(mailAddressEdit.getText().toString(), passwordEdit.getText()
                                        .toString(),
                                smsCodeEdit.getText().toString());
                    } else {
                        ToastHelper.showToastRes(R.string.please_check_net);
                    }
                }
                break;
            case R.id.tv_login_show_password:
                // The toggle swaps between a visible-password type and a masked text type, then
                // moves the cursor to the end of the text.
                if (!passwordVisible) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                    showPasswordText.setText(R.string.login_register_password_hidden);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT   |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                    showPasswordText.setText(R.string.login_register_password_show);
                }
                AppUtils.moveCursorToEnd(passwordEdit);
                break;
            // Clearing a field with setText("") triggers its watcher, which sets the empty flag
            // and updates the button and icons.
            case R.id.iv_phone_edit_delete:
                mailAddressEdit.setText("");
                break;
            case R.id.iv_sms_edit_delete:
                smsCodeEdit.setText("");
                break;
            case R.id.iv_password_edit_delete:
                passwordEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        fetchSmsButton.setEnabled(enabled);
        if (enabled){
            fetchSmsButton.setText(getResources().getString(R.string.refeatch_code));
            counting = false;
        }
    }

    @Override
    public void setCountdownText(String time) {
        // Fills the countdown value into the resend string. For German, the text up to the first
        // line break, or the whole text if there is none, is drawn at 0.9 times its size.
        String sequence=String.format(getString(R.string.resend), time);
        fetchSmsButton.setText(sequence);
        String language = LocationUtil.getCurrentLanguage();
        if (GERMAN_LANGUAGE_CODE.equalsIgnoreCase(language)) {
            String[] strings = sequence.split("\n");
            SpanUtils.setTextSizeSpanOnText(fetchSmsButton,strings[0],0.9f);
        }
    }

    public void resetFetchButton() {
        fetchSmsButton.setText(getResources().getString(R.string.refeatch_code));
        counting = false;
    }

    @Override
    public void onMailRegistered() {
        startActivity(new Intent(this, InfoNicknameFragment.class));
        finish();
    }

    @Override
    public void onVerifySuccess() {
        // Set before the countdown starts, so the mail watcher stops touching the fetch button
        // meanwhile. The code goes to the address in the field when this callback runs.
        counting = true;
        registerPresenter.sendMailCode(mailAddressEdit.getText().toString());
        registerPresenter.countDown();
    }

    @Override
    public void onAccountExists() {

        // Cancel only dismisses. The login button opens the login screen with the typed address
        // under the "phone_number" extra and finishes this Activity.
        final PhiDeleteDialog dialog = new PhiDeleteDialog(this);
        dialog.setTitle(getResources().getString(R.string.login_tips));
        dialog.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.syn_text_color,
                new PhiDeleteDialog.OnLeftGuideClickListener() {

                    @Override
                    public void onLeftGuideClick() {
                        dialog.dismiss();
                    }
                });

        dialog.setRightButtonWithColor(getResources().getString(R.string.please_login), R.color.main_page_selected,
                new PhiDeleteDialog.OnRightGuideClickListener() {

                    @Override
                    public void onRightGuideClick() {
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        intent.putExtra("phone_number", mailAddressEdit.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the base class has handled it.
        registerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showStatusCode(int statusCode) {
        // statusCode is used as a string resource id.
        ToastHelper.showToastRes(statusCode);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes refresh only the clear icons, since the register button does not depend on
        // focus.
        updateDeleteIcons();
    }

    /**
     * Checks the trimmed mail field with isMailValid, while the click handlers pass the address
     * untrimmed.
     */
    public boolean isPhoneValid() {
        return AppUtils.isMailValid(mailAddressEdit.getText().toString().trim());
    }

    /**
     * Per-field watcher in which only afterTextChanged does work.
     */
    private class FieldTextWatcher implements TextWatcher {
        private static final int TYPE_MAIL = 0;
        private static final int TYPE_SMS = 1;
        private static final int TYPE_PASSWORD = 2;

        private int mType;

        private FieldTextWatcher(int type) {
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
            // For the mail field, text enables the fetch button and emptiness disables it, but
            // only when no countdown is running. Clearing the address mid-countdown therefore
            // leaves the button as the countdown set it.
            if (mType == TYPE_MAIL) {
                if (s.toString().length() > 0) {
                    phoneEmpty = false;
                    if (!counting) {
                        fetchSmsButton.setEnabled(true);
                    }
                } else {
                    phoneEmpty = true;
                    if (!counting) {
                        fetchSmsButton.setEnabled(false);
                    }
                }
            } else if (mType == TYPE_SMS) {
                smsEmpty = s.length() == 0;
            } else {
                passwordEmpty = s.length() == 0;
            }
            // Every change refreshes both the register button and the clear icons.
            updateRegisterButton();
            updateDeleteIcons();
        }
    }

    private void updateDeleteIcons() {
        // An icon is hidden when its field lacks focus or is empty; INVISIBLE keeps its space in
        // the layout.
        phoneDeleteView.setVisibility(!mailAddressEdit.hasFocus() || phoneEmpty ? View.INVISIBLE : View.VISIBLE);
        smsDeleteView.setVisibility(!smsCodeEdit.hasFocus() || smsEmpty ? View.INVISIBLE : View.VISIBLE);
        passwordDeleteView.setVisibility(!passwordEdit.hasFocus() || passwordEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateRegisterButton() {
        // Enabled only when all three fields have text; validity is checked later, on click.
        registerDoneButton.setEnabled(!phoneEmpty && !smsEmpty && !passwordEmpty);
    }

    @Override
    public BaseFragmentActivity getActivity() {
        return this;
    }
}
