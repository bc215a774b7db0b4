package th.co.fensalia.online.android.mdd.libs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

import com.androidquery.AbstractAQuery;

/**
 * AQuery under the library's own name, with ajax calls that take the library's callbacks.
 */
abstract class ZAbstractAQuery<T extends ZAbstractAQuery<T>> extends AbstractAQuery<T> {

	public ZAbstractAQuery(Context context) {
		super(context);
	}

	public ZAbstractAQuery(View root) {
		super(root);
	}

	public ZAbstractAQuery(Activity act) {
		super(act);
	}

	public ZAbstractAQuery(Activity act, View root) {
		super(act, root);
	}

	public <K> T ajax(String url, Class<K> type, ZAjaxCallback<K> callback) {
		callback.type(type).url(url);
		return invoke(callback);
	}

	public <K> T ajax(String url, Map<String, ?> params, Class<K> type, ZAjaxCallback<K> callback) {
		callback.type(type).url(url).params(params);
		return invoke(callback);
	}
}
