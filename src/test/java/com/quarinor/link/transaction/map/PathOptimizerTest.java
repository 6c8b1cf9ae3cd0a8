package com.quarinor.link.transaction.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PathOptimizerTest {

    /** 20 samples north, then 20 east, one a second and 3 m apart; sample 10 jumps 100 m aside. */
    private static List<PhiLatLng> track() {
        List<PhiLatLng> points = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            double lat = 30 + 0.00003 * Math.min(i, 19);
            double lng = 120 + 0.00003 * Math.max(0, i - 19) + (i == 10 ? 0.001 : 0);
            PhiLatLng point = new PhiLatLng(lat, lng);
            point.distance = 3L * i;
            point.sampleTime = i;
            points.add(point);
        }
        return points;
    }

    private static double metresToRoute(PhiLatLng p, List<PhiLatLng> route) {
        double best = Double.MAX_VALUE;
        for (PhiLatLng q : route) {
            if (q.sampleTime != 10) {
                best = Math.min(best, AMapUtils.calculateLineDistance(new LatLng(p.latitude, p.longitude),
                        new LatLng(q.latitude, q.longitude)));
            }
        }
        return best;
    }

    @Test
    public void aTrackLosesItsJumpAndStraightRunsAndKeepsItsPace() {
        PathOptimizer optimizer = new PathOptimizer();
        optimizer.setSmoothDegree(2);
        optimizer.setDistanceThreshold(0.3f);
        optimizer.setMaxSpeed(22);
        optimizer.setNoiseThreshold(20);
        List<PhiLatLng> raw = track();

        List<PhiLatLng> smoothed = optimizer.smoothPathFull(raw);

        assertTrue(smoothed.size() > 2 && smoothed.size() < 10);
        assertEquals(raw.get(0), smoothed.get(0));
        for (PhiLatLng p : smoothed) {
            assertTrue(p + " is off the route", metresToRoute(p, raw) < 5);
        }
        assertEquals(3f, smoothed.get(smoothed.size() - 1).speed, 0.001f);
    }

    @Test
    public void aJumpAsideOrAMoveFasterThanTheMaximumIsNoise() {
        PathOptimizer optimizer = new PathOptimizer();
        optimizer.setMaxSpeed(200);
        optimizer.setNoiseThreshold(20);
        List<PhiLatLng> kept = optimizer.removeNoise(track());
        assertEquals(39, kept.size());
        for (PhiLatLng p : kept) {
            assertTrue(p.sampleTime != 10);
        }

        // 3 m a second is above 2: only the first and last points stay.
        optimizer.setMaxSpeed(2);
        assertEquals(2, optimizer.removeNoise(track().subList(0, 5)).size());
    }

    @Test
    public void aPointComesBackFromAParcel() {
        PhiLatLng point = new PhiLatLng(31.234567, 121.456789);
        point.speed = 2.5f;
        Parcel parcel = Parcel.obtain();
        point.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        PhiLatLng back = PhiLatLng.CREATOR.createFromParcel(parcel);

        assertEquals(point, back);
        assertEquals(2.5f, back.speed, 0f);
    }
}
