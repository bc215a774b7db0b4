/*
 * Maps an OTP response to ModelOTP. It reads the status and the top-level "stamp", then
 * "resultMessage" and "code" from "data".
 */
package th.co.fensalia.online.android.mdd.libs;

import org.json.JSONObject;

/**
 * OTP json parser
 */

class ParserOTP {
    /**
     *
     * @param jsonObject otp json
     * @return ModelOtp
     */
    protected static ModelOTP parser(JSONObject jsonObject){
        ModelOTP OTP;
        final ModelStatus status;
        String stamp, code,resultMessage;
        status = ParserStatus.parser(jsonObject.optJSONObject("status"));
        stamp = jsonObject.optString("stamp");
        // These defaults remain when "data" is absent, so the model never receives null for these
        // two strings.
        resultMessage = "";
        code = "";
        if (jsonObject.optJSONObject("data") != null) {
            resultMessage = jsonObject.optJSONObject("data").optString("resultMessage");
            code = jsonObject.optJSONObject("data").optString("code");
        }
        OTP = new ModelOTP(status,stamp,resultMessage,code);
        return  OTP;
    }
}
