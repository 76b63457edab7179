/*
 * Wraps one SQLite connection obtained from an SQLiteManager and forwards queries, inserts,
 * updates and deletes to it. The createMode picks SQLiteHelp or SQLiteFile. The connection is
 * fetched once at construction and cached; after that only close, which nulls it, or resetDBFile
 * changes it.
 */
package com.belvodex.hmp_007.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvodex.hmp_007.R;

/**
 * 数据库管理
 */

public class DBManager {
    public final static int SQLITE_HELPER = 0;
    public final static int SQLITE_FILE = 1;
    private Context context;
    private int connType = SQLITE_HELPER;
    private SQLiteManager sqLiteManager;
    private SQLiteDatabase conn;
    private String dbName;

    public DBManager(Context context) {
        // Uses the database file name from resources, the asset-copy SQLiteFile mode and the file
        // connection type id; SQLiteFile returns its connection whatever the type.
        this.dbName = context.getString(R.string.db_file_name);
        init(context, this.dbName, SQLITE_FILE, R.id.db_conn_type_file);
    }

    public DBManager(Context context, String dbName, int createMode, int connType) {
        init(context, dbName, createMode, connType);
    }

    /**
     * 初始化
     */
    private void init(Context context, String dbName, int createMode, int connType) {
        this.context = context;
        // Any other createMode leaves sqLiteManager null, so the getConn call below throws
        // NullPointerException.
        switch (createMode) {
            case SQLITE_HELPER:
                sqLiteManager = new SQLiteHelp(context, dbName);
                break;
            case SQLITE_FILE:
                sqLiteManager = new SQLiteFile(context, dbName);
                break;
            default:
                break;
        }
        this.conn = getConn(connType);
        // Kept so resetDBFile can reopen with the same type.
        this.connType = connType;
    }

    public SQLiteDatabase getConn(int connType) {
        return sqLiteManager.getConn(connType);
    }

    public void deleteDB() {
        this.sqLiteManager.deleteDB();
    }

    public void execSQL(String sql) {
        this.conn.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return this.conn.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return this.conn.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return this.conn.update(table, values, whereClause, whereArgs);
    }

    @Deprecated
    public int delete(String table, String whereClause, String[] whereArgs) {
        return this.conn.delete(table, whereClause, whereArgs);
    }

    public void close() {
        if (this.conn != null && this.conn.isOpen()) {
            this.conn.close();
            this.conn = null;
        }
        this.sqLiteManager.close();
    }

    public void resetDBFile() {
        this.sqLiteManager.resetDBFile();
        // The manager has deleted or replaced the file, so the cached connection is fetched again.
        // With SQLiteHelp and a read or write type this reopens the database and runs its creation
        // scripts; other types give null.
        this.conn = getConn(this.connType);
    }
}
