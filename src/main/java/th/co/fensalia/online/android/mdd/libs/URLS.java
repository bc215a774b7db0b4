/*
 * Names each remote service of the ad backend by its path, and joins that path to one of four base
 * prefixes, chosen by whether the test server and whether HTTPS are wanted.
 */
package th.co.fensalia.online.android.mdd.libs;

/**
 * Enum mapping URL service.
 *
 */
public enum URLS {
	
	/** Banner service url */
	GET_BANNER("MobileAdsWeb/RequestBannerList"),
	
	/** Package service url */
	GET_PACKAGE("MobileAdsWeb/RequestPackList"),
	
	/** Save package service url */
	GET_SAVEPACK("MobileAdsWeb/SavePack"),
	
	/** OTP service url */
	OTP("MobileAdsWeb/OTPService"),
	
	/** Save stat service url */
	SAVE_STATE("MobileAdsWeb/SaveStatistics"),
	
	/** Default banner service url */
	DEFULT_BANNER("MobileAdsWeb/GetDefaultBanner");

	/** test url prefix; the system property mdd.server, a base URL ending in "/", replaces all four */
	private String testprefix = System.getProperty("mdd.server", "http://test.ads-service.example/");
	
	/** url prefix */
	private String prefix = System.getProperty("mdd.server", "http://ads-service.example/");

	/** secure test url prefix */
	private String testprefix_s = System.getProperty("mdd.server", "https://test.ads-service.example/");
	
	/** secure url prefix */
	private String prefix_s = System.getProperty("mdd.server", "https://ads-service.example/");

	/** The detail url service */
	private String url;
	
	/**
	 * Instantiates a new URlS.
	 * 
	 * @param url
	 *            the url
	 */
 	URLS(String url) {
		// Field initializers run before this body as each constant is built, so mdd.server is read
		// when the enum loads. Setting the property later has no effect.
		this.url = url;
	}
	
	/**
	 * return url.
	 * @param isTest
	 * @return string url
	 */
	public String GETURL(boolean isTest) {
		// The path is appended as is. For GET_BANNER with isTest false the result is the
		// production prefix followed by MobileAdsWeb/RequestBannerList.
		return isTest ? this.testprefix + url : this.prefix + url;
	}
	
	/**
	 * return secure url.
	 * @param isTest
	 * @return secure string url
	 */
	public String GETURL_S(boolean isTest) {
		// Joins the same way as GETURL but over the HTTPS prefixes. When mdd.server is set, both
		// methods return the same string.
		return isTest ? this.testprefix_s + url : this.prefix_s + url;
	}
	
};
