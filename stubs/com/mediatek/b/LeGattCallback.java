// Stand-in for the MediaTek GATT helper's callback base: a BluetoothGattCallback that names the
// characteristics whose changes it wants.
package com.mediatek.b;

import android.bluetooth.BluetoothGattCallback;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class LeGattCallback extends BluetoothGattCallback {

    private Set<UUID> notifyUuids = new TreeSet<>();

    public void setNotifyUuids(TreeSet<UUID> uuids) {
        notifyUuids = new TreeSet<>(uuids);
    }

    public Set<UUID> getNotifyUuids() {
        return notifyUuids;
    }
}
