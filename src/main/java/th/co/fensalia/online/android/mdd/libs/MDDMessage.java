package th.co.fensalia.online.android.mdd.libs;

/**
 * Result handed to callers. Zero and positive ids mean success or an event. Negative ids are
 * errors grouped by hundreds: -2xx ads, -3xx package list, -4xx subscribe, -5xx OTP.
 */
public class MDDMessage {
	
	/**
	 * returns when the data was successful.
	 */
	public static final int MDD_REQUEST_SUCCESS = 0;
	
	/**
	 * returns when the data was successful with caching.
	 */
	public static final int MDD_REQUEST_SUCCESS_WITH_CACHE = 100;
	
	/**
	 * returns when the error system or unknown error.
	 */
	public static final int MDD_ERROR_OCCUR = -100;
	
	/**
	 * returns when is non-dtac.
	 */
	public static final int MDD_ERROR_NON_DTAC = -200;
	
	/**
	 * returns when there is no advertisement.
	 */
	public static final int MDD_ERROR_NO_DATA = -201;
	
	/**
	 * returns loading package all failed.
	 */
	public static final int MDD_REQUEST_PACK_FAILED = -300;
	
	/**
	 * returns when there is no list package.
	 */
	public static final int MDD_REQUEST_PACK_NO_DATA = -301;
	
	/**
	 * returns when user subscribe package failed.
	 */
	public static final int MDD_SUBSCRIBE_FAILED = -400;
	
	/**
	 * returns when user subscribe package failed with warning.
	 */
	public static final int MDD_SUBSCRIBE_FAILED_WITH_WARNING = -401;
	
	/**
	 * returns when user subscribe package failed with a reason.
	 */
	public static final int MDD_SUBSCRIBE_FAILED_WITH_REASON = -402;
	
	/**
	 * returns when request otp failed.
	 */
	public static final int MDD_REQUEST_OTP_FAILED = -500;
	
	/**
	 * returns when verify otp failed.
	 */
	public static final int MDD_REQUEST_OTP_VERIFY_FAILED = -501;
	
	/**
	 * returns when counting advertisemenet reach limit.
	 */
	public static final int MDD_ERROR_AD_LIMIT_REACHED = -202;
	
	/**
	 * returns when an ad is closed.
	 */
	public static final int MDD_EVENT_AD_CLOSED = 600;
	
	/**
	 * Values of a message.
	 */
	private String message;
	
	/**
	 * Values of id's a message.
	 */
	private int messageId;
	
	/**
	 * default constructor
	 */
	public MDDMessage() {
		
	}
	
	/**
	 * Create a MDDMessage object.
	 * 
	 * @param messageId
	 *            - int
	 * @param message
	 *            - String
	 */
	public MDDMessage(int messageId, String message) {
		setMessage(messageId, message);
	}

	/**
	 * Set values to a MDDMessage object.
	 * 
	 * @param messageId
	 *            - int
	 * @param message
	 *            - String
	 */
	protected void setMessage(int messageId, String message) {
		// Protected, so code outside this package and its subclasses cannot change the id or text
		// after construction.
		this.messageId = messageId;
		this.message = message;
	}

	/**
	 * Get the id of a message.
	 * 
	 * @return int
	 */
	public int getMessageId() {
		// This is zero, the same as MDD_REQUEST_SUCCESS, when the message was built with the
		// default constructor and never set. The text is then null.
		return messageId;
	}

	/**
	 * Get the text of a message.
	 * 
	 * @return String
	 */
	public String getMessage() {
		return message;
	}

}
