/*
 * Runs MyAsyncTask behind a WaitLayer dialog. A non-null result reaches the callback with the
 * task's flag; a null result shows the get_error toast instead. It also checks that the AppHelper,
 * URLInfo, VersionControl and WaitLayerInfo settings survive once their static instances are
 * cleared by reflection. Small helpers are exercised as well: ClassUtils, CollenctionUtil,
 * JsonHelper, the image Utils and SDK16. The last test shadows TrafficStats with Counters, so
 * TrafficStatistics counts only bytes used while the active network is mobile.
 */
package com.belvodex.hmp_tools.util.requestTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Looper;
import android.view.View;

import com.belvodex.R;
import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_tools.entity.VersionControl;
import com.belvodex.hmp_tools.entity.WaitLayerInfo;
import com.belvodex.hmp_tools.entity.urls.URLInfo;
import com.belvodex.hmp_tools.tools.trafficstatistics.TrafficStatistics;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.ClassUtils;
import com.belvodex.hmp_tools.util.CollenctionUtil;
import com.belvodex.hmp_tools.util.JsonHelper;
import com.belvodex.hmp_tools.util.PrefrenceUtil;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.belvodex.hmp_tools.util.imageUtil.Utils;
import com.belvodex.hmp_tools.view.photoview.SDK16;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A request run off the main thread behind the wait layer; the settings kept in preferences; the small utilities. */
@RunWith(RobolectricTestRunner.class)
public class MyAsyncTaskTest {

    @Test
    public void requestBehindTheWaitLayerGivesItsResultOrTheErrorToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // The request returns null when params is null, otherwise "flag:token:params"; the second
        // task uses null params to get no result.
        OnRequestAcion request = (flag, token, params) -> params == null ? null : flag + ":" + token + ":" + params;
        OnGetResultAcion show = (o, flag) -> results.add(o + "/" + flag);

        // Flag 7, token T1 and params A1 give "7:T1:A1", which the callback records with the same
        // flag as "7:T1:A1/7".
        new MyAsyncTask(new WaitLayer(activity), activity, 7, "T1", "A1", request, show).execute();
        // The wait dialog is already showing right after execute, before any result.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The result arrives later and off the test's thread, so the test waits for it instead of
        // asserting at once.
        assertTrue(Device.waitFor(() -> !results.isEmpty(), 5000));
        assertEquals(List.of("7:T1:A1/7"), results);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // no result: the error toast, no callback
        new MyAsyncTask(new WaitLayer(activity), activity, 8, "T1", null, request, show).execute();
        // Null params give a null result, so the toast appears, the callback list stays at one
        // entry and the dialog still closes.
        assertTrue(Device.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(activity.getString(R.string.get_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** As in a new process: the singleton held in memory is gone, its preferences stay. */
    private static void newProcess(Class<?> cls, String field) throws Exception {
        // Clearing the static instance makes the next getInstance rebuild it, so values read
        // afterwards must come from stored preferences.
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void settingsKeptInPreferencesAndUtilities() throws Exception {
        Application app = Device.prepare(null);
        newProcess(AppHelper.class, "context");
        AppHelper helper = AppHelper.getInstance();
        helper.setWebUrl("http://127.0.0.1:15555");
        // The stored URL gains a trailing slash.
        assertEquals("http://127.0.0.1:15555/", helper.getWebUrl());
        helper.setLastNewsTime("news", "100");
        helper.setLastNewsTime("notice", "200");
        // Writing the same key again overwrites it, and an unknown key reads as an empty string.
        helper.setLastNewsTime("news", "300");
        assertEquals("300", helper.getLastNewsTime("news"));
        assertEquals("200", helper.getLastNewsTime("notice"));
        assertEquals("", helper.getLastNewsTime("other"));

        newProcess(URLInfo.class, "urlInfo");
        newProcess(VersionControl.class, "versionControl");
        newProcess(WaitLayerInfo.class, "waitLayerInfo");
        URLInfo.getInstance(app).setIMPort(5222);
        URLInfo.getInstance(app).setIMHost("10.0.0.9");
        VersionControl.getInstance(app).setQR("qr.png");
        WaitLayerInfo.getInstance(app).setProgressImg(R.drawable.dot_focused);
        // The values were written through the first instances; after these resets they can only
        // come back from preferences.
        newProcess(URLInfo.class, "urlInfo");
        newProcess(VersionControl.class, "versionControl");
        newProcess(WaitLayerInfo.class, "waitLayerInfo");
        assertEquals(5222, URLInfo.getInstance(app).getIMPort());
        assertEquals("10.0.0.9", URLInfo.getInstance(app).getIMHost());
        assertEquals("qr.png", VersionControl.getInstance(app).getQR());
        assertEquals(Integer.valueOf(R.drawable.dot_focused), WaitLayerInfo.getInstance(app).getProgressImg());

        assertEquals(String.class, ClassUtils.forName("java.lang.String"));
        // An unknown or blank class name gives null rather than an exception.
        assertNull(ClassUtils.forName("no.such.Cls"));
        assertNull(ClassUtils.forName(" "));
        assertEquals("ab", new ClassUtils().getConstructor(StringBuilder.class, String.class).newInstance("ab").toString());
        // StringBuilder has no constructor taking a Map, so the lookup gives null.
        assertNull(new ClassUtils().getConstructor(StringBuilder.class, Map.class));
        assertEquals("5", ClassUtils.invokeMethod(String.class.getMethod("valueOf", int.class), null, 5));
        // parseInt("x") throws NumberFormatException inside the invoked method, and invokeMethod
        // turns that into null.
        assertNull(ClassUtils.invokeMethod(Integer.class.getMethod("parseInt", String.class), null, "x"));

        Map<String, Object> map = new HashMap<>();
        map.put("n", "12");
        map.put("d", 2.5);
        // The string "12" reads as the int 12, and a missing key gives 0.
        assertEquals(12, CollenctionUtil.getIntValue(map, "n"));
        assertEquals(0, CollenctionUtil.getIntValue(map, "none"));
        assertEquals(2.5, CollenctionUtil.getDouble(map, "d"), 0);
        assertNull(CollenctionUtil.getObject(map, ""));

        // an answer that is not a JSON object reads as one without keys
        JsonHelper json = new JsonHelper("<html>502</html>");
        // The missing tag reads as an empty string, missing arrays read as null and a missing
        // number reads as 0.0.
        assertEquals("", json.getValue("Tag"));
        assertNull(json.getValues("Rows"));
        assertNull(json.getJsonArray("Rows"));
        assertEquals(0.0, json.getDoubleValue("Total"), 0);

        // The small image URL puts "s" in front of the last path segment: a.jpg becomes sa.jpg.
        assertEquals("http://h/p/sa.jpg", Utils.changeToSmallImgURL("http://h/p/a.jpg"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All 3000 bytes arrive in the output, however the input is split into reads.
        Utils.CopyStream(new ByteArrayInputStream(new byte[3000]), out);
        assertEquals(3000, out.size());

        List<String> ran = new ArrayList<>();
        View view = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        SDK16.postOnAnimation(view, () -> ran.add("frame"));
        // The posted runnable waits for an animation frame, so the clock is advanced 50 ms rather
        // than only idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(List.of("frame"), ran);
    }

    /** The app's traffic counter, which Robolectric does not keep. */
    @Implements(TrafficStats.class)
    public static class Counters {
        /**
         * The received count for any uid is this static value and the sent count is always 0, so
         * the app's total traffic equals bytes.
         */
        static long bytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return 0;
        }
    }

    @Test
    @Config(shadows = Counters.class)
    public void mobileDataCountsOnlyWhatWasUsedOnIt() throws Exception {
        Application app = Device.prepare(null);
        newProcess(TrafficStatistics.class, "trafficStatistics");
        ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
        // 5000 bytes so far, on Wi-Fi; then 300 more on mobile data
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Counters.bytes = 5000;
        // This first save, on Wi-Fi at 5000 bytes, only sets the starting point.
        TrafficStatistics.getInstance(app).saveGPRSData("traffic");
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Counters.bytes = 5300;
        // On mobile at 5300 bytes, 5300 - 5000 = 300 is stored under USETRAFFICSTATISTICS; the
        // 5000 bytes used on Wi-Fi are not counted.
        TrafficStatistics.getInstance(app).saveGPRSData("traffic");
        assertEquals("300", PrefrenceUtil.getValues("traffic", "USETRAFFICSTATISTICS"));
    }
}
