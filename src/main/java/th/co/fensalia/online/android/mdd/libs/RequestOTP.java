/*
 * Builds an OTP request from the shared fields plus action "request" and the phone number as
 * msisdn. Any exception is caught with no output, which leaves url and params null.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.List;

import org.apache.http.NameValuePair;

class RequestOTP extends Request {
	public RequestOTP(String url, String rtime, String code, String tel,String lang) {
		try {
			List<NameValuePair> nameValuePairs = generateParam(rtime,code,lang);
			nameValuePairs.add(
					getNameValuePair("action", "request"));
			nameValuePairs.add(getNameValuePair("msisdn", tel));
			setUp(nameValuePairs, url);
		} catch (Exception e) {
		}
		
	}
}
