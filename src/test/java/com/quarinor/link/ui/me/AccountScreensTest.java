package com.quarinor.link.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.me.info.PersonInfoSettingActivity;
import com.quarinor.link.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Logging out and in, a wrong password, resetting and changing the password, a Google login and
 * binding a mail to it, and a failed WeChat login, each through its screens.
 */
public class AccountScreensTest extends ScreenTest {

    @Test
    public void logOutThenLogInAgain() throws Exception {
        String mail = signedIn();
        AccountManageActivity manage = start(AccountManageActivity.class, new Intent());
        click(manage, R.id.exit_app);
        pressDialog(com.quarinor.widgets.R.id.right);
        started(manage, LoginActivity.class);
        assertFalse(AccountManager.getInstance().isLoggedIn());

        logIn(mail, "secret12", MainPageActivity.class);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(mail, AccountManager.getInstance().getMailAddress());
    }

    @Test
    public void aWrongPasswordShowsItsMessage() throws Exception {
        String mail = register("secret12");
        final LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_username, mail);
        type(login, R.id.login_password, "secret99");
        click(login, R.id.btn_login_phone_login);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return string(R.string.password_error).equals(toast());
            }
        });
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void resetThePasswordByAMailCode() throws Exception {
        String mail = register("secret12");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.find_phone_number, mail);
        String before = mailCode(mail);
        click(forget, R.id.btn_fetch_sms_code);
        type(forget, R.id.find_smscode, newMailCode(mail, before));
        type(forget, R.id.find_password, "newpass34");
        click(forget, R.id.reset_password);
        Intent back = started(forget, LoginActivity.class);
        assertEquals(mail, back.getStringExtra(LoginActivity.EXTRA_PHONE_NUMBER));

        logIn(mail, "newpass34", PersonInfoSettingActivity.class);
    }

    @Test
    public void changeThePassword() throws Exception {
        String mail = signedIn();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, new Intent());
        type(modify, R.id.old_password_modify, "secret12");
        type(modify, R.id.new_password_modify, "secret34");
        type(modify, R.id.new_password_confirm_modify, "secret34");
        click(modify, R.id.modify_password_btn);
        started(modify, LoginActivity.class);
        assertFalse(AccountManager.getInstance().isLoggedIn());

        logIn(mail, "secret34", MainPageActivity.class);
    }

    /** Google signs in through its stand-in; the new account then binds a mail for a password. */
    @Test
    public void aGoogleLoginThenBindAMail() throws Exception {
        System.setProperty("standin.google.account", "gee" + System.nanoTime() + "@example.com");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.login_google);
        signInThrough(login, StandInSignInActivity.class);
        next(login, PersonInfoSettingActivity.class);
        assertEquals("google", AccountManager.getInstance().getQuarinorUserType());

        AccountManageActivity manage = start(AccountManageActivity.class, new Intent());
        click(manage, R.id.modify_password);
        BindPhoneActivity bind = next(manage, BindPhoneActivity.class);
        String mail = newMail();
        type(bind, R.id.bind_phonenumber, mail);
        click(bind, R.id.count_down);
        type(bind, R.id.bind_smscode, newMailCode(mail, null));
        type(bind, R.id.bind_password, "secret56");
        click(bind, R.id.bind_phone);
        final BindPhoneActivity screen = bind;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(mail, AccountManager.getInstance().getMailAddress());
    }

    /** WeChat answers the login with a failure other than cancel or denial: its screen closes. */
    @Test
    public void aFailedWeChatLoginClosesItsScreen() {
        Intent answer = new Intent().putExtra("wx_type", "auth")
                .putExtra("wx_err_code", BaseResp.ErrCode.ERR_COMM);
        WXEntryActivity entry = start(WXEntryActivity.class, answer);
        assertTrue(entry.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
