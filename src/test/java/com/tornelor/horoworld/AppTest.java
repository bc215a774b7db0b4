/*
 * Drives the app end to end under Robolectric against the stub menu server. Each test launches the
 * splash screen as the launcher would, uses Idle to wait until the server's answer has run on the
 * main looper, and then moves the looper clock three seconds to release the delayed start of
 * MainActivity. Tests that need the next screen build it from the intent the splash screen
 * started.
 */
package com.tornelor.horoworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;
import th.co.fensalia.online.android.mdd.libs.MDDAdView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void setUp() throws IOException {
		StubServer.start();
		// Every test begins with the server answering, whatever an earlier test set.
		StubServer.setDown(false);
		// A fresh install: AQuery keeps its cache folder in a static field.
		AQUtility.setCacheDir(null);
	}

	private static SplashScreenActivity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start and resume, so the menu fetch starts
		// here.
		return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
	}

	private static Intent next(SplashScreenActivity splash) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one or null.
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashShowsVersionFetchesMenuThenOpensMainAfterTheDelay() {
		// The request counter is checked against this starting value, not against zero.
		int requests = StubServer.menuRequests();
		SplashScreenActivity splash = launch();
		MyApp app = (MyApp) splash.getApplication();
		assertEquals("1.0", ((TextView) splash.findViewById(R.id.splash_version)).getText().toString());

		Idle.until(() -> app.navigationListItemArrayList.size() == 3);
		assertEquals("Daily horoscope", app.navigationListItemArrayList.get(0).getTitle());
		assertTrue(app.navigationListItemArrayList.get(0).getIcon().endsWith("/data/icon_daily.png"));
		// The menu has arrived but the delay has not passed, so no screen has been started yet.
		assertNull(next(splash));

		// Runs everything the paused looper had scheduled within the next three seconds, including
		// the delayed start.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// One fetch at start, so only one answer opens the main screen.
		assertEquals(requests + 1, StubServer.menuRequests());
	}

	@Test
	public void splashOffersRetryWhileTheMenuServerIsDown() {
		// The server is down before launch, so the very first fetch fails.
		StubServer.setDown(true);
		SplashScreenActivity splash = launch();
		TextView tryAgain = (TextView) splash.findViewById(R.id.tryAgainTextView);
		Idle.until(() -> tryAgain.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());

		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// No screen opens while the menu is missing, even after the delay.
		assertNull(next(splash));

		StubServer.setDown(false);
		tryAgain.performClick();
		// The retry text hides at once on the click, before any answer arrives.
		assertEquals(View.GONE, tryAgain.getVisibility());
		// peek leaves the intent in place for the next() call below.
		Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	@Test
	public void mainScreenListsTheMenuAndStartsTheBanner() {
		SplashScreenActivity splash = launch();
		Idle.until(() -> ((MyApp) splash.getApplication()).navigationListItemArrayList.size() == 3);
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The main screen is built from the splash screen's own intent, as the system would build
		// it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();

		ListView menu = (ListView) main.findViewById(R.id.navigationListView);
		assertEquals(3, menu.getAdapter().getCount());
		// Without a recycled view, the adapter inflates row 1, the second menu entry.
		View row = menu.getAdapter().getView(1, null, menu);
		assertEquals("Love and friends", ((TextView) row.findViewById(R.id.navigationTitleView)).getText().toString());

		MDDAdView banner = (MDDAdView) main.findViewById(R.id.mddAdView);
		assertTrue(banner.isAdStarted());
		// The pager is added as the banner's first child only once the ad answer has been handled,
		// and that answer holds two pages.
		Idle.until(() -> banner.getChildCount() > 0);
		assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
	}
}
