/*
 * Exercises LoginServerHelper, and the connection layer it uses, against a local Device.Backend.
 * Its on() method sets a canned reply for a path, and its seen list holds one line per request,
 * read back through last(). Going by the assertions, each line starts with the method and the path
 * plus query, then a space and the body. The first test goes through the helper's calls in order:
 * line test, login, register code, register-and-login, version, user info, and two refused
 * requests. The second checks JsonUtil's output, URL-encoding of GET pairs, and that neither the
 * token nor a posted body reaches stdout or the "TT" log.
 */
package com.belvodex.hmp_core.systemmgr.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.GetRegisteCodeParams;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.systemmgr.vo.LoginParams;
import com.belvodex.hmp_core.systemmgr.vo.LoginRegisterParams;
import com.belvodex.hmp_core.systemmgr.vo.UserInfo;
import com.belvodex.hmp_core.util.HLmipException;
import com.belvodex.hmp_core.util.HeliExceptionDes;
import com.belvodex.hmp_core.util.JsonUtil;
import com.belvodex.hmp_007.Device;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** hmp_core's login helper against an in-test API server: line test, login, register, version, user info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServerHelperTest {
    private Device.Backend server;
    private String base;
    private List<String> seen;

    @Before
    public void start() throws Exception {
        server = new Device.Backend(0);
        base = server.url();
        // The test holds the server's own list by reference, so requests recorded after this point
        // show up through last().
        seen = server.seen;
    }

    @After
    public void stop() {
        server.close();
    }

    private String last() {
        // If no request has been recorded yet, this throws IndexOutOfBoundsException, so call it
        // only after a request.
        return seen.get(seen.size() - 1);
    }

    @Test
    public void lineTestLoginRegisterVersionAndUserInfo() throws Exception {
        LoginServerHelper helper = new LoginServerHelper();
        // line test: the main line answers Tag 0, so the standby line is taken; neither gives ""
        server.on("/main/CheckApiStatus", "{\"Tag\":0}");
        // The line test returns the first URL whose answer has Tag 1. Here the main line answers
        // with a numeric 0, so the standby URL comes back.
        server.on("/standby/CheckApiStatus", "{\"Tag\":1}");
        assertEquals(base + "/standby/CheckApiStatus", helper.netWorkLineTest(base + "/main/CheckApiStatus",
                base + "/standby/CheckApiStatus", "http"));
        // The line ends in "? " with nothing after it: the line test sends a GET with an empty
        // query and no body.
        assertEquals("GET /standby/CheckApiStatus? ", last());
        // Tag as the string "1" passes too, so its JSON type does not matter. The main URL comes
        // back with its own query ("?appId=A") kept.
        server.on("/main/CheckApiStatus", "{\"Tag\":\"1\"}");
        assertEquals(base + "/main/CheckApiStatus?appId=A", helper.netWorkLineTest(base + "/main/CheckApiStatus?appId=A",
                base + "/down", "http"));
        // When neither line answers with Tag 1, the result is "".
        assertEquals("", helper.netWorkLineTest(base + "/down", base + "/down", "http"));

        // login: the fields go as a JSON body; the answer comes back as it is, a refusal too
        server.on("/api/Login", "{\"Tag\":\"0\",\"Message\":\"用户已停用\"}");
        LoginParams login = new LoginParams();
        login.setAppId("HMP_007");
        login.setDeviceId("dev-1");
        // HlmipURL takes a base, a token, a method, a mode and a scheme. Mode 0 goes with a POST
        // here, while mode 1 gives GETs further down.
        String answer = helper.checkLogin(new HlmipURL(base + "/api/", "", "Login", 0, "http"), login);
        // A refusal (Tag "0") is returned as raw text, not turned into an error, so callers must
        // check Tag themselves.
        assertEquals("0", new JSONObject(answer).getString("Tag"));
        // The JSON body starts at the first '{' of the recorded line. Its keys go out capitalised
        // as AppId and DeviceId.
        JSONObject sent = new JSONObject(last().substring(last().indexOf('{')));
        assertEquals("HMP_007", sent.getString("AppId"));
        assertEquals("dev-1", sent.getString("DeviceId"));
        assertTrue(last().startsWith("POST /api/Login? "));
        // a non-200 answer gives ""
        assertEquals("", helper.checkLogin(new HlmipURL(base + "/api/", "", "Missing", 0, "http"), login));

        // register code: the fields as a map, or a JSON string sent as it is
        server.on("/api/register", "{\"Tag\":\"1\"}");
        GetRegisteCodeParams code = new GetRegisteCodeParams();
        code.MobileNum = "13800000000";
        code.AppId = "HMP_007";
        // With an object argument, register serialises its fields into the body. MobileNum is then
        // read back from what the server saw.
        assertEquals("{\"Tag\":\"1\"}", helper.register(base + "/api/register", "http", code));
        assertEquals("13800000000", new JSONObject(last().substring(last().indexOf('{'))).getString("MobileNum"));
        // A String argument is posted exactly as given; the lowercase key that comes through shows
        // it is not re-serialised.
        assertEquals("{\"Tag\":\"1\"}", helper.register(base + "/api/register", "http", "{\"mobilenum\":\"1\"}"));
        assertTrue(last().endsWith(" {\"mobilenum\":\"1\"}"));

        // register and login with the code
        server.on("/api/RegisterNext", "{\"Tag\":\"1\",\"Token\":\"T1\"}");
        LoginRegisterParams next = new LoginRegisterParams();
        next.setMobileNum("13800000000");
        next.setRegistCode("123456");
        next.setDeviceId("dev-1");
        // userRegistLogin has the same two forms as register. The object is serialised with
        // RegistCode and DeviceId, the string "{}" below is sent as it is, and both return the raw
        // answer.
        assertEquals("T1", new JSONObject(helper.userRegistLogin(base + "/api/RegisterNext", "http", next)).getString("Token"));
        sent = new JSONObject(last().substring(last().indexOf('{')));
        assertEquals("123456", sent.getString("RegistCode"));
        assertEquals("dev-1", sent.getString("DeviceId"));
        assertEquals("{\"Tag\":\"1\",\"Token\":\"T1\"}", helper.userRegistLogin(base + "/api/RegisterNext", "http", "{}"));

        // version info by GET, empty query values dropped, the token added
        server.on("/api/App/GetVersion", "{\"Version\":\"1.0.2\"}");
        // In GET mode with token T1, the request goes to base plus method, and the token is its
        // only query pair, as the next line shows.
        assertEquals("{\"Version\":\"1.0.2\"}", helper.getVersionInof(
                new HlmipURL(base + "/api/", "T1", "App/GetVersion", 1, "http")));
        assertEquals("GET /api/App/GetVersion?token=T1 ", last());
        // The string form keeps appId but drops deviceId because its value is empty.
        assertEquals("{\"Version\":\"1.0.2\"}", helper.getVersionInof(base + "/api/App/GetVersion?appId=HMP_007&deviceId=", "http"));
        assertEquals("GET /api/App/GetVersion?appId=HMP_007 ", last());

        // user info read from the answer; a non-200 answer gives no user
        server.on("/api/User/GetUserInfo", "{\"UserName\":\"张三\",\"UserNum\":\"0001\",\"Burks\":\"1000\"}");
        // Fields missing from the answer come back as "" rather than null, as getRemark shows
        // below.
        UserInfo user = helper.getUserInfo(base + "/api/User/GetUserInfo", "http");
        assertEquals("张三", user.getUserName());
        assertEquals("0001", user.getUserNum());
        assertEquals("1000", user.getBurks());
        assertEquals("", user.getRemark());
        // A non-200 answer gives null, not an empty UserInfo.
        assertNull(helper.getUserInfo(base + "/api/User/None", "http"));

        // a raw string cannot go by GET; an address without http:// is refused
        try {
            // Mode 1 makes this a GET, which cannot carry a raw body string, so postErrorInfo
            // throws HLmipException with a fixed message instead of sending.
            helper.postErrorInfo(new HlmipURL(base + "/api/", "", "SaveAppException", 1, "http"), "{}");
            fail();
        } catch (HLmipException e) {
            assertEquals("get 请求不支持此方法", e.getMessage());
        }
        try {
            // Without the scheme prefix, the helper throws with the E_104 description instead of
            // sending the request.
            helper.getVersionInof("127.0.0.1/api/App/GetVersion", "http");
            fail();
        } catch (HLmipException e) {
            assertEquals(HeliExceptionDes.E_104, e.getMessage());
        }
    }

    /**
     * A fixture for JsonUtil: a static constant that must be left out, a string that needs quote,
     * backslash and newline escapes, a null list, an empty map, and an Object field holding a
     * String.
     */
    static class Lot {
        static final String KIND = "lot";
        String name = "a\"b\\c\nd";
        List<String> parts;
        Map<String, Object> extra = new HashMap<>();
        Object note = "x";
    }

    @Test
    public void jsonQueryAndLog() throws Exception {
        // JsonUtil: strings escaped, empty collections, one output per value, no statics, null fields
        assertEquals("[\"a\\\"b\",1,[]]", JsonUtil.toJson(Arrays.asList("a\"b", 1, new ArrayList<>())));
        assertEquals("[]", JsonUtil.toJson(new Object[0]));
        assertEquals("{\"k\":\"v\"}", JsonUtil.toJson(Collections.singletonMap("k", "v")));
        // The output is parsed back with org.json instead of compared as text, so field order does
        // not affect the test.
        JSONObject lot = new JSONObject(JsonUtil.toJson(new Lot()));
        assertEquals("a\"b\\c\nd", lot.getString("name"));
        // A null field is written as JSON null, not left out.
        assertTrue(lot.isNull("parts"));
        assertEquals(0, lot.getJSONObject("extra").length());
        assertEquals("x", lot.getString("note"));
        assertFalse(lot.has("KIND"));

        // GET pairs are URL-encoded and follow the token
        server.on("/api/q", "{}");
        Map<String, Object> q = new HashMap<>();
        q.put("k", "a b&c=d中");
        // System.out is swapped to capture what the connection prints. The finally block restores
        // it so a failed assertion cannot leave later output going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Mode 1 gives a GET, so the map is written as query pairs placed after the token.
            assertEquals("{}", ConnecitonFactory.createConnection(new HlmipURL(base + "/api/", "T1", "q", 1, "http")).commonRequest(q));
        } finally {
            System.setOut(out);
        }
        // Worked example for "a b&c=d中": the space becomes %20 (not +), & becomes %26, = becomes
        // %3D, and the character becomes its three UTF-8 bytes %E4%B8%AD.
        assertEquals("GET /api/q?token=T1&k=a%20b%26c%3Dd%E4%B8%AD ", last());
        // the URL is printed without its token
        assertTrue(printed.toString().contains("/api/q"));
        assertFalse(printed.toString().contains("token=T1"));

        // a posted body (a phone number here) is not written to the log
        server.on("/api/register", "{\"Tag\":\"1\"}");
        GetRegisteCodeParams code = new GetRegisteCodeParams();
        code.MobileNum = "13800000000";
        new LoginServerHelper().register(base + "/api/register", "http", code);
        // Both register forms send the number; the server must receive it while the TT log must
        // not contain it.
        new LoginServerHelper().register(base + "/api/register", "http", "{\"mobilenum\":\"13800000000\"}");
        assertTrue(last().contains("13800000000"));
        // At least one TT entry is required, so the loop below cannot pass vacuously on an empty
        // log.
        assertFalse(ShadowLog.getLogsForTag("TT").isEmpty());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TT")) {
            assertFalse(item.msg.contains("13800000000"));
        }
    }
}
