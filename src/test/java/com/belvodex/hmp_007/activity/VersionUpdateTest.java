/*
 * Drives the welcome screen's version check against a local backend stub and asserts where each
 * version answer leads. An optional update shows a dialog whose cancel goes on to login and the
 * home screen, whose record the version info screen then shows. A forced update downloads the APK
 * from a loopback HTTP server and starts an install intent without logging in, and an empty answer
 * goes straight to login. One test calls UpdateManager directly to check the version comparison
 * and that the download creates its own folders. Each test stubs the version path through start
 * before the activity is built, because setup already runs the check.
 */
package com.belvodex.hmp_007.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.util.UpdateManager;
import com.belvodex.hmp_007.util.VersionControl;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** Version check at the start: optional and forced update, APK download and install, version info screen. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    /**
     * Builds a version record with the given version and update flag and every other field fixed;
     * the tests pass flag "0" for the optional case and "1" for the forced one.
     */
    static String version(String v, String flag) {
        return "{\"Version\":\"" + v + "\",\"DownloadUrl\":\"HMP_007_1.1.apk\",\"UpdateFlag\":\"" + flag
                + "\",\"UpdateDate\":\"2026-12-01\",\"Remark\":\"新增退货原因\",\"VersionTitle\":\"测试版\",\"QR\":\"\"}";
    }

    /**
     * The order matters: the device is prepared and the dialog shadow reset first, so
     * getLatestAlertDialog cannot return a dialog from an earlier test, and the version answer is
     * registered before setup, which starts the check.
     */
    static Activity start(Device.Backend server, String versionJson) {
        Device.prepare("registered-device-0001");
        ShadowAlertDialog.reset();
        // Registers this record after backend() has set its default one for the same path; the
        // tests depend on this later answer being the one served.
        server.on("/api/App/GetVersion", versionJson);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void optionalUpdateCancelGoesOnToLoginAndVersionInfoShowsTheRecord() throws Exception {
        try (Device.Backend server = WelcomeActivityTest.backend(WelcomeActivityTest.LOGIN_OK)) {
            Activity welcome = start(server, version("1.1", "0"));
            // The check runs asynchronously, so the dialog is polled for up to 15000 ms instead of
            // being read right after setup.
            assertTrue(Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
            assertEquals("检测到新版本，是否更新？", shadowOf(dialog).getMessage().toString());
            assertEquals("更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // No login request has been made while the dialog waits for an answer.
            assertNull(server.lastBody.get("/api/Login"));
            // The negative button declines the update, and start continues to login.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Activity home = Device.next(welcome, 15000);
            assertEquals(MasterActivity.class, home.getClass());

            // SystemSetting opens it with a plain intent
            Activity info = Robolectric.buildActivity(VersionInfoActivity.class, new Intent(home, VersionInfoActivity.class)).setup().get();
            // The info screen reads the record saved during the check, showing version and title
            // joined by a tab.
            assertEquals("版本信息", ((TextView) info.findViewById(R.id.titleName)).getText().toString());
            assertEquals("1.1\t测试版", ((TextView) info.findViewById(R.id.version)).getText().toString());
            assertEquals("2026-12-01", ((TextView) info.findViewById(R.id.updateDate)).getText().toString());
            assertEquals("新增退货原因", ((TextView) info.findViewById(R.id.remark)).getText().toString());
            info.findViewById(R.id.backBtn).performClick();
            assertTrue(info.isFinishing());
        }
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndHandsItToTheInstallerWithoutLogin() throws Exception {
        // The ASCII line is 27 bytes, so the APK body is 27 × 400 = 10,800 bytes.
        byte[] apk = "PK-placeholder HMP_007 1.1\n".repeat(400).getBytes(StandardCharsets.UTF_8);
        // The server is stopped in finally, even when an assertion fails, because every test binds
        // the same fixed port.
        HttpServer downloads = serveApk("HMP_007_1.1.apk", apk);
        try (Device.Backend server = WelcomeActivityTest.backend(WelcomeActivityTest.LOGIN_OK)) {
            Activity welcome = start(server, version("1.1", "1"));
            // A one-element array lets the polling lambda keep the intent it found.
            Intent[] install = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so it is captured in the same
            // poll that detects it.
            assertTrue(Device.waitFor(() -> (install[0] = shadowOf(welcome).getNextStartedActivity()) != null, 15000));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // Reading the file behind the intent's URI and comparing it byte for byte proves the
            // whole body was saved.
            assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("正在更新", shadowOf(progress).getTitle().toString());
            assertTrue(((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress() > 90);
            // A forced update never reaches login.
            assertNull(server.lastBody.get("/api/Login"));
        } finally {
            downloads.stop(0);
        }
    }

    @Test
    public void multiDigitVersionPartIsNewerAndTheDownloadMakesItsFolders() throws Exception {
        // No device id is needed, since UpdateManager is used on a plain Activity without the
        // welcome flow.
        Device.prepare(null);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // isUpdate compares against this installed versionName.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.9";
        Config.control = new VersionControl();
        Config.control.setVersion("1.10");
        // For "1.10" to count as newer than "1.9", the parts must be compared as numbers (10 > 9);
        // a string comparison would order them the other way.
        assertTrue(new UpdateManager(a).isUpdate());
        Config.control.setVersion("1.9.0");
        // "1.9.0" is not newer than "1.9": the extra zero part compares equal.
        assertFalse(new UpdateManager(a).isUpdate());

        File card = Environment.getExternalStorageDirectory();
        // Reverse path order visits children before their parents, so each directory is already
        // empty when it is deleted; removing the tree makes the download create its folders
        // itself.
        try (Stream<Path> old = Files.walk(new File(card, "helimip").toPath())) {
            old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (NoSuchFileException e) {
            // a fresh card
        }
        // 28 bytes × 100 = 2,800 bytes.
        byte[] apk = "PK-placeholder HMP_007 1.10\n".repeat(100).getBytes(StandardCharsets.UTF_8);
        HttpServer downloads = serveApk("HMP_007_1.10.apk", apk);
        try {
            // Only the file name is set; the download resolves it against the app's download base,
            // which serveApk's path prefix mirrors.
            Config.control.setDownLoadURL("HMP_007_1.10.apk");
            Config.control.setAppName("HMP_007");
            new UpdateManager(a).showDownloadDialog();
            Intent[] install = new Intent[1];
            assertTrue(Device.waitFor(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null, 15000));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The saved file is named from AppName, not from the URL's file name.
            assertArrayEquals(apk, Files.readAllBytes(new File(card, "helimip/download/HMP_007.apk").toPath()));
        } finally {
            downloads.stop(0);
        }
    }

    @Test
    public void noVersionRecordGoesStraightToLogin() throws Exception {
        try (Device.Backend server = WelcomeActivityTest.backend(WelcomeActivityTest.LOGIN_OK)) {
            // An empty version answer shows no dialog, and the welcome screen moves on to home.
            Activity home = Device.next(start(server, ""), 15000);
            assertNotNull(home);
            assertEquals(MasterActivity.class, home.getClass());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    /** The download port, serving one APK file. */
    private static HttpServer serveApk(String name, byte[] apk) throws Exception {
        // Bound to a fixed loopback port with the default backlog, since the app's download base
        // must point here; a second server on the port fails until this one is stopped.
        HttpServer downloads = HttpServer.create(new InetSocketAddress("127.0.0.1", 15555), 0);
        downloads.createContext("/setup/android/HMP_007/" + name, ex -> {
            // Sending the exact length sets Content-Length before the body is written.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk);
            }
        });
        downloads.start();
        return downloads;
    }
}
