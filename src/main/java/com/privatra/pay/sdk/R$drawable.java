package com.privatra.pay.sdk;

/**
 * Drawable ids carry type byte 0x02, and the entry index is the low 16 bits, from 0x0000 for
 * account_number_cancel up to 0x0055. A value that no longer matches the packaged resources
 * resolves to a different image or throws Resources.NotFoundException.
 */
public final class R$drawable {
    public static int account_number_cancel=0x7f020000;
    public static int addressbar_refresh=0x7f020001;
    public static int back=0x7f020002;
    public static int back_on=0x7f020003;
    public static int bg_details_down=0x7f020004;
    public static int bg_details_up=0x7f020005;
    public static int bg_edit_text=0x7f020006;
    public static int bg_title=0x7f020007;
    public static int bg_top_back=0x7f020008;
    public static int bg_top_back_on=0x7f020009;
    public static int bg_top_bar=0x7f02000a;
    public static int bg_wallet=0x7f02000b;
    public static int bg_wallet_up=0x7f02000c;
    public static int bounced_black_bg=0x7f02000d;
    public static int btn_cancel=0x7f02000e;
    public static int btn_top=0x7f02000f;
    public static int btn_top_back=0x7f020010;
    public static int btn_top_shared=0x7f020011;
    public static int button_02_choose=0x7f020012;
    public static int button_02_default=0x7f020013;
    public static int button_rromp_bg=0x7f020014;
    public static int button_rromp_press_left=0x7f020015;
    /**
     * color_off (entry 0x55) and color_on (0x54) sit among the early names alphabetically but hold
     * the two highest indices, so a field's position says nothing about its value.
     */
    public static int color_off=0x7f020055;
    public static int color_on=0x7f020054;
    public static int details_bg_on=0x7f020016;
    public static int details_bg_under=0x7f020017;
    public static int details_bg_white=0x7f020018;
    public static int general_loading_bg=0x7f020019;
    public static int ic_launcher=0x7f02001a;
    public static int ic_vouchers_arrow=0x7f02001b;
    public static int icon=0x7f02001c;
    public static int icon_arrow_03=0x7f02001d;
    public static int icon_back=0x7f02001e;
    public static int icon_back_dark=0x7f02001f;
    public static int icon_buttom_scan=0x7f020020;
    public static int icon_cancel=0x7f020021;
    public static int icon_flicking_default=0x7f020022;
    public static int icon_input_box_delete=0x7f020023;
    public static int icon_more_scan=0x7f020024;
    public static int icon_pay_color=0x7f020025;
    public static int icon_pay_successful=0x7f020026;
    public static int icon_pen=0x7f020027;
    public static int icon_qq_color=0x7f020028;
    public static int icon_question=0x7f020029;
    public static int icon_scan=0x7f02002a;
    public static int icon_wechat_color=0x7f02002b;
    public static int line_rromp=0x7f02002c;
    /**
     * The trailing underscore is part of the field name; the value 0x7f02002d, entry 45, is what
     * lookups use.
     */
    public static int micro_pay_=0x7f02002d;
    public static int micropay_help_qq=0x7f02002e;
    public static int micropay_help_weixin=0x7f02002f;
    public static int micropay_help_zfb=0x7f020030;
    public static int more_text_clicked_background=0x7f020031;
    public static int my_process_loading=0x7f020032;
    public static int n_code_bg=0x7f020033;
    public static int n_code_blue_bg=0x7f020034;
    public static int n_code_green_bg=0x7f020035;
    public static int n_icon_rotating=0x7f020036;
    public static int n_icon_share=0x7f020037;
    public static int n_icon_share_on=0x7f020038;
    public static int n_info_bottom_bg=0x7f020039;
    public static int n_info_bottom_bg_up=0x7f02003a;
    public static int n_line=0x7f02003b;
    public static int n_pay_right=0x7f02003c;
    public static int n_pay_weixin=0x7f02003d;
    public static int n_right_select=0x7f02003e;
    public static int n_top_buttom=0x7f02003f;
    public static int n_top_buttom_on=0x7f020040;
    public static int pay_bar_bg=0x7f020041;
    public static int pay_bar_choose=0x7f020042;
    public static int pay_text_color=0x7f020043;
    public static int process_loading=0x7f020044;
    public static int qq=0x7f020045;
    public static int qq_logo=0x7f020046;
    public static int qq_scan_logo=0x7f020047;
    public static int sm_qq=0x7f020048;
    public static int sm_wx=0x7f020049;
    public static int sm_zfb=0x7f02004a;
    public static int text_clicked_background=0x7f02004b;
    public static int title_bg=0x7f02004c;
    public static int wx=0x7f02004d;
    public static int wx_logo=0x7f02004e;
    public static int wx_scan_logo=0x7f02004f;
    public static int zfb=0x7f020050;
    public static int zfb_logo=0x7f020051;
    public static int zfb_scan_logo=0x7f020052;
    public static int zx_code_line=0x7f020053;
}
