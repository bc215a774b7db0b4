/*
 * Read-only serializable text for one package in one language: unit, language code, description
 * and name, all set only by the constructor.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

class ModelPackageDetalList implements Serializable {
	private String unit;
	private String lang;
	private String description;
	private String name;

	/**
	 * The lang value given here becomes the key that ModelPackageAttributes stores this entry
	 * under.
	 */
	public ModelPackageDetalList(String unit, String lang, String description, String name) {
		this.unit = unit;
		this.lang = lang;
		this.description = description;
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public String getLang() {
		return lang;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

}
