// Stand-in for the sport server (sync, plans, statistics, versions, watch faces), the weather
// service and the EPO host: keeps what the app sends, per account, and answers from it.
package com.quarinor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class SportPaths implements StandInServer.Paths {

    private static final String SPORT = "/sportapi/v1/";

    /** user id -> data type (WalkBean, SleepBean...) -> records, in upload order. */
    private static final Map<String, Map<String, List<JsonObject>>> RECORDS = new ConcurrentHashMap<>();
    /** user id -> what the user keeps: alarms, targets, plan progress, target plans. */
    private static final Map<String, Map<String, JsonObject>> KEPT = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> WEATHER = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> VERSIONS = new ConcurrentHashMap<>();
    /** "watchplate/<version>/<resolution>/<picId>" -> the face's names (picture in FILES). */
    private static final Map<String, JsonObject> FACES = new ConcurrentHashMap<>();
    private static long lastVersion;
    private static String baseUrl;

    /** The weather the service reports for a city (now, air and daily, in WeatherInfo's form). */
    public static void putWeather(String city, JsonObject data) {
        WEATHER.put(city, data);
    }

    /** A file the EPO host and the watch-face server hand out: "epo/<name>" or "watchplate/<version>". */
    public static void putFile(String name, byte[] bytes) {
        FILES.put(name, bytes);
    }

    /**
     * A watch face offered to watches on a firmware version, with its picture at a resolution
     * ("xh", "xxh"): picId, picEngName, picChiName, picDeName.
     */
    public static void putWatchFace(String version, String resolution, JsonObject face, byte[] picture) {
        String name = "watchplate/" + version + "/" + resolution + "/" + face.get("picId").getAsString();
        FACES.put(name, face);
        FILES.put(name, picture);
    }

    /** A training plan made for the user on the plan pages (id, name, type, start_date, sport_template_json). */
    public static void putPlan(String user, JsonObject plan) {
        kept(user, "plan").put(plan.get("id").getAsString(), plan);
    }

    /**
     * A target plan made for the user on the target pages (train_name, sport_type, target_type,
     * target_count, target_date), kept with the progress the app uploads for it.
     */
    public static void putTargetPlan(String user, String planId, JsonObject plan) {
        plan.addProperty("planId", planId);
        plan.addProperty("stamp", String.valueOf(stamp()));
        kept(user, "target").put(planId, plan);
    }

    /** A published app version for an app id: verName, verCode, verDown, verInfos, verType. */
    public static void publishVersion(String appId, JsonObject version) {
        VERSIONS.put(appId, version);
    }

    @Override
    public void register(StandInServer server) {
        baseUrl = server.baseUrl();
        for (String path : new String[]{"sync/upload", "sync/upload/new", "sync/upload/bymac"}) {
            server.on(SPORT + path, this::upload);
        }
        server.on(SPORT + "sync/select", this::select);
        server.on(SPORT + "sync/select/limit", this::selectLimit);
        server.on(SPORT + "sync/stamp/get", r -> ok(object("stamp", String.valueOf(System.currentTimeMillis() / 1000))));
        server.on(SPORT + "sync/stamp/get/all", this::stamps);
        server.on(SPORT + "sync/stamp/get/fusion/stamp", this::stamps);
        server.on(SPORT + "sync/stamp/get/device/type/all", r -> earliest(r, false));
        server.on(SPORT + "sync/stamp/get/mac/stamp", r -> earliest(r, true));
        server.on(SPORT + "web/sport/usertemplate/add/sport/alarm/clock", r -> keep(r, "alarm", r.param("user_id"), null));
        server.on(SPORT + "web/sport/usertemplate/get/sport/alarm/clock", this::alarms);
        server.on(SPORT + "web/sport/usertemplate/get", this::plans);
        server.on(SPORT + "web/sport/usertemplate/gettemplate", this::template);
        server.on(SPORT + "web/sport/usertemplate/delete/byid", r -> drop(r, "plan", r.param("id")));
        server.on(SPORT + "web/sport/usertemplate/rebind/manual", this::rebind);
        server.on(SPORT + "web/sport/usertemplate/complete/byid", this::planProgress);
        server.on(SPORT + "web/sport/usertemplate/complete/updatephiplan", this::planProgress);
        server.on(SPORT + "web/sport/usertemplate/get/current/complete", this::progress);
        server.on(SPORT + "web/sport/usertemplate/complete/updatephiplan/get", this::progress);
        server.on(SPORT + "app/trainplan/update", r -> keep(r, "target", r.param("planId"), String.valueOf(stamp())));
        server.on(SPORT + "app/trainplan/get", r -> targetPlans(r, 0));
        server.on(SPORT + "app/trainplan/sync", r -> targetPlans(r, Long.parseLong(param(r, "stamp", "0"))));
        server.on(SPORT + "app/trainplan/delete", r -> drop(r, "target", r.param("plan_id")));
        server.on(SPORT + "app/trainplan/get/all", this::targetDates);
        server.on(SPORT + "share/get", this::sportTotal);
        server.on(SPORT + "share/get/all/sport/detail", this::sportDetails);
        server.on(SPORT + "share/get/best/sport/project", this::bestSports);
        server.on(SPORT + "share/get/run/detail", this::runDetail);
        server.on(SPORT + "share/get/target/number", this::targetNumber);
        server.on(SPORT + "share/get/history/statistics", this::stepStatistics);
        server.on(SPORT + "web/user/grade/get", this::sportLevel);
        server.on(SPORT + "picturemanager/watchplate/details/*", this::watchFaces);
        server.on(SPORT + "picturemanager/watchplate/download/callback/*", r -> file("watchplate/" + r.path.substring(r.path.indexOf("callback/") + 9)));
        server.on(SPORT + "epofile/MD5", r -> epoMd5(r));
        server.on(SPORT + "epofile/download", r -> file("epo/EPO_GR_3_" + r.param("id") + ".DAT"));
        server.on("/epo/*", r -> file("epo/" + last(r.path)));
        server.on("/ota/Service/App/checkupdate", this::version);
        server.on("/weather/*", this::weather);
    }

    // ------------------------------------------------------------------ sync

    /** The numbers of a sport that the app leaves out when 0 and reads back: a kept sport has them, 0 when not sent. */
    private static final String[] SPORT_NUMBERS = {"used_time", "start_point_time", "pace", "speed", "distance",
            "resting_heart_rate", "calory", "run_point_count", "avg_heart_rate", "altitude_diff", "altitude_diff_down",
            "lane_length", "total_circle_number", "total_strokes_number"};

    private StandInServer.Response upload(StandInServer.Request request) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = multipart(request, fields);
        String user = first(fields.get("userId"), fields.get("user_id"));
        String type = fields.get("type");
        if (user == null || type == null || file == null) {
            return fail("user, type and file are required");
        }
        if (fields.get("md5") != null && !fields.get("md5").equalsIgnoreCase(md5(file))) {
            return fail("md5 mismatch");
        }
        if (file.length > 1 && (file[0] & 0xff) == 0x1f && (file[1] & 0xff) == 0x8b) {
            file = StandInServer.readAll(new GZIPInputStream(new ByteArrayInputStream(file)));
        }
        String version = String.valueOf(stamp());
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        List<JsonObject> kept = records(user, type);
        synchronized (kept) {
            for (JsonElement element : new JsonParser().parse(new String(file, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject();
                record.addProperty("create_document_time", version);
                if (!record.has("create_time") || record.get("create_time").isJsonNull()) {
                    record.addProperty("create_time", created);
                }
                for (String name : SPORT_NUMBERS) {
                    if ("RunBean".equals(type) && (!record.has(name) || record.get(name).isJsonNull())) {
                        record.addProperty(name, 0);
                    }
                }
                String key = recordKey(record);
                for (int i = kept.size() - 1; i >= 0 && key != null; i--) {
                    if (key.equals(recordKey(kept.get(i)))) {
                        kept.remove(i);
                    }
                }
                kept.add(record);
            }
        }
        return ok(object("create_document_time", version));
    }

    /** The records of a type between startTime and endTime, newer than create_document_time: a JSON record a line. */
    private StandInServer.Response select(StandInServer.Request request) {
        long start = parseTime(request.param("startTime"), Long.MIN_VALUE);
        long end = parseTime(request.param("endTime"), Long.MAX_VALUE);
        String after = param(request, "create_document_time", "");
        StringBuilder lines = new StringBuilder();
        for (JsonObject record : snapshot(user(request), request.param("type"))) {
            long time = recordTime(record);
            String version = record.get("create_document_time").getAsString();
            if (time >= start && time <= end && (after.isEmpty() || version.compareTo(after) > 0)) {
                lines.append(record).append('\n');
            }
        }
        return StandInServer.Response.bytes("text/plain; charset=utf-8", lines.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** At most limit records of a type up to endTime, newest first, with text values. */
    private StandInServer.Response selectLimit(StandInServer.Request request) {
        long end = parseTime(request.param("endTime"), Long.MAX_VALUE);
        int limit = Integer.parseInt(param(request, "limit", "20"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : snapshot(user(request), request.param("type"))) {
            if (recordTime(record) <= end) {
                found.add(record);
            }
        }
        found.sort((a, b) -> Long.compare(recordTime(b), recordTime(a)));
        JsonArray data = new JsonArray();
        for (JsonObject record : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject texts = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
                texts.addProperty(entry.getKey(), entry.getValue().isJsonPrimitive()
                        ? entry.getValue().getAsString() : entry.getValue().toString());
            }
            data.add(texts);
        }
        return ok(data);
    }

    private StandInServer.Response stamps(StandInServer.Request request) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> entry : userRecords(user(request)).entrySet()) {
            long first = Long.MAX_VALUE;
            long last = 0;
            String version = "0";
            for (JsonObject record : snapshot(user(request), entry.getKey())) {
                first = Math.min(first, recordTime(record));
                last = Math.max(last, recordTime(record));
                version = max(version, record.get("create_document_time").getAsString());
            }
            if (last > 0) {
                JsonObject stamp = object("data_type", entry.getKey());
                stamp.addProperty("first_stamp", String.valueOf(first));
                stamp.addProperty("stamp", String.valueOf(last));
                stamp.addProperty("fusion_new_stamp", version);
                data.add(stamp);
            }
        }
        return ok(data);
    }

    private StandInServer.Response earliest(StandInServer.Request request, boolean byMac) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (String type : userRecords(user(request)).keySet()) {
            for (JsonObject record : snapshot(user(request), type)) {
                String mac = record.has("mac") ? record.get("mac").getAsString() : "";
                String key = byMac ? type + "/" + mac : type;
                JsonObject earliest = found.get(key);
                long time = recordTime(record);
                if (earliest == null || time < earliest.get("first_stamp").getAsLong()) {
                    earliest = object("data_type", type);
                    earliest.addProperty("first_stamp", String.valueOf(time));
                    earliest.addProperty("mac", mac);
                    found.put(key, earliest);
                }
            }
        }
        JsonArray data = new JsonArray();
        found.values().forEach(data::add);
        return ok(data);
    }

    // ------------------------------------------------------------------ plans, alarms, targets

    private StandInServer.Response alarms(StandInServer.Request request) {
        JsonObject alarm = kept(user(request), "alarm").get(user(request));
        return alarm == null ? fail("no alarms") : ok(new JsonPrimitive(alarm.toString()));
    }

    private StandInServer.Response plans(StandInServer.Request request) {
        Map<String, JsonObject> plans = kept(user(request), "plan");
        if (plans.isEmpty()) {
            return StandInServer.Response.json(result("-1", "no plan", null));
        }
        JsonArray data = new JsonArray();
        plans.values().forEach(data::add);
        return ok(data);
    }

    private StandInServer.Response template(StandInServer.Request request) {
        for (JsonObject plan : kept(user(request), "plan").values()) {
            if (request.param("type") != null && request.param("type").equals(text(plan, "type"))) {
                return ok(object("sport_content", plan.get("sport_template_json").toString()));
            }
        }
        return fail("no template of this type");
    }

    private StandInServer.Response rebind(StandInServer.Request request) {
        JsonObject plan = kept(user(request), "plan").get(request.param("id"));
        if (plan == null) {
            return fail("no such plan");
        }
        // "-1" (the plan was fit, or the user gave up rating it) keeps the plan's level
        if (!"-1".equals(request.param("new_type"))) {
            plan.addProperty("type", request.param("new_type"));
        }
        JsonObject progress = kept(user(request), "progress").get(request.param("id"));
        kept(user(request), "rated").put(request.param("id"), progress == null ? new JsonObject() : progress);
        return ok(plan);
    }

    /** A day's progress of a plan (its totals and completed dates so far), kept as the plan's latest and as that day's. */
    private StandInServer.Response planProgress(StandInServer.Request request) {
        String id = request.param("id");
        if (id == null) {
            return fail("no id");
        }
        JsonObject sent = form(request);
        kept(user(request), "progress").put(id, sent);
        kept(user(request), "days/" + id).put(param(request, "date", ""), sent);
        return ok(object("changeplan", changePlan(user(request), id)));
    }

    /**
     * The current (last made) plan with the totals and completed dates of its latest progress,
     * each day's progress (schedule_days) and changeplan; -1 when the user has no plan.
     */
    private StandInServer.Response progress(StandInServer.Request request) {
        List<JsonObject> plans = new ArrayList<>(kept(user(request), "plan").values());
        if (plans.isEmpty()) {
            return StandInServer.Response.json(result("-1", "no plan", null));
        }
        JsonObject plan = plans.get(plans.size() - 1);
        String id = text(plan, "id");
        JsonObject sent = kept(user(request), "progress").getOrDefault(id, new JsonObject());
        JsonObject complete = object("id", id);
        for (String name : new String[]{"type", "parent_type", "start_date"}) {
            complete.addProperty(name, text(plan, name));
        }
        for (String name : new String[]{"calory", "distance", "count", "complete_rate"}) {
            complete.addProperty(name, first(text(sent, name), "0"));
        }
        complete.addProperty("complete_date", text(sent, "complete_date"));
        JsonArray days = new JsonArray();
        new ArrayList<>(kept(user(request), "days/" + id).values()).forEach(days::add);
        complete.addProperty("schedule_days", days.toString());
        complete.addProperty("changeplan", changePlan(user(request), id));
        return ok(complete);
    }

    /**
     * "1" while the plan's latest progress has a training day done that was not done when the
     * user last rated the plan (rebind/manual), which the app then asks for; else "0".
     */
    private static String changePlan(String user, String id) {
        List<String> rated = completeDates(kept(user, "rated").get(id));
        for (String date : completeDates(kept(user, "progress").get(id))) {
            if (!rated.contains(date)) {
                return "1";
            }
        }
        return "0";
    }

    /** The dates of a progress upload's complete_date, a JSON array of dates. */
    private static List<String> completeDates(JsonObject progress) {
        List<String> dates = new ArrayList<>();
        String sent = progress == null ? null : text(progress, "complete_date");
        JsonElement parsed = sent == null ? null : new JsonParser().parse(sent);
        if (parsed != null && parsed.isJsonArray()) {
            parsed.getAsJsonArray().forEach(date -> dates.add(date.getAsString()));
        }
        return dates;
    }

    private StandInServer.Response targetPlans(StandInServer.Request request, long since) {
        JsonArray data = new JsonArray();
        for (JsonObject kept : kept(user(request), "target").values()) {
            String date = request.param("date");
            if (Long.parseLong(text(kept, "stamp")) > since && (date == null || date.equals(text(kept, "target_date")))) {
                JsonObject plan = object("plan_id", text(kept, "planId"));
                plan.addProperty("complete_count", Double.parseDouble(first(text(kept, "completionCount"), "0")));
                plan.addProperty("complete_calory", text(kept, "calory"));
                plan.addProperty("complete_distance", Double.parseDouble(first(text(kept, "completionDistance"), "0")));
                plan.addProperty("used_time", Long.parseLong(first(text(kept, "usedTime"), "0")));
                plan.addProperty("sport_id", text(kept, "sportId"));
                for (String name : new String[]{"train_name", "sport_type", "target_type", "target_count", "target_date"}) {
                    plan.add(name, kept.get(name));
                }
                plan.addProperty("stamp", Long.parseLong(text(kept, "stamp")));
                data.add(plan);
            }
        }
        return ok(data);
    }

    private StandInServer.Response targetDates(StandInServer.Request request) {
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject kept : kept(user(request), "target").values()) {
            if (text(kept, "target_date") != null) {
                dates.add(text(kept, "target_date"));
            }
        }
        return ok(new Gson().toJsonTree(new ArrayList<>(dates)));
    }

    // ------------------------------------------------------------------ statistics

    private StandInServer.Response sportTotal(StandInServer.Request request) {
        double distance = 0;
        double calories = 0;
        double maxDistance = 0;
        long time = 0;
        long maxTime = 0;
        long minPace = Long.MAX_VALUE;
        List<JsonObject> sports = snapshot(user(request), "RunBean");
        for (JsonObject sport : sports) {
            distance += number(sport, "distance");
            calories += number(sport, "calory");
            time += (long) number(sport, "used_time");
            maxDistance = Math.max(maxDistance, number(sport, "distance"));
            maxTime = Math.max(maxTime, (long) number(sport, "used_time"));
            if (number(sport, "pace") > 0) {
                minPace = Math.min(minPace, (long) number(sport, "pace"));
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("total_distance", distance);
        total.addProperty("total_num", sports.size());
        total.addProperty("total_time", time);
        total.addProperty("total_cal", calories);
        total.addProperty("max_distance", maxDistance);
        total.addProperty("max_time", maxTime);
        total.addProperty("min_pace", minPace);
        return ok(total);
    }

    /** Per sport type its totals and its days (sport_day); total_sport_day counts the days of all sports. */
    private StandInServer.Response sportDetails(StandInServer.Request request) {
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        Map<Integer, TreeSet<String>> days = new LinkedHashMap<>();
        TreeSet<String> allDays = new TreeSet<>();
        for (JsonObject sport : snapshot(user(request), "RunBean")) {
            int type = (int) number(sport, "sport_type");
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(recordTime(sport) * 1000));
            days.computeIfAbsent(type, t -> new TreeSet<>()).add(day);
            allDays.add(day);
            JsonObject detail = byType.computeIfAbsent(type, t -> {
                JsonObject d = new JsonObject();
                d.addProperty("sport_type", t);
                d.addProperty("total_count", 0);
                d.addProperty("total_distance", 0.0);
                d.addProperty("total_calory", 0.0);
                d.addProperty("total_usedtime", 0L);
                d.addProperty("best_distance", 0.0);
                return d;
            });
            detail.addProperty("total_count", detail.get("total_count").getAsInt() + 1);
            detail.addProperty("total_distance", detail.get("total_distance").getAsDouble() + number(sport, "distance"));
            detail.addProperty("total_calory", detail.get("total_calory").getAsDouble() + number(sport, "calory"));
            detail.addProperty("total_usedtime", detail.get("total_usedtime").getAsLong() + (long) number(sport, "used_time"));
            detail.addProperty("best_distance", Math.max(detail.get("best_distance").getAsDouble(), number(sport, "distance")));
            detail.addProperty("sport_day", days.get(type).size());
        }
        byType.values().forEach(detail -> detail.addProperty("total_sport_day", allDays.size()));
        JsonArray data = new JsonArray();
        byType.values().forEach(data::add);
        return ok(data);
    }

    private StandInServer.Response bestSports(StandInServer.Request request) {
        Map<Integer, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject sport : snapshot(user(request), "RunBean")) {
            int type = (int) number(sport, "sport_type");
            if (!best.containsKey(type) || number(sport, "distance") > number(best.get(type), "distance")) {
                best.put(type, sport);
            }
        }
        JsonArray data = new JsonArray();
        best.values().forEach(data::add);
        return ok(data);
    }

    private StandInServer.Response runDetail(StandInServer.Request request) {
        long start = Long.parseLong(param(request, "start_time", "0"));
        long end = Long.parseLong(param(request, "end_time", String.valueOf(Long.MAX_VALUE)));
        JsonArray data = new JsonArray();
        for (JsonObject sport : snapshot(user(request), "RunBean")) {
            if (recordTime(sport) >= start && recordTime(sport) <= end) {
                data.add(sport);
            }
        }
        return ok(data);
    }

    private StandInServer.Response targetNumber(StandInServer.Request request) {
        long since = Long.parseLong(param(request, "start_time", "0"));
        int count = 0;
        for (JsonObject sport : snapshot(user(request), "RunBean")) {
            String type = request.param("type");
            if (recordTime(sport) >= since && (type == null || type.equals(text(sport, "sport_type")))) {
                count++;
            }
        }
        return ok(object("complete_number", String.valueOf(count)));
    }

    private StandInServer.Response stepStatistics(StandInServer.Request request) {
        long steps = 0;
        double calories = 0;
        List<JsonObject> days = snapshot(user(request), "WalkBean");
        for (JsonObject day : days) {
            steps += (long) number(day, "day_steps");
            calories += number(day, "day_calory");
        }
        JsonObject data = object("total_step", String.valueOf(steps));
        data.addProperty("total_calory", String.valueOf(calories));
        data.addProperty("avg_step", String.valueOf(days.isEmpty() ? 0 : (double) steps / days.size()));
        data.addProperty("total_day", String.valueOf(days.size()));
        return ok(data);
    }

    /** One level per 50 km run in all. */
    private StandInServer.Response sportLevel(StandInServer.Request request) {
        double distance = 0;
        for (JsonObject sport : snapshot(user(request), "RunBean")) {
            distance += number(sport, "distance");
        }
        JsonObject level = object("level", String.valueOf(1 + (int) (distance / 50000)));
        level.addProperty("level_distance", String.valueOf(distance));
        return ok(level);
    }

    // ------------------------------------------------------------------ files, versions, weather

    /** The faces offered for the version, each with its picture at the asked resolution. */
    private StandInServer.Response watchFaces(StandInServer.Request request) {
        String prefix = "watchplate/" + last(request.path) + "/" + request.param("picResolution") + "/";
        JsonArray data = new JsonArray();
        for (String name : new TreeSet<>(FACES.keySet())) {
            if (name.startsWith(prefix)) {
                JsonObject face = FACES.get(name).deepCopy();
                face.addProperty("picUrl", baseUrl + SPORT.substring(1)
                        + "picturemanager/watchplate/download/callback/" + name.substring("watchplate/".length()));
                data.add(face);
            }
        }
        return ok(data);
    }

    private StandInServer.Response epoMd5(StandInServer.Request request) {
        byte[] epo = FILES.get("epo/EPO_GR_3_" + request.param("id") + ".DAT");
        return epo == null ? fail("no EPO file") : ok(new JsonPrimitive(md5(epo)));
    }

    private static StandInServer.Response file(String name) {
        byte[] bytes = FILES.get(name.replace("%2F", "/"));
        return bytes == null ? StandInServer.Response.status(404, "no file " + name)
                : StandInServer.Response.bytes("application/octet-stream", bytes);
    }

    private StandInServer.Response version(StandInServer.Request request) {
        JsonObject published = VERSIONS.get(param(request, "appid", ""));
        int current = Integer.parseInt(param(request, "vercode", "0"));
        JsonObject answer = new JsonObject();
        if (published == null || published.get("verCode").getAsInt() <= current) {
            answer.addProperty("ret", 1);
        } else {
            answer = published.deepCopy();
            answer.addProperty("ret", 0);
        }
        return StandInServer.Response.json(answer.toString());
    }

    private StandInServer.Response weather(StandInServer.Request request) {
        JsonObject answer = new JsonObject();
        JsonObject known = WEATHER.get(param(request, "city", ""));
        if (request.header("Authorization") == null || request.header("Authorization").isEmpty()) {
            answer.addProperty("error", 401);
        } else if (known == null) {
            answer.addProperty("error", 404);
        } else {
            String kind = request.path.substring("/weather/".length());
            JsonObject data = object("name", request.param("city"));
            if (kind.equals("now") || kind.equals("all")) {
                data.add("now", known.get("now"));
            }
            if (kind.equals("air/now") || kind.equals("all")) {
                data.add("air", known.get("air"));
            }
            if (!kind.equals("now") && !kind.equals("air/now") && known.has("daily")) {
                JsonArray daily = known.getAsJsonArray("daily");
                int from = Integer.parseInt(param(request, "daily_start", "0"));
                int days = Integer.parseInt(param(request, "days", String.valueOf(daily.size())));
                JsonArray wanted = new JsonArray();
                for (int i = from; i < Math.min(daily.size(), from + days); i++) {
                    wanted.add(daily.get(i));
                }
                data.add("daily", wanted);
            }
            answer.addProperty("error", 0);
            answer.add("data", data);
        }
        return StandInServer.Response.json(answer.toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Keeps the fields sent under the key, over those kept before. */
    private StandInServer.Response keep(StandInServer.Request request, String kind, String key, String stamp) {
        JsonObject kept = kept(user(request), kind).getOrDefault(key, new JsonObject());
        form(request).entrySet().forEach(field -> kept.add(field.getKey(), field.getValue()));
        if (stamp != null) {
            kept.addProperty("stamp", stamp);
        }
        if (key == null) {
            return fail("no id");
        }
        kept(user(request), kind).put(key, kept);
        return StandInServer.Response.json(result("0", "ok", stamp == null ? null : new JsonPrimitive(stamp)));
    }

    private StandInServer.Response drop(StandInServer.Request request, String kind, String key) {
        if (key == null || kept(user(request), kind).remove(key) == null) {
            return fail("no such plan");
        }
        return ok(new JsonPrimitive(String.valueOf(stamp())));
    }

    private static JsonObject form(StandInServer.Request request) {
        JsonObject form = new JsonObject();
        for (String name : formNames(request)) {
            form.addProperty(name, request.param(name));
        }
        return form;
    }

    private static List<String> formNames(StandInServer.Request request) {
        List<String> names = new ArrayList<>();
        for (String pair : request.text().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    names.add(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"));
                } catch (IOException e) {
                    // a name that does not decode is not kept
                }
            }
        }
        return names;
    }

    /** The form fields of a multipart body; returns the part named "file". */
    private static byte[] multipart(StandInServer.Request request, Map<String, String> fields) {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        byte[] file = null;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=")) {
                file = content;
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** What tells two uploads of one record apart from two records. */
    private static String recordKey(JsonObject record) {
        for (String name : new String[]{"check_id", "id"}) {
            if (record.has(name) && !record.get(name).isJsonNull() && !record.get(name).getAsString().isEmpty()) {
                return name + ":" + record.get(name).getAsString() + "@" + text(record, "mac");
            }
        }
        return null;
    }

    /** The time of a record in seconds: its sample or start time, else its date. */
    static long recordTime(JsonObject record) {
        for (String name : new String[]{"sample_time", "start_time"}) {
            if (record.has(name) && record.get(name).isJsonPrimitive() && record.get(name).getAsJsonPrimitive().isNumber()) {
                return record.get(name).getAsLong();
            }
        }
        for (String name : new String[]{"sample_date", "simple_date"}) {
            if (record.has(name) && !record.get(name).isJsonNull()) {
                long seconds = parseTime(record.get(name).getAsString(), -1);
                if (seconds >= 0) {
                    return seconds;
                }
            }
        }
        return 0;
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" as seconds. */
    private static long parseTime(String text, long otherwise) {
        if (text == null || text.isEmpty()) {
            return otherwise;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text).getTime() / 1000;
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return otherwise;
    }

    private static synchronized long stamp() {
        lastVersion = Math.max(lastVersion + 1, System.currentTimeMillis());
        return lastVersion;
    }

    private static Map<String, List<JsonObject>> userRecords(String user) {
        return RECORDS.computeIfAbsent(user == null ? "" : user, u -> new ConcurrentHashMap<>());
    }

    private static List<JsonObject> records(String user, String type) {
        return userRecords(user).computeIfAbsent(type == null ? "" : type, t -> new ArrayList<>());
    }

    private static List<JsonObject> snapshot(String user, String type) {
        List<JsonObject> records = records(user, type);
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static Map<String, JsonObject> kept(String user, String kind) {
        return KEPT.computeIfAbsent((user == null ? "" : user) + "/" + kind, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static String user(StandInServer.Request request) {
        return first(request.param("user_id"), request.param("userId"));
    }

    private static String param(StandInServer.Request request, String name, String otherwise) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static String max(String a, String b) {
        return a.length() != b.length() ? (a.length() > b.length() ? a : b) : (a.compareTo(b) >= 0 ? a : b);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static double number(JsonObject object, String name) {
        try {
            return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject object(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private static String result(String code, String msg, JsonElement data) {
        JsonObject result = object("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result.toString();
    }

    private static StandInServer.Response ok(JsonElement data) {
        return StandInServer.Response.json(result("0", "ok", data));
    }

    private static StandInServer.Response fail(String msg) {
        return StandInServer.Response.json(result("1", msg, null));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
