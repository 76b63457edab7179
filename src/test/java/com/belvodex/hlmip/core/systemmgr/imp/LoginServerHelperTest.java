/*
 * Runs the login helper's calls against a local HTTP backend under Robolectric, checking both what
 * each call returns and what reached the server. Each test gets a fresh backend on a free port.
 * Its record of requests, one "METHOD uri body" string each, is read back through seen and
 * lastBody. The first test covers line testing, login, registration, version and user info; the
 * second covers URL building with query parameters and JsonUtil's serialisation.
 */
package com.belvodex.hlmip.core.systemmgr.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvodex.hlmip.core.connection.ConnecitonFactory;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;
import com.belvodex.hlmip.core.systemmgr.vo.UserInfo;
import com.belvodex.hlmip.core.util.Config;
import com.belvodex.hlmip.core.util.JsonUtil;
import com.belvodex.hmp_core.systemmgr.vo.GetRegisteCodeParams;
import com.belvodex.hmp_core.systemmgr.vo.LoginParams;
import com.belvodex.hmp_core.systemmgr.vo.LoginRegisterParams;
import com.belvodex.hmp_007.Device;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** hlmip.core's login helper, with hmp_core's parameter types, against an in-test API server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class LoginServerHelperTest {
    private Device.Backend server;
    private String base;
    private List<String> seen;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, so each test's server stays apart from the
        // app's fixed API port.
        server = new Device.Backend(0);
        base = server.url();
        seen = server.seen;
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Parses the body of the newest request from its first brace. It needs at least one recorded
     * request, or the index -1 throws.
     */
    private JSONObject lastBody() throws Exception {
        String last = seen.get(seen.size() - 1);
        return new JSONObject(last.substring(last.indexOf('{')));
    }

    @Test
    public void lineTestLoginRegisterVersionAndUserInfo() throws Exception {
        LoginServerHelper helper = new LoginServerHelper();
        server.on("/api/CheckApiStatus", "{\"Tag\":1}");
        String main = base + Config.NETWORKLINETEST + "HMP_007";
        assertEquals(main, helper.netWorkLineTest(main, base + "/x", "http"));
        // The trailing space is the empty body of the GET request in the record.
        assertEquals("GET /api/CheckApiStatus?appId=HMP_007 ", seen.get(0));
        // The first URL gets a 404 because /down has no handler, so the helper falls back to the
        // second URL and returns it; when both fail it returns an empty string.
        assertEquals(main, helper.netWorkLineTest(base + "/down", main, "http"));
        assertEquals("", helper.netWorkLineTest(base + "/down", base + "/down", "http"));

        // login: hmp_core's LoginParams; the refusal comes back as the server sent it
        server.on("/api/Login", "{\"Tag\":\"0\",\"Message\":\"用户已停用\"}");
        LoginParams login = new LoginParams();
        login.setAppId("HMP_007");
        login.setDeviceId("dev-1");
        String answer = helper.checkLogin(new HlmipURL(base + "/api/", "", "Login", 0, "http"), login);
        assertEquals("用户已停用", new JSONObject(answer).getString("Message"));
        // The body's keys are capitalised, so the key is AppId rather than appId.
        assertEquals("HMP_007", lastBody().getString("AppId"));
        // An unhandled method name gets a 404, which checkLogin reports as an empty string.
        assertEquals("", helper.checkLogin(new HlmipURL(base + "/api/", "", "Gone", 0, "http"), login));

        server.on("/api/Register", "{\"Tag\":\"1\"}");
        GetRegisteCodeParams code = new GetRegisteCodeParams();
        code.MobileNum = "13800000000";
        assertEquals("{\"Tag\":\"1\"}", helper.register(base + Config.USERREGIST, "http", code));
        assertEquals("13800000000", lastBody().getString("MobileNum"));

        server.on("/api/RegisterNext", "{\"Tag\":\"1\",\"Token\":\"T1\"}");
        LoginRegisterParams next = new LoginRegisterParams();
        next.setRegistCode("123456");
        next.setAppId("HMP_007");
        // userRegistLogin returns the raw reply, so the token is read from it as JSON.
        assertEquals("T1", new JSONObject(helper.userRegistLogin(base + Config.USERREGISTNEXT, "http", next)).getString("Token"));
        assertEquals("123456", lastBody().getString("RegistCode"));
        assertEquals("HMP_007", lastBody().getString("AppId"));

        // version info: hlmip sends the URL as given; the token goes after the method
        server.on("/api/App/GetVersion", "{\"Version\":\"1.0.2\"}");
        assertEquals("{\"Version\":\"1.0.2\"}", helper.getVersionInof(base + Config.VERSIONUPDATE + "HMP_007", "http"));
        assertEquals("GET /api/App/GetVersion?appId=HMP_007 ", seen.get(seen.size() - 1));
        // With 1 as the fourth argument, the request goes out as a GET and carries the token as
        // its query.
        helper.getVersionInof(new HlmipURL(base + "/api/", "T1", "App/GetVersion", 1, "http"));
        assertEquals("GET /api/App/GetVersion?token=T1 ", seen.get(seen.size() - 1));
        // "ws" gives the web service helper, which answers nothing
        assertNull(helper.getVersionInof(base + "/api/App/GetVersion", "ws"));

        server.on("/api/User/GetUserInfo", "{\"UserName\":\"李四\",\"RealName\":\"李四\",\"Sex\":\"男\"}");
        UserInfo user = helper.getUserInfo(base + Config.GETUSERINFO, "http");
        assertEquals("李四", user.getRealName());
        assertEquals("男", user.getSex());
        // A 404 for user info yields null rather than an empty object.
        assertNull(helper.getUserInfo(base + "/api/User/None", "http"));
    }

    /**
     * Serialised in the second test, where the static constant must be left out, the quote,
     * backslash and newline in name must survive escaping, and the null list must come out as JSON
     * null.
     */
    static class Lot {
        static final String KIND = "lot";
        String name = "a\"b\\c\nd";
        List<String> parts;
        Object note = "x";
    }

    static class Empty {
    }

    @Test
    public void urlQueryAndJson() throws Exception {
        // the four-argument URL keeps its method; GET pairs are URL-encoded and follow the token
        server.on("/api/App/GetVersion", "{\"Version\":\"1.0.2\"}");
        Map<String, Object> q = new HashMap<>();
        q.put("appId", "a b&c=d中");
        assertEquals("{\"Version\":\"1.0.2\"}", ConnecitonFactory.createConnection(
                new HlmipURL(base + "/api/", "T1", "App/GetVersion", 1)).commonRequest(q));
        // The space becomes %20 rather than +, & and = are escaped, and 中 is sent as its three
        // UTF-8 bytes E4 B8 AD.
        assertEquals("GET /api/App/GetVersion?token=T1&appId=a%20b%26c%3Dd%E4%B8%AD ", seen.get(seen.size() - 1));
        q.put("appId", "HMP_007");
        // An empty token adds no token parameter, so appId opens the query.
        ConnecitonFactory.createConnection(new HlmipURL(base + "/api/", "", "App/GetVersion", 1)).commonRequest(q);
        assertEquals("GET /api/App/GetVersion?appId=HMP_007 ", seen.get(seen.size() - 1));

        // JsonUtil: strings escaped, empty collections, one output per value, no statics, null fields
        assertEquals("[\"a\\\"b\",1,[]]", JsonUtil.toJson(Arrays.asList("a\"b", 1, new ArrayList<>())));
        assertEquals("{}", JsonUtil.toJson(new HashMap<>()));
        assertEquals("{}", JsonUtil.toJson(new Empty()));
        // An object array inside a map is written as a JSON array.
        assertEquals("{\"k\":[\"v\"]}", JsonUtil.toJson(Collections.singletonMap("k", new Object[] {"v"})));
        JSONObject lot = new JSONObject(JsonUtil.toJson(new Lot()));
        assertEquals("a\"b\\c\nd", lot.getString("name"));
        assertTrue(lot.isNull("parts"));
        assertEquals("x", lot.getString("note"));
        assertFalse(lot.has("KIND"));
    }
}
