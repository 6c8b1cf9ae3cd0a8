// Stand-in for the sport server's device paths (bind, owner, unbind, wearing hand, online state,
// firmware version, firmware packages): keeps which account holds which watch and answers from it.
package com.quarinor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DevicePaths implements StandInServer.Paths {

    private static final String DEVICE = "/sportapi/v1/device/";

    /** "type/device_id" -> the binding (user_id, device_id, type, online, is_kicked). */
    private static final Map<String, JsonObject> BINDINGS = new ConcurrentHashMap<>();
    /** user id -> wearing hand. */
    private static final Map<String, String> HANDS = new ConcurrentHashMap<>();
    /** hardware -> the firmware published for it (version, description, bytes, whether forced). */
    private static final Map<String, Firmware> FIRMWARE = new ConcurrentHashMap<>();

    private static String baseUrl;

    private static final class Firmware {
        final String version;
        final String description;
        final byte[] zip;
        final boolean forceUpgrade;

        Firmware(String version, String description, byte[] zip, boolean forceUpgrade) {
            this.version = version;
            this.description = description;
            this.zip = zip;
            this.forceUpgrade = forceUpgrade;
        }
    }

    /**
     * A firmware package for the watches whose versions read "hardware_number": a watch on another
     * version of the same hardware is offered this one, as a forced update when forceUpgrade.
     */
    public static void publishFirmware(String version, String description, byte[] zip, boolean forceUpgrade) {
        FIRMWARE.put(hardware(version), new Firmware(version, description, zip, forceUpgrade));
    }

    /** The account that holds a watch, or null. */
    public static String ownerOf(String type, String deviceId) {
        JsonObject binding = BINDINGS.get(type + "/" + deviceId);
        return binding == null ? null : binding.get("user_id").getAsString();
    }

    /** Whether the server holds the watch as its account's online one. */
    public static boolean isOnline(String type, String deviceId) {
        JsonObject binding = BINDINGS.get(type + "/" + deviceId);
        return binding != null && "1".equals(binding.get("online").getAsString());
    }

    /** The firmware version reported for the watch, or null. */
    public static String romVersionOf(String type, String deviceId) {
        JsonObject binding = BINDINGS.get(type + "/" + deviceId);
        return binding == null || !binding.has("rom_version") ? null : binding.get("rom_version").getAsString();
    }

    /** The wearing hand an account reported, or null. */
    public static String handOf(String userId) {
        return HANDS.get(userId);
    }

    @Override
    public void register(StandInServer server) {
        baseUrl = server.baseUrl();
        server.on(DEVICE + "bind", this::bind);
        server.on(DEVICE + "get/device_id", this::owner);
        server.on(DEVICE + "delete/bind", this::unbind);
        server.on(DEVICE + "bind/hand", r -> {
            HANDS.put(user(r), String.valueOf(r.param("hand")));
            return ok(null);
        });
        server.on(DEVICE + "get/bind/hand", r -> {
            JsonObject setting = new JsonObject();
            setting.addProperty("user_id", user(r));
            setting.addProperty("hand", HANDS.get(user(r)));
            return ok(setting);
        });
        server.on(DEVICE + "update/state", this::online);
        server.on("/sportapi/v1/info/update", this::romVersion);
        server.on(DEVICE + "get", this::devices);
        server.on(DEVICE + "get/device/info", this::devices);
        server.on(DEVICE + "get/fota/test", this::firmware);
        server.on(DEVICE + "firmware/*", r -> {
            String version = r.path.substring(r.path.lastIndexOf('/') + 1);
            for (Firmware firmware : FIRMWARE.values()) {
                if (firmware.version.equals(version)) {
                    return StandInServer.Response.bytes("application/zip", firmware.zip);
                }
            }
            return StandInServer.Response.status(404, "no firmware " + version);
        });
    }

    /** Binds the watch to the account; "-1" when the account holds it already. */
    private StandInServer.Response bind(StandInServer.Request request) {
        String key = request.param("type") + "/" + request.param("device_id");
        JsonObject old = BINDINGS.get(key);
        if (old != null && old.get("user_id").getAsString().equals(user(request))) {
            return StandInServer.Response.json(result("-1", "already bound", null));
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("user_id", user(request));
        binding.addProperty("device_id", request.param("device_id"));
        binding.addProperty("type", request.param("type"));
        binding.addProperty("online", "1");
        binding.addProperty("is_kicked", old != null);
        BINDINGS.put(key, binding);
        return ok(null);
    }

    /** The watch's binding; no data when no account holds it. */
    private StandInServer.Response owner(StandInServer.Request request) {
        return ok(BINDINGS.get(request.param("type") + "/" + request.param("device_id")));
    }

    /** Drops the account's binding of that type (of that watch, when an id is given). */
    private StandInServer.Response unbind(StandInServer.Request request) {
        String deviceId = request.param("device_id");
        String type = request.param("type");
        boolean removed = false;
        for (Map.Entry<String, JsonObject> entry : new LinkedHashMap<>(BINDINGS).entrySet()) {
            JsonObject binding = entry.getValue();
            if (binding.get("user_id").getAsString().equals(user(request))
                    && binding.get("type").getAsString().equals(type)
                    && (deviceId == null || deviceId.isEmpty()
                    || binding.get("device_id").getAsString().equals(deviceId))) {
                BINDINGS.remove(entry.getKey());
                removed = true;
            }
        }
        return removed ? ok(null) : StandInServer.Response.json(result("-2", "not bound", null));
    }

    /** Marks each of the account's watches in the list (device_info) online ("1") or offline. */
    private StandInServer.Response online(StandInServer.Request request) {
        for (JsonElement state : new JsonParser().parse(String.valueOf(request.param("device_info"))).getAsJsonArray()) {
            JsonObject device = state.getAsJsonObject();
            JsonObject binding = BINDINGS.get(device.get("type").getAsString() + "/" + device.get("device_id").getAsString());
            if (binding != null && binding.get("user_id").getAsString().equals(user(request))) {
                binding.addProperty("online", device.get("online").getAsString());
            }
        }
        return ok(null);
    }

    /** Keeps the firmware version the account's watch of that type runs. */
    private StandInServer.Response romVersion(StandInServer.Request request) {
        for (JsonObject binding : BINDINGS.values()) {
            if (binding.get("user_id").getAsString().equals(user(request))
                    && binding.get("type").getAsString().equals(request.param("type"))) {
                binding.addProperty("rom_version", request.param("rom_version"));
                return ok(null);
            }
        }
        return StandInServer.Response.json(result("-2", "not bound", null));
    }

    private StandInServer.Response devices(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject binding : BINDINGS.values()) {
            if (binding.get("user_id").getAsString().equals(user(request))) {
                list.add(binding);
            }
        }
        return ok(list);
    }

    /** The package for the asked version's hardware: "0" with it, "-4" when that version is the latest. */
    private StandInServer.Response firmware(StandInServer.Request request) {
        String current = String.valueOf(request.param("device"));
        Firmware firmware = FIRMWARE.get(hardware(current));
        if (firmware == null) {
            return StandInServer.Response.json(result("-1", "no firmware for " + current, null));
        }
        if (firmware.version.equals(current)) {
            return StandInServer.Response.json(result("-4", "latest", null));
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", firmware.version);
        data.addProperty("url", baseUrl + DEVICE.substring(1) + "firmware/" + firmware.version);
        data.addProperty("md5", SportPaths.md5(firmware.zip));
        data.addProperty("description", firmware.description);
        data.addProperty("size", firmware.zip.length);
        data.addProperty("forceUpgrade", firmware.forceUpgrade);
        return ok(data);
    }

    private static String hardware(String version) {
        int cut = version.lastIndexOf('_');
        return cut < 0 ? version : version.substring(0, cut);
    }

    private static String user(StandInServer.Request request) {
        return String.valueOf(request.param("user_id"));
    }

    private static String result(String code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result.toString();
    }

    private static StandInServer.Response ok(JsonElement data) {
        return StandInServer.Response.json(result("0", "ok", data));
    }
}
