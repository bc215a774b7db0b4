/*
 * Converts a package response into a ModelPackage. packageParser reads the status and passes
 * "data" to packageListParser. That method builds the optional education section and, from
 * "packageList", the ModelPackageList with its pockets from pocketParser and its attributes from
 * packageAttributesParser. Each attribute carries a detail list from detailListParser. The list
 * parsers return null for a missing or empty array, and a missing "packageList" makes the whole
 * list null. The getJSONObject calls throw JSONException for absent or non-object values, and that
 * exception propagates to the caller.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json parser
 */

class ParserPackage {

    /**
     *
     * @param jsonObject package json
     * @return Model Package
     */
    public static ModelPackage packageParser(JSONObject jsonObject) throws JSONException {
        ModelPackage modelPackage;
        final ModelStatus status;
        ModelPackageList modelPackageList;
        String code;
        status = ParserStatus.parser(jsonObject.optJSONObject("status"));
        modelPackageList = null;
        code = "";
        // getJSONObject throws JSONException when "data" is missing or is not an object, so such a
        // response reaches the caller as that exception. When "data" is present, both the list and
        // the code come from it.
        if(jsonObject.getJSONObject("data") != null){
            modelPackageList = packageListParser(jsonObject.optJSONObject("data"));
            code = jsonObject.getJSONObject("data").optString("code");
        }
        // The list argument is null when "data" holds no "packageList" object.
        modelPackage = new ModelPackage(status,code,modelPackageList);
        return modelPackage;
    }

    /**
     *
     * @param jsonObject data
     * @return packgeList
     */
    private static ModelPackageList packageListParser(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null) {
            // The education section is parsed independently of "packageList". It is still dropped
            // whenever "packageList" is missing, because the method then returns null.
            JSONObject jsEducation = jsonObject.optJSONObject("educationSection");
            ModelPackageList.EducationSection educationSection = null;
            if (null != jsEducation) {
                educationSection = new ModelPackageList.EducationSection();
                educationSection.setBgUrl(jsEducation.optString("background"));
                educationSection.setSubTitle(jsEducation.optString("subTitleText1"));
                educationSection.setTitle(jsEducation.optString("titleText"));
            }
            JSONObject jsObject = jsonObject.optJSONObject("packageList");
            if (jsObject != null) {
                String appId, appDesc, appStatus, bannerId, bannerStatus, subrNumb;
                ArrayList<ModelPocket> modelPockets;
                ArrayList<ModelPackageAttributes> packageAttributes;
                appId = jsObject.optString("appId");
                appDesc = jsObject.optString("appDesc");
                appStatus = jsObject.optString("appStatus");
                bannerId = jsObject.optString("bannerId");
                bannerStatus = jsObject.optString("bannerStatus");
                subrNumb = jsObject.optString("subrNumb");
                // Both calls return null for a missing or empty array. ModelPackageList replaces a
                // null pocket list with an empty one, but passes null attributes through.
                modelPockets = pocketParser(jsObject.optJSONArray("pockets"));
                packageAttributes = packageAttributesParser(jsObject.optJSONArray("packageAttributes"));
                return new ModelPackageList(appId, appDesc, subrNumb, appStatus,
                        bannerId, bannerStatus, educationSection, modelPockets, packageAttributes);
            } else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     *
     * @param jsonArray pocket
     * @return pocketList
     */
    private static ArrayList<ModelPocket> pocketParser(JSONArray jsonArray) {
        // Returns null for a missing or empty array, but an empty list when every entry is
        // filtered out.
        if( null != jsonArray ) {
            if( jsonArray.length() > 0 ) {
                final ArrayList<ModelPocket> modelPockets = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String  balance, expireDate, name, title, subTitle;
                    balance =  jsonObject.optString("balance");
                    expireDate =  jsonObject.optString("expireDate");
                    name = jsonObject.optString("name");
                    title = jsonObject.optString("titleText");
                    subTitle = jsonObject.optString("subTitleText1");
                    ModelPocket pocket = new ModelPocket(balance, expireDate, name, title, subTitle);
                    // A pocket is kept unless its balance is "-" in any case, and a pocket named
                    // "main" is kept even then. For example, balance "-" with name "main" is kept,
                    // balance "-" with name "bonus" is dropped, and balance "120" is kept whatever
                    // the name.
                    if(!"-".equalsIgnoreCase(balance) || "main".equalsIgnoreCase(name)) {
                        modelPockets.add(pocket);
                    }
                }
                return modelPockets;
            } else {
                return null;
            }
        }
        else{
            return null;
        }
    }

    /**
     *
     * @param jsonArray packageAttributes
     * @return packge attributes List
     */
    private static ArrayList<ModelPackageAttributes> packageAttributesParser(JSONArray jsonArray) throws JSONException {
        // Returns null for a missing or empty array. Otherwise it returns one attribute per
        // element, in array order.
        if(null != jsonArray) {
            if (jsonArray.length() > 0) {
                final ArrayList<ModelPackageAttributes> packageAttributes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // ends the whole parse instead of skipping that entry.
                    JSONObject jsObject = jsonArray.getJSONObject(i);
                    String packCode, packType, offCode, offTrack, price, startDate;
                    packCode = jsObject.optString("packCode");
                    packType = jsObject.optString("packType");
                    offCode = jsObject.optString("offerCode");
                    offTrack = jsObject.optString("offerTrackingCode");
                    price = jsObject.optString("price");
                    startDate = jsObject.optString("startDate");
                    ArrayList<ModelPackageDetalList> detailLists;
                    // Null when this attribute has no "detailList" or that list is empty.
                    detailLists =  detailListParser(jsObject.optJSONArray("detailList"));
                    // The constructor's order differs from the read order: the start date comes
                    // before the price, and the offer code before the tracking code.
                    ModelPackageAttributes modelPackageAttributes = new ModelPackageAttributes(packCode, packType, startDate, price, offCode, offTrack,detailLists);
                    packageAttributes.add(modelPackageAttributes);
                }
                return packageAttributes;
            } else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     *
     * @param jsonArray detailList
     * @return package detailList
     */
    private static ArrayList<ModelPackageDetalList> detailListParser( JSONArray jsonArray){
        // Follows the same rule as the other list parsers: a missing or empty array gives null.
        // Otherwise there is one entry per element, with unit, language, description and name as
        // strings, each "" when its key is absent.
        if(null != jsonArray) {
            if (jsonArray.length() > 0) {
                final ArrayList<ModelPackageDetalList> content = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String unit, lang, description, name;
                    unit = jsonObject.optString("unit");
                    lang = jsonObject.optString("lang");
                    description = jsonObject.optString("description");
                    name = jsonObject.optString("name");
                    ModelPackageDetalList contents = new ModelPackageDetalList(unit, lang, description, name);
                    content.add(contents);
                }
                return content;
            } else {
                return null;
            }
        }
        else {
            return null;
        }
    }
}
