package com.quarinor.link.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.me.info.PersonInfoSettingActivity;
import com.quarinor.link.ui.me.register.RegisterActivity;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.widgets.birthday.BirthdaySpinnerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * The first run from the launcher: the privacy guide, the region, registering with a mail code,
 * the first-run profile (an under-age birthday refused) and the main page.
 */
public class FirstRunTest extends ScreenTest {

    /** Picks a birthday in the popup the birthday row opens, as the wheels would set it. */
    private void pickBirthday(PersonInfoSettingActivity screen, int yearsAgo) {
        click(screen, R.id.birthday_area);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        int year = Calendar.getInstance().get(Calendar.YEAR) - yearsAgo;
        ((BirthdaySpinnerView) content.findViewById(com.quarinor.widgets.R.id.birthday_spinner))
                .setCurrentValue(year + "-01-01");
        content.findViewById(com.quarinor.widgets.R.id.ok_action).performClick();
    }

    @Test
    public void firstRunRegistersWithAMailCodeAndFillsTheProfile() throws Exception {
        grantPermissions();
        SplashActivity splash = start(SplashActivity.class, new Intent());

        // The privacy guide: Next waits for the agreement.
        LoginGuide guide = next(splash, LoginGuide.class);
        assertEquals("file:///android_asset/privacy_policy_en.html",
                shadowOf((WebView) guide.findViewById(R.id.guideWebView)).getLastLoadedUrl());
        assertFalse(guide.findViewById(R.id.login_guide_next).isEnabled());
        click(guide, R.id.checkbox);
        click(guide, R.id.login_guide_next);

        LocationSelectActivity region = next(guide, LocationSelectActivity.class);
        click(region, R.id.america);
        click(region, R.id.location_enter);
        pressDialog(com.quarinor.widgets.R.id.right);
        assertEquals("america", AppConfig.h5ParamLocation);

        LoginRigisterActivity entry = next(region, LoginRigisterActivity.class);
        click(entry, R.id.register_btn);
        final RegisterActivity register = next(entry, RegisterActivity.class);
        final String mail = newMail();
        type(register, R.id.mail_address, mail);
        click(register, R.id.btn_fetch_sms_code);
        type(register, R.id.sms_code, newMailCode(mail, null));
        type(register, R.id.password, "secret12");
        click(register, R.id.register_done);

        final PersonInfoSettingActivity profile = next(register, PersonInfoSettingActivity.class);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        type(profile, R.id.et_nickname, "Runner");
        click(profile, R.id.info_next);
        click(profile, R.id.info_woman_area);
        pickBirthday(profile, 15);
        click(profile, R.id.info_next);
        assertEquals(string(R.string.checkbirthday), toast());

        pickBirthday(profile, 30);
        click(profile, R.id.info_next);
        pressDialog(com.quarinor.widgets.R.id.right);
        started(profile, MainPageActivity.class);
        AccountManager account = AccountManager.getInstance();
        assertEquals("Runner", account.getNickName());
        assertEquals("0", account.getGender());
    }

    @Test
    public void aCancelledPermissionRequestWaitsForTheAnswerBeforeTheFirstRunGoesOn() throws Exception {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(PermissionUtil.REQUEST_CODE_ALL, request.requestCode);
        // The system's permission dialog is the one screen started so far.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(splash).getNextStartedActivity().getAction());

        // The system cancels the request with empty arrays: nothing is granted, nothing refused.
        splash.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        grantPermissions();
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        next(splash, LoginGuide.class);
    }
}
