/*
 * Callbacks a caller implements to follow a package screen's lifecycle. List-load and subscription
 * results arrive as an MDDMessage, and a tapped package arrives as its code string.
 */
package th.co.fensalia.online.android.mdd.libs;

public interface MDDPackageListener {
	public void onPackageViewShow();
	public void onPackageViewClose();
	public void onPackageListStart();
	public void onPackageListLoadFinish(MDDMessage msg);
	public void onSubscriptionFinish(MDDMessage msg);
	public void onPackageClick(String packageCode); 
}
