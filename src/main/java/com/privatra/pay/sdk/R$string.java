package com.privatra.pay.sdk;

/**
 * String ids use type byte 0x08. Field order here does not follow index order, and each value must
 * stay unique.
 */
public final class R$string {
    public static int app_name=0x7f080000;
    /**
     * Shares its name with R$id.pay_title, but the type byte keeps the ids apart: 0x7f080001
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
