/*
 * Walks the app once and reports what it sees on standard output. It waits on the splash screen
 * for either the menu or the retry text and takes a screenshot; if the menu failed, it prints the
 * retry text and stops there. Otherwise it moves three seconds ahead into MainActivity, prints its
 * menu rows and banner page count, takes a second screenshot, and finally reloads the banner with
 * a listener attached and prints what the listener records. Native graphics mode makes the drawn
 * PNGs hold real pixels.
 */
package com.tornelor.horoworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;
import th.co.fensalia.online.android.mdd.libs.MDDAdView;
import th.co.fensalia.online.android.mdd.libs.MDDAdViewListener;
import th.co.fensalia.online.android.mdd.libs.MDDMessage;

/**
 * The start, kept out of the test run: mvn -q test -Dtest=Start. It starts the stand-ins, launches
 * the app as the launcher does, follows it into the main screen, prints what each screen shows and
 * saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws IOException {
		// Prints whatever start() returns, so the run shows where the servers listen.
		System.out.println("Stand-in servers at " + StubServer.start());

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
		MyApp app = (MyApp) splash.getApplication();
		View tryAgain = splash.findViewById(R.id.tryAgainTextView);
		System.out.println("Splash screen: version " + ((TextView) splash.findViewById(R.id.splash_version)).getText());
		// Waiting for either outcome means a server that is down ends the run instead of timing
		// out in Idle.
		Idle.until(() -> !app.navigationListItemArrayList.isEmpty() || tryAgain.getVisibility() == View.VISIBLE);
		screenshot(splash, "1-splash.png");
		// An empty menu here means the retry text was shown.
		if (app.navigationListItemArrayList.isEmpty()) {
			System.out.println("Splash screen: " + ((TextView) tryAgain).getText());
			return;
		}
		System.out.println("Splash screen: menu of " + app.navigationListItemArrayList.size() + " entries fetched; waiting 3 s");
		// Runs the splash screen's delayed start of the main screen.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.navigationListView);
		ListAdapter rows = menu.getAdapter();
		// Rows are inflated through the adapter rather than read from the ListView, so every row
		// prints, even those not laid out.
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, menu);
			System.out.println("Main screen: menu row " + ((TextView) row.findViewById(R.id.navigationTitleView)).getText());
		}
		MDDAdView banner = (MDDAdView) main.findViewById(R.id.mddAdView);
		// The banner gets its first child only after the ad answer has been handled.
		Idle.until(() -> banner.getChildCount() > 0);
		System.out.println("Main screen: banner of " + ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() + " pages");
		screenshot(main, "2-main.png");

		List<String> outcomes = new ArrayList<String>();
		// The listener is attached only now, so it records only the reload's events and none from
		// the launch.
		banner.setListener(new MDDAdViewListener() {
			@Override
			public void onAdStart(MDDAdView view) {
				outcomes.add("onAdStart");
			}

			@Override
			public void onAdFinish(MDDAdView view, MDDMessage data) {
				outcomes.add("onAdFinish " + data.getMessageId() + " " + data.getMessage());
			}

			@Override
			public void onAdClick(MDDAdView view) {
				outcomes.add("onAdClick");
			}
		});
		banner.reloadAds();
		// A reload reports start and then finish, so two entries are enough to stop waiting.
		Idle.until(() -> outcomes.size() >= 2);
		for (String outcome : outcomes) {
			System.out.println("Banner listener (reload): " + outcome);
		}
	}

	/**
	 * Draws the screen into target/screens/NAME after two seconds of frames, so that images load
	 * (Ion starts when its drawable is first drawn) and fade in.
	 */
	private static void screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size, which exists because setup() made the window
		// visible.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Each round draws, which can start an image load, moves the looper one 16 ms frame so
		// fades advance, and sleeps 50 ms so worker threads can deliver; 40 rounds take about two
		// seconds.
		for (int i = 0; i < 40; i++) {
			root.draw(new Canvas(bitmap));
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		// A last draw after the loop captures the final frame.
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// The result of mkdirs is ignored, and a folder that already exists is fine.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/screens/" + name);
	}
}
