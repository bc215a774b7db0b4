/*
 * Builds MDDMessage objects that pair an MDDMessage id constant with readable text for listeners.
 * Most factories take the text from a server ModelStatus through getMessageFromServer, while the
 * rest use a fixed string. All of them except getMessage(int, String) log that text at info level.
 */
package th.co.fensalia.online.android.mdd.libs;

class MDDManagerMessage {


	/**
	 * The text is passed through as given, may be null, and is not logged.
	 */
	protected static MDDMessage getMessage(int code, String msgFromException) {
		MDDMessage message = new MDDMessage();
		message.setMessage(code, msgFromException);
		return message;
	}


	/**
	 * The caller chooses the id; getAd uses it with MDD_ERROR_OCCUR for statuses that match no
	 * other case.
	 */
	protected static MDDMessage getMessage(int code, ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(code, strMessage);
		logMessage(strMessage);
		return message;
	}

	protected static MDDMessage getMsgAdNoData(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_ERROR_NO_DATA, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	protected static MDDMessage getMsgNonDtac(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_ERROR_NON_DTAC, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	/**
	 * Gives the same id and text as getMsgPackageListNoItem.
	 */
	protected static MDDMessage getMsgPacklistNoData(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_REQUEST_PACK_NO_DATA, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	protected static MDDMessage getMsgPackageLoadSuccess() {
		String strMessage = "load package list success";
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_REQUEST_SUCCESS, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	protected static MDDMessage getMsgAdLoadSuccess() {
		String strMessage = "load ads success";
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_REQUEST_SUCCESS, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	/**
	 * Uses MDD_REQUEST_SUCCESS_WITH_CACHE rather than MDD_REQUEST_SUCCESS, so a receiver can tell
	 * a cached ad from a fresh one by its id.
	 */
	protected static MDDMessage getMsgAdWithCache() {
		String strMessage = "get ad with cache.";
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_REQUEST_SUCCESS_WITH_CACHE, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	protected static MDDMessage getMsgPackageListNoItem(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_REQUEST_PACK_NO_DATA, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	/**
	 * Unlike the no-data factories, marks the package-list load as failed with
	 * MDD_REQUEST_PACK_FAILED.
	 */
	protected static MDDMessage getMsgPackageLoadError(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_REQUEST_PACK_FAILED, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	/**
	 * The three subscribe factories differ only in id: warning, plain failure and reason map to
	 * -401, -400 and -402.
	 */
	protected static MDDMessage getMsgSubPackageWarning(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_SUBSCRIBE_FAILED_WITH_WARNING, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	protected static MDDMessage getMsgSubPackageFail(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_SUBSCRIBE_FAILED, strMessage);
		logMessage(strMessage);
		return message;
	}
	
	protected static MDDMessage getMsgSubPackageReason(ModelStatus modelStatus) {
		String strMessage = getMessageFromServer(modelStatus);
		MDDMessage message = new MDDMessage();
		message.setMessage(MDDMessage.MDD_SUBSCRIBE_FAILED_WITH_REASON, strMessage);
		logMessage(strMessage);
		return message;
	}

	/**
	 * Show a message to log.
	 * 
	 * @param msg
	 *            - String
	 */
	private static void logMessage(String msg) {
		LogManager.i(msg);
	}
	
	/**
	 * Get a message from server.
	 * 
	 * @param modelStatus
	 *            - ModelStatus
	 */
	private static String getMessageFromServer(ModelStatus modelStatus) {
		// Starts empty, so a null status yields an empty string. Description "No ad" with code
		// "B000000" gives "No ad ( B000000 )", and a null description with that code gives " (
		// B000000 )" with a leading space.
		String message = "";
		if ( modelStatus != null ) {
			if ( modelStatus.getResDesc() != null ) {
				message = modelStatus.getResDesc();
			}
			
			if ( modelStatus.getResCode() != null ) {
				message += " " + "( " + modelStatus.getResCode() + " )";
			}
		}
		return message;
	}

}
