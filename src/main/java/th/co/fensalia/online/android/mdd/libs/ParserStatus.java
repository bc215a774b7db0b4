/*
 * Reads a response's "status" object into a ModelStatus, and each of the other parsers shown calls
 * it for that part.
 */
package th.co.fensalia.online.android.mdd.libs;

import org.json.JSONObject;

class ParserStatus {
    /**
     *
     * @param jsonObject status json
     * @return  model status json
     */
    protected static ModelStatus parser(JSONObject jsonObject){
        ModelStatus status;
        // A null input gives a null status. A present object with missing keys gives "" for those
        // fields, never null.
        if (null != jsonObject) {
            String resCode, resType, resDesc;
            resCode = jsonObject.optString("resCode");
            resType = jsonObject.optString("resType");
            resDesc = jsonObject.optString("resDesc");
            status = new ModelStatus(resCode,resType,resDesc);
        }
        else
            status = null;
        return status;
    }
}
