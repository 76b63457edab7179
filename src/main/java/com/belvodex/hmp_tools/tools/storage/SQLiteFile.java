/*
 * Keeps a SQLite database as a file in a directory built by FileUtils.pathDir from a string
 * resource and the given path, and seeds it from an asset when the file is absent. The constructor
 * calls createDB, which copies the asset if needed and opens one handle. getConn returns that
 * handle. resetDBFile runs deleteDB, close and createDB in that order.
 */
package com.belvodex.hmp_tools.tools.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.belvodex.R;
import com.belvodex.hmp_tools.util.FileUtils;
import com.belvodex.hmp_tools.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SQLiteDatabase 管理方式实现类<br>
 */
public class SQLiteFile implements SQLiteManager {

    private Context context;
    private boolean isSD = false;
    private String assetFileName = "";
    private SQLiteDatabase sqLiteDatabase;
    private String dbName;
    private String dbFilePath = "";

    public SQLiteFile(Context context, String sqLiteFilePath, String dbName, String assetFileName) {
        this.context = context;
        this.dbFilePath = sqLiteFilePath;
        this.dbName = dbName;
        this.assetFileName = assetFileName;
        // isSD must be set before createDB runs, because createDB picks the external directory
        // only when it is true.
        isSD = true;
        createDB(dbName);
    }

    @Override
    public synchronized void createDB(String dbName) {
        File dbFile = null;
        String dirPath = "";
        if (isSD) {
            // 获取路径
            dirPath = FileUtils.pathDir(context, R.string.sync_database_dir, dbFilePath);
            // 创建文件夹
            FileUtils.createDir(dirPath);
            //文件
            dbFile = new File(dirPath, dbName);
        } else {
            dbFile = context.getFileStreamPath(dbName);
        }
        // The asset is copied only when the file is missing, so an existing file is opened as it
        // is.
        if(!dbFile.exists()){
            //若SD卡中数据库文件不存在，则删除原有的（避免出现只有一个库文件而丢失映射的Helper类的数据库）
            //然后从asset中复制新的到SD卡中的dirPath
            deleteDB();
            createFile(dbFile, assetFileName);
         }
        // 获取或新建数据库
        if (sqLiteDatabase == null) {
            // A handle is opened only when none is held, so close must null it before createDB can
            // open again.
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        }
    }

    private void createFile(File dbFile, String fileName) {
        InputStream in = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            // Any failure here is only printed, so createDB still goes on to open whatever bytes
            // were written.
            fos = new FileOutputStream(dbFile);
            in = context.getAssets().open(fileName);
            bis = new BufferedInputStream(in);
            // len holds the bytes actually read, so the last chunk writes only those bytes. For
            // example, a 2500-byte asset writes 1024, 1024, then 452.
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes files under the directory recursively, but only while external storage reports
     * MEDIA_MOUNTED. Directories are kept.
     */
    private void deleteDB(File file){
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if(!file.exists()){
               return;
            }
            if (file.isFile()){
                // A file named dbName is skipped here at any depth.
                if(!file.getName().equals(dbName)){
                    file.delete();
                }
            } else{
                File[] files = file.listFiles();
                for (File child : files){
                    deleteDB(child);
                }
            }
        }
    }
    @Override
    public void deleteDB(){
        if(isSD){
            String dirPath = FileUtils.pathDir(context, R.string.sync_database_dir,dbFilePath);
            File file = new File(dirPath) ;
            deleteDB(file);
            // Deletes the top-level database file that the recursive pass skipped, whatever the
            // storage state.
            new File(dirPath, dbName).delete();
        }
        else
             context.deleteFile(dbName);
    }

    @Override
    public void close() {
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
            sqLiteDatabase = null;
            Log.e(">>>>>>.", "close");
        }
    }

    @Override
    public SQLiteDatabase getConn(int type) {
        // The type argument is ignored. The result is null after close until createDB runs again.
        return sqLiteDatabase;
    }
    @Override
    public void resetDBFile() {
        // The dbName file is deleted too, so createDB copies the asset again.
        deleteDB();
        // close must come before createDB, because createDB opens a new handle only when the field
        // is null.
        close();
        createDB(dbName);
    }
}
