/*
 * Builds in code a full-screen white page with a title bar above a web content area. The title bar
 * is a RelativeLayout. It places a logo at the left, a hidden test panel at the right, and a
 * centred column with a title line over a number line. The content area layers a WebView over a
 * centred ProgressBar inside one RelativeLayout. The WebView, the test panel and the number text
 * carry ids from IDS. The title text has no id and gets no text here.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

class MDDWebView extends LinearLayout {

	private Context context;

	public MDDWebView(Context context) {
		super(context);
		this.context = context;

		this.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.WHITE);
		this.setOrientation(LinearLayout.VERTICAL);

		// The title panel is added first, so it sits above the web area in this vertical layout.
		this.addView(getTitlePanel());
		this.addView(getWebView());
	}

	private View getWebView() {
		RelativeLayout frame = new RelativeLayout(context);
		// RelativeLayout.LayoutParams built from LinearLayout params copies the MATCH_PARENT size.
		// The frame therefore fills the height left below the wrap-content title bar.
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frame.setLayoutParams(frameParams);
		

		WebView webView = new WebView(context);

		webView.setId(IDS.webview.getId());

		// JavaScript is switched on, and a plain WebChromeClient is attached with no overrides.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());

		ProgressBar progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);

		frame.addView(progressBar);
		// In a RelativeLayout, later children draw on top. The WebView, added second, is layered
		// over the progress bar, and the bar is not tied to page loading here.
		frame.addView(webView);

		return frame;

	}

	private View getTitlePanel() {
		RelativeLayout panel = new RelativeLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panel.setLayoutParams(params);
		panel.setBackgroundResource(R.drawable.bg_blue);

		RelativeLayout.LayoutParams paramsLogo = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The logo is vertically centred in the bar and inset from the left by defult_magin.
		paramsLogo.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsLogo.setMargins((int) getResources().getDimension(
				R.dimen.defult_magin), 0, 0, 0);

		ImageView logo = new ImageView(context);
		logo.setLayoutParams(paramsLogo);
		logo.setImageResource(R.drawable.logo_dtac);		
		
		RelativeLayout.LayoutParams paramstestPanel = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramstestPanel.setMargins(0, 0,
				(int) getResources().getDimension(R.dimen.defult_magin), 0);
		// The test panel is pinned to the right edge with a matching right margin. It starts GONE,
		// so it takes no space until shown.
		paramstestPanel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramstestPanel.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout testPanel = new LinearLayout(context);
		testPanel.setLayoutParams(paramstestPanel);
		testPanel.setGravity(Gravity.CENTER);
		testPanel.setVisibility(View.GONE);
		testPanel.setId(IDS.package_act_testPanel.getId());

		LinearLayout titlePanel = new LinearLayout(context);

		

		
		titlePanel.setOrientation(LinearLayout.VERTICAL);
		titlePanel.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title column in the bar regardless of the logo and test
		// panel.
		paramsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		titlePanel.setLayoutParams(paramsTitle);
		
		DTACTextViewBL textTitle = new DTACTextViewBL(context);
		textTitle.setSingleLine();
		textTitle.setTextColor(Color.WHITE);
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_L));
		// These RelativeLayout params are shared with titlePanel. When the text views are added to
		// the vertical titlePanel, each gets LinearLayout params of the same size in their place,
		// so the centring rule has no effect on the text views.
		textTitle.setLayoutParams(paramsTitle);
		// Bottom padding on the title and top padding on the number, both packageList_amount, open
		// the gap between the two lines.
		textTitle.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.packageList_amount));

		
		
		DTACTextViewBL textNumber = new DTACTextViewBL(context);
		textNumber.setId(IDS.package_act_textNumber.getId());
		textNumber.setSingleLine();
		textNumber.setTextColor(Color.WHITE);
		textNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dtac_font_M));
		textNumber.setLayoutParams(paramsTitle);
		textNumber.setPadding(0, (int)getResources().getDimension(R.dimen.packageList_amount), 0, 0);

		
		
		
		titlePanel.addView(textTitle);
		titlePanel.addView(textNumber);

		panel.addView(logo);
		panel.addView(testPanel);
		panel.addView(titlePanel);

		return panel;
	}
}
