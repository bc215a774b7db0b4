/*
 * Immutable, serializable pair of a language code and an image address; banners look it up by
 * language.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

/**
 * One language's image of an ad.
 */
class ModelImage implements Serializable {
	private String lang;
	private String url;

	public ModelImage(String lang, String url) {
		this.lang = lang;
		this.url = url;
	}

	public String getLang() {
		return lang;
	}

	public String getUrl() {
		return url;
	}
}
