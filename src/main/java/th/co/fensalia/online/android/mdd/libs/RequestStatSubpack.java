/*
 * Reports a package click by placing every field in the url's query string instead of a form
 * entity. Because of this, params stays null and getUrl carries the whole request.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.net.Uri;
import android.os.Build;

class RequestStatSubpack extends Request {

	RequestStatSubpack(String url, String rtime, String code, String stamp, String packageId, String pageType, String lang) {
		try {
			Uri uri = Uri.parse(url);
			// appendQueryParameter encodes each value and keeps any query already present in url,
			// adding these fields after it in this order.
			uri = uri.buildUpon()
				.appendQueryParameter("rtime", 		rtime)
				.appendQueryParameter("lang", 		lang)
				.appendQueryParameter("channel",	AppConfig.CHANNEL)
				.appendQueryParameter("device", 	Utility.getDeviceName())
				.appendQueryParameter("oversion",	String.valueOf(Build.VERSION.SDK_INT))
				.appendQueryParameter("sversion",	AppConfig.SDK_VERSION)
				.appendQueryParameter("code", 		code)
				.appendQueryParameter("stamp", 		stamp)
				.appendQueryParameter("action", 	"clickpk")
				.appendQueryParameter("content", 	packageId)
				.appendQueryParameter("packtype", 	pageType)
				.build();
			setUrl(uri.toString());
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
}
