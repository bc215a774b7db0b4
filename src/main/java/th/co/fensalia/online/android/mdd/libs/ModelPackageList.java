/*
 * Holds one parsed package list: application and banner identifiers and statuses, the subscriber
 * number, an optional education section, pockets and package attributes. ParserPackage fills it
 * from the "packageList" and "educationSection" objects inside a response's "data". Only the
 * education section can be replaced after construction. The string fields hold "" rather than null
 * when their keys are missing, because the parser reads them with optString.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ModelPackageList implements Serializable {
    private String appId , appDesc ,subrNumb , appStatus,
    bannerId ,bannerStatus ;
    private EducationSection educationSection;
    /**
     * Null when the response has no "packageAttributes" array or that array is empty, and the
     * getter passes this null through, so callers must check it.
     */
    private ArrayList<ModelPackageAttributes> packageAttributes ;
    /**
     * Null when the parser found no pockets. Read it through getModelPockets, which turns null
     * into an empty list.
     */
    private List<ModelPocket> modelPockets;

    public ModelPackageList(String appId, String appDesc, String subrNumb, String appStatus, String bannerId, String bannerStatus, EducationSection educationSection, ArrayList<ModelPocket> modelPockets, ArrayList<ModelPackageAttributes> packageAttributes) {
        this.appId = appId;
        this.appDesc = appDesc;
        this.subrNumb = subrNumb;
        this.appStatus = appStatus;
        this.bannerId = bannerId;
        this.bannerStatus = bannerStatus;
        this.packageAttributes = packageAttributes;
        this.educationSection = educationSection;
        this.modelPockets = modelPockets;
    }

    public EducationSection getEducationSection() {
        return educationSection;
    }

    public void setEducationSection(EducationSection educationSection) {
        this.educationSection = educationSection;
    }

    public String getSubrNumb() {
        return subrNumb;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerStatus() {
        return bannerStatus;
    }

    public ArrayList<ModelPackageAttributes> getPackageAttributes() {
        return packageAttributes;
    }

    public List<ModelPocket> getModelPockets() {
        // A null field gives an immutable empty list. Callers can iterate without a null check but
        // must not add to the result in that case.
        return modelPockets == null ? Collections.<ModelPocket>emptyList() : modelPockets;
    }

    /**
     * Holds the title, subtitle and background image address for the education block. It is built
     * only when the response has an "educationSection" object; otherwise the outer field stays
     * null.
     */
    static class EducationSection{
        private String title , subTitle, bgUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }
    }
}
