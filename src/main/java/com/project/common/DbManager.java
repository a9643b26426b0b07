/*
 * Opens the app's single SQLite database, which holds a Server table, after first moving older
 * copies of that file to where the current build keeps it. getInstance picks a branch with a build
 * selector and asks doesDatabaseExist about each older file. For each one found, it calls one of
 * the ExportDBfile routines, which stream that file into the target .db3 and then delete the
 * source. Only after that does it build the helper and open the database writable, which runs
 * onCreate for a new file or onUpgrade for one below version 5. The helper and the open handle are
 * static, so every caller shares one connection.
 */
package com.project.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbManager extends SQLiteOpenHelper {
	
	/**
	 * Shared singleton; stays null until the first getInstance call reaches one of the constructor
	 * calls in its switch.
	 */
	private static DbManager _dbManager = null;
	/**
	 * Writable handle opened once at the end of getInstance and handed out by getDatabase; it is
	 * null before that open.
	 */
	private static SQLiteDatabase _db = null;
	
	// sqlite3를 일부러 처음에 체크하기 때문에 추가
	private static boolean m_db_exists_check = false;

	/**
	 * Passes name, factory and version straight to SQLiteOpenHelper, which only records them;
	 * getInstance passes a full external-storage path as the name and always version 5.
	 */
	public DbManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	// singleton으로 해당 데이터베이스가 이미 있을경우 리턴, 아니면 생성
	public static final DbManager getInstance(Context context) {
		// Only the first call migrates files and opens the database; later calls return the cached
		// helper and ignore their context argument.
		if (_dbManager == null) {
			// The cast requires a ContextWrapper, such as an Activity or Application; any other
			// Context throws ClassCastException here.
			ContextWrapper cwrap = (ContextWrapper) context;

			// 빌드된 클라이언트 종류에 따라 경로 선택
			switch(10)
			{
			// The switch is on the constant 10, so only the case 10 branch runs. Each case pairs
			// an older file in the app-private databases folder, and an older external data.db,
			// with that build's own .db3 target.
			case 2:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.auratec.viewer/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Aura CMS/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/Aura CMS/data.db3", null, 5);
				break;
				
			case 13:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.crcsolutions.Infusionlive/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
				// Cases 13, 14 and 16 also pull in a data.db3 from another folder through
				// ExportDBfile3, before the data.db rename, so a data.db found afterwards still
				// has the last word on the target.
				if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3"))
				{//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile3(context);
				}
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/INFUSION HD/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/INFUSION HD/data.db3", null, 5);
				break;
				
		    case 4:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.omnivision.dvrviewer/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/OMNIVISION/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/OMNIVISION/data.db3", null, 5);
		        break;
		        
		    case 8:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.genie.HybridDVRManager/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Hybrid DVR Manager/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/Hybrid DVR Manager/data.db3", null, 5);
		        break;
		    
		    case 12:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.secutronix.viewer911/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/911 VIEWER/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/911 VIEWER/data.db3", null, 5);
		        break;
		        
		    case 11:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.secutronix.cjcctv/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/CJ CCTV/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/CJ CCTV/data.db3", null, 5);
		        break;
			
		    case 10:
		        // Step one: a database left in the app-private folder under the file name data is
		        // copied to this build's external data.db3 and then deleted.
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.secutronix.tronview/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        // Step two runs after step one and writes the same data.db3, so when both older
		        // files exist the external data.db replaces what step one just copied.
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/TRONVIEW/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				// Unlike the other cases, this target path is built from
				// getExternalStorageDirectory rather than a fixed mount path; nothing is opened
				// until the end of getInstance.
				_dbManager = new DbManager(context, Environment.getExternalStorageDirectory() + "/TRONVIEW/data.db3", null, 5);
				break;
				
			case 9:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.tvlogic.eyeon/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/EYE-ON/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/EYE-ON/data.db3", null, 5);
		        break;
		        
			case 15:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.rncnetwork.hcncctv/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Hyundai HCN CCTV/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/Hyundai HCN CCTV/data.db3", null, 5);
				// This existence check comes after construction but before the open at the end,
				// since the helper does not create the file until then; a file already present
				// sets the flag so onCreate leaves its contents alone.
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/Hyundai HCN CCTV/data.db3"))
				{
					m_db_exists_check = true;
				}

				break;

			case 5:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.cctvstar/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/TrueTouch/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/TrueTouch/data.db3", null, 5);
				break;
	
			case 14:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.nuvico.easynet2/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
				if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3"))
				{//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile3(context);
				}
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/EasyNetHD2/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/EasyNetHD2/data.db3", null, 5);
				break;
			case 16:
				if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.neolink.hdmobile/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
				if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3"))
				{//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile3(context);
				}
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/HD Mobile/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/HD Mobile/data.db3", null, 5);
		        break;
            case 17:
                if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.rncnetwork.tbroadsecurity/databases/data"))
                {//기존의경로 db파일 읽기
                    System.out.println("있네요.");
                    ExportDBfile1(context);
                }

                if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/TBROAD Security/data.db3"))
                {//기존의경로 db파일 읽기
                    System.out.println("있네요.");
                    ExportDBfile3(context);
                }

                if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/TBROAD Security/data.db"))
                {//새 경로 db파일 읽기, 이름 변경
                    System.out.println("있네요.");
                    ExportDBfile2(context);
                }
                _dbManager = new DbManager(context, "/mnt/sdcard/TBROAD Security/data.db3", null, 5);
                break;
                
		    case 7:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.rncnetwork.mrpatrol/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/Mr.Patrol/data.db3", null, 5);
				if(doesDatabaseExist(cwrap, "/mnt/sdcard/Mr.Patrol/data.db3"))
				{
					m_db_exists_check = true;
				}

				break;

		    // Reached by any selector without its own case; it runs the same migration as case 7
		    // but never sets m_db_exists_check.
		    default:
		        if(doesDatabaseExist(cwrap, Environment.getDataDirectory() + "/data/com.rncnetwork.mrpatrol/databases/data"))
			    {//기존의경로 db파일 읽기
			    	System.out.println("있네요.");
			    	ExportDBfile1(context);
			    }
		        if(doesDatabaseExist(cwrap, Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db"))
			    {//새 경로 db파일 읽기, 이름 변경
			    	System.out.println("있네요.");
			    	ExportDBfile2(context);
			    }
				_dbManager = new DbManager(context, "/mnt/sdcard/Mr.Patrol/data.db3", null, 5);
				break;
			}	
		
			// Opening here creates the file if needed and calls onCreate, or calls onUpgrade when
			// the stored version is below 5.
			if (_dbManager != null)
				_db = _dbManager.getWritableDatabase();
		}
		return _dbManager;
	}
	
	// db rescource 직접 참조하기위해
	public SQLiteDatabase getDatabase() {
		// Returns the handle opened by getInstance. Because it is static, every instance returns
		// the same one, and it is null if getInstance has not yet run.
		return _db;
	}

	/**
	 * Uses the plain name data, which SQLiteOpenHelper places in the app's own databases folder.
	 * This is the same file name that ExportDBfile1 looks for as the older database.
	 */
	DbManager(Context context) {
		// data 데이터베이스 생성
		super(context, "data", null, 5);
	}
	
	/**
	 * SQLiteOpenHelper calls this only for a file with version 0, i.e. a freshly created one. It
	 * creates the Server table with every column through EventRecordData, so a new file needs no
	 * upgrade step afterwards.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if(!m_db_exists_check) {
			// Name is the primary key, so two servers cannot share a name. Columns declare only
			// NOT NULL and no type, so SQLite keeps whatever value type an insert supplies.
			db.execSQL("CREATE TABLE Server (Name NOT NULL PRIMARY KEY, Host NOT NULL, Port NOT NULL, User, Pass, Type NOT NULL, AutoLogin NOT NULL, FrameSkip NOT NULL, Division1HighQuality NOT NULL, EventRecordData NOT NULL);");
		} 
		else {
			db.setVersion(5);
		}
	}

	/**
	 * Called during getWritableDatabase when the file's version is below 5. Each branch adds
	 * exactly the columns missing at that version, so a single call brings versions 1 to 4
	 * straight to 5.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("old version = " + oldVersion + " new Version = "
				+ newVersion);
		// Worked example: a file at version 2 already has AutoLogin, so it gets FrameSkip,
		// Division1HighQuality and EventRecordData. The first two default to 1 and the last to 0.
		if (oldVersion == 1) {
			db.execSQL("ALTER TABLE Server ADD COLUMN AutoLogin INTEGER DEFAULT 1;");
			db.execSQL("ALTER TABLE Server ADD COLUMN FrameSkip INTEGER DEFAULT 1;");
			db.execSQL("ALTER TABLE Server ADD COLUMN Division1HighQuality INTEGER DEFAULT 1;");
			db.execSQL("ALTER TABLE Server ADD COLUMN EventRecordData INTEGER DEFAULT 0;");
		} else if (oldVersion == 2) {
			db.execSQL("ALTER TABLE Server ADD COLUMN FrameSkip INTEGER DEFAULT 1;");
			db.execSQL("ALTER TABLE Server ADD COLUMN Division1HighQuality INTEGER DEFAULT 1;");
			db.execSQL("ALTER TABLE Server ADD COLUMN EventRecordData INTEGER DEFAULT 0;");
		} else if (oldVersion == 3) {
			db.execSQL("ALTER TABLE Server ADD COLUMN Division1HighQuality INTEGER DEFAULT 1;");
			db.execSQL("ALTER TABLE Server ADD COLUMN EventRecordData INTEGER DEFAULT 0;");
		} else if (oldVersion == 4) {
			// Version 4 lacks only EventRecordData; an oldVersion outside 1 to 4 matches no branch
			// and alters nothing.
			db.execSQL("ALTER TABLE Server ADD COLUMN EventRecordData INTEGER DEFAULT 0;");
		}
	}
	
	//데이터베이스 파일 유무 확인
	private static boolean doesDatabaseExist(ContextWrapper context, String dbName) {
	    // Callers pass full paths, and only existence is tested, so an empty or unreadable file
	    // still counts as present.
	    File dbFile = context.getDatabasePath(dbName);
	    return dbFile.exists();
	}
	
	//데이터베이스 파일읽기1
	private static void ExportDBfile1(Context context) {
	    // Moves the older database from the app-private folder to the build's external .db3. It
	    // picks both paths with the same constant selector as getInstance, copies the file byte
	    // for byte, then deletes the source. The context argument is not read.
	    File directory;
	    File dbfile;
 
	    String state = Environment.getExternalStorageState();	//SDcard상태 파악
	    // Nothing is copied unless external storage is mounted; getInstance still goes on to open
	    // the target either way.
	    if(Environment.MEDIA_MOUNTED.equals(state))
	    {
	    	// The case labels here must match getInstance's, or the existence check there and the
	    	// copy here would look at different files.
	    	switch(10)
	    	{
	    		case 7:
	    	    default:
	    	    	directory = new File("" + Environment.getDataDirectory() + "/data/com.rncnetwork.mrpatrol/databases/data");
	    	    	dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3");
	    	        break;
	    	        
	    	    case 2:
	    	    	directory = new File("" + Environment.getDataDirectory() + "/data/com.auratec.viewer/databases/data");
	    	    	dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Aura CMS/data.db3");
	    	        break;
	    	        
	    	    case 4:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.omnivision.dvrviewer/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/OMNIVISION/data.db3");
	    	        break;
	    	        
	    	    case 8:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.genie.HybridDVRManager/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Hybrid DVR Manager/data.db3");
	    	        break;

	    	    case 12:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.secutronix.viewer911/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/911 VIEWER/data.db3");
	    	        break;
	    	        
	    	    case 11:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.secutronix.cjcctv/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/CJ CCTV/data.db3");
	    	    	 break;

	    	    case 10:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.secutronix.tronview/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/TRONVIEW/data.db3");
	    	        break;

	    	    case 9:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.tvlogic.eyeon/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/EYE-ON/data.db3");
	    	        break;

	    	    case 15:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.rncnetwork.hcncctv/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Hyundai HCN CCTV/data.db3");
	    	        break;

	    	    case 5:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.cctvstar/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/TrueTouch/data.db3");
	    	        break;
	    	        
	    	    case 13:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.crcsolutions.Infusionlive/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/INFUSION HD/data.db3");
	    	        break;
	    	        
	    	    case 14:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.nuvico.easynet2/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/EasyNetHD2/data.db3");
	    	        break;
	    	    case 16:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.neolink.hdmobile/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/HD Mobile/data.db3");
	    	        break;
	    	     
	    	    case 17:
	    	   		directory = new File("" + Environment.getDataDirectory() + "/data/com.rncnetwork.tbroadsecurity/databases/data");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/TBROAD Security/data.db3");
	    	        break;
	    	}
	       
	        // A missing source makes the call do nothing and leaves the target untouched.
	        if(directory.exists())
	        {
		        try{
		        	InputStream in = new FileInputStream(directory);
		        	BufferedInputStream bi = new BufferedInputStream(in );
		        	
		        	// The target is removed and recreated so the copy starts from an empty file,
		        	// and no bytes of an older database survive past the new end.
		        	if(dbfile.exists())//해당 파일이 이미 있다면 지우고 다시 만들어라
		        	{
		                dbfile.delete();
		                dbfile.createNewFile();
		        	}
		        	else//해당 파일이 이미 없다면 만들어라
		        	{
		        		dbfile.createNewFile();
		        	}
		 
		            FileOutputStream out = new FileOutputStream(dbfile);
		            BufferedOutputStream bo = new BufferedOutputStream(out);
		            
		            // Copies in 1024-byte chunks, writing only the count actually read. For
		            // example, a 2500-byte file goes out as 1024, 1024 and 452 bytes before read
		            // returns -1.
		            byte[] buffer = new byte[1024];
		            int length;
		            while ((length = bi.read(buffer, 0, 1024)) != -1){
		                bo.write(buffer,0,length);
		            }
		            
		            // Buffered bytes are flushed before the streams close, so the target is
		            // complete before the source is removed.
		            bo.flush();
		            out.close();
		            bo.close();
		            bi.close();
		            
		            // The source is deleted only after a full copy. An IOException jumps past this
		            // to the catch, so the source survives and the move is tried again the next
		            // time getInstance runs with no cached helper.
		            directory.delete();
		        }catch(IOException e) {
		            // Failures are only printed; getInstance carries on and opens whatever the
		            // target holds.
		            e.printStackTrace();
		        }
	        }
	    }
	}
	
	//데이터베이스 파일읽기2
	private static void ExportDBfile2(Context context) {
	    // Renames the older external data.db to data.db3 in the same folder by copy and delete. It
	    // uses the same mount check, chunked copy and delete-after-success steps as ExportDBfile1.
	    File directory;
	    File dbfile;
	 
	    String state = Environment.getExternalStorageState();	//SDcard상태 파악
	    if(Environment.MEDIA_MOUNTED.equals(state))
	    {
	    	// Cases 7 and default share the same paths; the constant selects case 10.
	    	switch(10)
	    	{
	    		case 7:
	        	default:
	        		directory = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3");
	    	        break;
	    	        
	    	    case 2:
		        	directory = new File("" + Environment.getExternalStorageDirectory() + "/Aura CMS/data.db");
		    	   	dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Aura CMS/data.db3");
		            break;
	    	        
	    	    case 4:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/OMNIVISION/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/OMNIVISION/data.db3");
	    	        break;
	    	        
	    	    case 8:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/Hybrid DVR Manager/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Hybrid DVR Manager/data.db3");
	    	        break;

	    	    case 12:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/911 VIEWER/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/911 VIEWER/data.db3");
	    	        break;
	    	        
	    	    case 11:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/CJ CCTV/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/CJ CCTV/data.db3");
	    	    	 break;

	    	    case 10:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/TRONVIEW/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/TRONVIEW/data.db3");
	    	        break;

	    	    case 9:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/EYE-ON/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/EYE-ON/data.db3");
	    	        break;

	    	    case 15:
	    	   		directory = new File("" + Environment.getExternalStorageDirectory() + "/Hyundai HCN CCTV/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Hyundai HCN CCTV/data.db3");
	    	        break;

	    	    case 5:
	    	   		directory = new File("" + Environment.getExternalStorageDirectory() + "/TrueTouch/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/TrueTouch/data.db3");
	    	        break;
	    	        
	    	    case 13:
	    	   		directory = new File("" + Environment.getExternalStorageDirectory() + "/INFUSION HD/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/INFUSION HD/data.db3");
	    	        break;

	    	    case 14:
	    	   		directory = new File("" + Environment.getExternalStorageDirectory() + "/EasyNetHD2/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/EasyNetHD2/data.db3");
	    	        break;
	    	    case 16:
	    	   		directory = new File("" + Environment.getExternalStorageDirectory() + "/HD Mobile/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/HD Mobile/data.db3");
	    	        break;
	    	        
	    	    case 17:
	    	   		directory = new File("" + Environment.getExternalStorageDirectory() + "/TBROAD Security/data.db");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/TBROAD Security/data.db3");
	    	        break;
	    	}	
	       
	        // Skipped when no data.db exists, so a later start with only data.db3 present leaves
	        // it as is.
	        if(directory.exists())
	        {
		        try{
		        	InputStream in = new FileInputStream(directory);
		        	BufferedInputStream bi = new BufferedInputStream(in );
		        	
		        	if(dbfile.exists())//해당 파일이 이미 있다면 지우고 다시 만들어라
		        	{
		                dbfile.delete();
		                dbfile.createNewFile();
		        	}
		        	else//해당 파일이 이미 없다면 만들어라
		        	{
		        		dbfile.createNewFile();
		        	}
		 
		            FileOutputStream out = new FileOutputStream(dbfile);
		            BufferedOutputStream bo = new BufferedOutputStream(out);
		            
		            byte[] buffer = new byte[1024];
		            int length;
		            while ((length = bi.read(buffer, 0, 1024)) != -1){
		                bo.write(buffer,0,length);
		            }
		            
		            bo.flush();
		            out.close();
		            bo.close();
		            bi.close();
		            
		            // Deleting data.db afterwards keeps getInstance from repeating this copy over
		            // newer data in data.db3 on a later start.
		            directory.delete();
		        }catch(IOException e) {
		            e.printStackTrace();
		        }
	        }
	    }
	}

	//데이터베이스 파일읽기3
	private static void ExportDBfile3(Context context) {
	    // Takes over a data.db3 kept in another build's external folder and copies it into this
	    // build's folder. getInstance calls it only in cases 13, 14 and 16, between the
	    // private-folder copy and the data.db rename.
	    File directory;
	    File dbfile;
 
	    String state = Environment.getExternalStorageState();	//SDcard상태 파악
	    if(Environment.MEDIA_MOUNTED.equals(state))
	    {
	    	// Every case reads the same shared data.db3 as its source; only the target differs by
	    	// case.
	    	switch(10)
	    	{
	    	    case 13:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/INFUSION HD/data.db3");
	    	        break;
	    	        
	    	    case 14:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/EasyNetHD2/data.db3");
	    	        break;
	    	    case 16:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/HD Mobile/data.db3");
	    	        break;
	    	        
	    	    default:
	    	    	directory = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3");
	    	   		dbfile = new File("" + Environment.getExternalStorageDirectory() + "/Mr.Patrol/data.db3");
	    	        break;
	    	}
	       
	        if(directory.exists())
	        {
		        try{
		        	// The source stream is opened before the target is deleted and recreated, so a
		        	// missing source stops the routine before the target is touched.
		        	InputStream in = new FileInputStream(directory);
		        	BufferedInputStream bi = new BufferedInputStream(in );
		        	
		        	if(dbfile.exists())//해당 파일이 이미 있다면 지우고 다시 만들어라
		        	{
		                dbfile.delete();
		                dbfile.createNewFile();
		        	}
		        	else//해당 파일이 이미 없다면 만들어라
		        	{
		        		dbfile.createNewFile();
		        	}
		 
		            FileOutputStream out = new FileOutputStream(dbfile);
		            BufferedOutputStream bo = new BufferedOutputStream(out);
		            
		            byte[] buffer = new byte[1024];
		            int length;
		            // Same 1024-byte chunk loop as the other copy routines. A zero-length source
		            // makes read return -1 at once, leaving an empty target, and the source is
		            // still deleted.
		            while ((length = bi.read(buffer, 0, 1024)) != -1){
		                bo.write(buffer,0,length);
		            }
		            
		            bo.flush();
		            out.close();
		            bo.close();
		            bi.close();
		            
		            // Once this delete runs, getInstance's check for the shared data.db3 fails on
		            // later starts, so the takeover happens only once.
		            directory.delete();
		        }catch(IOException e) {
		            e.printStackTrace();
		        }
	        }
	    }
	}
}
