package com.ixnonex.youjoylib;

public final class R {
    public static final class anim {
        public static final int dialog_animation = 2130968576;
    }
    public static final class color {
        public static final int ali_feedback_black = 2131165184;
        public static final int ali_feedback_color_white = 2131165185;
        public static final int ali_feedback_default_title_color = 2131165186;
        public static final int ali_feedback_grey_btn_default = 2131165187;
        public static final int ali_feedback_halftransparentwhite = 2131165188;
        public static final int ali_feedback_normal_title_bg = 2131165189;
        public static final int ali_feedback_red = 2131165190;
        public static final int ali_feedback_white = 2131165191;
        public static final int ali_feedback_wxtribe_title_color = 2131165192;
    }
    public static final class dimen {
        public static final int ali_feedback_column_up_unit_margin = 2131230720;
        public static final int ali_feedback_common_text_size = 2131230721;
        public static final int ali_feedback_small_text_size = 2131230722;
        public static final int ali_feedback_title_bar_height = 2131230723;
        public static final int ali_feedback_title_middle_margin = 2131230724;
        public static final int pay_result_14_0 = 2131230733;
        public static final int pay_result_15 = 2131230730;
        public static final int pay_result_2 = 2131230731;
        public static final int pay_result_200 = 2131230729;
        public static final int pay_result_264 = 2131230726;
        public static final int pay_result_3 = 2131230727;
        public static final int pay_result_31 = 2131230728;
        public static final int pay_result_417 = 2131230725;
        public static final int pay_result_5 = 2131230732;
        public static final int pay_result_8_0 = 2131230734;
    }
    public static final class drawable {
        public static final int ali_feedback_common_back_btn_bg = 2130837504;
        public static final int ali_feedback_common_back_btn_normal = 2130837505;
        public static final int ali_feedback_common_back_btn_pressed = 2130837506;
        public static final int ali_feedback_commont_title_btn_text = 2130837507;
        public static final int ali_feedback_ic_element_noresult = 2130837508;
        public static final int ali_feedback_icon_back_white = 2130837509;
        public static final int ali_feedback_icon_more = 2130837510;
        public static final int ali_feedback_icon_redpoint = 2130837511;
        public static final int ali_feedback_popup_bg = 2130837512;
        public static final int ali_feedback_progress_bar_states = 2130837513;
        public static final int ali_feedback_pub_btn_white_nor = 2130837514;
        public static final int card_safe_title = 2130837533;
        public static final int phone = 2130837556;
        public static final int safe_title_new = 2130837564;
        public static final int show_code_wait = 2130837568;
        public static final int show_youjouy_icon = 2130837569;
        public static final int third_pay_result_wait_bg = 2130837571;
    }
    public static final class id {
        public static final int activityRoot = 2131492885;
        public static final int allresult_get_phone = 2131492878;
        public static final int errorMsg = 2131492894;
        public static final int error_view_refresh_btn = 2131492895;
        public static final int hybird_container = 2131492886;
        public static final int title_bar_shadow_view = 2131492893;
        public static final int notification_large_icon1 = 2131492905;
        public static final int notification_large_icon2 = 2131492909;
        public static final int notification_text = 2131492907;
        public static final int notification_title = 2131492906;
        public static final int red_point = 2131492889;
        public static final int title = 2131492887;
        public static final int title_back = 2131492888;
        public static final int title_button = 2131492890;
        public static final int title_text = 2131492891;
        public static final int webview_icon_back = 2131492892;
        public static final int upush_notification1 = 2131492904;
        public static final int upush_notification2 = 2131492908;
        public static final int dialog_image= 0x7f0c0035;
        public static final int dialog_ll= 0x7f0c0034;
        public static final int dialog_textview= 0x7f0c0036;
    }
    public static final class layout {

        public static final int activity_allpay_third_result = 0x7f030003;
        public static final int ali_feedback_container_layout = 2130903051;
        public static final int ali_feedback_error = 2130903052;
        public static final int upush_notification = 2130903057;
        public static final int ixnonex_dialog= 0x7f030014;
    }
    public static final class raw {
        public static final int button = 0x7f060000;
    }
    public static final class string {
        public static final int toast_one_text = 2131361792;
        public static final int toast_two_text = 2131361793;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131296261;
        public static final int AppTheme = 2131296262;
        public static final int ali_feedback_common_title_left_btn_shadow = 2131296256;
        /* 标题栏 */
        public static final int ali_feedback_common_title_style = 2131296257;
        public static final int ali_feedback_common_title_text_shadow = 2131296258;
        public static final int ali_feedback_commont_title_right_btn_shadow = 2131296259;
        public static final int ali_feedback_contentoverlay = 2131296260;
        public static final int loading_dialog = 0x7f090007;
    }
    public static final class xml {
        public static final int alifb_provider_paths = 2131034112;
    }

}
