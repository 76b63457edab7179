/*
 * SQLiteManager backed by SQLiteOpenHelper. The database is created lazily on the first getConn,
 * running the db_scripts statements in order, and the schema version stays at 1.
 */
package com.belvodex.hmp_007.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvodex.hmp_007.R;

/**
 * SQLiteOpenHelper 管理
 */

public class SQLiteHelp extends SQLiteOpenHelper implements SQLiteManager {
    private Context context;
    private SQLiteDatabase conn;
    private String dbName;
    private static final int version = 1;

    public SQLiteHelp(Context context, String dbName) {
        super(context, dbName, null, version);
        this.context = context;
        this.dbName = dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement in the string array is executed in array order when the database is first
        // created.
        String[] scripts = this.context.getResources().getStringArray(R.array.db_scripts);
        for (String script : scripts) {
            db.execSQL(script);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void deleteDB() {
        this.context.deleteDatabase(this.dbName);
    }

    @Override
    public void close() {
        if (this.conn != null && this.conn.isOpen()) {
            this.conn.close();
            this.conn = null;
        }
        super.close();
    }

    @Override
    public SQLiteDatabase getConn(int connType) {
        SQLiteDatabase conn = null;
        // The read id gives a readable database and the write id a writable one; any other id
        // returns null.
        switch (connType) {
            case R.id.db_conn_type_read:
                conn = super.getReadableDatabase();
                break;
            case R.id.db_conn_type_write:
                conn = super.getWritableDatabase();
            default:
        }
        return conn;
    }

    @Override
    public void resetDBFile() {
        // Closes before deleting. Nothing reopens here, so the next getConn with a read or write
        // id recreates the database through onCreate.
        close();
        deleteDB();
    }

    @Override
    public void createDB(String dbName) {
    }
}
