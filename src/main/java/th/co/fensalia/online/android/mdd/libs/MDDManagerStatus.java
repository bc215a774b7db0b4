package th.co.fensalia.online.android.mdd.libs;

/**
 * Classifies server statuses. Success is judged by resType, while the other checks match exact
 * resCode values.
 */
class MDDManagerStatus {
	
	/**
	 * Check status from server.
	 * 
	 * @param modelStatus
	 *            - ModelStatus
	 *            
	 * @return boolean
	 */
	protected static boolean isSuccess(ModelStatus modelStatus) {
		// modelStatus must not be null, because every check dereferences it for logging before
		// comparing.
		LogManager.i(MDDManagerAd.class.getName() + "isSuccess -> ModelStatus : "
				+ modelStatus.getResCode() + " , " + modelStatus.getResDesc());
		// Putting the literal first makes a null resType give false instead of throwing. The
		// resCode checks below work the same way.
		return "S".equals(modelStatus.getResType());
	}
	
	/**
	 * Check status from server.
	 * 
	 * @param modelStatus
	 *            - ModelStatus
	 *            
	 * @return boolean
	 */
	protected static boolean isNonDtac(ModelStatus modelStatus) {
		LogManager.i(MDDManagerAd.class.getName() + "isNonDtac -> ModelStatus : "
				+ modelStatus.getResCode() + " , " + modelStatus.getResDesc());
		return "T999901".equals(modelStatus.getResCode());
	}
	
	/**
	 * Check status from server.
	 * 
	 * @param modelStatus
	 *            - ModelStatus
	 *            
	 * @return boolean
	 */
	protected static boolean isNoData(ModelStatus modelStatus) {
		LogManager.i(MDDManagerAd.class.getName() + "isNoData -> ModelStatus : "
				+ modelStatus.getResCode() + " , " + modelStatus.getResDesc());
		return "B000000".equals(modelStatus.getResCode());
	}
	
	/**
	 * Check status from server.
	 * 
	 * @param modelStatus
	 *            - ModelStatus
	 *            
	 * @return boolean
	 */
	protected static boolean isSubPackageReason(ModelStatus modelStatus) {
		LogManager.i(MDDManagerAd.class.getName() + "isSubPackageReason -> ModelStatus : "
				+ modelStatus.getResCode() + " , " + modelStatus.getResDesc());
		return "B500002".equals(modelStatus.getResCode());
	}
	
	/**
	 * Check status from server.
	 * 
	 * @param modelStatus
	 *            - ModelStatus
	 *            
	 * @return boolean
	 */
	protected static boolean isSubPackageWarning(ModelStatus modelStatus) {
		LogManager.i(MDDManagerAd.class.getName() + "isSubPackageWarning -> ModelStatus : "
				+ modelStatus.getResCode() + " , " + modelStatus.getResDesc());
		return "B500001".equals(modelStatus.getResCode());
	}
	
}
