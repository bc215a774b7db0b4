/*
 * Turns the pager into a self-rotating carousel. Each page selection cancels any pending switch,
 * records a view of that banner and schedules a move to the next page after the banner's own
 * delay. Moving the page selects it again, so each switch schedules the next one, wrapping to the
 * first page after the last. A pager with a single page never rotates.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

public class ViewPagerCustom extends ViewPagerWrapContentHeight {

	private Handler handler;
	private String lang;
	private int bannerIndex;
	private OnPageChangeListener onPageChangeListener;
	private boolean isFullScreen;

	private final Runnable runableChangeBanner = new Runnable() {

		@Override
		public void run() {
			try {
				// Wraps past the end: with three pages, position 2 sets bannerIndex to 3, which
				// resets to 0.
				if (bannerIndex >= getAdapter().getCount()) {
					bannerIndex = 0;
				}
				setCurrentItem(bannerIndex, true);
				
			} catch (Exception e) {
			}

		}
	};

	public ViewPagerCustom(Context context, String lang) {
		super(context);
		this.lang = lang;
		setActionPageChange();
	}

	public ViewPagerCustom(Context context, AttributeSet attrs, String lang) {
		super(context, attrs);
		this.lang = lang;
		setActionPageChange();
	}

	public ViewPagerCustom(Context context, boolean isFullScreen, String lang) {
		super(context);

		this.lang = lang;
		this.isFullScreen = isFullScreen;
		setActionPageChange();
	}

	/**
	 * Sets the listener that records toggle counts and schedules the next banner.
	 */
	public void setActionPageChange() {

		onPageChangeListener = new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				LogManager.i("onPageSelected", "onPageSelected : " + position);
				if (handler == null) {
					// The Handler is made on the first selection and bound to that thread's
					// looper, normally the UI thread.
					handler = new Handler();
				}
				// Clearing the pending switch keeps only one timer alive, so a manual swipe
				// restarts the countdown.
				handler.removeCallbacks(runableChangeBanner);
				bannerIndex = position + 1;

				try {
					if (getAdapter() != null && getAdapter().getCount() != 1) {
						ModelAdImage modelAdImage = ((ViewBanner) ((PagerBanner) getAdapter()).getView(position)).getModelAdImage();
						MDDManagerAd.saveToggleCount(ViewPagerCustom.this.getContext(), modelAdImage.getImageID(), lang);
						
						// getToggleDelay is in seconds, so a delay of 5 posts the switch after
						// 5000 ms.
						handler.postDelayed(runableChangeBanner, modelAdImage.getToggleDelay() * 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

		this.setOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * A pager taken off the screen, as when its screen closes, stops rotating until a page is
	 * selected again, as MDDAdView.resume and the full-screen dialog's show do.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// handler stays null until a page has been selected.
		if (handler != null)
			handler.removeCallbacks(runableChangeBanner);
	}

	public OnPageChangeListener getOnPageChangeListener() {

		if (onPageChangeListener == null) {
			setActionPageChange();
		}
		return onPageChangeListener;
	}

}
