package com.tt.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.tt.android.util.TTLogUtil;

import java.io.File;

/**
 * Opens the named database through SQLiteOpenHelper. When built with a table list, it runs those
 * statements once on first creation.
 */
public class TTDBHelper extends SQLiteOpenHelper {
	public static final String DB_DIR = Environment.getExternalStorageDirectory().getPath() 
            + File.separator
            + "TTDbData" 
            + File.separator 
            +  TTDBHelper.class.getPackage().getName();

	private static final int VERSION = 1 ;
	static
	{
		// This blocks the thread that first loads the class until external storage is mounted,
		// checking every 500 ms for at most 3 s. A timeout or an interrupt stops the wait early,
		// so the directory may be created while storage is still unavailable.
		int waits = 0;
		while (! Environment.getExternalStorageState().equals
				(Environment.MEDIA_MOUNTED) && waits++ < 6) 
        {// 等待外部储存可用
        	try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
        }
		final File dir = new File(DB_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
	}
	/**
	 * Holds the CREATE statements run by onCreate. It stays null for the constructors that take no
	 * table list.
	 */
	private String[] tables = null ;

	public TTDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }
	public TTDBHelper(Context context, String name,
            int version) {
        super(context, name, null, version);
    }
	public TTDBHelper(Context context, String name,String[] tables) {
        super(context, name, null, VERSION);
        this.tables = tables;
    }
	public TTDBHelper(Context context, String name,String[] tables,int version) {
        super(context, name, null, version);
        this.tables = tables;
    }
	
	/**
	 * Runs each statement in order, and only when the file is new. Tables added to the list later
	 * never get created on existing databases.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	    if(this.tables != null && this.tables.length > 0){
	        for(int i = 0; i < this.tables.length; i++){
	            db.execSQL(this.tables[i]);
	        }
	    }
	}

	 
	/**
	 * Only logs the two versions. Raising the version changes no schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		TTLogUtil.i("老版本:" + oldVersion + "新版本:" + newVersion);
	}
}
