/*
 * Builds the main screen: it fills the navigation list from the menu kept on the application
 * object, then starts the ad banner declared in the same layout.
 */
package com.tornelor.horoworld;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.tornelor.horoworld.Adapter.NavigationAdapterData;

import th.co.fensalia.online.android.mdd.libs.MDDAdView;

/**
 * The ad banner on top and the navigation menu that the splash screen loaded below it.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		MyApp myApp = (MyApp) getApplication();
		ListView navigationListView = (ListView) findViewById(R.id.navigationListView);
		// The list is read once, at creation, so entries added to MyApp later do not appear until
		// the screen is created again.
		navigationListView.setAdapter(new NavigationAdapterData(this, myApp.navigationListItemArrayList));

		MDDAdView mddAdView = (MDDAdView) findViewById(R.id.mddAdView);
		// Ads start as soon as the view exists; the tests expect isAdStarted to be true right
		// after setup.
		mddAdView.startAds();
	}
}
