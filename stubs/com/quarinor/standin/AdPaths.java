// Stand-in for the ad servers of com.quarinor.adplatform (the start-page, insert and video ad
// hosts, all pointed here by the adplatform.host setting): it keeps the ads it is given per
// placement, lists a placement's ads that have not ended, serves the picture or video each kept ad
// was given, and records the show/click reports it is sent.
package com.quarinor.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class AdPaths implements StandInServer.Paths {

    public static final String LIST = "/ADPush/app/task/resource/pictureList";
    public static final String REPORT = "/ADPush/app/data/report";
    public static final String MATERIAL = "/ADPush/standin/material/";

    private static final List<Map<String, Object>> ADS = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, byte[]> MATERIALS = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.on(LIST, request -> {
            List<Map<String, Object>> data = new ArrayList<>();
            String now = isoDate(System.currentTimeMillis());
            synchronized (ADS) {
                for (Map<String, Object> ad : ADS) {
                    if (ad.get("placementId").equals(request.param("placementId"))
                            && ((String) ad.get("endDate")).compareTo(now) > 0) {
                        data.add(ad);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", data.isEmpty() ? 1 : 0);
            answer.put("message", data.isEmpty() ? "no ad for this placement" : "ok");
            answer.put("data", data);
            return StandInServer.Response.json(answer);
        });
        server.on(REPORT, request -> {
            Map<String, String> report = new LinkedHashMap<>();
            for (String name : new String[] {"appId", "appADTaskId", "appADPlacementId", "appMaterialId",
                    "eventType", "deviceId", "version", "sdkVersion", "latitude", "longitude"}) {
                report.put(name, request.param(name));
            }
            if (report.get("eventType") == null || report.get("appMaterialId") == null) {
                return StandInServer.Response.json("{\"errorCode\":2,\"message\":\"eventType and appMaterialId are needed\"}");
            }
            REPORTS.add(report);
            return StandInServer.Response.json("{\"errorCode\":0,\"message\":\"ok\"}");
        });
        server.on(MATERIAL + "*", request -> {
            String name = request.path.substring(MATERIAL.length());
            byte[] material = MATERIALS.get(name);
            if (material == null) {
                return StandInServer.Response.status(404, "no such picture: " + name);
            }
            return StandInServer.Response.bytes(name.endsWith(".mp4") ? "video/mp4" : "image/png", material);
        });
    }

    /**
     * Keeps an ad for the placement, ending the given number of days from now (a negative count
     * gives one that has ended). Its url serves the material given: a picture ad's PNG, a video
     * ad's (materialType 1) MP4.
     */
    public static Map<String, Object> keep(String baseUrl, String placementId, String title, String landPage,
                                           int countDownSec, int materialType, int days, byte[] material) {
        Map<String, Object> ad = new LinkedHashMap<>();
        String materialId = "m" + (ADS.size() + 1);
        String name = materialId + (materialType == 1 ? ".mp4" : ".png");
        MATERIALS.put(name, material);
        ad.put("placementId", placementId);
        ad.put("materialId", materialId);
        ad.put("taskId", "t" + (ADS.size() + 1));
        ad.put("url", baseUrl.replaceAll("/$", "") + MATERIAL + name);
        ad.put("landPage", landPage == null ? "" : landPage);
        ad.put("endDate", isoDate(System.currentTimeMillis() + days * 86400000L));
        ad.put("countDownSec", countDownSec);
        ad.put("title", title == null ? "" : title);
        ad.put("materialType", materialType);
        ADS.add(ad);
        return ad;
    }

    /** The reports received so far, oldest first: appId, appADTaskId, eventType and the rest. */
    public static List<Map<String, String>> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    /** Forgets every kept ad and report. */
    public static void clear() {
        ADS.clear();
        REPORTS.clear();
        MATERIALS.clear();
    }

    private static String isoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
