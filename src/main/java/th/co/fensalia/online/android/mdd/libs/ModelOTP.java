/*
 * Serializable record of a ModelStatus, a stamp, a result message and a code. All four are fixed
 * by the constructor, since the class has no setters.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

class ModelOTP implements Serializable {

	private ModelStatus status;
	private String stamp;
	private String resultMessage;
	private String code;

	/**
	 * Arguments are stored as given, so null values are kept and returned unchanged by the
	 * getters.
	 */
	public ModelOTP(ModelStatus status, String stamp, String resultMessage, String code) {
		this.status = status;
		this.stamp = stamp;
		this.resultMessage = resultMessage;
		this.code = code;
	}

	public ModelStatus getStatus() {
		return status;
	}

	public String getStamp() {
		return stamp;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public String getCode() {
		return code;
	}
	

}
