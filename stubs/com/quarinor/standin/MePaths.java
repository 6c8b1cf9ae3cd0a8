// Stand-in for the sport server's goal paths (the step goal and the bedtime and wake-up times of
// the Me screens), which keeps each account's goals in the order they were set and answers from
// them, and for the download host of the app's update packages.
package com.quarinor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MePaths implements StandInServer.Paths {

    private static final String TARGET = "/sportapi/v1/user/target/";
    private static final String[] FIELDS = {"step_num", "sleep_num", "wake_num", "create_time"};

    private static final String PACKAGES = "/app/";

    /** user id -> the goals set, oldest first. */
    private static final Map<String, List<JsonObject>> TARGETS = new ConcurrentHashMap<>();
    /** file name -> an update package of the app. */
    private static final Map<String, byte[]> PACKAGE_FILES = new ConcurrentHashMap<>();

    /** Puts an update package on the download host; returns the URL it is downloaded from. */
    public static String putPackage(StandInServer server, String name, byte[] apk) {
        PACKAGE_FILES.put(name, apk);
        return server.baseUrl() + PACKAGES.substring(1) + name;
    }

    /** The goals an account has set, oldest first. */
    public static List<JsonObject> targetsOf(String userId) {
        List<JsonObject> targets = TARGETS.get(userId);
        return targets == null ? Collections.<JsonObject>emptyList() : new ArrayList<>(targets);
    }

    @Override
    public void register(StandInServer server) {
        server.on(TARGET + "update", request -> {
            String user = request.param("user_id");
            if (user == null || user.isEmpty()) {
                return answer("1", "no user", null);
            }
            JsonObject target = new JsonObject();
            target.addProperty("user_id", user);
            for (String field : FIELDS) {
                target.addProperty(field, request.param(field));
            }
            TARGETS.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>())).add(target);
            return answer("0", "ok", null);
        });
        server.on(PACKAGES + "*", request -> {
            byte[] apk = PACKAGE_FILES.get(request.path.substring(PACKAGES.length()));
            return apk == null ? StandInServer.Response.status(404, "no such package")
                    : StandInServer.Response.bytes("application/vnd.android.package-archive", apk);
        });
        server.on(TARGET + "get", request -> {
            JsonArray targets = new JsonArray();
            for (JsonObject target : targetsOf(request.param("user_id"))) {
                targets.add(target);
            }
            return answer("0", "ok", targets);
        });
    }

    private static StandInServer.Response answer(String code, String msg, JsonArray data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return StandInServer.Response.json(result.toString());
    }
}
