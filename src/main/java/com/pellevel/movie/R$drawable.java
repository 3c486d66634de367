package com.pellevel.movie;

/**
 * Drawable resource ids. These are compile-time constants, so other classes copy the numbers in
 * when they are compiled. After changing a value, rebuild every class that uses it, or it keeps
 * the old number. A value that no longer matches the packaged resource table makes a lookup return
 * another image or throw Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * Worked example: alreadycheckbox 2130837504 is 0x7F020000. The top byte is 0x7F, the type
     * byte is 0x02 and the entry index is 0. base_bg is the next entry, index 1.
     */
    public static final int alreadycheckbox = 2130837504;
    public static final int base_bg = 2130837505;
    public static final int bg_yellow_list = 2130837506;
    public static final int bg_yellow_shijian = 2130837507;
    public static final int biaozi = 2130837508;
    /**
     * The _p and _s variants are separate drawables with adjacent ids. They are adjacent only
     * because their names sort together. Refer to each field by name and never compute one id from
     * another with +1 or -1.
     */
    public static final int bottombar_bg = 2130837509;
    public static final int btn_action_menu_p = 2130837510;
    public static final int btn_action_menu_s = 2130837511;
    public static final int btn_all_black_bg = 2130837512;
    public static final int btn_all_black_p = 2130837513;
    public static final int btn_all_black_s = 2130837514;
    public static final int btn_all_tab_p = 2130837515;
    public static final int btn_all_tab_s = 2130837516;
    public static final int btn_area_tab_p = 2130837517;
    public static final int btn_area_tab_s = 2130837518;
    public static final int btn_buyticket_menu_p = 2130837519;
    public static final int btn_buyticket_menu_s = 2130837520;
    public static final int btn_center_change = 2130837521;
    public static final int btn_center_change_p = 2130837522;
    public static final int btn_center_change_s = 2130837523;
    public static final int btn_center_chongzhi = 2130837524;
    public static final int btn_center_chongzhi_p = 2130837525;
    public static final int btn_center_chongzhi_s = 2130837526;
    public static final int btn_charge_commit_bg = 2130837527;
    public static final int btn_charge_commit_nor_bg = 2130837528;
    public static final int btn_charge_commit_press_bg = 2130837529;
    public static final int btn_choose_cinema_bg = 2130837530;
    public static final int btn_choose_cinema_p = 2130837531;
    public static final int btn_choose_cinema_s = 2130837532;
    public static final int btn_fangda = 2130837533;
    public static final int btn_fangda_bg = 2130837534;
    public static final int btn_fangda_press = 2130837535;
    public static final int btn_forget_pass = 2130837536;
    public static final int btn_forget_pass_bg = 2130837537;
    public static final int btn_forget_pass_press = 2130837538;
    public static final int btn_has_choice = 2130837539;
    public static final int btn_has_choice_bg = 2130837540;
    public static final int btn_has_choice_press = 2130837541;
    public static final int btn_hasgo_tab_p = 2130837542;
    public static final int btn_hasgo_tab_s = 2130837543;
    public static final int btn_left_bg = 2130837544;
    public static final int btn_left_p = 2130837545;
    public static final int btn_left_s = 2130837546;
    public static final int btn_login_register = 2130837547;
    public static final int btn_login_register_p = 2130837548;
    public static final int btn_login_register_s = 2130837549;
    public static final int btn_moreinfo_menu_p = 2130837550;
    public static final int btn_moreinfo_menu_s = 2130837551;
    public static final int btn_moviedetails_bottom_bg = 2130837552;
    public static final int btn_moviedetails_up = 2130837553;
    public static final int btn_near_tab_p = 2130837554;
    public static final int btn_near_tab_s = 2130837555;
    public static final int btn_ok_change = 2130837556;
    public static final int btn_ok_change_bg = 2130837557;
    public static final int btn_ok_change_press = 2130837558;
    public static final int btn_recharge_menu_p = 2130837559;
    public static final int btn_recharge_menu_s = 2130837560;
    public static final int btn_register3_finish = 2130837561;
    public static final int btn_register_bank = 2130837562;
    public static final int btn_register_bank_p = 2130837563;
    public static final int btn_register_bank_s = 2130837564;
    public static final int btn_register_camera = 2130837565;
    public static final int btn_register_photo = 2130837566;
    public static final int btn_renren = 2130837567;
    public static final int btn_renren_bg = 2130837568;
    public static final int btn_renren_press = 2130837569;
    public static final int btn_right_send = 2130837570;
    public static final int btn_right_send_bg = 2130837571;
    public static final int btn_right_send_press = 2130837572;
    public static final int btn_second_left_bg = 2130837573;
    public static final int btn_second_left_nor = 2130837574;
    public static final int btn_second_left_press = 2130837575;
    public static final int btn_second_right_bg = 2130837576;
    public static final int btn_second_right_nor = 2130837577;
    public static final int btn_second_right_press = 2130837578;
    public static final int btn_shouqi = 2130837579;
    public static final int btn_shouqi_press = 2130837580;
    public static final int btn_suoxiao = 2130837581;
    public static final int btn_suoxiao_bg = 2130837582;
    public static final int btn_suoxiao_press = 2130837583;
    public static final int btn_time_bg = 2130837584;
    public static final int btn_time_p = 2130837585;
    public static final int btn_time_s = 2130837586;
    public static final int btn_usercenter_menu_p = 2130837587;
    public static final int btn_usercenter_menu_s = 2130837588;
    public static final int btn_zhankai = 2130837589;
    public static final int btn_zhankai_press = 2130837590;
    public static final int cb_login_auto = 2130837591;
    public static final int cb_login_p = 2130837592;
    public static final int cb_login_s = 2130837593;
    /**
     * changci_down, changci_down_bg and changci_down_press hold the consecutive ids 2130837594 to
     * 2130837596. A new name sorting between them would shift the later values.
     */
    public static final int changci_down = 2130837594;
    public static final int changci_down_bg = 2130837595;
    public static final int changci_down_press = 2130837596;
    public static final int changci_up = 2130837597;
    public static final int changci_up_bg = 2130837598;
    public static final int changci_up_press = 2130837599;
    public static final int checkbox = 2130837600;
    public static final int choose_tab_bg = 2130837601;
    public static final int colse_guide = 2130837602;
    public static final int date_bg = 2130837603;
    public static final int def_progress_style = 2130837604;
    public static final int et_register_myinfo = 2130837605;
    public static final int expansion = 2130837606;
    public static final int go_go = 2130837607;
    public static final int help_fine = 2130837608;
    public static final int help_four = 2130837609;
    public static final int help_one = 2130837610;
    public static final int help_six = 2130837611;
    public static final int help_three = 2130837612;
    public static final int help_two = 2130837613;
    /**
     * icon is 0x7F02006E: 2130837614 - 2130837504 = 110, which is 0x6E.
     */
    public static final int icon = 2130837614;
    public static final int icon_fangda = 2130837615;
    public static final int icon_suoxiao = 2130837616;
    public static final int icon_yingpianxiangqing = 2130837617;
    public static final int img_center_goupiao = 2130837618;
    public static final int img_center_xiangkan = 2130837619;
    public static final int img_center_youhuiquan = 2130837620;
    public static final int img_center_zhanghu = 2130837621;
    public static final int img_charge_blue_point = 2130837622;
    public static final int img_charge_white_point = 2130837623;
    public static final int img_imageview_bg = 2130837624;
    public static final int img_map_bg = 2130837625;
    public static final int img_movie_def = 2130837626;
    public static final int img_movielist_bg = 2130837627;
    public static final int img_mybanquan = 2130837628;
    public static final int img_myfg = 2130837629;
    public static final int img_popview = 2130837630;
    public static final int img_rank_bg = 2130837631;
    public static final int img_ranktop = 2130837632;
    public static final int img_seekbar_bg_p = 2130837633;
    public static final int img_seekbar_bg_s = 2130837634;
    public static final int img_seekbar_bg_s33 = 2130837635;
    public static final int img_wheel_bg = 2130837636;
    public static final int img_yingmu_bg = 2130837637;
    public static final int img_youjiantou = 2130837638;
    public static final int imgbtn_play = 2130837639;
    public static final int imgbtn_play_press = 2130837640;
    public static final int imgbtn_playv_bg = 2130837641;
    public static final int line_bg = 2130837642;
    public static final int line_shouqi = 2130837643;
    public static final int line_shouqi_bg = 2130837644;
    public static final int line_shouqi_nopress = 2130837645;
    public static final int line_zhankai = 2130837646;
    public static final int line_zhankai_bg = 2130837647;
    public static final int line_zhankai_nopress = 2130837648;
    public static final int list_center = 2130837649;
    public static final int list_center_bg = 2130837650;
    public static final int list_center_press = 2130837651;
    public static final int list_down = 2130837652;
    public static final int list_down_bg = 2130837653;
    public static final int list_down_press = 2130837654;
    public static final int list_right_bg = 2130837655;
    public static final int list_up = 2130837656;
    public static final int list_up_bg = 2130837657;
    public static final int list_up_press = 2130837658;
    public static final int listitembg = 2130837659;
    public static final int listview_jiantou = 2130837660;
    public static final int listviewitem_selector = 2130837661;
    public static final int loading_text = 2130837662;
    public static final int movie_detail_discuss = 2130837663;
    public static final int ratingbar_full = 2130837664;
    public static final int ratingbar_full_empty = 2130837665;
    public static final int ratingbar_full_filled = 2130837666;
    public static final int rbtn_charge_point_bg = 2130837667;
    public static final int rbtn_point_checked = 2130837668;
    public static final int rbtn_point_nor = 2130837669;
    public static final int reg_step2_p = 2130837670;
    public static final int reg_step2_s = 2130837671;
    public static final int reg_top_bg = 2130837672;
    public static final int seatweixuan = 2130837673;
    public static final int seatyixuan = 2130837674;
    public static final int seatzixuan = 2130837675;
    public static final int seekbar_bg = 2130837676;
    public static final int seekbar_cyclo = 2130837677;
    public static final int shape = 2130837678;
    public static final int shrink = 2130837679;
    public static final int titlebar_bg = 2130837680;
    public static final int top_tab_bg = 2130837681;
    public static final int tv_charge_center_bg = 2130837682;
    public static final int tv_charge_down_bg = 2130837683;
    public static final int tv_charge_up_bg = 2130837684;
    public static final int tv_forget_p = 2130837685;
    public static final int tv_forget_password = 2130837686;
    public static final int tv_forget_s = 2130837687;
    public static final int tv_line_bg = 2130837688;
    public static final int tv_register_first = 2130837689;
    public static final int tv_register_second = 2130837690;
    public static final int tv_register_third = 2130837691;
    public static final int wheel_bg = 2130837692;
    public static final int wheel_picker_bg = 2130837693;
    public static final int wheel_val = 2130837694;
    public static final int yellow_line = 2130837695;
    /**
     * btn_right_bg breaks the alphabetical order, yet its id 0x7F0200C0 (2130837696) directly
     * follows yellow_line at 0x7F0200BF. The list position does not tell you the id.
     */
    public static final int btn_right_bg = 2130837696;
    /**
     * This transparent is the drawable 0x7F0200C1, not the color 0x7F050000 of the same name. A
     * call that expects a drawable id needs this field.
     */
    public static final int transparent = 2130837697;
}
