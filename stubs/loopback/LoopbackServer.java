// What the stand-in servers in stubs/ (notes, pxad, store, adhouse) share: an HTTP server on 127.0.0.1 with daemon threads, one running per class, whose start points the app's one URL setting (a system property) at it and whose stop puts that property back.
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LoopbackServer {

    private static final Map<Class<?>, LoopbackServer> RUNNING = new HashMap<>();

    /** Makes a server; it listens once {@link #start} has it. */
    protected interface Maker<T extends LoopbackServer> {
        T make() throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String property;
    private final String previousProperty;

    /** Binds 127.0.0.1:{@code port} (0 for a free port); threads are named {@code name}-N. */
    protected LoopbackServer(String name, String property, int port) throws IOException {
        this.property = property;
        previousProperty = System.getProperty(property);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Answers every request. */
    protected abstract void handle(HttpExchange exchange) throws IOException;

    /** Where the property points while the server runs. */
    public abstract String baseUrl();

    public int port() {
        return http.getAddress().getPort();
    }

    /** Starts a server of this type (or returns the running one) and sets its property to its base URL. */
    protected static synchronized <T extends LoopbackServer> T start(Class<T> type, Maker<T> maker) {
        T server = running(type);
        if (server != null) {
            return server;
        }
        try {
            server = maker.make();
        } catch (IOException e) {
            throw new IllegalStateException(type.getSimpleName() + ": cannot listen on 127.0.0.1", e);
        }
        LoopbackServer opened = server;
        opened.http.start();
        System.setProperty(opened.property, opened.baseUrl());
        RUNNING.put(type, server);
        return server;
    }

    /** Stops the running server of this type, if any, and puts its property back as it was before start. */
    protected static synchronized void stop(Class<? extends LoopbackServer> type) {
        LoopbackServer server = RUNNING.remove(type);
        if (server == null) {
            return;
        }
        server.http.stop(0);
        server.executor.shutdownNow();
        if (server.previousProperty == null) {
            System.clearProperty(server.property);
        } else {
            System.setProperty(server.property, server.previousProperty);
        }
    }

    /** The running server of this type, or null. */
    protected static synchronized <T extends LoopbackServer> T running(Class<T> type) {
        return type.cast(RUNNING.get(type));
    }

    /** Sends {@code body} as {@code type} (no body when it is empty). */
    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
