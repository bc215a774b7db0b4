/*
 * Builds an ad request from the shared fields plus viewsize, the given int as a decimal string. If
 * building fails, the stack trace is printed and url and params stay null.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RequestAd extends Request{
	public RequestAd(String url, String rtime, String code, String lang, int viewSize) {
		try {
			List<NameValuePair> nameValuePairs = generateParam(rtime,code,lang);
			nameValuePairs.add(
					new BasicNameValuePair("viewsize", ""+viewSize));
			setUp(nameValuePairs, url);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
}
