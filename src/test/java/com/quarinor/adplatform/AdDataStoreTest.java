package com.quarinor.adplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.entity.AdImage;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdDataStoreTest {

    private static List<AdImage> endingHoursAgo(int hours) {
        Date end = new Date(System.currentTimeMillis() - hours * 3600000L);
        return Collections.singletonList(new AdImage("m1", "t1", "http://ads/m1.png", "", end, 3, "", 0, null));
    }

    @Test
    public void aStoredAdIsKeptForADayAfterItEndsThenDroppedWithItsPicture() throws Exception {
        AdDataStore.init(RuntimeEnvironment.getApplication());
        AdDataStore store = AdDataStore.getInstance();
        store.clearData();
        File picture = File.createTempFile("start", ".png");
        store.storeFileInfo(picture.getPath(), "false");

        store.storeStartImage(endingHoursAgo(12));
        assertEquals("m1", store.getStartImage().get(0).getMaterialId());

        store.storeStartImage(endingHoursAgo(25));
        assertNull(store.getStartImage());
        assertFalse(picture.exists());
        // The insert and video lists follow the same rule.
        store.storeInsertImage(endingHoursAgo(25), "p1");
        assertNull(store.getInsertImage("p1"));
    }
}
