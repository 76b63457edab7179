package com.belvodex.hmp_007;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

/**
 * The host around the app for the start and the tests: device state as on a phone (card in,
 * permissions granted earlier), the main looper run until a screen appears, and a backend on
 * this machine's API port answering from handlers (path -> (query, body) -> JSON).
 */
public class Device {
    /**
     * Fixed because the app's backend address uses it. Only one Backend can be bound to it at a
     * time; a second bind throws IOException.
     */
    public static final int API_PORT = 18888;

    /**
     * A fresh install: storage mounted, the app's permissions granted, no database on the card yet
     * (the file outlives a test, since its folder is fixed when TTDBHelper loads), optionally a
     * known device id for this install.
     */
    public static Application prepare(String deviceId) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new java.io.File(com.belvodex.hmp_007.config.Config.dbName).delete();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // null keeps a fresh install with no stored id. commit writes at once, so the app sees the
        // id when it starts.
        if (deviceId != null) {
            app.getSharedPreferences("device", 0).edit().putString("deviceId", deviceId).commit();
        }
        return app;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs all work posted to the main looper before the condition is checked, so the
            // condition is checked at least once even with a zero time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Polls every 20 ms. An interrupt ends the wait with false.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits for the activity to start another screen and brings that screen up. */
    public static Activity next(Activity from, long millis) {
        Intent[] started = new Intent[1];
        // A one-element array holds the intent, because a lambda cannot assign a local.
        // getNextStartedActivity removes the intent it returns.
        if (!waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis)) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            // The started intent is passed on, so its extras reach the new screen. setup runs
            // create, start and resume.
            return Robolectric.buildActivity(cls, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A backend on 127.0.0.1 (the app's API_PORT, or any port for a library's caller); handlers get
     * the query string and the body; a path without a handler answers 404.
     */
    public static class Backend implements AutoCloseable {
        public final Map<String, BiFunction<String, String, String>> routes = new ConcurrentHashMap<>();
        public final Map<String, String> lastBody = new ConcurrentHashMap<>();
        /** "METHOD uri body" of each request, in order. */
        public final List<String> seen = Collections.synchronizedList(new ArrayList<>());
        private final HttpServer server;

        public Backend() throws IOException {
            this(API_PORT);
        }

        public Backend(int port) throws IOException {
            // A backlog of 0 leaves the queue length to the system.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // The raw query keeps percent-encoding, so handlers and seen show the bytes as
                // sent.
                String query = exchange.getRequestURI().getRawQuery();
                byte[] in;
                try (InputStream is = exchange.getRequestBody()) {
                    in = is.readAllBytes();
                }
                String body = new String(in, StandardCharsets.UTF_8);
                // Keyed by path, so a later request to the same path overwrites the earlier body.
                lastBody.put(path, body);
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
                BiFunction<String, String, String> h = routes.get(path);
                // A missing query reaches handlers as "", never null.
                byte[] out = (h == null ? "" : h.apply(query == null ? "" : query, body)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // -1 means no body. A length of 0 would announce a chunked body of any length.
                exchange.sendResponseHeaders(h == null ? 404 : 200, out.length == 0 ? -1 : out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.start();
        }

        public Backend on(String path, String json) {
            // The same answer whatever the query or body. It replaces any earlier handler for the
            // path.
            routes.put(path, (q, b) -> json);
            return this;
        }

        public String url() {
            // Reports the port actually bound, which matters when the port given was 0.
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }

        @Override
        public void close() {
            // Stops at once, without waiting for exchanges still running.
            server.stop(0);
        }
    }
}
