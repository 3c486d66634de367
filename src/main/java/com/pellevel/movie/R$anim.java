package com.pellevel.movie;

/**
 * Animation resource ids. Each value must match the packaged resource table. Example:
 * layoutanimation 2130968576 is 0x7F040000, and each later entry adds one, so nochange is
 * 0x7F040001.
 */
public final class R$anim {
    public static final int layoutanimation = 2130968576;
    public static final int nochange = 2130968577;
    public static final int pope = 2130968578;
    public static final int pops = 2130968579;
    public static final int push_left_in = 2130968580;
    public static final int push_left_out = 2130968581;
    public static final int push_right_in = 2130968582;
    public static final int push_right_out = 2130968583;
    public static final int rotate_in = 2130968584;
    public static final int rotate_out = 2130968585;
    public static final int scale_ll_hideanim = 2130968586;
    public static final int scale_ll_showanim = 2130968587;
    public static final int show_from_down = 2130968588;
    public static final int show_from_up_in = 2130968589;
    public static final int slide_in_bottom = 2130968590;
    public static final int slide_in_right = 2130968591;
    public static final int slide_in_top = 2130968592;
    public static final int slide_out_bottom = 2130968593;
    public static final int slide_out_right = 2130968594;
    public static final int slide_out_top = 2130968595;
    public static final int translate_left_to_right = 2130968596;
}
