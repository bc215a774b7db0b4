/*
 * Each test gets a reset StubServer, a new plain host activity and empty library statics. Helpers
 * read what StubServer received and set the emulated network. freshInstall also calls
 * clearStatics, so the statics are cleared both before and after every test. A subclass may
 * replace host in its own @Before, which JUnit runs after this one.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.androidquery.util.AQUtility;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.StubServer;

/**
 * Starts the stand-ins and clears the library's static state, so each test begins as a fresh
 * install against fresh stand-in data.
 */
abstract class StandInTest {

	static final String SUBSCRIBER = "66812345678";

	Activity host;
	ActivityController<Activity> screen;

	@Before
	public void freshInstall() throws Exception {
		StubServer.start();
		StubServer.ads().reset();
		AQUtility.setCacheDir(null);
		clearStatics();
		screen = Robolectric.buildActivity(Activity.class).setup();
		host = screen.get();
	}

	/**
	 * The library's static state outlives a test, so each test leaves none behind.
	 */
	@After
	public void clearStatics() throws Exception {
		StubServer.setDown(false);
		// toggleCount is private, so it is reached by reflection and set to null. getDeclaredField
		// throws if the field is renamed, which fails every test.
		MDDManagerAd.info = null;
		Field toggleCount = MDDManagerAd.class.getDeclaredField("toggleCount");
		toggleCount.setAccessible(true);
		toggleCount.set(null, null);
		MDDManagerListener.getInstance().setMDDPackageListener(null);
	}

	/**
	 * The table holds one entry, the subscriber number under AppConfig.SNUMB, in the form the
	 * tests pass to MDDAdView.startAds.
	 */
	static Hashtable<Object, Object> info(String snumb) {
		Hashtable<Object, Object> info = new Hashtable<Object, Object>();
		info.put(AppConfig.SNUMB, snumb);
		return info;
	}

	/**
	 * Makes the active network a connected one of the given type, or none for a negative type.
	 */
	void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network info is always built connected with subtype 0, so only the type differs
		// between calls.
		Shadows.shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * This advances the main looper in virtual time, running the posts due within that span
	 * without real waiting.
	 */
	static void idle(int seconds) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static List<Map<String, List<String>>> received(String endpoint) {
		return StubServer.ads().received(endpoint);
	}

	/**
	 * This throws IndexOutOfBoundsException when nothing was received at the endpoint.
	 */
	static Map<String, List<String>> last(String endpoint) {
		List<Map<String, List<String>>> forms = received(endpoint);
		return forms.get(forms.size() - 1);
	}

	/**
	 * Only the first value of a repeated field is returned, and null when the field is absent.
	 */
	static String field(Map<String, List<String>> form, String name) {
		return form.get(name) == null ? null : form.get(name).get(0);
	}

	/**
	 * Checked exceptions from SharePref.getModel become AssertionError, so the call can sit inside
	 * an Idle.until condition without a throws clause.
	 */
	Object model(KEYS key) {
		try {
			return SharePref.getModel(host, key.GETKEY());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
