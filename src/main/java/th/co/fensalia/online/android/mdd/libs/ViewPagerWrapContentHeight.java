/*
 * Lets a ViewPager wrap its content. After the normal measure, when the height is AT_MOST, it
 * measures the first child at the pager's exact width within that height limit and then measures
 * itself again at exactly the child's height.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose wrap-content height is the height of its first page.
 */
public class ViewPagerWrapContentHeight extends ViewPager {

	public ViewPagerWrapContentHeight(Context context) {
		super(context);
	}

	public ViewPagerWrapContentHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The first pass settles the pager's width and its height ceiling, which the steps below
		// read back.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With a wrap-content height, size the pager to the first child's height.
		boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
		if (wrapHeight) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			int measureSpecWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			// With no children, the ceiling itself becomes the exact height.
			if (getChildCount() > 0) {
				// Child 0 is the first attached child, which need not be the page currently shown.
				View child = getChildAt(0);
				child.measure(measureSpecWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
				height = child.getMeasuredHeight();
			}
			int measureSpecHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			// The second pass uses EXACTLY specs, so the pager and its pages lay out at the chosen
			// height.
			super.onMeasure(measureSpecWidth, measureSpecHeight);
		}
	}

}
