/*
 * Signs the user in with an email address and password, or through Google and Facebook buttons
 * that delegate to the presenter. Two text watchers keep usernameEmpty and passwordEmpty in step
 * with the fields, and the login button is enabled only while both fields hold text; the same
 * flags plus focus decide whether each clear button shows. A phone number passed in the intent
 * extra prefills the username and empties the password, both on a new intent and on every resume.
 * The presenter reports back through the View2 callbacks, which open the main page or the
 * person-info screen and finish this activity.
 */
package com.quarinor.link.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.LoginContract;
import com.quarinor.link.presenter.account.LoginPresenter;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.me.info.PersonInfoSettingActivity;
import com.quarinor.link.ui.me.register.RegisterActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

public class LoginActivity extends CheckAuthorizationCodeActivity implements View.OnClickListener,
        View.OnFocusChangeListener, LoginContract.View2 {
    /**
     * Intent extra key. A non-empty value is copied into the username field and the password is
     * cleared.
     */
    public static final String EXTRA_PHONE_NUMBER = "phone_number";

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * TEXT_SIZE and HINT_TEXT_SIZE are both 16, so the size switch in the watchers leaves the size
     * unchanged.
     */
    private static final int TEXT_SIZE = 16;
    private static final int HINT_TEXT_SIZE = 16;
    ImageButton googleButton;
    ImageButton facebookButton;
    EditText usernameInput;
    private View usernameDeleteButton;
    EditText passwordInput;
    private View passwordDeleteButton;
    TextView showPasswordButton;
    Button loginButton;
    LoginContract.Presenter loginPresenter;
    /**
     * True while the password is shown as plain text; the show-password button flips it.
     */
    boolean passwordVisible = false;
    /**
     * Both flags start true to match the empty fields, so the form counts as incomplete until each
     * watcher reports text.
     */
    private boolean usernameEmpty = true;
    private boolean passwordEmpty = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_login);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setSubscription(subscriptions);
        initViews();
        // Third-party setup runs after the presenter is assigned, because initThirdPartyLogin
        // calls into it.
        initThirdPartyLogin();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.register_tv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.forget_password)).setOnClickListener(this);
        TitleBarHelper.setupTitleBarNavigate(this, LoginRigisterActivity.class);
        loginButton = (Button) findViewById(R.id.btn_login_phone_login);
        loginButton.setOnClickListener(this);

        usernameInput = (EditText) findViewById(R.id.login_username);
        usernameInput.setOnFocusChangeListener(this);

        passwordInput = (EditText) findViewById(R.id.login_password);

        passwordInput.setOnFocusChangeListener(this);

        usernameDeleteButton = findViewById(R.id.iv_name_edit_delete);
        usernameDeleteButton.setOnClickListener(this);

        passwordDeleteButton = findViewById(R.id.iv_password_edit_delete);
        passwordDeleteButton.setOnClickListener(this);

        // After every edit the watcher recomputes usernameEmpty, then the login button state
        // (enabled only when both flags are false), then the clear buttons.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    usernameEmpty = false;
                } else {
                    usernameEmpty = true;
                }
                if (passwordEmpty || usernameEmpty) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
                if (!usernameEmpty) {
                    usernameInput.setTextSize(TEXT_SIZE);
                } else {
                    usernameInput.setTextSize(HINT_TEXT_SIZE);
                }
                updateDeleteButtons();
            }
        });

        // Unlike the username watcher, this one also drives the show-password button. The button
        // stays visible either way but is disabled while the password is empty.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    passwordEmpty = false;
                    showPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    passwordEmpty = true;
                    showPasswordButton.setVisibility(View.VISIBLE);
                }
                if (passwordEmpty || usernameEmpty) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
                if (passwordEmpty) {
                    showPasswordButton.setEnabled(false);
                    passwordInput.setTextSize(HINT_TEXT_SIZE);
                } else {
                    showPasswordButton.setEnabled(true);
                    passwordInput.setTextSize(TEXT_SIZE);
                }
                updateDeleteButtons();
            }
        });

        // Looked up after the password watcher is attached but before any password text is set,
        // since that watcher dereferences this field.
        showPasswordButton = (TextView) findViewById(R.id.tv_login_show_password);
        showPasswordButton.setVisibility(View.VISIBLE);
        showPasswordButton.setEnabled(false);
        showPasswordButton.setOnClickListener(this);

        // A bound phone number prefills the username. Through the username watcher this clears
        // usernameEmpty, but login stays disabled until a password is typed.
        if (loginPresenter.isPhoneBound()) {
            usernameInput.setText(loginPresenter.getPhoneNumber());
            AppUtils.moveCursorToEnd(usernameInput);
        }
    }

    /**
     * getIntent() is replaced here through setIntent, so onResume reads the latest intent's
     * extra.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // Prefills the username, puts the cursor at its end and focuses an emptied password field,
        // so only the password needs typing. onResume repeats the same steps after this.
        String phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
        if (!TextUtils.isEmpty(phoneNumber)) {
            usernameInput.setText(phoneNumber);
            AppUtils.moveCursorToEnd(usernameInput);
            passwordInput.requestFocus();
            passwordInput.setText("");
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Reads getIntent(), which onNewIntent replaces, so a resume after a new intent uses that
        // intent's number. This activity never removes the extra, so every resume clears any
        // password typed so far.
        String phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        if (!TextUtils.isEmpty(phoneNumber)) {
            usernameInput.setText(phoneNumber);
            AppUtils.moveCursorToEnd(usernameInput);
            passwordInput.requestFocus();
            passwordInput.setText("");
        }
    }

    /**
     * Back always opens LoginRigisterActivity and finishes, rather than returning to whichever
     * screen started this one.
     */
    @Override public void onBackPressed() {
        startActivity(new Intent(this, LoginRigisterActivity.class));
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil2.debug(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Results are passed to the presenter before the superclass sees them.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initThirdPartyLogin() {
        loginPresenter.initThirdPartyLogin();
        googleButton = (ImageButton) findViewById(R.id.login_google);
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loginPresenter.loginGoogle();
            }
        });

        facebookButton = (ImageButton) findViewById(R.id.login_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loginPresenter.loginFacebook();
            }
        });
    }

    @Override public void showMessage(int resId) {
        ToastHelper.showToastRes(resId);
    }

    @Override public void onLoginSuccess() {
        startActivity(new Intent(LoginActivity.this, MainPageActivity.class));
        finish();
    }

    /**
     * For this callback the activity opens PersonInfoSettingActivity and finishes.
     */
    @Override public void dismissLoading() {
        startActivity(new Intent(LoginActivity.this, PersonInfoSettingActivity.class));
        finish();
    }

    @Override public BaseFragmentActivity getBaseActivity() {
        return this;
    }

    @Override public void showLoadingDialog() {
        // Shows a progress dialog with an empty title and message.
        AppUtils.showProgressDialog(LoginActivity.this, "", "");
    }

    @Override public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.iv_name_edit_delete:
            usernameInput.setText("");
            break;
        case R.id.iv_password_edit_delete:
            passwordInput.setText("");
            break;
        case R.id.tv_login_show_password:
            // Toggling swaps the input type between visible and hidden password text and sets the
            // button label to the opposite action. The cursor is then moved to the end of the
            // text.
            if (!passwordVisible) {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisible = true;
                showPasswordButton.setText(R.string.login_register_password_hidden);
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordVisible = false;
                showPasswordButton.setText(R.string.login_register_password_show);
            }
            AppUtils.moveCursorToEnd(passwordInput);
            break;
        case R.id.btn_login_phone_login:
            // The username must pass the email check and the network must be up. Otherwise a toast
            // is shown and the presenter is not called; the leading true is passed straight to
            // loginWithMail.
            if (!AppUtils.isMailValid(usernameInput.getText().toString())) {
                ToastHelper.showToastRes(R.string.mail_address_error);
            } else {
                if (!AppUtils.isNetworkAvailable()) {
                    ToastHelper.showToastRes(R.string.please_check_net);
                } else {
                    loginPresenter.loginWithMail(true, usernameInput.getText().toString(), passwordInput.getText().toString());
                }
            }
            break;
        case R.id.register_tv:
            // Registration opens only when the network is available; otherwise a short toast
            // appears. Forgot-password below opens without a network check.
            if (AppUtils.isNetworkAvailable()) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            } else {
                ToastHelper.showToast(this, getResources().getString(R.string.net_unaviable),
                        Toast.LENGTH_SHORT);
            }
            break;
        case R.id.forget_password:
            startActivity(new Intent(this, ForgetPasswordActivity.class));
            break;
        default:
            break;
        }
    }

    /**
     * A focus change in either field re-evaluates both clear buttons.
     */
    @Override public void onFocusChange(View v, boolean hasFocus) {
        updateDeleteButtons();
    }

    private void updateDeleteButtons() {
        // set button isShown
        usernameDeleteButton.setVisibility(usernameInput.hasFocus() && !usernameEmpty ? View.VISIBLE : View.INVISIBLE);
        // A clear button shows only while its field has focus and holds text. INVISIBLE keeps the
        // button's layout space, so the fields do not shift when it toggles.
        passwordDeleteButton.setVisibility(passwordInput.hasFocus() && !passwordEmpty ? View.VISIBLE : View.INVISIBLE);
    }
}
