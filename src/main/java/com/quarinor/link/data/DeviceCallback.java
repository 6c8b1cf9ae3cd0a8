/*
 * Lists the events a device layer reports to its listeners: connection results and timeouts,
 * device type, address, power and presence, sync start and progress, firmware and EPO downloads,
 * ROM info, weather city and saved sport totals. Listeners either implement all fourteen methods
 * or extend the nested adapter.
 */
package com.quarinor.link.data;

import java.util.List;
import java.util.Map;

/**
 * Device setting, connection, sync, FOTA and weather events sent by DataRepository. An implementer
 * must provide every method or extend the adapter below.
 */
public interface DeviceCallback {
    void onWeatherCityChanged();

    void onSportTotalSaved();

    /**
     * The flag carries whether the EPO download finished successfully.
     */
    void onEpoDownloaded(boolean success);

    /**
     * The map is keyed by class with raw lists as values. The second argument names which key's
     * entry changed, so a listener can read just that list instead of the whole map.
     */
    void onDataMapUpdated(Map<Class, List> map, Class type);

    void onRomInfoChanged();

    void onDataSyncStart();

    void onSyncProgressModified();

    void onFotaDownloadedChanged();

    void onDevicePowerChanged(String power);

    /**
     * Boolean form lets the same callback report both that the device was not found and that it
     * was found again.
     */
    void onDeviceNotFound(boolean notFound);

    void onDeviceTypeChanged(int deviceType);

    /**
     * Type is passed together with the address, so a listener can tell which kind of device the
     * new address belongs to.
     */
    void onDeviceAddressChanged(int deviceType, String address);

    /**
     * The meaning of the integer code is defined by whoever sends it; nothing here interprets it.
     */
    void onConnectResult(int code);

    void onTimeout();

    /**
     * Each of the fourteen callbacks gets an empty body, so unoverridden events are dropped with
     * no effect.
     */
    public static abstract class DeviceCallbackAdapter implements DeviceCallback {
        @Override
        public void onSyncProgressModified() {
        }

        @Override
        public void onFotaDownloadedChanged() {
        }

        @Override
        public void onEpoDownloaded(boolean success) {
        }

        @Override
        public void onDataSyncStart() {
        }

        @Override
        public void onRomInfoChanged() {
        }

        @Override
        public void onDataMapUpdated(Map<Class, List> map, Class type) {
        }

        @Override
        public void onSportTotalSaved() {
        }

        @Override
        public void onWeatherCityChanged() {
        }

        @Override
        public void onDevicePowerChanged(String power) {
        }

        @Override
        public void onDeviceNotFound(boolean notFound) {
        }

        @Override
        public void onConnectResult(int code) {
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public void onDeviceTypeChanged(int deviceType) {
        }

        @Override
        public void onDeviceAddressChanged(int deviceType, String address) {
        }
    }
}
