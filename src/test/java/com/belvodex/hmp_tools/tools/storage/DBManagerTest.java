package com.belvodex.hmp_tools.tools.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import com.belvodex.R;
import com.belvodex.hmp_007.Device;
import com.belvodex.hmp_tools.entity.DBInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/** Database files: a copy of an asset on the card (settings kept in DBInfo), and the SQLiteOpenHelper form. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * This reads the first column of the first row, so the query must return exactly one row.
     */
    private static int count(DBManager db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** As in a new process: the DBInfo held in memory is gone, its preferences stay. */
    private static void newProcess() throws Exception {
        Field f = DBInfo.class.getDeclaredField("dbInfo");
        f.setAccessible(true);
        // The field is static, so null is passed as the object.
        f.set(null, null);
    }

    @Test
    public void assetCopyOnTheCardItsSettingsResetAndHelperDatabase() throws Exception {
        Application app = Device.prepare(null);
        newProcess();
        File dir = new File(Environment.getExternalStorageDirectory(), "helimip/database/tools");
        // mkdirs returns true only if the folder did not exist before this test.
        assertTrue(dir.mkdirs());
        File stray = new File(dir, "old.db");
        assertTrue(stray.createNewFile());

        // first use: other files go, the asset is copied to <card>/helimip/database/tools/tools.db
        DBManager db = new DBManager(app, "tools", "tools.db", "hlmip.sqlite3", DBManager.SQLITE_FILE);
        assertTrue(new File(dir, "tools.db").exists());
        assertFalse(stray.exists());
        db.execSQL("CREATE TABLE T_NOTE (id INTEGER PRIMARY KEY, text TEXT)");
        db.execSQL("INSERT INTO T_NOTE (text) VALUES (?)", new Object[]{"质检"});
        ContentValues row = new ContentValues();
        row.put("text", "收货");
        // The row id is 2 because the execSQL insert took id 1.
        assertEquals(2, db.insert("T_NOTE", null, row));
        // Row 1 is changed to 收货, so both rows match the count below.
        assertEquals(1, db.update("T_NOTE", row, "id=?", new String[]{"1"}));
        assertEquals(2, count(db, "SELECT count(*) FROM T_NOTE WHERE text='收货'"));
        db.close();
        // Reopening uses the same file, so the rows survive the close.
        db.openDb();
        assertEquals(2, count(db, "SELECT count(*) FROM T_NOTE"));
        db.close();

        // the settings outlive the process: a manager from DBInfo opens the same file
        newProcess();
        DBInfo info = DBInfo.getInstance(app);
        assertEquals("tools", info.getDbFilePath());
        assertEquals("tools.db", info.getDbName());
        assertEquals("hlmip.sqlite3", info.getAssetFileName());
        // The connection type is stored as a resource id.
        assertEquals(R.id.db_conn_type_file, info.getConnType());
        // Given only the type, the manager takes its path, name and asset from DBInfo.
        db = new DBManager(app, DBManager.SQLITE_FILE);
        assertEquals(2, count(db, "SELECT count(*) FROM T_NOTE"));

        // reset: a fresh copy of the asset
        db.resetDBFile();
        // The reset replaces the file with a fresh asset copy, which has no T_NOTE.
        assertEquals(0, count(db, "SELECT count(*) FROM sqlite_master WHERE name='T_NOTE'"));
        db.close();

        // the SQLiteOpenHelper form, tables from db_scripts (none in this app), on a read or write connection
        DBManager helper = new DBManager(app, null, "tools_helper.db", null, DBManager.SQLITE_HELPER, R.id.db_conn_type_write);
        // Android adds android_metadata to every database it opens, so that table is left out of
        // the count.
        assertEquals(0, count(helper, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata')"));
        helper.execSQL("CREATE TABLE T_A (a TEXT)");
        helper.close();
        // The helper form leaves the settings kept in DBInfo unchanged.
        assertEquals("tools.db", DBInfo.getInstance(app).getDbName());
        helper = new DBManager(app, null, "tools_helper.db", null, DBManager.SQLITE_HELPER, R.id.db_conn_type_read);
        // The read connection sees the table made on the write connection; it holds no rows.
        assertEquals(0, count(helper, "SELECT count(*) FROM T_A"));
        // reset while open: a new, empty database
        helper.resetDBFile();
        assertEquals(0, count(helper, "SELECT count(*) FROM sqlite_master WHERE name='T_A'"));
        helper.close();
        helper.deleteDB();
        assertFalse(app.getDatabasePath("tools_helper.db").exists());
    }
}
