package th.co.fensalia.online.android.mdd.libs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

/**
 * AQuery's image callback that hands its result on with the library's status type.
 */
class ZBitmapAjaxCallback extends BitmapAjaxCallback {

	@Override
	protected final void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
		callback(url, iv, bm, new ZAjaxStatus(status));
	}

	/**
	 * Sets the bitmap on the view as AQuery does.
	 */
	protected void callback(String url, ImageView iv, Bitmap bm, ZAjaxStatus status) {
		super.callback(url, iv, bm, status.getStatus());
	}
}
