/*
 * Stores and reads single values in the application's default SharedPreferences, under keys the
 * caller supplies. Every writer opens an editor, applies one change and commits it, so the value
 * is written when the call returns. Every reader fetches the same default preferences and falls
 * back to a fixed default when the key is absent. Objects and lists are turned into strings by
 * SerializeUtils on the way in and rebuilt by it on the way out, so a key written with putModel
 * must be read back with the getter that matches the stored type.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Class SharePref.
 */
@SuppressWarnings("deprecation")
class SharePref {

	/**
	 * put Integer to PrefreceManager.
	 *
	 * @param context            the context
	 * @param constkey            the key
	 * @param value            the value
	 */
	public static void putInt(Context context, String constkey, int value) {
		// All methods here share one preferences file, so every key lives in one namespace
		// whatever its value type.
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = sharePref.edit();
		prefEditor.putInt(constkey, value);
		prefEditor.commit();
	}
	
	/**
	 * Get Integer from PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the key
	 * @return the integer
	 */
	public static int getInt(Context context, String constkey) {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		// -1 is returned for an absent key, so a stored -1 cannot be told apart from no value at
		// all.
		return sharePref.getInt(constkey, -1);
	}

	/**
	 * put Stirng to PrefreceManager.
	 *
	 * @param context            the context
	 * @param constkey          the key
	 * @param value            the value
	 */
	public static void putString(Context context, String constkey, String value) {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = sharePref.edit();
		prefEditor.putString(constkey, value);
		prefEditor.commit();
	}
	
	/**
	 * Get Stirng from PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the key
	 * @return the string
	 */
	public static String getString(Context context, String constkey) {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		// null marks an absent key, the same test the model getters below use.
		return sharePref.getString(constkey, null);
	}

	/**
	 * put Serializable object to PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the key
	 * @param serializable the Serializable object
	 * @throws IOException 
	 */
	public static void putModel(Context context, String constkey, Serializable serializable) throws IOException {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = sharePref.edit();

		// The object is reduced to a string because SharedPreferences only holds primitives,
		// strings and string sets.
		String value = SerializeUtils.toString(serializable);
		
		prefEditor.putString(constkey, value);
		prefEditor.commit();
	}

	/**
	 * Get Serializable object from  PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the key
	 * @return the serializable object
	 * @throws IOException 
	 * @throws ClassNotFoundException 
	 */
	public static Serializable getModel(Context context, String constkey) throws ClassNotFoundException, IOException {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		String obj = sharePref.getString(constkey, null);
		// With no stored string the method returns null without decoding, so a missing key is not
		// an error. Any exception from decoding reaches the caller.
		if (obj != null) {
			return (Serializable) SerializeUtils.fromString(obj);
		}
		return null;
	}

	/**
	 * put Serializable object to PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the key
	 * @param serializable the Serializable object
	 * @throws IOException 
	 */
	public static void putModel(Context context, String constkey, ArrayList<Serializable> serializable) throws IOException {
		// An ArrayList<Serializable> argument selects this overload over the single-object one.
		// Both store the same kind of string, so the reader must cast back to the type that was
		// written.
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = sharePref.edit();

		String value = SerializeUtils.toString(serializable);
		
		prefEditor.putString(constkey, value);
		prefEditor.commit();
	}

	/**
	 * Get Serializable object from MDD PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the key
	 * @return the serializable object
	 * @throws IOException 
	 * @throws ClassNotFoundException 
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<Serializable> getModels(Context context, String constkey) throws ClassNotFoundException, IOException {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		String obj = sharePref.getString(constkey, null);
		if (obj != null) {
			// The unchecked cast still checks for ArrayList, so a key holding a single serialized
			// object fails here with ClassCastException.
			return (ArrayList<Serializable>) SerializeUtils.fromString(obj);
		}
		return null;
	}
	
	/**
	 * get boolean from PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the constkey
	 * @return the boolean
	 */
	public static boolean getBoolean(Context context, String constkey) {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		// false is the default when the key is absent.
		return sharePref.getBoolean(constkey, false);
	}
	
	/**
	 * Set boolean to PrefreceManager.
	 *
	 * @param context the context
	 * @param constkey the constkey
	 * @param value the value
	 */
	public static void setBoolean(Context context, String constkey, boolean value) {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = sharePref.edit();
		prefEditor.putBoolean(constkey, value);
		prefEditor.commit();
	}

	public static void remove(Context context, String constkey) {
		// Removing an absent key does nothing. Afterwards each getter returns its default: -1,
		// null or false.
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = sharePref.edit();
		prefEditor.remove(constkey);
		prefEditor.commit();
	}
	
}
