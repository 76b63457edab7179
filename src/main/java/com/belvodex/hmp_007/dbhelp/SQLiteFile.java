/*
 * SQLiteManager that keeps the database as a plain file seeded from a bundled asset. The
 * constructor reads the storage flag and opens the file at once. If the file is absent it is first
 * filled by copying the asset, so the database starts with the asset's tables and rows. A single
 * connection is held and handed out for every request. resetDBFile deletes the file, closes the
 * connection and recreates the database from the asset.
 */
package com.belvodex.hmp_007.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvodex.hmp_007.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SQLiteDatabaseFile
 */

public class SQLiteFile implements SQLiteManager {
    private Context context;
    private SQLiteDatabase conn;
    private boolean isSD = false;
    private String dbName;

    public SQLiteFile(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        this.isSD = context.getResources().getBoolean(R.bool.db_save_sdcard);
        createDB(dbName);
    }

    @Override
    public synchronized void createDB(String dbName) {
        File dbFile = null;
        // On external storage the file lives in the sync database directory from pathDir, which
        // also creates that directory; otherwise it lives under the app's internal files
        // directory.
        if (this.isSD) {
            String dirPath = FileUtils.pathDir(this.context, R.string.sync_database_dir);
            dbFile = new File(dirPath, dbName);
        } else {
            dbFile = this.context.getFileStreamPath(dbName);
        }
        boolean isExist = dbFile.exists();
        // Copying only when the file is absent keeps existing data across launches; resetDBFile
        // relies on this by deleting the file first.
        if (!isExist) {
            createFile(dbFile);
        }
        this.conn = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
    }

    /**
     * 从 assets 复制初始数据库文件
     */
    private void createFile(File file) {
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            is = this.context.getAssets().open("hlmip.sqlite3");
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int length = -1;
            // Copies in 1024-byte chunks; read returns -1 at the end of the asset.
            while ((length = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            // A partly written file is removed, so the next createDB copies again instead of
            // opening a truncated database; the error is rethrown unchecked.
            file.delete();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            file.delete();
            throw new IllegalStateException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void deleteDB() {
        if (this.isSD) {
            String dirPath = FileUtils.pathDir(this.context, R.string.sync_database_dir);
            File dbFile = new File(dirPath, this.dbName);
            dbFile.delete();
        } else {
            this.context.deleteFile(this.dbName);
        }
    }

    @Override
    public void close() {
        if (this.conn != null && this.conn.isOpen()) {
            this.conn.close();
            this.conn = null;
        }
    }

    @Override
    public SQLiteDatabase getConn(int connType) {
        // connType is ignored; after close this is null until createDB runs again.
        return this.conn;
    }

    @Override
    public void resetDBFile() {
        deleteDB();
        close();
        createDB(this.dbName);
    }
}
