/*
 * Requests ads from the server and routes each parsed response to an AdloadLister, keeping the
 * last successful ad in SharePref so getCacheAd can serve it later. Both getAd's callback and
 * getCacheAd call sendBannerState, which uploads the stored per-id toggle counts at most once per
 * date key. saveToggleCount adds to those counts, with the static toggleCount as an in-memory copy
 * of the stored model. getDefultBanner separately refreshes a stored default banner once per date
 * key. Network work goes through AQuery ajax calls, whose callbacks run after the starting method
 * has returned.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class MDDManagerAd {

	public static Hashtable<Object, Object> info;
	public static String resolution;
	
	/**
	 * Cached copy of the stored toggle counts. Null means the next saveToggleCount reloads it from
	 * SharePref, and sendBannerCount sets it to null after a successful upload.
	 */
	private static ModelToggleCount toggleCount;
	
	/**
	 * Fills a RequestAd with the rtime and code from Utility.getCode(appId), plus the given url,
	 * language and view size.
	 */
	static RequestAd createAdRequest(Context context, String url, String appId, String lang, int viewSize){
		ModelCode mc = Utility.getCode(appId);
		RequestAd mddRequestAd = new RequestAd(url, mc.getRtime(), mc.getCode(), lang, viewSize);
        return mddRequestAd;
	}
	
	/**
	 * Sends the request and reports through listener. Each response produces one listener call; a
	 * response that cannot be parsed, or a listener that throws, is reported as an error.
	 */
	static void getAd(final Context context, AQuery aq, RequestAd mddRequestAd, final boolean testMode, final String appId, final AdloadLister listener){
		
		AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>(){
			@Override
             public void callback(String url, JSONObject object,
                                  AjaxStatus status) {
                 super.callback(url, object, status);
                 try{
                     if(object != null){
                         ModelAd modelAd = ParserBanner.parserAd(object);
                         
                         // Runs for every parsed response whatever its status, so the first
                         // response under a new date key also starts the toggle-count upload,
                         // using the ad's stamp.
                         sendBannerState(context, testMode, appId, modelAd.getStamp());
                         
                         LogManager.d(getClass(), "getAd() -> callback : " + modelAd.getStatus().getResDesc()+ ", obj != null ");
                         
                         // Only a success status stores the ad under KEY_ISDTAC for getCacheAd. A
                         // non-dtac status clears that stored ad, and a no-data or any other
                         // status leaves it as it was.
                         if (MDDManagerStatus.isSuccess(modelAd.getStatus())){
                             SharePref.putModel(context, KEYS.KEY_ISDTAC.GETKEY(), modelAd);
                             listener.onSuccess(url, modelAd);
                             
                         }else if (MDDManagerStatus.isNonDtac(modelAd.getStatus())){
                        	 SharePref.remove(context, KEYS.KEY_ISDTAC.GETKEY());
                        	 listener.onError(MDDManagerMessage.getMsgNonDtac(modelAd.getStatus()));
                         
                         }else if (MDDManagerStatus.isNoData(modelAd.getStatus())){  
                        	 listener.onError(MDDManagerMessage.getMsgAdNoData(modelAd.getStatus()));
                         
                         }else {
                        	 listener.onError(MDDManagerMessage.getMessage(MDDMessage.MDD_ERROR_OCCUR ,modelAd.getStatus()));
                         }
                         
                     }else{
                         // A null object means the request or the JSON parse failed, so
                         // AjaxStatus's message is passed as the error text.
                         LogManager.d(getClass(), "getAd() -> callback : error");
                         listener.onError(MDDManagerMessage.getMessage(MDDMessage.MDD_ERROR_OCCUR, status.getMessage()));
                     }
                     
                 }catch(Exception ex){
                     ex.printStackTrace();
                     listener.onError(MDDManagerMessage.getMessage(MDDMessage.MDD_ERROR_OCCUR, ex.getMessage()));
                 }
             }
         };
		
		// Returns at once; the callback above runs when the response arrives.
		aq.ajax(mddRequestAd.getUrl(), mddRequestAd.getParams(), JSONObject.class, cb);
				
	}
	
	/**
	 * Returns the ad stored by the last successful getAd, or null when none is stored or reading
	 * it throws. It also starts the once-per-date-key toggle-count upload, with entity as the
	 * stamp.
	 */
	protected static ModelAd getCacheAd(Context context, boolean testMode, String appId, String entity) {
		try {
			sendBannerState(context, testMode, appId, entity);
			
			ModelAd modelAd = (ModelAd) SharePref.getModel(context, KEYS.KEY_ISDTAC.GETKEY());
			
			if(modelAd != null){
				return modelAd;
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	protected static void getDefultBanner(final Context context, final boolean testMode) {
		
		// The date key joins day, zero-based month and year with no separators, so day 7 of the
		// fourth month gives "73" followed by the year digits.
		Calendar c = Calendar.getInstance();
		String day = c.get(Calendar.DAY_OF_MONTH) + "";
		String month = c.get(Calendar.MONTH) + "";
		String year = c.get(Calendar.YEAR) + "";
		
		String date = day + month + year;
		
		// The key is saved before the fetch starts, so at most one default-banner fetch runs per
		// date key, whether or not that fetch succeeds.
		if (SharePref.getString(context, KEYS.KEY_TIME_GETDEFULT_API.GETKEY()) == null) {
			
			SharePref.putString(context, KEYS.KEY_TIME_GETDEFULT_API.GETKEY(), date);
			getDefult(context, testMode);
			
		}else{
			
			String temp = SharePref.getString(context, KEYS.KEY_TIME_GETDEFULT_API.GETKEY());
			
			if (!temp.equals(date)) {
				SharePref.putString(context, KEYS.KEY_TIME_GETDEFULT_API.GETKEY(), date);
				getDefult(context, testMode);
			}
			
		}
		
	}
	
	private static void getDefult(final Context context, final boolean testMode){
		AQuery aq = new AQuery(context);
		
		// Null responses and non-success statuses leave the stored default banner untouched.
		aq.ajax(URLS.DEFULT_BANNER.GETURL_S(testMode), JSONObject.class, new AjaxCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject object,
                                 AjaxStatus status) {
                super.callback(url, object, status);
                if(object != null){
                	
                	ModelDefultBanner defultBanner = ParserBannerDefult.parser(object);
                	
                	if (MDDManagerStatus.isSuccess(defultBanner.getStatus())) {
						
                		try {
                			if (SharePref.getModel(context, KEYS.KEY_BANNER_DEFULT.GETKEY()) != null) {
    							ModelDefultBanner temp_defultBanner = (ModelDefultBanner) SharePref.getModel(context, KEYS.KEY_BANNER_DEFULT.GETKEY());
    							// A blank or null url in the new response takes the url of the
    							// previously stored banner, so a reply without a url does not wipe
    							// the known one.
    							if (defultBanner.getUrl() == null || defultBanner.getUrl().trim().equals("")) {
    								defultBanner.setUrl(temp_defultBanner.getUrl());
    							}
    						}
							
        					SharePref.putModel(context, KEYS.KEY_BANNER_DEFULT.GETKEY(), defultBanner);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
    				}
                }
            }
        });
	}
	
	private static void sendBannerState(final Context context, final boolean testMode, final String appId,
			final String stamp) {

		// Same date key format as getDefultBanner.
		Calendar c = Calendar.getInstance();
		String day = c.get(Calendar.DAY_OF_MONTH) + "";
		String month = c.get(Calendar.MONTH) + "";
		String year = c.get(Calendar.YEAR) + "";

		String date = day + month + year;

		// On a first run or a changed date key, the key is updated and an upload is started. Both
		// branches store the new key however the upload ends, because sendBannerCount only starts
		// an async request.
		if (SharePref.getString(context,
				KEYS.KEY_TIME_BANNER_STATE_STAMP.GETKEY()) != null) {
			
			String temp = SharePref.getString(context,
					KEYS.KEY_TIME_BANNER_STATE_STAMP.GETKEY());
			if (!temp.equals(date)) {
				sendBannerCount(context, testMode, appId, stamp);
				SharePref.putString(context,KEYS.KEY_TIME_BANNER_STATE_STAMP.GETKEY(), date);
			}
			
		} else {
			
			SharePref.putString(context,
					KEYS.KEY_TIME_BANNER_STATE_STAMP.GETKEY(), date);
			sendBannerCount(context, testMode, appId, stamp);
		}
	}
	
	/**
	 * Does nothing until some toggle count has been saved. The counts sent are taken off only after
	 * the server reports success, so a failed upload keeps them for the next date key.
	 */
	private static void sendBannerCount(final Context context, final boolean testMode, final String appId,
			final String stamp) {
		try {

			if (SharePref.getModel(context,KEYS.KEY_TOGGLE_COUNT.GETKEY()) != null) {
				
				ModelToggleCount mToggleCount = (ModelToggleCount) SharePref.getModel(context, KEYS.KEY_TOGGLE_COUNT.GETKEY());
				HashMap<String, Integer> hToggleCount = mToggleCount.gethToggleCount();

				// Snapshot of the ids being sent, so the success callback subtracts only these ids
				// even if more are recorded meanwhile.
				String[] key = new String[hToggleCount.keySet().size()];
				hToggleCount.keySet().toArray(key);
				
				ModelCode mc = Utility.getCode(appId);
				RequestStat req = new RequestStat(URLS.SAVE_STATE.GETURL_S(testMode), mc.getRtime(), mc.getCode(), stamp, hToggleCount);
				
				AQuery ar = new AQuery(context);
				ar.ajax(req.getUrl(), req.getParams(), JSONObject.class, new AjaxCallback<JSONObject>(){
					@Override
		            public void callback(String url, JSONObject object, AjaxStatus status){
		                // With no response body the upload counts as failed, and the stored counts
		                // stay for a later date key.
		                if (object == null) {
		                	return;
		                }
		                ModelStatus modelStatus = ParserStatus.parser(object.optJSONObject("status"));
		                
		                if (MDDManagerStatus.isSuccess(modelStatus)) {
		                	try {
		                		
		                		// Only the counts sent are taken off the stored ones, so toggles
		                		// saved while the upload ran are kept. Resetting the static field
		                		// as well makes the next saveToggleCount reload from storage.
		                		ModelToggleCount left = (ModelToggleCount) SharePref.getModel(context, KEYS.KEY_TOGGLE_COUNT.GETKEY());
		                		HashMap<String, Integer> counts = left.gethToggleCount();
		                		for (String k : key) {
		                			// Worked case: 3 sent for an id that now stores 5 leaves 2. If
		                			// it still stores 3, the id is removed.
		                			int rest = counts.get(k) - hToggleCount.get(k);
		                			if (rest > 0) counts.put(k, rest); else counts.remove(k);
		                		}
		                		toggleCount = null;
		                      	// An empty map is stored as null, so the null check at the top of
		                      	// this method skips uploads until saveToggleCount records again.
		                      	SharePref.putModel(context, KEYS.KEY_TOGGLE_COUNT.GETKEY(), counts.isEmpty() ? null : left);
		                	} catch (Exception e) {
								e.printStackTrace();
							}
		                	
		                } 
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the stored model once, or starts an empty one, then records id in it. It writes the
	 * whole model back on each call, so storage holds the latest counts for sendBannerCount.
	 */
	protected static void saveToggleCount(Context context, String id, String stamp){
		try {
			
			if (toggleCount == null) {
				
				if (SharePref.getModel(context,KEYS.KEY_TOGGLE_COUNT.GETKEY()) != null) {
					
					toggleCount = (ModelToggleCount) SharePref.getModel(context, KEYS.KEY_TOGGLE_COUNT.GETKEY());
				}else{
					toggleCount = new ModelToggleCount();
				}
			}

			toggleCount.saveToggleCount(id);
			SharePref.putModel(context, KEYS.KEY_TOGGLE_COUNT.GETKEY(), toggleCount);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Receives getAd's outcome: onSuccess with the request url and parsed ad for a success status,
	 * onError with an MDDMessage in every other case.
	 */
	protected static interface AdloadLister{
		void onSuccess(String url, ModelAd mModelAd);
		void onError(MDDMessage message);
	}
}
