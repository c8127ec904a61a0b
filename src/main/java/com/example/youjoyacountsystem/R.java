package com.example.youjoyacountsystem;

public final class R {

	public static final class anim {
		public static final int dialog_animation = 0x7f040000;
	}

	public static final class color {
		public static final int ali_feedback_black = 0x7f070000;
		public static final int ali_feedback_color_white = 0x7f070001;
		public static final int ali_feedback_default_title_color = 0x7f070002;
		public static final int ali_feedback_grey_btn_default = 0x7f070003;
		public static final int ali_feedback_halftransparentwhite = 0x7f070004;
		public static final int ali_feedback_normal_title_bg = 0x7f070005;
		public static final int ali_feedback_red = 0x7f070006;
		public static final int ali_feedback_white = 0x7f070007;
		public static final int ali_feedback_wxtribe_title_color = 0x7f070008;
	}

	public static final class dimen {
		public static final int account_system_dimen_0_1920 = 0x7f080034;
		public static final int account_system_dimen_10 = 0x7f080017;
		public static final int account_system_dimen_100 = 0x7f080031;
		public static final int account_system_dimen_108 = 0x7f080020;
		public static final int account_system_dimen_10_0 = 0x7f080036;
		public static final int account_system_dimen_10_1920 = 0x7f080035;
		public static final int account_system_dimen_118 = 0x7f080030;
		public static final int account_system_dimen_121 = 0x7f08002f;
		public static final int account_system_dimen_12_0 = 0x7f080037;
		public static final int account_system_dimen_14_0 = 0x7f080038;
		public static final int account_system_dimen_15 = 0x7f080016;
		public static final int account_system_dimen_16 = 0x7f08002b;
		public static final int account_system_dimen_16_0 = 0x7f08003d;
		public static final int account_system_dimen_18 = 0x7f080021;
		public static final int account_system_dimen_18_0 = 0x7f08003b;
		public static final int account_system_dimen_20 = 0x7f080019;
		public static final int account_system_dimen_200 = 0x7f080026;
		public static final int account_system_dimen_20_0 = 0x7f08003c;
		public static final int account_system_dimen_220 = 0x7f080024;
		public static final int account_system_dimen_24 = 0x7f08001a;
		public static final int account_system_dimen_24_0 = 0x7f08003e;
		public static final int account_system_dimen_27 = 0x7f080025;
		public static final int account_system_dimen_270 = 0x7f080015;
		public static final int account_system_dimen_294 = 0x7f080039;
		public static final int account_system_dimen_3 = 0x7f080018;
		public static final int account_system_dimen_30 = 0x7f080023;
		public static final int account_system_dimen_300 = 0x7f08001d;
		public static final int account_system_dimen_320 = 0x7f080013;
		public static final int account_system_dimen_33 = 0x7f08002c;
		public static final int account_system_dimen_332 = 0x7f08001e;
		public static final int account_system_dimen_350 = 0x7f080012;
		public static final int account_system_dimen_39 = 0x7f080028;
		public static final int account_system_dimen_4 = 0x7f080022;
		public static final int account_system_dimen_40 = 0x7f080029;
		public static final int account_system_dimen_45 = 0x7f080033;
		public static final int account_system_dimen_5 = 0x7f080027;
		public static final int account_system_dimen_50 = 0x7f080014;
		public static final int account_system_dimen_6 = 0x7f08001b;
		public static final int account_system_dimen_60 = 0x7f08000f;
		public static final int account_system_dimen_600 = 0x7f08001c;
		public static final int account_system_dimen_68 = 0x7f08003a;
		public static final int account_system_dimen_70 = 0x7f08002a;
		public static final int account_system_dimen_8 = 0x7f08002d;
		public static final int account_system_dimen_80 = 0x7f08001f;
		public static final int account_system_dimen_90 = 0x7f08002e;
		public static final int account_system_dimen_97 = 0x7f080032;
		public static final int ali_feedback_column_up_unit_margin = 0x7f080000;
		public static final int ali_feedback_common_text_size = 0x7f080001;
		public static final int ali_feedback_small_text_size = 0x7f080002;
		public static final int ali_feedback_title_bar_height = 0x7f080003;
		public static final int ali_feedback_title_middle_margin = 0x7f080004;
		public static final int pay_result_14_0 = 0x7f08000d;
		public static final int pay_result_15 = 0x7f08000a;
		public static final int pay_result_2 = 0x7f08000b;
		public static final int pay_result_200 = 0x7f080009;
		public static final int pay_result_264 = 0x7f080006;
		public static final int pay_result_3 = 0x7f080007;
		public static final int pay_result_31 = 0x7f080008;
		public static final int pay_result_417 = 0x7f080005;
		public static final int pay_result_5 = 0x7f08000c;
		public static final int pay_result_8_0 = 0x7f08000e;
	}

	public static final class drawable {
		public static final int ali_feedback_common_back_btn_bg = 0x7f020000;
		public static final int ali_feedback_common_back_btn_normal = 0x7f020001;
		public static final int ali_feedback_common_back_btn_pressed = 0x7f020002;
		public static final int ali_feedback_commont_title_btn_text = 0x7f020003;
		public static final int ali_feedback_ic_element_noresult = 0x7f020004;
		public static final int ali_feedback_icon_back_white = 0x7f020005;
		public static final int ali_feedback_icon_more = 0x7f020006;
		public static final int ali_feedback_icon_redpoint = 0x7f020007;
		public static final int ali_feedback_popup_bg = 0x7f020008;
		public static final int ali_feedback_progress_bar_states = 0x7f020009;
		public static final int ali_feedback_pub_btn_white_nor = 0x7f02000a;
		public static final int background_all = 0x7f02000b;
		public static final int bar_button = 0x7f02000c;
		public static final int bar_button_2 = 0x7f02000d;
		public static final int bg_all = 0x7f02000e;
		public static final int bg_button_1 = 0x7f02000f;
		public static final int bg_button_2 = 0x7f020010;
		public static final int bg_option_2 = 0x7f020011;
		public static final int bg_option_gray = 0x7f020012;
		public static final int bind_bg = 0x7f020013;
		public static final int blank_error = 0x7f020014;
		public static final int blank_input = 0x7f020015;
		public static final int blank_message = 0x7f020016;
		public static final int blank_regist = 0x7f020017;
		public static final int blank_registmessage_0 = 0x7f020018;
		public static final int blank_registmessage_1 = 0x7f020019;
		public static final int button_getyanzhengma = 0x7f02001a;
		public static final int button_regist_0 = 0x7f02001b;
		public static final int button_regist_1 = 0x7f02001c;
		public static final int card_safe_title = 0x7f02001d;
		public static final int close_bg = 0x7f02001e;
		public static final int diban = 0x7f02001f;
		public static final int edit_1 = 0x7f020020;
		public static final int edit_2 = 0x7f020021;
		public static final int edit_3 = 0x7f020022;
		public static final int find_password_bg = 0x7f020023;
		public static final int get_code_bg = 0x7f020024;
		public static final int ic_launcher = 0x7f020025;
		public static final int input_bg = 0x7f020027;
		public static final int jindu_0 = 0x7f020028;
		public static final int jindu_1 = 0x7f020029;
		public static final int login_bg = 0x7f02002f;
		public static final int phone = 0x7f020034;
		public static final int register_bg = 0x7f020039;
		public static final int register_bt_selector = 0x7f02003a;
		public static final int register_edit_selector = 0x7f02003b;
		public static final int safe_title_new = 0x7f02003c;
		public static final int selector_btn_code = 0x7f02003d;
		public static final int selector_btn_sure = 0x7f02003e;
		public static final int share_wx = 0x7f02003f;
		public static final int show_code_wait = 0x7f020040;
		public static final int show_youjouy_icon = 0x7f020041;
		public static final int sure = 0x7f020042;
		public static final int third_pay_result_wait_bg = 0x7f020043;
		public static final int weixin_login_bg = 0x7f020044;
		public static final int ixnonex_icon_new = 0x7f020046;
	}

	public static final class id {
		public static final int account_text = 0x7f0c0021;
		public static final int acount_edit = 0x7f0c0022;
		public static final int activityRoot = 0x7f0c0015;
		public static final int allresult_get_phone = 0x7f0c000e;
		public static final int btn_find = 0x7f0c0007;
		public static final int btn_get_code = 0x7f0c0003;
		public static final int btn_register = 0x7f0c0004;
		public static final int btn_sure = 0x7f0c0006;
		public static final int dialog_image = 0x7f0c0035;
		public static final int dialog_ll = 0x7f0c0034;
		public static final int dialog_textview = 0x7f0c0036;
		public static final int errorMsg = 0x7f0c001e;
		public static final int error_view_refresh_btn = 0x7f0c001f;
		public static final int et_code_number = 0x7f0c0002;
		public static final int et_password_number = 0x7f0c0005;
		public static final int et_phone_number = 0x7f0c0001;
		public static final int hybird_container = 0x7f0c0016;
		public static final int iv = 0x7f0c0026;
		public static final int iv_back = 0x7f0c0000;
		public static final int iv_wei_xin_login = 0x7f0c0008;
		public static final int left_Text = 0x7f0c000a;
		public static final int login_warn_context = 0x7f0c0023;
		public static final int notification_large_icon1 = 0x7f0c0029;
		public static final int notification_large_icon2 = 0x7f0c002d;
		public static final int notification_text = 0x7f0c002b;
		public static final int notification_title = 0x7f0c002a;
		public static final int password_edit = 0x7f0c0025;
		public static final int password_text = 0x7f0c0024;
		public static final int phone_icon = 0x7f0c0038;
		public static final int red_point = 0x7f0c0019;
		public static final int right_Text = 0x7f0c000b;
		public static final int show_progress = 0x7f0c0009;
		public static final int title = 0x7f0c0017;
		public static final int title_back = 0x7f0c0018;
		public static final int title_bar_shadow_view = 0x7f0c001d;
		public static final int title_button = 0x7f0c001a;
		public static final int title_text = 0x7f0c001b;
		public static final int tv = 0x7f0c0027;
		public static final int upush_notification1 = 0x7f0c0028;
		public static final int upush_notification2 = 0x7f0c002c;
		public static final int webview_icon_back = 0x7f0c001c;
		public static final int ixnonex_icon_left = 0x7f0c0037;
	}

	public static final class layout {
		public static final int account_mobilelogin = 0x7f030000;
		public static final int account_progress = 0x7f030001;
		public static final int activity_allpay_third_result = 0x7f030003;
		public static final int activity_bind_phone_number = 0x7f030004;
		public static final int activity_find_password = 0x7f030005;
		public static final int activity_register = 0x7f030006;
		public static final int ali_feedback_container_layout = 0x7f03000b;
		public static final int ali_feedback_error = 0x7f03000c;
		public static final int input_include = 0x7f03000e;
		public static final int test_layout = 0x7f030010;
		public static final int upush_notification = 0x7f030011;
		public static final int ixnonex_dialog = 0x7f030014;
		public static final int ixnonex_icon_left = 0x7f030015;
		public static final int ixnonex_phone_right = 0x7f030016;
	}

	public static final class raw {
		public static final int button = 0x7f060000;
	}

	public static final class string {
		public static final int app_name = 0x7f0a0002;
		public static final int hello_world = 0x7f0a0004;
		public static final int title_activity_find_password = 0x7f0a0024;
		public static final int title_activity_register = 0x7f0a0025;
		public static final int toast_one_text = 0x7f0a0000;
		public static final int toast_two_text = 0x7f0a0001;
		public static final int ixnonex_account = 0x7f0a0008;
		public static final int ixnonex_account_login_hint = 0x7f0a000a;
		public static final int ixnonex_accountcode = 0x7f0a0016;
		public static final int ixnonex_accountnumber = 0x7f0a0015;
		public static final int ixnonex_check_number = 0x7f0a0018;
		public static final int ixnonex_explain = 0x7f0a0010;
		public static final int ixnonex_explain_content_one = 0x7f0a0019;
		public static final int ixnonex_explain_content_two = 0x7f0a001a;
		public static final int ixnonex_find_password = 0x7f0a000d;
		public static final int ixnonex_inputnumber = 0x7f0a0013;
		public static final int ixnonex_load = 0x7f0a0012;
		public static final int ixnonex_name = 0x7f0a0005;
		public static final int ixnonex_password = 0x7f0a0009;
		public static final int ixnonex_password_login_hint = 0x7f0a000b;
		public static final int ixnonex_password_new = 0x7f0a0021;
		public static final int ixnonex_password_num = 0x7f0a0023;
		public static final int ixnonex_phone = 0x7f0a0006;
		public static final int ixnonex_phone_call = 0x7f0a0007;
		public static final int ixnonex_phone_num = 0x7f0a0022;
		public static final int ixnonex_phone_test = 0x7f0a000f;
		public static final int ixnonex_phonecodenumber = 0x7f0a0014;
		public static final int ixnonex_prompt = 0x7f0a0011;
		public static final int ixnonex_prompt_content_one = 0x7f0a001b;
		public static final int ixnonex_prompt_content_two = 0x7f0a001c;
		public static final int ixnonex_register_title = 0x7f0a0017;
		public static final int ixnonex_rigester_account = 0x7f0a000c;
		public static final int ixnonex_rigester_message = 0x7f0a000e;
		public static final int ixnonex_sms_code = 0x7f0a001f;
		public static final int ixnonex_sms_code_hint = 0x7f0a0020;
		public static final int ixnonex_sms_first_content = 0x7f0a001d;
		public static final int ixnonex_sms_last_content = 0x7f0a001e;
	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f090005;
		public static final int AppTheme = 0x7f090006;
		public static final int ali_feedback_common_title_left_btn_shadow = 0x7f090000;
		public static final int ali_feedback_common_title_style = 0x7f090001;
		public static final int ali_feedback_common_title_text_shadow = 0x7f090002;
		public static final int ali_feedback_commont_title_right_btn_shadow = 0x7f090003;
		public static final int ali_feedback_contentoverlay = 0x7f090004;
		public static final int loading_dialog = 0x7f090007;
	}

	public static final class xml {
		public static final int alifb_provider_paths = 0x7f050000;
	}
}
