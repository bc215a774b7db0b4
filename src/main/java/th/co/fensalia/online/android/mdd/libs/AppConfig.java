package th.co.fensalia.online.android.mdd.libs;

/**
 * Config constants of the library.
 * 
 */
class AppConfig {

	/**
	 * Current SDK version.
	 */
	public static final String SDK_VERSION = "1.1.15022602";

	/**
	 * Test mode flag.
	 */
	public static final boolean TEST_MODE = false;

	/**
	 * Logging flag.
	 */
	public static final boolean IS_LOG = false;
	
	/**
	 * Channel for serving an Ad.
	 */
	public static final String CHANNEL = "Android";
	
	/**
	 * Key in MDDManagerAd.info for the phone number that identifies the close-count record.
	 */
	public static final String SNUMB = "snumb";
}
