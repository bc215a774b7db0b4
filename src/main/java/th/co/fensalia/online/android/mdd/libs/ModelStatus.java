/*
 * Immutable result header of a service response: a code, a type and a description, read from the
 * "status" object by ParserStatus and set only in the constructor.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

class ModelStatus implements Serializable {
    private String resCode, resType , resDesc;

    public ModelStatus(String resCode, String resType, String resDesc) {
        this.resCode = resCode;
        this.resType = resType;
        this.resDesc = resDesc;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResType() {
        return resType;
    }

    public String getResDesc() {
        return resDesc;
    }
}
