/*
 * Opens the sxd.db SQLite database at schema version 2 and creates its single appdownload table.
 * getInstance hands out one shared instance, which DownloadAppHandler uses. A version change drops
 * the table and recreates it empty, so every stored download record is lost.
 */
package com.bramerex.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bramerex.utility.GLog;

public class DownloadAppHelper extends SQLiteOpenHelper{

	private static final String DBNAME = "sxd.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which discards all existing rows.
	 */
	private static final int VERSION = 2;
	
	private final String TAG = "DownloadAppHelper";
	
	private static DownloadAppHelper mHelper = null;
	
	public  DownloadAppHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}
	
	/**
	 * Synchronized so two first calls cannot create two helpers; after that, the context argument
	 * is ignored.
	 */
	public static synchronized DownloadAppHelper getInstance(Context context){
		if(mHelper == null){
			mHelper = new DownloadAppHelper(context);
		}
		
		return mHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// totalBytes, curBytes and state default to 0 when an insert leaves them out.
		String sql = "CREATE TABLE appdownload ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "uid INTEGER DEFAULT -1000, "
					+ "appIconUrl TEXT, "
					+ "appName TEXT, "
					+ "packageName TEXT, "
					+ "appMain TEXT, "
					+ "appUrl TEXT, "
					+ "totalBytes INTEGER DEFAULT 0, "
					+ "curBytes INTEGER DEFAULT 0, "
					+ "state INTEGER DEFAULT 0); ";		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)  {
        // Drops and rebuilds instead of migrating, so all download rows are lost on any version
        // change.
        if (oldVersion != newVersion) {
        	GLog.i(TAG, "onUpgrade oldVersion = "+oldVersion+", newVersion = "+newVersion);
            db.execSQL("DROP TABLE IF EXISTS appdownload");
            // 创建新表
            onCreate(db);
        }
    }
		
}
