/*
 * Builds a package request for a banner from the shared fields followed by stamp, banner,
 * bannertype and displaytype, in that order.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.List;

import org.apache.http.NameValuePair;

class RequestPackage extends Request {
	public RequestPackage(
			String url,
			String rtime, 
			String code, 
			String stamp,
			String bannerId,
			String bannerType,
			String displayType,
			String lang) {
		// A failure only prints the stack trace, so a caller must expect getUrl and getParams to
		// return null.
		try {
			List<NameValuePair> nameValuePairs = generateParam(rtime, code, lang);
			nameValuePairs.add(
					getNameValuePair("stamp", stamp));
			nameValuePairs.add(
					getNameValuePair("banner", bannerId));
			nameValuePairs.add(
					getNameValuePair("bannertype", bannerType));
			nameValuePairs.add(
					getNameValuePair("displaytype", displayType));
			setUp(nameValuePairs, url);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
	}
}
