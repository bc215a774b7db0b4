/*
 * Shows a pager of ad pages in a full-screen dialog, with a close button in the top-right corner.
 * The constructor builds the whole view, so the dialog is ready before it is shown. Every way of
 * closing it (close button, back-key cancel, or any other dismissal) calls stopAds on the owning
 * ad view. Each show, including a later one, turns paging back on and re-selects the current page.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class MDDFullScreenAdDialog extends Dialog
{
	MDDAdView mddAdView;
	PagerBanner pagerBanner;
	String lang;
	ViewPagerCustom viewPagerCustom;

	public MDDFullScreenAdDialog(Context context, MDDAdView mddAdview, PagerBanner pagerBanner, String lang)
	{
		// The platform theme gives a black window with no title or status bar.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mddAdView = mddAdview;
		this.pagerBanner = pagerBanner;
		this.lang = lang;
		// The current window attributes are copied and then widened, so the window fills the
		// screen without losing its other settings.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		// This has to come before setContentView, which createView calls, because the platform
		// rejects window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setAttributes(lp);

		createView();

		setOnDismissListener(new OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				// stopAds hides the owning view and clears its started flag, so the host sees the
				// ad as stopped however the dialog closed.
				mddAdView.stopAds();
				// Detaching the listener stops page-change callbacks on a pager that is no longer
				// on screen.
				if (viewPagerCustom != null)
					viewPagerCustom.setOnPageChangeListener(null);
			}
		});

		setOnCancelListener(new OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog)
			{
				mddAdView.stopAds();
				// dismiss also fires the dismiss listener, so stopAds runs twice on a cancel.
				dismiss();

			}
		});
	}

	private void createView()
	{
		// #1 - Init
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		relativeLayout.setId(IDS.dialog_ad_fullscreen.getId());
		viewPagerCustom = new ViewPagerCustom(getContext(), true, lang);
		viewPagerCustom.setId(IDS.banner_viewpager_fullscreen.getId());

		// #2 - View
		RelativeLayout.LayoutParams lpBanner = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A centered LinearLayout wraps the pager inside the root layout.
		LinearLayout llPager = new LinearLayout(getContext());
		llPager.setLayoutParams(lpBanner);
		llPager.setGravity(Gravity.CENTER);
		viewPagerCustom.setBackgroundColor(getContext().getResources().getColor(android.R.color.black));
		RelativeLayout.LayoutParams lpViewBanner = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		viewPagerCustom.setLayoutParams(lpViewBanner);
		viewPagerCustom.setAdapter(pagerBanner);
		// Selecting page 0 here runs the pager's page-change handling for the first page before
		// the dialog is shown.
		viewPagerCustom.getOnPageChangeListener().onPageSelected(0);
		llPager.addView(viewPagerCustom);
		relativeLayout.addView(llPager);

		// #3 - Close Button
		ImageView buttonClose = new ImageView(getContext());
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		buttonClose.setLayoutParams(imageParams);
		buttonClose.setId(IDS.dialog_ad_close.getId());
		buttonClose.setImageResource(R.drawable.button_close);
		buttonClose.setVisibility(View.VISIBLE);
		// The close button is added after the pager, so it draws on top of it in the top-right
		// corner.
		relativeLayout.addView(buttonClose);
		buttonClose.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mddAdView.stopAds();
				MDDFullScreenAdDialog.this.dismiss();
			}
		});

		setOnShowListener(new OnShowListener()
		{

			@Override
			public void onShow(DialogInterface dialog)
			{
				if (viewPagerCustom != null)
					viewPagerCustom.setActionPageChange();
				// The count check skips page selection when the adapter has no pages.
				if (viewPagerCustom.getAdapter() != null && viewPagerCustom.getAdapter().getCount() > 0)
					viewPagerCustom.getOnPageChangeListener().onPageSelected(viewPagerCustom.getCurrentItem());

			}
		});

		// #4 - Show
		setContentView(relativeLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void updateImage(Bitmap bm)
	{
		((ImageView) findViewById(IDS.dialog_ad_fullscreen.getId())).setImageBitmap(bm);
		findViewById(IDS.dialog_ad_close.getId()).setVisibility(View.VISIBLE);
	}

}
