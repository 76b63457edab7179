/*
 * Drives the utility classes from a Robolectric activity and application: dialogs, toasts, the
 * progress bar, notifications, logging, device metrics, storage paths, package and reflection
 * helpers, date and string helpers, and a SOAP call against a local server. Robolectric shadows
 * record what each utility passed to the platform, so each check reads back things such as the
 * posted notification or the latest toast. Dialog button listeners and toasts are checked only
 * after the main looper is idled, which is why idle() follows each performClick.
 */
package com.tt.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;

import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/** The utilities as callers use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTUtilTest {

    @Test
    public void dialogsToastProgressNotificationsAndLog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] clicked = new String[1];

        // With type 1, the dialog's negative button is expected to show a toast carrying exactly
        // the asserted text.
        AlertDialog notice = TTDialogUtil.getDialog(activity, 1, "提示", "已提交").show();
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定", ShadowToast.getTextOfLatestToast());

        android.app.Dialog confirm = TTDialogUtil.createConfirmDialog(activity, 0, "删除", "确定删除?", "是",
                (d, w) -> clicked[0] = "yes", "否", (d, w) -> clicked[0] = "no");
        confirm.show();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no", clicked[0]);
        // The dialog that createConfirmDialog returned is the one the shadow saw shown.
        assertSame(confirm, ShadowDialog.getLatestDialog());

        TTDialogUtil.showMyToast(activity, "保存成功");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        ProgressBar bar = TTProBarUtil.getProgressBar(activity);
        // The bar's maximum is 100, and its progress drawable is a ClipDrawable, which draws only
        // the filled part.
        assertEquals(100, bar.getMax());
        assertTrue(bar.getProgressDrawable() instanceof ClipDrawable);

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        TTNotifyUtil.addNotification(activity, "下载完成", "点击安装", android.R.drawable.stat_sys_download_done, 7,
                new Intent(activity, Activity.class));
        Notification n = shadowOf(nm).getNotification(7);
        // The title becomes the ticker text and the message becomes the content text.
        assertEquals("下载完成", n.tickerText.toString());
        assertEquals("点击安装", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.contentIntent);
        TTNotifyUtil.cancel_notify(activity, 7);
        // Cancelling by the same id removes the notification.
        assertNull(shadowOf(nm).getNotification(7));
        // Intents that differ only in extras: each notification opens its own lot.
        for (int tag = 8; tag <= 9; tag++) {
            TTNotifyUtil.addNotification(activity, "下载完成", "点击查看", android.R.drawable.stat_sys_download_done, tag,
                    new Intent(activity, Activity.class).putExtra("prueflos", "010000" + tag));
        }
        // Reusing id 9 replaces that notification. Its pending intent must carry the new extra
        // 0100010 while id 8 keeps 0100008.
        TTNotifyUtil.addNotification(activity, "下载完成", "点击查看", android.R.drawable.stat_sys_download_done, 9,
                new Intent(activity, Activity.class).putExtra("prueflos", "0100010"));
        assertEquals("0100008", shadowOf(shadowOf(nm).getNotification(8).contentIntent).getSavedIntent().getStringExtra("prueflos"));
        assertEquals("0100010", shadowOf(shadowOf(nm).getNotification(9).contentIntent).getSavedIntent().getStringExtra("prueflos"));

        TTLogUtil.i("收货");
        TTLogUtil.e((Exception) null);
        // Both levels log under the tag TT, and a null exception is logged as a fixed message
        // instead of failing.
        assertEquals("收货", ShadowLog.getLogsForTag("TT").get(0).msg);
        assertEquals("异常为null", ShadowLog.getLogsForTag("TT").get(1).msg);
        // An exception without a message: Android's Log throws on a null message.
        TTLogUtil.e(new NullPointerException());
        assertEquals("null", ShadowLog.getLogsForTag("TT").get(2).msg);
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-hdpi")
    public void deviceAppPathsAndClasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting READ_PHONE_STATE lets the telephony calls run; until an id is set, the device
        // id comes back empty.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals("", TTDeviceUtil.getDeviceId(app));
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setSimSerialNumber("8986001");
        assertEquals("861234567890123", TTDeviceUtil.getDeviceId(app));
        assertEquals("8986001", TTDeviceUtil.getSimNumber(app));
        // The hdpi qualifier gives a density of 1.5: 10 dp × 1.5 = 15 px, and 15 px / 1.5 = 10 dp.
        assertEquals(15, TTDeviceUtil.dip2px(app, 10));
        assertEquals(10, TTDeviceUtil.px2dip(app, 15));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The window is 320 × 480 dp at density 1.5, so it measures 480 × 720 pixels.
        assertEquals(480, TTDeviceUtil.getWindowWidth_PX(activity));
        assertEquals(720, TTDeviceUtil.getWindowHeight_PX(activity));

        File sd = Environment.getExternalStorageDirectory();
        // The database directory is built under the external storage root, and the result stays
        // the same after the root is deleted.
        assertEquals(new File(sd, "ExampleVendor/HMP_007/db"), TTPathUtil.getZnzsoftAppDBDirectory("HMP_007"));
        assertTrue(sd.delete()); // card root gone (unmounted): it cannot be listed
        assertEquals(new File(sd, "ExampleVendor/HMP_007/db"), TTPathUtil.getZnzsoftAppDBDirectory("HMP_007"));
        assertTrue(sd.mkdir());
        File ext = new File(sd, "external_sd");
        assertTrue(ext.mkdirs());
        // Once an external_sd directory exists under the card root, the photo directory is placed
        // inside it instead of under the root.
        assertEquals(new File(ext, "ExampleVendor/HMP_007/photo"), TTPathUtil.getZnzsoftAppPhotoDirectory("HMP_007"));

        // Only the running app's own package counts as installed here, so an unknown or empty
        // package name gives false.
        assertTrue(TTAPPUtil.checkAPP(app, app.getPackageName()));
        assertFalse(TTAPPUtil.checkAPP(app, "com.example.absent"));
        assertFalse(TTAPPUtil.checkAPP(app, ""));

        assertSame(StringBuilder.class, TTClassUtil.forName("java.lang.StringBuilder"));
        // Unknown and blank class names give null rather than an exception.
        assertNull(TTClassUtil.forName("com.example.Absent"));
        assertNull(TTClassUtil.forName(" "));
        Constructor<?> ctor = new TTClassUtil().getConstructor(StringBuilder.class, String.class);
        Object sb = ctor.newInstance("0100");
        // invokeMethod calls append on the instance built from "0100", giving "01000001", which
        // has length 8.
        assertEquals("01000001", TTClassUtil.invokeMethod(StringBuilder.class.getMethod("append", String.class), sb, "0001").toString());
        assertEquals(8, TTClassUtil.invokeMethod(StringBuilder.class.getMethod("length"), sb));
        // StringBuilder has no constructor taking a File, so getConstructor returns null.
        assertNull(new TTClassUtil().getConstructor(StringBuilder.class, File.class));
    }

    @Test
    public void strings() throws Exception {
        // A string made only of spaces counts as empty.
        assertTrue(TTStringUtil.isNullorEmpty(" "));
        assertFalse(TTStringUtil.isNullorEmpty("a"));
        assertEquals("2024-02-28", TTStringUtil.getBefPartOfDatetime("2024-02-28 23:30:00"));
        assertEquals("23:30:00", TTStringUtil.getAftPartOfDatetime("2024-02-28 23:30:00"));
        assertEquals("", TTStringUtil.getAftPartOfDatetime("2024-02-28"));
        // The expected result is two hours after the input time, crossing midnight into the next
        // day.
        assertEquals("2024-02-29 01:30:00", TTStringUtil.getDateTime(1, "2024-02-28 23:30:00", 3, 2));
        // The expected date lies two days before the input.
        assertEquals("2024-02-26", TTStringUtil.getDate(0, "2024-02-28", 2, 2));
        // compareDate returns 1 when the first date is later, and compareDateTime returns -1 when
        // the first is earlier.
        assertEquals(1, TTStringUtil.compareDate("2024-03-01", "2024-02-29"));
        assertEquals(-1, TTStringUtil.compareDateTime("2024-03-01 08:00:00", "2024-03-01 09:00:00"));
        assertTrue(TTStringUtil.isNumeric("0100001"));
        // A leading minus sign makes the text non-numeric.
        assertFalse(TTStringUtil.isNumeric("-1"));
        // The digest is returned as upper-case hexadecimal: 32 characters for 16 bytes.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", TTStringUtil.MD5("abc"));
        // A zero second argument gives 0 rather than a division by zero.
        assertEquals(0, TTStringUtil.getSpeed(100, 0));
        assertEquals("螺栓M8", TTStringUtil.ConvertGB2312ToUTF8("螺栓M8"));
        LinkedHashMap<String, Object> lots = new LinkedHashMap<String, Object>();
        // new String makes a separate object, and 1000 is boxed outside the Integer cache, so
        // mapValue must compare values with equals rather than identity; it returns the keys whose
        // value matches.
        lots.put("0100001", new String("合格"));
        lots.put("0100002", 1000);
        assertArrayEquals(new Object[]{"0100001"}, TTStringUtil.mapValue(lots, "合格"));
        assertArrayEquals(new Object[]{"0100002"}, TTStringUtil.mapValue(lots, 1000));

        // Columns whose annotation leaves the name empty are stored under the field name.
        Wgddc lot = new Wgddc();
        lot.setPrueflos("0100001");
        assertEquals("0100001", TTDBUtil.getContentValues(lot).getAsString("prueflos"));
    }

    @Test
    public void webServiceCallAndFault() throws Exception {
        final String[] seen = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Dispatches on the operation element in the request body; any other operation gets status
        // 500 and a SOAP fault.
        server.createContext("/ws.asmx", ex -> {
            String req = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen[0] = ex.getRequestHeaders().getFirst("SOAPAction");
            seen[1] = req;
            String body;
            int status = 200;
            if (req.contains("<GetLot ")) {
                // The result text is escaped XML, which the caller is expected to get back
                // unescaped.
                body = "<GetLotResponse xmlns=\"http://tempuri.org/\"><GetLotResult>&lt;lot id=\"0100001\"/&gt;</GetLotResult></GetLotResponse>";
            } else if (req.contains("<GetName ")) {
                body = "<GetNameResponse xmlns=\"http://tempuri.org/\"><GetNameResult>螺栓 M8</GetNameResult></GetNameResponse>";
            } else if (req.contains("<Ping ")) {
                body = "<PingResponse xmlns=\"http://tempuri.org/\" />";
            } else {
                status = 500;
                body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>no such lot</faultstring></soap:Fault>";
            }
            byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws.asmx";
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("werks", "1000");
            params.put("prueflos", "0100001");
            assertEquals("<lot id=\"0100001\"/>", TTWebServiceUtil.callWebServiceFroXml(url, "GetLot", params));
            // The SOAPAction header is sent as two quote marks with nothing between them.
            assertEquals("\"\"", seen[0]);
            // Parameters appear as child elements in insertion order, which the LinkedHashMap
            // preserves.
            assertTrue(seen[1], seen[1].contains("<GetLot xmlns=\"http://tempuri.org/\"><werks>1000</werks><prueflos>0100001</prueflos></GetLot>"));

            assertEquals("螺栓 M8", TTWebServiceUtil.callWebServiceFroXml(url, "GetName", params));
            // An empty response element, here with null parameters, gives err_null, while a fault
            // gives err_web.
            assertEquals("err_null", TTWebServiceUtil.callWebServiceFroXml(url, "Ping", null));
            assertEquals("err_web", TTWebServiceUtil.callWebServiceFroXml(url, "Other", params));
        } finally {
            server.stop(0);
        }
    }
}
