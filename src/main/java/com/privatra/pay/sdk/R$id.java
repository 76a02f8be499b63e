package com.privatra.pay.sdk;

/**
 * Ids here use type byte 0x07. Because these fields are not final, code that dispatches on them
 * must compare with if/else rather than switch cases.
 */
public final class R$id {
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
     * This is 0x7f070025 while R$string.pay_title is 0x7f080001. Equal names in different classes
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
