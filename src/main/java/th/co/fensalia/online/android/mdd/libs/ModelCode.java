/*
 * Mutable holder for a request time, a code and a key; all three are null until set, and nothing
 * checks that they belong together.
 */
package th.co.fensalia.online.android.mdd.libs;

/**
 * Request time, the code made from it and the key that made the code.
 */
class ModelCode {
	private String rtime;
	private String code;
	private String key;

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
