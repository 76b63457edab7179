/*
 * Checks the annotation ORM, AnnotationDBManager, on a database file that DBManager first prepares
 * from an asset. The nested classes define the mappings: Part and Lot map to tables, Loose has no
 * table annotation and LotView has no no-argument constructor. Rows go in as an entity, an entity
 * plus a field list, an SQL builder and plain ContentValues. They come back as typed lists and as
 * CursorHashMap rows. A last test checks AnnotationUtil.bindView filling ViewInject fields in an
 * activity.
 */
package com.belvodex.hmp_tools.tools.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_tools.tools.annotation.AnnotationUtil;
import com.belvodex.hmp_tools.tools.annotation.ViewInject;
import com.belvodex.hmp_tools.tools.storage.sqltation.SqlBuilderFactory;
import com.belvodex.hmp_tools.tools.storage.sqltation.build.BaseSqlBuilder;
import com.belvodex.hmp_tools.tools.storage.sqltation.entity.CursorHashMap;
import com.belvodex.hmp_tools.tools.storage.sqltation.entity.MyArrayList;
import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The annotation ORM on a database copied from the asset: tables, inserts and queries from annotated classes. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationDBManagerTest {

    /**
     * Only id and code carry column names; name and qty are queried later as columns named after
     * their fields, and note, marked not-a-column, reads back null.
     */
    @TTInjectTable(name = "T_PART")
    public static class Part {
        @TTInjectColumn(name = "id", isPK = true, autoIncreament = true)
        private Integer id;
        @TTInjectColumn(name = "part_code")
        private String code;
        private String name;
        private Double qty;
        @TTInjectNotColumn
        private String note;

        /**
         * Typed queries build each row through this constructor; LotView, which lacks one, gets
         * null from its query.
         */
        public Part() {
        }

        Part(String code, String name, Double qty) {
            this.code = code;
            this.name = name;
            this.qty = qty;
            this.note = "不入库";
        }
    }

    /** No table annotation. */
    public static class Loose {
        /**
         * With no table annotation, both creatTable and insert return false for this class.
         */
        private String code = "X";
    }

    @Test
    public void tablesInsertsAndQueriesFromAnnotatedClasses() {
        Application app = Device.prepare(null);
        // This manager is built only to prepare the database file and is closed at once;
        // AnnotationDBManager takes just the app and works on that prepared database.
        new DBManager(app, "orm", "orm.db", "hlmip.sqlite3", DBManager.SQLITE_FILE).close();
        AnnotationDBManager db = new AnnotationDBManager(app);

        assertFalse(db.hasTable(Part.class));
        assertTrue(db.creatTable(Part.class));
        // The padded name is still found, so surrounding spaces do not stop the table lookup.
        assertTrue(db.hasTable(" T_PART "));
        assertFalse(db.creatTable(Loose.class));

        assertTrue(db.insert(new Part("A1", "轴承", 2.5)));
        assertTrue(db.insert(new Part("B2", "O'Ring", 1.0)));
        MyArrayList fields = new MyArrayList();
        fields.add("part_code", "C3");
        fields.add("name", "");         // empty values are left out
        assertEquals(1, fields.size());
        // Only the listed field goes in: the row gets part_code C3 and no name, and neither the
        // entity's Z9 nor its qty is stored; that is why this row misses the later "qty > 1"
        // filter.
        assertTrue(db.insert(new Part("Z9", "不用", 9.0), fields));
        // The builder from index 0 inserts its entity when executed, so D4 becomes the fourth row.
        BaseSqlBuilder insert = SqlBuilderFactory.getInstance().getSqlBuilder(0);
        insert.setEntity(new Part("D4", "垫片", 4.0));
        assertTrue(db.execute(insert));
        assertFalse(db.insert(new Loose()));
        ContentValues cv = new ContentValues();
        cv.put("part_code", "E5");
        assertTrue(db.insert("T_PART", null, cv));

        List<Part> all = db.query(Part.class, false);
        // Five rows in insert order, with ids 1 to 5: A1, B2, C3, D4 and E5.
        assertEquals(5, all.size());
        Part first = all.get(0);
        assertEquals(Integer.valueOf(1), first.id);
        assertEquals("A1", first.code);
        assertEquals("轴承", first.name);
        assertEquals(2.5, first.qty, 0);
        assertNull(first.note);
        assertEquals("O'Ring", all.get(1).name);
        assertEquals("C3", all.get(2).code);
        assertNull(all.get(2).name);
        // The arguments are selection, args, group, having, order and limit. "qty > 1" keeps A1
        // (2.5) and D4 (4.0), drops B2 (1.0) and both null rows, and DESC puts D4 first.
        List<Part> some = db.query(Part.class, false, "qty > 1", null, null, "part_code DESC", "2");
        assertEquals(2, some.size());
        assertEquals("D4", some.get(0).code);
        assertEquals("A1", some.get(1).code);

        // id < 4 gives rows 1 to 3. Row 3's NULL name is missing from the map, and getString then
        // returns the text "null".
        List<CursorHashMap<String>> rows = db.query("SELECT part_code, name, qty FROM T_PART WHERE id < ? ORDER BY id", new String[]{"4"});
        assertEquals(3, rows.size());
        assertEquals("A1", rows.get(0).getString("part_code"));
        assertEquals(2.5, rows.get(0).getDouble("qty"), 0);
        assertFalse(rows.get(2).containsKey("name"));
        assertEquals("null", rows.get(2).getString("name"));
        // Rows with no name are C3 and E5; ordered by part_code, E5 comes second.
        rows = db.query("T_PART", new String[]{"part_code"}, "name IS NULL", null, null, null, "part_code");
        assertEquals(2, rows.size());
        assertEquals("E5", rows.get(1).getString("part_code"));
        // The arguments are factory, distinct, table, columns, selection, args, group, having,
        // order and limit. The non-null qty values 2.5, 1.0 and 4.0 give big as 1, 0 and 1, and
        // DISTINCT leaves 2 rows.
        rows = db.queryWithFactory(null, true, "T_PART", new String[]{"qty > 2 AS big"}, "qty IS NOT NULL", null, null, null, "big", null);
        assertEquals(2, rows.size());

        assertTrue(db.dropTable(Part.class));
        assertFalse(db.hasTable(Part.class));
        // Dropping a table that is already gone returns false.
        assertFalse(db.dropTable(Part.class));
    }

    @TTInjectTable(name = "T_LOT")
    public static class Lot {
        @TTInjectColumn(name = "id", isPK = true, autoIncreament = true)
        private Integer id;
        /**
         * The boolean and byte fields are stored and read back: Lot(true, 3) returns passed true
         * and grade 3.
         */
        private boolean passed;
        private byte grade;

        public Lot() {
        }

        Lot(boolean passed, int grade) {
            this.passed = passed;
            this.grade = (byte) grade;
        }
    }

    /** The same table, but no constructor without arguments. */
    @TTInjectTable(name = "T_LOT")
    public static class LotView {
        /**
         * This class maps to the same table but has only a one-argument constructor, so querying
         * it yields null instead of a list.
         */
        private boolean passed;

        LotView(boolean passed) {
            this.passed = passed;
        }
    }

    @Test
    public void primitiveFieldsReadBackAndAClassThatCannotBeMadeGivesNoList() {
        Application app = Device.prepare(null);
        new DBManager(app, "orm", "orm.db", "hlmip.sqlite3", DBManager.SQLITE_FILE).close();
        AnnotationDBManager db = new AnnotationDBManager(app);
        assertTrue(db.creatTable(Lot.class));
        assertTrue(db.insert(new Lot(true, 3)));
        assertTrue(db.insert(new Lot(false, 0)));
        List<Lot> lots = db.query(Lot.class, false);
        assertTrue(lots.get(0).passed);
        assertEquals(3, lots.get(0).grade);
        assertFalse(lots.get(1).passed);
        assertNull(db.query(LotView.class, false));
    }

    public static class Screen extends Activity {
        /**
         * The layout has text1 but no text2, so title is bound and missing stays null.
         */
        @ViewInject(android.R.id.text1)
        TextView title;
        @ViewInject(android.R.id.text2)
        TextView missing;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            TextView t = new TextView(this);
            t.setId(android.R.id.text1);
            root.addView(t);
            setContentView(root);
            // Binding runs after setContentView, because the ids are looked up in the content
            // already set.
            AnnotationUtil.bindView(this);
        }
    }

    @Test
    public void viewsBoundByTheirViewInjectIds() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        assertSame(s.findViewById(android.R.id.text1), s.title);
        assertNull(s.missing);
    }
}
