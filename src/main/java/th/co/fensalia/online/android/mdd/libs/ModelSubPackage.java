/*
 * Immutable result of a subscription request as built by ParserSubPackage: the parsed status plus
 * the stamp, result message, package code and application id from the response's "data" object.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

class ModelSubPackage implements Serializable {
    private ModelStatus status;
    private String stamp, resultMessage, packCode, appId;

    public ModelSubPackage(ModelStatus status, String stamp, String resultMessage, String packCode, String appId) {
        this.status = status;
        this.stamp = stamp;
        this.resultMessage = resultMessage;
        this.packCode = packCode;
        this.appId = appId;
    }

    /**
     * May be null when the response had no "status" object. On the parser path, the string getters
     * return "" rather than null.
     */
    public ModelStatus getStatus() {
        return status;
    }

    public String getStamp() {
        return stamp;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getPackCode() {
        return packCode;
    }

    public String getAppId() {
        return appId;
    }
}
