/*
 * Serializable holder for the default banner's status, page address and image, which lets the
 * whole object be written to preferences as one string.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

/**
 * The default banner: its image and the page opened when the package list fails.
 */
class ModelDefultBanner implements Serializable {
	/**
	 * When status is non-null, ModelStatus must itself be Serializable or writeObject throws.
	 */
	private ModelStatus status;
	private String url;
	private String banner;

	public ModelStatus getStatus() {
		return status;
	}

	public void setStatus(ModelStatus status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}
}
