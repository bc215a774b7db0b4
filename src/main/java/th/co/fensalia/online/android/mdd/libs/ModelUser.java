/*
 * Mutable holder for the user's authentication code, a float balance and two boolean network
 * flags. The fields start as null, 0.0 and false until their setters run, and nothing here checks
 * or derives them.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;

class ModelUser implements Serializable{

    private String authenCode;
    private float balance;
    private boolean isDtac ,isDtacOnWifi;

    public String getAuthenCode() {
        return authenCode;
    }

    public void setAuthenCode(String authenCode) {
        this.authenCode = authenCode;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public boolean isDtac() {
        return isDtac;
    }

    public void setDtac(boolean dtac) {
        isDtac = dtac;
    }

    public boolean isDtacOnWifi() {
        return isDtacOnWifi;
    }

    public void setDtacOnWifi(boolean dtacOnWifi) {
        isDtacOnWifi = dtacOnWifi;
    }
}
