/*
 * Opens a greenDAO database by file name and keeps the master and session objects that other code
 * uses to reach its tables. Call open before reading daoMaster, daoSession or path, because all
 * three are null until then. Schema upgrades go through DbOpenHelper, which logs the version
 * change before passing the call to the greenDAO helper.
 */
package app.transfer.database;

import android.content.Context;
import android.util.Log;

import com.quavetia.app.transfer.db.entity.DaoMaster;
import com.quavetia.app.transfer.db.entity.DaoSession;

import java.util.Locale;
import org.greenrobot.greendao.database.Database;

public class DBCenter {
	public String dbName = null;
	public DaoMaster daoMaster;
	public DaoSession daoSession;
	/** The database file, set by open. */
	public String path;

	/**
	 * Opens the database file name in the app's database folder, creating its tables the first
	 * time.
	 */
	public void open(Context context, String name) {
		dbName = name;
		path = context.getDatabasePath(name).getPath();
		// getWritableDb opens or creates the file at this point, so open does disk work on the
		// calling thread.
		daoMaster = new DaoMaster(new DbOpenHelper(context, name).getWritableDb());
		daoSession = daoMaster.newSession();
	}
	
	public static class DbOpenHelper extends DaoMaster.OpenHelper {
		private DbOpenHelper(Context context, String name) {
			super(context, name);
		}
		
		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			String upLog = String
			  .format(Locale.CHINA, "Upgrading schema from version %d to %d ", oldVersion, newVersion);
			Log.d("DBCenter", upLog);
			super.onUpgrade(db, oldVersion, newVersion);
		}
	}
}
