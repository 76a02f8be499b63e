package com.privatra.pay.sdk;

/**
 * Layout ids use type byte 0x03, with entries 0 to 11 in name order; each must match the packaged
 * layout table.
 */
public final class R$layout {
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
