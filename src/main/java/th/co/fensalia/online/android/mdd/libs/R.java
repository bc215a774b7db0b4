package th.co.fensalia.online.android.mdd.libs;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int pull_in_left=2130968586;
        public static final int pull_in_right=2130968587;
        public static final int push_out_left=2130968588;
        public static final int push_out_right=2130968589;
    }
    public static final class color {
        public static final int black=2131492880;
        public static final int cerulean=2131492893;
        public static final int white=2131492994;
        public static final int bg_pink=2131492879;
        public static final int gray_bg=2131492929;
        public static final int gray_center=2131492930;
        public static final int gray_end_date=2131492931;
        public static final int green=2131492932;
        public static final int light_gray=2131492942;
        public static final int lust=2131492943;
        public static final int orange=2131492958;
        public static final int progress_popup_background=2131492967;
        public static final int red=2131492968;
        public static final int reward_shop_name=2131492969;
        public static final int transparent=2131492980;
        public static final int yellow=2131492995;
        public static final int gray=2131492928;
        public static final int ghost_white=2131492927;
        public static final int medium_violet_red=2131492956;
        public static final int ocean_boat_blue=2131492957;
        public static final int free_speech_red=2131492925;
        public static final int fup_section_bg=2131492926;
        public static final int dtac_blue=2131492920;
        public static final int black_gray=2131492881;
        public static final int blue=2131492882;
        public static final int brick_red=2131492883;
        public static final int dark_grey=2131492912;
        public static final int dark_red=2131492913;
        public static final int deep_sky_blue=2131492914;
        public static final int dim_gray=2131492919;
        public static final int dtac_pink=2131492921;
        public static final int facebook_blue=2131492922;
        public static final int dark_gray2=2131492911;
    }
    public static final class dimen {
        public static final int banner_hight=2131296257;
        public static final int defult_magin=2131296258;
        public static final int defult_magin_double=2131296259;
        public static final int defult_magin_half=2131296260;
        public static final int dtac_font_12=2131296261;
        public static final int dtac_font_18=2131296262;
        public static final int dtac_font_22=2131296263;
        public static final int dtac_font_L=2131296264;
        public static final int dtac_padding_10=2131296265;
        public static final int dtac_padding_5=2131296266;
        public static final int packageList_amount=2131296267;
        public static final int packageList_header_margin=2131296268;
        public static final int banner_max_hight=2131296349;
        public static final int dtac_font_M=2131296284;
        public static final int dtac_font_Mp=2131296285;
        public static final int dtac_font_S=2131296286;
        public static final int dtac_font_XXL=2131296287;
        public static final int dtac_font_XXXL=2131296288;
        public static final int dtac_popupbox_height=2131296289;
        public static final int dtac_popupbox_width=2131296290;
    }
    public static final class drawable {
        public static final int ads_banner_default=2130837579;
        public static final int bg_black=2130837581;
        public static final int bg_blue=2130837582;
        public static final int bg_gradient=2130837583;
        public static final int bt_subscription=2130837584;
        public static final int bt_subscription_act=2130837585;
        public static final int bt_subscription_inact=2130837586;
        public static final int button_close=2130837587;
        public static final int button_get_pwd=2130837588;
        public static final int button_signin=2130837589;
        public static final int edt_blue_cursor=2130837638;
        public static final int ic_back=2130837640;
        public static final int ic_next=2130837659;
        public static final int icon_massage=2130837671;
        public static final int img_iph_menuleft_icon_happy=2130837672;
        public static final int img_iph_menuleft_icon_paid=2130837673;
        public static final int logo_dtac=2130837675;
        public static final int phone_box=2130837687;
        public static final int popover_box=2130837688;
        public static final int pwd_box=2130837691;
    }
    public static final class raw {
        public static final int drac2013rg=2131099648;
        public static final int dtac2013bl=2131099649;
        public static final int dtac2013lt=2131099650;
    }
    public static final class string {
        public static final int action_settings=2131165262;
        public static final int app_name=2131165267;
        public static final int arrow_down=2131165268;
        public static final int cancel_en=2131165272;
        public static final int cancel_th=2131165273;
        public static final int close_en=2131165277;
        public static final int close_th=2131165278;
        public static final int comfrim_en=2131165280;
        public static final int comfrim_th=2131165281;
        public static final int confirm_en=2131165283;
        public static final int confirm_th=2131165286;
        public static final int contact_us_detail_validate_phone_en=2131165288;
        public static final int contact_us_detail_validate_phone_th=2131165289;
        public static final int dialog_comfrim_desc_en=2131165294;
        public static final int dialog_comfrim_desc_th=2131165295;
        public static final int dialog_error_en=2131165296;
        public static final int dialog_error_th=2131165297;
        public static final int dialog_subpack_loading_en=2131165298;
        public static final int dialog_subpack_loading_th=2131165299;
        public static final int email_invalid=2131165300;
        public static final int error_ad_limited_en=2131165301;
        public static final int error_ad_limited_th=2131165302;
        public static final int event_ad_closed_en=2131165303;
        public static final int event_ad_closed_th=2131165304;
        public static final int fup_section_description=2131165305;
        public static final int fup_section_description_th=2131165306;
        public static final int fup_section_title=2131165307;
        public static final int fup_section_title_th=2131165308;
        public static final int get_pwd_en=2131165310;
        public static final int get_pwd_th=2131165311;
        public static final int goto_setting_en=2131165312;
        public static final int goto_setting_th=2131165313;
        public static final int hello_world=2131165314;
        public static final int hint_phone=2131165315;
        public static final int hint_pwd=2131165316;
        public static final int loading_en=2131165317;
        public static final int loading_th=2131165318;
        public static final int login=2131165319;
        public static final int login_header_bar=2131165320;
        public static final int mobile_number_en=2131165323;
        public static final int mobile_number_th=2131165324;
        public static final int no_internet=2131165332;
        public static final int no_internet_connection_en=2131165333;
        public static final int no_internet_connection_th=2131165334;
        public static final int noitem_en=2131165335;
        public static final int noitem_th=2131165336;
        public static final int note_en=2131165337;
        public static final int note_th=2131165338;
        public static final int off=2131165339;
        public static final int ok_en=2131165340;
        public static final int ok_th=2131165341;
        public static final int on=2131165342;
        public static final int otp_alert_en=2131165343;
        public static final int otp_alert_th=2131165344;
        public static final int otp_error=2131165345;
        public static final int otp_false=2131165346;
        public static final int package_bath_en=2131165347;
        public static final int package_bath_th=2131165348;
        public static final int package_cash_amount_en=2131165349;
        public static final int package_cash_amount_th=2131165350;
        public static final int package_jaidee_en=2131165351;
        public static final int package_jaidee_th=2131165352;
        public static final int package_price_exclude_vat=2131165353;
        public static final int package_price_exclude_vat_th=2131165354;
        public static final int package_regis_en=2131165355;
        public static final int package_regis_th=2131165356;
        public static final int package_service_fee=2131165357;
        public static final int package_subscription=2131165358;
        public static final int package_subscription_th=2131165359;
        public static final int package_use_to_en=2131165360;
        public static final int package_use_to_th=2131165361;
        public static final int phone_invalid=2131165362;
        public static final int please_wait_en=2131165363;
        public static final int please_wait_th=2131165364;
        public static final int pwd_en=2131165365;
        public static final int pwd_th=2131165366;
        public static final int skip=2131165370;
        public static final int success_en=2131165373;
        public static final int success_th=2131165374;
        public static final int unsuccess_en=2131165386;
        public static final int warning_en=2131165388;
    }
    public static final class style {
        public static final int testTestPanel=2131362124;
        public static final int textTest=2131362125;
        public static final int AppBaseTheme=2131361930;
        public static final int AppTheme=2131361931;
    }
    public static final class styleable {
        public static final int[] MDDAdView = {
        };
    }
}
