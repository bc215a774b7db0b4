/*
 * Shows either a single web page or a server-loaded list of packages, and lets the user subscribe
 * to one. onCreate picks the mode from an intent extra. In list mode the screen opens on the list
 * when the connectivity check passes. Otherwise it opens on an OTP form, whose getOtp and
 * confirmOTP calls get the session stamp that getList needs. getList fills the list, an optional
 * education header and a strip of pocket balances that pages itself every three seconds until the
 * user touches it; it also stores a decrypted key that subPackage sends with each subscription.
 * The OTP, list and subscription calls share one AQuery instance, and list and subscription
 * outcomes are reported to the listener taken from MDDManagerListener.
 */
package th.co.fensalia.online.android.mdd.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

import org.json.JSONObject;

public class MDDPackageListActivity extends FragmentActivity {

	/**
	 * Passed to every GETURL_S call to choose which server URLs are used, and shows the test panel
	 * when true; it is read from the intent only in list mode.
	 */
	private boolean testmode = false;
	/**
	 * Created only in list mode, so it stays null when the activity shows a web page;
	 * onBackPressed checks for that.
	 */
	private AQuery aquery;
	private String appId;
	private MDDPackageListener listener;
	private LinearLayout loadingPanel;

	private ViewGroup testModePanel;
	private MDDPackageListActivityView packageListView;
	private MDDOtpView otpView;
	private String lang;
	private ListView listview;
	private Button btOTPGetPass;
	private Button btOTPGetConfirm;
	private EditText edtOTPConfirm;
	private TextView textNoItems;
	private FrameLayout educationPanel;
	private TextView textNumber;
	private LinearLayout balancePanel;
	/**
	 * Session stamp sent with the list, OTP-verify and subscription requests and handed to the
	 * list adapter. It comes from the intent when the list opens directly; otherwise getOtp sets
	 * it and confirmOTP replaces it.
	 */
	private String stamp;
	private WebView webView;
	private MDDWebView mddWebView;
	/**
	 * Set only by getList, by decrypting the package response's code with the key from
	 * Utility.getCode; subPackage sends it, so it is null until a list load has got that far.
	 */
	private String key;
	boolean isRe = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		// The listener may be null, and every call into it in this class is guarded.
		listener = MDDManagerListener.getInstance().getMDDPackageListener();
		if (null != listener) {
			listener.onPackageViewShow();
		}
		// Requires extras on the intent. A web-view URL extra takes priority over list mode, and
		// then list-mode fields such as lang and aquery are never set.
		if (getIntent().getExtras().containsKey(KEYS.KEY_IS_WEBVIEW.GETKEY())) {
			buildWebView(getIntent().getExtras().getString(KEYS.KEY_IS_WEBVIEW.GETKEY()));
		} else {
			buildListView();
		}

	}

	/**
	 * Replaces the whole content view with a web page. getList also calls it to show a stored
	 * default banner when the list request fails, which moves the screen out of list mode. Setting
	 * a plain WebViewClient keeps link navigation inside this WebView, so onBackPressed can walk
	 * its history.
	 */
	private void buildWebView(String url) {
		mddWebView = new MDDWebView(this);
		webView = (WebView) mddWebView.findViewById(IDS.webview.getId());
		webView.setWebViewClient(new WebViewClient());
		setContentView(mddWebView);
		webView.loadUrl(url);
	}

	private void buildListView() {
		lang = getIntent().getStringExtra(KEYS.KEY_LANG.GETKEY());
		testmode = getIntent().getBooleanExtra(KEYS.KEY_TESTMODE.GETKEY(), false);
		appId = getIntent().getStringExtra(KEYS.KEY_APP_ID.GETKEY());

		// Both screens are built before either is shown, so the OTP screen can hand over to the
		// list with one setContentView call and no rebuild.
		aquery = new AQuery(this);
		packageListView = new MDDPackageListActivityView(this, lang);
		otpView = new MDDOtpView(this, lang);

		listview = (ListView) packageListView.findViewById(IDS.package_act_listview.getId());
		testModePanel = (ViewGroup) packageListView.findViewById(IDS.package_act_testPanel.getId());
		loadingPanel = (LinearLayout) packageListView.findViewById(IDS.package_act_loadingPanel.getId());
		textNumber = (TextView) packageListView.findViewById(IDS.package_act_textNumber.getId());
		balancePanel = (LinearLayout) packageListView.findViewById(IDS.packagelist_mainBalancePanel.getId());
		educationPanel = (FrameLayout) packageListView.findViewById(IDS.package_act_fup_alert.getId());
		textNoItems = (TextView) packageListView.findViewById(IDS.package_act_textNoitem.getId());

		btOTPGetPass = (Button) otpView.findViewById(IDS.otp_act_btn_getPassword.getId());
		btOTPGetConfirm = (Button) otpView.findViewById(IDS.otp_act_btn_confirm.getId());
		edtOTPConfirm = (EditText) otpView.findViewById(IDS.otp_act_edt_password.getId());

		if (testmode) {
			MDDViewTextTest vtest = new MDDViewTextTest(this);
			testModePanel.addView(vtest);
			testModePanel.setVisibility(View.VISIBLE);
		} else {
			testModePanel.setVisibility(View.GONE);
		}

		btOTPGetConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmOTP(edtOTPConfirm.getText().toString());
			}
		});

		edtOTPConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A length of four is treated as a complete OTP, so typing the fourth character
				// hides the keyboard; the confirm button must still be pressed.
				if (s.length() == 4)
					hideKeyboard();
			}
		});

		btOTPGetPass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A valid number starts an OTP request. Otherwise an alert in the chosen language
				// is shown and nothing is sent. The keyboard is hidden in both cases.
				if (otpView.isValidPhoneNumber()) {
					getOtp(otpView.getPhoneNumber());
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
					builder.setCancelable(true);
					builder.setTitle(null);

					String dialogClose = getResources().getString(R.string.close_en);
					String dialogMessage = getResources().getString(R.string.contact_us_detail_validate_phone_en);

					// Any lang other than "TH" keeps the English strings; every dialog in this
					// class picks its language by the same test.
					if (lang.equals("TH")) {
						dialogClose = getResources().getString(R.string.close_th);
						dialogMessage = getResources().getString(R.string.contact_us_detail_validate_phone_th);
					}

					builder.setMessage(dialogMessage);
					builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only closes the alert: the list waits for the OTP login's stamp.
						}
					});
					builder.create().show();
				}
				hideKeyboard();
			}
		});

		// When the check passes, the list loads at once with the stamp from the intent. Otherwise
		// the OTP screen is shown, and stamp stays unset until getOtp succeeds.
		if (Connectivity.checkNetworkStatus(MDDPackageListActivity.this)) {
			stamp = getIntent().getExtras().getString(KEYS.KEY_STAMP.GETKEY());
			setContentView(packageListView);
			getList();
		} else {
			setContentView(otpView);
		}
	}

	/**
	 * Verifies the OTP the user typed, using the stamp from getOtp and the phone number still held
	 * by the OTP view. A blank or whitespace-only entry, such as "  ", only raises an alert and
	 * sends nothing.
	 */
	private void confirmOTP(String pass) {
		if (pass.trim().equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
			builder.setCancelable(true);
			builder.setTitle(null);

			String dialogMessage = getResources().getString(R.string.otp_alert_en);
			String dialogClose = getResources().getString(R.string.close_en);

			if (lang.equals("TH")) {
				dialogClose = getResources().getString(R.string.close_th);
				dialogMessage = getResources().getString(R.string.otp_alert_th);
			}

			builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			builder.setMessage(dialogMessage);
			builder.create().show();

		} else {
			// A fresh ModelCode is taken for each request, and its rtime and code go into the
			// request.
			ModelCode code = Utility.getCode(appId);
			RequestOTPVerify verify = new RequestOTPVerify(URLS.OTP.GETURL_S(testmode), code.getRtime(), code.getCode(), stamp, pass, otpView.getPhoneNumber(), lang);
			aquery.progress(getProgressDialog()).ajax(verify.getUrl(), verify.getParams(), JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {
					super.callback(url, object, status);

					ModelOTP otp = ParserOTP.parser(object);

					// On a result code of "0", the stamp returned by verification replaces the one
					// from getOtp before getList uses it. On any other code the server's message
					// is shown and the OTP screen stays.
					if (otp.getStatus().getResCode().equals("0")) {

						setContentView(packageListView);
						stamp = otp.getStamp();
						getList();

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
						builder.setCancelable(true);
						builder.setMessage(otp.getResultMessage());
						builder.setTitle(null);

						String dialogClose = getResources().getString(R.string.close_en);
						if (lang.equals("TH")) {
							dialogClose = getResources().getString(R.string.close_th);
						}

						builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.create().show();
					}
				}
			});
		}
	}

	/**
	 * Asks the server to send an OTP to the given number. On success the OTP entry panel is shown
	 * and the returned stamp is kept for confirmOTP; on failure the panel is hidden and the
	 * server's message is shown.
	 */
	private void getOtp(String tel) {
		ModelCode code = Utility.getCode(appId);
		RequestOTP requestOTP = new RequestOTP(URLS.OTP.GETURL_S(testmode), code.getRtime(), code.getCode(), tel, lang);
		aquery.progress(getProgressDialog()).ajax(requestOTP.getUrl(), requestOTP.getParams(), JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {

				ModelOTP otp = ParserOTP.parser(object);

				if (MDDManagerStatus.isSuccess(otp.getStatus())) {
					otpView.displayOtpPanel(true);
					stamp = otp.getStamp();
				} else {
					otpView.displayOtpPanel(false);

					AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
					builder.setCancelable(true);
					builder.setMessage(otp.getResultMessage());
					builder.setTitle(null);

					String dialogClose = getResources().getString(R.string.close_en);
					if (lang.equals("TH")) {
						dialogClose = getResources().getString(R.string.close_th);
					}

					builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.create().show();
				}

			}
		});
	}

	/**
	 * Shows the education panel as a list header only after its background image has loaded. A
	 * null section, or one with neither a title nor a subtitle, hides the panel and removes it
	 * from the headers.
	 */
	private void setUIEducation(ModelPackageList.EducationSection educationModel) {
		if (educationModel != null) {
			if (educationModel.getTitle() != null || educationModel.getSubTitle() != null) {
				educationPanel.setVisibility(View.VISIBLE);
				final ImageView ivBackground = (ImageView) educationPanel.findViewById(IDS.package_act_fup_alert_background.getId());
				if (!"".equals(educationModel.getBgUrl()) && educationModel.getBgUrl() != null) {// มีภาพพื้นหลัง

					// The header is removed first because getList runs again, for instance after a
					// subscription, and the callback below adds it back; removing it first stops a
					// reload from adding it a second time.
					listview.removeHeaderView(educationPanel);

					TextView tv = (TextView) educationPanel.findViewById(IDS.package_act_fup_alert_title.getId());
					tv.setText(educationModel.getTitle());

					TextView tvSub = (TextView) educationPanel.findViewById(IDS.package_act_fup_alert_descirption.getId());
					tvSub.setText(educationModel.getSubTitle());

					AQuery query = new AQuery(this);
					// The two true flags ask AQuery to cache the bitmap in memory and on file,
					// width 0 keeps the full size, and bg_black is the fallback resource.
					query.id(ivBackground).image(educationModel.getBgUrl(), true, true, 0, R.drawable.bg_black, new BitmapAjaxCallback() {
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
							super.callback(url, iv, bm, status);
							// If the load fails, bm is null and the panel is not added as a
							// header, so the title and subtitle set above stay off the list.
							if (bm != null) {
								ivBackground.setScaleType(ScaleType.FIT_XY);
								ivBackground.setImageBitmap(bm);

								listview.addHeaderView(educationPanel);
							}
						}
					});
				} else {// ไม่มีภาพพื้นหลัง
					// With no background URL, the panel is made visible with a black background,
					// but this branch neither sets its texts nor adds it as a header.
					ivBackground.setBackgroundResource(R.color.black);
				}
			} else {
				educationPanel.setVisibility(View.GONE);
				listview.removeHeaderView(educationPanel);
			}
		} else {
			educationPanel.setVisibility(View.GONE);
			listview.removeHeaderView(educationPanel);
		}
	}

	/**
	 * Loads the package list for the current stamp and fills the screen from the response. It runs
	 * on opening, after OTP verification and after each successful subscription. The banner id,
	 * banner type and display type are read from the intent extras on every call.
	 */
	private void getList() {
		ModelCode code = Utility.getCode(appId);

		String bannerId = getIntent().getExtras().getString(KEYS.KEY_BANNER_ID.GETKEY());
		String bannerType = getIntent().getExtras().getString(KEYS.KEY_BANNER_TYPE.GETKEY());
		String displayType = getIntent().getExtras().getString(KEYS.KEY_DISPLAY_TYPE.GETKEY());

		RequestPackage requestPackage = new RequestPackage(URLS.GET_PACKAGE.GETURL_S(testmode), code.getRtime(), code.getCode(), stamp, bannerId, bannerType, displayType, lang);

		if (null != listener) {
			listener.onPackageListStart();
		}

		// The callback takes one of four paths. A null response shows the no-connection text; a
		// success with a package list fills the screen; a no-data status shows the no-items text;
		// any other status opens the stored default banner, if there is one. Each path, and the
		// catch, reports to onPackageListLoadFinish when a listener is set.
		AjaxCallback<JSONObject> cbGetList = new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				super.callback(url, object, status);
				try {
					if (object != null) {
						ModelPackage modelPackage = ParserPackage.packageParser(object);
						// A success status with a null package list goes on to the no-data and
						// error checks below.
						if ((MDDManagerStatus.isSuccess(modelPackage.getStatus())) && (modelPackage.getPackageList() != null)) {
							setUIEducation(modelPackage.getPackageList().getEducationSection());
							textNoItems.setVisibility(View.GONE);
							// The decrypted key is kept for subPackage. If parsing or decryption
							// throws here, the catch below makes the no-items text visible and
							// reports the error.
							key = SecurityUtil.aesDecrypt(modelPackage.getCode(), code.getKey());
							MDDPackageListAdapter adapter = new MDDPackageListAdapter(MDDPackageListActivity.this, modelPackage.getPackageList().getPackageAttributes(),
									lang, appId, stamp);
							listview.setAdapter(adapter);

							final List<ModelPocket> modelPockets = modelPackage.getPackageList().getModelPockets();
							if (!modelPockets.isEmpty()) {
								balancePanel.setVisibility(View.VISIBLE);

								vpPocket = (ViewPager) balancePanel.findViewById(IDS.package_act_vp_pocket.getId());
								final ImageView vImvBack = (ImageView) balancePanel.findViewById(IDS.package_act_imv_back.getId());
								final ImageView vImvNext = (ImageView) balancePanel.findViewById(IDS.package_act_imv_next.getId());

								List<View> pagerFragmentList = new ArrayList<View>();
								for (ModelPocket modelPocket : modelPockets) {
									if (modelPocket != null) {
										// non-main pockets are shown only with a positive balance
										if (!"main".equalsIgnoreCase(modelPocket.getName())) {
											// A null balance counts as "0", so that pocket is
											// dropped. So is one whose balance is "-", cannot be
											// parsed as a float, or is zero or less. For example,
											// "0.00" and "abc" are skipped, while "5" is kept.
											String balance = modelPocket.getBalance();
											balance = balance == null ? "0" : balance;
											if ("-".equalsIgnoreCase(modelPocket.getBalance())) {
												continue;
											}

											try {
												if (Float.parseFloat(balance) <= 0) {
													continue;
												}
											} catch (Exception e) {
												continue;
											}
										}

										// A pocket named "main" skips the filter above and is
										// shown whatever its balance.
										View pocketView = packageListView.getPocketView();
										String balance = modelPocket.getBalance();
										// A balance with no minus sign is split at its first dot:
										// "12.50" shows "12" and ".50", and "100" shows "100" and
										// ".00". A null balance, or one containing "-" such as
										// "-3.00", shows only "-" and leaves the fraction text
										// unchanged.
										if (balance != null && !balance.contains("-")) {
											String subBalance = ".00";
											if (balance.indexOf(".") != -1) {
												subBalance = balance.substring(balance.indexOf("."), balance.length());
												balance = balance.substring(0, balance.indexOf("."));
											}
											((AutoResizeTextView) pocketView.findViewById(IDS.package_act_mainBalance.getId())).setText(balance);
											((TextView) pocketView.findViewById(IDS.package_act_mainSubBalance.getId())).setText(subBalance);
										} else {
											((AutoResizeTextView) pocketView.findViewById(IDS.package_act_mainBalance.getId())).setText("-");
										}
										((TextView) pocketView.findViewById(IDS.package_act_mainTitle.getId())).setText(modelPocket.getTitle());
										((TextView) pocketView.findViewById(IDS.package_act_mainDateExpire.getId())).setText(modelPocket.getSubTitle() + " "
												+ modelPocket.getExpireDate());

										pagerFragmentList.add(pocketView);
									}
								}

								// size counts the pages left after filtering, which can be fewer
								// than modelPockets. The pager starts on page 0, so back is hidden
								// and next shows only when there is a second page.
								final int size = pagerFragmentList.size();

								vImvBack.setVisibility(View.INVISIBLE);
								vImvNext.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);

								MDDPocketAdapter pagerAdapter = new MDDPocketAdapter(getSupportFragmentManager(), pagerFragmentList);
								vpPocket.setAdapter(pagerAdapter);
								// The limit uses the unfiltered pocket count, which is never below
								// the page count, so every page stays built while paging.
								vpPocket.setOffscreenPageLimit(modelPockets.size());

								// Auto-scroll starts three seconds after the list loads; each run
								// of rAutoScroll then posts the next one.
								uiHandler.postDelayed(rAutoScroll, 3 * 1000);

								vpPocket.setOnTouchListener(new OnTouchListener() {
									@Override
									public boolean onTouch(View v, MotionEvent event) {
										// Any touch on the pager stops auto-scroll for good.
										// Returning false leaves the swipe itself to the
										// ViewPager.
										if (event.getAction() == MotionEvent.ACTION_DOWN) {
											LogManager.i("MotionEvent.ACTION_DOWN");
											isBreakAutoScroll = true;
										}
										return false;
									}
								});
								vpPocket.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
									@Override
									public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
									}

									@Override
									public void onPageSelected(int position) {
										// With three pages, page 0 hides back and shows next, page
										// 1 shows both, and page 2 shows back and hides next.
										vImvBack.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);
										vImvNext.setVisibility(position < (size - 1) ? View.VISIBLE : View.INVISIBLE);
									}

									@Override
									public void onPageScrollStateChanged(int state) {
									}
								});

								vImvBack.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										// An arrow acts only while it is visible. Like a touch, it
										// stops auto-scroll and then moves one page.
										if (view.getVisibility() == View.VISIBLE) {
											isBreakAutoScroll = true;
											vpPocket.setCurrentItem(vpPocket.getCurrentItem() - 1, true);
										}
									}
								});
								vImvNext.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										if (view.getVisibility() == View.VISIBLE) {
											isBreakAutoScroll = true;
											vpPocket.setCurrentItem(vpPocket.getCurrentItem() + 1, true);
										}
									}
								});
							} else {
								balancePanel.setVisibility(View.GONE);
							}

							// The subscriber number goes both to the header text and to the list
							// view.
							textNumber.setText(modelPackage.getPackageList().getSubrNumb());
							packageListView.setSubrNumb(modelPackage.getPackageList().getSubrNumb());

							if (null != listener) {
								listener.onPackageListLoadFinish(MDDManagerMessage.getMsgPackageLoadSuccess());
							}

						} else if (MDDManagerStatus.isNoData(modelPackage.getStatus())) {

							// The no-data status shows a localized no-items text instead of a
							// list.
							if (lang.equals("TH")) {
								textNoItems.setText(getString(R.string.noitem_th));
							} else {
								textNoItems.setText(getString(R.string.noitem_en));
							}
							textNoItems.setVisibility(View.VISIBLE);

							if (null != listener) {
								listener.onPackageListLoadFinish(MDDManagerMessage.getMsgPackageListNoItem(modelPackage.getStatus()));
							}
						} else {
							//
							// show default banner. if have
							//
							if (SharePref.getModel(MDDPackageListActivity.this, KEYS.KEY_BANNER_DEFULT.GETKEY()) != null) {
								// The default banner is read from shared preferences. If one is
								// present, buildWebView replaces the list screen with its page.
								ModelDefultBanner defultBanner = (ModelDefultBanner) SharePref.getModel(MDDPackageListActivity.this, KEYS.KEY_BANNER_DEFULT.GETKEY());
								buildWebView(defultBanner.getUrl());
							}

							if (null != listener) {
								listener.onPackageListLoadFinish(MDDManagerMessage.getMsgPackageLoadError(modelPackage.getStatus()));
							}
						}

					} else {
						// A null response lands here, as when the request fails, and the AQuery
						// status error is passed to the listener.
						LogManager.d("getList() > url" + url + ", object" + object);
						if (lang.equals("TH")) {
							textNoItems.setText(getString(R.string.no_internet_connection_th));
						} else {
							textNoItems.setText(getString(R.string.no_internet_connection_en));
						}
						textNoItems.setVisibility(View.VISIBLE);
						if (null != listener) {
							listener.onPackageListLoadFinish(MDDManagerMessage.getMessage(MDDMessage.MDD_ERROR_OCCUR, status.getError()));
						}
					}
				} catch (Exception e) {
					// Any exception in the branches above ends here. The no-items text is made
					// visible with whatever text it already holds.
					LogManager.d("getList() > Exception : " + e.getMessage() + ", url" + url + ", object" + object);
					textNoItems.setVisibility(View.VISIBLE);
					e.printStackTrace();
					if (null != listener) {
						listener.onPackageListLoadFinish(MDDManagerMessage.getMessage(MDDMessage.MDD_ERROR_OCCUR, e.getMessage()));
					}
				}
			}
		};

		// The loading panel inside the list is the progress view for this call, while the OTP and
		// subscription calls use a dialog.
		aquery.progress(loadingPanel).ajax(requestPackage.getUrl(), requestPackage.getParams(), JSONObject.class, cbGetList);

	}

	/**
	 * Sends a subscription request for one package, using the key and stamp left by the last list
	 * load. The server's status picks one of four outcomes, each shown in a dialog and reported to
	 * onSubscriptionFinish. Every dialog here is non-cancelable, so only its buttons close it.
	 */
	protected void subPackage(final String packcode, final String packtype, final String offCode, final String offTrack, final String price, final Boolean isSave) {
		RequestSubscribe requrest = new RequestSubscribe(URLS.GET_SAVEPACK.GETURL_S(testmode), lang, appId, key, stamp, packcode, packtype, offCode, offTrack, price, isSave);
		aquery.progress(getProgressDialog()).ajax(requrest.getUrl(), requrest.getParams(), JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				super.callback(url, object, status);

				if (object != null) {
					ModelSubPackage subPackage = ParserSubPackage.parser(object);
					if (MDDManagerStatus.isSuccess(subPackage.getStatus())) {
						// A success reloads the list so it shows the new state, then shows the
						// server's message.
						getList();
						AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
						builder.setCancelable(false);
						builder.setMessage(subPackage.getResultMessage());
						builder.setTitle(null);

						String dialogClose = getResources().getString(R.string.close_en);
						if (lang.equals("TH")) {
							dialogClose = getResources().getString(R.string.close_th);
						}

						builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.create().show();

						if (null != listener) {
							listener.onSubscriptionFinish(MDDManagerMessage.getMessage(MDDMessage.MDD_REQUEST_SUCCESS, subPackage.getStatus()));
						}
					} else if (MDDManagerStatus.isSubPackageWarning(subPackage.getStatus())) {
						// A warning asks the user to confirm. Confirming resends the same request
						// with isSave set to false, so a call made with isSave true is resent once
						// with false. Closing sends nothing.
						AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
						builder.setCancelable(false);
						String dialogClose = getResources().getString(R.string.close_en);
						String dialogConfrim = getResources().getString(R.string.comfrim_en);
						String dialogTitle = getResources().getString(R.string.dialog_comfrim_desc_en);

						if (lang.equals("TH")) {
							dialogClose = getResources().getString(R.string.close_th);
							dialogConfrim = getResources().getString(R.string.comfrim_th);
							dialogTitle = getResources().getString(R.string.dialog_comfrim_desc_th);
						}

						builder.setTitle(dialogTitle);
						builder.setMessage(subPackage.getResultMessage());
						builder.setPositiveButton(dialogConfrim, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								subPackage(packcode, packtype, offCode, offTrack, price, false);
							}
						});
						builder.setNegativeButton(dialogClose, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.create().show();

						if (null != listener) {
							listener.onSubscriptionFinish(MDDManagerMessage.getMsgSubPackageWarning(subPackage.getStatus()));
						}
					} else if (MDDManagerStatus.isSubPackageReason(subPackage.getStatus())) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
						builder.setCancelable(false);
						builder.setTitle(null);
						String dialogClose = getResources().getString(R.string.close_en);
						String resultMessage = subPackage.getResultMessage();

						if (lang.equals("TH")) {
							dialogClose = getResources().getString(R.string.close_th);
						}

						// A blank result message falls back to the generic error text in the
						// chosen language.
						if (resultMessage.trim().equals("")) {
							resultMessage = getResources().getString(R.string.dialog_error_en);
							if (lang.equals("TH")) {
								resultMessage = getResources().getString(R.string.dialog_error_th);
							}
						}

						builder.setMessage(resultMessage);
						builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						builder.create().show();

						if (null != listener) {
							listener.onSubscriptionFinish(MDDManagerMessage.getMsgSubPackageReason(subPackage.getStatus()));
						}
					} else {
						// Any other status is shown the same way as the reason case, but is
						// reported to the listener as a failure.
						AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
						builder.setCancelable(false);
						String dialogClose = getResources().getString(R.string.close_en);
						String resultMessage = subPackage.getResultMessage();

						if (lang.equals("TH")) {
							dialogClose = getResources().getString(R.string.close_th);
						}

						if (resultMessage.trim().equals("")) {
							resultMessage = getResources().getString(R.string.dialog_error_en);
							if (lang.equals("TH")) {
								resultMessage = getResources().getString(R.string.dialog_error_th);
							}
						}

						builder.setMessage(resultMessage);
						builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						builder.create().show();

						if (null != listener) {
							listener.onSubscriptionFinish(MDDManagerMessage.getMsgSubPackageFail(subPackage.getStatus()));
						}
					}

				} else {
					// With no response at all, the generic error text is shown and the AQuery
					// status message is reported.
					AlertDialog.Builder builder = new AlertDialog.Builder(MDDPackageListActivity.this);
					builder.setCancelable(false);
					String dialogClose = getResources().getString(R.string.close_en);
					String resultMessage = getResources().getString(R.string.dialog_error_en);

					if (lang.equals("TH")) {
						dialogClose = getResources().getString(R.string.close_th);
						resultMessage = getResources().getString(R.string.dialog_error_th);
					}

					builder.setMessage(resultMessage);
					builder.setPositiveButton(dialogClose, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

					builder.create().show();

					if (null != listener) {
						listener.onSubscriptionFinish(MDDManagerMessage.getMessage(MDDMessage.MDD_ERROR_OCCUR, status.getMessage()));
					}
				}
			}
		});
	}

	/**
	 * Builds a new non-cancelable progress dialog for each request, so the user cannot dismiss it
	 * while the call runs. A null lang, as in web-view mode, keeps the English texts.
	 */
	private ProgressDialog getProgressDialog() {
		ProgressDialog loadingDialog = new ProgressDialog(this);
		String textWait = getResources().getString(R.string.please_wait_en);
		String textLoading = getResources().getString(R.string.dialog_subpack_loading_en);

		if (lang != null) {
			if (lang.equals("TH")) {
				textWait = getResources().getString(R.string.please_wait_th);
				textLoading = getResources().getString(R.string.dialog_subpack_loading_th);
			}
		}
		loadingDialog.setTitle(textWait);
		loadingDialog.setMessage(textLoading);
		loadingDialog.setCancelable(false);
		return loadingDialog;
	}

	@Override
	public void onBackPressed() {
		// Web history is walked back first; the screen closes only when there is none left.
		if ((webView != null) && (webView.canGoBack()))
			webView.goBack();
		else {
			// aquery is null in web-view mode. Otherwise pending AQuery calls are cancelled before
			// the listener hears of the close.
			if (null != aquery) {
				aquery.ajaxCancel();
			}
			if (null != listener) {
				listener.onPackageViewClose();
			}
			super.onBackPressed();
			// The exit animation is the reverse of the one set in onCreate.
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pockets' auto-scroll ends with the screen.
		uiHandler.removeCallbacks(rAutoScroll);
	}

	/**
	 * Hides the soft keyboard for the focused view's window. When nothing has focus, a new
	 * unattached View is used instead, so there is still a view to ask for a token.
	 */
	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = this.getCurrentFocus();
		if (view == null) {
			view = new View(this);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Set by getList when a load returns pockets, and read by rAutoScroll.
	 */
	private ViewPager vpPocket;

	/**
	 * Set by a touch on the pager or an arrow tap. Nothing in this class clears it, so once it is
	 * true, auto-scroll stays off for the rest of the activity.
	 */
	private boolean isBreakAutoScroll = false;
	/**
	 * Created while the activity is built, so rAutoScroll runs on that thread's looper, the UI
	 * thread.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Advances one page every three seconds and wraps around: with three pages it goes 0, 1, 2, 0.
	 * It posts itself again only after a page change, so a set break flag, a missing pager or an
	 * empty adapter ends the loop.
	 */
	private final Runnable rAutoScroll = new Runnable() {
		@Override
		public void run() {
			LogManager.i("rAutoScroll : 1");
			if (!isBreakAutoScroll) {
				LogManager.i("rAutoScroll : 2");
				if (vpPocket != null && vpPocket.getAdapter() != null && vpPocket.getAdapter().getCount() != 0) {
					LogManager.i("rAutoScroll : 3");
					int item = vpPocket.getCurrentItem();
					LogManager.i("rAutoScroll : 4 - " + item);
					item++;
					LogManager.i("rAutoScroll : 5 - " + item);
					if (item >= vpPocket.getAdapter().getCount()) {
						item = 0;
					}
					LogManager.i("rAutoScroll : 6 - " + item);
					vpPocket.setCurrentItem(item, true);
					LogManager.i("rAutoScroll : 7");
					// The pending copy is removed before reposting, so each run leaves a single
					// copy queued.
					uiHandler.removeCallbacks(rAutoScroll);
					uiHandler.postDelayed(rAutoScroll, 3 * 1000);
				}
			}
		}
	};

}
