/*
 * Serializable holder whose methods only read or write their own field. It keeps a stamp, a
 * package URL, a code and a last-update date, and links to a ModelStatus and a ModelBanner. Both
 * duration fields start at 3, and the reload flag starts false.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;
import java.util.Date;

class ModelAd implements Serializable{
	private String stamp;
	private String packageURL;
	
	/**
	 * The Date is stored and returned as the same object. A change made to it through either side
	 * shows up in this field.
	 */
	private Date lastUpdate;
	
	/**
	 * Both durations default to 3 until a setter replaces them; this class fixes no unit for them.
	 */
	private int reloadDuraton = 3;
	/**
	 * The accessors for this flag are isReload and setReload; it defaults to false.
	 */
	private boolean isReload;
	private int duraton = 3;
	
	private ModelStatus status;
	private String code;
	private ModelBanner banner;

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public String getPackageURL() {
		return packageURL;
	}

	public void setPackageURL(String packageURL) {
		this.packageURL = packageURL;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public int getReloadDuraton() {
		return reloadDuraton;
	}

	public void setReloadDuraton(int reloadDuraton) {
		this.reloadDuraton = reloadDuraton;
	}

	public boolean isReload() {
		return isReload;
	}

	public void setReload(boolean isReload) {
		this.isReload = isReload;
	}

	public int getDuraton() {
		return duraton;
	}

	public void setDuraton(int duraton) {
		this.duraton = duraton;
	}

	public ModelStatus getStatus() {
		return status;
	}

	public void setStatus(ModelStatus status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ModelBanner getBanner() {
		return banner;
	}

	public void setBanner(ModelBanner banner) {
		this.banner = banner;
	}
	
	
	 


}
