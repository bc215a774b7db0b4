/*
 * Builds the same banner toggle report as RequestStat's count constructor, but assembles the
 * fields itself instead of calling generateParam and setUp. Because of this it sends no lang, no
 * resolution and no MDDManagerAd.info entries.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

class RequestStatBanner extends Request {
	public RequestStatBanner(String url, String rtime, String code,String stamp,
			HashMap<String, Integer> hToggleCount) {
		try{
			Map<String, Object> params = new HashMap<String, Object>();
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("rtime", rtime));
			nameValuePairs.add(new BasicNameValuePair("channel", AppConfig.CHANNEL));
			nameValuePairs.add(new BasicNameValuePair("device",Utility.getDeviceName()));
			nameValuePairs.add(new BasicNameValuePair("oversion", ""+Build.VERSION.SDK_INT));
			nameValuePairs.add(new BasicNameValuePair("sversion", AppConfig.SDK_VERSION));
			nameValuePairs.add(new BasicNameValuePair("code", code));
			nameValuePairs.add(new BasicNameValuePair("stamp", stamp));
			nameValuePairs.add(new BasicNameValuePair("action", "togglebn"));
			// Each key adds a content pair and an amount pair, so {"b1"=3} appends content=b1 and
			// amount=3. A key mapped to null sends amount as the text "null".
			String[] key = new String[hToggleCount.keySet().size()];
			hToggleCount.keySet().toArray(key);
			for (int i = 0; i < key.length; i++) {
				nameValuePairs.add(new BasicNameValuePair("content", key[i]));
				nameValuePairs.add(new BasicNameValuePair("amount", ""+String.valueOf(hToggleCount.get(key[i]))));
			}
			// Stores the entity under "%entity", the same key setUp uses, so callers read it the
			// same way.
			params.put("%entity", new UrlEncodedFormEntity(nameValuePairs,
			HTTP.UTF_8));
			super.setParams(params);
			super.setUrl(url);
		}catch(Exception e){e.printStackTrace();}
	}
}
