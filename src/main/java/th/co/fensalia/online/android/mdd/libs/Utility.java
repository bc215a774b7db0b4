/*
 * Gathers helpers for the ad library: reading the host app's configured id and device facts,
 * loading JSON assets, building the time-based request code, checking strings and caching bundled
 * fonts. The request code is the hex text of an AES encryption of the current GMT timestamp
 * followed by the app id. Its key is either taken from the same instant or supplied by the caller,
 * and callers receive timestamp, key and code together in a ModelCode. Most failures are caught
 * and logged, and the affected helper then returns null.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The Class Utility.
 */
class Utility {

	/**
	 * Gets the app id.
	 *
	 * @param context the context
	 * @return the app id
	 */
	protected static String getAppID(Context context) {
		String appID = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// The id comes from an application meta-data entry. With no meta-data at all, metaData
			// is null and the caught NullPointerException makes the method return null, as a
			// missing package does.
			appID = info.metaData.getString("th.co.fensalia.online.android.mdd.libs.APP_ID");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return appID;
	}

	/**
	 * Loads a JSON object from a file in the asset folder of the application.
	 *
	 * @param context the context
	 * @param fileName the name of file
	 * @return the json from file
	 */
	protected static JSONObject loadJSONFromAsset(Context context, String fileName) {
		JSONObject obj = null;
		String json = null;
		try {

			InputStream is = context.getAssets().open(fileName);

			// The buffer is sized from available() and decoded as UTF-8. Any failure, malformed
			// JSON included, is logged and null is returned.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

			obj = new JSONObject(json);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Get current local from the application.
	 *
	 * @return local
	 */
	protected static String getLocal() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Gets the model name device.
	 *
	 * @return the device name
	 */
	protected static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// When the model already starts with the maker, e.g. model "Acme A1" from maker "Acme",
		// the model is returned alone. Otherwise the two are joined, giving "Acme Z1" for model
		// "Z1".
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
			return manufacturer + " " + model;
		}
	}

	/**
	 * Generate code with a key derived from the current time.
	 *
	 * @param appId            the app id
	 * @return ModelCode object
	 */
	protected static ModelCode getCode(String appId) {

		ModelCode modelCode = new ModelCode();

		Long time = Calendar.getInstance().getTimeInMillis();

		SimpleDateFormat sdf_rtime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
		sdf_rtime.setTimeZone(TimeZone.getTimeZone("GMT"));
		// rtime is the instant in GMT as 17 digits, from year to milliseconds, so the encrypted
		// message is those digits followed by the app id.
		String rtime = sdf_rtime.format(time);

		SimpleDateFormat sdf_key = new SimpleDateFormat("yyMMMddHHmmssSSS", Locale.US);
		sdf_key.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The key uses the same instant in 16 characters: two-digit year, three-letter month under
		// Locale.US, then day to milliseconds. That yields the 16 bytes AES takes as a 128-bit
		// key.
		String key = sdf_key.format(time);

		String message = rtime + appId;
		String code = generateCode(key, message);
		modelCode.setRtime(rtime);
		modelCode.setCode(code);
		modelCode.setKey(key);

		return modelCode;
	}

	/**
	 * Generate code with the given key.
	 *
	 * @param key            the key
	 * @param appId            the app id
	 * @return ModelCode object
	 */
	protected static ModelCode getCodeSubPack(String key, String appId) {

		ModelCode modelCode = new ModelCode();

		Long time = Calendar.getInstance().getTimeInMillis();

		SimpleDateFormat sdf_rtime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
		sdf_rtime.setTimeZone(TimeZone.getTimeZone("GMT"));
		// Only rtime is fresh here. The caller's key must have a length AES accepts (16, 24 or 32
		// bytes), or encryption throws and the code comes back null.
		String rtime = sdf_rtime.format(time);

		String message = rtime + appId;
		String code = generateCode(key, message);
		modelCode.setRtime(rtime);
		modelCode.setCode(code);
		modelCode.setKey(key);
		return modelCode;
	}

	/**
	 * Generate code.
	 *
	 * @param key the key
	 * @param message the message String
	 * @return the string
	 */
	private static String generateCode(String key, String message) {
		String code = null;
		try {
			// Any exception from encryption, such as a bad key length, is logged and becomes a
			// null code instead of propagating.
			code = encryptAES(key, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * AES ENCRYPTION ALGO.
	 *
	 * @param key the key
	 * @param message the message
	 * @return the string
	 * @throws Exception the exception
	 */
	protected static String encryptAES(String key, String message) throws Exception {

		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

		// Instantiate the cipher

		Cipher cipher = Cipher.getInstance("AES");

		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		byte[] encrypted = cipher.doFinal(message.getBytes());

		StringBuffer hexString = new StringBuffer();

		for (int i = 0; i < encrypted.length; i++) {
			// Masking with 0xff reads the byte as unsigned, and a single digit is padded, so every
			// byte becomes two hex characters: -1 gives ff and 10 gives 0a.
			String hex = Integer.toHexString(0xff & encrypted[i]);
			if (hex.length() == 1)
				hexString.append('0');
			hexString.append(hex);
		}
		return hexString.toString();
	}

	/**
	 * Check String can be used or not.
	 *
	 * @param string the string
	 * @return boolean value
	 */
	protected static boolean isInvalidString(String string) {
		// True for null, empty and whitespace-only text such as three spaces.
		return (string == null || string.trim().length() == 0);
	}

	/**
	 * Gets the resolution of the screen.
	 *
	 * @param context the context
	 * @return the resolution
	 */
	protected static String getResolution(Context context) {

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Width and height in pixels for the current rotation, joined as in 1080x1920.
		return display.getWidth() + "x" + display.getHeight();
	}

	/**
	 * Read font raw files from application.
	 * 
	 * @param context the context
	 * @param resource the raw resource id dtac2013rg, dtac2013bl, dtac2013lt
	 * @return the typeface of the font file
	 */
	protected static Typeface readFont(Context context, int resource) {
		Typeface tf_obj = null;
		String path = context.getCacheDir().getAbsolutePath() + "/.dtactempfolder";
		File f = new File(path);

		// The font is copied once into a hidden folder in the cache and reused. If the folder
		// cannot be created, null is returned.
		if (f.exists() || f.mkdirs()) {
			String out_path;
			// Any resource other than dtac2013bl and dtac2013lt, an unknown id included, maps to
			// the rg file name.
			if (resource == R.raw.dtac2013bl)
				out_path = path + "/.tmp.bl.raw";
			else if (resource == R.raw.dtac2013lt)
				out_path = path + "/.tmp.lt.raw";
			else
				out_path = path + "/.tmp.rg.raw";

			File f2 = new File(out_path);

			// An existing file is reused without copying again, so a changed raw resource shows
			// only after the cache is cleared.
			if (!f2.exists()) {
				try (InputStream is = context.getResources().openRawResource(resource);
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(out_path))) {
					byte buf[] = new byte[is.available()];
					int l;
					while ((l = is.read(buf)) > 0) {
						bos.write(buf, 0, l);
					}
				} catch (IOException ioe) {
					// A partial copy is not kept, so the next call copies again.
					f2.delete();
					return tf_obj;
				}
			}

			// Typeface.createFromFile needs a file path, which is why the raw resource is first
			// copied out to the cache.
			tf_obj = Typeface.createFromFile(out_path);
		}
		return tf_obj;
	}

}
