/*
 * Starts a JDK HttpServer on a free loopback port before each test and stops it after. Its handler
 * records method, URI, Content-Type and body of the last request, and echoes the body with 200 for
 * paths under /ok and 500 otherwise. The test calls HttpService's four request forms and checks
 * both the exact request sent and the text returned, also against a port with nothing listening.
 */
package com.belvodex.hmp_007.service.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The app's HttpService: form POST, JSON POST, GET and the quick GET, with their non-200 answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpServiceTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's thread and read by the test after each call returns.
     */
    private String lastRequest;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastRequest = ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + " " + body;
            boolean ok = ex.getRequestURI().getPath().startsWith("/ok");
            // The echo is padded with spaces on both sides so the test can tell which methods trim
            // the answer.
            byte[] out = ((ok ? " 收到 " : " 服务器错误 ") + body + " ").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(ok ? 200 : 500, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void postGetAndTheirErrorAnswers() throws Exception {
        HttpService http = new HttpService();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("TB_GERNR", "车号 1");
        // CallServer: the parameters form-encoded; the answer trimmed, a non-200 body returned too
        assertEquals("收到 TB_GERNR=%E8%BD%A6%E5%8F%B7+1", http.CallServer(base + "/ok/call", params));
        assertEquals("POST /ok/call application/x-www-form-urlencoded; charset=UTF-8 TB_GERNR=%E8%BD%A6%E5%8F%B7+1", lastRequest);
        assertEquals("服务器错误 TB_GERNR=%E8%BD%A6%E5%8F%B7+1", http.CallServer(base + "/fail", params));

        // post: a JSON body in UTF-8; the answer as it came, a non-200 body too
        assertEquals(" 收到 {\"a\":\"甲\"} ", http.post(base + "/ok/post", "{\"a\":\"甲\"}"));
        assertEquals("POST /ok/post application/json {\"a\":\"甲\"}", lastRequest);
        assertEquals(" 服务器错误 {} ", http.post(base + "/fail", "{}"));

        // get, and timeOutGet, which keeps a non-200 body out
        assertEquals(" 收到  ", http.get(base + "/ok/get?x=1"));
        // get sends no Content-Type, so getFirst returns null and it prints as "null".
        assertEquals("GET /ok/get?x=1 null ", lastRequest);
        assertEquals(" 服务器错误  ", http.get(base + "/fail"));
        assertEquals(" 收到  ", http.timeOutGet(base + "/ok/check"));
        assertEquals("GET /ok/check application/json ", lastRequest);
        // Unlike get, timeOutGet returns "" for a 500 answer instead of its body.
        assertEquals("", http.timeOutGet(base + "/fail"));

        // nobody listening: every form answers ""
        int closed;
        // Binding port 0 and closing the socket at once gives a port that nothing is listening on.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        String gone = "http://127.0.0.1:" + closed + "/ok";
        // A refused connection gives "" from every form rather than an exception.
        assertEquals("", http.CallServer(gone, params));
        assertEquals("", http.post(gone, "{}"));
        assertEquals("", http.get(gone));
        assertEquals("", http.timeOutGet(gone));
    }
}
