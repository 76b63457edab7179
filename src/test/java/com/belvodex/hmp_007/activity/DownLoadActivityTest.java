/*
 * Drives the download screen under Robolectric against a local backend and checks the three status
 * labels and the rows in T_WGDD_C. database empties both tables and sets the shared token and
 * mapped-name statics. lot and lots build the JSON the fake SAPCall route returns, and download
 * clicks the button and waits for the message label to leave its in-progress text. The one test
 * runs three rounds in order on one backend: a good answer replaces a stale row with three lots,
 * then a Tag 0 answer leaves those three rows, then a delayed answer completes after the activity
 * is recreated.
 */
package com.belvodex.hmp_007.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.common.Common;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.service.impl.WgddServiceImpl;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.database.TTDataBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Data download: DownLoadActivity's recordSearch through SyncDownLoad into T_WGDD_C. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    /** The database and its two tables as WelcomeActivity makes them, emptied; a signed-in token. */
    static TTDataBaseManager database(Context context) throws Exception {
        TTDataBaseManager.CreateDataBase(context, Config.dbName, Config.DB_VER);
        TTDataBaseManager db = new TTDataBaseManager(context);
        db.CreateTables(new ArrayList<Class<?>>(Arrays.asList(Wgddc.class, Wgzj.class)));
        // Rows are deleted rather than the tables dropped, so each test starts from zero rows
        // whatever an earlier test in the same run stored.
        db.deleteData("T_WGDD_C", null, null);
        db.deleteData("T_WGZJ", null, null);
        // These statics are shared with the code under test; the empty mapUsername is later
        // expected to hold the name that the GetMapUserName route returns.
        GlobleAPP.token = "T-8";
        Common.mapUsername = "";
        return db;
    }

    static String lot(String prueflos, String matnr, int menge) {
        // One OutTable row with LOSMENGE sent as a string; lot("0100001", "M-1", 12) gives
        // "LOSMENGE":"12" and KTEXTMAT "轴承M-1", which the offline checks read back.
        return "{\"BUKRS\":\"1000\",\"WERK\":\"1010\",\"PRUEFLOS\":\"" + prueflos + "\",\"MATNR\":\"" + matnr
                + "\",\"KTEXTMAT\":\"轴承" + matnr + "\",\"LIFNR\":\"V01\",\"ZQMNAME1\":\"供应商甲\",\"LOSMENGE\":\"" + menge
                + "\",\"MENGENEINH\":\"PC\",\"ZLGOBE\":\"成品库\"}";
    }

    static String lots(String... rows) {
        // Wraps rows in a Tag 1 envelope with an empty OutField; OutTable is an array holding one
        // array of rows, so three lots make [[a,b,c]].
        return "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"OutField\":{},\"OutTable\":[[" + String.join(",", rows) + "]]}}";
    }

    private static String[] labels(Activity a) {
        // Message, record count and elapsed time, in that order; callers index 0, 1 and 2.
        return new String[]{((TextView) a.findViewById(R.id.tvMessage)).getText().toString(),
                ((TextView) a.findViewById(R.id.tvJilu)).getText().toString(),
                ((TextView) a.findViewById(R.id.tvHaoshi)).getText().toString()};
    }

    private static String[] download(Activity a) {
        a.findViewById(R.id.recordSearch).performClick();
        // Polls for up to 15 s until the message no longer shows the text it carries while the
        // sync runs.
        Device.waitFor(() -> !labels(a)[0].equals("正在同步数据..."), 15000);
        return labels(a);
    }

    @Test
    public void downloadRefillsTheLotsAndReportsCountAndTime() throws Exception {
        Context app = Device.prepare(null);
        TTDataBaseManager db = database(app);
        Wgddc stale = new Wgddc();
        stale.setPrueflos("0100099");
        // A lot the backend never returns; the later count of 3 proves the download clears the
        // table before refilling it.
        db.insertData("T_WGDD_C", TTDataBaseManager.objectToContentValues(stale));
        try (Device.Backend server = new Device.Backend()) {
            server.on("/api/GetMapUserName", "{\"Result\":\"SAPU1\"}")
                    .on("/api/SAPCall", lots(lot("0100001", "M-1", 12), lot("0100002", "M-2", 5), lot("0100003", "M-3", 7)));
            // setup() takes the activity through create, start and resume, so the first label
            // already shows its ready text.
            Activity a = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
            assertEquals("准备同步数据", labels(a)[0]);
            String[] shown = download(a);
            assertEquals("同步数据完成!", shown[0]);
            assertEquals("记录:3条", shown[1]);
            assertTrue(shown[2], shown[2].matches("耗时:\\d+秒"));
            String body = server.lastBody.get("/api/SAPCall");
            // The request names the fetch function and the mapped user and carries TB_QM01, but
            // has no M1 field, unlike a search on the receiving screen.
            assertTrue(body, body.contains("\"SAPName\":\"ZMES_FETCHQM01\"") && body.contains("\"USERNAME\":\"SAPU1\"")
                    && body.contains("TB_QM01") && !body.contains("\"M1\""));
            assertEquals("SAPU1", Common.mapUsername);

            // The offline search then lists exactly the downloaded lots, numbers read back.
            ArrayList<Wgddc> offline = new ArrayList<Wgddc>();
            // An empty search string reads every row; rows come back in download order, with
            // LOSMENGE parsed to an int.
            assertTrue(new WgddServiceImpl(a).searchLocalDB("", offline).isSucceed());
            assertEquals(3, offline.size());
            assertEquals("0100001", offline.get(0).getPrueflos());
            assertEquals(12, offline.get(0).getLosmenge());
            assertEquals("轴承M-3", offline.get(2).getKtextmat());

            // A refusal (Tag 0, no Result) reports a connection fault and keeps the table as it was.
            server.on("/api/SAPCall", "{\"Tag\":\"0\",\"Message\":\"SAP忙\"}");
            shown = download(a);
            assertEquals("服务器连接异常!", shown[0]);
            // After a refusal the count label falls back to its bare prefix with no number.
            assertEquals("记录:", shown[1]);
            List<Object> kept = db.queryData2Object("SELECT * FROM T_WGDD_C", new String[0], Wgddc.class);
            // Still the three rows from the first round, so a refused download does not clear the
            // table.
            assertEquals(3, kept.size());

            // A sync that ends after the screen was recreated (turned) is reported on the new screen.
            CountDownLatch hold = new CountDownLatch(1);
            // The route blocks on the latch, keeping the sync in flight while the activity is
            // recreated; the 10 s await bounds the wait if the latch is never released.
            server.routes.put("/api/SAPCall", (q, b) -> {
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                return lots(lot("0100004", "M-4", 2));
            });
            ActivityController<DownLoadActivity> screen = Robolectric.buildActivity(DownLoadActivity.class).setup();
            screen.get().findViewById(R.id.recordSearch).performClick();
            // Recreate before releasing the latch, so the answer arrives only after the first
            // instance is gone.
            screen.recreate();
            hold.countDown();
            // Polls the labels of the new instance, proving the result reaches the recreated
            // screen.
            Device.waitFor(() -> !labels(screen.get())[1].equals("记录:"), 15000);
            assertEquals("记录:1条", labels(screen.get())[1]);
            assertTrue(labels(screen.get())[2].matches("耗时:\\d+秒"));
        }
    }
}
