package com.quarinor.link.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Pair;
import com.quarinor.link.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceResourcesTest {

    @Test
    public void settingsRowsPairTheDeviceTypesLabelsWithTheirIcons() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Pair<Integer, String>> watch = DeviceResources.getSettingsItems(1, context);
        assertEquals(6, watch.size());
        assertEquals(Integer.valueOf(R.drawable.device_icon_dial), watch.get(1).first);
        assertEquals(context.getString(R.string.dial_setting), watch.get(1).second);

        ArrayList<Pair<Integer, String>> band = DeviceResources.getSettingsItems(0, context);
        assertEquals(Integer.valueOf(R.drawable.device_general_settings), band.get(3).first);
        assertEquals(context.getString(R.string.general_setting), band.get(3).second);
        assertEquals(7, DeviceResources.getSettingsItems(2, context).size());
        assertNull(DeviceResources.getSettingsItems(4, context));

        assertEquals(context.getString(R.string.search_watch), DeviceResources.getSearchTitle(1, context));
        assertEquals(context.getString(R.string.search_band), DeviceResources.getSearchTitle(0, context));
    }
}
