/*
 * Turns an advertisement response into a ModelAd. parserAd reads the top-level "status" and
 * "stamp", and when a "data" object is present it takes that object's "code" and hands it to
 * parserBanner. parserBanner reads "bannerList" into a ModelBanner. For each banner attribute,
 * getImage collects the per-language images. Missing keys become "" or 0 through the opt getters,
 * and absent sections leave null parts.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner Json
 */

class ParserBanner {
    /**
     *
     * @param jsonObject banner
     * @return Ad
     */
    public static ModelAd parserAd(JSONObject jsonObject) throws JSONException {
        ModelAd modelAd;
        ModelStatus status;
        ModelBanner modelBanner;
        modelAd = new ModelAd();
        // Null when the response has no "status" object.
        status = ParserStatus.parser(jsonObject.optJSONObject("status"));
        // Without "data", the code and banner stay unset on the ModelAd, while the stamp and
        // status are still set.
        if (jsonObject.optJSONObject("data") != null) {
            modelAd.setCode(jsonObject.optJSONObject("data").optString("code"));
            modelBanner = parserBanner(jsonObject.optJSONObject("data"));
            modelAd.setBanner(modelBanner);
        }
        modelAd.setStamp(jsonObject.optString("stamp"));
        modelAd.setStatus(status);
        return modelAd;
    }
    /**
     * Returns null when the data has no "bannerList" object. Otherwise it returns a ModelBanner
     * whose attribute list is empty, not null, when "bannerAttributes" is missing or empty.
     */
    private static ModelBanner parserBanner(JSONObject jsonObject) throws JSONException {
        final ModelBanner modelBanner;
        JSONObject jsObject;
        JSONArray jsonArray;
        jsObject = jsonObject != null ? jsonObject.optJSONObject("bannerList") : null;
        if (null != jsObject){
            // optInt gives 0 when "maxIgnoreTimes" is absent or not a number. The same holds for
            // "toggleDelay" below.
            int maxIgnoreTimes = jsObject.optInt("maxIgnoreTimes");
            String appId = jsObject.optString("appId");
            String appDesc = jsObject.optString("appDesc");
            String appStatus = jsObject.optString("appStatus");
            String telpType = jsObject.optString("telpType");
            jsonArray = jsObject.optJSONArray( "bannerAttributes");
            final ArrayList<ModelAdImage> bannerAttributes = new ArrayList<>();
            if (null != jsonArray && jsonArray.length() > 0){
                for (int  i =0 ; i< jsonArray.length() ;i++){
                    JSONObject bannaerObj = jsonArray.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped, so the list can be
                    // shorter than the array.
                    if (null != bannaerObj) {
                        ModelAdImage modelAdImage = new ModelAdImage();
                        modelAdImage.setImageID(bannaerObj.optString("bannerId"));
                        modelAdImage.setBannerType(bannaerObj.optString("bannerType"));
                        modelAdImage.setImage(getImage(bannaerObj.optJSONArray("imageList")));
                        modelAdImage.setToggleDelay(bannaerObj.optInt("toggleDelay"));
                        modelAdImage.setDisplayType(bannaerObj.optString("displayType"));
                        bannerAttributes.add(modelAdImage);
                    }
                }
            }
            modelBanner = new ModelBanner(appId ,appDesc,appStatus,telpType,maxIgnoreTimes,bannerAttributes);
        }else{
            modelBanner = null;
        }
        return modelBanner;
    }
    /**
     * Returns null, not an empty list, when "imageList" is missing. An empty array gives an empty
     * list, and entries that are not objects are dropped.
     */
    private static ArrayList<ModelImage> getImage(JSONArray jsonArray) throws JSONException {
        if (jsonArray != null) {
            final ArrayList<ModelImage>imageList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject  imageObj = jsonArray.optJSONObject(i);
                if (imageObj != null) {
                    String lang = imageObj.optString("lang");
                    String url = imageObj.optString("image");
                    ModelImage image = new ModelImage(lang,url);
                    imageList.add(image);
                }
            }
            return imageList;

        }
        return null;
    }
}
