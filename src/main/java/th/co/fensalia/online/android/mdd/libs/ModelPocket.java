/*
 * Immutable, serializable record of one pocket, with the balance, expiry date, name, title and
 * subtitle kept exactly as the strings given.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

/**
 * One balance pocket of the subscriber.
 */
class ModelPocket implements Serializable {
	/**
	 * Balance and expiry are kept as text, so no parsing, formatting or arithmetic happens here.
	 */
	private String balance;
	private String expireDate;
	private String name;
	private String title;
	private String subTitle;

	public ModelPocket(String balance, String expireDate, String name, String title, String subTitle) {
		this.balance = balance;
		this.expireDate = expireDate;
		this.name = name;
		this.title = title;
		this.subTitle = subTitle;
	}

	public String getBalance() {
		return balance;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}
}
