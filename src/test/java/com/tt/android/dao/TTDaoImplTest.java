/*
 * Runs one DAO instance through a full save, query, update and delete cycle against a file
 * database, using two annotated entity classes. The database is created once through
 * TTDataBaseManager.CreateDataBase, and each entity's table is made before any DAO call on it.
 * Every later check depends on rows left by earlier steps, so the statements must keep their
 * order. Example objects double as filters: their non-null fields select rows, and the primary-key
 * field picks the row for get, update and remove.
 */
package com.tt.android.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;
import com.tt.android.database.TTDBHelper;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.List;

/** The POJO DAO over the shared database manager: save, list, get, update, remove. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTDaoImplTest {

    /**
     * Table entity whose code column is the primary key; the Double and Boolean fields let the
     * test check null storage and an is-style getter.
     */
    @TTInjectTable(name = "TN_DAO_PART")
    public static class Part {
        @TTInjectColumn(name = "code", isPK = true)
        private String code;
        @TTInjectColumn(name = "name")
        private String name;
        @TTInjectColumn(name = "qty")
        private Double qty;
        @TTInjectColumn(name = "checked")
        private Boolean checked;

        public Part() {
        }

        Part(String code, String name, Double qty) {
            this.code = code;
            this.name = name;
            this.qty = qty;
        }

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Double getQty() { return qty; }
        public void setQty(Double qty) { this.qty = qty; }
        public Boolean isChecked() { return checked; }
        public void setChecked(Boolean checked) { this.checked = checked; }
    }

    /** Columns named after their fields, as the app's entities have them. */
    @TTInjectTable(name = "TN_DAO_NOTE")
    public static class Note {
        /**
         * No name is given, so the column takes the field name text.
         */
        @TTInjectColumn
        private String text;
        /**
         * Kept out of the table: the test sets this field, but it must not reach the database.
         */
        @TTInjectNotColumn
        private String memo;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getMemo() { return memo; }
    }

    @Test
    public void saveListGetUpdateRemove() throws Exception {
        // External storage is reported as mounted before the database file is created under
        // TTDBHelper.DB_DIR.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        TTDataBaseManager.CreateDataBase(app, TTDBHelper.DB_DIR + "/dao_test.db", 1);
        new TTDataBaseManager(app).creatTable(Part.class);
        TTDaoImpl dao = new TTDaoImpl(app);

        // savePOJO returns 1 and then 2 here, one higher for each inserted row.
        assertEquals(1, dao.savePOJO(new Part("P1", "bolt", 2.0)));
        assertEquals(2, dao.savePOJO(new Part("P2", "nut", 5.0)));
        // Saving code P1 a second time breaks the primary key, and this must surface as
        // TTDatabaseException.
        try {
            dao.savePOJO(new Part("P1", "again", 1.0));
            fail("a second row with the same key is refused");
        } catch (TTDatabaseException expected) {
        }

        // An example with every field null applies no filter, so both rows are listed.
        assertEquals(2, dao.list(new Part(), null).size());
        List<Object> nuts = dao.list(new Part(null, "nut", null), null);
        assertEquals(1, nuts.size());
        assertEquals("P2", ((Part) nuts.get(0)).getCode());
        // Non-null fields are combined: code P1 together with name nut matches neither row, so the
        // list is empty.
        assertEquals(0, dao.list(new Part("P1", "nut", null), null).size());

        Part bolt = (Part) dao.getPOJO(new Part("P1", null, null));
        assertEquals("bolt", bolt.getName());
        assertEquals(2.0, bolt.getQty(), 0);
        // An unknown key yields null rather than an empty object.
        assertNull(dao.getPOJO(new Part("P9", null, null)));

        assertEquals(1, dao.updatePOJOByPK(new Part("P1", "bolt M8", 3.0)));
        assertEquals("bolt M8", ((Part) dao.getPOJO(new Part("P1", null, null))).getName());

        HashMap<String, String> where = new HashMap<String, String>();
        where.put("name", "nut");
        // Only the non-null qty is written to the rows matching the where map; name stays nut
        // because null fields are left out of the update.
        assertEquals(1, dao.updatePOJO(new Part(null, null, 9.0), where));
        Part nut = (Part) dao.getPOJO(new Part("P2", null, null));
        assertEquals(9.0, nut.getQty(), 0);
        assertEquals("nut", nut.getName());

        // Removal by key leaves only P2, as the following list shows.
        assertEquals(1, dao.removePOJO(new Part("P1", null, null)));
        List<Object> left = dao.list(new Part(), null);
        assertEquals(1, left.size());
        assertEquals("P2", ((Part) left.get(0)).getCode());

        // A null Double is stored as NULL; a Boolean with an is-getter is saved and filters the list.
        Part washer = new Part("P3", "washer", null);
        washer.setChecked(true);
        dao.savePOJO(washer);
        assertNull(dao.manager.queryData2Map("SELECT qty FROM TN_DAO_PART WHERE code=?", new String[]{"P3"}, new String[]{"qty"}).get(0).get("qty"));
        Part checked = new Part();
        checked.setChecked(true);
        // P3 is the only row with checked set, so the filter returns exactly that row.
        assertEquals("P3", ((Part) dao.list(checked, null).get(0)).getCode());
        assertEquals(1, dao.list(checked, null).size());
        // Limit and column selection are honoured.
        List<Object> first = dao.list(new Part(), "code,name", 1);
        assertEquals(1, first.size());
        // With P1 removed, P2 is the first remaining row; its qty is null because only code and
        // name were selected.
        assertEquals("P2", ((Part) first.get(0)).getCode());
        assertNull(((Part) first.get(0)).getQty());

        // The same instance lists another type from its own table; unnamed columns take the field name.
        new TTDataBaseManager(app).creatTable(Note.class);
        Note note = new Note();
        note.setText("hello");
        // The field is written directly because Note has no setter for memo.
        note.memo = "not stored";
        assertEquals(1, dao.savePOJO(note));
        // The note itself is the filter, so its text hello selects the saved row.
        List<Object> notes = dao.list(note, null);
        assertEquals(1, notes.size());
        assertEquals("hello", ((Note) notes.get(0)).getText());
        HashMap<String, String> byText = new HashMap<String, String>();
        byText.put("text", "hello");
        // The changed text bye is written to the row selected by text hello, the value still
        // stored.
        note.setText("bye");
        assertEquals(1, dao.updatePOJO(note, byText));
    }
}
