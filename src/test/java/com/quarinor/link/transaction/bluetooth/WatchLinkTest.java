package com.quarinor.link.transaction.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.mediatek.b.GattCallbacks;
import com.mediatek.wearable.WearableManager;
import com.quarinor.account.AccountManager;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.AppConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.transaction.PhoneReceiver;
import com.quarinor.link.transaction.bluetooth.epo.EpoController;
import com.quarinor.link.transaction.bluetooth.epo.EpoFilesHelper;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppController;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppService;
import com.quarinor.link.transaction.bluetooth.exspp.FotaApp;
import com.quarinor.link.transaction.bluetooth.exspp.FotaCallback;
import com.quarinor.link.transaction.notification.NotifyService;
import com.quarinor.link.util.LzwUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The watch link on the stand-in watch: the frames the app sends are read from the link and the
 * watch's answers are fed back in the framing the app itself writes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    static final String ADDRESS = "01:23:45:67:89:AB";
    /** The name the watch reports (W2 here); its controller's header words. */
    String name = "QuarinorW2-0123456789AB";
    String from = BandController.BAND_SENDER;
    String to = BandController.BAND_RECEIVER;
    /** The protocol version the watch reports at login. */
    int protocol = 5;

    final WearableManager link = WearableManager.getInstance();
    final BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
    final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
    Application app;
    DataRepository repository;
    ServiceController<BluetoothService> service;

    /** One frame the app wrote: header fields and payload. */
    static class Frame {
        final byte[] raw;
        final int total, seq, command, sub;
        final byte[] payload;

        Frame(byte[] raw) {
            this.raw = raw;
            total = raw[1] & 0xff;
            seq = raw[2] & 0xff;
            command = ByteUtils.readShort(raw, 3);
            sub = raw[6] & 0xff;
            payload = Arrays.copyOfRange(raw, 8, 8 + (raw[7] & 0xff));
            byte sum = 0;
            for (int i = 0; i < raw.length - 1; i++) {
                sum += raw[i];
            }
            assertEquals("checksum", sum, raw[raw.length - 1]);
        }
    }

    static void reset(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{BluetoothCommandSender.class, PacketParser.class, BandController.class,
                W3Controller.class, NativeGatt.class, AutomaticSyncManager.class, AccountManager.class,
                EpoController.class, GreenDaoHelper.class}) {
            reset(c, "instance");
        }
        reset(BluetoothManager.class, "sInstance");
        reset(DataRepository.class, "INSTANCE");
        reset(ExSppController.class, "sInstance");
        reset(Class.forName("com.quarinor.link.transaction.notification.NotificationDispatcher"), "instance");
        BluetoothConfig.enabled = false;
        BluetoothConfig.connected = false;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AccountUser user = new AccountUser();
        user.setId("u1001");
        AccountManager.getInstance(app).saveUser(user);
        repository = DataRepository.getInstance(app);
        repository.setDeviceType(1);
        service = Robolectric.buildService(BluetoothService.class).create();
        BluetoothManager.getInstance().addStateListener((type, state) -> states.add(state));
    }

    @After
    public void tearDown() throws Exception {
        link.disconnect();
        service.destroy();
        Thread.sleep(100);
        while (link.pollSent(0) != null) {
        }
    }

    BluetoothDevice watch() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        return device;
    }

    /** The next thing the app sent over the link, with its controller header. */
    String[] nextSent() throws InterruptedException {
        byte[] sent = link.pollSent(5000);
        assertNotNull("the app sent nothing", sent);
        int spaces = 0;
        int i = 0;
        while (spaces < 5 && i < sent.length) {
            if (sent[i++] == ' ') {
                spaces++;
            }
        }
        return new String[]{new String(sent, 0, i), new String(sent, i, sent.length - i, java.nio.charset.StandardCharsets.ISO_8859_1)};
    }

    /** The next command frame the app sent to the watch, without the controller's text header. */
    Frame nextFrame() throws InterruptedException {
        String[] sent = nextSent();
        assertTrue(sent[0], sent[0].startsWith(from + " " + to + " 0 0 "));
        return new Frame(sent[1].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    /** The next frame the app sent that is not one of its acknowledgements (3/0xFE, 3/0x22). */
    Frame nextRequest() throws InterruptedException {
        Frame frame;
        do {
            frame = nextFrame();
        } while (frame.command == 3 && (frame.sub == 0xFE || frame.sub == 0x22));
        return frame;
    }

    /** The watch answers request with payload, framed as the app frames its own commands. */
    void answer(Frame request, byte[] payload) {
        feed(ByteUtils.buildFrame(1, 1, request.command, (byte) request.sub, payload));
    }

    void feed(byte[] frame) {
        byte[] head = (from + " " + to + " 0 " + frame.length + " ").getBytes();
        byte[] data = Arrays.copyOf(head, head.length + frame.length);
        System.arraycopy(frame, 0, data, head.length, frame.length);
        link.feed(data);
    }

    void awaitState(int state) throws InterruptedException {
        Integer next;
        do {
            next = states.poll(5, TimeUnit.SECONDS);
            assertNotNull("no state " + state, next);
        } while (next != state);
    }

    void bindAndLogin() throws Exception {
        BluetoothManager.getInstance().connect(watch(), results::add);
        Frame bind = nextFrame();
        assertEquals(1, bind.command);
        assertEquals(1, bind.sub);
        assertArrayEquals("u1001".getBytes(), Arrays.copyOf(bind.payload, 5));
        answer(bind, new byte[]{0});
        assertEquals(Integer.valueOf(0), results.poll(5, TimeUnit.SECONDS));
        Frame login = nextFrame();
        assertEquals(1, login.command);
        assertEquals(3, login.sub);
        answer(login, new byte[]{0, (byte) protocol});
        awaitState(9);
    }

    TransactionCallback result() {
        return (transaction, code, data) -> results.add(code);
    }

    @Test
    public void connectsBindsThenLogsIn() throws Exception {
        bindAndLogin();
        assertTrue(BluetoothConfig.enabled);
        assertEquals(5, BluetoothConfig.protocolVersion);
        // The address comes from the name the watch reports, vendor prefix included.
        assertEquals(ADDRESS, repository.getDeviceGattMac(1));
        assertEquals(1, BluetoothConfig.deviceType);
    }

    void expect(int command, int sub, byte[] payload) throws InterruptedException {
        Frame frame = nextFrame();
        assertEquals(command, frame.command);
        assertEquals(sub, frame.sub);
        assertArrayEquals(payload, frame.payload);
        answer(frame, new byte[]{0});
    }

    @Test
    public void settingsReachTheWatchFramedAndChecksummed() throws Exception {
        bindAndLogin();
        BluetoothCommandSender sender = BluetoothCommandSender.getInstance();
        Alarm alarm = new Alarm();
        alarm.setDate("2024-03-05 07:30:00");
        alarm.setTime("07:30");
        alarm.setWeekdays("1:1:1:1:1:0:0");
        alarm.setIsOpen(true);
        alarm.setAlarmIndex(2);
        sender.sendAlarms(Collections.singletonList(alarm), null);
        sender.sendSleepSettings("1:0:1:0:0:0:0", 60, 9, 18, true, null);
        sender.sendLiftWristSwitch(true, null);
        sender.sendWearMode(false, null);
        sender.sendTimeZone((short) 800, null);
        sender.sendWeather(new byte[]{1, 25}, null);
        expect(2, 2, new byte[]{1, 24, 3, 5, 7, 30, (byte) 0xCF, 2});
        expect(2, 3, new byte[]{(byte) 0xA0, 60, 9, 18, 1});
        expect(2, 0x12, new byte[]{1});
        expect(2, 8, new byte[]{2});
        expect(2, 0x2A, new byte[]{3, 0x20});
        expect(2, 0x21, new byte[]{1, 25});
    }

    @Test
    public void longCommandsAndAnswersSpanFramesEachWithItsChecksum() throws Exception {
        bindAndLogin();
        byte[] data = new byte[200];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        BluetoothCommandSender.getInstance().sendPayload39(data, result());
        ByteBuffer sent = ByteBuffer.allocate(200);
        Frame frame = null;
        for (int seq = 1; seq <= 3; seq++) {
            frame = nextFrame();
            assertEquals(3, frame.total);
            assertEquals(seq, frame.seq);
            assertEquals(0x27, frame.sub);
            sent.put(frame.payload);
        }
        assertArrayEquals(data, sent.array());

        // The watch's long answer comes back the same way and is joined before the callback.
        byte[] version = new byte[150];
        Arrays.fill(version, (byte) 'v');
        answer(frame, new byte[]{0});
        assertEquals(Integer.valueOf(0), results.poll(5, TimeUnit.SECONDS));
        BluetoothCommandSender.getInstance().sendVersionQuery((t, code, reply) -> results.add(reply.length));
        assertEquals(3, nextFrame().sub);
        feed(ByteUtils.buildFrame(2, 1, 6, (byte) 3, Arrays.copyOf(version, 91)));
        feed(ByteUtils.buildFrame(2, 2, 6, (byte) 3, Arrays.copyOfRange(version, 91, 150)));
        assertEquals(Integer.valueOf(150), results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aFrameWithABadChecksumIsRefused() throws Exception {
        bindAndLogin();
        BluetoothCommandSender.getInstance().sendBatteryQuery(result());
        Frame request = nextFrame();
        byte[] bad = ByteUtils.buildFrame(1, 1, 6, (byte) 1, new byte[]{80});
        bad[bad.length - 1]++;
        feed(bad);
        Frame nak = nextFrame();
        assertEquals(6, nak.command);
        assertEquals(1, nak.sub);
        assertArrayEquals(new byte[]{(byte) 0xFF}, nak.payload);
        assertNull(results.poll(200, TimeUnit.MILLISECONDS));
        answer(request, new byte[]{80});
        assertEquals(Integer.valueOf(0), results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void anUnansweredCommandTimesOutAndTheNextOneGoes() throws Exception {
        bindAndLogin();
        BluetoothCommandSender.getInstance().sendLastChargeTimeQuery(result());
        BluetoothCommandSender.getInstance().sendEpoTimeQuery(result());
        assertEquals(4, nextFrame().sub);
        ShadowSystemClock.advanceBy(Duration.ofMillis(BluetoothCommandSender.TIMEOUT_MS - 1000));
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertEquals(Integer.valueOf(TransactionCallback.TIMEOUT), results.poll(5, TimeUnit.SECONDS));
        assertEquals(6, nextFrame().sub);
    }

    @Test
    public void onlyOneCommandIsInFlightAndUrgentOnesJumpTheQueue() throws Exception {
        bindAndLogin();
        BluetoothCommandSender sender = BluetoothCommandSender.getInstance();
        sender.sendLastChargeTimeQuery(null);
        Frame first = nextFrame();
        sender.sendBatteryQuery(null);
        sender.sendBatteryQuery(null);
        sender.sendTextAck(null);
        assertNull(link.pollSent(200));
        answer(first, new byte[]{0});
        Frame urgent = nextFrame();
        assertEquals(0x0E, urgent.sub);
        answer(urgent, new byte[]{0});
        Frame battery = nextFrame();
        assertEquals(1, battery.sub);
        answer(battery, new byte[]{80});
        assertNull("the repeated read was queued twice", link.pollSent(300));
    }

    @Test
    public void aGattReadCancelledWhileQueuedIsReadAndTheNextCommandGoes() throws Exception {
        bindAndLogin();
        BluetoothCommandSender sender = BluetoothCommandSender.getInstance();
        sender.sendLastChargeTimeQuery(null);
        Frame first = nextFrame();
        sender.sendGattRead(NativeGatt.vendorUuid3B07, result());
        sender.cancelByUuid(NativeGatt.vendorUuid3B07);
        sender.sendBatteryQuery(null);
        answer(first, new byte[]{0});
        assertEquals(1, nextFrame().sub);
        assertNull(results.poll(100, TimeUnit.MILLISECONDS));
    }

    /** A sync in which the watch hands over one file of the type (33 a run, 35 heart rates). */
    void syncHandingOver(int type, byte[] file) throws Exception {
        repository.saveEpoDownloadTime("utc_EPO_GR_9", "1");
        java.lang.reflect.Method gnssHour = EpoFilesHelper.class.getDeclaredMethod("getGnssUtcHour");
        gnssHour.setAccessible(true);
        int epoHour = (Integer) gnssHour.invoke(null);
        byte[] compressed = LzwUtils.encode(file);

        assertEquals(0, AutomaticSyncManager.getInstance().syncData(false, true, false));
        while (true) {
            Frame request = nextRequest();
            byte[] reply = {0};
            if (request.command == 6 && request.sub == 6) {
                reply = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(epoHour).array();
            } else if (request.command == 6 && request.sub == 4) {
                reply = new byte[4];
            } else if (request.command == 6 && request.sub == 3) {
                reply = "W2_V1.0".getBytes();
            } else if (request.command == 3 && request.payload[0] == 32) {
                // One record in total, in one file (the counts of types 33 to 38 are at 16 to 21).
                reply = ByteBuffer.allocate(22).put(9, (byte) 1).putShort(10, (short) 1).put(type - 17, (byte) 1).array();
            } else if (request.command == 3 && request.payload[0] == type) {
                reply = ByteBuffer.allocate(10 + compressed.length).put((byte) type).putInt(file.length)
                        .putInt(compressed.length).put((byte) compressed.length).put(compressed).array();
            } else if (request.command == 2 && request.sub == 0x0F) {
                break;
            }
            answer(request, reply);
        }
    }

    @Test
    public void aSyncFedWithTheWatchsHeartRateFileSavesItsRecords() throws Exception {
        bindAndLogin();
        int sampleTime = 1700000000 + BluetoothUtils.getTotalOffset();
        byte[] file = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(1).putInt(sampleTime).putInt(72).putInt(0).array();
        syncHandingOver(35, file);
        HeartRateTable heartRate = repository.getLatestHeartRate();
        assertNotNull(heartRate);
        assertEquals(72, heartRate.getHeartRate());
        assertEquals(1700000000, heartRate.getSampleTime());
        assertEquals("2147483647/2147483647", repository.getSyncProgress());
    }

    @Test
    public void aRunFromTheWatchKeepsItsTrackWestOfGreenwichAndItsLaps() throws Exception {
        bindAndLogin();
        int start = 1700000000 + BluetoothUtils.getTotalOffset();
        // A protocol 5 run: its 68-byte header (type 0, start, end, 500 m, one kilometre, one lap),
        // a reserved short, one point at 31.23456 N 12.12345 W, the kilometre and the lap.
        ByteBuffer run = ByteBuffer.allocate(136).order(ByteOrder.LITTLE_ENDIAN);
        run.putInt(16, start).putInt(20, start + 600).putInt(24, 500).putShort(60, (short) 1).putShort(62, (short) 1);
        run.putShort(70, (short) 1).putInt(72, 3123456).putInt(76, -1212345).putInt(84, 10).putInt(88, 500);
        run.putInt(108, 360).putInt(112, 1000).putInt(116, 360).putInt(124, 300).putInt(128, 400);
        syncHandingOver(33, run.array());
        assertEquals(-121234500, repository.getAllRunGps().get(0).getLongitude());
        boolean lap = false;
        for (SportRecord record : repository.getUnsyncedSportRecords()) {
            lap |= record.getRecordType() == 1 && record.getDistanceNumber() == 400;
        }
        assertTrue("the lap was not kept", lap);
    }

    /**
     * A band's day of history that the app cannot keep in its sensor folder (storage it may not
     * write, here a file in the folder's place) gets a failed ack, not the one that lets the band
     * delete the day.
     */
    @Test
    public void aBandDayThatCouldNotBeReadIsNotAcknowledged() throws Exception {
        repository.setDeviceType(0);
        bindAndLogin();
        File sensor = new File(AppConfig.SENSOR_DIR);
        sensor.getParentFile().mkdirs();
        assertTrue(sensor.createNewFile());
        try {
            Transaction day = new Transaction.Builder().build();
            // an unpacked chunk of the day, then the day's end (flag 0x22, time, record count)
            BluetoothConfig.transport.parseSync(day, new byte[]{15, 0, 1, 1, 0, 1, 0, 0, 0, 0, 0});
            assertArrayEquals(new byte[]{0}, nextFrame().payload);
            BluetoothConfig.transport.parseSync(day, ByteBuffer.allocate(12).put((byte) 7).putShort((short) 1)
                    .put((byte) 0x22).putInt(1700000000).putInt(1).array());
            Frame ack = nextFrame();
            assertEquals(0xFE, ack.sub);
            assertArrayEquals(new byte[]{(byte) 0xFF}, ack.payload);
        } finally {
            sensor.delete();
        }
    }

    @Test
    public void theWatchsSyncFlagHasTheSportAndSleepSummariesReadOverGattBeforeTheSync() throws Exception {
        // A W2 from protocol 6 keeps its latest sport and sleep summaries in GATT characteristics.
        protocol = 6;
        bindAndLogin();
        int offset = BluetoothUtils.getTotalOffset();
        // A count, then 21 bytes a sport (type, start, end, distance, pace, calories): three packets.
        ByteBuffer sports = ByteBuffer.allocate(43).put((byte) 2)
                .put((byte) 1).putInt(1700000000 + offset).putInt(1700001800 + offset).putInt(5000).putInt(360).putInt(300)
                .put((byte) 4).putInt(1700003600 + offset).putInt(1700005400 + offset).putInt(20000).putInt(90).putInt(500);
        GattCallbacks.feedNotification(NativeGatt.vendorUuid3B05, sports.array());
        GattCallbacks.feedNotification(NativeGatt.vendorUuid3B07, ByteBuffer.allocate(20).putInt(1699990000 + offset)
                .putInt(1700020000 + offset).putInt(7200).putInt(14400).putInt(600).array());
        GattCallbacks.feedNotification(NativeGatt.notifyUuid3B03, new byte[]{1});
        // The sync's first command (the system time) goes out once both summaries are in.
        Frame time = nextRequest();
        assertEquals(2, time.command);
        assertEquals(1, time.sub);
        List<Sport> read = AutomaticSyncManager.getInstance().getSyncDataMap().get(Sport.class);
        assertEquals(2, read.size());
        assertEquals(4, read.get(1).getSportType());
        assertEquals(1700003600, read.get(1).getStartTime());
        assertEquals(20000, read.get(1).getDistance(), 0);
        Sleep sleep = (Sleep) AutomaticSyncManager.getInstance().getSyncDataMap().get(Sleep.class).get(0);
        assertEquals(1699990000, sleep.getStartTime());
        assertEquals(14400, sleep.getLightTime());
    }

    @Test
    public void anEpoTransferSendsItsChunksThenTheMd5() throws Exception {
        bindAndLogin();
        byte[] epo = new byte[2500];
        new java.util.Random(7).nextBytes(epo);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "EPO_GR_9.DAT"))) {
            out.write(epo);
        }
        repository.setEpoTransferTimeout(240, 0);
        EpoController.getInstance().sendEpo((t, code, data) -> results.add(code == 0 ? data[0] : code));
        assertArrayEquals(new String[]{"epo_link epo_link 0 0 1 ", "3"}, nextSent());
        ByteBuffer chunks = ByteBuffer.allocate(2500);
        for (int size : new int[]{1024, 1024, 452}) {
            String[] chunk = nextSent();
            assertEquals("epo_link epo_link 1 0 " + size + " ", chunk[0]);
            chunks.put(chunk[1].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        assertArrayEquals(epo, chunks.array());
        assertEquals("epo_link epo_link 2 0 0 ", nextSent()[0]);
        String[] md5 = nextSent();
        assertEquals("epo_link_md5 epo_link_md5 1 0 32 ", md5[0]);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(epo)) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), md5[1]);
        link.feed("epo_link epo_link true 0 transfer_success".getBytes());
        assertEquals(Integer.valueOf(1), results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aFirmwareFileStreamsInAcknowledgedPackets() throws Exception {
        bindAndLogin();
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        FotaApp fota = new FotaApp(new FotaCallback() {
            @Override
            public void onConnectionStateChanged(int oldState, int newState) {
                events.add("state " + newState);
            }

            @Override
            public void onStartResult(boolean success) {
            }

            @Override
            public void onEndResult(boolean success) {
            }

            @Override
            public void onFinished(boolean normal, int result) {
                events.add("finished " + normal);
            }

            @Override
            public void onProgress(int percent) {
                events.add("progress " + percent);
            }
        });
        ExSppService.getInstance().registerApp(fota);
        try {
            // The app connects to the watch's classic-Bluetooth address (which the stand-in watch
            // names when asked over the link); here the test plays the watch's side.
            BluetoothDevice classic = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
            shadowOf(classic).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
            shadowOf(classic).setBondState(BluetoothDevice.BOND_BONDED);
            ExSppService.getInstance().connect(ADDRESS);
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, classic));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("state 2", poll(events, "state 2"));

            java.lang.reflect.Field socketField = ExSppService.class.getDeclaredField("mReadSocket");
            socketField.setAccessible(true);
            BluetoothSocket socket = (BluetoothSocket) socketField.get(ExSppService.getInstance());
            InputStream fromApp = shadowOf(socket).getOutputStreamSink();
            OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
            byte[] ack = {0x45, 0x78, 0x5f, 0x53, 0x50, 0x50, 0};

            byte[] firmware = new byte[1500];
            new java.util.Random(3).nextBytes(firmware);
            File file = new File(app.getFilesDir(), "fw.bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(firmware);
            }
            fota.sendFirmware(file.getPath(), "00112233445566778899aabbccddeeff");
            int[] sizes = {21, 601, 601, 301};
            for (int i = 0; i < sizes.length; i++) {
                byte[] packet = new byte[9 + sizes[i]];
                readFully(fromApp, packet);
                assertEquals(1, packet[6]);
                assertEquals(sizes[i], (packet[7] & 0xff) | (packet[8] & 0xff) << 8);
                assertEquals(i == 0 ? 0 : 1, packet[9]);
                // The next packet goes only once this one is acknowledged.
                assertEquals(0, fromApp.available());
                toApp.write(ack);
                toApp.flush();
                assertEquals("progress " + (i + 1) * 100 / sizes.length, poll(events, "progress"));
            }
            toApp.write(new byte[]{0x45, 0x78, 0x5f, 0x53, 0x50, 0x50, 1, 1, 0, 2});
            toApp.flush();
            assertEquals("finished true", poll(events, "finished"));
        } finally {
            ExSppService.getInstance().disconnect();
            ExSppService.getInstance().unregisterApp(fota);
        }
    }

    static String poll(BlockingQueue<String> events, String prefix) throws InterruptedException {
        String next;
        do {
            next = events.poll(5, TimeUnit.SECONDS);
            assertNotNull("no " + prefix, next);
        } while (!next.startsWith(prefix));
        return next;
    }

    static void readFully(InputStream in, byte[] buffer) throws Exception {
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            assertTrue(n > 0);
            read += n;
        }
    }

    /** Notifications are on and the app of packageName may send them. */
    void allow(String packageName) {
        repository.setLocalValue("notification_switch", "true");
        com.quarinor.link.data.model.Notification allowed = new com.quarinor.link.data.model.Notification();
        allowed.setPackageName(packageName);
        repository.saveNotification(allowed);
    }

    @Test
    public void aPhoneNotificationReachesAW6Watch() throws Exception {
        // A W6 talks through the W3 controller.
        repository.setDeviceType(3);
        name = "QuarinorW6-0123456789AB";
        from = W3Controller.TYPE_SEND;
        to = W3Controller.TYPE_RECEIVE;
        bindAndLogin();
        allow("com.tencent.mm");
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle("Ann").setContentText("see you at eight").build();
        StatusBarNotification posted = new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null,
                0, 0, notification, UserHandle.getUserHandleForUid(0), null, 0L);
        Robolectric.buildService(NotifyService.class).create().get().onNotificationPosted(posted);
        Frame frame = nextFrame();
        assertEquals(2, frame.command);
        assertEquals(0x25, frame.sub);
        // type 3 (WeChat), length, source, separator, content, end mark
        String text = "Ann:see you at eight";
        assertEquals(3, frame.payload[0]);
        assertEquals(frame.payload.length - 3, frame.payload[1]);
        assertEquals(text, new String(frame.payload, frame.payload.length - 1 - text.length(), text.length()));
        assertEquals((byte) 0xA5, frame.payload[frame.payload.length - 1]);
    }

    @Test
    public void aLongNotificationFromAnAppWithALongNameReachesTheWatchWhole() throws Exception {
        bindAndLogin();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "org.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Мессенджер Семьи и Друзей";
        shadowOf(app.getPackageManager()).installPackage(chat);
        allow(chat.packageName);
        char[] words = new char[196];
        Arrays.fill(words, 'w');
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle("Ann").setContentText(new String(words)).build();
        StatusBarNotification posted = new StatusBarNotification(chat.packageName, chat.packageName, 7, null,
                0, 0, notification, UserHandle.getUserHandleForUid(0), null, 0L);
        Robolectric.buildService(NotifyService.class).create().get().onNotificationPosted(posted);
        ByteBuffer sent = ByteBuffer.allocate(300);
        Frame frame;
        do {
            frame = nextFrame();
            assertEquals(0x25, frame.sub);
            sent.put(frame.payload);
        } while (frame.seq < frame.total);
        // type 6, length, 47 bytes of source, separator, 200 bytes of content, end mark
        byte[] source = chat.applicationInfo.nonLocalizedLabel.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        assertEquals(1 + 1 + source.length + 1 + 200 + 1, sent.position());
        assertEquals(6, sent.get(0));
        assertArrayEquals(source, Arrays.copyOfRange(sent.array(), 2, 2 + source.length));
        assertEquals("Ann:" + new String(words), new String(sent.array(), 3 + source.length, 200));
        assertEquals((byte) 0xA5, sent.get(sent.position() - 1));
    }

    @Test
    public void aPackedDateReadsItsMonthFromOne() {
        byte[] packed = ByteUtils.packBits(new byte[]{6, 4, 5, 5, 6, 6}, new int[]{24, 12, 31, 23, 59, 58});
        assertEquals("2024-12-31 23:59:58", ByteUtils.decodeDate(packed, 0, null));
    }

    @Test
    public void anIncomingCallReachesTheWatch() throws Exception {
        bindAndLogin();
        allow("com.android.server.telecom");
        new PhoneReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra("state", TelephonyManager.EXTRA_STATE_RINGING).putExtra("incoming_number", "10086"));
        Frame frame = nextFrame();
        assertEquals(2, frame.command);
        assertEquals(0x30, frame.sub);
        assertArrayEquals(new byte[]{0, 5, '1', '0', '0', '8', '6'}, frame.payload);
    }
}
