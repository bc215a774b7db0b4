/*
 * Builds the OTP verification request from the shared fields followed by stamp, action "verify",
 * msisdn and pass, in that order.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.List;

import org.apache.http.NameValuePair;

class RequestOTPVerify extends Request{
	public RequestOTPVerify(String url, 
			String rtime, 
			String code, 
			String stamp,
			String pass,
			String tel,
			String lang) {
		// On any exception the stack trace is printed and url and params stay null.
		try {
			List<NameValuePair> nameValuePairs = generateParam(rtime,code,lang);
			nameValuePairs.add(
					getNameValuePair("stamp", stamp));
			nameValuePairs.add(
					getNameValuePair("action", "verify"));
			nameValuePairs.add(
					getNameValuePair("msisdn", tel));
			nameValuePairs.add(
					getNameValuePair("pass", pass));
			setUp(nameValuePairs, url);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
}
