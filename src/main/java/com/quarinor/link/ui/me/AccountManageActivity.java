/*
 * Shows how the user signed in and offers three account actions. onCreate finds and wires the
 * views; onResume rereads the login type from AccountManager and refreshes the labels, so changes
 * made on the launched screens show on return. The password button opens ModifyPasswordActivity
 * when a mail address exists and BindPhoneActivity otherwise. The change-email row opens
 * CheckPhoneActivity, and exit asks for confirmation before jumping to LoginActivity.
 */
package com.quarinor.link.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;

/**
 * Shows the account login type and account actions.
 */
public class AccountManageActivity extends BaseActivity implements OnClickListener {

    Button modifyPasswordButton;
    View changeEmailView;
    EditText phoneEdit;
    AccountManager manager = AccountManager.getInstance();
    /**
     * Kept as a field so both the cancel callback and onDestroy can dismiss it.
     */
    PhiDeleteDialog exitDialog;
    /**
     * Refreshed on each resume. It is matched against "mail", "google", "facebook" and "qq"; any
     * other non-empty value is treated as WeChat.
     */
    String loginType;
    TextView userTipsView;
    TextView clickTipsView;
    TextView thirdPartyTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manage);
        TitleBarHelper.setupTitleBarWithBack(this, R.string.account_manage);
        TitleBarHelper.setupTitleBarWithBackColor(this, R.string.account_manage, Color.BLACK);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate so a login change made on another screen is picked up
        // on return.
        loginType = manager.getQuarinorUserType();
        initData();
    }

    /**
     * When a mail address exists it replaces the phone number put in the field by initViews. For
     * google and facebook the extra rows depend on a mail address; for qq and the WeChat fallback
     * they depend on a phone number. An empty login type leaves every view as inflated.
     */
    private void initData() {
        if (!TextUtils.isEmpty(manager.getMailAddress())) {
            phoneEdit.setText(manager.getMailAddress());
        }
        if (!TextUtils.isEmpty(loginType)) {
            // Mail login only hides the third-party tip; the click tip, change-email row and
            // button text stay as inflated.
            if (loginType.equals("mail")) {
                userTipsView.setText(R.string.use_mail);
                thirdPartyTipsView.setVisibility(View.GONE);
            } else if (loginType.equals("google")) {
                userTipsView.setText(R.string.use_google);
                if (!TextUtils.isEmpty(manager.getMailAddress())) {
                    thirdPartyTipsView.setVisibility(View.GONE);
                    clickTipsView.setVisibility(View.VISIBLE);
                    changeEmailView.setVisibility(View.VISIBLE);
                    modifyPasswordButton.setText(R.string.modify_password);
                } else {
                    thirdPartyTipsView.setVisibility(View.VISIBLE);
                    clickTipsView.setVisibility(View.GONE);
                    changeEmailView.setVisibility(View.GONE);
                    modifyPasswordButton.setText(R.string.add);
                }
            } else if (loginType.equals("facebook")) {
                userTipsView.setText(R.string.use_facebook);
                if (!TextUtils.isEmpty(manager.getMailAddress())) {
                    thirdPartyTipsView.setVisibility(View.GONE);
                    clickTipsView.setVisibility(View.VISIBLE);
                    changeEmailView.setVisibility(View.VISIBLE);
                    modifyPasswordButton.setText(R.string.modify_password);
                } else {
                    thirdPartyTipsView.setVisibility(View.VISIBLE);
                    clickTipsView.setVisibility(View.GONE);
                    changeEmailView.setVisibility(View.GONE);
                    modifyPasswordButton.setText(R.string.add);
                }
            } else if (loginType.equals("qq")) {
                userTipsView.setText(R.string.use_qq);
                // QQ accounts are checked for a phone number instead of a mail address.
                if (!TextUtils.isEmpty(manager.getPhoneNumber())) {
                    thirdPartyTipsView.setVisibility(View.GONE);
                    clickTipsView.setVisibility(View.VISIBLE);
                    changeEmailView.setVisibility(View.VISIBLE);
                    modifyPasswordButton.setText(R.string.modify_password);
                } else {
                    thirdPartyTipsView.setVisibility(View.VISIBLE);
                    clickTipsView.setVisibility(View.GONE);
                    changeEmailView.setVisibility(View.GONE);
                    modifyPasswordButton.setText(R.string.add);
                }
            } else {
                userTipsView.setText(R.string.use_wechat);
                if (!TextUtils.isEmpty(manager.getPhoneNumber())) {
                    thirdPartyTipsView.setVisibility(View.GONE);
                    clickTipsView.setVisibility(View.VISIBLE);
                    changeEmailView.setVisibility(View.VISIBLE);
                    modifyPasswordButton.setText(R.string.modify_password);
                } else {
                    thirdPartyTipsView.setVisibility(View.VISIBLE);
                    clickTipsView.setVisibility(View.GONE);
                    changeEmailView.setVisibility(View.GONE);
                    modifyPasswordButton.setText(R.string.add);
                }
            }
        }
    }

    private void initViews() {
        modifyPasswordButton = (Button) findViewById(R.id.modify_password);
        modifyPasswordButton.setOnClickListener(this);

        changeEmailView = (View) findViewById(R.id.change_email);
        changeEmailView.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.use_phone);

        Button exitApp = (Button) findViewById(R.id.exit_app);
        exitApp.setOnClickListener(this);

        // Initial field value; initData may overwrite it with the mail address on resume.
        String phone = AccountManager.getInstance(this).getPhoneNumber();
        phoneEdit.setText(phone);

        userTipsView = (TextView) findViewById(R.id.user_tips);
        clickTipsView = (TextView) findViewById(R.id.click_tips);
        thirdPartyTipsView = (TextView) findViewById(R.id.third_party_tips);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_password:
                // The target depends only on whether a mail address exists, whatever the login
                // type. A QQ user with a phone number but no mail address still goes to
                // BindPhoneActivity.
                if (!TextUtils.isEmpty(manager.getMailAddress())) {
                    startActivity(new Intent(AccountManageActivity.this, ModifyPasswordActivity.class));
                } else {
                    startActivity(new Intent(AccountManageActivity.this, BindPhoneActivity.class));
                }
                break;
            case R.id.change_email:
                startActivity(new Intent(AccountManageActivity.this, CheckPhoneActivity.class));
                break;
            case R.id.exit_app:
                exitDialog = new PhiDeleteDialog(this);
                exitDialog.setTitle(getResources().getString(R.string.account_exit));
                exitDialog.setMessage(getResources().getString(R.string.account_exit_msg));
                exitDialog.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.syn_text_color,
                        new PhiDeleteDialog.OnLeftGuideClickListener() {
                            @Override
                            public void onLeftGuideClick() {
                                exitDialog.dismiss();
                            }
                        });
                exitDialog.setRightButtonWithColor(getResources().getString(R.string.ok), R.color.main_page_selected,
                        new PhiDeleteDialog.OnRightGuideClickListener() {

                            @Override
                            public void onRightGuideClick() {
                                // Confirm jumps to the login screen without dismissing the dialog
                                // here; onDestroy dismisses it.
                                AppUtils.jumpToActivity(AccountManageActivity.this, LoginActivity.class);
                            }
                        });
                exitDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog before the activity goes away keeps its window from outliving the
        // activity.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

}
