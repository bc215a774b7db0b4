/*
 * Counts, per banner id, how many times saveToggleCount has been called, in a map that lives as
 * long as this object.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;
import java.util.HashMap;

class ModelToggleCount implements Serializable{
    private HashMap<String,Integer> hToggleCount = new HashMap<>();
    protected ModelToggleCount(){

    }
    protected void saveToggleCount(String bannerId){
        int intCount;
        // The first call for an id stores 1 and each later call adds one. For example, three calls
        // with "b1" leave "b1" mapped to 3.
        if (hToggleCount.containsKey(bannerId)) {
            intCount = hToggleCount.get(bannerId);
            intCount++;
            hToggleCount.put(bannerId, intCount);
        }else{
            hToggleCount.put(bannerId, 1);
        }
    }
    /**
     * Returns the live map, so changes a caller makes to it alter later counts.
     */
    protected HashMap<String, Integer> gethToggleCount() {
        return hToggleCount;
    }
}
