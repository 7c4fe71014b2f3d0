// Stand-in for the in-app ad SDK's ad server (slot configs, ad requests, event reports, tracking URLs, pictures, videos and APK downloads), which is not rebuilt: a small HTTP server on 127.0.0.1.
package pxad.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import loopback.LoopbackServer;

/**
 * The ad server of the in-app ad SDK (com.dallara.ad / ad.*), in the same JVM as the app.
 *
 * <pre>
 *   AdServer server = AdServer.start();   // free loopback port; sets the system property "pxad.server"
 *   ...
 *   AdServer.stop();                      // puts the property back
 * </pre>
 * The SDK's one URL setting, {@code com.dallara.ad.core.Encryptor.base()}, reads the property
 * {@link #PROPERTY} (default http://127.0.0.1:8089). Endpoints (the path decides; queries are kept):
 * <pre>
 *   POST /px/event?q        an event (body JSON with "t": "1" result, "2" click, "3" exposure, "7" error)  → 200 {}
 *   POST /px/callback?q     a callback-code event (body {cc, ts, i}), kept under "cb"                       → 200 {}
 *   POST /px/slot?q         slot config (body {n, p: slot id, t: slot type, c, ts}) → {ec:"0", slots:[one API source]}
 *   POST /px/ad?q           ad request (body {n, p: placement, t: "5" banner | "3" reward | "4" feed, s, ts, i})
 *                           → {ec:"0", p, n, ads:[one ad built from the request]}, or {ec:"1"} after failAds(true)
 *   GET|POST /px/track/KIND?… a tracking URL hit (KIND show, click, notice, dls, dlf, ins, inf, video...) → 200
 *   GET  /px/img/NAME.png   a generated PNG (banner picture or icon)
 *   GET  /px/video/NAME.mp4 the reward video's bytes
 *   GET  /px/land?…         the landing page of an ad click (small HTML)
 *   GET|HEAD /px/dl/NAME.apk a generated file of {@link #DOWNLOAD_SIZE} bytes, with Range (200 / 206, Content-Length)
 * </pre>
 */
public final class AdServer extends LoopbackServer {

    /** System property naming the server's root URL ("http://127.0.0.1:PORT"). */
    public static final String PROPERTY = "pxad.server";
    /** Size of the file the download URL serves: 200 KB. */
    public static final int DOWNLOAD_SIZE = 200 * 1024;

    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<JsonObject> adRequests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> slotRequests = new CopyOnWriteArrayList<>();
    private final List<String> downloadRanges = new CopyOnWriteArrayList<>();
    private volatile boolean failAds;
    private volatile int interactionType = 1;
    private final byte[] file = new byte[DOWNLOAD_SIZE];

    private AdServer(int port) throws IOException {
        super("ad-server", PROPERTY, port);
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 31 + (i >> 8));
        }
    }

    public static AdServer start() {
        return start(AdServer.class, () -> new AdServer(0));
    }

    public static void stop() {
        stop(AdServer.class);
    }

    public static AdServer running() {
        return running(AdServer.class);
    }

    /** "http://127.0.0.1:PORT" (no trailing slash). */
    @Override
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // ------------------------------------------------------------------ what tests set and read

    /** From now on ad requests answer {ec:"1", msg:"no fill"} (the SDK reports error event "7"). */
    public void failAds(boolean fail) {
        failAds = fail;
    }

    /** Interaction type of the ads served: 1 link (default), 2 download (du = this server's file), 3 deep link. */
    public void interactionType(int type) {
        interactionType = type;
    }

    /** Event bodies received with this "t" ("1", "2", "3", "7"; "cb" for callback events), in order. */
    public List<JsonObject> events(String t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events) {
            if (t.equals(str(e, "t"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** Tracking URL hits of this kind ("show", "click", "notice", "dls", "dlf", "ins", "inf", "video"...): their full request URIs. */
    public List<String> hits(String kind) {
        List<String> list = new ArrayList<>();
        for (String h : hits) {
            if (h.startsWith("/px/track/" + kind + "?") || h.equals("/px/track/" + kind)) {
                list.add(h);
            }
        }
        return list;
    }

    /** Bodies of the ad requests received. */
    public List<JsonObject> adRequests() {
        return new ArrayList<>(adRequests);
    }

    /** Bodies of the slot-config requests received. */
    public List<JsonObject> slotRequests() {
        return new ArrayList<>(slotRequests);
    }

    /** The Range headers of the download requests ("" when none), in order. */
    public List<String> downloadRanges() {
        return new ArrayList<>(downloadRanges);
    }

    /** The bytes the download URL serves. */
    public byte[] downloadBytes() {
        return file.clone();
    }

    /** Waits up to timeoutMs until {@code count} events with this "t" arrived; true if they did. */
    public boolean awaitEvents(String t, int count, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (events(t).size() < count) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        String method = ex.getRequestMethod();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        if (path.startsWith("/px/track/")) {
            hits.add(uri.toString());
            send(ex, 200, "text/plain", new byte[0]);
        } else if (path.equals("/px/event") && method.equals("POST")) {
            JsonObject json = parse(body);
            if (!json.has("t")) {
                Map<String, String> q = query(uri.getRawQuery());
                if (q.containsKey("t")) {
                    json.addProperty("t", q.get("t"));
                }
            }
            events.add(json);
            sendJson(ex, new JsonObject());
        } else if (path.equals("/px/callback") && method.equals("POST")) {
            JsonObject json = parse(body);
            json.addProperty("t", "cb");
            events.add(json);
            sendJson(ex, new JsonObject());
        } else if (path.equals("/px/slot") && method.equals("POST")) {
            JsonObject json = parse(body);
            slotRequests.add(json);
            sendJson(ex, slotConfig(json));
        } else if (path.equals("/px/ad") && method.equals("POST")) {
            JsonObject json = parse(body);
            adRequests.add(json);
            sendJson(ex, adResponse(json));
        } else if (path.startsWith("/px/img/")) {
            send(ex, 200, "image/png", picture(path.contains("icon") ? 96 : 640, path.contains("icon") ? 96 : 200,
                    path.contains("icon") ? new Color(0xFF8A00) : new Color(0x2E7D32)));
        } else if (path.startsWith("/px/video/")) {
            serveFile(ex, method, "video/mp4");
        } else if (path.startsWith("/px/dl/")) {
            String range = ex.getRequestHeaders().getFirst("Range");
            downloadRanges.add(range == null ? "" : range);
            serveFile(ex, method, "application/vnd.android.package-archive");
        } else if (path.equals("/px/land")) {
            send(ex, 200, "text/html; charset=utf-8",
                    "<html><body><h1>广告落地页</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One source of the SDK's own API platform (type 1, platform 1) for the asked slot; no caps, no intervals. */
    private JsonObject slotConfig(JsonObject req) {
        String slotId = str(req, "p");
        JsonObject slot = new JsonObject();
        slot.addProperty("type", 1);
        slot.addProperty("platform", 1); // the own API platform (banner: type 1; reward: platform 1)
        slot.addProperty("appKey", "pxapp");
        slot.addProperty("placementId", slotId);
        slot.addProperty("appId", "pxapp");
        slot.addProperty("channelId", "pxch");
        slot.addProperty("sourceId", "src-" + slotId);
        slot.addProperty("sourceType", 0);
        JsonArray slots = new JsonArray();
        slots.add(slot);
        JsonObject answer = new JsonObject();
        answer.addProperty("ec", "0");
        answer.addProperty("msg", "ok");
        answer.add("slots", slots);
        return answer;
    }

    /** One ad built from the request: its placement and type name the picture, the text and the tracking URLs. */
    private JsonObject adResponse(JsonObject req) {
        String p = str(req, "p");
        String n = str(req, "n");
        String t = str(req, "t");
        JsonObject answer = new JsonObject();
        answer.addProperty("p", p);
        answer.addProperty("n", n);
        if (failAds) {
            answer.addProperty("ec", "1");
            answer.addProperty("msg", "no fill");
            return answer;
        }
        String base = baseUrl();
        String tag = "p=" + p + "&n=" + n;
        boolean reward = "3".equals(t);
        JsonObject mg = new JsonObject();
        mg.add("cs", arr(base + "/px/img/" + (reward ? "cover" : "banner") + "-" + p + ".png"));
        mg.addProperty("mw", 640);
        mg.addProperty("mh", 200);
        mg.addProperty("ti", (reward ? "激励视频广告 " : "4".equals(t) ? "信息流广告 " : "横幅广告 ") + p);
        mg.add("ds", arr("来自广告服务的广告 " + p));
        mg.add("is", arr(base + "/px/img/icon-" + p + ".png"));
        mg.addProperty("bn", "随记广告");
        mg.addProperty("cu", base + "/px/land?" + tag);
        mg.addProperty("it", interactionType);
        if (interactionType == 2) {
            mg.addProperty("dt", 0);
            mg.addProperty("pn", "com.example.pxapp");
            mg.addProperty("av", "1.0");
            mg.addProperty("v", "1");
            mg.addProperty("du", base + "/px/dl/pxapp-" + p + ".apk");
        } else if (interactionType == 3) {
            mg.addProperty("dl", "pxapp://open?" + tag);
        }
        if (reward) {
            mg.addProperty("vc", base + "/px/video/reward-" + p + ".mp4");
            mg.addProperty("vd", 15);
        }
        mg.add("tsu", arr(base + "/px/track/show?" + tag));
        mg.add("tcu", arr(base + "/px/track/click?" + tag));
        mg.add("tnu", arr(base + "/px/track/notice?" + tag));
        mg.add("tdsu", arr(base + "/px/track/dls?" + tag));
        mg.add("tdfu", arr(base + "/px/track/dlf?" + tag));
        mg.add("tisu", arr(base + "/px/track/ins?" + tag));
        mg.add("tifu", arr(base + "/px/track/inf?" + tag));
        JsonObject ad = new JsonObject();
        JsonArray mgs = new JsonArray();
        mgs.add(mg);
        ad.add("mg", mgs);
        JsonArray traces = new JsonArray();
        String[][] codes = {{"101019", "show"}, {"1", "video"}, {"101017", "dls"}, {"101018", "dlf"},
                {"101002", "ins"}, {"101004", "inf"}, {"101000", "close"}, {"101001", "close"}};
        for (String[] c : codes) {
            JsonObject tr = new JsonObject();
            tr.addProperty("t", c[0]);
            tr.add("tus", arr(base + "/px/track/" + c[1] + "?" + tag + "&code=" + c[0]));
            traces.add(tr);
        }
        if (reward) {
            JsonObject tr = new JsonObject();
            tr.addProperty("t", "1");
            JsonArray tpus = new JsonArray();
            for (double cp : new double[]{0.25, 0.5, 0.75, 1.0}) {
                JsonObject pr = new JsonObject();
                pr.addProperty("cp", cp);
                pr.add("us", arr(base + "/px/track/video?" + tag + "&cp=" + (int) (cp * 100)));
                tpus.add(pr);
            }
            tr.add("tpus", tpus);
            traces.add(tr);
        }
        ad.add("t", traces);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        answer.addProperty("ec", "0");
        answer.addProperty("msg", "ok");
        answer.add("ads", ads);
        return answer;
    }

    private void serveFile(HttpExchange ex, String method, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int start = 0;
        int end = file.length - 1;
        boolean partial = false;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            try {
                start = Integer.parseInt(parts[0].trim());
                if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                    end = Math.min(end, Integer.parseInt(parts[1].trim()));
                }
                partial = true;
            } catch (NumberFormatException e) {
                start = 0;
                end = file.length - 1;
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
        }
        int length = end - start + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (partial) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        }
        if ("HEAD".equals(method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(partial ? 206 : 200, -1);
            return;
        }
        ex.sendResponseHeaders(partial ? 206 : 200, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file, start, length);
        }
    }

    private static byte[] picture(int w, int h, Color color) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 10, h / 5, Math.min(w, h) * 3 / 5, Math.min(w, h) * 3 / 5);
        g.fillRect(w / 2, h / 3, w * 2 / 5, h / 8);
        g.fillRect(w / 2, h / 2, w / 4, h / 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonArray arr(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
