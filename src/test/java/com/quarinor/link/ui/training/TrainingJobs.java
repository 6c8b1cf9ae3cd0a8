package com.quarinor.link.ui.training;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarinor.account.AccountManager;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.transaction.http.DataUploader;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.standin.LinkSettings;
import com.quarinor.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared set-up of the training job tests: the stand-in server and a signed-in account. */
public abstract class TrainingJobs {

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test class runs in its own JVM, so the sport host is read after this.
        StandInServer server = StandInServer.start();
        System.setProperty(LinkSettings.URL_PROPERTY, server.baseUrl());
        System.setProperty(HttpUrls.HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The app as a fresh process sees it with this account signed in and an empty database. */
    protected static DataRepository signIn(String account) throws Exception {
        GreenDaoHelper.close();
        AccountUser user = new AccountUser();
        user.setId(account);
        AccountManager.getInstance().saveUser(user);
        set(DataRepository.class, null, "INSTANCE", null);
        DataRepository repository = DataRepository.getInstance(RuntimeEnvironment.getApplication());
        set(DataUploader.class, DataUploader.getInstance(), "mRepository", repository);
        set(DownloadToClient.class, DownloadToClient.getInstance(), "mRepository", repository);
        return repository;
    }

    protected static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper and lets worker threads run until done() holds or ten seconds pass. */
    protected static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }
}
