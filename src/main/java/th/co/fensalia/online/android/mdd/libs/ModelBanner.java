/*
 * Serializable banner settings, set once through the constructor. Afterwards only maxIgnoreTimes
 * can be changed, through its setter.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ModelBanner implements Serializable {
	private String appId;
	private String appDesc;
	private String appStatus;
	private String telpType;
	private ArrayList<ModelAdImage> adImages;
	private int maxIgnoreTimes;
	
	

	public   ModelBanner(String appId, String appDesc,String appStatus,String telpType, int maxIgnoreTimes ,ArrayList<ModelAdImage> adImages) {
		this.appId = appId;
		this.appDesc = appDesc;  
		this.appStatus = appStatus;
		this.telpType = telpType;
		// The list is kept by reference, not copied.
		this.adImages = adImages;
		this.maxIgnoreTimes = maxIgnoreTimes; 
	}

	
	
	public int getMaxIgnoreTimes() {
		return maxIgnoreTimes;
	}



	public void setMaxIgnoreTimes(int maxIgnoreTimes) {
		this.maxIgnoreTimes = maxIgnoreTimes;
	}



	public String getAppId() {
		return appId;
	}


	public String getAppDesc() {
		return appDesc;
	}


	public String getAppStatus() {
		return appStatus;
	}


	public String getTelpType() {
		return telpType;
	}


	/**
	 * Never returns null. A null list from the constructor yields an immutable empty list. A
	 * non-null list is returned as the same object the constructor received, so changes made
	 * through it reach this banner.
	 */
	public List<ModelAdImage> getAdImage() {
		return adImages == null  ? Collections.<ModelAdImage>emptyList() : adImages;
	}
 
	 
	
}
