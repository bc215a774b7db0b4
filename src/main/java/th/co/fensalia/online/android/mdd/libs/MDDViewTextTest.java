/*
 * Builds in code a small vertical box with the free_speech_red colour as background. It holds one
 * padded TextView reading "Test", styled from the textTest style resource.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class MDDViewTextTest extends LinearLayout{

	public MDDViewTextTest(Context context, AttributeSet attrs) {
		// The XML-attribute constructor does not call initView, so an instance created this way
		// has no child text view and none of the styling below.
		super(context, attrs);
	}

	public MDDViewTextTest(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 *  PRIVATE METHOD
	 */
	private void initView(Context context) {
		
		// Wrapping MarginLayoutParams in LinearLayout.LayoutParams yields wrap-content params with
		// zero margins.
		this.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));
		this.setBackgroundColor(getResources().getColor(R.color.free_speech_red));
		this.setOrientation(LinearLayout.VERTICAL);
		// Padding here and on the text view is given in raw pixels, so it is not scaled by screen
		// density.
		this.setPadding(4, 4, 4, 4);
		
		
		TextView textTest = new TextView(context);
		textTest.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));
	    // Applies text attributes from the textTest style first; the padding and background set
	    // afterwards are applied on top of it.
	    textTest.setTextAppearance(context, R.style.textTest);
	    textTest.setText("Test");
	    textTest.setPadding(6, 4, 6, 4);
	    textTest.setBackgroundColor(getResources().getColor(R.color.ghost_white));
	    
		this.addView(textTest);	
	}


}
