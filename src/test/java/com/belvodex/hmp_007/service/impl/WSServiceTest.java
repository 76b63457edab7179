/*
 * Starts a loopback HTTP server that acts as a SOAP web service, then calls WSService.CallServer
 * on three paths to check a normal answer, a SOAP fault and a plain 404. The server's handler
 * stores the SOAPAction header and the request body in fields, so the test can read what the
 * client sent once each call returns. The path suffix picks the reply: Service.asmx gets a
 * GetUserResponse with status 200, Fault.asmx a soap:Fault with 500, and any other path "not
 * found" with 404.
 */
package com.belvodex.hmp_007.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The app's WSService: one SOAP call (through the ksoap2 stand-in) to an in-test web service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WSServiceTest {
    private HttpServer server;
    private String base;
    private String action;
    private String request;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and base is built later from the port
        // actually bound, so runs never depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each exchange overwrites action and request, so any assertion on them has to follow
            // the call it belongs to.
            action = ex.getRequestHeaders().getFirst("SOAPAction");
            request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
            // The result text has spaces around the name, but the test expects it without them, so
            // the assertion also checks that CallServer trims what it returns.
            String reply = path.endsWith("Service.asmx")
                    ? env + "<GetUserResponse xmlns=\"http://tempuri.org/\"><GetUserResult> 张三 </GetUserResult></GetUserResponse></soap:Body></soap:Envelope>"
                    : path.endsWith("Fault.asmx")
                    ? env + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>用户不存在</faultstring></soap:Fault></soap:Body></soap:Envelope>"
                    : "not found";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            // The same suffix checks choose the status: 200, 500 or 404. The length passed is the
            // UTF-8 byte count, not the character count, because the bodies hold multi-byte
            // characters.
            ex.sendResponseHeaders(path.endsWith("Service.asmx") ? 200 : path.endsWith("Fault.asmx") ? 500 : 404, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, freeing its port before the next test starts.
        server.stop(0);
    }

    @Test
    public void soapCallAnswerFaultAndNon200() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // Config loads TTDBHelper
        WSService ws = new WSService();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "0001");
        assertEquals("张三", ws.CallServer(base + "/Service.asmx", "GetUser", params));
        // The expected header is the namespace with the method name appended, which shows how
        // CallServer builds SOAPAction from its method argument.
        assertEquals("http://tempuri.org/GetUser", action);
        assertTrue(request, request.contains("<GetUser xmlns=\"http://tempuri.org/\"><userId>0001</userId></GetUser>"));
        // a SOAP fault and a non-200 answer both give ""
        assertEquals("", ws.CallServer(base + "/Fault.asmx", "GetUser", params));
        assertEquals("", ws.CallServer(base + "/none", "GetUser", params));
    }
}
