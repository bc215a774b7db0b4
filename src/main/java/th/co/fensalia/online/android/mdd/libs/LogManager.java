/*
 * Static wrapper around android.util.Log. Every overload funnels into the four-argument form for
 * its level, which adds the class name as a prefix when one is given. It writes to Log only when
 * isForcePrint is true. Overloads without a tag use TAG, and those without isForcePrint pass
 * false, so they print nothing.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.util.Log;

class LogManager {
	
	/**
	 * Default logcat tag for every overload that takes no tag.
	 */
	public static final String TAG = "DTAC AD";

	/**
	 * The private constructor blocks instances, since every member is static.
	 */
	private LogManager() {}

	/**
	 * Tag-and-message forms add no class prefix and, with isForcePrint false, never print.
	 */
	public static void i(String tag, String msg) { i(null, tag, msg, false); }
	
	public static void d(String tag, String msg) { d(null, tag, msg, false); }
	
	public static void e(String tag, String msg) { e(null, tag, msg, false); }
	
	public static void w(String tag, String msg) { w(null, tag, msg, false); }
	
	public static void v(String tag, String msg) { v(null, tag, msg, false); }
	
	public static void wtf(String tag, String msg) { wtf(null, tag, msg, false); }

	public static void i(String msg) { i(null, TAG, msg, false); }
	
	public static void d(String msg) { d(null, TAG, msg, false); }
	
	public static void e(String msg) { e(null, TAG, msg, false); }
	
	public static void w(String msg) { w(null, TAG, msg, false); }
	
	public static void v(String msg) { v(null, TAG, msg, false); }
	
	public static void wtf(String msg) { wtf(null, TAG, msg, false); }

	/**
	 * Only these flag-taking forms and the four-argument forms can reach logcat, and these use TAG
	 * with no prefix.
	 */
	public static void i(String msg, boolean isForcePrint) { i(null, TAG, msg, isForcePrint); }

	public static void d(String msg, boolean isForcePrint) { d(null, TAG, msg, isForcePrint); }

	public static void e(String msg, boolean isForcePrint) { e(null, TAG, msg, isForcePrint); }

	public static void w(String msg, boolean isForcePrint) { w(null, TAG, msg, isForcePrint); }

	public static void v(String msg, boolean isForcePrint) { v(null, TAG, msg, isForcePrint); }

	public static void wtf(String msg, boolean isForcePrint) { wtf(null, TAG, msg, isForcePrint); }

	/**
	 * These add the class-name prefix, but since isForcePrint is false they never print.
	 */
	public static <T> void i(Class<T> from, String tag, String msg) { i(from, tag, msg, false); }

	public static <T> void d(Class<T> from, String tag, String msg) { d(from, tag, msg, false); }

	public static <T> void e(Class<T> from, String tag, String msg) { e(from, tag, msg, false); }

	public static <T> void w(Class<T> from, String tag, String msg) { w(from, tag, msg, false); }

	public static <T> void v(Class<T> from, String tag, String msg) { v(from, tag, msg, false); }

	public static <T> void wtf(Class<T> from, String tag, String msg) { wtf(from, tag, msg, false); }

	public static <T> void i(Class<T> from, String msg) { i(from, TAG, msg, false); }

	/**
	 * DatabaseHelper.onCreate and ICriteriaDB.getSqlFindByColumnName log through this form, so
	 * their messages are built but not printed.
	 */
	public static <T> void d(Class<T> from, String msg) { d(from, TAG, msg, false); }

	public static <T> void e(Class<T> from, String msg) { e(from, TAG, msg, false); }

	public static <T> void w(Class<T> from, String msg) { w(from, TAG, msg, false); }

	public static <T> void v(Class<T> from, String msg) { v(from, TAG, msg, false); }

	public static <T> void wtf(Class<T> from, String msg) { wtf(from, TAG, msg, false); }

	// Messages are prefixed with the class name when given and only printed when isForcePrint is set
	public static <T> void i(Class<T> from, String tag, String msg, boolean isForcePrint) {
		if (from != null) {
			// For example, passing DatabaseHelper.class gives
			// "th.co.fensalia.online.android.mdd.libs.DatabaseHelper -> msg". The prefix is built even
			// when nothing is printed.
			msg = from.getName() + " -> " + msg;
		}
		if (isForcePrint) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Same steps as i, at debug level.
	 */
	public static <T> void d(Class<T> from, String tag, String msg, boolean isForcePrint) {
		if (from != null) {
			msg = from.getName() + " -> " + msg;
		}
		if (isForcePrint) {
			Log.d(tag, msg);
		}
	}

	public static <T> void e(Class<T> from, String tag, String msg, boolean isForcePrint) {
		if (from != null) {
			msg = from.getName() + " -> " + msg;
		}
		if (isForcePrint) {
			Log.e(tag, msg);
		}
	}

	public static <T> void w(Class<T> from, String tag, String msg, boolean isForcePrint) {
		if (from != null) {
			msg = from.getName() + " -> " + msg;
		}
		if (isForcePrint) {
			Log.w(tag, msg);
		}
	}

	public static <T> void v(Class<T> from, String tag, String msg, boolean isForcePrint) {
		if (from != null) {
			msg = from.getName() + " -> " + msg;
		}
		if (isForcePrint) {
			Log.v(tag, msg);
		}
	}

	/**
	 * Log.wtf reports a failure that should never happen, and depending on system settings it can
	 * end the process.
	 */
	public static <T> void wtf(Class<T> from, String tag, String msg, boolean isForcePrint) {
		if (from != null) {
			msg = from.getName() + " -> " + msg;
		}
		if (isForcePrint) {
			Log.wtf(tag, msg);
		}
	}
}
