/*
 * Remembers a set of SIM number strings. setNumDtac stores each number as a key with the value
 * true, and getNumDtac answers only whether that key was ever stored, never reading the value.
 */
package th.co.fensalia.online.android.mdd.libs;

import java.io.Serializable;
import java.util.HashMap;

class ModelDtacNumber implements Serializable { 
	private  HashMap<String,Boolean> numDtac;

	
	public ModelDtacNumber() {
		this.numDtac =  new HashMap<String, Boolean>();
	}


	public boolean getNumDtac(String simNum) {
		return this.numDtac.containsKey(simNum); 
	}

	public void setNumDtac(String simNum) { 
		this.numDtac.put(simNum, true);
	}
	 
	 
	 
}
