/*
 * Opens and versions the app's SQLite database through SQLiteOpenHelper. Android calls onCreate
 * when the database file is first made and onUpgrade when DATABASE_VERSION is higher than the
 * stored version. onCreate builds one table of per-number counters.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "dbDtacMddEngine";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_COUNT_CLOSE_AD = "tbl_countCloseAd";
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogManager.d(getClass(), "onCreate Database");
		// telNo is the primary key, so a plain insert with an existing telNo fails, while SQLite
		// REPLACE overwrites that row.
		String CREATE_COUNT_CLOSE_AD =	"CREATE TABLE "	 + TABLE_COUNT_CLOSE_AD +
							" ("
						+	"telNo" + " TEXT PRIMARY KEY NOT NULL,"
						+	"lastUpdated" + " TEXT ,"
						+	"countAd" + " INTEGER"
						+	")";
			db.execSQL(CREATE_COUNT_CLOSE_AD);
					
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored row of this table and makes it anew.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNT_CLOSE_AD);
		onCreate(db);
	}
}
