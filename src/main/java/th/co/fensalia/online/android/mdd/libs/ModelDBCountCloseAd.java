/*
 * Mutable row holder for the per-number close counter: the number, the day of the last update and
 * the count, all filled through setters before insert.
 */
package th.co.fensalia.online.android.mdd.libs;

/**
 * One row of CriteriaCountCloseAdDB: the closes counted for a number on the day in lastUpdated.
 */
class ModelDBCountCloseAd {
	private String telNo;
	private String lastUpdated;
	/**
	 * An unset count is 0, and the tests insert rows that set only the number.
	 */
	private int countClose;

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public int getCountClose() {
		return countClose;
	}

	public void setCountClose(int countClose) {
		this.countClose = countClose;
	}
}
