/*
 * Forwards every HTTP request it receives to the running AdServer's base URL. It copies the
 * method, the Range header and the body on the way in, and three response headers on the way back.
 * The answer is written in 8 KB chunks, with a sleep after each chunk only for paths under
 * /px/dl/. start sets the SDK's URL property to this front, and stop shuts both servers down.
 */
package com.dallara.ad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import pxad.server.AdServer;

/**
 * Tests only: a pass-through on 127.0.0.1 in front of the ad-server stand-in (the SDK's URL setting points
 * at it) that serves downloads slowly (8 KB per {@link #delayMs}), so a download can be paused on the way.
 */
public final class AdFront {

    /**
     * Read once per chunk, so a test can change the pace while a download is running; volatile
     * makes the new value visible to the server threads.
     */
    public static volatile int delayMs = 40;
    private static HttpServer http;

    public static AdServer start() throws IOException {
        AdServer server = AdServer.start();
        // Port 0 lets the system pick a free port, which is read back from getAddress for the URL
        // property.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // A cached pool keeps one slow download from holding up other requests.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.createContext("/", AdFront::pass);
        http.start();
        System.setProperty(AdServer.PROPERTY, "http://127.0.0.1:" + http.getAddress().getPort());
        return server;
    }

    public static void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        AdServer.stop();
    }

    public static String url(String path) {
        return System.getProperty(AdServer.PROPERTY) + path;
    }

    private static void pass(HttpExchange ex) throws IOException {
        try {
            // Looks up AdServer.running() on every request, so the front follows whichever server
            // is currently started.
            HttpURLConnection c = (HttpURLConnection) new URL(AdServer.running().baseUrl() + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            String range = ex.getRequestHeaders().getFirst("Range");
            // Passing on Range lets a resumed download ask the server for only the remaining
            // bytes.
            if (range != null) c.setRequestProperty("Range", range);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            // A code of 400 or above means the body is in the error stream, which can be null, so
            // it becomes an empty answer.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] answer = in == null ? new byte[0] : in.readAllBytes();
            String path = ex.getRequestURI().getPath();
            for (String h : new String[] {"Content-Type", "Content-Range", "Accept-Ranges"}) {
                if (c.getHeaderField(h) != null) ex.getResponseHeaders().set(h, c.getHeaderField(h));
            }
            // For sendResponseHeaders, -1 means no body at all, while 0 would mean chunked output
            // of unknown length.
            ex.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
            OutputStream out = ex.getResponseBody();
            // Example: a 102400-byte download makes 13 chunks, and at the default 40 ms that takes
            // about half a second in total.
            for (int i = 0; i < answer.length; i += 8192) {
                out.write(answer, i, Math.min(8192, answer.length - i));
                out.flush();
                if (path.startsWith("/px/dl/")) Thread.sleep(delayMs);
            }
            out.close();
        } catch (Exception e) {
            // the client went away (a paused download)
        } finally {
            // The exchange is closed in finally so its connection is released even after the
            // client has gone away.
            ex.close();
        }
    }

}
