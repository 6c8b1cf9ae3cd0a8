package com.quarinor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarinor.account.data.model.AccountUser;
import com.quarinor.account.data.prefs.AccountPreferences;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.request.AccountLogin;
import com.quarinor.account.request.AccountMailApi;
import com.quarinor.account.request.AuthorizationCodeApi;
import com.quarinor.account.request.MailCodeRequester;
import com.quarinor.account.request.PersonInfoApi;
import com.quarinor.account.request.RegisterRequester;
import com.quarinor.crypto.PbeCrypto;
import com.quarinor.link.jni.MobileAuthorization;
import com.quarinor.standin.AccountPaths;
import com.quarinor.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import rx.Subscription;

/**
 * The account jobs through the account library against the stand-in account server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountJobsTest {
    private static int sNext;
    private StandInServer server;
    private Context context;

    /** Records what a request reported. */
    static class Result implements ResultCallback {
        volatile Integer code;

        @Override
        public void onSuccess() {
            code = 0;
        }

        @Override
        public void onFailure(int code) {
            this.code = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AccountPaths.pointAppAt(server);
        for (Class<?> c : new Class<?>[]{CloudApiClient.class, AccountManager.class, AccountPreferences.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        AccountConfig.init(context, "app-1");
        AccountConfig.configure(System.getProperty("account.url"), "key", new Handler(Looper.getMainLooper()));
        new AuthorizationCodeApi().requestAuthorizationCode(MobileAuthorization.getCloudAccountClientId(),
                MobileAuthorization.getCloudAccountClientSecret(), null);
        for (int i = 0; i < 2000 && AccountUtils.getAuthorizationCode().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertFalse(AccountUtils.getAuthorizationCode().isEmpty());
    }

    private static int await(Result result, Subscription subscription) throws InterruptedException {
        for (int i = 0; i < 2000 && result.code == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return result.code == null ? Integer.MIN_VALUE : result.code;
    }

    private String mailCode(String mail) throws Exception {
        Result sent = new Result();
        assertEquals(0, await(sent, new MailCodeRequester().requestMailCode(mail, sent)));
        return AccountPaths.mailedCode(server, mail);
    }

    private String register(String password) throws Exception {
        String mail = "user" + (++sNext) + "@example.com";
        Result result = new Result();
        assertEquals(0, await(result, new RegisterRequester().register(mail, password, mailCode(mail), "app", result)));
        return mail;
    }

    /** Both login steps, as AccountLoginHandler runs them; the user is then stored. */
    private AccountUser login(String mail, String password) throws Exception {
        AccountUser user = new AccountUser();
        user.setType("mail");
        user.setMailAddress(mail);
        user.setPassword(password);
        user.setAppId("app-1");
        AccountLogin login = new AccountLogin();
        Result first = new Result();
        assertEquals(0, await(first, login.login(user, true, first)));
        user.setDeviceId("phone-1");
        Result second = new Result();
        assertEquals(0, await(second, login.cloudLogin(user, second)));
        return user;
    }

    @Test
    public void registerThenTheSameMailAgainIsRefused() throws Exception {
        String mail = register("secret1");
        Result again = new Result();
        assertEquals(14, await(again, new RegisterRequester().register(mail, "secret1", mailCode(mail), "app", again)));
    }

    @Test
    public void mailLoginStoresTheUserEncrypted() throws Exception {
        String mail = register("secret1");
        AccountUser user = login(mail, "secret1");

        AccountManager manager = AccountManager.getInstance();
        assertTrue(manager.isLoggedIn());
        assertEquals(user.getId(), manager.getId());
        assertEquals(mail, manager.getMailAddress());
        assertFalse(manager.getToken().isEmpty());
        Map<String, ?> stored = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll();
        assertNotEquals(user.getId(), stored.get("id"));
        assertEquals(user.getId(), PbeCrypto.decrypt((String) stored.get("id")));
        assertFalse(context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getAll().toString().contains(mail));
    }

    @Test
    public void expiredAppTokenIsRefreshedBeforeTheRequest() throws Exception {
        login(register("secret1"), "secret1");
        String oldToken = AccountManager.getInstance().getToken();
        AccountPaths.expireTokens();
        AccountManager.getInstance().setTokenExpireTime(System.currentTimeMillis() - 1000);

        Result result = new Result();
        // An unchanged profile is reported as a failure with the server's status 0; a refused
        // token would be 1006.
        assertEquals(0, await(result, new PersonInfoApi().fetchPersonInfo(result)));
        assertNotEquals(oldToken, AccountManager.getInstance().getToken());
    }

    @Test
    public void expiredCloudTokenIsRefreshedAndTheMailCheckResent() throws Exception {
        String mail = register("secret1");
        login(mail, "secret1");
        String code = mailCode(mail);
        AccountPaths.expireTokens();

        Result result = new Result();
        assertEquals(0, await(result, new AccountMailApi().verifyMailCode(mail, code, result)));
    }
}
