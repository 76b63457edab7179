/*
 * Walks a new device from the welcome screen's register prompt through LoginActivity and
 * RegisterActivity into MasterActivity against a fake backend. The backend answers login with Tag
 * 2 and answers /api/register with success. RegisterNext succeeds only when the body carries code
 * 123456, and then returns WelcomeActivityTest's login answer. toast polls for a message, and
 * enter types into editText1 and presses button1, the ids used on both screens.
 */
package com.belvodex.hmp_007.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration of a new device: register prompt, phone number, SMS code, first login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static boolean toast(String text) {
        // Polls the latest toast for up to 10 s and reports whether the exact text appeared.
        return Device.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static void enter(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.editText1)).setText(text);
        screen.findViewById(R.id.button1).performClick();
    }

    @Test
    public void numberThenCodeLogsInToTheHomeTiles() throws Exception {
        Device.prepare("new-device-0009");
        // An empty token, so no login left by an earlier test carries over.
        GlobleAPP.token = "";
        // A Tag 2 login answer is what makes the welcome screen show the register alert.
        try (Device.Backend server = WelcomeActivityTest.backend("{\"Tag\":\"2\",\"Message\":\"设备未注册\"}")) {
            server.on("/api/register", "{\"Tag\":\"1\",\"Message\":\"验证码已发送\"}");
            server.routes.put("/api/RegisterNext", (q, body) -> body.contains("\"registcode\":\"123456\"")
                    ? WelcomeActivityTest.LOGIN_OK : "{\"Tag\":\"0\",\"Message\":\"验证码不正确\"}");
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
            // Confirming the alert must start LoginActivity next.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Activity login = Device.next(welcome, 5000);
            assertEquals(LoginActivity.class, login.getClass());

            // the code's own 11-digit check: no request goes out
            enter(login, "1380000");
            // Seven digits fail the local check, and the absence of any register body shows
            // nothing was sent.
            assertTrue(toast("输入手机号不正确，请重新输入！"));
            assertFalse(server.lastBody.containsKey("/api/register"));

            enter(login, "13800000001");
            Activity register = Device.next(login, 10000);
            assertEquals(RegisterActivity.class, register.getClass());
            assertTrue(server.lastBody.get("/api/register").contains("\"mobilenum\":\"13800000001\""));
            // The number is carried over and shown on the code screen.
            assertEquals("13800000001", ((TextView) register.findViewById(R.id.textView3)).getText().toString());

            // a wrong code: the server's message, still on RegisterActivity
            enter(register, "654321");
            assertTrue(toast("验证码不正确"));
            // No activity is started and this one is not finishing, so a wrong code leaves the
            // user on this screen.
            assertNull(shadowOf(register).getNextStartedActivity());
            assertFalse(register.isFinishing());

            enter(register, "123456");
            Activity home = Device.next(register, 10000);
            assertEquals(MasterActivity.class, home.getClass());
            assertTrue(server.lastBody.get("/api/RegisterNext").contains("\"deviceid\":\"new-device-0009\""));
            UserInfo user = GlobleAPP.getInstance().getUserinfo();
            // The LOGIN_OK answer fills the shared user info, its menu list and the token.
            assertEquals("zhangwei", user.get_user().get_username());
            assertEquals("外部质检收货", user.get_menulist().get(0).get_menuname());
            assertEquals("T-42", GlobleAPP.token);
        }
    }
}
