/*
 * Holds a request's target url and params map. Subclasses build a list of form fields, mostly
 * starting from generateParam, then call setUp, which encodes the list as a UTF-8 form entity in
 * params and stores the url. Callers read both through the getters.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.os.Build;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

abstract class Request {
	private String url;
	/**
	 * Filled by setUp with a single entry under the key "%entity", and null until then.
	 */
	private Map<String, Object> params;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Map<String, Object> getParams() {
		return params;
	}
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
	
	/**
	 * Returns a new mutable list of the shared fields: rtime, code and lang as given, plus
	 * channel, device, API level, library version and resolution, then one field per entry of
	 * MDDManagerAd.info.
	 */
	public List<NameValuePair> generateParam(String rtime, String code, String lang){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("rtime", rtime));
		nameValuePairs.add(new BasicNameValuePair("channel", AppConfig.CHANNEL));
		nameValuePairs.add(new BasicNameValuePair("device",Utility.getDeviceName()));
		nameValuePairs.add(new BasicNameValuePair("oversion", ""+Build.VERSION.SDK_INT));
		nameValuePairs.add(new BasicNameValuePair("sversion", AppConfig.SDK_VERSION));
		nameValuePairs.add(new BasicNameValuePair("code", code));
		nameValuePairs.add(new BasicNameValuePair("lang", lang));
		nameValuePairs.add(new BasicNameValuePair("resolution", MDDManagerAd.resolution));
		if(MDDManagerAd.info != null && !MDDManagerAd.info.isEmpty()){
			Enumeration<Object> enums = MDDManagerAd.info.keys();
			while (enums.hasMoreElements()) {
				Object object = enums.nextElement();
				// Only String keys with non-null values are sent, each value as its toString.
				if( object instanceof String
						&& MDDManagerAd.info.get(object) != null ){
					nameValuePairs
							.add(
									new BasicNameValuePair(
											object.toString(),
											MDDManagerAd.info.get(object).toString()
											)
									);
				}
			}
		}
		return nameValuePairs;
	}
	
	public NameValuePair getNameValuePair(String key, String value){
		return new BasicNameValuePair(key, value);
	}
	
	/**
	 * Replaces both fields rather than merging into the previous params map.
	 */
	public void setUp(List<NameValuePair> nameValuePairs,String url) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%entity", new UrlEncodedFormEntity(nameValuePairs,
				HTTP.UTF_8));
		this.setParams(params);
		this.setUrl(url);
	}
}
