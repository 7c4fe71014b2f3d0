// Stand-in for the ad-side services the app talks to besides the ad networks, which can't be had: the splash ad configuration and ad reports (AdHttpHolderUtils), the house-ad service with its asset files and its tracker (localadsdk), and the report service (SmReport). A small HTTP server on 127.0.0.1 that keeps what it is sent.
package adhouse.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalbedor.baselibrary.utils.AdServerConfig;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

import loopback.LoopbackServer;

/**
 * The replacement for the ad-side services, in the same JVM as the app.
 *
 * <pre>
 *   AdHouseServer server = AdHouseServer.start();   // free loopback port
 *   ...
 *   AdHouseServer.stop();
 * </pre>
 * {@code start} binds 127.0.0.1 only and sets the system property {@link AdServerConfig#PROPERTY}
 * ("adhouse.server") to {@link #baseUrl()}; {@code stop} closes it and puts the property back.
 *
 * <h2>Endpoints</h2>
 * <pre>
 *   POST ad/getOderList         form appId, time, oaid, deviceId, channel   the ad configuration
 *                               {code, msg, data:{isopenad, closeAppAdResult, timesControl:{updatePrecept, adNumber},
 *                               isOreder:[{adtype, data:[{sdktype}]}]}}; ads on unless {@link #setOpenAd(boolean)}
 *   POST ad/report              form adType, position, action, oaid          {code, msg}
 *   POST v10/android/asyncads   DES (the SDK's key), hex; the device JSON    {code, msg, ads:[one splash ad, adtype "5"]}
 *   GET  adfiles/splash.png     the splash picture (a PNG); adfiles/landing.html; adfiles/app.apk
 *   POST api/Dot/AddDot         JSON [event]                                 {"version":200}
 *   POST te/tk/report, te/tk/snmiReport   form (SmReport)                    {code, msg}
 * </pre>
 * Every request is kept ({@link #requests(String)} by path), decoded: form fields, the decrypted
 * house-ad JSON, each tracker event.
 */
public final class AdHouseServer extends LoopbackServer {

    /** The key the house-ad SDK encrypts its request with (DESKeySpec takes its first 8 bytes). */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    private final Map<String, List<Map<String, String>>> requests = Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, String>>>());
    private final List<JsonObject> trackerEvents = new CopyOnWriteArrayList<>();
    private volatile boolean openAd = true;
    private volatile int houseAdAction = 1;

    private AdHouseServer(int port) throws IOException {
        super("adhouse-server", AdServerConfig.PROPERTY, port);
    }

    public static AdHouseServer start() {
        return start(AdHouseServer.class, () -> new AdHouseServer(0));
    }

    public static void stop() {
        stop(AdHouseServer.class);
    }

    public static AdHouseServer running() {
        return running(AdHouseServer.class);
    }

    /** "http://127.0.0.1:PORT/" */
    @Override
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Whether the configuration opens the ads (is_open_ad); true unless set. */
    public void setOpenAd(boolean openAd) {
        this.openAd = openAd;
    }

    /** The house ad's click action: 2 installs the APK app.apk, anything else opens landing.html. */
    public void setHouseAdAction(int action) {
        this.houseAdAction = action;
    }

    /** What was received at a path (e.g. "ad/getOderList"), oldest first, decoded. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : list;
    }

    /** The tracker's events (api/Dot/AddDot), each as sent. */
    public List<JsonObject> trackerEvents() {
        return trackerEvents;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            switch (path) {
                case "ad/getOderList":
                    keep(path, form(text));
                    sendJson(exchange, configAnswer());
                    break;
                case "ad/report":
                case "te/tk/report":
                case "te/tk/snmiReport":
                    keep(path, form(text));
                    sendJson(exchange, "{\"code\":200,\"msg\":\"ok\"}");
                    break;
                case "v10/android/asyncads":
                    Map<String, String> fields = new LinkedHashMap<>();
                    fields.put("json", decrypt(text.trim()));
                    keep(path, fields);
                    sendJson(exchange, houseAdAnswer());
                    break;
                case "api/Dot/AddDot":
                    JsonElement events = JsonParser.parseString(text.isEmpty() ? "[]" : text);
                    if (events.isJsonArray()) {
                        for (JsonElement e : events.getAsJsonArray()) {
                            trackerEvents.add(e.getAsJsonObject());
                        }
                    }
                    Map<String, String> dot = new LinkedHashMap<>();
                    dot.put("body", text);
                    keep(path, dot);
                    sendJson(exchange, "{\"version\":200}");
                    break;
                default:
                    if (path.startsWith("adfiles/") && exchange.getRequestMethod().equals("GET")) {
                        keep(path, new LinkedHashMap<String, String>());
                        byte[] file = asset(path.substring("adfiles/".length()));
                        if (file != null) {
                            send(exchange, 200, "application/octet-stream", file);
                            break;
                        }
                    }
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String configAnswer() {
        JsonObject data = new JsonObject();
        data.addProperty("isopenad", openAd);
        data.addProperty("closeAppAdResult", openAd);
        JsonObject times = new JsonObject();
        times.addProperty("updatePrecept", false);
        times.addProperty("adNumber", 3);
        data.add("timesControl", times);
        JsonArray order = new JsonArray();
        for (String type : new String[]{"Interstitial", "NewsFeed", "IncentiveVideo"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("adtype", type);
            JsonArray sdks = new JsonArray();
            for (int sdk = 1; sdk <= 3; sdk++) {
                JsonObject one = new JsonObject();
                one.addProperty("sdktype", sdk);
                sdks.add(one);
            }
            entry.add("data", sdks);
            order.add(entry);
        }
        data.add("isOreder", order);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer.toString();
    }

    private String houseAdAnswer() {
        JsonObject ad = new JsonObject();
        ad.addProperty("is_gdt", "0");
        ad.addProperty("adtype", "5");
        ad.addProperty("src", baseUrl() + "adfiles/splash.png");
        ad.addProperty("page", "");
        ad.addProperty("width", "360");
        ad.addProperty("height", "640");
        ad.addProperty("pvid", "");
        ad.addProperty("link", baseUrl() + (houseAdAction == 2 ? "adfiles/app.apk" : "adfiles/landing.html"));
        ad.addProperty("action", houseAdAction);
        ad.addProperty("ish", 0);
        ad.addProperty("gp", 0);
        ad.addProperty("expired", String.valueOf(System.currentTimeMillis() + 86400000L));
        ad.addProperty("title", "随记会员");
        ad.addProperty("desc", "开通会员，去除广告");
        JsonArray ads = new JsonArray();
        ads.add(ad);
        JsonObject answer = new JsonObject();
        answer.add("ads", ads);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "SUCCESS");
        return answer.toString();
    }

    private static byte[] asset(String name) {
        switch (name) {
            case "splash.png":
                return splashPng(360, 640);
            case "landing.html":
                return "<html><body><h1>随记会员</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            case "app.apk":
                byte[] apk = new byte[4096];
                apk[0] = 'P';
                apk[1] = 'K';
                apk[2] = 3;
                apk[3] = 4;
                return apk;
            default:
                return null;
        }
    }

    /** The house splash picture: an orange field with a white band across the middle. */
    static byte[] splashPng(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF5, 0x8C, 0x1E));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 8 + 1, h * 2 / 5 + 1, w * 7 / 8 - w / 8 - 1, h * 3 / 5 - h * 2 / 5 - 1);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static String decrypt(String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes())));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private void keep(String path, Map<String, String> fields) {
        synchronized (requests) {
            List<Map<String, String>> list = requests.get(path);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                requests.put(path, list);
            }
            list.add(fields);
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
