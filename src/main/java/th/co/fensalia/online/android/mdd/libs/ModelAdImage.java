/*
 * Serializable description of one ad image. Its per-language ModelImage entries sit in a map keyed
 * by each image's language. The class also keeps a toggle count, a delay and two dates, plus
 * banner and display type strings.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class ModelAdImage implements Serializable {
	private String imageID;
	private HashMap<String,ModelImage> hImage;
	private int toggleCount;
	private Date togleSaveDate;
	private Date togleLastUpdate;
	private int toggleDelay;
	private String bannerType;
	private String displayType;
	
	public ModelAdImage(){
		// The map is created here, so getImage and setImage never meet a null map.
		hImage = new HashMap<String, ModelImage>();
	}
	
	public String getImageID() {
		return imageID;
	}
	public void setImageID(String imageID) {
		this.imageID = imageID;
	}
	/**
	 * Returns the image stored for lang, else the one under "EN". If neither key exists, the
	 * lookup gives null. For example, with images for "EN" and "TH", lang "JP" returns the EN
	 * image.
	 */
	public ModelImage getImage(String lang) {
		
		return  hImage.containsKey(lang) ? hImage.get(lang) : hImage.get("EN") ; 
		 
	}
	/**
	 * Adds to the existing map rather than replacing it. Entries from earlier calls stay, and a
	 * later image with the same getLang value overwrites an earlier one. A null list throws on
	 * iteration.
	 */
	public void setImage(ArrayList<ModelImage> images) {
		for (ModelImage image : images) {
			hImage.put(image.getLang(), image); 
		} 
		
	}
	public int getToggleCount() {
		return toggleCount;
	}
	public void setToggleCount(int toggleCount) {
		this.toggleCount = toggleCount;
	}
	public Date getTogleSaveDate() {
		return togleSaveDate;
	}
	public void setTogleSaveDate(Date togleSaveDate) {
		this.togleSaveDate = togleSaveDate;
	}
	public Date getTogleLastUpdate() {
		return togleLastUpdate;
	}
	public void setTogleLastUpdate(Date togleLastUpdate) {
		this.togleLastUpdate = togleLastUpdate;
	}
	public int getToggleDelay() {
		return toggleDelay;
	}
	public void setToggleDelay(int toggleDelay) {
		this.toggleDelay = toggleDelay;
	}
	public String getBannerType() {
		return bannerType;
	}
	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	public String getDisplayType() {
		return displayType;
	}
	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	} 
	 
	

	

}
