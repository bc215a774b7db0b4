/*
 * Holds one process-wide MDDPackageListener in a lazily created singleton. Setting it replaces any
 * earlier listener, and the getter returns null until one is set.
 */
package th.co.fensalia.online.android.mdd.libs;

class MDDManagerListener {
	private static MDDManagerListener instance;
	private MDDPackageListener listener;

	public static MDDManagerListener getInstance() {
		if (instance == null) {
			instance = new MDDManagerListener();
		}
		return instance;
	}
	
	protected MDDPackageListener getMDDPackageListener() {
		return listener;
	}
	
	protected void setMDDPackageListener(MDDPackageListener listener) {
		this.listener = listener;
	}
}
