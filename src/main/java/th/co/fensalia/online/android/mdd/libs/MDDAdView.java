package th.co.fensalia.online.android.mdd.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.androidquery.AQuery;

/**
 * MDDAdView is extends from Android FrameLayout<br>
 * and having function for show ads as banner and full screen<br>
 * <p/>
 * <b>For setup ads banner</b><br>
 * MDDAdView call banner from dtac service.<br>
 * 1. You need setup MDDAdView in your layout.<br> EX.
 * <p/>
 * <pre>
 * {@code
 * <th.co.fensalia.online.android.mdd.libs.MDDAdView
 *     android:id="@+id/mddAdView"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     android:layout_alignParentTop="true" >
 * </th.co.fensalia.online.android.mdd.libs.MDDAdView>
 * }
 * </pre>
 * <p/>
 * 2. Call call {link #setLanguage} and {link #setListener}.<br>
 * 3. Call {link #startAds}.<br>
 * 4. Ads banner will show when callback {link MDDAdViewListener#onAdFinish} with the ad load success message.<br>
 * </p/>
 * <p/>
 * <b>For setup ads full screen</b><br>
 * MDDAdView call banner from dtac service.<br>
 * 1. You need setup MDDAdView in your layout.<br> EX.
 * <p/>
 * <pre>
 * {@code

 * <th.co.fensalia.online.android.mdd.libs.MDDAdView
 *     android:id="@+id/mddAdView"
 *     android:layout_width="0dp"
 *     android:layout_height="0dp" >
 * </th.co.fensalia.online.android.mdd.libs.MDDAdView>
 * }
 * </pre>
 * <p/>
 * 2. Call call {link #setViewType(VIEW_TYPE_INTERSTITIAL)} and {link #setListener}.<br>
 * 3. Call {link #startAds}.<br>
 * 4. Ads full screen will show when callback {link MDDAdViewListener#onAdFinish} with the ad load success message.<br>
 * </p/>
 */

public class MDDAdView extends FrameLayout implements View.OnClickListener
{
	/**
	 * Version of the ads library.
	 */
	public static final String VERSION_NAME = "1.1.15022601";

	/**
	 * For set ads language as TH
	 */
	public static final String LANG_TH = "TH";
	/**
	 * For set ads language as EN
	 */
	public static final String LANG_EN = "EN";

	/**
	 * Define the ads type is banner
	 */
	public static final int VIEW_TYPE_BANNER = 0;
	/**
	 * Define the ads type is full screen
	 */
	public static final int VIEW_TYPE_INTERSTITIAL = 1;

	/**
	 * Default duration for show next banner is 5 seconds.
	 */
	public static final int DEFAULT_DURATION = 5;

	/**
	 * manager view pager for show banner ads
	 */
	private ViewPagerCustom vVpBanner;

	/**
	 * Have the data for show ads.
	 */
	private ModelBanner banner;

	/**
	 * Context
	 */
	private Context context;

	/**
	 * control data cache in KEYS.KEY_STAMP
	 */
	private String stamp;

	/**
	 * for manage the view of ads.
	 */
	private int index = 0;

	/**
	 * define language for show ads.
	 */
	private String lang = LANG_EN;

	/**
	 * check testMode for load ads.
	 */
	private boolean testMode = false;

	/**
	 * check type view for set ads
	 */
	private int viewType;

	/**
	 * check ads is loaded from dtac network
	 */
	private boolean isDtac = false;

	/**
	 * listener for callback from ads view.
	 */
	private MDDAdViewListener listener;

	/**
	 * control data of ads.
	 */
	private String appID;
	private ImageView buttonClose;
	private AQuery aq;
	private boolean isStart = false;
	private Handler changeBannerHandler;
	private Runnable changeBannerRunnable;
	private MDDFullScreenAdDialog fullScreenAdDialog;

	/**
	 * Constructor for creating the view in code; no layout attributes are read.
	 */
	public MDDAdView(Context context)
	{
		super(context);
		initView(context);
	}

	public MDDAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViewWithAttr(context, attrs);
	}

	public MDDAdView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViewWithAttr(context, attrs);
	}

	/**
	 * Obtains the view's styled attributes and releases them at once, then runs the same setup as
	 * the code-only constructor.
	 */
	private void initViewWithAttr(Context context, AttributeSet attrs)
	{
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MDDAdView, 0, 0);

		a.recycle();

		initView(context);
	}

	/**
	 * Builds the display size as "widthxheight"; a 720 by 1280 display gives "720x1280".
	 */
	private String getResolution()
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return new StringBuilder().append(display.getWidth()).append("x").append(display.getHeight()).toString();
	}

	/**
	 * Shared setup for every constructor. Any exception is printed and swallowed, so fields
	 * assigned after the failing step, such as aq or changeBannerHandler, stay null.
	 */
	private void initView(Context context)
	{

		try
		{
			this.context = context;

			/*
			 * save data of resolution for get ads
			 */
			MDDManagerAd.resolution = getResolution();

			aq = new AQuery(context);
			/*
			 * save data of appId for get ads
			 */
			appID = Utility.getAppID(context);

			// A hosting context that implements MDDPackageListener is registered with the shared
			// listener manager, so it receives package events.
			if (context instanceof MDDPackageListener)
			{
				MDDManagerListener.getInstance().setMDDPackageListener((MDDPackageListener) context);
			}

			// A Handler created without a Looper is bound to the thread that builds the view.
			changeBannerHandler = new Handler();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * check current view type is full screen than return true
	 * 
	 * @return true if ads type is full screen<br>
	 *         false if ads type is other.
	 */
	private boolean isFullscreen()
	{
		return viewType == VIEW_TYPE_INTERSTITIAL;
	}

	/**
	 * Builds one page per ad image that has an image and a valid URL for the current language.
	 * Banner type puts a pager in this view; interstitial type shows a full-screen dialog instead.
	 * Needs banner set and, for banner type, layout params already assigned.
	 */
	private void setBanner()
	{

		/*
		 * เมื่อ DEFAULT ของ ViewType = 0 คือ VIEW_TYPE_BANNER
		 * 
		 * ต้องการ ให้ ลูก Banner ของ VIEW_TYPE_BANNER ปรับขยาย ให้ตรงความกว้างของ ViewBannerไปด้วย
		 * กรณีที่ Orientation = 1 (Portrait)
		 */
		List<View> views = new ArrayList<View>();
		// Banner pages stretch to the view's width only when the view is match_parent in portrait;
		// interstitial pages always stretch.
		boolean isMatchParent = false;
		if (viewType == VIEW_TYPE_BANNER)
		{
			isMatchParent = getLayoutParams().width == LayoutParams.MATCH_PARENT && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		}
		else
		{
			isMatchParent = true;
		}

		for (ModelAdImage item : banner.getAdImage())
		{
			if (item != null && item.getImage(lang) != null && !Utility.isInvalidString(item.getImage(lang).getUrl()))
				views.add(new ViewBanner(item, lang, context, this, isMatchParent, isFullscreen()));
		}

		PagerBanner pageBannerAdapter = new PagerBanner(views);

		if (viewType == VIEW_TYPE_BANNER)
		{
			// A reload replaces the pager and close button of the load before.
			if (vVpBanner != null)
				removeView(vVpBanner);
			if (buttonClose != null)
				removeView(buttonClose);
			vVpBanner = new ViewPagerCustom(getContext(), isFullscreen(), lang);
			LayoutParams lpBanner = null;
			if (isFullscreen())
			{
				lpBanner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				vVpBanner.setBackgroundColor(getResources().getColor(android.R.color.black));

			}
			else
			{
				lpBanner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			LogManager.d(getClass(), "PagerBanner SIZE  : " + banner.getAdImage().size());
			vVpBanner.setLayoutParams(lpBanner);
			vVpBanner.setId(IDS.banner_viewpager.getId());
			vVpBanner.setAdapter(pageBannerAdapter);
			vVpBanner.setActionPageChange();
			// Calls the page listener for page 0 directly, so first-page handling runs without
			// waiting for a swipe.
			vVpBanner.getOnPageChangeListener().onPageSelected(0);
			addView(vVpBanner);
			// The close button is added after the pager, so the FrameLayout draws it on top.
			setButtonClose();
		}
		else
		{
			// Dismissing an earlier dialog runs its dismiss listener, which calls stopAds on this
			// view.
			if (fullScreenAdDialog != null)
				fullScreenAdDialog.dismiss();

			fullScreenAdDialog = new MDDFullScreenAdDialog(getContext(), this, pageBannerAdapter, lang);
			fullScreenAdDialog.show();

		}

	}

	/**
	 * Only non-interstitial views get this button. It is shown only when the pager has at least
	 * one page.
	 */
	private void setButtonClose()
	{
		if (viewType != VIEW_TYPE_INTERSTITIAL)
		{
			buttonClose = new ImageView(context);
			LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT
					| Gravity.TOP);
			buttonClose.setLayoutParams(imageParams);
			buttonClose.setImageResource(R.drawable.button_close);
			buttonClose.setVisibility(vVpBanner.getAdapter() != null && vVpBanner.getAdapter().getCount() > 0 ? VISIBLE : GONE);
			addView(buttonClose);
			buttonClose.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Records the close with AdManager, reports code 600 with text in the current
					// language, then stops the ads.
					AdManager.getInstance().onCloseAd();
					if (listener != null)
						listener.onAdFinish(
								MDDAdView.this,
								new MDDMessage(MDDMessage.MDD_EVENT_AD_CLOSED, LANG_TH.equals(lang) ? getResources().getString(R.string.event_ad_closed_th) : getResources()
										.getString(R.string.event_ad_closed_en)));

					stopAds();
				}
			});
		}
	}

	/**
	 * Closing only hides this view; any loaded data is kept.
	 */
	private void closeAd()
	{
		hideAdView();
	}

	/**
	 * Reset the data kept by the ad manager.
	 */
	public void resetData()
	{
		AdManager.getInstance().resetData();
	}

	/**
	 * start load ads and show the ads view.<br>
	 * if ads can not be started, callback with the limited message.
	 */
	public void startAds()
	{
		// When AdManager refuses a start, code -202 is reported and nothing is loaded or shown.
		if (!AdManager.getInstance(this).checkStartAd())
		{
			if (listener != null)
				listener.onAdFinish(this, new MDDMessage(MDDMessage.MDD_ERROR_AD_LIMIT_REACHED, LANG_TH.equals(lang) ? getResources().getString(R.string.error_ad_limited_th)
						: getResources().getString(R.string.error_ad_limited_en)));

			return;
		}

		loadAd();
		showAdView();

	}

	/**
	 * start load ads and show the ads view.
	 * 
	 * @param info
	 *            for pass info valuables.
	 */
	public void startAds(Hashtable<Object, Object> info)
	{

		// Stored in a static field, so this info applies to every later request, not only this
		// view's.
		MDDManagerAd.info = info;

		startAds();
	}

	/**
	 * load ads from network if network is available,<br>
	 * otherwise callback with the non dtac message.
	 */
	private void loadAd()
	{
		// Marked as started even when offline and no request is sent.
		isStart = true;
		// Without a network no request is made; the listener gets the non-network message instead.
		if (Connectivity.checkNetworkStatus(context))
		{
			// Fetches the default banner too; its own gate lets that happen once a day.
			MDDManagerAd.getDefultBanner(context, testMode);
			getAdImage();

		}
		else if (listener != null)
			listener.onAdFinish(this, MDDManagerMessage.getMsgNonDtac(null));
	}

	/**
	 * load ads banner from service by API call
	 * {link MDDManagerAd#getAd}.
	 */
	private void getAdImage()
	{
		LogManager.d(getClass(), "getAdImage()");
		// onAdStart fires before every request, including those from reloadAds.
		if (listener != null)
			listener.onAdStart(this);

		RequestAd mddRequestAd = MDDManagerAd.createAdRequest(context, URLS.GET_BANNER.GETURL(testMode), appID, lang, viewType);
		MDDManagerAd.getAd(context, aq, mddRequestAd, testMode, appID, new MDDManagerAd.AdloadLister()
		{

			@Override
			public void onSuccess(String url, ModelAd data)
			{

				// The daily close limit is taken from the banner before the listener hears of the
				// success. The listener is told before the banner is built.
				isDtac = true;
				LogManager.d(getClass(), "getAdImage() -> onSuccess > url : " + url);
				if (data != null && data.getBanner() != null)
					AdManager.getInstance().setMaxAdClosePerDay(data.getBanner().getMaxIgnoreTimes());

				if (listener != null)
					listener.onAdFinish(MDDAdView.this, MDDManagerMessage.getMsgAdLoadSuccess());

				/*
				 * Set banner
				 */
				stamp = data.getStamp();
				banner = data.getBanner();
				showAd();

			}

			@Override
			public void onError(MDDMessage message)
			{
				LogManager.d(getClass(), "getAdImage() -> onError : " + message.getMessageId() + " , " + message.getMessage());
				if (listener != null)
					listener.onAdFinish(MDDAdView.this, message);

				// Only code -200 clears isDtac; other errors leave it as it was.
				if (message.getMessageId() == MDDMessage.MDD_ERROR_NON_DTAC)
					isDtac = false;

			}
		});

	}

	/**
	 * load ads banner from cache by API call
	 * {link MDDManagerAd#getCacheAd(Context, boolean, String, String)}.
	 */
	private void getAdWithCache()
	{
		// Acts only once a pager exists. The listener is notified before the cache is read, and
		// nothing is shown when the cache returns null.
		if (vVpBanner != null)
		{
			if (listener != null)
				listener.onAdFinish(this, MDDManagerMessage.getMsgAdWithCache());
			ModelAd data = MDDManagerAd.getCacheAd(context, testMode, appID, stamp);
			if (data != null)
			{
				isDtac = true;
				stamp = data.getStamp();
				banner = data.getBanner();
				showAd();
			}
		}
	}

	/**
	 * setter for add listener into class.
	 * 
	 * @param listener
	 *            callback to if banner or ads call.
	 */

	public void setListener(MDDAdViewListener listener)
	{
		// May be null; every callback site checks for null first.
		this.listener = listener;

	}

	/**
	 * start show ads.
	 */
	private void showAd()
	{
		/*
		 * set data to banner
		 */
		setBanner();

	}

	/**
	 * setter for set language banner <br/>
	 * 
	 * @param lang
	 *            set language for show ads
	 */
	public void setLanguage(String lang)
	{
		this.lang = lang;
	}

	/**
	 * Getter return view type that is current for show ads.<br>
	 * if ads type = 0 --> {@code VIEW_TYPE_BANNER}<br>
	 * if ads type = 1 --> {@code VIEW_TYPE_INTERSTITIAL}<br>
	 * 
	 * @return ads type is banner or interstitial.
	 */
	public int getViewType()
	{
		return viewType;
	}

	/**
	 * Setter for set view type for show ads.
	 * 
	 * @param viewType
	 *            set ads view type.<br>
	 *            if ads type = 0 --> {@code VIEW_TYPE_BANNER}<br>
	 *            if ads type = 1 --> {@code VIEW_TYPE_INTERSTITIAL}<br>
	 */
	public void setViewType(int viewType)
	{
		// Switching to interstitial hides any existing banner pager and close button. Switching
		// back does not show them again.
		this.viewType = viewType;
		if (VIEW_TYPE_INTERSTITIAL == viewType)
		{
			if (buttonClose != null)
				buttonClose.setVisibility(GONE);
			if (vVpBanner != null)
				vVpBanner.setVisibility(GONE);
		}
	}

	/**
	 * stop load banner from service network for perform to next thing.
	 */
	public void stopAds()
	{

		// Dismissing the dialog runs its dismiss listener, which calls stopAds again.
		closeAd();
		if (vVpBanner != null)
			vVpBanner.setOnPageChangeListener(null);

		if (fullScreenAdDialog != null)
			fullScreenAdDialog.dismiss();
		isStart = false;

	}

	/**
	 * Shows the view again and re-attaches page-change handling at the current page. When there
	 * are no banner pages, the full-screen dialog is shown again instead.
	 */
	public void resume()
	{
		showAdView();
		if (vVpBanner != null && vVpBanner.getAdapter() != null && vVpBanner.getAdapter().getCount() > 0)
		{
			vVpBanner.setActionPageChange();
			vVpBanner.getOnPageChangeListener().onPageSelected(vVpBanner.getCurrentItem());
		}
		else if (fullScreenAdDialog != null)
		{
			fullScreenAdDialog.show();
		}
	}

	/**
	 * Pausing is the same as stopping; resume restores the view.
	 */
	public void pause()
	{
		stopAds();
	}

	/**
	 * reload ad
	 */
	public void reloadAds()
	{
		// Requests again without the start-limit check or network check that startAds makes.
		getAdImage();
	}

	/**
	 * when user click on ads
	 * <p>
	 * if user have internet connection than redirect to next view<br>
	 * if user not have internet connection than show message dialog to show message that you not have internet connection. and you should go to setting for activate network
	 * </p>
	 * 
	 * @param data
	 *            data from ads for passing to next view
	 */
	public void onClick(ModelAdImage data)
	{

		// onAdClick fires before connectivity is checked, so it is reported even when the user is
		// offline.
		if (listener != null)
			listener.onAdClick(this);
		if (Connectivity.isConnected(context))
		{
			// Passes language, test mode, stamp, app ID and the clicked banner's ID and types to
			// the package list. The cast below requires the context to be an Activity.
			Intent intent = new Intent(context, MDDPackageListActivity.class);
			intent.putExtra(KEYS.KEY_LANG.GETKEY(), lang);
			intent.putExtra(KEYS.KEY_TESTMODE.GETKEY(), testMode);
			intent.putExtra(KEYS.KEY_STAMP.GETKEY(), stamp);
			intent.putExtra(KEYS.KEY_APP_ID.GETKEY(), appID);
			intent.putExtra(KEYS.KEY_BANNER_ID.GETKEY(),

			data.getImageID());

			intent.putExtra(KEYS.KEY_BANNER_TYPE.GETKEY(), data.getBannerType());
			intent.putExtra(KEYS.KEY_DISPLAY_TYPE.GETKEY(), data.getDisplayType());
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

		}
		else
		{
			// Offline dialog: Thai text only when lang is exactly "TH", otherwise English. One
			// button opens system settings and the other only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(true);
			builder.setTitle(null);
			String dialogClose = getResources().getString(R.string.close_en);
			String setting = getResources().getString(R.string.goto_setting_en);
			String resultMessage = getResources().getString(R.string.no_internet_connection_en);
			if (lang.equals("TH"))
			{
				dialogClose = getResources().getString(R.string.close_th);
				setting = getResources().getString(R.string.goto_setting_th);
				resultMessage = getResources().getString(R.string.no_internet_connection_th);

			}
			builder.setMessage(resultMessage);
			builder.setNegativeButton(setting, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					context.startActivity(new Intent(Settings.ACTION_SETTINGS));
				}
			});

			builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * this method for call onclick of banner.
	 * <p>
	 * which will get the current ads image and call onClick(data)
	 * </p>
	 * 
	 * @param v
	 *            the clicked view of the banner ads.
	 */
	@Override
	public void onClick(View v)
	{
		// Opens the ad image at the current index of the loaded banner.
		onClick(banner.getAdImage().get(index));
	}

	/**
	 * Only changes GONE to VISIBLE; an INVISIBLE view is left as it is.
	 */
	public void showAdView()
	{
		if (getVisibility() == View.GONE)
			setVisibility(View.VISIBLE);
	}

	/**
	 * Only changes VISIBLE to GONE; an INVISIBLE view is left as it is.
	 */
	public void hideAdView()
	{
		if (getVisibility() == View.VISIBLE)
			setVisibility(View.GONE);

	}

	/**
	 * True from loadAd until stopAds.
	 */
	public boolean isAdStarted()
	{
		return isStart;
	}

}
