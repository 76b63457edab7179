package com.belvodex.hmp_007.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Environment;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.JsonHelper;
import com.tt.android.database.TTDataBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** The start: splash, line check, version check and login, against a backend on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * With this flag "0" record the happy-path tests reach home with no dialog in between.
     */
    static final String VERSION = "{\"Version\":\"1.0\",\"DownloadUrl\":\"HMP_007.apk\",\"UpdateFlag\":\"0\",\"UpdateDate\":\"2026-11-20\",\"Remark\":\"r\",\"VersionTitle\":\"正式版\",\"QR\":\"\"}";
    /**
     * Tag "1" marks success; the token, user and single menu entry are read back from GlobleAPP
     * after login.
     */
    static final String LOGIN_OK = "{\"Tag\":\"1\",\"Message\":\"ok\",\"Token\":\"T-42\",\"AdvertImgUrl\":\"\","
            + "\"User\":{\"UserName\":\"zhangwei\",\"UserNum\":\"10086\",\"RealName\":\"张伟\"},"
            + "\"Menu\":[{\"MenuId\":\"1\",\"PMenuId\":\"0\",\"MenuName\":\"外部质检收货\",\"ClassName\":\"PurchasedPartActivity\",\"OrderNo\":\"1\"}]}";

    /**
     * Each on() returns the backend, so the three paths chain; the caller closes it.
     */
    static Device.Backend backend(String login) throws Exception {
        return new Device.Backend().on("/api/CheckApiStatus", "{\"Tag\":1}").on("/api/App/GetVersion", VERSION).on("/api/Login", login);
    }

    @Test
    public void registeredDeviceLogsInToTheHomeTiles() throws Exception {
        Device.prepare("registered-device-0001");
        try (Device.Backend server = backend(LOGIN_OK)) {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Activity home = Device.next(welcome, 15000);
            assertNotNull(home);
            assertEquals(MasterActivity.class, home.getClass());
            assertEquals("T-42", GlobleAPP.token);
            assertEquals("zhangwei", GlobleAPP.getInstance().getUserinfo().get_user().get_username());
            assertEquals("外部质检收货", GlobleAPP.getInstance().getUserinfo().get_menulist().get(0).get_menuname());
            // The login body carries the id passed to Device.prepare.
            assertTrue(server.lastBody.get("/api/Login").contains("\"deviceid\":\"registered-device-0001\""));
            // The first request is the status check as a GET with app and device ids in the query;
            // the trailing space ends the request target, so no further parameters may follow.
            assertTrue(server.seen.get(0).startsWith("GET /api/CheckApiStatus?appId=HMP_007&deviceId=registered-device-0001 "));
            // Opening the database with Config's name and version shows the login path created
            // both tables.
            TTDataBaseManager db = new TTDataBaseManager(welcome, Config.dbName, Config.DB_VER);
            assertTrue(db.hasTable("T_WGDD_C") && db.hasTable("T_WGZJ"));
        }
    }

    private static String dialogMessage(String login) throws Exception {
        Device.prepare(null);
        ShadowAlertDialog.reset();
        // With a null login no server is started; try-with-resources accepts a null resource and
        // skips closing it, which gives the no-server case.
        try (Device.Backend server = login == null ? null : backend(login)) {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return shadowOf(dialog).getMessage().toString();
        }
    }

    @Test
    public void refusalUnknownDeviceAndNoServerEndInTheirDialogs() throws Exception {
        assertEquals("用户已被停用", dialogMessage("{\"Tag\":\"0\",\"Message\":\"用户已被停用\"}"));
        assertEquals("设备未注册", dialogMessage("{\"Tag\":\"2\",\"Message\":\"设备未注册\"}"));
        // Reads the dialog left by the previous call, as dialogMessage only resets the shadow on
        // its next call.
        assertEquals("注册", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("网络连接超时，请稍后再试。", dialogMessage(null));
    }

    @Test
    public void innerLineMovesTheSapAndDownloadUrlsAndMalformedAnswersReadEmpty() throws Exception {
        // Every static String of Config is saved so the URLs changeNetWork rewrites can be
        // restored in finally and do not leak into later tests.
        Map<Field, Object> saved = new HashMap<>();
        for (Field f : Config.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.setAccessible(true);
                saved.put(f, f.get(null));
            }
        }
        // The property is cleared so it cannot override the line chosen below; its old value is
        // kept for the finally block.
        String host = System.clearProperty("hmp.host");
        try {
            Config.changeNetWork(0);
            assertEquals("http://10.2.1.85:18888", Config.ORIGINAL_HOST);
            // Each service URL is derived from ORIGINAL_HOST, so switching the line moves all of
            // them together.
            assertEquals(Config.ORIGINAL_HOST + "/api/SAPCall", Config.SAPCALL);
            assertEquals(Config.ORIGINAL_HOST + "/api/CheckSAPStatus?", Config.CHECKSTATE);
            assertEquals(Config.ORIGINAL_HOST + "/api/GetMapUserName?", Config.GETMAPUSERNAME);
            assertEquals("http://10.2.1.85:15555/setup/android/HMP_007/", Config.AppUrl);
        } finally {
            System.setProperty("hmp.host", host);
            for (Map.Entry<Field, Object> e : saved.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
        }
        // A gateway error page parses without throwing: getValue gives "", getDoubleValue 0.0 and
        // getJSONArray null.
        JsonHelper bad = new JsonHelper("<html>502 Bad Gateway</html>");
        assertEquals("", bad.getValue("Tag"));
        assertEquals(0.0, bad.getDoubleValue("Tag"), 0);
        assertNull(bad.getJSONArray("Menu"));
    }

    @Test
    public void firstStartWithoutPhonePermissionAndAnEmptyStartChoiceLogsInWithItsDeviceId() throws Exception {
        Application app = Device.prepare("registered-device-0001");
        // With phone state denied, the login must still send the id given to prepare.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Config.DEVICEID = ""; // as in a new process
        File choice = new File(Environment.getExternalStorageDirectory(), "HeLiReportWork/jumpchoose.txt");
        choice.getParentFile().mkdirs();
        // An empty start-choice file is created so the start reads a file with no choice in it.
        choice.createNewFile();
        try (Device.Backend server = backend(LOGIN_OK)) {
            Activity home = Device.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 15000);
            assertEquals(MasterActivity.class, home == null ? null : home.getClass());
            assertTrue(server.lastBody.get("/api/Login").contains("\"deviceid\":\"registered-device-0001\""));
        } finally {
            // Deleted in finally so later tests do not start with this file on the card.
            choice.delete();
        }
    }
}
