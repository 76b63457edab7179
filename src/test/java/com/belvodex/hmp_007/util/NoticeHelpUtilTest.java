/*
 * Checks that NoticeHelpUtil.SendNotice posts a notification under the given id, with the title in
 * the title extra, the description as its text, the launcher icon, all default effects, and both
 * the auto-cancel and ongoing flags set. It also checks that SendNotice returns false when the
 * helper is built with a null context. Robolectric's shadow NotificationManager keeps posted
 * notifications, so they can be read back by id.
 */
package com.belvodex.hmp_007.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belvodex.hmp_007.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** NoticeHelpUtil posts a notification with the title and description. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeHelpUtilTest {

    @Test
    public void sendsNotificationAndFailsWithoutContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new NoticeHelpUtil(app).SendNotice(7, "新消息", "有新的检验批", "http://127.0.0.1/news"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("新消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有新的检验批", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
        assertEquals(Notification.DEFAULT_ALL, n.defaults);
        // Only these two bits are masked out, so any other flags the builder sets cannot fail the
        // comparison.
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT, n.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT));
        // A count of one means the call posted a single notification, under id 7.
        assertEquals(1, shadowOf(nm).size());
        // With no context, SendNotice reports failure by returning false instead of throwing.
        assertFalse(new NoticeHelpUtil(null).SendNotice(8, "t", "d", ""));
    }
}
