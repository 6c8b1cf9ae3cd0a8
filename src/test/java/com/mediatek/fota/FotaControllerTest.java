package com.mediatek.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import com.mediatek.wearable.WearableManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FotaControllerTest {

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    private Object next() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void reportsLinkStatesProgressAndOnlyTheAnswersAddressedToItsTags() throws Exception {
        FotaController controller = new FotaController(new HashSet<>(Arrays.asList("fota_rsp")),
                new FotaController.FotaDataListener() {
                    @Override
                    public void onDataReceived(byte[] data) {
                        events.add(new String(data));
                    }

                    @Override
                    public void onProgressValue(float progress) {
                        events.add(progress);
                    }

                    @Override
                    public void onStatusCode(int state) {
                        events.add(state);
                    }
                });
        WearableManager link = WearableManager.getInstance();
        link.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        link.connect();
        assertEquals(2, next());
        assertEquals(3, next());

        controller.sendData("fota_send fota_rsp 0 0 3 ", "abc".getBytes(), true);
        assertArrayEquals("fota_send fota_rsp 0 0 3 abc".getBytes(), link.pollSent(5000));
        assertEquals(1f, next());

        // The link hands both frames over (a tag is the first or second word); the controller
        // keeps only the one whose second word is its tag.
        link.feed("fota_rsp other 0 2 no".getBytes());
        link.feed("fota_send fota_rsp 0 2 ok".getBytes());
        assertEquals("fota_send fota_rsp 0 2 ok", next());

        link.disconnect();
        assertEquals(6, next());
        assertEquals(5, next());
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
        controller.tearDown();
    }
}
