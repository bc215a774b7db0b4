/*
 * Serializable record pairing a ModelStatus and a code with a ModelPackageList, all fixed in the
 * constructor.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

class ModelPackage implements Serializable{
	private ModelStatus status;
	private ModelPackageList packageList;
	private String code;
	
	/**
	 * The argument order differs from the field order: code comes before packageList.
	 */
	public ModelPackage(ModelStatus status, String code,ModelPackageList packageList) {
		this.status = status;
		this.packageList = packageList;
		this.code = code;
	}
	public ModelStatus getStatus() {
		return status;
	}
	public ModelPackageList getPackageList() {
		return packageList;
	}

	public String getCode() {
		return code;
	}
}
