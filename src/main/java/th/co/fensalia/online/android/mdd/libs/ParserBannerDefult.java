/*
 * Builds the default banner from a response: the status from "status", and the image and click
 * address from "data". Both strings are "" when "data" or the key is missing, so the banner and
 * url are never null, though the status can be.
 */
package th.co.fensalia.online.android.mdd.libs;

import org.json.JSONObject;

/**
 * Banner Defult
 */

class ParserBannerDefult {
    /**
     *
     * @param jsonObject banner
     * @return ModelDefultBanner
     */
    protected static ModelDefultBanner parser(JSONObject jsonObject){
        ModelStatus status;
        status = ParserStatus.parser(jsonObject.optJSONObject("status"));
        String image;
        JSONObject data = jsonObject.optJSONObject("data");
        image = data != null ? data.optString("image") : "";
        String url = data != null ? data.optString("url") : "";
        ModelDefultBanner defultBanner = new ModelDefultBanner();
        defultBanner.setStatus(status);
        defultBanner.setUrl(url);
        defultBanner.setBanner(image);
        return defultBanner;
    }
}
