/*
 * Reads the active network from ConnectivityManager and answers two questions about it: whether
 * any connection is up, and whether it is up on mobile data.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks. The ad service knows the subscriber only on mobile data.
 */
class Connectivity {

	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is null when there is no active network, which is why both checks below test
		// for null first.
		return cm.getActiveNetworkInfo();
	}

	/**
	 * The active network is connected.
	 */
	protected static boolean isConnected(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * The active network is connected on mobile data.
	 */
	protected static boolean checkNetworkStatus(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		// Any connected type other than TYPE_MOBILE, such as wifi, gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
