// Stand-in for the watch's classic Bluetooth side in a firmware update, the side the app's
// ExSppFotaSender talks to: told of a package, the watch accepts the phone's pairing, takes the
// package over RFCOMM and keeps it, says how many bytes it has and ends with its MD5 check. The
// phone's side is Robolectric's, the host here: the RFCOMM socket it gives for the device (one for
// every service record) pipes what the phone writes to the watch and what the watch says back.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

public class ClassicLink {

    /** The serial port profile, the record the phone opens. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** How long the pairing takes once the phone asks for it. */
    private static final long PAIRING_MILLIS = 200;

    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /**
     * The watch was told of a package with the data announced (the app's command 2/0x31: file
     * count, type, the total size big-endian at 2-5, the MD5 of all files at 6-21, then the files)
     * and answers with the address of device, its classic side. From then on it accepts the
     * phone's pairing (reported as the system does, to context's receivers), takes the total size
     * over RFCOMM, says "Received: <bytes so far>" after each piece, and ends with "MD5 matched",
     * or "MD5:NOT matched" when what came differs from the MD5 announced. Runs on its own thread.
     */
    public static void expectPackage(final Context context, final BluetoothDevice device, byte[] announced) {
        final int size = ByteBuffer.wrap(announced, 2, 4).getInt();
        final byte[] md5 = Arrays.copyOfRange(announced, 6, 22);
        synchronized (received) {
            received.reset();
        }
        Thread watch = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object phone = host(device);
                    phone.getClass().getMethod("setCreatedBond", boolean.class).invoke(phone, true);
                    // The phone's createBond marks the device bonded; the system reports it once
                    // the pairing is done.
                    while (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                        Thread.sleep(10);
                    }
                    Thread.sleep(PAIRING_MILLIS);
                    reportBonded(context, device);
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    Object link = host(socket);
                    InputStream fromPhone = (InputStream) link.getClass().getMethod("getOutputStreamSink").invoke(link);
                    OutputStream toPhone = (OutputStream) link.getClass().getMethod("getInputStreamFeeder").invoke(link);
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[1024];
                    int total = 0;
                    while (total < size) {
                        int n = fromPhone.read(buffer, 0, Math.min(buffer.length, size - total));
                        if (n < 0) {
                            return;
                        }
                        digest.update(buffer, 0, n);
                        synchronized (received) {
                            received.write(buffer, 0, n);
                        }
                        total += n;
                        say(socket, toPhone, "Received: " + total);
                    }
                    say(socket, toPhone, Arrays.equals(digest.digest(), md5) ? "MD5 matched" : "MD5:NOT matched");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "WatchClassicLink");
        watch.setDaemon(true);
        watch.start();
    }

    /** What the watch has received of the package it expects. */
    public static byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** Tells the phone message and waits until it has read it, so each message comes on its own. */
    private static void say(BluetoothSocket socket, OutputStream toPhone, String message) throws Exception {
        toPhone.write(message.getBytes());
        toPhone.flush();
        while (socket.getInputStream().available() > 0) {
            Thread.sleep(10);
        }
    }

    /** Tells context's receivers, as the system does, that the pairing with device is done. */
    static void reportBonded(Context context, BluetoothDevice device) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
    }

    static Object host(Object real) throws ReflectiveOperationException {
        return Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, real);
    }
}
