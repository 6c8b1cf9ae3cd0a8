/*
 * Screen for changing the account password. One watcher per text field records whether that field
 * is empty, enables the field's show/hide icon once it has text, and enables the submit button
 * only when all three fields have text. On submit, the inputs are checked locally first, then
 * network availability is checked, and only then are the old and new passwords handed to the
 * presenter. The presenter reports back through showStatusCode and onPasswordModified. The
 * presenter is created and given the activity's subscriptions before any listener is attached, so
 * no click can reach a null presenter.
 */
package com.quarinor.link.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.presenter.account.ModifyPasswordContract;
import com.quarinor.link.presenter.account.ModifyPasswordPresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

/**
 * Handles clicks for the three visibility icons itself, while the submit button gets its own
 * anonymous listener.
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener,
        ModifyPasswordContract.View2 {

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    Button confirmButton;
    ModifyPasswordContract.Presenter presenter;
    /**
     * Show/hide state for each field, flipped by onClick. These start false because the fields
     * start with masked input.
     */
    boolean oldPasswordVisible = false;
    boolean newPasswordVisible = false;
    boolean confirmPasswordVisible = false;
    /**
     * These start true because the fields begin empty. afterTextChanged keeps them current, and
     * the submit button is enabled only while all three are false.
     */
    boolean oldPasswordEmpty = true;
    boolean newPasswordEmpty = true;
    boolean confirmPasswordEmpty = true;
    ImageView oldDisplayImg;
    ImageView newDisplayImg;
    ImageView confirmDisplayImg;

    /**
     * Passed to setTextSize(float), which reads the number in scaled pixels.
     */
    private static final int TEXT_SIZE_ENABLED = 16;
    private static final int TEXT_SIZE_UNUSED = 13;
    private static final int TEXT_SIZE_EMPTY = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password);
        TitleBarHelper.setupTitleBarWithBackColor(this, R.string.modify_password, Color.BLACK);
        presenter = new ModifyPasswordPresenter(this);
        // Registers the presenter with the subscription container held by BaseActivity.
        presenter.setSubscription(subscriptions);
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_modify);
        // Each watcher keeps its own EditText so afterTextChanged can tell by id which field
        // changed.
        oldPasswordEdit.addTextChangedListener(new PasswordTextWatcher(oldPasswordEdit));
        newPasswordEdit = (EditText) findViewById(R.id.new_password_modify);
        newPasswordEdit.addTextChangedListener(new PasswordTextWatcher(newPasswordEdit));
        confirmPasswordEdit = (EditText) findViewById(R.id.new_password_confirm_modify);
        confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher(confirmPasswordEdit));
        confirmButton = (Button) findViewById(R.id.modify_password_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // check input
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();
                // Validation runs before the network check, so a bad input shows its own message
                // even while offline.
                if (validateInputs(oldPassword, newPassword, confirmPassword)) {
                    if (!AppUtils.isNetworkAvailable()) {
                        ToastHelper.showToastRes(R.string.please_check_net);
                        return;
                    }
                    // Only the old and new passwords are sent; the confirmation is used only for
                    // the local match check.
                    presenter.modifyPassword(oldPassword, newPassword);
                }
            }

        });
        oldDisplayImg = (ImageView) findViewById(R.id.old_pwd_display_img);
        newDisplayImg = (ImageView) findViewById(R.id.new_pwd_display_img);
        confirmDisplayImg = (ImageView) findViewById(R.id.new_pwd_display_con_img);
        oldDisplayImg.setOnClickListener(this);
        newDisplayImg.setOnClickListener(this);
        confirmDisplayImg.setOnClickListener(this);

        // The icons start disabled to match the empty fields; the watcher enables each one as soon
        // as its field has text.
        confirmDisplayImg.setEnabled(false);
        newDisplayImg.setEnabled(false);
        oldDisplayImg.setEnabled(false);
    }

    /**
     * validate the password input.
     *
     * @param oldPassword     old password
     * @param newPassword     new password
     * @param confirmPassword new password input again
     * @return is the password valid
     */
    private boolean validateInputs(String oldPassword, String newPassword, String confirmPassword) {
        // Checks run in order, and the first failure shows its toast and returns false. For
        // example, if the new password is "abc123" and the confirmation is "abc124", the format
        // check passes and the mismatch message is shown. Emptiness of the old password is not
        // checked here, because the button stays disabled until that field has text.
        if (!AppUtils.isPasswordValid(newPassword)) {
            ToastHelper.showToastRes(R.string.password_length_error);
        } else if (!newPassword.equals(confirmPassword)) {
            ToastHelper.showToastRes(R.string.password_confirm_error);
        } else if (oldPassword.equals(newPassword)) {
            ToastHelper.showToastRes(R.string.password_same);
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Each case flips the flag, swaps the input type and icon together, and then keeps the
        // cursor at the end of the existing text.
        switch (v.getId()) {
            case R.id.old_pwd_display_img:
                if (!oldPasswordVisible) {
                    // Shown state: the visible-password variation plus the icon display_password.
                    // The hidden state below returns to a text-class password input with
                    // display_password_disable.
                    oldPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordVisible = true;
                    oldDisplayImg.setImageDrawable(getResources().getDrawable(R.drawable.display_password));
                } else {
                    oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordVisible = false;
                    oldDisplayImg.setImageDrawable(getResources().getDrawable(R.drawable.display_password_disable));
                }
                AppUtils.moveCursorToEnd(oldPasswordEdit);
                break;
            case R.id.new_pwd_display_img:
                if (!newPasswordVisible) {
                    newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordVisible = true;
                    newDisplayImg.setImageDrawable(getResources().getDrawable(R.drawable.display_password));
                } else {
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordVisible = false;
                    newDisplayImg.setImageDrawable(getResources().getDrawable(R.drawable.display_password_disable));
                }
                AppUtils.moveCursorToEnd(newPasswordEdit);
                break;
            case R.id.new_pwd_display_con_img:
                if (!confirmPasswordVisible) {
                    confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordVisible = true;
                    confirmDisplayImg.setImageDrawable(getResources().getDrawable(R.drawable.display_password));
                } else {
                    confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordVisible = false;
                    confirmDisplayImg.setImageDrawable(getResources().getDrawable(R.drawable.display_password_disable));
                }
                AppUtils.moveCursorToEnd(confirmPasswordEdit);
                break;
            default:
                break;
        }
    }

    @Override
    public void showStatusCode(int action) {
        ToastHelper.showToastRes(action);
        if (action == R.string.modify_password_success) {
            finish();
        }
    }

    @Override
    public void onPasswordModified() {
        // The phone number is read from AccountManager and put on the intent before
        // AppUtils.logout runs.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("phone_number", AccountManager.getInstance().getPhoneNumber());
        startActivity(intent);
        AppUtils.logout();
        this.finish();
    }

    /**
     * password watcher.
     */
    class PasswordTextWatcher implements TextWatcher {
        View mView;

        public PasswordTextWatcher(View v) {
            super();
            mView = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The field has text: mark it filled, enable its visibility icon and use the normal
            // text size.
            if (editable.toString().length() > 0) {
                if (mView.getId() == R.id.old_password_modify) {
                    oldPasswordEmpty = false;
                    oldDisplayImg.setEnabled(true);
                    oldPasswordEdit.setTextSize(TEXT_SIZE_ENABLED);
                } else if (mView.getId() == R.id.new_password_modify) {
                    newPasswordEmpty = false;
                    newDisplayImg.setEnabled(true);
                    newPasswordEdit.setTextSize(TEXT_SIZE_ENABLED);
                } else if (mView.getId() == R.id.new_password_confirm_modify) {
                    confirmPasswordEmpty = false;
                    confirmDisplayImg.setEnabled(true);
                    confirmPasswordEdit.setTextSize(TEXT_SIZE_ENABLED);
                }
            } else {
                // The field was cleared: mark it empty and disable its icon.
                if (mView.getId() == R.id.old_password_modify) {
                    oldPasswordEmpty = true;
                    oldDisplayImg.setEnabled(false);
                    oldPasswordEdit.setTextSize(TEXT_SIZE_ENABLED);
                } else if (mView.getId() == R.id.new_password_modify) {
                    newPasswordEmpty = true;
                    newDisplayImg.setEnabled(false);
                    newPasswordEdit.setTextSize(TEXT_SIZE_EMPTY);
                } else if (mView.getId() == R.id.new_password_confirm_modify) {
                    confirmPasswordEmpty = true;
                    confirmDisplayImg.setEnabled(false);
                    confirmPasswordEdit.setTextSize(TEXT_SIZE_ENABLED);
                }
            }

            // Recomputed on every edit from all three flags. For example, with text in the old and
            // new fields but an empty confirmation, the button stays disabled.
            if (!oldPasswordEmpty && !newPasswordEmpty && !confirmPasswordEmpty) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    }
}
