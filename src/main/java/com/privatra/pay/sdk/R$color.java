package com.privatra.pay.sdk;

/**
 * Type byte 0x05 marks colors: 0x7f050005 is package 0x7f, type 5, entry 5. Each value must match
 * the packaged resource table.
 */
public final class R$color {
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
