package com.belvodex.hmp_007.dbhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Environment;

import com.belvodex.hmp_007.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The dbhelp database: copied from the asset hlmip.sqlite3 onto the card, or made by SQLiteOpenHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    /**
     * The table argument is pasted into the SQL, so callers can pass a WHERE clause as well, as
     * with sqlite_master below.
     */
    private static int count(DBManager db, String table) {
        Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void assetCopyOnTheCardResetAndHelperDatabase() throws Exception {
        // Without a mounted card there is no card path to copy onto.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "helimip/database");
        File file = new File(dir, "hlmip.sqlite3");
        assertFalse(file.exists());

        // no asset to copy: the failure is reported and no empty file is left to open later
        Context noAsset = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertThrows(IllegalStateException.class, () -> new DBManager(noAsset));
        assertFalse(file.exists());

        // first use: the asset is copied to <card>/helimip/database/hlmip.sqlite3 and opened
        DBManager db = new DBManager(app);
        assertTrue(file.exists());
        // The asset database carries version 1.
        assertEquals(1, db.getConn(R.id.db_conn_type_file).getVersion());
        db.execSQL("CREATE TABLE T_NOTE (id INTEGER PRIMARY KEY, text TEXT)");
        ContentValues row = new ContentValues();
        row.put("text", "质检");
        // The first row of a new table gets rowid 1.
        assertEquals(1, db.insert("T_NOTE", null, row));
        row.put("text", "收货");
        assertEquals(1, db.update("T_NOTE", row, "id=?", new String[]{"1"}));
        Cursor c = db.rawQuery("SELECT text FROM T_NOTE WHERE id=?", new String[]{"1"});
        assertTrue(c.moveToFirst());
        assertEquals("收货", c.getString(0));
        c.close();
        db.close();

        // a second manager opens the same file with its data
        db = new DBManager(app);
        assertEquals(1, count(db, "T_NOTE"));
        // reset: the file is replaced by a fresh copy of the asset
        db.resetDBFile();
        // After the reset, T_NOTE is gone and the version is 1 again, as in the asset.
        assertEquals(0, count(db, "sqlite_master WHERE name='T_NOTE'"));
        assertEquals(1, db.getConn(0).getVersion());
        db.deleteDB();
        db.close();
        assertFalse(file.exists());
        // deleteFile removes the folder with its contents and reports true.
        assertTrue(FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory(), "helimip")));
        assertFalse(dir.exists());

        // the SQLiteOpenHelper form: a read or write connection, none for the file type
        DBManager helper = new DBManager(app, "dbhelp_helper.db", DBManager.SQLITE_HELPER, R.id.db_conn_type_write);
        helper.execSQL("CREATE TABLE T_A (a TEXT)");
        assertEquals(0, count(helper, "T_A"));
        helper.resetDBFile();
        assertEquals(0, count(helper, "sqlite_master WHERE name='T_A'"));
        assertTrue(helper.getConn(R.id.db_conn_type_read).isOpen());
        assertNull(helper.getConn(R.id.db_conn_type_file));
        helper.close();
        // Here the connection is closed before deleteDB, the other order from the file form above.
        helper.deleteDB();
        assertFalse(app.getDatabasePath("dbhelp_helper.db").exists());
    }
}
