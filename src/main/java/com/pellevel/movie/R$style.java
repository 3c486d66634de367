package com.pellevel.movie;

/**
 * Style ids, usable wherever an int style is accepted, such as setTheme. portrait_them is the
 * lowest at 0x7F070000 (2131165184), and FG_Them follows at 0x7F070001.
 */
public final class R$style {
    public static final int FG_Them = 2131165185;
    public static final int PopupAnimation = 2131165203;
    public static final int black14_style = 2131165196;
    public static final int black16_style = 2131165197;
    public static final int black18_style = 2131165198;
    public static final int black20_style = 2131165199;
    public static final int black22_style = 2131165200;
    public static final int bottomInAnim = 2131165202;
    public static final int bottom_menu_style = 2131165201;
    public static final int gray14_style = 2131165195;
    public static final int gray16_style = 2131165194;
    public static final int green16_style = 2131165188;
    public static final int list_item_bg_style = 2131165187;
    public static final int more_arrows = 2131165204;
    public static final int portrait_them = 2131165184;
    public static final int ratingBar = 2131165186;
    public static final int white14_style = 2131165189;
    public static final int white16_style = 2131165190;
    public static final int white18_style = 2131165191;
    public static final int white20_style = 2131165192;
    public static final int white22_style = 2131165193;
}
