package com.quarinor.link.transaction.region;

import static org.junit.Assert.assertEquals;

import com.quarinor.link.PhiLinkApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The region list of the app's language loads from the assets into the provinces, cities and
 * districts the region picker shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionServiceTest {

    @Test
    public void theRegionListOfTheLanguageLoads() {
        RegionService service = PhiLinkApp.getRegionService();
        service.loadRegion();

        List<Region> provinces = service.getRootRegions();
        assertEquals("1", provinces.get(0).code);
        assertEquals("Germany", provinces.get(0).name);
        assertEquals("1_1_1", service.getDistricts("1_1").get(0).code);
        assertEquals("Germany_Bavaria_Munich", service.getRegionName("1_1_1"));
    }
}
