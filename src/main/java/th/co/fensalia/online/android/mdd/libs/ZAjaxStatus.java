package th.co.fensalia.online.android.mdd.libs;

import com.androidquery.callback.AjaxStatus;

/**
 * AQuery's request status under the library's own name.
 */
class ZAjaxStatus {
	private final AjaxStatus status;

	ZAjaxStatus(AjaxStatus status) {
		this.status = status;
	}

	AjaxStatus getStatus() {
		return status;
	}

	public String getMessage() {
		return status.getMessage();
	}

	public String getError() {
		return status.getError();
	}
}
