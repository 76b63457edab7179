/*
 * Tests the two return paths of the return screen started from PurchasedPartActivity, reusing the
 * Sap backend and helpers of PurchasedPartActivityTest. returnTab opens the screen and picks a
 * tab, and refusal presses OK and reads the alert message. commit waits for the screen to finish
 * with RESULT_OK and then hands its result intent to the list activity with receiveResult. Each
 * test first trips the input checks and confirms no inspection call went out. It then commits and
 * checks the ZMES_SETOUTINSPECT rows and the kept T_WGZJ rows.
 */
package com.belvodex.hmp_007.activity;

import static com.belvodex.hmp_007.activity.PurchasedPartActivityTest.check;
import static com.belvodex.hmp_007.activity.PurchasedPartActivityTest.kept;
import static com.belvodex.hmp_007.activity.PurchasedPartActivityTest.lot;
import static com.belvodex.hmp_007.activity.PurchasedPartActivityTest.open;
import static com.belvodex.hmp_007.activity.PurchasedPartActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Returns from 外部质检收货: a whole return of the checked lots, a part return of the first one, and their input checks. */
@RunWith(RobolectricTestRunner.class)
public class ReturnItemActivityTest {

    /** Presses 退货 and brings up the return screen on the given tab (0 whole, 1 part); returns that tab's view. */
    private static View returnTab(PurchasedPartActivity a, ReturnItemActivity[] screen, int tab) {
        a.findViewById(R.id.btReturnItem).performClick();
        // The started activity must be a ReturnItemActivity; the one-element array carries it back
        // to the caller.
        screen[0] = (ReturnItemActivity) Device.next(a, 5000);
        screen[0].findViewById(tab == 0 ? R.id.layoutAllReturnTab : R.id.layoutPartReturnTab).performClick();
        // A condition that never holds, so this just waits out the 200 ms and lets the tab
        // switch's queued work run.
        Device.waitFor(() -> false, 200);
        // The fragment index follows the tab: 0 for the whole return, 1 for the part return.
        return screen[0].getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** Presses OK, waits for the return screen to finish and hands its result back to the list. */
    private static void commit(PurchasedPartActivity a, ReturnItemActivity r, View tab) {
        tab.findViewById(R.id.btOK).performClick();
        assertTrue(Device.waitFor(r::isFinishing, 10000));
        // OK must finish the screen with RESULT_OK; its result intent then goes to the list, which
        // removes the returned rows.
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        shadowOf(a).receiveResult(new Intent(a, ReturnItemActivity.class), Activity.RESULT_OK, shadowOf(r).getResultIntent());
        Device.waitFor(() -> false, 200);
    }

    private static String refusal(View tab) {
        // Reset so the message read below is the one this press raised, not an earlier alert.
        ShadowAlertDialog.reset();
        tab.findViewById(R.id.btOK).performClick();
        Device.waitFor(() -> false, 200);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void wholeReturnSendsEveryCheckedLotWithTheReason() throws Exception {
        PurchasedPartActivityTest.Sap sap = new PurchasedPartActivityTest.Sap();
        try (Device.Backend server = sap.server) {
            PurchasedPartActivity a = open();
            ListView list = search(a, "");
            check(list, 0);
            check(list, 1);
            ReturnItemActivity[] r = new ReturnItemActivity[1];
            View tab = returnTab(a, r, 0);
            // With no reason chosen, OK is refused and no inspection post is made.
            assertEquals("退货原因未选择！", refusal(tab));
            assertEquals(0, sap.inspect.size());
            ((RadioButton) tab.findViewById(R.id.rbUnfinished)).setChecked(true);
            commit(a, r[0], tab);

            JSONArray rows = sap.rows(0);
            assertEquals(2, rows.length());
            for (int i = 0; i < 2; i++) {
                JSONObject row = rows.getJSONObject(i);
                // A whole return sends VCODE 400, reason 0002 for rbUnfinished, a good quantity of
                // 0, and a bad quantity equal to the lot quantity.
                assertEquals("400", row.getString("VCODE"));
                assertEquals("0002", row.getString("MB_GRBEW"));
                assertEquals("0", row.getString("GOODQTY"));
                assertEquals(row.getString("LOSMENGE"), row.getString("BADQTY"));
            }
            for (String lot : new String[]{"L1", "L2"}) {
                // Each lot is kept with type 2, state 0 after SAP's S answer, and the chosen
                // reason code.
                assertEquals(2, kept(a, lot).getType());
                assertEquals(0, kept(a, lot).getState());
                assertEquals("0002", kept(a, lot).getReasonCode());
            }
            assertEquals(1, list.getCount());
            assertEquals("L3", lot(list, 0));
            // The return button is disabled once no row is checked.
            assertFalse(a.findViewById(R.id.btReturnItem).isEnabled());
        }
    }

    @Test
    public void partReturnSendsTheQuantityBelowTheLots() throws Exception {
        PurchasedPartActivityTest.Sap sap = new PurchasedPartActivityTest.Sap();
        try (Device.Backend server = sap.server) {
            PurchasedPartActivity a = open();
            ListView list = search(a, "");
            check(list, 2);
            ReturnItemActivity[] r = new ReturnItemActivity[1];
            View tab = returnTab(a, r, 1);
            // The part tab shows the checked lot's quantity, L3's 50.
            assertEquals("50", ((TextView) tab.findViewById(R.id.tvItemNumber)).getText().toString());
            ((RadioButton) tab.findViewById(R.id.rbDamaged)).setChecked(true);
            ((TextView) tab.findViewById(R.id.etReturnNumber)).setText("50");
            // The return number must be below the lot quantity: 50 of 50 is refused, 0 asks for a
            // number, and 99999999999, past the int range, is refused as too large.
            assertEquals("退货数量需小于单据数量！", refusal(tab));
            ((TextView) tab.findViewById(R.id.etReturnNumber)).setText("0");
            assertEquals("退货数量需填写！", refusal(tab));
            ((TextView) tab.findViewById(R.id.etReturnNumber)).setText("99999999999");
            assertEquals("退货数量需小于单据数量！", refusal(tab));
            assertEquals(0, sap.inspect.size());
            ((TextView) tab.findViewById(R.id.etReturnNumber)).setText("2");
            commit(a, r[0], tab);

            JSONObject row = sap.rows(0).getJSONObject(0);
            assertEquals(1, sap.rows(0).length());
            assertEquals("300", row.getString("VCODE"));
            assertEquals("2", row.getString("BADQTY"));
            // Good is the rest, 50 - 2 = 48, and with rbDamaged chosen the reason sent is 0003.
            assertEquals("48", row.getString("GOODQTY"));
            assertEquals("0003", row.getString("MB_GRBEW"));
            // A part return is kept with type 3.
            assertEquals(3, kept(a, "L3").getType());
            assertEquals(2, kept(a, "L3").getQuality());
            // L3 leaves the list, and L1 and L2 remain, with L2 second.
            assertEquals(2, list.getCount());
            assertEquals("L2", lot(list, 1));
        }
    }
}
