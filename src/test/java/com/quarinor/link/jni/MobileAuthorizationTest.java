package com.quarinor.link.jni;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAuthorizationTest {

    private final String port = System.getProperty("standin.port");

    @After
    public void clearSettings() {
        System.clearProperty("standin.url");
        if (port == null) {
            System.clearProperty("standin.port");
        } else {
            System.setProperty("standin.port", port);
        }
    }

    @Test
    public void hostsFollowTheStandInServerSetting() {
        System.setProperty("standin.url", "http://127.0.0.1:4321");
        assertEquals("http://127.0.0.1:4321/sportapi/v1/", MobileAuthorization.getTestHost());
        assertEquals("http://127.0.0.1:4321/weather/", MobileAuthorization.getProductHostForWeather());
        assertEquals("http://127.0.0.1:4321/h5/", MobileAuthorization.getTestHostForH5());

        System.clearProperty("standin.url");
        System.setProperty("standin.port", "5555");
        assertEquals("http://127.0.0.1:5555/h5/", MobileAuthorization.getProductHostForH5());
    }
}
