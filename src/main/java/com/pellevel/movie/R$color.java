package com.pellevel.movie;

/**
 * Color resource ids. The first, transparent, is 0x7F050000 (2131034112). The drawable named
 * transparent has a different id, so the two cannot be swapped.
 */
public final class R$color {
    public static final int black = 2131034113;
    public static final int blue = 2131034119;
    public static final int blueColor = 2131034117;
    public static final int borderColor = 2131034115;
    public static final int deepGray = 2131034123;
    public static final int gray = 2131034122;
    public static final int greenColor = 2131034118;
    public static final int inColor = 2131034121;
    public static final int payColor = 2131034120;
    public static final int transparent = 2131034112;
    public static final int white = 2131034114;
    public static final int yellowColor = 2131034116;
}
