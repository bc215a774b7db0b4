package th.co.fensalia.online.android.mdd.libs;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * AQuery's callback that hands its result on with the library's status type.
 */
abstract class ZAbstractAjaxCallback<T, K> extends AbstractAjaxCallback<T, K> {

	@Override
	public final void callback(String url, T object, AjaxStatus status) {
		callback(url, object, new ZAjaxStatus(status));
	}

	public void callback(String url, T object, ZAjaxStatus status) {
	}
}
