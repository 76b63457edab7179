/*
 * Manages the database through SQLiteOpenHelper at version 1 and builds the schema from the
 * db_scripts string array on first creation. getConn opens the database readable or writable
 * according to the requested resource id. resetDBFile closes and then deletes the database, so the
 * next getConn recreates it through onCreate.
 */
package com.belvodex.hmp_tools.tools.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvodex.R;

/**
 * SQLiteOpenHelper 管理方式实现类<br>
 */
public class SQLiteHelp extends SQLiteOpenHelper implements SQLiteManager {

    private SQLiteDatabase conn;
    private Context context;
    private String dbName;
    private final static int version = 1;

    public SQLiteHelp(Context context, String dbName) {
        super(context, dbName, null, version);
        this.context = context;
        this.dbName = dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Each array entry goes to its own execSQL call in array order, so each entry must be one
        // statement. Later entries may use tables made by earlier ones.
        String[] scripts = context.getResources().getStringArray(R.array.db_scripts);
        for (String s : scripts) {
            sqLiteDatabase.execSQL(s);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    @Override
    public void deleteDB(){
        context.deleteDatabase(dbName);
    }

    @Override
    public void close() {
        if(conn!=null)
            if(conn.isOpen()){
                conn.close();
                conn = null;
            }
            super.close();
    }

    @Override
    public void resetDBFile() {
        // Closes the open database and deletes the file; the next getConn recreates it through onCreate.
        close();
        deleteDB();
    }


    @Override
    public SQLiteDatabase getConn(int type) {
        // Any id other than the read or write type returns null, including the file type that
        // DBManager passes by default.
        if (type == R.id.db_conn_type_read) {
            return getReadableDatabase();
        } else if (type == R.id.db_conn_type_write) {
            return getWritableDatabase();
        }
        return null;
    }

    @Override
    public void createDB(String dbFilePath){
        // 数据库由SQLiteOpenHelper负责创建
    }
}
