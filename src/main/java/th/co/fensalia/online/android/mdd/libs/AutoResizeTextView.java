/*
 * Shrinks a single-line label's font in one-pixel steps before each measure pass, then lets normal
 * TextView measuring run at the reduced size.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size until its single line fits its width.
 */
class AutoResizeTextView extends TextView {

	public AutoResizeTextView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The room for text is the offered width minus the compound padding on both sides.
		int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// An UNSPECIFIED width carries no real limit, and a width of 0 or less could never fit, so
		// both skip shrinking.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
			String text = getText().toString();
			// Example: text 120 px wide at size 20 in 100 px of room drops to 19, 18 and so on
			// until it fits or the size reaches 1; the size never grows back.
			while (getTextSize() > 1 && getPaint().measureText(text) > width) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
