// Stand-in for the two account servers of com.quarinor.account: the cloud account API (form posts
// under /intl_account/intl/, "error" codes) and the app account API (JSON under /account/, "status"
// codes). It keeps users, tokens, profiles and body data in memory; the mail codes it would send
// are written to <dir>/mail/<address>.txt, uploads to <dir>/images/, feedback to <dir>/feedback.txt.
package com.quarinor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AccountPaths implements StandInServer.Paths {

    public static final String CLOUD = "/intl_account/intl/";
    public static final String APP = "/account/";
    /** Lifetimes in seconds (cloud access token, cloud refresh token, app token). */
    static final long ACCESS_SECONDS = 7200;
    static final long REFRESH_SECONDS = 30L * 24 * 3600;
    static final long APP_TOKEN_SECONDS = 7200;
    /** A mailed code is good for ten minutes and once. */
    static final long CODE_MILLIS = 10 * 60 * 1000;

    static final class User {
        String uid;
        String mail;
        String password;
        String thirdParty;
        String phoneId;
        final Map<String, Object> profile = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> body = new HashMap<>();
        final List<String> deviceTokens = new ArrayList<>();
        final Map<String, Object> target = new LinkedHashMap<>();
        final Map<String, Object> units = new LinkedHashMap<>();
    }

    static final class Session {
        final User user;
        long expires;

        Session(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    static final class MailCode {
        final String code;
        final long sent = System.currentTimeMillis();
        boolean used;

        MailCode(String code) {
            this.code = code;
        }
    }

    private static AccountPaths current;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> byMail = new HashMap<>();
    private final Map<String, User> byThirdParty = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, Session> appTokens = new HashMap<>();
    private final Map<String, MailCode> mailCodes = new HashMap<>();
    private final List<String> authorizationCodes = new ArrayList<>();
    private final Gson gson = new Gson();
    private File dir;
    private int nextUid = 10001;

    /** Sets the system properties that point the account library at this server. */
    public static void pointAppAt(StandInServer server) {
        System.setProperty("account.url", server.baseUrl() + APP.substring(1));
        System.setProperty("account.cloud.url", server.baseUrl() + CLOUD.substring(1));
    }

    /** The last code mailed to an address, as a run reads it; null when none was sent. */
    public static String mailedCode(StandInServer server, String address) throws IOException {
        File file = new File(new File(server.dir(), "mail"), address + ".txt");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
    }

    /** Lets every cloud access token and app token run out, as time would. */
    public static void expireTokens() {
        AccountPaths paths = current;
        synchronized (paths) {
            for (Session s : paths.accessTokens.values()) {
                s.expires = 0;
            }
            for (Session s : paths.appTokens.values()) {
                s.expires = 0;
            }
        }
    }

    @Override
    public void register(StandInServer server) {
        current = this;
        dir = server.dir();
        String[] cloud = {"authorize", "mail/code", "register", "login", "login/thirdparty", "token/get",
                "token/refresh", "password/reset", "password/change", "mail/verify", "mail/change", "thirdparty/bind"};
        for (final String path : cloud) {
            server.on(CLOUD + path, request -> {
                synchronized (AccountPaths.this) {
                    return StandInServer.Response.json(cloud(path, request));
                }
            });
        }
        String[] app = {"authorization/token/get", "login/mail", "login/google", "login/facebook", "login/qq",
                "login/wechat", "person/info/get", "person/info/update", "person/sportinfo", "person/location",
                "person/unit", "person/avatar/update", "target/get", "target/update", "bodydata/get",
                "bodydata/update", "bodydata/latest", "device/ownership", "device/token", "feedback", "upload/image"};
        for (final String path : app) {
            server.on(APP + path, request -> {
                synchronized (AccountPaths.this) {
                    return StandInServer.Response.json(app(path, request));
                }
            });
        }
        server.on(APP + "download/image/*", request -> {
            File file = new File(new File(dir, "images"), new File(request.path).getName());
            return file.exists() ? StandInServer.Response.bytes("image/jpeg", Files.readAllBytes(file.toPath()))
                    : StandInServer.Response.status(404, "no such image");
        });
    }

    // ---- cloud account API -------------------------------------------------------------------

    private Map<String, Object> cloud(String path, StandInServer.Request r) throws IOException {
        if (path.equals("authorize")) {
            if (!LinkSettings.key("clientId").equals(r.param("client_id")) || !"code".equals(r.param("response_type"))) {
                return error("11");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            authorizationCodes.add(code);
            Map<String, Object> out = error("0");
            out.put("authorizationcode", code);
            return out;
        }
        if (path.equals("thirdparty/bind")) {
            return bindMail(r);
        }
        if (path.equals("password/change") || path.equals("mail/verify") || path.equals("mail/change")) {
            Session session = accessTokens.get(r.param("access_token"));
            if (session == null) {
                return error("6");
            }
            if (session.expires < System.currentTimeMillis()) {
                return error("5");
            }
            return signedIn(path, session.user, r);
        }
        if (!authorizationCodes.contains(r.param("authorization_code"))) {
            return error("11");
        }
        String mail = r.param("mailaddress");
        User user = mail == null ? null : byMail.get(mail);
        switch (path) {
            case "mail/code":
                if (mail == null || !mail.contains("@")) {
                    return error("12");
                }
                sendCode(mail);
                return error("0");
            case "token/get":
                return error(user != null ? "25" : "0");
            case "register": {
                if (user != null) {
                    return error("14");
                }
                String check = useCode(mail, r.param("verification_code"));
                if (check != null) {
                    return error(check);
                }
                if (r.param("password") == null || r.param("password").length() != 32) {
                    return error("32");
                }
                user = newUser();
                user.mail = mail;
                user.password = r.param("password");
                byMail.put(mail, user);
                Map<String, Object> out = error("0");
                out.put("uid", user.uid);
                return out;
            }
            case "login":
                if (user == null) {
                    return error("7");
                }
                if (!user.password.equals(r.param("password"))) {
                    return error("8");
                }
                return tokens(user);
            case "login/thirdparty": {
                String id = r.param("thirdParty_Name") + ":" + r.param("provider_UID");
                if (isEmpty(r.param("access_token")) || isEmpty(r.param("provider_UID"))) {
                    return error("12");
                }
                user = byThirdParty.get(id);
                if (user == null) {
                    user = newUser();
                    user.thirdParty = id;
                    byThirdParty.put(id, user);
                }
                Map<String, Object> out = tokens(user);
                out.put("mailaddress", user.mail);
                return out;
            }
            case "token/refresh": {
                Session session = refreshTokens.get(r.param("refresh_token"));
                if (!"refresh_token".equals(r.param("grant_type"))) {
                    return error("12");
                }
                if (session == null || session.expires < System.currentTimeMillis()) {
                    return error("6");
                }
                String token = newToken(accessTokens, session.user, ACCESS_SECONDS);
                Map<String, Object> out = error("0");
                out.put("access_token", token);
                out.put("access_token_expire", String.valueOf(ACCESS_SECONDS));
                return out;
            }
            case "password/reset": {
                if (user == null) {
                    return error("7");
                }
                String check = useCode(mail, r.param("verification_code"));
                if (check != null) {
                    return error(check);
                }
                user.password = r.param("new_password");
                return error("0");
            }
            default:
                return error("12");
        }
    }

    /** The cloud calls made with a valid access token. */
    private Map<String, Object> signedIn(String path, User user, StandInServer.Request r) {
        String mail = r.param("mailaddress");
        switch (path) {
            case "password/change":
                if (!user.password.equals(r.param("old_password"))) {
                    return error("8");
                }
                user.password = r.param("new_password");
                return error("0");
            case "mail/verify": {
                if (!mail.equals(user.mail)) {
                    return error("3");
                }
                String check = useCode(mail, r.param("verification_code"));
                return error(check == null ? "0" : check);
            }
            case "mail/change": {
                if (mail.equals(user.mail)) {
                    return error("25");
                }
                if (byMail.containsKey(mail)) {
                    return error("14");
                }
                String check = useCode(mail, r.param("verification_code"));
                if (check != null) {
                    return error(check);
                }
                byMail.remove(user.mail);
                user.mail = mail;
                byMail.put(mail, user);
                return error("0");
            }
            default:
                return error("12");
        }
    }

    /** A third-party account gets a mail address and a password. */
    private Map<String, Object> bindMail(StandInServer.Request r) {
        User user = users.get(r.param("uid"));
        String mail = r.param("mailaddress");
        if (user == null) {
            return error("7");
        }
        if (byMail.containsKey(mail)) {
            return error("14");
        }
        String check = useCode(mail, r.param("verification_code"));
        if (check != null) {
            return error(check);
        }
        user.mail = mail;
        user.password = r.param("password");
        byMail.put(mail, user);
        Map<String, Object> out = error("0");
        out.put("uid", user.uid);
        return out;
    }

    private void sendCode(String mail) throws IOException {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        mailCodes.put(mail, new MailCode(code));
        File box = new File(dir, "mail");
        box.mkdirs();
        Files.write(new File(box, mail + ".txt").toPath(), code.getBytes(StandardCharsets.UTF_8));
    }

    /** Null when the code is the one last mailed to the address and still good; else the error. */
    private String useCode(String mail, String code) {
        MailCode sent = mailCodes.get(mail);
        if (sent == null || !sent.code.equals(code)) {
            return "1";
        }
        if (sent.used) {
            return "23";
        }
        if (System.currentTimeMillis() - sent.sent > CODE_MILLIS) {
            return "2";
        }
        sent.used = true;
        return null;
    }

    private Map<String, Object> tokens(User user) {
        Map<String, Object> out = error("0");
        out.put("uid", user.uid);
        out.put("access_token", newToken(accessTokens, user, ACCESS_SECONDS));
        out.put("access_token_expire", String.valueOf(ACCESS_SECONDS));
        out.put("refresh_token", newToken(refreshTokens, user, REFRESH_SECONDS));
        out.put("refresh_token_expire", String.valueOf(REFRESH_SECONDS));
        return out;
    }

    private static String newToken(Map<String, Session> tokens, User user, long seconds) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(user, System.currentTimeMillis() + seconds * 1000));
        return token;
    }

    private User newUser() {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        users.put(user.uid, user);
        return user;
    }

    private static Map<String, Object> error(String code) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error", code);
        return out;
    }

    // ---- app account API ---------------------------------------------------------------------

    private Map<String, Object> app(String path, StandInServer.Request r) throws IOException {
        JsonObject in = path.equals("upload/image") ? new JsonObject() : json(r);
        if (path.equals("authorization/token/get")) {
            User user = users.get(string(in, "userId"));
            if (user == null) {
                return status(3, null);
            }
            return status(0, appToken(user, new LinkedHashMap<String, Object>()));
        }
        // The other calls are signed (quarinor-key of quarinor-timestamp); all but the logins need
        // the app token that the login or the token request gave.
        String time = r.header("quarinor-timestamp");
        if (time == null || !String.valueOf(LinkSettings.accountKey(Long.parseLong(time))).equals(r.header("quarinor-key"))) {
            return status(1001, null);
        }
        if (path.startsWith("login/")) {
            return login(path.substring("login/".length()), in);
        }
        Session session = appTokens.get(r.header("quarinor-token"));
        if (session == null || session.expires < System.currentTimeMillis()
                || !session.user.uid.equals(r.header("quarinor-userId"))) {
            return status(1006, null);
        }
        User user = session.user;
        Map<String, Object> p = user.profile;
        switch (path) {
            case "person/info/get":
                return status(0, new LinkedHashMap<>(p));
            case "person/info/update":
                copy(in, p, "nickName:nickname", "introduction", "birthday", "height", "weight", "province", "city",
                        "county", "country", "locationCode");
                measured(user, in);
                return status(0, null);
            case "person/sportinfo":
                copy(in, p, "nickname", "gender", "birthday", "height", "weight", "headPictureUrl");
                measured(user, in);
                return status(0, null);
            case "person/location":
                copy(in, p, "province", "city", "county", "country", "locationCode");
                return status(0, null);
            case "person/avatar/update":
                copy(in, p, "headImageUrl:headPictureUrl");
                return status(0, null);
            case "person/unit":
                copy(in, user.units, "heightUnit", "weightUnit");
                return status(0, "");
            case "target/get":
                return status(0, new LinkedHashMap<>(user.target));
            case "target/update":
                copy(in, user.target, "bfrTarget", "weightTarget");
                return status(0, "");
            case "bodydata/get": {
                Map<String, Object> data = new LinkedHashMap<>();
                for (JsonElement field : in.getAsJsonArray("fields")) {
                    List<Map<String, Object>> points = user.body.get(field.getAsString());
                    data.put(field.getAsString(), points == null ? new ArrayList<>() : points);
                }
                return status(0, data);
            }
            case "bodydata/update": {
                String field = string(in, "field");
                double value = in.get("value").getAsDouble();
                addPoint(user, field, value);
                if ("weight".equals(field)) {
                    p.put("weight", value / 1000);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put(field, value);
                data.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                return status(0, data);
            }
            case "bodydata/latest": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("height", p.get("height") == null ? 0 : p.get("height"));
                data.put("weight", p.get("weight") == null ? 0 : p.get("weight"));
                return status(0, data);
            }
            case "device/ownership": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("deviceId", string(in, "deviceId"));
                data.put("own", user.phoneId == null || user.phoneId.equals(string(in, "deviceId")));
                return status(0, data);
            }
            case "device/token":
                if (!user.deviceTokens.contains(string(in, "deviceToken"))) {
                    user.deviceTokens.add(string(in, "deviceToken"));
                }
                return status(0, null);
            case "feedback":
                Files.write(new File(dir, "feedback.txt").toPath(), (in + "\n").getBytes(StandardCharsets.UTF_8),
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
                return status(0, null);
            case "upload/image":
                return status(0, saveUpload(r));
            default:
                return status(404, null);
        }
    }

    /**
     * The second login step: a cloud user (mail, Google, Facebook: id and refresh token) or a QQ or
     * WeChat user (open id and access token) gets the profile and an app token.
     */
    private Map<String, Object> login(String type, JsonObject in) {
        User user;
        if (type.equals("qq") || type.equals("wechat")) {
            String openId = string(in, "openId");
            if (isEmpty(openId) || isEmpty(string(in, "accessToken"))) {
                return status(3, null);
            }
            user = byThirdParty.get(type + ":" + openId);
            if (user == null) {
                user = newUser();
                user.thirdParty = type + ":" + openId;
                byThirdParty.put(user.thirdParty, user);
                copy(in, user.profile, "nickname", "figureUrl:headPictureUrl", "headImage:headPictureUrl",
                        "province", "city", "country");
            }
        } else {
            user = users.get(string(in, "userId"));
            Session refresh = refreshTokens.get(string(in, "refreshToken"));
            if (user == null || refresh == null || refresh.user != user) {
                return status(3, null);
            }
            if (!user.profile.containsKey("nickname")) {
                copy(in, user.profile, "nickname", "headPictureUrl");
            }
        }
        user.phoneId = string(in, "deviceId");
        Map<String, Object> data = appToken(user, new LinkedHashMap<>(user.profile));
        return status(0, data);
    }

    private Map<String, Object> appToken(User user, Map<String, Object> data) {
        String token = newToken(appTokens, user, APP_TOKEN_SECONDS);
        data.put("token", token);
        data.put("serverTime", String.valueOf(System.currentTimeMillis()));
        data.put("expirationTime", appTokens.get(token).expires);
        return data;
    }

    /** Height (cm) and weight (kg) given with the profile also go into the body data lists. */
    private void measured(User user, JsonObject in) {
        if (in.has("height") && in.get("height").getAsDouble() > 0) {
            addPoint(user, "height", in.get("height").getAsDouble());
        }
        if (in.has("weight") && in.get("weight").getAsDouble() > 0) {
            addPoint(user, "weight", in.get("weight").getAsDouble() * 1000);
        }
    }

    private void addPoint(User user, String field, double value) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("value", value);
        point.put("date", System.currentTimeMillis());
        user.body.computeIfAbsent(field, k -> new ArrayList<>()).add(point);
        Object height = user.profile.get("height");
        if ("weight".equals(field) && height instanceof Number && ((Number) height).doubleValue() > 0) {
            double m = ((Number) height).doubleValue() / 100;
            addPoint(user, "bmi", Math.round(value / 1000 / (m * m) * 10) / 10.0);
        }
    }

    /** The part named "file" of a multipart upload, kept under <dir>/images; returns its name. */
    private String saveUpload(StandInServer.Request r) throws IOException {
        String type = r.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int head = body.indexOf("name=\"file\"");
        int start = body.indexOf("\r\n\r\n", head) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        File images = new File(dir, "images");
        images.mkdirs();
        Files.write(new File(images, name).toPath(), body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return name;
    }

    /** Copies fields; "from:to" renames. */
    private void copy(JsonObject in, Map<String, Object> to, String... names) {
        for (String name : names) {
            String[] pair = name.split(":");
            JsonElement value = in.get(pair[0]);
            if (value != null && !value.isJsonNull()) {
                to.put(pair.length > 1 ? pair[1] : pair[0], gson.fromJson(value, Object.class));
            }
        }
    }

    private static JsonObject json(StandInServer.Request r) {
        JsonElement element = new JsonParser().parse(r.text().isEmpty() ? "{}" : r.text());
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> status(int status, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        if (data != null) {
            out.put("data", data);
        }
        return out;
    }
}
