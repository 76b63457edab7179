/*
 * Builds tables from two app entity classes in a versioned database, inserts rows made from
 * objects, and reads them back both as objects and as maps keyed by column name. It also checks
 * how query results are converted to whole-number field types other than int, and that creatTable
 * refuses a class without a table annotation. All steps share one database and run in order.
 */
package com.tt.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.util.TTDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The ORM as WelcomeActivity and the services call it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTDataBaseManagerTest {

    /** No table annotation: the table cannot be made. */
    public static class NoTable {
        @com.tt.android.annotation.TTInjectColumn
        private String name;
    }

    /** Whole-number fields of other types than int. */
    public static class Counts {
        @com.tt.android.annotation.TTInjectColumn
        Integer boxes;
        /**
         * weight is tested with 5000000000, which is above the int maximum of 2147483647, so the
         * value must be read as a long to come back intact.
         */
        @com.tt.android.annotation.TTInjectColumn
        long weight;

        public void setBoxes(Integer boxes) { this.boxes = boxes; }
        public void setWeight(long weight) { this.weight = weight; }
    }

    @Test
    public void tablesFromEntitiesRowsInAndBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        TTDataBaseManager.CreateDataBase(app, TTDBHelper.DB_DIR + "/orm_test.db", 4);
        TTDataBaseManager db = new TTDataBaseManager(app);
        List<Class<?>> tables = new ArrayList<Class<?>>();
        tables.add(Wgddc.class);
        tables.add(Wgzj.class);
        db.CreateTables(tables);
        // hasTable accepts both the table name and the entity class.
        assertTrue(db.hasTable("T_WGDD_C"));
        assertTrue(db.hasTable(Wgzj.class));

        Wgddc lot = new Wgddc();
        lot.setPrueflos("0100001");
        lot.setMatnr("M-1");
        lot.setLosmenge(12);
        db.insertData("T_WGDD_C", TTDataBaseManager.objectToContentValues(lot));
        // The same object is inserted twice and both rows are kept, so prueflos does not act as a
        // unique key here.
        db.insertData("T_WGDD_C", TTDataBaseManager.objectToContentValues(lot));
        List<Object> rows = db.queryData2Object("SELECT * FROM T_WGDD_C WHERE prueflos=?", new String[]{"0100001"}, Wgddc.class);
        assertEquals(2, rows.size());
        Wgddc back = (Wgddc) rows.get(1);
        assertEquals("M-1", back.getMatnr());
        assertEquals(12, back.getLosmenge());
        // The second row has id 2, assigned by the database, because the object never set an id.
        assertEquals(2, back.getId());

        Wgzj record = new Wgzj();
        record.setPrueflos("0100001");
        record.setType(3);
        record.setQuality(2);
        record.setOwner(lot);
        db.insertData(TTDBUtil.getTableName(Wgzj.class), TTDataBaseManager.objectToContentValues(record));
        // The record never sets state, yet it matches state 0. owner is asked for but not
        // selected, so its map entry is null. share is computed in SQL as 2 / 4.0 = 0.5 and comes
        // back as a Double.
        List<LinkedHashMap<String, Object>> maps = db.queryData2Map("SELECT prueflos,quality,type,quality/4.0 AS share FROM T_WGZJ WHERE state=?",
                new String[]{"0"}, new String[]{"prueflos", "quality", "type", "owner", "share"});
        assertEquals(1, maps.size());
        assertEquals("0100001", maps.get(0).get("prueflos"));
        // Integer columns come back as Integer, so 2 equals the boxed int.
        assertEquals(2, maps.get(0).get("quality"));
        assertEquals(null, maps.get(0).get("owner"));
        assertEquals(0.5, maps.get(0).get("share"));

        // Selects constants without any table, so only the mapping onto Counts is tested: boxes
        // fills an Integer and weight fills a long.
        Counts counts = (Counts) db.queryData2Object("SELECT 3 AS boxes, 5000000000 AS weight", null, Counts.class).get(0);
        assertEquals(Integer.valueOf(3), counts.boxes);
        assertEquals(5000000000L, counts.weight);

        assertFalse(db.creatTable(NoTable.class));
    }
}
