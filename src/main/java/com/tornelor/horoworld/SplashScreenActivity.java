/*
 * Shows a splash screen until two things have happened: the navigation menu is in the
 * application's shared list, and a 3000 ms delay posted on resume has run. Two flags record these,
 * and whichever finishes second calls nextActivity, which opens MainActivity and finishes the
 * splash. A menu left over from an earlier launch skips the request. A failed request hides the
 * spinner and shows a tap-to-retry text.
 */
package com.tornelor.horoworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.tornelor.horoworld.Obj.NavigationListItem;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashScreenActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Set once the menu list has entries, either already present at start or filled by the request
	 * callback.
	 */
	boolean apiRequestSuccess = false;
	/**
	 * Set when the delay has passed; it also lets back press finish the activity.
	 */
	boolean runnableSuccess = false;
	
	MyApp myApp;
	ProgressBar progressBar;
	TextView tryAgainTextView;
	
	Handler handler;
	Runnable runnable;
	
	AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		myApp = (MyApp)getApplication();
		setContentView(R.layout.activity_splash_screen);
		
		TextView version = (TextView)findViewById(R.id.splash_version);
		tryAgainTextView = (TextView)findViewById(R.id.tryAgainTextView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		version.setText(Util.getAppVersionName(getApplicationContext()));
		
		tryAgainTextView.setOnClickListener(this);
		
		// Here runnableSuccess is still false, so onCreate never moves on by itself; the delay
		// posted in onResume does.
		if(myApp.navigationListItemArrayList.size() > 0){
			apiRequestSuccess = true;
			if(runnableSuccess){
				nextActivity();
			}
		}else{
			fetchNavigationMenu();
		}
		
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				runnableSuccess = true;
				if(apiRequestSuccess){
					nextActivity();
				}
			}
		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(myApp.navigationListItemArrayList.size() <= 0){
			// A fetch still running (its spinner shows) is not started again.
			if(progressBar.getVisibility() != View.VISIBLE){
				fetchNavigationMenu();
			}
		}else{
			// A non-empty list counts the delay as done, so back press works at once. The runnable
			// posted below still fires after 3000 ms and moves on, because apiRequestSuccess is
			// already true.
			runnableSuccess = true;
		}
		
		// Posted on every resume and removed on stop, so leaving and coming back restarts the full
		// 3000 ms wait.
		handler.postDelayed(runnable, 3000);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(runnable);
	}
	
	@Override
	public void onBackPressed() {
		// Back press does nothing until the delay has passed.
		if(runnableSuccess){
			finish();
		}
	}
	
	private void nextActivity() {
		Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void fetchNavigationMenu(){
		// The system property horoworld.server, a base URL ending in "/", replaces the host.
		String endPoint = System.getProperty("horoworld.server", "http://api.app-service.example/") + "service/menu_app";
		
		progressBar.setVisibility(View.VISIBLE);
		
		aq = new AQuery(this);
		// The 360000L argument is AQuery's cache expiry in milliseconds (six minutes), so a
		// response fetched within that time may be served from cache.
		aq.ajax(endPoint, JSONArray.class, 360000L, new AjaxCallback<JSONArray>() {
			@Override
			public void callback(String url, JSONArray object, AjaxStatus status) {
				super.callback(url, object, status);
				Log.d("tui", url);
				if(object != null){
					Log.d("tui", object.toString());
					// Cleared before refilling so that a repeated fetch does not append a second
					// copy of the menu.
					if(!myApp.navigationListItemArrayList.isEmpty()){
						myApp.navigationListItemArrayList.clear();
					}
					
					int length = object.length();
					for(int i = 0; i < length; i++){
						try {
							// An element that is not a JSON object is logged and skipped, and the
							// rest are still added.
							myApp.navigationListItemArrayList.add(new NavigationListItem(object.getJSONObject(i)));
						} catch (JSONException e) {
							e.printStackTrace();
						}					
					}
					
					// Success is marked even if no element parsed. nextActivity runs now only if
					// the delay has already fired; otherwise the runnable calls it later.
					apiRequestSuccess = true;
					if(runnableSuccess){
						nextActivity();
					}
				}else{
					// A null result means the request failed. Hiding the spinner also lets the
					// next onResume fetch again, and the retry text becomes tappable.
					progressBar.setVisibility(View.GONE);
					tryAgainTextView.setVisibility(View.VISIBLE);
					Log.e("tui", status.getMessage());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the retry text is handled: tapping it starts a new fetch, which shows the spinner,
		// and then hides the text.
		if(v.equals(tryAgainTextView)){
			fetchNavigationMenu();
			tryAgainTextView.setVisibility(View.GONE);
		}
	}
}
