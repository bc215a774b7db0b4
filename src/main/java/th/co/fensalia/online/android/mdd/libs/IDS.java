/*
 * Fixed integer view ids for views built in code, grouped by screen into number ranges: single
 * digits for package list rows, 100s for the package screen, 200s for OTP, 300s for the ad dialog,
 * 400 for the web view and 500s for banners. getId gives the number passed to View.setId, as
 * FragmentBanner does. Values must stay unique among views looked up in the same hierarchy,
 * because findViewById returns the first match.
 */
package th.co.fensalia.online.android.mdd.libs;

enum IDS {

	packagelist_promotion(1),
	packagelist_subscription(2),
	packagelist_desc(3),
	packagelist_unit(4),
	packagelist_price(5),
	packagelist_subprice(6),

	package_act_listview(101),
	package_act_testPanel(102),
	package_act_loadingPanel(103),
	package_act_mainTitle(113),
	package_act_mainDateExpire(104),
	package_act_mainBalance(105),
	packagelist_mainBalancePanel(111),
	package_act_mainSubBalance(106),
	package_act_textNumber(107),
	package_act_jaideeBalance(108),
	package_act_jaideeSubBalance(109),
	package_act_jaideePanel(110),
	package_act_textNoitem(112),
	package_act_imv_back(114),
	package_act_imv_next(115),
	package_act_vp_pocket(116),
	package_act_mainSubBalanceLayout(117),
	package_act_fup_alert_title(118),
	package_act_fup_alert_descirption(119),
	package_act_fup_alert_background(120),
	package_act_fup_alert(121),

	otp_act_edt_mobileNumber(201),
	otp_act_btn_getPassword(202),
	otp_act_edt_password(203),
	otp_act_btn_confirm(204),
	otp_act_panel_otp(205),
	
	dialog_ad_fullscreen(301),
	dialog_ad_close(302),
	
	webview(401),
	
	banner_image(501),
	banner_viewpager(502),
	banner_layout(503),
	banner_viewpager_fullscreen(504);
	
	
	private int ids;

	IDS(int _ids) {
		ids = _ids;
	}

	public int getId() {
		return ids;
	}
}
