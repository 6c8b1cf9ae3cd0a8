package com.quarinor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.quarinor.map.location.LocationService;
import com.quarinor.map.poi.LocationInfo;
import com.quarinor.map.util.CoordinateUtil;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServiceTest {

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** What the AMap client hands its listener: a fix, or an error when errorCode is not 0. */
    private static void deliver(LocationService service, AMapLocation fix) throws Exception {
        Object locator = field(service, "locationProvider");
        ((AMapLocationListener) field(locator, "locationClientListener")).onLocationChanged(fix);
    }

    private static AMapLocation fix(int errorCode, DPoint point) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(errorCode);
        fix.setCountry("中国");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        fix.setLatitude(point.getLatitude());
        fix.setLongitude(point.getLongitude());
        return fix;
    }

    @Test
    public void aFixInChinaGivesItsCityAndItsGpsCoordinates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AMap's own converter gives the GCJ-02 point that its location client reports.
        DPoint gcj = CoordinateUtil.convertFromGps(app, 39.9087, 116.3975);
        LocationService service = LocationService.getInstance(app);
        List<LocationInfo> found = new ArrayList<>();
        service.setCallback(found::add);
        service.start();

        // Failures are told only at the third; a good fix before that ends the run.
        deliver(service, fix(12, gcj));
        deliver(service, fix(12, gcj));
        deliver(service, fix(0, gcj));

        assertEquals(1, found.size());
        LocationInfo location = found.get(0);
        assertEquals("北京市", location.getCity());
        assertEquals("东城区.北京市.中国", location.getLocationText());
        assertEquals(39.9087, location.getLatitude(), 0.00002);
        assertEquals(116.3975, location.getLongitude(), 0.00002);
        assertEquals(location, service.getCurrentLocation());
        service.release();
    }

    /** The client answers each start with one fix: three failed starts end the run with null. */
    @Test
    public void aRunOfFailedFixesEndsWithNull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationService service = LocationService.getInstance(app);
        final int[] starts = {0};
        Field client = field(service, "locationProvider").getClass().getDeclaredField("locationClient");
        client.setAccessible(true);
        client.set(field(service, "locationProvider"), new AMapLocationClient(app) {
            @Override
            public void startLocation() {
                starts[0]++;
            }
        });
        List<LocationInfo> found = new ArrayList<>();
        service.setCallback(found::add);
        service.start();
        for (int answered = 0; answered < starts[0] && found.isEmpty(); answered++) {
            deliver(service, fix(12, new DPoint(39.9, 116.4)));
        }
        assertEquals(3, starts[0]);
        assertEquals(1, found.size());
        assertNull(found.get(0));
        service.release();
    }
}
