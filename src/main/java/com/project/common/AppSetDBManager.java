/*
 * Singleton SQLiteOpenHelper for the settings database that holds the AppSet table. getInstance
 * builds the helper once for a fixed file path. It records whether that file already existed and
 * opens it writable, keeping the handle in a static field that getDatabase returns. onCreate uses
 * the existence flag either to create the AppSet table or only to stamp version 1 on a file that
 * was already there.
 */
package com.project.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class AppSetDBManager extends SQLiteOpenHelper {
	private static AppSetDBManager _appsetDBManager;
	private static SQLiteDatabase _db;
	/**
	 * Set by getInstance before the database is opened, so onCreate can tell a file that existed
	 * beforehand from one the helper has just created.
	 */
	private static boolean m_db_exists_check = false;

    public AppSetDBManager(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The context must be a ContextWrapper, such as an Activity or Application, or the cast throws
     * ClassCastException. The switch value is the constant 10, so only that case runs. Every
     * branch has the same shape: build the helper on an external-storage path with version 1, and
     * set the flag if the file is present.
     */
    public static final AppSetDBManager getInstance(Context context) {
    	if (_appsetDBManager == null) {
    		ContextWrapper cwrap = (ContextWrapper)context;

			switch(10){
			case 17:		// for TBroad
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/TBROAD Security/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/TBROAD Security/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 16:		// for HD Mobile
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/HD Mobile/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/HD Mobile/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 15:		// for Hyundai HCN CCTV
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/Hyundai HCN CCTV/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/Hyundai HCN CCTV/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 14:		// for EasyNet HD2
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/EasyNetHD2/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/EasyNetHD2/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 13:		// for Infusion HD
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/INFUSION HD/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/INFUSION HD/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 12:		// for 911 Viewer
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/911 VIEWER/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/911 VIEWER/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 11:		// for CJ CCTV
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/CJ CCTV/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/CJ CCTV/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 10:		// for TronView
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/TRONVIEW/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/TRONVIEW/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 9:			// for Eye on
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/EYE-ON/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/EYE-ON/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 8:			//for Hybrid DVR Manager
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/Hybrid DVR Manager/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/Hybrid DVR Manager/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 7:			//for Mr.Patrol
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/Mr.Patrol/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/Mr.Patrol/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 5:			//for TrueTouch
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/TrueTouch/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/TrueTouch/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 4:			//for Omnivision
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/OMNIVISION/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/OMNIVISION/appset_data.db3"))
					m_db_exists_check = true;
				break;
			case 2:			//for Aura CMS
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/Aura CMS/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/Aura CMS/appset_data.db3"))
					m_db_exists_check = true;
				break;
			default:		// for Mr.Patrol
				_appsetDBManager = new AppSetDBManager(context, "/mnt/sdcard/Mr.Patrol/appset_data.db3", null, 1);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/Mr.Patrol/appset_data.db3"))
					m_db_exists_check = true;
				break;
			}
			
    		// getWritableDatabase is what triggers onCreate. Later calls skip this whole block and
    		// reuse the same helper and handle.
    		if (_appsetDBManager != null)
    			_db = _appsetDBManager.getWritableDatabase();
    	}
    	
    	return _appsetDBManager;
    }

    /**
     * Returns the static handle opened in getInstance; it is null until getInstance has run once.
     */
    public SQLiteDatabase getDatabase() {
    	return _db;
    }
    
    /**
     * A relative name, which SQLiteOpenHelper resolves inside the app's own database directory
     * instead of an external path.
     */
    AppSetDBManager(Context context) {
        super(context, "appset_data", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// SQLiteOpenHelper calls this when the stored version is 0. A new file gets the AppSet
    	// table, with only PosColor declared NOT NULL. A file that existed beforehand gets no
    	// table and only has its version set to 1, so onCreate is not called for it again.
    	if(!m_db_exists_check)
    		db.execSQL("CREATE TABLE AppSet (" +
    					"SetName, " +
    					"ChannelColor, " +
    					"PosColor NOT NULL" +
    					");");
    	else
    		db.setVersion(1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Only logs the two versions; the schema is never changed here.
    	System.out.println("old version = " + oldVersion + " new Version = " + newVersion);
    }
    
    private static boolean doesDatabaseExist(ContextWrapper context, String dbName) {
	    // Runs before the helper opens the file, because opening would create it and make every
	    // check true.
	    File dbFile = context.getDatabasePath(dbName);
	    return dbFile.exists();
	}
}
