/*
 * Seeds T_WGDD_C lots and T_WGZJ records, opens WgOrderTraceActivity and reads its two tab
 * fragments' expandable lists as text: tab 0 lists state-0 records and tab 1 state-1 ones, each
 * only while its lot exists. The resubmit test checks a tab-1 row and posts it to a local backend
 * whose call path first refuses, leaving the row, then accepts, removing it; on reopening it
 * appears first in tab 0. The other test destroys the activity while a held transaction delays its
 * query and checks that the fragments' static ckAll views do not belong to it.
 */
package com.belvodex.hmp_007.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.database.TTDataBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The record trace: recent (state 0) and unsynced (state 1) tabs, and the resubmit of an unsynced record. */
@RunWith(RobolectricTestRunner.class)
public class WgOrderTraceActivityTest {
    /**
     * RETVAL and RETMSG are filled by String.format; the tests use "E" for a refusal and "S" for
     * an acceptance.
     */
    private static final String ANSWER = "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"OutField\":{\"RETVAL\":\"%s\",\"RETMSG\":\"%s\"},\"OutTable\":[]}}";

    /**
     * All records share the lots' vendor "V01"; type, reason code and quality decide the decision
     * text, mark and count that the rows show.
     */
    private static void record(TTDataBaseManager db, String prueflos, int state, int type, String reason, String time, String matnr, int quality) {
        Wgzj r = new Wgzj();
        r.setPrueflos(prueflos);
        r.setState(state);
        r.setType(type);
        r.setReasonCode(reason);
        r.setDatatime(time);
        r.setItemCode(matnr);
        r.setQuality(quality);
        r.setOperator("zhangwei");
        r.setLifnr("V01");
        db.insertData("T_WGZJ", TTDataBaseManager.objectToContentValues(r));
    }

    private static ExpandableListView list(WgOrderTraceActivity a, int tab) {
        // The fragment index equals the tab index.
        return (ExpandableListView) a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.expandableListView1);
    }

    /** Group texts of the tab's list (lot, time, state), with the child texts of each expanded group. */
    private static String rows(WgOrderTraceActivity a, int tab) {
        // Only laid-out child views are read, so rows off screen are not in the text.
        ExpandableListView list = list(a, tab);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A group row has the checkbox and is marked "|", a child row gets two spaces; e.g.
            // group "0100002 … 全退 " then child "  M-2 … " gives "全退   M-2", three spaces.
            out.append(row.findViewById(R.id.ck_sel) == null ? "  " : "|");
            for (int id : new int[]{R.id.tv_itemName, R.id.tv_opretorDate, R.id.tv_itemState, R.id.tv_unit, R.id.tv_count, R.id.tv_mark}) {
                TextView t = (TextView) row.findViewById(id);
                if (t != null) {
                    out.append(t.getText()).append(' ');
                }
            }
        }
        // trim drops the space after the last text.
        return out.toString().trim();
    }

    private static WgOrderTraceActivity open(int groups) {
        WgOrderTraceActivity a = Robolectric.buildActivity(WgOrderTraceActivity.class).setup().get();
        // Splitting on "|" yields one leading empty piece, so "|a |b" gives 3 pieces and 2 groups;
        // the wait's result is not checked, the later asserts catch a timeout.
        Device.waitFor(() -> list(a, 1).getExpandableListAdapter() != null && rows(a, 0).split("\\|").length - 1 == groups, 10000);
        return a;
    }

    @Test
    public void tabsListRecordsByStateAndAnAcceptedResubmitMovesItToRecent() throws Exception {
        Application app = Device.prepare(null);
        TTDataBaseManager db = DownLoadActivityTest.database(app);
        for (String[] l : new String[][]{{"0100001", "M-1"}, {"0100002", "M-2"}, {"0100003", "M-3"}}) {
            Wgddc lot = new Wgddc();
            lot.setBukrs("1000");
            lot.setWerk("1010");
            lot.setPrueflos(l[0]);
            lot.setMatnr(l[1]);
            lot.setKtextmat("轴承" + l[1]);
            lot.setLifnr("V01");
            lot.setZqmname1("供应商甲");
            lot.setLosmenge(7);
            lot.setMengeneinh("PC");
            lot.setZlgobe("成品库");
            db.insertData("T_WGDD_C", TTDataBaseManager.objectToContentValues(lot));
        }
        record(db, "0100001", 0, 0, null, "2025-03-01 09:00:00", "M-1", 7);
        record(db, "0100002", 0, 2, "0001", "2025-03-01 10:00:00", "M-2", 7);
        record(db, "0100003", 1, 0, null, "2025-03-01 11:00:00", "M-3", 7);
        // Lot 0100009 has no T_WGDD_C row, which is how the "gone" case is built.
        record(db, "0100009", 1, 1, null, "2025-03-01 12:00:00", "M-9", 4); // its lot is gone: not listed

        WgOrderTraceActivity a = open(2);
        a.findViewById(R.id.textView2).performClick();
        // The second header turning blue is the sign that the tab switch has happened.
        assertTrue(Device.waitFor(() -> ((TextView) a.findViewById(R.id.textView2)).getCurrentTextColor() == Color.BLUE, 3000));
        // Newest first; each group shows lot, time and decision.
        String recent = rows(a, 0);
        // Records are ordered by time, newest first: 10:00 comes before 09:00.
        assertTrue(recent, recent.startsWith("|0100002 2025-03-01 10:00:00 全退 |0100001 2025-03-01 09:00:00 合格"));
        assertEquals("|0100003 2025-03-01 11:00:00 合格", rows(a, 1));
        // Expanding a group inserts its child row right after it.
        list(a, 0).expandGroup(0);
        Device.waitFor(() -> rows(a, 0).contains("质量低劣"), 3000);
        assertTrue(rows(a, 0), rows(a, 0).contains("|0100002 2025-03-01 10:00:00 全退   M-2 zhangwei 7 质量低劣"));

        // Check the unsynced row and submit it: SAP refuses first (it stays), then accepts (it leaves).
        Fragment unsync = a.getSupportFragmentManager().getFragments().get(1);
        View submit = unsync.getView().findViewById(R.id.btSubmit);
        // Submit stays disabled until a row is checked.
        assertFalse(submit.isEnabled());
        list(a, 1).getChildAt(0).findViewById(R.id.ck_sel).performClick();
        assertTrue(submit.isEnabled());
        try (Device.Backend server = new Device.Backend()) {
            // GetMapUserName supplies the user name that must appear as USERNAME in the submitted
            // body.
            server.on("/api/GetMapUserName", "{\"Result\":\"SAPU1\"}").on("/api/SAPCall", String.format(ANSWER, "E", "检验批已关闭"));
            submit.performClick();
            Device.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
            // A refused submit leaves the record in the unsynced tab.
            assertEquals("|0100003 2025-03-01 11:00:00 合格", rows(a, 1));
            String body = server.lastBody.get("/api/SAPCall");
            // The body combines the record's fields with the lot's KTEXTMAT from T_WGDD_C; GOODQTY
            // is the record's quality 7.
            assertTrue(body, body.contains("\"SAPName\":\"ZMES_SETOUTINSPECT\"") && body.contains("\"PRUEFLOS\":\"0100003\"")
                    && body.contains("\"MATNR\":\"M-3\"") && body.contains("\"VCODE\":\"100\"") && body.contains("\"GOODQTY\":\"7\"")
                    && body.contains("\"KTEXTMAT\":\"轴承M-3\"") && body.contains("\"USERNAME\":\"SAPU1\""));

            // Registering the path again makes the next call receive the "S" answer.
            server.on("/api/SAPCall", String.format(ANSWER, "S", ""));
            submit.performClick();
            // Both the toast and the emptied list are waited for, since the list refreshes after
            // the answer.
            Device.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && rows(a, 1).isEmpty(), 10000);
            assertEquals("", rows(a, 1));
            // With no row left checked, submit is disabled again.
            assertFalse(submit.isEnabled());
        }
        // Opened again, the recent tab shows it first, the lot that has gone stays out of the unsynced tab.
        WgOrderTraceActivity again = open(3);
        // The time is matched by pattern rather than literally.
        assertTrue(rows(again, 0), rows(again, 0).matches("\\|0100003 [-: 0-9]+ 合格 \\|0100002 .*"));
        assertEquals("", rows(again, 1));
        list(again, 0).expandGroup(0);
        Device.waitFor(() -> rows(again, 0).contains("检验合格"), 3000);
        assertTrue(rows(again, 0), rows(again, 0).contains("M-3 zhangwei 7 检验合格"));
    }

    @Test
    public void leavingTheScreenBeforeItsRecordsAreReadNeitherCrashesNorKeepsItsViews() throws Exception {
        TTDataBaseManager db = DownLoadActivityTest.database(Device.prepare(null));
        // The screen is left while its records are still being read (the query waits on this transaction).
        db.beginTranction();
        ActivityController<WgOrderTraceActivity> left = Robolectric.buildActivity(WgOrderTraceActivity.class).setup();
        left.destroy();
        db.endTranction();
        // waitFor with a condition that never holds just waits the full 1000 ms for the delayed
        // query to finish.
        Device.waitFor(() -> false, 1000);
        // A view's context is the activity it was built in, so ckAll must not point at the
        // destroyed activity.
        assertNotSame(left.get(), RecentlyRecordFgmActivity.ckAll == null ? null : RecentlyRecordFgmActivity.ckAll.getContext());
        assertNotSame(left.get(), UnSyncRecoredFgmActivity.ckAll == null ? null : UnSyncRecoredFgmActivity.ckAll.getContext());
    }
}
