/*
 * Starts a local HTTP server on a free port, points the singleton helper at fresh GET and POST
 * commands, and sends requests of each body type both synchronously and with a callback. The /echo
 * handler writes back the method, raw query, Content-Type and body joined by bars, so each
 * expected string shows exactly what went over the wire. The /fail and /busy handlers answer with
 * status 500 to reach the failure path. Asynchronous results arrive through Result, which polls
 * and drains the main looper because the callbacks are delivered there.
 */
package com.tt.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The OkHttp wrapper as a caller uses it: helper, GET/POST commands and the shared request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTHttpCallTest {

    /**
     * Collects the outcome of one asynchronous call; only one of the two fields is expected to be
     * set.
     */
    static class Result implements TTRequestCallBack<String> {
        String ok;
        String failed;

        @Override
        public void onReqSuccess(String result) {
            ok = result;
        }

        @Override
        public void onReqFailed(String errorMsg) {
            failed = errorMsg;
        }

        /** Callbacks are posted to the main looper: idle it until one has run. */
        Result await() throws InterruptedException {
            // The wait is bounded at 1000 rounds of 10 ms, about ten seconds; if no callback has
            // run by then, both fields stay null and the caller's assertion fails.
            for (int i = 0; i < 1000 && ok == null && failed == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    private HttpServer server;
    private String base;
    private TTHttpBaseHelper http;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing query or header is joined in as the text null, as in GET|part=P1|null|.
            byte[] out = (ex.getRequestMethod() + "|" + ex.getRequestURI().getRawQuery() + "|"
                    + ex.getRequestHeaders().getFirst("Content-Type") + "|" + body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.createContext("/fail", ex -> {
            // A length of -1 means no response body is sent.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // getInstance returns a shared helper, so the commands are set again before every test,
        // against the current application.
        http = TTHttpBaseHelper.getInstance();
        http.setTTHttpGetCommand(TTHttpGetCommand.getInstance(app));
        http.setTTHttpPostCommand(TTHttpPostCommand.getInstance(app));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getAndPostSyncAndAsync() throws Exception {
        TTHttpRequest get = TTHttpRequest.getInstance();
        get.setUrl(base + "/echo?part=P1");
        // The GET sends no Content-Type and an empty body.
        assertEquals("GET|part=P1|null|", http.doHttpGet(get));
        Result r = new Result();
        http.doHttpGet(get, r);
        assertEquals("GET|part=P1|null|", r.await().ok);

        TTHttpRequest form = TTHttpRequest.getInstance(TTHttpRequest.TYPE_STRING);
        form.setUrl(base + "/echo");
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "螺栓");
        form.setParam_string(params);
        // The form value is sent as URL-encoded UTF-8 bytes under
        // application/x-www-form-urlencoded.
        assertEquals("POST|null|application/x-www-form-urlencoded|name=%E8%9E%BA%E6%A0%93", http.doHttpPost(form));
        r = new Result();
        http.doHttpPost(form, r);
        assertEquals("POST|null|application/x-www-form-urlencoded|name=%E8%9E%BA%E6%A0%93", r.await().ok);

        TTHttpRequest json = TTHttpRequest.getInstance(TTHttpRequest.TYPE_JSON);
        json.setUrl(base + "/echo");
        json.setJson("{\"qty\":3}");
        // JSON bodies are sent verbatim, with the charset added to the content type.
        assertEquals("POST|null|application/json; charset=utf-8|{\"qty\":3}", http.doHttpPost(json));
        r = new Result();
        http.doHttpPost(json, r);
        assertEquals("POST|null|application/json; charset=utf-8|{\"qty\":3}", r.await().ok);

        File report = File.createTempFile("report", ".txt");
        try (FileWriter w = new FileWriter(report)) {
            w.write("lot 0100001 ok");
        }
        TTHttpRequest file = TTHttpRequest.getInstance(TTHttpRequest.TYPE_FILE);
        file.setUrl(base + "/echo");
        Map<String, File> files = new HashMap<String, File>();
        files.put("report.txt", report);
        file.setParam_file(files);
        // Files go out as multipart form data, with each map key used as both the part name and
        // the file name.
        String sent = http.doHttpPost(file);
        assertTrue(sent, sent.startsWith("POST|null|multipart/form-data; boundary="));
        assertTrue(sent, sent.contains("name=\"report.txt\"; filename=\"report.txt\"") && sent.contains("lot 0100001 ok"));
        r = new Result();
        http.doHttpPost(file, r);
        assertTrue(r.await().ok.contains("lot 0100001 ok"));

        // The byte type is not implemented: no call, null result.
        TTHttpRequest bytes = TTHttpRequest.getInstance(TTHttpRequest.TYPE_BYTE);
        bytes.setUrl(base + "/echo");
        assertNull(http.doHttpPost(bytes));
        assertNull(http.doHttpPost(bytes, new Result()));
    }

    @Test
    public void failuresReachOnReqFailed() throws Exception {
        TTHttpRequest get = TTHttpRequest.getInstance();
        get.setUrl(base + "/fail");
        Result r = new Result();
        http.doHttpGet(get, r);
        // A 500 status reaches onReqFailed with the fixed server-error message, and no success
        // value is set.
        assertEquals("服务器错误", r.await().failed);
        assertNull(r.ok);

        TTHttpRequest json = TTHttpRequest.getInstance(TTHttpRequest.TYPE_JSON);
        json.setUrl(base + "/fail");
        json.setJson("{}");
        r = new Result();
        http.doHttpPost(json, r);
        assertEquals("服务器错误", r.await().failed);

        // With the server stopped, the connection itself fails, which yields a different fixed
        // message than an error status does.
        server.stop(0);
        r = new Result();
        http.doHttpPost(json, r);
        assertEquals("访问失败", r.await().failed);
    }

    @Test
    public void failedAnswersFreeTheirConnection() throws Exception {
        final Set<Integer> clientPorts = new HashSet<Integer>();
        // Records the client port of each exchange and answers 500 with a body; an HTTP/1.1
        // connection can be reused only after that body has been read or closed.
        server.createContext("/busy", ex -> {
            clientPorts.add(ex.getRemoteAddress().getPort());
            byte[] out = "busy".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        TTHttpRequest get = TTHttpRequest.getInstance();
        TTHttpRequest form = TTHttpRequest.getInstance(TTHttpRequest.TYPE_STRING);
        form.setParam_string(new HashMap<String, String>());
        TTHttpRequest json = TTHttpRequest.getInstance(TTHttpRequest.TYPE_JSON);
        json.setJson("{}");
        TTHttpRequest file = TTHttpRequest.getInstance(TTHttpRequest.TYPE_FILE);
        file.setParam_file(Collections.singletonMap("report.txt", File.createTempFile("report", ".txt")));
        // get comes first and last, so a plain GET follows the form, JSON and multipart posts on
        // the same connection.
        for (TTHttpRequest req : new TTHttpRequest[]{get, form, json, file, get}) {
            req.setUrl(base + "/busy");
            Result r = new Result();
            if (req == get) {
                http.doHttpGet(req, r);
            } else {
                http.doHttpPost(req, r);
            }
            assertEquals("服务器错误", r.await().failed);
        }
        // Each error answer is closed, so the next call reuses its connection.
        assertEquals(1, clientPorts.size());
    }
}
