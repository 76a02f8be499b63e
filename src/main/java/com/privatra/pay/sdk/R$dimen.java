package com.privatra.pay.sdk;

/**
 * Dimension ids share the prefix 0x7f06, and the low 16 bits give the entry index, so 0x7f060000
 * is entry 0 and 0x7f06003d is entry 61. Field order here is unrelated to index order; only the
 * value is used at lookup.
 */
public final class R$dimen {
    /**
     * These fields are public static but not final, so javac cannot inline them. Every use reads
     * the field at run time, and none can be a switch case label, which needs a constant
     * expression.
     */
    public static int activity_horizontal_margin=0x7f060000;

    public static int activity_vertical_margin=0x7f060001;

    /**
     * Each value must be unique within this class; two fields sharing one id would resolve to the
     * same dimension.
     */
    public static int weblcome_image_height = 0x7f06003d;

    public static int order_item_width = 0x7f060008;

    public static int order_item_height = 0x7f06000a;

    public static int textsize_content = 0x7f060009;

    public static int tv_order_success_title_paddingLeft = 0x7f060003;

    public static int tv_pay_state_marginTop = 0x7f060002;

    public static int activity_add_coupon_iv_img = 0x7f060037;

    public static int coupon_listview_item_tv_money = 0x7f060034;

    public static int activity_order_details_item_height = 0x7f06003c;

    public static int activity_order_details_item_height_1 = 0x7f06003b;

    public static int view_titlear_left_width = 0x7f060004;

    public static int view_titlear_left_height = 0x7f060005;

    public static int view_titlear_right = 0x7f06002b;

    public static int view_titlear_right_width = 0x7f06002c;

    public static int view_titlear_right_height = 0x7f06002d;

    public static int login_margin_height = 0x7f06000b;

    public static int about_top_height =0x7f060028;

    public static int tap_heght=0x7f060016;

    public static int setting_ll_height = 0x7f06000f;

    public static int introd_title=0x7f060017;

    public static int introd_title1=0x7f060018;

    public static int introd_top_height=0x7f060019;

    public static int introd_botm_height=0x7f06001a;

    public static int title_text_size=0x7f060021;

    public static int textsize_title=0x7f060022;

    public static int bottom_text_size_small=0x7f060023;

    public static int bottombar_text_size=0x7f06003a;

    public static int money_text_size=0x7f060020;

    public static int bottom_size=0x7f060014;

    public static int guide_height=0x7f060010;

    public static int guide_size=0x7f060011;

    public static int guide_size_input=0x7f060012;

    public static int guide_top=0x7f060013;

    public static int guide_top_height=0x7f060015;

    public static int item_size=0x7f060024;

    public static int pay_bottom=0x7f06002a;

    public static int image_marginBottom=0x7f060057;

    public static int text_paint_marginBottom=0x7f060058;

    public static int button_pay_height = 0x7f06001f;

    public static int framelayout_height=0x7f06001b;

    public static int bottombar_height=0x7f060007;

    public static int view_qrcode_height=0x7f06002f;

    public static int view_qrcode_width=0x7f060030;

    public static int bottom_qrcode_width=0x7f060033;

    public static int top_qrcode_width=0x7f060032;

    public static int coupon_listview_item_img_hight=0x7f060044;

    public static int coupon_detail_text_size = 0x7f060039;

    public static int coupon_listview_item_img_width=0x7f060043;

    public static int coupon_listview_item_tv_size=0x7f060038;

    public static int tv_order_details_size=0x7f060026;

    public static int pay_order_stream_ll_height =0x7f060025;

    public static int pay_titlebar_height=0x7f060006;

    public static int button_pay_result_bottom=0x7f060031;

    public static int money_uppercase_text_size=0x7f06000d;

    public static int tv_money_uppercase_top=0x7f06000e;

    public static int keyborad_height = 0x7f06001e;

    public static int title_textsize=0x7f06002e;

    public static int welcome_margin_height = 0x7f060029;

    public static int button_pay_result_height = 0x7f060027;

    public static int pay_displaymoney_height=0x7f06001c;

    public static int pay_keyboard_view=0x7f06001d;

    public static int button_textsize=0x7f060036;

    public static int button_height = 0x7f060035;

    public static int button_login_height=0x7f06003f;

    public static int coupon_listview_item_top=0x7f060041;

    public static int image_margin_top=0x7f06003e;

    public static int coupon_listview_item_img_margin=0x7f060042;

    public static int coupon_listview_item_bottom=0x7f060040;

    public static int list_head_textsize=0x7f060051;

    public static int welcome_forget_pwd= 0x7f060050;

    /**
     * The extra spaces around this value change nothing; it is still entry 0x52, that is 82.
     */
    public static int  gap_small=  0x7f060052;

    public static int shop_keeper_popwindow_height=0x7f060054;

    public static int coupon_listview_height = 0x7f060053;

    public static int view_qrcode_titlebar_height=0x7f06004e;

    public static int title_centre_textsize=0x7f060049;

    public static int activity_pindding_top=0x7f060047;

    public static int activity_pindding_bottom=0x7f060048;

    public static int coupon_listview_item_iv_coupon_check_width=0x7f060045;

    public static int coupon_listview_item_iv_coupon_check_hight=0x7f060046;

    public static int activity_order_suceess_height=0x7f06004f;

    public static int activity_pay_margin_top=0x7f06000c;

    public static int layout_left = 0x7f06004a;

    public static int layout_right = 0x7f06004b;

    public static int layout_n_line_margin_left=0x7f06004c;

    public static int layout_n_line_margin_right=0x7f06004d;

    public static int person_detail_gridlayout_height=0x7f060055;

    public static int order_money_height=0x7f060056;

    /**
     * 0x7f060059 (entry 89) is the highest index listed here. Any added field needs a value
     * distinct from all others in the 0x7f06 range.
     */
    public static int pay_type_height=0x7f060059;
}
