/*
 * Each test here starts ads for a subscriber on an MDDAdView inside a ListeningHost, clicks the
 * first banner page, and opens MDDPackageListActivity with the intent that click started. It then
 * checks three things: the package events the host recorded, the views on the screen, and the form
 * fields StubServer recorded for each endpoint. The helpers share the events list and the ad view
 * set up in buildListeningHost, so click only works after that setup. loaded, confirm and
 * subscribe find their event by its position in that shared list. StubServer.setDown and network
 * change where the same intent leads, giving the empty, failed, offline and OTP paths.
 */
package th.co.fensalia.online.android.mdd.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornelor.horoworld.Idle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

/**
 * The package list jobs through MDDPackageListActivity, opened by a click on a banner page of an
 * MDDAdView whose host listens for package events, against the ad service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MDDPackageListActivityTest extends StandInTest {

	/** A host activity that receives the library's package events. */
	public static class ListeningHost extends Activity implements MDDPackageListener {
		/**
		 * Each callback appends one string, so tests match whole events by equality or by prefix.
		 * The loaded and subscribed entries carry the message id and then the message, as in
		 * "loaded 0 load package list success".
		 */
		final List<String> events = new ArrayList<String>();

		public void onPackageViewShow() {
			events.add("show");
		}

		public void onPackageViewClose() {
			events.add("close");
		}

		public void onPackageListStart() {
			events.add("start");
		}

		public void onPackageListLoadFinish(MDDMessage msg) {
			events.add("loaded " + msg.getMessageId() + " " + msg.getMessage());
		}

		public void onSubscriptionFinish(MDDMessage msg) {
			events.add("subscribed " + msg.getMessageId() + " " + msg.getMessage());
		}

		public void onPackageClick(String packageCode) {
			events.add("package " + packageCode);
		}
	}

	/**
	 * This holds the host's own list, not a copy, so events the library reports after setup appear
	 * here.
	 */
	private List<String> events;
	private MDDAdView ad;

	@Before
	public void buildListeningHost() {
		// This replaces the plain host built by StandInTest.freshInstall. JUnit runs the
		// superclass @Before first, so this ListeningHost is the host every test in this class
		// uses.
		host = Robolectric.buildActivity(ListeningHost.class).setup().get();
		events = ((ListeningHost) host).events;
		ad = new MDDAdView(host);
		// The ad view becomes the host's whole content view, so click can reach it through the
		// host and read its first child.
		host.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The intent of a click on the first banner page. */
	private Intent click() {
		// The condition given to Idle.until asks for the ad view's first child, the ViewPager
		// whose adapter is cast to PagerBanner. Clicking the banner image of page 0 makes the host
		// start an activity. The recorded intent is returned rather than launched, so a test can
		// open it itself, and open it more than once.
		ad.startAds(info(SUBSCRIBER));
		Idle.until(() -> ad.getChildCount() > 0);
		((PagerBanner) ((ViewPager) ad.getChildAt(0)).getAdapter()).getView(0).findViewById(IDS.banner_image.getId()).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	private MDDPackageListActivity open(Intent intent) {
		return Robolectric.buildActivity(MDDPackageListActivity.class, intent).setup().get();
	}

	/**
	 * before is the size of events when the screen was opened. The condition needs both a new
	 * event and the newest event being a loaded one, so an earlier screen's result is never taken.
	 * Example: with before 3 and events [show, start, "loaded 0 ...", show], the size 4 is above 3
	 * but the last entry is show, so the condition stays false.
	 */
	private String loaded(int before) {
		Idle.until(() -> events.size() > before && events.get(events.size() - 1).startsWith("loaded"));
		return events.get(events.size() - 1);
	}

	/**
	 * The cast shows the list view's adapter is a HeaderViewListAdapter. The tests need the
	 * MDDPackageListAdapter it wraps so they can inflate rows with getView.
	 */
	private static MDDPackageListAdapter packages(MDDPackageListActivity list) {
		ListView listView = (ListView) list.findViewById(IDS.package_act_listview.getId());
		return (MDDPackageListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
	}

	private static String text(View view, IDS id) {
		return ((TextView) view.findViewById(id.getId())).getText().toString();
	}

	/**
	 * This returns whichever AlertDialog was shown last, so after a confirm it may already be the
	 * dialog that followed.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void packageListShowsPackagesPocketsAndNumber() {
		Intent intent = click();
		// The screen is kept as a controller, unlike in open, so the end of the test can pause,
		// stop and destroy this same screen.
		ActivityController<MDDPackageListActivity> screen = Robolectric.buildActivity(MDDPackageListActivity.class, intent).setup();
		MDDPackageListActivity list = screen.get();
		// The first loaded event is awaited before anything else is checked. The two events
		// recorded before it must be show and then start.
		assertEquals("loaded 0 load package list success", loaded(0));
		assertEquals(List.of("show", "start"), events.subList(0, 2));
		// The stamp carried by the click's intent must be the one the package list request sends,
		// and that request must name banner B01.
		assertEquals(intent.getStringExtra(KEYS.KEY_STAMP.GETKEY()), field(last("RequestPackList"), "stamp"));
		assertEquals("B01", field(last("RequestPackList"), "banner"));

		MDDPackageListAdapter packages = packages(list);
		assertEquals(3, packages.getCount());
		// Row 2 is the third of three packages, inflated fresh because no view is passed in. Its
		// price is shown in two parts, 129 and .50.
		View row = packages.getView(2, null, null);
		assertEquals("Horoscope for a month ▼", text(row, IDS.packagelist_promotion));
		assertEquals("30 days", text(row, IDS.packagelist_unit));
		assertEquals("129", text(row, IDS.packagelist_price));
		assertEquals(".50", text(row, IDS.packagelist_subprice));
		assertEquals("Subscribe", text(row, IDS.packagelist_subscription));
		// Each click toggles the description. The first shows it and drops the ▼ from the title;
		// the second hides it and brings the ▼ back.
		row.performClick();
		assertEquals(View.VISIBLE, row.findViewById(IDS.packagelist_desc.getId()).getVisibility());
		assertEquals("Horoscope for a month", text(row, IDS.packagelist_promotion));
		row.performClick();
		assertEquals(View.GONE, row.findViewById(IDS.packagelist_desc.getId()).getVisibility());
		assertEquals("Horoscope for a month ▼", text(row, IDS.packagelist_promotion));

		// The test waits for the education background's drawable rather than asserting it at once,
		// so an image set after layout still passes.
		View education = list.findViewById(IDS.package_act_fup_alert.getId());
		assertEquals("Good to know", text(education, IDS.package_act_fup_alert_title));
		ImageView background = (ImageView) education.findViewById(IDS.package_act_fup_alert_background.getId());
		Idle.until(() -> background.getDrawable() != null);

		assertEquals(View.VISIBLE, list.findViewById(IDS.packagelist_mainBalancePanel.getId()).getVisibility());
		ViewPager pockets = (ViewPager) list.findViewById(IDS.package_act_vp_pocket.getId());
		MDDPocketAdapter pages = (MDDPocketAdapter) pockets.getAdapter();
		// There are two pocket pages. The main page splits its balance into 100 and .00 and shows
		// the expiry date; the second page shows .50 after the point.
		assertEquals(2, pages.getCount());
		View main = pages.getItem(0).getView();
		assertEquals("100", text(main, IDS.package_act_mainBalance));
		assertEquals(".00", text(main, IDS.package_act_mainSubBalance));
		assertEquals("Valid until 31/12/2026", text(main, IDS.package_act_mainDateExpire));
		assertEquals(".50", text(pages.getItem(1).getView(), IDS.package_act_mainSubBalance));
		// On page 0 the back arrow is invisible and the next arrow visible. After three seconds of
		// main looper time the pager has turned to page 1 by itself, and the arrows swap.
		assertEquals(View.INVISIBLE, list.findViewById(IDS.package_act_imv_back.getId()).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(IDS.package_act_imv_next.getId()).getVisibility());
		idle(3);
		assertEquals(1, pockets.getCurrentItem());
		assertEquals(View.VISIBLE, list.findViewById(IDS.package_act_imv_back.getId()).getVisibility());
		assertEquals(View.INVISIBLE, list.findViewById(IDS.package_act_imv_next.getId()).getVisibility());

		// SUBSCRIBER 66812345678 is shown as 0812345678, with the leading 66 replaced by a 0. The
		// lookup goes through the decor view, so the view is found anywhere in the window.
		assertEquals("0812345678", text(list.getWindow().getDecorView(), IDS.package_act_textNumber));
		// Back closes the list: the newest event becomes close and the activity is finishing.
		list.onBackPressed();
		assertEquals("close", events.get(events.size() - 1));
		assertTrue(list.isFinishing());
		// The pockets stop scrolling once the screen is gone.
		screen.pause().stop().destroy();
		// pockets still refers to the destroyed screen's pager, so its position can be read after
		// three more seconds.
		idle(3);
		assertEquals(1, pockets.getCurrentItem());
	}

	@Test
	public void emptyOrUnansweredListsSayWhy() {
		Intent intent = click();
		// Ads are restarted for 66899990000 before the first click's intent is opened. The list
		// then reports -301 and shows the no-package text.
		ad.startAds(info("66899990000"));
		MDDPackageListActivity list = open(intent);
		assertTrue(loaded(0).startsWith("loaded -301 "));
		assertEquals("No package is available.", text(list.getWindow().getDecorView(), IDS.package_act_textNoitem));

		// The same intent is opened again with StubServer down. before marks where this screen's
		// events begin, and the load ends in -100 with the no-connection text visible.
		StubServer.setDown(true);
		int before = events.size();
		list = open(intent);
		assertTrue(loaded(before).startsWith("loaded -100"));
		TextView noItem = (TextView) list.findViewById(IDS.package_act_textNoitem.getId());
		assertEquals("No internet connection.", noItem.getText().toString());
		assertEquals(View.VISIBLE, noItem.getVisibility());
	}

	@Test
	public void failedListOpensTheDefaultBannerPage() {
		Intent intent = click();
		// The test waits until a model is stored under KEY_BANNER_DEFULT before opening the
		// screen. The -300 answer then loads a page ending in /data/default_page.html into the web
		// view.
		Idle.until(() -> model(KEYS.KEY_BANNER_DEFULT) != null);
		ad.startAds(info("66811110000"));
		MDDPackageListActivity list = open(intent);
		assertTrue(loaded(0).startsWith("loaded -300 "));
		WebView web = (WebView) list.findViewById(IDS.webview.getId());
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/data/default_page.html"));
	}

	/** Taps a package's subscribe button and confirms; the subscription's outcome. */
	private String subscribe(MDDPackageListActivity list, int row) {
		// The row is inflated fresh for the given position, so the click reaches that package's
		// subscribe button. The dialog it opens is confirmed at once.
		packages(list).getView(row, null, null).findViewById(IDS.packagelist_subscription.getId()).performClick();
		return confirm(dialog());
	}

	private String confirm(AlertDialog dialog) {
		// before marks the events present before the positive button is pressed. The first
		// subscribed entry after that point is returned, so an earlier outcome never answers for
		// this one.
		int before = events.size();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle.until(() -> events.subList(before, events.size()).stream().anyMatch(event -> event.startsWith("subscribed")));
		return events.subList(before, events.size()).stream().filter(event -> event.startsWith("subscribed")).findFirst().get();
	}

	@Test
	public void subscribingConfirmsThenReportsEachAnswer() {
		MDDPackageListActivity list = open(click());
		loaded(0);

		// Tapping subscribe only opens the confirm dialog. It already records a clickpk statistic
		// for content HORO1 before anything is confirmed.
		packages(list).getView(0, null, null).findViewById(IDS.packagelist_subscription.getId()).performClick();
		AlertDialog confirm = dialog();
		assertEquals("Do you want to subscribe to this package?", message(confirm));
		Idle.until(() -> !received("SaveStatistics").isEmpty());
		assertEquals("clickpk", field(last("SaveStatistics"), "action"));
		assertEquals("HORO1", field(last("SaveStatistics"), "content"));
		// lists counts the package list requests so far. A successful subscription must add
		// exactly one, a reload after which the main balance reads 81.
		int lists = received("RequestPackList").size();
		assertEquals("subscribed 0 Success ( S000000 )", confirm(confirm));
		assertEquals("save", field(last("SavePack"), "action"));
		assertEquals("You have subscribed to HORO1.", message(dialog()));
		Idle.until(() -> events.get(events.size() - 1).startsWith("loaded"));
		assertEquals(lists + 1, received("RequestPackList").size());
		View main = ((MDDPocketAdapter) ((ViewPager) list.findViewById(IDS.package_act_vp_pocket.getId())).getAdapter()).getItem(0).getView();
		assertEquals("81", text(main, IDS.package_act_mainBalance));

		// Row 1 answers -401 first. Its dialog offers to subscribe again, and confirming that
		// sends SavePack with action acceptwarn, which succeeds.
		assertTrue(subscribe(list, 1).startsWith("subscribed -401 "));
		assertEquals("You already have this package. Subscribe again?", message(dialog()));
		assertEquals("subscribed 0 Success ( S000000 )", confirm(dialog()));
		assertEquals("acceptwarn", field(last("SavePack"), "action"));

		// Row 2 answers -402 with the low-balance message. Then, with StubServer down, row 0
		// answers -100 with the service-unavailable message.
		assertTrue(subscribe(list, 2).startsWith("subscribed -402 "));
		assertEquals("Your balance is too low for this package.", message(dialog()));

		StubServer.setDown(true);
		assertTrue(subscribe(list, 0).startsWith("subscribed -100"));
		assertEquals("Sorry, the service is not available now. Please try again later.", message(dialog()));
	}

	@Test
	public void offMobileDataTheListWaitsForAnOtpLogin() {
		Intent intent = click();
		// The active network is switched to Wi-Fi before the list opens, and the screen shows the
		// OTP login fields. No start event may appear before the login succeeds.
		network(ConnectivityManager.TYPE_WIFI);
		MDDPackageListActivity list = open(intent);
		EditText phone = (EditText) list.findViewById(IDS.otp_act_edt_mobileNumber.getId());
		assertNotNull(phone);
		View getPassword = list.findViewById(IDS.otp_act_btn_getPassword.getId());

		// Three digits, 081, are too few. The get-password click shows the invalid-number dialog,
		// which is dismissed with its positive button before typing goes on.
		phone.append("0");
		phone.append("8");
		phone.append("1");
		getPassword.performClick();
		assertEquals("Please enter a valid mobile number.", message(dialog()));
		AlertDialog invalid = dialog();
		invalid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle.until(() -> !invalid.isShowing());
		assertFalse(events.contains("start"));
		// The seven remaining digits complete 0812345678, which the field shows with hyphens as
		// 081-234-5678.
		for (char digit : "2345678".toCharArray()) {
			phone.append(String.valueOf(digit));
		}
		assertEquals("081-234-5678", phone.getText().toString());
		getPassword.performClick();
		Idle.until(() -> list.findViewById(IDS.otp_act_panel_otp.getId()).getVisibility() == View.VISIBLE);
		assertEquals("request", field(last("OTPService"), "action"));

		EditText password = (EditText) list.findViewById(IDS.otp_act_edt_password.getId());
		View confirm = list.findViewById(IDS.otp_act_btn_confirm.getId());
		// Confirming with an empty password is refused straight away with a dialog.
		confirm.performClick();
		assertEquals("Please enter the password.", message(dialog()));

		String sms = StubServer.ads().sms(SUBSCRIBER);
		// The wrong password is chosen so it can never equal the one sent: 1111 when the SMS holds
		// 0000, otherwise 0000.
		password.setText(sms.equals("0000") ? "1111" : "0000");
		confirm.performClick();
		Idle.until(() -> "The password is not correct.".equals(message(dialog())));

		int before = events.size();
		// The right password loads the list. 081-234-5678 was typed, yet the verify request sends
		// 66812345678 as msisdn, with the SMS password as pass.
		password.setText(sms);
		confirm.performClick();
		assertEquals("loaded 0 load package list success", loaded(before));
		Map<String, List<String>> verify = last("OTPService");
		assertEquals(SUBSCRIBER, field(verify, "msisdn"));
		assertEquals(sms, field(verify, "pass"));
		assertEquals("0812345678", text(list.getWindow().getDecorView(), IDS.package_act_textNumber));
	}

	@Test
	public void webPageExtraLoadsThePageAndBackWalksItsHistory() {
		// The page URL is built from the mdd.server system property and placed directly on the
		// intent, so no ad start or banner click is needed.
		String page = System.getProperty("mdd.server") + "data/default_page.html";
		Intent intent = new Intent(host, MDDPackageListActivity.class).putExtra(KEYS.KEY_IS_WEBVIEW.GETKEY(), page);
		MDDPackageListActivity list = open(intent);
		WebView web = (WebView) list.findViewById(IDS.webview.getId());
		assertEquals(page, shadowOf(web).getLastLoadedUrl());

		// The WebView shadow lets the test decide whether there is history. With history, back
		// calls goBack once and the screen stays open; without it, back finishes the screen.
		shadowOf(web).setCanGoBack(true);
		list.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(list.isFinishing());
		shadowOf(web).setCanGoBack(false);
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}
}
