/*
 * The storage strategy DBManager picks by type, implemented by SQLiteHelp and SQLiteFile.
 */
package com.belvodex.hmp_tools.tools.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite文件管理接口
 */
public interface SQLiteManager {
    void deleteDB();

    void close();

    SQLiteDatabase getConn(int type);

    void resetDBFile();

    void createDB(String dbFilePath);
}
