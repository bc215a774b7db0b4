/*
 * Builds a subscription request for a package. Unlike the other requests, rtime and code are not
 * passed in but come from Utility.getCodeSubPack with the given key and appId.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.List;

import org.apache.http.NameValuePair;

class RequestSubscribe extends Request {
	public RequestSubscribe(String url, 
			String lang, 
			String appId,
			String key,
			String stamp,
			String packcode,
			String packtype,
			String offCode,
			String offTrack,
			String price,
			Boolean isSave) {
		try {
			// A true isSave sends action "save" and false sends "acceptwarn". A null isSave throws
			// on unboxing, which the catch below handles by printing the trace.
			String action = "acceptwarn";
			if(isSave){
				action = "save";
			}
			ModelCode subscribeModelCode = Utility.getCodeSubPack(key, appId);
			List<NameValuePair> nameValuePairs = 
					generateParam(
							subscribeModelCode.getRtime(),
							subscribeModelCode.getCode(), 
							lang);
			nameValuePairs.add(
					getNameValuePair("stamp", stamp));
			nameValuePairs.add(
					getNameValuePair("packcode", packcode));
			nameValuePairs.add(
					getNameValuePair("packtype", packtype));
			nameValuePairs.add(
					getNameValuePair("offcode", offCode));
			nameValuePairs.add(
					getNameValuePair("offtrack", offTrack));
			nameValuePairs.add(
					getNameValuePair("price", price));
			nameValuePairs.add(
					getNameValuePair("action", action));
			setUp(nameValuePairs, url);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
}
