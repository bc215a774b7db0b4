package com.tornelor.horoworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.co.fensalia.online.android.mdd.libs.MDDAdView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void splashShowsTheVersionName() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).create().get();
		assertEquals("1.0", ((TextView) splash.findViewById(R.id.splash_version)).getText().toString());
	}

	@Test
	public void mainScreenHasBannerAndMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		assertNotNull((MDDAdView) main.findViewById(R.id.mddAdView));
		assertNotNull(((ListView) main.findViewById(R.id.navigationListView)).getAdapter());
	}
}
