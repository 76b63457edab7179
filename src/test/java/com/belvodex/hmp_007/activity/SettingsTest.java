/*
 * Covers three settings screens. PersonInfoActivity fetches the user's SAP details under the
 * mapped name and shows the Wi-Fi signal as a toast, or shows an alert with the server message on
 * a Tag 0 answer. PowerSettingActivity switches the system brightness mode with a horizontal swipe
 * on powerButton and writes the bar's level only in manual mode. OthersActivity writes a
 * start-screen choice file, which the next login through WelcomeActivity follows to
 * PurchasedPartActivity.
 */
package com.belvodex.hmp_007.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.common.Common;
import com.belvodex.hmp_007.util.GlobleAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The settings screens: personal info from SAP, brightness, and the start-screen choice at the next login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean alertSays(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf keeps a null message from throwing; only an exact match counts.
        return d != null && message.equals(String.valueOf(shadowOf(d).getMessage()));
    }

    @Test
    public void personInfoShowsTheSapUserAndTheSignalOrTheRefusal() throws Exception {
        WifiManager wifi = (WifiManager) Device.prepare(null).getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // An RSSI of -60 yields the signal toast checked below.
        shadowOf(info).setRssi(-60);
        shadowOf(wifi).setConnectionInfo(info);
        GlobleAPP.token = "T-9";
        // Empty, so the screen asks GetMapUserName first, and the SAP request then carries ZHANGW.
        Common.mapUsername = "";
        try (Device.Backend server = new Device.Backend().on("/api/GetMapUserName", "{\"Result\":\"ZHANGW\"}")
                .on("/api/SAPCall", "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"OutField\":"
                        + "{\"REALNAME\":\"张伟\",\"WERKS\":\"1000\",\"LGORT\":\"W01\"},\"OutTable\":[]}}")) {
            ActivityController<PersonInfoActivity> c = Robolectric.buildActivity(PersonInfoActivity.class).setup();
            Activity a = c.get();
            // Waits for the warehouse field, then reads the other two.
            assertTrue(Device.waitFor(() -> "W01".equals(text(a, R.id.warehouse)), 10000));
            assertEquals("张伟", text(a, R.id.userName));
            assertEquals("1000", text(a, R.id.factoryCode));
            String sent = server.lastBody.get("/api/SAPCall");
            assertTrue(sent, sent.contains("\"SAPName\":\"ZMES_GETUSERINFO\"") && sent.contains("\"USERNAME\":\"ZHANGW\""));
            assertTrue(Device.waitFor(() -> "信号强度：-60 信号较好".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // Destroyed before the second round, so the alert comes from the new instance.
            c.destroy();

            server.on("/api/SAPCall", "{\"Tag\":\"0\",\"Message\":\"SAP用户不存在\"}");
            ShadowAlertDialog.reset();
            c = Robolectric.buildActivity(PersonInfoActivity.class).setup();
            assertTrue(Device.waitFor(() -> alertSays("SAP用户不存在"), 10000));
            // After a refusal the factory field stays empty.
            assertEquals("", text(c.get(), R.id.factoryCode));
            c.destroy();
        }
    }

    private static void swipe(View v, float fromX, float toX) {
        // A down and an up 10 ms apart with no moves between; the direction comes from fromX to
        // toX, where 60 to 10 sets manual mode and 10 to 60 sets automatic mode.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    @Test
    public void brightnessSwitchSetsTheSystemModeAndTheBarTheManualLevel() throws Exception {
        Device.prepare(null);
        Activity a = Robolectric.buildActivity(PowerSettingActivity.class).setup().get();
        ContentResolver cr = a.getContentResolver();
        String mode = Settings.System.SCREEN_BRIGHTNESS_MODE;
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(cr, mode));
        SeekBar bar = a.findViewById(R.id.perSetting);
        bar.setProgress(40);
        // In automatic mode the bar writes nothing, so the brightness setting reads as the -1
        // default.
        assertEquals(-1, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));

        swipe(a.findViewById(R.id.powerButton), 60, 10);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(cr, mode));
        bar.setProgress(128);
        assertEquals(128, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
        // Level 128 is also applied to the window as 128/255, about 0.502.
        assertEquals(128 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);

        swipe(a.findViewById(R.id.powerButton), 10, 60);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(cr, mode));
    }

    @Test
    public void sparePartsChosenInOthersOpensPurchasedPartAfterTheNextLogin() throws Exception {
        Device.prepare("registered-device-0001");
        Activity others = Robolectric.buildActivity(OthersActivity.class).setup().get();
        others.findViewById(R.id.jumpToSpare).performClick();
        // The choice is a plain ASCII file under external storage, read back byte for byte.
        File choice = new File(Environment.getExternalStorageDirectory(), "HeLiReportWork/jumpchoose.txt");
        assertEquals("spareparts", new String(Files.readAllBytes(choice.toPath()), StandardCharsets.US_ASCII));

        try (Device.Backend server = WelcomeActivityTest.backend(WelcomeActivityTest.LOGIN_OK)) {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Activity home = Device.next(welcome, 15000);
            assertEquals(MasterActivity.class, home.getClass());
            // After login the home screen goes straight on to PurchasedPartActivity because of the
            // saved choice.
            assertEquals(PurchasedPartActivity.class, Device.next(home, 5000).getClass());
        }
    }
}
