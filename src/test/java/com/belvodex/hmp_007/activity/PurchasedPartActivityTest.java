/*
 * Tests the receiving screen end to end: it logs in through WelcomeActivity, opens the screen from
 * the home tile, searches SAP or the local table, checks rows and sends pass or give-way
 * decisions. Sap wraps a Device.Backend whose one SAPCall route tells fetches from inspection
 * posts by the ZMES_SETOUTINSPECT name. It counts the fetches and keeps each inspection body, so a
 * test can swap the lots or the answer between steps. open, search, check, lot and kept are reused
 * by ReturnItemActivityTest, and table and kept read T_WGDD_C or T_WGZJ through a fresh database
 * manager. The third test runs the AsyncTask worker on its own executor to check where the list
 * rows change.
 */
package com.belvodex.hmp_007.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.service.impl.WgddServiceImpl;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.database.TTDataBaseManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Spare parts receiving: search online and offline, check lots, pass them (SAP takes it or refuses). */
@RunWith(RobolectricTestRunner.class)
public class PurchasedPartActivityTest {
    /**
     * Three lots: L1 and L2 share material A30 and L3 is B12; L2's LOSMENGE is 12.000, which the
     * list shows as 12.
     */
    static final String LOTS = "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"OutField\":{},\"OutTable\":[["
            + "{\"BUKRS\":\"1000\",\"WERK\":\"1000\",\"PRUEFLOS\":\"L1\",\"MATNR\":\"A30\",\"KTEXTMAT\":\"液压齿轮泵\",\"LIFNR\":\"V1\",\"ZQMNAME1\":\"东方液压\",\"LOSMENGE\":\"20\",\"MENGENEINH\":\"PC\",\"ZLGOBE\":\"外购件库\"},"
            + "{\"BUKRS\":\"1000\",\"WERK\":\"1000\",\"PRUEFLOS\":\"L2\",\"MATNR\":\"A30\",\"KTEXTMAT\":\"液压齿轮泵\",\"LIFNR\":\"V1\",\"ZQMNAME1\":\"东方液压\",\"LOSMENGE\":\"12.000\",\"MENGENEINH\":\"PC\",\"ZLGOBE\":\"外购件库\"},"
            + "{\"BUKRS\":\"1000\",\"WERK\":\"1000\",\"PRUEFLOS\":\"L3\",\"MATNR\":\"B12\",\"KTEXTMAT\":\"制动蹄片\",\"LIFNR\":\"V2\",\"ZQMNAME1\":\"华安制动\",\"LOSMENGE\":\"50\",\"MENGENEINH\":\"PC\",\"ZLGOBE\":\"外购件库\"}]]}}";

    /** The in-test SAP: lots for ZMES_FETCHQM01, {@link #answer} for ZMES_SETOUTINSPECT, whose bodies it keeps. */
    static class Sap {
        /**
         * Bodies of the ZMES_SETOUTINSPECT calls in arrival order; rows(n) parses the n-th one.
         */
        final List<String> inspect = new ArrayList<>();
        /**
         * Returned to each inspection post; tests change it to an E answer or to non-JSON text to
         * reach the refused and garbled paths.
         */
        String answer = outField("S", "ok");
        String lots = LOTS;
        /**
         * Counts fetch calls only; an unchanged count proves an offline search sent nothing.
         */
        int fetches;
        final Device.Backend server;

        Sap() throws Exception {
            // Reuses WelcomeActivityTest's backend with a successful login answer and adds the
            // mapped SAP name ZHANGW, which the inspection rows later carry as USERNAME.
            server = WelcomeActivityTest.backend(WelcomeActivityTest.LOGIN_OK).on("/api/GetMapUserName", "{\"Result\":\"ZHANGW\"}");
            server.routes.put("/api/SAPCall", (q, body) -> {
                // Any SAPCall body without the inspect function name counts as a fetch and gets
                // the current lots, so setting lots changes the answer to the next search.
                if (!body.contains("ZMES_SETOUTINSPECT")) {
                    fetches++;
                    return lots;
                }
                inspect.add(body);
                return answer;
            });
        }

        static String outField(String retval, String msg) {
            // An inspect answer that carries RETVAL and RETMSG in OutField and has no OutTable.
            return "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"OutField\":{\"RETVAL\":\"" + retval + "\",\"RETMSG\":\"" + msg + "\"}}}";
        }

        /** The rows of the n-th ZMES_SETOUTINSPECT call. */
        JSONArray rows(int n) throws Exception {
            // Parses the raw body down to InTable.TB_OUTINSPECT; it throws if fewer than n+1 posts
            // arrived.
            return new JSONObject(inspect.get(n)).getJSONObject("InTable").getJSONArray("TB_OUTINSPECT");
        }
    }

    /** Logs in as the registered device and opens 外部质检收货 from the home tiles. */
    static PurchasedPartActivity open() {
        Device.prepare("registered-device-0001");
        // Waits up to 15 s for the welcome screen to log in and start the home screen.
        Activity home = Device.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 15000);
        home.findViewById(R.id.spareParts).performClick();
        return (PurchasedPartActivity) Device.next(home, 5000);
    }

    /** Types the text, presses search and waits for the wait layer to close. */
    static ListView search(PurchasedPartActivity a, String text) {
        ((TextView) a.findViewById(R.id.etOrderNo)).setText(text);
        a.findViewById(R.id.ibOrderSearch).performClick();
        return settle(a);
    }

    static ListView settle(PurchasedPartActivity a) {
        // The waitDialog null check keeps this from passing before the wait dialog has ever been
        // shown; after that it waits for the dialog to close.
        Device.waitFor(() -> a.waitDialog != null && !isShowing(a), 10000);
        ListView list = a.findViewById(R.id.lvOrder);
        // Then waits until every item has a child view, so getChildAt by position works in check
        // and in the row-text assertions.
        Device.waitFor(() -> list.getChildCount() == list.getCount(), 2000);
        return list;
    }

    private static boolean isShowing(PurchasedPartActivity a) {
        // Looks at Robolectric's most recently shown dialog, not at a.waitDialog itself.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static void check(ListView list, int position) {
        // getChildAt(position) is valid only while all rows are laid out, which settle waits for;
        // the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static String lot(ListView list, int position) {
        return ((Wgddc) list.getItemAtPosition(position)).getPrueflos();
    }

    /** The rows of the table kept for the entity, with the given prueflos (all when null). */
    static List<Object> table(Context c, Class<?> entity, String prueflos) throws Exception {
        // The entity picks the table: Wgzj reads T_WGZJ and any other class reads T_WGDD_C; a
        // non-null prueflos adds a bound WHERE clause.
        String sql = "SELECT * FROM " + (entity == Wgzj.class ? "T_WGZJ" : "T_WGDD_C") + (prueflos == null ? "" : " WHERE prueflos=?");
        return new TTDataBaseManager(c, Config.dbName, Config.DB_VER).queryData2Object(sql, prueflos == null ? new String[0] : new String[]{prueflos}, entity);
    }

    static Wgzj kept(Context c, String prueflos) throws Exception {
        List<Object> rows = table(c, Wgzj.class, prueflos);
        // Expects exactly one kept row per lot, so a missing or duplicated decision fails here.
        assertEquals(1, rows.size());
        return (Wgzj) rows.get(0);
    }

    @Test
    public void searchThenPassTwoCheckedLots() throws Exception {
        Sap sap = new Sap();
        try (Device.Backend server = sap.server) {
            PurchasedPartActivity a = open();
            // Pass stays disabled until a row is checked.
            assertFalse(a.findViewById(R.id.btPass).isEnabled());
            ListView list = search(a, "A30");
            // The search text goes out as the M1 field of the fetch.
            assertTrue(server.lastBody.get("/api/SAPCall").contains("\"M1\":\"A30\""));
            assertEquals(3, list.getCount());
            assertEquals("12", ((TextView) list.getChildAt(1).findViewById(R.id.tvItemNumber)).getText().toString());
            // An online search also stores all three fetched lots in the local table.
            assertEquals(3, table(a, Wgddc.class, null).size());

            check(list, 0);
            check(list, 2);
            assertTrue(a.findViewById(R.id.btPass).isEnabled());
            a.findViewById(R.id.btPass).performClick();
            settle(a);
            assertEquals(1, sap.inspect.size());
            JSONArray rows = sap.rows(0);
            assertEquals(2, rows.length());
            // Pass rows carry VCODE 100; the give-way test expects 200 for the same field.
            assertEquals("100", rows.getJSONObject(0).getString("VCODE"));
            assertEquals("ZHANGW", rows.getJSONObject(0).getString("USERNAME"));
            assertEquals("A30", rows.getJSONObject(0).getString("MATNR"));
            // Passed rows leave the list, so only L2 remains.
            assertEquals(1, list.getCount());
            assertEquals("L2", lot(list, 0));
            for (String lot : new String[]{"L1", "L3"}) {
                // After SAP's S answer each passed lot is kept with state 0 and type 0.
                assertEquals(0, kept(a, lot).getState());
                assertEquals(0, kept(a, lot).getType());
            }
            // The checks go with the removed rows, so Pass is disabled again.
            assertFalse(a.findViewById(R.id.btPass).isEnabled());

            // an answer with no output table: an empty list, no crash
            sap.lots = "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"OutField\":{}}}";
            // With no OutTable the list empties and the wait layer still closes.
            assertEquals(0, search(a, "C77").getCount());
            assertFalse(isShowing(a));
        }
    }

    @Test
    public void refusedGiveWayIsKeptUnsyncedAndOfflineSearchReadsTheTable() throws Exception {
        Sap sap = new Sap();
        // SAP refuses with E; its RETMSG is shown as the toast.
        sap.answer = Sap.outField("E", "检验批不在未处理的检验批中");
        try (Device.Backend server = sap.server) {
            PurchasedPartActivity a = open();
            ListView list = search(a, "");
            check(list, 1);
            a.findViewById(R.id.btGiveWay).performClick();
            settle(a);
            assertEquals("200", sap.rows(0).getJSONObject(0).getString("VCODE"));
            assertEquals("检验批不在未处理的检验批中", ShadowToast.getTextOfLatestToast());
            // A refused decision is still kept, with state 1 instead of 0 and type 1 for give-way.
            assertEquals(1, kept(a, "L2").getState());
            assertEquals(1, kept(a, "L2").getType());

            // an answer SAP's proxy garbles: the pass is kept locally as unsynced
            sap.answer = "Service Unavailable";
            check(list, 0);
            a.findViewById(R.id.btPass).performClick();
            settle(a);
            // A garbled answer shows the empty-result toast, and the pass is kept with state 1 and
            // type 0.
            assertEquals("查询结果为空", ShadowToast.getTextOfLatestToast());
            assertEquals(1, kept(a, "L1").getState());
            assertEquals(0, kept(a, "L1").getType());
            // A pass with an empty selection reports failure.
            assertFalse(new WgddServiceImpl(a).pass(new ArrayList<>()).isSucceed());

            // With no active network, searches go to the local table; comparing the fetch count
            // afterward proves no fetch went out.
            shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            int calls = sap.fetches;
            list = search(a, "B12");
            assertEquals(1, list.getCount());
            assertEquals("L3", lot(list, 0));
            // The local table still holds all three lots, although L1 and L2 were decided.
            assertEquals(3, search(a, "").getCount());
            assertEquals(calls, sap.fetches);
            ArrayList<Wgddc> rows = new ArrayList<>();
            assertTrue(new WgddServiceImpl(a).searchLocalDB("A30", rows).isSucceed());
            assertEquals(2, rows.size());
            // The same list is reused, and it ends up empty after holding two A30 rows, so
            // searchLocalDB clears it before filling it.
            assertTrue(new WgddServiceImpl(a).searchLocalDB("X99", rows).isSucceed());
            assertTrue(rows.isEmpty());
        }
    }

    /** Presses the button, lets its worker end, then lays the list out before the UI thread has run again. */
    private static ListView layoutAfterWorker(PurchasedPartActivity a, int button) throws Exception {
        // A single-thread executor replaces the AsyncTask executor so the background step can be
        // run to completion and awaited.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(worker);
        a.findViewById(button).performClick();
        // Awaiting termination covers only the background step; the result delivery stays queued
        // on the paused main looper.
        worker.shutdown();
        assertTrue(worker.awaitTermination(10, TimeUnit.SECONDS));
        ListView list = a.findViewById(R.id.lvOrder);
        // Growing the bottom edge by one pixel forces a layout pass while the worker's result is
        // still undelivered, so the rows must not have changed off the UI thread.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
        return settle(a);
    }

    @Test
    public void passAndSearchChangeTheRowsOnTheUiThread() throws Exception {
        Sap sap = new Sap();
        try (Device.Backend server = sap.server) {
            PurchasedPartActivity a = open();
            ListView list = search(a, "");
            check(list, 0);
            check(list, 2);
            // Passing L1 and L3 leaves L2, and the next search brings back all three.
            assertEquals(1, layoutAfterWorker(a, R.id.btPass).getCount());
            assertEquals("L2", lot(list, 0));
            assertEquals(3, layoutAfterWorker(a, R.id.ibOrderSearch).getCount());
        }
    }
}
