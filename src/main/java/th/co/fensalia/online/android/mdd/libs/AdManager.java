/*
 * Keeps one shared instance that tracks how often the ad was closed each day and whether it may
 * still be shown. The daily limit lives in shared preferences, together with the date it was
 * saved. The close count lives in a table row keyed by the phone number from MDDManagerAd.info,
 * read and written through CriteriaCountCloseAdDB. checkStartAd drops a count from an earlier day,
 * onCloseAd raises the count, and resetData wipes both stores. Days are compared as yyyyMMdd
 * strings in the default locale.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Manager to save ad status.
 * 
 */
class AdManager {

	/**
	 * Instance of this class (Singleton).
	 */
	private static AdManager instance;
	/**
	 * Context.
	 */
	private Context context;
	/**
	 * MDDAdView.
	 */
	private MDDAdView mddAdView;

	/**
	 * Preference file name and its two keys: the daily maximum and the yyyyMMdd date it was stored
	 * on.
	 */
	private final String PREFERENCE_CLOSE_AD = "preferenceMaxAd";
	private final String PREFERENCE_CLOSE_AD_MAX = "maxAd";
	private final String PREFERENCE_CLOSE_AD_TIME = "time";

	private AdManager() {

	}

	private Context getContext() {
		// Database helpers open with this context, or with null when no ad view is set;
		// preferences use the context field instead.
		return mddAdView != null ? mddAdView.getContext() : null;
	}

	/**
	 * Get the instance of this class(Singleton).
	 */
	public static AdManager getInstance(MDDAdView mddAdView) {
		// Each call replaces the ad view held by the shared instance, so every later call uses the
		// latest caller's view and context.
		if (instance == null) {
			instance = new AdManager();
		}
		instance.setMddAdView(mddAdView);
		return instance;
	}

	/**
	 * Get the instance of this class(Singleton).
	 */
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * Clear the instance of this class(Singleton).
	 */
	public static void clearInstance() {
		// The next getInstance call then builds a new instance with no ad view until one is set.
		instance = null;
	}

	public String getTelNo(){
		// When info has no number, "-" is used, so the count row is then stored and looked up
		// under "-".
		String telNo = "-";
		
		if(MDDManagerAd.info != null 
				&& MDDManagerAd.info.containsKey(AppConfig.SNUMB)) {
			telNo = String.valueOf(MDDManagerAd.info.get(AppConfig.SNUMB));
		}
		
		return telNo;
	}
	
	private ModelDBCountCloseAd getModelDBCountCloseAd() {
		ModelDBCountCloseAd mDBCc = null;
		String telNo = "-";
		CriteriaCountCloseAdDB ccDb = null;
		// Any failure here yields null, which callers treat as no record. The connection is closed
		// either way.
		try {
			if(MDDManagerAd.info != null 
					&& MDDManagerAd.info.containsKey(AppConfig.SNUMB)) {
				telNo = String.valueOf(MDDManagerAd.info.get(AppConfig.SNUMB));
			}
			
			ccDb = new CriteriaCountCloseAdDB(getContext(), true);
			LogManager.d(getClass(), "getModelDBCountCloseAd() > telNo : " + telNo);
			mDBCc = ccDb.findObjByTelNo(telNo);
		} catch (Exception e) {
		} finally {
			if(ccDb != null) {
				ccDb.closeConnection();
			}
		}
		return mDBCc;
	}
	
	/**
	 * Whether the ad may be shown at start. A record from an earlier day is
	 * deleted; false once today's close count reaches the maximum.
	 */
	public boolean checkStartAd() {
		// Worked: with a stored max of 3, today's row with count 3 gives false and count 2 gives
		// true. A row dated yesterday is deleted and true is returned. No row at all also gives
		// true.
		boolean isStartAd = true;
		
		ModelDBCountCloseAd mDBCc = getModelDBCountCloseAd();
		if(mDBCc != null) {
			String spTime = getUpdatedDate();
			String dbTime = mDBCc.getLastUpdated();
			// Today's date is compared with the row's lastUpdated, not with the date kept in
			// preferences.
			if(!spTime.equals(dbTime)) {
				CriteriaCountCloseAdDB ccDb = null;
				try {
					ccDb = new CriteriaCountCloseAdDB(getContext(), true);
					ccDb.delete(mDBCc);
				} catch (Exception e) {
				} finally {
					if(ccDb != null) {
						ccDb.closeConnection();
					}
				}
			} else {
				int maxAdClose = getMaxAdClose();
				// A max of 0, also what comes back when nothing is stored, means no limit.
				if (maxAdClose != 0 && mDBCc.getCountClose() >= maxAdClose) {
					isStartAd = false;
				}
			}
		}
		
		return isStartAd;
	}

	private void updateCloseAd() {
		LogManager.d(getClass(), "updateCloseAd()");
		ModelDBCountCloseAd mDBCc = getModelDBCountCloseAd();
		
		CriteriaCountCloseAdDB ccDb = null;
		try {
			ccDb = new CriteriaCountCloseAdDB(getContext(), true);
			if(mDBCc != null) {
				// An existing row has its count raised by one and is written back, matched by
				// phone number. A missing row is created with count 1, today's date and the
				// current number.
				mDBCc.setCountClose(mDBCc.getCountClose()+1);
				ccDb.update(mDBCc);
			} else {
				mDBCc = new ModelDBCountCloseAd();
				mDBCc.setCountClose(1);
				mDBCc.setLastUpdated(getUpdatedDate());
				mDBCc.setTelNo(getTelNo());
				ccDb.insert(mDBCc);
			} 
			LogManager.d(getClass(), "updateCloseAd() > count : " + mDBCc.getCountClose());
			
		} catch (Exception e) {
		} finally {
			if(ccDb != null) {
				ccDb.closeConnection();
			}
		}
	}
	
	/**
	 * Set MDDAdView.
	 * 
	 * @param mddAdView
	 */
	public void setMddAdView(MDDAdView mddAdView) {
		this.mddAdView = mddAdView;
		// The context is replaced only for a non-null view, so clearing the view keeps the
		// previous context for preferences.
		if (this.mddAdView != null) {
			this.context = this.mddAdView.getContext();
		}
	}

	/**
	 * Get MDDAdView
	 */
	public MDDAdView getMddAdView() {
		return mddAdView;
	}

	/**
	 * Set language on the MDDAdView.
	 * 
	 * @param lang
	 */
	public void setLanguage(String lang) {
		if (mddAdView != null) {
			mddAdView.setLanguage(lang);
		}
	}

	/**
	 * Save close ad status.
	 */
	public void onCloseAd() {
		LogManager.i(getClass(), "onCloseAd() dtac ads closing");
		updateCloseAd();
	}

	private String getUpdatedDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		return dateFormat.format(new Date());
	}

	private SharedPreferences getPreferences(String preferenceName) {
		SharedPreferences preferences = null;
		try {
			preferences = context.getSharedPreferences(preferenceName,
					Context.MODE_PRIVATE);
		} catch (Exception e) {
		}
		return preferences;
	}

	private SharedPreferences.Editor getPreferencesEditor(String preferenceName) {
		SharedPreferences.Editor editor = null;
		try {
			editor = getPreferences(preferenceName).edit();
		} catch (Exception e) {
		}
		return editor;
	}

	/**
	 * Get maximum number of close ad per day.
	 * 
	 * 0 means no limit.
	 */
	public int getMaxAdClosePerDay() {
		return getMaxAdClose();
	}

	public void setMaxAdClosePerDay(int maxAdClosePerDay) {
		saveMaxAdClose(maxAdClosePerDay);
	}

	// Saved only when the stored date is not today.
	private void saveMaxAdClose(int maxAdClosePerDay) {
		try {
			SharedPreferences spPreferences = getPreferences(PREFERENCE_CLOSE_AD);
			String updatedDate = spPreferences.getString(
					PREFERENCE_CLOSE_AD_TIME, "");
			// Worked: setting 5 and then 7 on the same day keeps 5. The first call on a later day
			// clears the file and stores the new value with that day's date.
			if (!getUpdatedDate().equals(updatedDate)) {
				SharedPreferences.Editor editor = getPreferencesEditor(PREFERENCE_CLOSE_AD);
				editor.clear();
				editor.putInt(PREFERENCE_CLOSE_AD_MAX, maxAdClosePerDay);
				editor.putString(PREFERENCE_CLOSE_AD_TIME, getUpdatedDate());
				editor.commit();
			}
		} catch (Exception e) {
		}
	}

	private int getMaxAdClose() {
		// Stays 0, meaning no limit, when nothing is stored or the preferences cannot be read.
		int maxAdClose = 0;
		try {
			SharedPreferences spPreferences = getPreferences(PREFERENCE_CLOSE_AD);
			maxAdClose = spPreferences.getInt(PREFERENCE_CLOSE_AD_MAX, 0);
			LogManager.d(
				getClass(), 
				"getMaxAdClose() : maxAdClose = " + maxAdClose
			);
		} catch (Exception e) {
			maxAdClose = 0;
		}
		return maxAdClose;
	}

	public void resetData() {
		CriteriaCountCloseAdDB ccDb = null;
		try {
			// Preferences are cleared first. If that throws, the table is left as it is, the error
			// is ignored, and the connection, if opened, is still closed.
			getPreferencesEditor(PREFERENCE_CLOSE_AD).clear().commit();
			ccDb = new CriteriaCountCloseAdDB(getContext(), true);
			ccDb.deleteAll();
		} catch (Exception e) {
		} finally {
			if(ccDb != null) {
				ccDb.closeConnection();
			}
		}
	}
}
