// Stand-in for the watch's ExSPP side, the one a band's firmware goes through: asked over the
// watch link ("EX_SPP EX_SPP 0 0 3 Req"), the watch names its classic address ("Rsp" + address),
// shows up in the phone's discovery and takes the pairing (reported as the system does), then
// serves the RFCOMM link: it acknowledges every packet (magic "Ex_SPP", type, little-endian length,
// payload), keeps each image (header 0x00: little-endian size and MD5; data 0x01: bytes) per packet
// type, and once an image is whole says so (0x02), answers its MD5 check (0x04, 0 when it matches)
// and, for a GNSS image (type 4), that the image was taken (0x05, 0); received(type) gives what it
// holds. The phone's side is Robolectric's, the host here: the RFCOMM socket it gives pipes what
// the phone writes to the watch and back.
package com.mediatek.wearable;

import android.app.ActivityThread;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ExSppLink {

    private static final byte[] MAGIC = "Ex_SPP".getBytes();
    private static final UUID SPP_UUID = UUID.fromString("0000FF02-0000-1000-8000-00805F9B34FF");

    /** Packet type -> the image the watch holds of it. */
    private static final Map<Integer, ByteArrayOutputStream> images = new ConcurrentHashMap<>();

    /** The image of the packet type (1 firmware, 4 GNSS) the watch holds, or null. */
    public static byte[] received(int type) {
        ByteArrayOutputStream image = images.get(type);
        return image == null ? null : image.toByteArray();
    }

    /** Takes frame if it is the ExSPP request and answers it; false for any other frame. */
    static boolean answer(byte[] frame, final BluetoothDevice device) {
        if (!new String(frame).startsWith("EX_SPP ")) {
            return false;
        }
        final WearableManager link = WearableManager.getInstance();
        link.feed(("EX_SPP EX_SPP 0 20 Rsp" + device.getAddress()).getBytes());
        // After the answer, which has the phone listen for the discovery.
        new Handler(link.getLinkLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothDevice classic = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress());
                    Object phoneSide = ClassicLink.host(classic);
                    phoneSide.getClass().getMethod("setType", int.class).invoke(phoneSide, BluetoothDevice.DEVICE_TYPE_DUAL);
                    phoneSide.getClass().getMethod("setCreatedBond", boolean.class).invoke(phoneSide, true);
                    Context context = ActivityThread.currentApplication();
                    context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, classic));
                    ClassicLink.reportBonded(context, classic);
                    serve(classic.createRfcommSocketToServiceRecord(SPP_UUID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /** Serves the phone on socket, on a thread of its own, until the phone closes it. */
    private static void serve(final BluetoothSocket socket) throws ReflectiveOperationException {
        Object pipes = ClassicLink.host(socket);
        final InputStream fromPhone = (InputStream) pipes.getClass().getMethod("getOutputStreamSink").invoke(pipes);
        final OutputStream toPhone = (OutputStream) pipes.getClass().getMethod("getInputStreamFeeder").invoke(pipes);
        Thread watch = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!socket.isConnected()) {
                        Thread.sleep(10);
                    }
                    Map<Integer, byte[]> headers = new HashMap<>();
                    byte[] head = new byte[MAGIC.length + 1];
                    byte[] length = new byte[2];
                    while (take(socket, fromPhone, head)) {
                        int type = head[MAGIC.length];
                        if (type == 0) {
                            continue;
                        }
                        take(socket, fromPhone, length);
                        byte[] payload = new byte[length[0] & 0xff | (length[1] & 0xff) << 8];
                        take(socket, fromPhone, payload);
                        send(toPhone, 0);
                        if (payload[0] == 0) {
                            headers.put(type, payload);
                            images.put(type, new ByteArrayOutputStream());
                            continue;
                        }
                        images.get(type).write(payload, 1, payload.length - 1);
                        byte[] header = headers.get(type);
                        byte[] image = images.get(type).toByteArray();
                        if (image.length == (header[1] & 0xff | (header[2] & 0xff) << 8 | (header[3] & 0xff) << 16 | header[4] << 24)) {
                            boolean whole = Arrays.equals(MessageDigest.getInstance("MD5").digest(image),
                                    Arrays.copyOfRange(header, 5, 21));
                            send(toPhone, type, 0x02);
                            send(toPhone, type, 0x04, whole ? 0 : 1);
                            if (type == 4 && whole) {
                                send(toPhone, type, 0x05, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "WatchExSpp");
        watch.setDaemon(true);
        watch.start();
    }

    /** Fills b with the phone's next bytes; false once the phone has closed the link. */
    private static boolean take(BluetoothSocket socket, InputStream fromPhone, byte[] b) throws Exception {
        for (int n = 0; n < b.length; ) {
            if (fromPhone.available() > 0) {
                n += fromPhone.read(b, n, b.length - n);
            } else if (socket.isConnected()) {
                Thread.sleep(5);
            } else {
                return false;
            }
        }
        return true;
    }

    private static void send(OutputStream toPhone, int type, int... payload) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(MAGIC);
        packet.write(type);
        if (type != 0) {
            packet.write(payload.length);
            packet.write(0);
            for (int b : payload) {
                packet.write(b);
            }
        }
        toPhone.write(packet.toByteArray());
        toPhone.flush();
    }
}
