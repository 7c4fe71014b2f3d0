// Stand-in for the store platform's news/task endpoints (storeapi.example/advert/task/..., not rebuilt): the hidden task page, its categories and task pages, the news detail and the task completion, served by StoreServer.
package store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loopback.LoopbackServer;

/**
 * The news/task list of the welfare store, registered on {@link StoreServer} by {@link #register()}.
 *
 * <pre>
 *   GET advert/task/con/transition     the hidden task page: defines the JS the app calls
 *                                      (clientCallTaskNewsCates, clientBackTaskConMoreVersionTwo,
 *                                      clientCallTaskNewsDetail, clientBackTaskComplete) and answers through
 *                                      flsBridge with the data of the endpoints below
 *   GET advert/task/config             the task config the store page hands to clientCallTaskStartVersionTwo:
 *                                      {taskTitle, topDes, cid, advertConfigAll{sort, ks, gdt, cjs}}
 *   GET advert/task/news/cates         the categories [{cid, name}] (6)
 *   GET advert/task/news/list?cid&page the tasks of one page of a category: pages 1 and 2 hold 15 rows each, the
 *                                      third an "advert" slot, the others news {type, cid, aid, title, url,
 *                                      detailBackActive}; later pages are empty ([])
 *   GET advert/task/news/article?aid   a news article (the url of a news task)
 *   GET advert/task/news/detail?cid&aid  the detail's config {cid, aid, taskTitle, topDes}
 *   GET advert/task/complete?backData&result  kept ({@link #completed()}), answers {"status":"success"}
 * </pre>
 */
public final class NewsEndpoints {

    static final String[][] CATES = {
            {"1", "推荐"}, {"2", "热点"}, {"3", "科技"}, {"4", "体育"}, {"5", "娱乐"}, {"6", "财经"}};

    public static final int PAGE_SIZE = 15;

    private static final List<String> COMPLETED = Collections.synchronizedList(new ArrayList<String>());

    private NewsEndpoints() {
    }

    /** Adds the news/task endpoints to StoreServer. */
    public static void register() {
        StoreServer.register("advert/task/con/transition", e -> send(e, "text/html", page()));
        StoreServer.register("advert/task/config", e -> send(e, "application/json", config().toString()));
        StoreServer.register("advert/task/news/cates", e -> send(e, "application/json", cates().toString()));
        StoreServer.register("advert/task/news/list", e -> {
            Map<String, String> q = query(e);
            String page = q.containsKey("page") ? q.get("page") : "1";
            send(e, "application/json", tasks(base(e), q.get("cid"), Integer.parseInt(page)).toString());
        });
        StoreServer.register("advert/task/news/article", e -> send(e, "text/html", article(query(e).get("aid"))));
        StoreServer.register("advert/task/news/detail", e -> {
            Map<String, String> q = query(e);
            JsonObject detail = new JsonObject();
            detail.addProperty("cid", q.get("cid"));
            detail.addProperty("aid", q.get("aid"));
            detail.addProperty("taskTitle", "阅读资讯");
            detail.addProperty("topDes", "读完这篇资讯即可领取金币");
            send(e, "application/json", detail.toString());
        });
        StoreServer.register("advert/task/complete", e -> {
            Map<String, String> q = query(e);
            COMPLETED.add(q.get("backData") + " " + q.get("result"));
            send(e, "application/json", "{\"status\":\"success\"}");
        });
    }

    /** The completions reported so far ("backData result"). */
    public static List<String> completed() {
        synchronized (COMPLETED) {
            return new ArrayList<>(COMPLETED);
        }
    }

    static JsonObject config() {
        JsonObject ads = new JsonObject();
        JsonArray sort = new JsonArray();
        sort.add("ks");
        sort.add("gdt");
        sort.add("csj");
        ads.add("sort", sort);
        ads.add("ks", platform("ks", "90010001"));
        ads.add("gdt", platform("gdt", "9001000001"));
        ads.add("cjs", platform("csj", "945000001"));
        JsonObject config = new JsonObject();
        config.addProperty("taskTitle", "看资讯赚金币");
        config.addProperty("topDes", "每读一篇资讯可领金币");
        config.addProperty("cid", CATES[0][0]);
        config.add("advertConfigAll", ads);
        return config;
    }

    private static JsonObject platform(String name, String flowId) {
        JsonObject flow = new JsonObject();
        flow.addProperty("advertId", flowId);
        JsonObject platform = new JsonObject();
        platform.addProperty("mediaId", "500001");
        platform.addProperty("mediaName", name);
        platform.add("configFlow", flow);
        return platform;
    }

    static JsonArray cates() {
        JsonArray cates = new JsonArray();
        for (String[] cate : CATES) {
            JsonObject item = new JsonObject();
            item.addProperty("cid", cate[0]);
            item.addProperty("name", cate[1]);
            cates.add(item);
        }
        return cates;
    }

    static JsonArray tasks(String base, String cid, int page) {
        JsonArray tasks = new JsonArray();
        String name = cid;
        for (String[] cate : CATES) {
            if (cate[0].equals(cid)) {
                name = cate[1];
            }
        }
        for (int i = 1; page <= 2 && i <= PAGE_SIZE; i++) {
            JsonObject task = new JsonObject();
            task.addProperty("cid", cid);
            if (i == 3) {
                task.addProperty("type", "advert");
            } else {
                String aid = cid + "-" + page + "-" + i;
                task.addProperty("type", "news");
                task.addProperty("aid", aid);
                task.addProperty("title", name + "资讯 第" + page + "页第" + i + "条");
                task.addProperty("url", base + "/advert/task/news/article?aid=" + aid);
                task.addProperty("detailBackActive", "");
            }
            tasks.add(task);
        }
        return tasks;
    }

    static String article(String aid) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>资讯 " + aid + "</title></head>\n"
                + "<body><h3>资讯 " + aid + "</h3><p>这是一篇资讯的正文。</p></body></html>\n";
    }

    /** The hidden task page: what the app's calls ask for, fetched here and handed back through flsBridge. */
    static String page() {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>task</title></head>\n<body>\n<script>\n"
                + "var pages = {};\n"
                + "function get(path, done) { var x = new XMLHttpRequest();"
                + " x.onload = function () { done(x.responseText); }; x.open('GET', path); x.send(); }\n"
                + "function q(value) { return encodeURIComponent(value); }\n"
                + "function clientCallTaskNewsCates() {"
                + " get('/advert/task/news/cates', function (cates) { flsBridge.flsTaskNewsCates('{}', cates); }); }\n"
                + "function clientBackTaskConMoreVersionTwo(config, client) {"
                + " var c = JSON.parse(client);"
                + " pages[c.cid] = c.loadType == 'start' ? 1 : (pages[c.cid] || 1) + 1;"
                + " get('/advert/task/news/list?cid=' + q(c.cid) + '&page=' + pages[c.cid],"
                + " function (list) { flsBridge.clientCallTaskStartVersionTwo(config, list); }); }\n"
                + "function clientCallTaskNewsDetail(data) { var d = JSON.parse(data);"
                + " get('/advert/task/news/detail?cid=' + q(d.cid) + '&aid=' + q(d.aid),"
                + " function (detail) { flsBridge.flsTaskNewsDetail(detail); }); }\n"
                + "function clientBackTaskComplete(backData, result) {"
                + " get('/advert/task/complete?backData=' + q(backData) + '&result=' + q(result), function () {}); }\n"
                + "</script>\n</body></html>\n";
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        LoopbackServer.send(exchange, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
