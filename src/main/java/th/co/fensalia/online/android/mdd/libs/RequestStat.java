/*
 * Builds stat requests that send lang as an empty string. One constructor reports banner toggle
 * counts with action "togglebn". The other reports a package click with action "clickpk", along
 * with the package's type, offer code, price and tracking value.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RequestStat extends Request {
private static String STAT_TOGGLE_BANNER = "togglebn";
private static String STAT_CLICK_PK = "clickpk";
public RequestStat(String url,String rtime,String code,String stamp,HashMap<String, Integer> hToggleCount) {
		// A null hToggleCount throws inside this try, and the empty catch leaves url and params
		// null.
		try {
			List<NameValuePair> nameValuePairs = generateParam(rtime, code, "");
			nameValuePairs.add(
					getNameValuePair("stamp", stamp));
			nameValuePairs.add(
					getNameValuePair("action", STAT_TOGGLE_BANNER));
			// Each key adds a repeated content/amount pair, so {"b1"=3, "b2"=1} sends content=b1,
			// amount=3, content=b2, amount=1. The pair order follows the HashMap's iteration
			// order, which is not fixed.
			String[] key = new String[hToggleCount.keySet().size()];
			hToggleCount.keySet().toArray(key);
			for (int i = 0; i < key.length; i++) {
				nameValuePairs.add(new BasicNameValuePair("content", key[i]));
				nameValuePairs.add(new BasicNameValuePair("amount", ""+String.valueOf(hToggleCount.get(key[i]))));
			}
			setUp(nameValuePairs, url);
		} catch (Exception e) {
		}
			
		
	}
	public RequestStat(
			String url,
			String rtime,
			String code,
			String stamp,
			String packageId,
			String packtype,
			String offCode,
			String offTrack,
			String price) {
		try {
			List<NameValuePair> nameValuePairs = generateParam(rtime, code, "");
			nameValuePairs.add(getNameValuePair("content", packageId));
			nameValuePairs.add(getNameValuePair("packtype", packtype));
			nameValuePairs.add(getNameValuePair("offcode", offCode));
			nameValuePairs.add(getNameValuePair("price", price));
			nameValuePairs.add(getNameValuePair("offtrack", offTrack));
			nameValuePairs.add(getNameValuePair("stamp", stamp));
			nameValuePairs.add(getNameValuePair("action", STAT_CLICK_PK));
			setUp(nameValuePairs, url);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
	
	
}
