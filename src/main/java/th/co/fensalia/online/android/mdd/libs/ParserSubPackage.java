/*
 * Maps a subscription response to ModelSubPackage. The status comes from the top-level "status",
 * and the stamp, result message, package code and application id all come from the "data" object.
 */
package th.co.fensalia.online.android.mdd.libs;

import org.json.JSONObject;

/**
 * Subscription parser class
 */

class ParserSubPackage {

    /**
     *
     * @param jsonObject subscription json
     * @return subscription result
     */
    protected static ModelSubPackage parser(JSONObject jsonObject){
        ModelSubPackage subPackage;
        final ModelStatus  status;
        String stamp, resultMessage,packCode,appId;
        status = ParserStatus.parser(jsonObject.optJSONObject("status"));
        // Unlike in ParserOTP, the stamp is read inside "data" rather than at the top level. All
        // four strings stay "" when "data" is absent, so none of them is null.
        stamp = "";
        resultMessage = "";
        packCode = "";
        appId = "";
        if (jsonObject.optJSONObject("data") != null) {
            stamp = jsonObject.optJSONObject("data").optString("stamp");
            resultMessage = jsonObject.optJSONObject("data").optString("resultMessage");
            packCode = jsonObject.optJSONObject("data").optString("packCode");
            appId = jsonObject.optJSONObject("data").optString("appId");
        }
        subPackage = new ModelSubPackage(status,stamp,resultMessage,packCode,appId);
        return subPackage;
    }
}
