package com.privatra.pay.sdk;

/**
 * Style ids use type byte 0x09, and AppBaseTheme holds entry 0.
 */
public final class R$style {
    public static int AllText_simple=0x7f090002;
    public static int AppBaseTheme=0x7f090000;
    public static int AppTheme=0x7f090001;
    public static int MoreText=0x7f090003;
    public static int TitleBar=0x7f090005;
    public static int my_dialog=0x7f090006;
    public static int pay_SettingMoreText=0x7f090004;
}
