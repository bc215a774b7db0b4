/*
 * Serializable, read-only record of one package. It holds the package's codes, type, start date
 * and price as strings. It also holds per-language ModelPackageDetalList entries, which the
 * constructor indexes by language.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

class ModelPackageAttributes implements Serializable {

	private String packCode;
	private String startDate;
	private String price;
	private String packType;
	
	private HashMap<String, ModelPackageDetalList> hDetalLists;

	private String offCode;
	private String offTrack;
	
	
	/**
	 * The argument order differs from the field order: packType comes second, before startDate.
	 * The detail list must not be null, because the loop iterates it. Entries that share a getLang
	 * value leave only the last one in the map.
	 */
	public ModelPackageAttributes(String packCode, 
			String packType, 
			String startDate,
			String price, 
			String offCode,
			String offTrack,
			ArrayList<ModelPackageDetalList> detalLists
			) {
		
		this.packCode = packCode;
		this.startDate = startDate;
		this.price = price;
		this.packType = packType;
		this.offCode = offCode;
		this.offTrack = offTrack; 
		hDetalLists = new HashMap<String, ModelPackageDetalList>();
		for (ModelPackageDetalList modelPackageDetalList : detalLists) {
			hDetalLists.put(modelPackageDetalList.getLang() , modelPackageDetalList);
		}
		
	}

	public String getPackCode() {
		return packCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getPrice() {
		return price;
	}

	public String getPackType() {
		return packType;
	}

	

	public String getOffCode() {
		return offCode;
	}

	public String getOffTrack() {
		return offTrack;
	}

	/**
	 * Falls back to the "EN" entry when lang is absent, and returns null if neither exists. For
	 * example, with "TH" and "EN" lists, "JP" yields the English one.
	 */
	public ModelPackageDetalList getDetalLists(String lang) {
		return hDetalLists.containsKey(lang) ? hDetalLists.get(lang) : hDetalLists.get("EN");
	}

	 
}
