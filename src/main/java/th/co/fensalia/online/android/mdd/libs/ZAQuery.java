package th.co.fensalia.online.android.mdd.libs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class ZAQuery extends ZAbstractAQuery<ZAQuery> {

	public ZAQuery(Context context) {
		super(context);
	}

	public ZAQuery(View root) {
		super(root);
	}

	public ZAQuery(Activity act) {
		super(act);
	}

	public ZAQuery(Activity act, View root) {
		super(act, root);
	}

}
