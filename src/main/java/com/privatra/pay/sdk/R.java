package com.privatra.pay.sdk;

public final class R {
    /**
     * No fields, so no attribute resource can be referenced through this class.
     */
    public static final class attr {
    }

    /**
     * Type byte 0x05 marks colors: 0x7f050005 is package 0x7f, type 5, entry 5. Each value must match
     * the packaged resource table.
     */
    public static final class color {
        public static int bg_color=0x7f050005;
        public static int bg_setting_right_text=0x7f050010;
        public static int black=0x7f05000b;
        public static int citem_tx_color=0x7f05000d;
        public static int item_left_color=0x7f05000c;
        public static int oreder_success=0x7f05000a;
        public static int possible_result_points=0x7f050003;
        public static int red=0x7f050007;
        public static int result_view=0x7f050001;
        public static int setting_tx_color=0x7f05000f;
        public static int transparent=0x7f050004;
        public static int tv_color_stream=0x7f050006;
        public static int tx_color=0x7f05000e;
        public static int viewfinder_frame=0x7f050002;
        public static int viewfinder_mask=0x7f050000;
        public static int white=0x7f050009;
        public static int white_gray=0x7f050008;
    }

    /**
     * Dimension ids share the prefix 0x7f06, and the low 16 bits give the entry index, so 0x7f060000
     * is entry 0 and 0x7f06003d is entry 61. Field order here is unrelated to index order; only the
     * value is used at lookup.
     */
    public static final class dimen {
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

    /**
     * Drawable ids carry type byte 0x02, and the entry index is the low 16 bits, from 0x0000 for
     * account_number_cancel up to 0x0055. A value that no longer matches the packaged resources
     * resolves to a different image or throws Resources.NotFoundException.
     */
    public static final class drawable {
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

    /**
     * Ids here use type byte 0x07. Because these fields are not final, code that dispatches on them
     * must compare with if/else rather than switch cases.
     */
    public static final class id {
        /**
         * Ids are compared as plain ints, so each value must be unique within this class; 0x7f07004a
         * is entry 74.
         */
        public static int appId=0x7f07004a;
        /**
         * auto_focus through search_book_contents_succeeded take entries 0 to 11 (0x0b), and the rest
         * continue from 0x0c.
         */
        public static int auto_focus=0x7f070000;
        public static int body=0x7f070045;
        public static int btnCancel=0x7f070019;
        public static int btnOk=0x7f07001b;
        public static int content=0x7f07000e;
        public static int decode=0x7f070001;
        public static int decode_failed=0x7f070002;
        public static int decode_succeeded=0x7f070003;
        public static int dialog=0x7f07001d;
        public static int dialog_prompt=0x7f070043;
        public static int encode_failed=0x7f070004;
        public static int encode_succeeded=0x7f070005;
        public static int hand_move_sub=0x7f070029;
        /**
         * imageView1 to imageView14 are numbered by name only, and their values do not follow that
         * order: imageView13 is 0x42 and imageView14 is 0x41.
         */
        public static int imageView1=0x7f07002d;
        public static int imageView10=0x7f07003b;
        public static int imageView11=0x7f07003e;
        public static int imageView12=0x7f07003f;
        public static int imageView13=0x7f070042;
        public static int imageView14=0x7f070041;
        public static int imageView2=0x7f07002f;
        public static int imageView3=0x7f070032;
        public static int imageView4=0x7f070031;
        public static int imageView5=0x7f070034;
        public static int imageView6=0x7f070037;
        public static int imageView7=0x7f070036;
        public static int imageView8=0x7f070039;
        public static int imageView9=0x7f07003c;
        public static int img=0x7f070069;
        public static int img_txt=0x7f070024;
        public static int iv_imgstate=0x7f07006b;
        public static int iv_payType=0x7f070064;
        public static int iv_pay_image=0x7f070051;
        public static int iv_pay_stop=0x7f07001f;
        public static int launch_product_query=0x7f070006;
        public static int layBack=0x7f07004e;
        public static int line_img=0x7f07001a;
        public static int ll_bottom=0x7f070018;
        public static int ll_state=0x7f07006a;
        public static int ll_title=0x7f07000c;
        public static int ly_money=0x7f070014;
        public static int ly_order=0x7f070011;
        public static int mchId=0x7f070046;
        public static int micropay_help_img=0x7f070021;
        public static int money=0x7f070044;
        public static int notifyUrl=0x7f070047;
        public static int orderNo=0x7f070048;
        public static int pay_complete=0x7f070066;
        public static int pay_et_content=0x7f07000f;
        public static int pay_finsh=0x7f07004f;
        public static int pay_help_ico=0x7f070067;
        public static int pay_img=0x7f070017;
        public static int pay_img_lay=0x7f070050;
        public static int pay_lay_back=0x7f070023;
        public static int pay_lay_revers=0x7f070010;
        public static int pay_lay_titlebar=0x7f070022;
        public static int pay_logo_lay=0x7f070053;
        public static int pay_logo_title=0x7f070054;
        public static int pay_money=0x7f070016;
        public static int pay_order_no=0x7f070013;
        public static int pay_qq_wap=0x7f07003d;
        public static int pay_scan=0x7f07003a;
        public static int pay_stop=0x7f07001c;
        /**
         * This is 0x7f070025 while R.string.pay_title is 0x7f080001. Equal names in different classes
         * are different resources, told apart by the type byte.
         */
        public static int pay_title=0x7f070025;
        public static int pay_tv_dialog=0x7f07001e;
        /**
         * pay_tv_info (0x6f) and tv_content (0x70) hold the two highest entries, 111 and 112.
         */
        public static int pay_tv_info=0x7f07006f;
        public static int pay_type=0x7f07004c;
        public static int pay_wx_str=0x7f07006c;
        public static int pay_wx_wap=0x7f070040;
        public static int preview_top_view=0x7f070026;
        public static int preview_view=0x7f070027;
        public static int qq_scan=0x7f070030;
        public static int quit=0x7f070007;
        public static int restart_preview=0x7f070008;
        public static int return_scan_result=0x7f070009;
        public static int rl_pay_mch=0x7f070059;
        public static int rl_pay_success_orderNo=0x7f070055;
        public static int rl_pay_success_state=0x7f07005d;
        public static int rl_pay_success_time=0x7f070061;
        public static int search_book_contents_failed=0x7f07000a;
        public static int search_book_contents_succeeded=0x7f07000b;
        public static int seller_id=0x7f07004b;
        public static int signKey=0x7f070049;
        public static int submitPay=0x7f07004d;
        public static int title=0x7f07000d;
        public static int tv_bank=0x7f070065;
        public static int tv_content=0x7f070070;
        public static int tv_dialog=0x7f070020;
        public static int tv_info=0x7f070052;
        public static int tv_money=0x7f07002b;
        public static int tv_money_tx=0x7f070015;
        public static int tv_orderNo=0x7f07005b;
        public static int tv_order_state=0x7f070060;
        public static int tv_order_success_time_title=0x7f070062;
        public static int tv_order_success_title=0x7f070056;
        public static int tv_order_time=0x7f070063;
        public static int tv_order_tx=0x7f070012;
        public static int tv_payMoney=0x7f070068;
        public static int tv_pay_body=0x7f070057;
        public static int tv_pay_info=0x7f07006d;
        public static int tv_pay_mch=0x7f070058;
        public static int tv_pay_mch_order=0x7f07005a;
        public static int tv_pay_tel=0x7f07006e;
        public static int tv_pay_transNo=0x7f07005c;
        public static int tv_pay_wx_order=0x7f07005f;
        public static int tx_pay_wx_title=0x7f07005e;
        public static int txtResult=0x7f07002a;
        public static int viewfinder_view=0x7f070028;
        public static int wx_app=0x7f070035;
        public static int wx_scan=0x7f07002c;
        public static int wxpay=0x7f07002e;
        public static int zfb_app=0x7f070038;
        public static int zfb_scan=0x7f070033;
    }

    /**
     * Layout ids use type byte 0x03, with entries 0 to 11 in name order; each must match the packaged
     * layout table.
     */
    public static final class layout {
        public static int activity_qq_wap_webview=0x7f030000;
        public static int activity_unified_pay=0x7f030001;
        public static int dialog_info=0x7f030002;
        public static int dialog_progressinfo=0x7f030003;
        public static int load_progress_info=0x7f030004;
        public static int micropay_help_layout=0x7f030005;
        public static int pay_activity_capture=0x7f030006;
        public static int pay_dialog_check=0x7f030007;
        public static int pay_mains=0x7f030008;
        public static int pay_result=0x7f030009;
        public static int pay_show_qrcode=0x7f03000a;
        public static int pay_view_toast=0x7f03000b;
    }

    /**
     * Raw resource type 0x04; beep is its only entry, index 0.
     */
    public static final class raw {
        public static int beep=0x7f040000;
    }

    /**
     * String ids use type byte 0x08. Field order here does not follow index order, and each value must
     * stay unique.
     */
    public static final class string {
        public static int app_name=0x7f080000;
        /**
         * Shares its name with R.id.pay_title, but the type byte keeps the ids apart: 0x7f080001
         * versus 0x7f070025.
         */
        public static int pay_title=0x7f080001;

        public static int et_input_money=0x7f080009;
        public static int et_input_order_des=0x7f08000a;

        public static int order_success=0x7f08000b;
        public static int pay_unFinished=0x7f080013;
        public static int pay_str_btnOk=0x7f080014;
        public static int pay_str_txtCancel=0x7f080015;

        public static int pay_wx_state_info=0x7f080016;

        public static int pay_zfb_scan_state_info=0x7f080017;
        public static int pay_zfb_order_no=0x7f080018;
        public static int pay_qq_order_no=0x7f080019;

        public static int pay_spay_info=0x7f08001a;
        public static int pay_title_zfb=0x7f08001b;
        public static int pay_title_qq=0x7f08001c;
        public static int pay_code_info=0x7f08001d;
        public static int pay_dialog_cancel=0x7f08001e;
        public static int pay_dialog_ok=0x7f08001f;

        /**
         * Indices here (2 to 8, then 0x0c to 0x12) interleave with those above.
         */
        public static int getting_access_token = 0x7f080002;
        public static int get_access_token_succ = 0x7f080003;
        public static int get_access_token_fail = 0x7f080004;
        public static int get_prepayid_succ = 0x7f080005;
        public static int get_prepayid_fail = 0x7f080006;
        public static int getting_prepayid = 0x7f080007;
        public static int paying = 0x7f080008;
        public static int pay_success_prompt = 0x7f080010;
        public static int pay_rcode_info = 0x7f080011;
        public static int pay_zfb_rcode_info = 0x7f080012;
        public static int wft_title = 0x7f08000e;

        public static int action_sourch_null = 0x7f08000d;
        public static int action_cancel = 0x7f08000c;

        public static int dialog_title_prompt = 0x7f08000f;
    }

    /**
     * Style ids use type byte 0x09, and AppBaseTheme holds entry 0.
     */
    public static final class style {
        public static int AllText_simple=0x7f090002;
        public static int AppBaseTheme=0x7f090000;
        public static int AppTheme=0x7f090001;
        public static int MoreText=0x7f090003;
        public static int TitleBar=0x7f090005;
        public static int my_dialog=0x7f090006;
        public static int pay_SettingMoreText=0x7f090004;
    }
}
