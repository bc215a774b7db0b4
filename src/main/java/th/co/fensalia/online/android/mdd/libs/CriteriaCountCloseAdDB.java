/*
 * Maps close-count records to rows of one table holding a phone number, a last-updated date string
 * and a count, using the generic ICriteriaDB helpers. Update and delete match rows by the phone
 * number column, and lookups go through findObjByColumn on that same column. Values are passed as
 * strings, with the count turned into text by String.valueOf.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public class CriteriaCountCloseAdDB extends ICriteriaDB<ModelDBCountCloseAd> {

	public static final String TABLE_NAME = "tbl_countCloseAd";

	public static final String COLUMN_TEL_NO = "telNo";
	public static final String COLUMN_LAST_UPDATED = "lastUpdated";
	public static final String COLUMN_COUNT_AD = "countAd";
	

	public CriteriaCountCloseAdDB(Context context, boolean writeable) {
		super(context, writeable);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {
				COLUMN_TEL_NO,
				COLUMN_LAST_UPDATED,
				COLUMN_COUNT_AD
		};
	}

	@Override
	public long insert(ModelDBCountCloseAd t) {
		// Returns 0 for a null record or when insertData throws.
		long result = 0;
		try {
			if (t != null) {
				result = insertData(getTableName(), getColumnForInsert(),
						getValuesForInsert(t));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public long update(ModelDBCountCloseAd t) {
		long result = 0;
		try {
			// Writes all three columns, the phone number included, to each row whose phone number
			// matches the record's.
			result = updateData(getTableName(), getColumnForUpdate(),
					getValuesForUpdate(t),
					COLUMN_TEL_NO+"=?", new String[] {t.getTelNo()});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public long update(List<ModelDBCountCloseAd> ts) {
		// The list form does nothing and returns 0.
		return 0;
	}

	private String[] getColumnForUpdate() {
		return new String[] {
			COLUMN_TEL_NO,
			COLUMN_LAST_UPDATED,
			COLUMN_COUNT_AD
		};
	}

	@Override
	public long delete(ModelDBCountCloseAd t) {
		// There is no try block here, unlike insert and update; the AdManager callers catch
		// exceptions themselves.
		return deleteData(getTableName(), COLUMN_TEL_NO+"=?", 
				new String[]{ t.getTelNo()});
	}

	@Override
	public ModelDBCountCloseAd getObject(Cursor cursor) {
		ModelDBCountCloseAd mCountCloseAd = null;
		// A null cursor gives null. A missing column or a read error stops the copying, leaves the
		// fields not yet read unset, and still returns the partly filled record.
		if (cursor == null) {
			mCountCloseAd = null;
		} else {
			mCountCloseAd = new ModelDBCountCloseAd();
			
			try {
				mCountCloseAd.setTelNo(cursor.getString(cursor.getColumnIndex(COLUMN_TEL_NO)));
				mCountCloseAd.setLastUpdated(cursor.getString(cursor.getColumnIndex(COLUMN_LAST_UPDATED)));
				mCountCloseAd.setCountClose(cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_AD)));
			} catch (Exception e) { }
			
		}
		return mCountCloseAd;
	}

	@Override
	protected String[] getValuesForInsert(ModelDBCountCloseAd t) {
		return new String[] {
			t.getTelNo(),
			t.getLastUpdated(),
			String.valueOf(t.getCountClose())
		};
	}

	@Override
	protected String[] getValuesForUpdate(ModelDBCountCloseAd t) {
		return new String[] {
			t.getTelNo(),
			t.getLastUpdated(),
			String.valueOf(t.getCountClose())
		};
	}

	@Override
	protected String[] getColumnForInsert() {
		return new String[] {
			COLUMN_TEL_NO,
			COLUMN_LAST_UPDATED,
			COLUMN_COUNT_AD
		};
	}
	
	public ModelDBCountCloseAd findObjByTelNo(String telNo) {
		ModelDBCountCloseAd mDB = null;
		try {
			// Null is returned, and the message logged, when findObjByColumn throws.
			mDB = findObjByColumn(new String[] {COLUMN_TEL_NO}, 
					new String[] {telNo});
		} catch (Exception ex) {
			LogManager.e(getClass(), ex.getMessage());
			ex.printStackTrace();
		}
		return mDB;
	}

}
