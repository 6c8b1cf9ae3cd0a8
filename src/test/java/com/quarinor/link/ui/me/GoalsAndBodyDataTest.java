package com.quarinor.link.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mediatek.wearable.WearableManager;
import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.BodyData;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BandController;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.NativeGatt;
import com.quarinor.link.transaction.bluetooth.PacketParser;
import com.quarinor.link.transaction.bluetooth.W3Controller;
import com.quarinor.link.transaction.bluetooth.epo.EpoController;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppController;
import com.quarinor.link.ui.me.body.BodyDataActivity;
import com.quarinor.link.ui.widgets.NewHorizntalScaleScrollView;
import com.quarinor.link.ui.widgets.cardwidgets.BodyDataCard;
import com.quarinor.link.ui.widgets.timepicker.TimeSpinnerView;
import com.quarinor.standin.MePaths;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The step and sleep goals, which the app saves on the server and then sends to the watch, and
 * adding body data.
 */
public class GoalsAndBodyDataTest extends ScreenTest {
    private final WearableManager link = WearableManager.getInstance();
    private org.robolectric.android.controller.ServiceController<BluetoothService> service;

    @After
    public void disconnectWatch() throws Exception {
        link.disconnect();
        if (service != null) {
            service.destroy();
        }
        Thread.sleep(100);
        while (link.pollSent(0) != null) {
            continue;
        }
    }

    /** The stand-in watch, bound and logged in. */
    private void connectWatch() throws Exception {
        for (Class<?> c : new Class<?>[]{BluetoothCommandSender.class, PacketParser.class, BandController.class,
                W3Controller.class, NativeGatt.class, AutomaticSyncManager.class, EpoController.class,
                BluetoothManager.class, ExSppController.class}) {
            java.lang.reflect.Field f;
            try {
                f = c.getDeclaredField("instance");
            } catch (NoSuchFieldException e) {
                f = c.getDeclaredField("sInstance");
            }
            f.setAccessible(true);
            f.set(null, null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataRepository.peekInstance().setDeviceType(1);
        service = Robolectric.buildService(BluetoothService.class).create();
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("01:23:45:67:89:AB");
        shadowOf(watch).setName("QuarinorW2-0123456789AB");
        while (link.pollSent(0) != null) {
            continue;
        }
        BluetoothManager.getInstance().connect(watch, null);
        frameTo(1, 1, new byte[]{0});
        frameTo(1, 3, new byte[]{0, 5});
    }

    /**
     * The payload of the next frame of command/sub that the app sends the watch; the watch acknowledges
     * each frame before it, and answers this one with answer.
     */
    private byte[] frameTo(int command, int sub, byte[] answer) throws Exception {
        String head = BandController.BAND_SENDER + " " + BandController.BAND_RECEIVER + " 0 ";
        for (int i = 0; i < 100; i++) {
            byte[] sent = null;
            for (int wait = 0; wait < 500 && sent == null; wait++) {
                ShadowLooper.idleMainLooper();
                sent = link.pollSent(10);
            }
            assertNotNull("the app sent nothing to the watch", sent);
            String text = new String(sent, "ISO-8859-1");
            if (!text.startsWith(head)) {
                continue;
            }
            // "from to 0 0 length " and the frame
            int start = 0;
            for (int spaces = 0; spaces < 5; start++) {
                if (sent[start] == ' ') {
                    spaces++;
                }
            }
            byte[] frame = Arrays.copyOfRange(sent, start, sent.length);
            int frameCommand = ByteUtils.readShort(frame, 3);
            int frameSub = frame[6] & 0xff;
            byte[] payload = Arrays.copyOfRange(frame, 8, 8 + (frame[7] & 0xff));
            boolean wanted = frameCommand == command && frameSub == sub;
            byte[] reply = ByteUtils.buildFrame(1, 1, frameCommand, (byte) frameSub, wanted ? answer : new byte[]{0});
            byte[] data = (head + reply.length + " ").getBytes("ISO-8859-1");
            data = Arrays.copyOf(data, data.length + reply.length);
            System.arraycopy(reply, 0, data, data.length - reply.length, reply.length);
            link.feed(data);
            if (wanted) {
                return payload;
            }
        }
        throw new AssertionError("no frame " + command + "/" + sub);
    }

    private void awaitFinish(final android.app.Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void theStepGoalIsSavedAndReachesTheWatch() throws Exception {
        signedIn();
        connectWatch();
        MyTargetActivity goals = start(MyTargetActivity.class, new Intent());
        click(goals, R.id.step_layout);
        Intent edit = started(goals, StepGoalActivity.class);
        StepGoalActivity goal = start(StepGoalActivity.class, edit);
        NewHorizntalScaleScrollView bar = (NewHorizntalScaleScrollView) goal.findViewById(R.id.steps_bar);
        bar.setCurrentValue(120);
        ShadowLooper.idleMainLooper();
        bar.draw(new Canvas(Bitmap.createBitmap(Math.max(1, bar.getWidth()), Math.max(1, bar.getHeight()),
                Bitmap.Config.ARGB_8888)));
        assertEquals("12000", ((TextView) goal.findViewById(R.id.steps_tv)).getText().toString());
        click(goal, R.id.btn_ok);
        awaitFinish(goal);
        shadowOf(goals).receiveResult(edit, shadowOf(goal).getResultCode(), shadowOf(goal).getResultIntent());
        assertEquals("12000", ((TextView) goals.findViewById(R.id.steps_tv)).getText().toString());

        assertEquals(12000, DataRepository.peekInstance().getLatestTargetStep().getStepValue());
        List<com.google.gson.JsonObject> kept = MePaths.targetsOf(AccountManager.getInstance().getId());
        assertEquals("12000", kept.get(kept.size() - 1).get("step_num").getAsString());
        // The step goal the watch had at login comes first; the new one follows.
        byte[] payload;
        do {
            payload = frameTo(2, 5, new byte[]{0});
        } while (ByteUtils.readInt(payload, 0) != 12000);
    }

    @Test
    public void theSleepGoalIsSavedAndReachesTheWatch() throws Exception {
        signedIn();
        connectWatch();
        MyTargetActivity goals = start(MyTargetActivity.class, new Intent());
        click(goals, R.id.sleep_layout);
        SleepGoalActivity goal = next(goals, SleepGoalActivity.class);
        click(goal, R.id.sleep_layout);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TimeSpinnerView) popup.findViewById(R.id.birthday_spinner)).setCurrentValue("23:30");
        popup.findViewById(R.id.ok_action).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "23:30".equals(app.getSharedPreferences("setting_time", Context.MODE_PRIVATE)
                        .getString("sleep_str", null));
            }
        });
        assertEquals("06", ((TextView) goal.findViewById(R.id.sleeping_time_hour)).getText().toString());
        assertEquals("30", ((TextView) goal.findViewById(R.id.sleeping_time_minute)).getText().toString());
        byte[] payload;
        do {
            payload = frameTo(2, 5, new byte[]{0});
        } while (payload[4] != 23 || payload[5] != 30);
    }

    @Test
    public void addBodyData() throws Exception {
        signedIn();
        BodyDataActivity screen = start(BodyDataActivity.class, new Intent());
        final ListView list = (ListView) screen.findViewById(R.id.body_data_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 2;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        BodyDataCard waist = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = (TextView) child.findViewById(R.id.body_data_empty_name);
            if (child instanceof BodyDataCard && name != null && string(R.string.waist).equals(name.getText().toString())) {
                waist = (BodyDataCard) child;
            }
        }
        assertNotNull(waist);
        waist.findViewById(R.id.body_data_empty_add).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.body_data_value)).setText("81");
        pressDialog(com.quarinor.widgets.R.id.right);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return string(R.string.setting_success).equals(toast());
            }
        });
        BodyData kept = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BodyData && BodyData.TYPE.waist.name().equals(((BodyData) item).getType())) {
                kept = (BodyData) item;
            }
        }
        assertNotNull(kept);
        assertEquals(81f, kept.getData().get(kept.getData().size() - 1).getY(), 0.01f);
        // The first value sits at the chart's first place.
        assertEquals(0f, kept.getData().get(0).getX(), 0f);
    }
}
