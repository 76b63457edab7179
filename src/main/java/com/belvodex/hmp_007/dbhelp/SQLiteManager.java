/*
 * Storage contract shared by the helper-based and file-based database backends used by DBManager.
 */
package com.belvodex.hmp_007.dbhelp;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库接口
 */

public interface SQLiteManager {
    void createDB(String dbName);

    void deleteDB();

    void close();

    SQLiteDatabase getConn(int connType);

    void resetDBFile();
}
