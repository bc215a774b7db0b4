/*
 * Tests MDDAdView as a host layout holds it, against the stub ad service. Each test adds the view
 * to the host screen with a listener that records every callback as a string, starts ads for a
 * subscriber number and waits through Idle for the finish event. It then checks the form the stub
 * received, the pages shown, the counts kept in preferences and in the database, and the dialogs
 * and intents raised. The StandInTest helpers read the stub's requests and the stored models and
 * move the clock.
 */
package th.co.fensalia.online.android.mdd.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tornelor.horoworld.Idle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * The ad jobs through MDDAdView as a host layout holds it, against the ad service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MDDAdViewTest extends StandInTest {

	private MDDAdView ad;
	/**
	 * Each callback adds one string, "start", "click" or "finish <id> <message>", and most checks
	 * read the last one.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void buildAdView() {
		ad = new MDDAdView(host);
		// The view gets full width and a wrap-content height, as a layout would give it.
		host.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ad.setListener(new MDDAdViewListener() {
			@Override
			public void onAdStart(MDDAdView mddAdView) {
				events.add("start");
			}

			@Override
			public void onAdFinish(MDDAdView mddAdView, MDDMessage data) {
				events.add("finish " + data.getMessageId() + " " + data.getMessage());
			}

			@Override
			public void onAdClick(MDDAdView mddAdView) {
				events.add("click");
			}
		});
	}

	/** The next onAdFinish, once it arrives. */
	private String finish(int before) {
		// A finish counts only if it arrived after the given event count, so an older finish is
		// never mistaken for the new one.
		Idle.until(() -> events.size() > before && events.get(events.size() - 1).startsWith("finish"));
		return events.get(events.size() - 1);
	}

	private String start(String snumb) {
		int before = events.size();
		// info(snumb) supplies the subscriber number that the request sends as snumb.
		ad.startAds(info(snumb));
		return finish(before);
	}

	private ViewPagerCustom pager() {
		// The pager is the second-to-last child; the last child is the close control that the
		// close test clicks.
		return (ViewPagerCustom) ad.getChildAt(ad.getChildCount() - 2);
	}

	private HashMap<String, Integer> toggles() {
		// Reads the toggle counts kept in preferences, which are null before any page has been
		// shown.
		ModelToggleCount counts = (ModelToggleCount) model(KEYS.KEY_TOGGLE_COUNT);
		return counts == null ? null : counts.gethToggleCount();
	}

	@Test
	public void bannerLoadsPagesForTheLanguageAndRotatesCountingEachPage() {
		ad.setLanguage(MDDAdView.LANG_TH);
		// Code 0 with "load ads success" is the success finish, and "start" always comes before
		// it.
		assertEquals("finish 0 load ads success", start(SUBSCRIBER));
		assertEquals("start", events.get(0));

		Map<String, List<String>> form = last("RequestBannerList");
		assertEquals("TH", field(form, "lang"));
		// The banner view type sends viewsize 0, while the full-screen test expects 1.
		assertEquals("0", field(form, "viewsize"));
		assertEquals(SUBSCRIBER, field(form, "snumb"));
		assertEquals(MDDManagerAd.resolution, field(form, "resolution"));
		// Only the length of the request time is checked: 17 characters.
		assertEquals(17, field(form, "rtime").length());

		PagerBanner pages = (PagerBanner) pager().getAdapter();
		assertEquals(2, pages.getCount());
		ModelAdImage second = ((ViewBanner) pages.getView(1)).getModelAdImage();
		assertTrue(second.getImage("TH").getUrl().endsWith("/data/banner2_th.png"));
		// The close control is shown together with the banner.
		assertEquals(View.VISIBLE, ad.getChildAt(ad.getChildCount() - 1).getVisibility());

		// The first page counts one show as soon as it appears.
		assertEquals(Integer.valueOf(1), toggles().get("B01"));
		// After 5 s the pager is on page 1 with B02 counted once; 8 s later it is back on page 0
		// with B01 at 2.
		idle(5);
		assertEquals(1, pager().getCurrentItem());
		assertEquals(Integer.valueOf(1), toggles().get("B02"));
		idle(8);
		assertEquals(0, pager().getCurrentItem());
		assertEquals(Integer.valueOf(2), toggles().get("B01"));

		// Closing the screen stops the rotation.
		ViewPagerCustom pager = pager();
		screen.pause().stop().destroy();
		// Twenty more seconds change neither the page nor the counts, which stay at B01 2 and B02
		// 1.
		idle(20);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(Map.of("B01", 2, "B02", 1), toggles());
	}

	@Test
	public void serverAnswersBecomeErrorCodes() {
		assertEquals("finish 0 load ads success", start(SUBSCRIBER));
		// A successful load keeps a subscriber model under KEY_ISDTAC, and the -200 answer below
		// removes it.
		assertNotNull(model(KEYS.KEY_ISDTAC));

		// The stub answers these numbers with -200, -201 and -100, and a server that is down also
		// gives -100.
		assertTrue(start("66800000001").startsWith("finish -200 "));
		assertNull(model(KEYS.KEY_ISDTAC));
		assertTrue(start("66899990000").startsWith("finish -201 "));
		assertTrue(start("66811110000").startsWith("finish -100 "));
		StubServer.setDown(true);
		assertTrue(start(SUBSCRIBER).startsWith("finish -100"));
	}

	@Test
	public void offMobileDataNoAdIsRequested() {
		// On wifi the mobile-data check fails, so the finish is -200 with an empty message and no
		// request is sent.
		network(ConnectivityManager.TYPE_WIFI);
		ad.startAds();
		assertEquals("finish -200 ", events.get(events.size() - 1));
		assertTrue(received("RequestBannerList").isEmpty());
	}

	@Test
	public void closingIsCountedUntilTheDailyLimitStopsTheAd() {
		// Each round starts and then closes, and each close adds one to the stored count: 1, 2,
		// then 3.
		for (int closes = 1; closes <= 3; closes++) {
			assertEquals("finish 0 load ads success", start(SUBSCRIBER));
			ad.getChildAt(ad.getChildCount() - 1).performClick();
			assertEquals("finish 600 The ad was closed.", events.get(events.size() - 1));
			assertEquals(View.GONE, ad.getVisibility());
			assertFalse(ad.isAdStarted());
			CriteriaCountCloseAdDB db = new CriteriaCountCloseAdDB(host, true);
			assertEquals(closes, db.findObjByTelNo(SUBSCRIBER).getCountClose());
			db.closeConnection();
		}
		int requests = received("RequestBannerList").size();
		// The fourth start is refused with -202 before any request, so the request count does not
		// change.
		ad.startAds(info(SUBSCRIBER));
		assertEquals("finish -202 You have closed this ad the most times allowed today.", events.get(events.size() - 1));
		assertEquals(requests, received("RequestBannerList").size());

		// resetData lifts the limit, so the next start loads again.
		ad.resetData();
		assertEquals("finish 0 load ads success", start(SUBSCRIBER));
	}

	@Test
	public void fullScreenAdShowsADialogThatStopsTheAdOnCloseOrBack() {
		// The interstitial type asks for viewsize 1 and shows a full-screen dialog holding one
		// page.
		ad.setViewType(MDDAdView.VIEW_TYPE_INTERSTITIAL);
		assertEquals("finish 0 load ads success", start(SUBSCRIBER));
		assertEquals("1", field(last("RequestBannerList"), "viewsize"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MDDFullScreenAdDialog && dialog.isShowing());
		assertEquals(1, ((ViewPager) dialog.findViewById(IDS.banner_viewpager_fullscreen.getId())).getAdapter().getCount());
		// Both the close button and the back key dismiss the dialog and stop the ad.
		dialog.findViewById(IDS.dialog_ad_close.getId()).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(ad.isAdStarted());

		start(SUBSCRIBER);
		dialog = ShadowDialog.getLatestDialog();
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertFalse(ad.isAdStarted());
	}

	@Test
	public void togglesAreUploadedOnceOnANewDayAndTakenOffAfterSuccess() {
		start(SUBSCRIBER);
		idle(5);
		// After 5 s both pages have been counted once.
		assertEquals(2, toggles().size());
		// The last upload was on another day.
		SharePref.putString(host, KEYS.KEY_TIME_BANNER_STATE_STAMP.GETKEY(), "1012025");

		ad.reloadAds();
		// The reload shows its first page while the upload runs; only what was sent is taken off.
		Idle.until(() -> received("SaveStatistics").size() == 1 && Map.of("B01", 1).equals(toggles()));
		Map<String, List<String>> form = last("SaveStatistics");
		assertEquals("togglebn", field(form, "action"));
		// content and amount are parallel lists, so the i-th amount belongs to the i-th banner id.
		Map<String, String> uploaded = new HashMap<String, String>();
		for (int i = 0; i < form.get("content").size(); i++) {
			uploaded.put(form.get("content").get(i), form.get("amount").get(i));
		}
		// The upload sends each banner with the count it had, 1 and 1.
		assertEquals(Map.of("B01", "1", "B02", "1"), uploaded);

		int before = events.size();
		// A second reload on the same day sends no further SaveStatistics, and one more second
		// gives a late upload the chance to appear.
		ad.reloadAds();
		finish(before);
		idle(1);
		assertEquals(1, received("SaveStatistics").size());
	}

	@Test
	public void defaultBannerIsFetchedAndKeptOnceADay() {
		start(SUBSCRIBER);
		// The default banner arrives in the background after the load, so the test waits for it.
		Idle.until(() -> model(KEYS.KEY_BANNER_DEFULT) != null);
		assertTrue(((ModelDefultBanner) model(KEYS.KEY_BANNER_DEFULT)).getUrl().endsWith("/data/default_page.html"));
		// A second start on the same day reuses the kept banner, so only one GetDefaultBanner
		// request is made.
		start(SUBSCRIBER);
		assertEquals(1, received("GetDefaultBanner").size());
	}

	@Test
	public void clickOpensThePackageListOnlineAndASettingsDialogOffline() {
		start(SUBSCRIBER);
		View firstPage = ((PagerBanner) pager().getAdapter()).getView(0);
		// While connected, a click reports "click" and starts the package list with the language,
		// app, banner, type, display and stamp extras.
		firstPage.findViewById(IDS.banner_image.getId()).performClick();
		assertEquals("click", events.get(events.size() - 1));
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(MDDPackageListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("EN", intent.getStringExtra(KEYS.KEY_LANG.GETKEY()));
		assertEquals("horoworld", intent.getStringExtra(KEYS.KEY_APP_ID.GETKEY()));
		assertEquals("B01", intent.getStringExtra(KEYS.KEY_BANNER_ID.GETKEY()));
		assertEquals("package", intent.getStringExtra(KEYS.KEY_BANNER_TYPE.GETKEY()));
		assertEquals("list", intent.getStringExtra(KEYS.KEY_DISPLAY_TYPE.GETKEY()));
		assertTrue(intent.getStringExtra(KEYS.KEY_STAMP.GETKEY()).startsWith("ST"));

		// network(-1) leaves no connection, so the click opens an alert instead of an activity.
		network(-1);
		firstPage.findViewById(IDS.banner_image.getId()).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No internet connection.", shadowOf(dialog).getMessage().toString());
		assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void pauseResumeAndReloadControlTheView() {
		start(SUBSCRIBER);
		ad.pause();
		assertEquals(View.GONE, ad.getVisibility());
		assertFalse(ad.isAdStarted());
		// The first 20 s let any page change already scheduled finish; after that the page must
		// hold still for 20 s more.
		idle(20);
		int paused = pager().getCurrentItem();
		idle(20);
		assertEquals(paused, pager().getCurrentItem());

		ad.resume();
		assertEquals(View.VISIBLE, ad.getVisibility());
		// After resume, 8 s move the pager off the paused page.
		idle(8);
		assertNotEquals(paused, pager().getCurrentItem());

		int requests = received("RequestBannerList").size();
		int before = events.size();
		// A reload sends one more banner request and reports start, then success.
		ad.reloadAds();
		assertEquals("start", events.get(before));
		assertEquals("finish 0 load ads success", finish(before));
		assertEquals(requests + 1, received("RequestBannerList").size());
	}
}
