package com.pellevel.movie;

/**
 * View ids, used with findViewById and in layout files. Every value lies in 0x7F08xxxx and is
 * positive, so none equals View.NO_ID (-1). They are compile-time constants, so they can serve as
 * switch case labels. Two fields with the same value would make such a switch fail to compile.
 * Users copy the numbers in at build time, so rebuild them after any change here.
 */
public final class R$id {
    /**
     * Names are listed alphabetically, but the values are not in that order. LL_bottom_bar is
     * 0x7F080086 (2131230854 - 2131230720 = 134). The next line, LinearLayout_login_button, is
     * 0x7F080083 (index 131).
     */
    public static final int LL_bottom_bar = 2131230854;
    public static final int LinearLayout_login_button = 2131230851;
    public static final int LinearLayout_register = 2131230954;
    public static final int account_layout = 2131230936;
    public static final int action_detail = 2131230861;
    public static final int all_money = 2131230809;
    public static final int aready_sell = 2131230962;
    /**
     * base holds the lowest id here, 0x7F080000. A layout is also named base, at 0x7F030000.
     * setContentView takes the layout field and findViewById takes this one. Mixing them up still
     * compiles, because both are int.
     */
    public static final int base = 2131230720;
    public static final int baseContent = 2131230725;
    public static final int btn_about = 2131230863;
    public static final int btn_action_menu = 2131230857;
    public static final int btn_all_movies = 2131230908;
    public static final int btn_all_tab = 2131230773;
    public static final int btn_area_tab = 2131230771;
    public static final int btn_back = 2131230921;
    public static final int btn_bind = 2131230869;
    public static final int btn_buyticket_menu = 2131230855;
    public static final int btn_center_change = 2131230930;
    public static final int btn_center_chongzhi = 2131230927;
    public static final int btn_center_detail_buyticket = 2131230738;
    public static final int btn_center_goupiao = 2131230931;
    public static final int btn_center_xiangkan = 2131230933;
    public static final int btn_center_youhuiquan = 2131230934;
    public static final int btn_center_zhanghu = 2131230932;
    public static final int btn_choose_cinema = 2131230909;
    public static final int btn_cinDetails = 2131230785;
    public static final int btn_cinema_detail_map = 2131230790;
    public static final int btn_exit = 2131230872;
    public static final int btn_expansion = 2131230787;
    public static final int btn_forget_pass = 2131230753;
    public static final int btn_guide = 2131230865;
    public static final int btn_handle = 2131230762;
    public static final int btn_hasgo_tab = 2131230770;
    public static final int btn_help = 2131230866;
    public static final int btn_invite = 2131230871;
    public static final int btn_left = 2131230724;
    public static final int btn_login_login = 2131230853;
    public static final int btn_login_password_back = 2131230850;
    public static final int btn_login_register = 2131230852;
    public static final int btn_moreinfo_menu = 2131230859;
    public static final int btn_movie_detail_buyticket = 2131230891;
    public static final int btn_movie_detail_wantsee = 2131230890;
    public static final int btn_moviedetails_show = 2131230893;
    public static final int btn_moviedetails_shrink = 2131230902;
    public static final int btn_near_tab = 2131230772;
    public static final int btn_off = 2131230870;
    public static final int btn_ok_change = 2131230759;
    public static final int btn_recharge_menu = 2131230856;
    public static final int btn_right = 2131230723;
    public static final int btn_share_renren = 2131230964;
    public static final int btn_suggest = 2131230864;
    public static final int btn_update_pass = 2131230868;
    public static final int btn_usercenter_menu = 2131230858;
    public static final int cb_login_auto = 2131230849;
    public static final int cb_login_remember_username = 2131230848;
    public static final int cb_register_agree = 2131230959;
    public static final int cb_share = 2131230880;
    public static final int cbtn_left = 2131230768;
    public static final int cbtn_right = 2131230767;
    /**
     * ciema_map is 0x7F08003C here, and the layout of the same name is 0x7F03000C. The shared name
     * does not mean a shared value.
     */
    public static final int ciema_map = 2131230780;
    public static final int content = 2131230831;
    public static final int content_layout = 2131230860;
    public static final int cover_popularity = 2131230917;
    public static final int ctitle = 2131230766;
    public static final int ctitlebar = 2131230764;
    public static final int diandian = 2131230823;
    public static final int et_comment = 2131230879;
    public static final int et_connection = 2131230970;
    public static final int et_login_password = 2131230846;
    public static final int et_login_phone = 2131230843;
    public static final int et_new_pass = 2131230756;
    public static final int et_new_pass_again = 2131230758;
    public static final int et_old_pass = 2131230754;
    public static final int et_phone = 2131230821;
    public static final int et_register_again_password = 2131230957;
    public static final int et_register_email = 2131230958;
    public static final int et_register_password = 2131230956;
    public static final int et_register_phone = 2131230955;
    public static final int et_share_content = 2131230965;
    public static final int et_suggest = 2131230967;
    public static final int fl_no = 2131230801;
    public static final int fl_ok = 2131230803;
    public static final int fl_rank_xuhao = 2131230800;
    public static final int fl_xuhao = 2131230812;
    public static final int flow_layout = 2131230911;
    public static final int fly_content = 2131230881;
    public static final int forward = 2131230949;
    public static final int gallery = 2131230913;
    public static final int gallery_image = 2131230822;
    public static final int go_to_detail = 2131230876;
    public static final int hsv_view = 2131230813;
    public static final int hsv_xuhao = 2131230799;
    public static final int ibt_detail = 2131230786;
    /**
     * img1 to img6 run from 2131230824 to 2131230829, and img_six follows at 2131230830. Code that
     * walks them with id + 1 silently breaks if an entry is added or renamed between them.
     */
    public static final int img1 = 2131230824;
    public static final int img2 = 2131230825;
    public static final int img3 = 2131230826;
    public static final int img4 = 2131230827;
    public static final int img5 = 2131230828;
    public static final int img6 = 2131230829;
    public static final int img_center_head = 2131230925;
    public static final int img_center_xiangkan = 2131230732;
    public static final int img_loading = 2131230841;
    public static final int img_me = 2131230840;
    public static final int img_movie_detail_pic = 2131230904;
    public static final int img_six = 2131230830;
    public static final int img_xiaotu_1 = 2131230894;
    public static final int img_xiaotu_2 = 2131230895;
    public static final int img_xiaotu_3 = 2131230896;
    public static final int imgbtn_play = 2131230882;
    public static final int line_detail = 2131230903;
    public static final int line_top = 2131230765;
    public static final int linearLayout1 = 2131230815;
    public static final int linearLayout_fund = 2131230948;
    public static final int linearLayout_gunlun = 2131230943;
    public static final int list_rank_or_future = 2131230924;
    public static final int ll_bind = 2131230726;
    public static final int ll_choose_content = 2131230774;
    public static final int ll_choose_time_tab = 2131230769;
    public static final int ll_cinTimes = 2131230763;
    public static final int ll_cinemaTitle = 2131230782;
    public static final int ll_content = 2131230797;
    public static final int ll_cover = 2131230912;
    public static final int ll_img = 2131230839;
    public static final int ll_movie_detail_content = 2131230788;
    public static final int ll_pay = 2131230798;
    public static final int ll_scrollContent = 2131230961;
    public static final int ll_seat = 2131230811;
    public static final int ll_title = 2131230914;
    public static final int ll_titlebar = 2131230779;
    public static final int llt_about = 2131230832;
    public static final int llt_connection = 2131230968;
    public static final int llt_flag = 2131230950;
    public static final int llt_login = 2131230867;
    public static final int llt_show_image = 2131230898;
    public static final int loading_video = 2131230942;
    public static final int lv_center_details = 2131230937;
    public static final int lv_chooseCinema = 2131230775;
    public static final int lv_discuss = 2131230900;
    public static final int map_bubble_addr = 2131230875;
    public static final int map_bubble_title = 2131230874;
    public static final int map_bubblelayout = 2131230873;
    public static final int movie_addr = 2131230805;
    public static final int movie_seat_choosed = 2131230808;
    public static final int movie_seat_name_price = 2131230807;
    public static final int movie_time = 2131230806;
    /**
     * fl_no 2131230801, no 2131230802, fl_ok 2131230803 and ok 2131230804 interleave. Each must be
     * looked up by its own field.
     */
    public static final int no = 2131230802;
    public static final int ok = 2131230804;
    public static final int progress = 2131230941;
    public static final int rat_center_detail_point = 2131230734;
    public static final int rat_movie_detail_point = 2131230884;
    public static final int rating_bar = 2131230877;
    public static final int rb_cinema_detail_result1 = 2131230792;
    public static final int rb_cinema_detail_result2 = 2131230793;
    public static final int rbtn_future = 2131230923;
    public static final int rbtn_rank = 2131230922;
    public static final int relativeLayout3 = 2131230844;
    public static final int relativeLayout4 = 2131230847;
    public static final int s_view = 2131230810;
    public static final int seat = 2131230963;
    public static final int seatlayout = 2131230814;
    public static final int show_bottom = 2131230901;
    public static final int textView1 = 2131230842;
    public static final int textView2 = 2131230845;
    public static final int third_web = 2131230971;
    public static final int title = 2131230722;
    public static final int titlebar = 2131230721;
    public static final int tv_center_balance = 2131230928;
    public static final int tv_center_detail_director = 2131230736;
    public static final int tv_center_detail_endtime = 2131230747;
    public static final int tv_center_detail_movietype = 2131230737;
    public static final int tv_center_detail_name = 2131230733;
    public static final int tv_center_detail_num = 2131230735;
    public static final int tv_center_detail_pnum = 2131230739;
    public static final int tv_center_detail_type = 2131230746;
    public static final int tv_center_host_cinemanum = 2131230744;
    public static final int tv_center_host_p = 2131230743;
    public static final int tv_center_host_pnum = 2131230742;
    public static final int tv_center_name = 2131230926;
    public static final int tv_center_point = 2131230929;
    public static final int tv_center_zhanghu_yue = 2131230935;
    public static final int tv_cinAddress = 2131230784;
    public static final int tv_cinName = 2131230783;
    public static final int tv_cinemaAddress = 2131230778;
    public static final int tv_cinemaName = 2131230776;
    public static final int tv_cinemaType = 2131230952;
    public static final int tv_cinema_detail_address = 2131230794;
    public static final int tv_cinema_detail_grade = 2131230791;
    public static final int tv_cinema_detail_name = 2131230789;
    public static final int tv_cinema_detail_path = 2131230795;
    public static final int tv_cinema_detail_periphery = 2131230796;
    public static final int tv_city_id = 2131230819;
    public static final int tv_city_item = 2131230818;
    public static final int tv_city_type = 2131230817;
    public static final int tv_connection = 2131230969;
    public static final int tv_director = 2131230951;
    public static final int tv_fen = 2131230740;
    public static final int tv_flag = 2131230745;
    public static final int tv_image_much = 2131230897;
    public static final int tv_movie_av = 2131230918;
    public static final int tv_movie_detail_contant = 2131230907;
    public static final int tv_movie_detail_director = 2131230888;
    public static final int tv_movie_detail_movietype = 2131230889;
    public static final int tv_movie_detail_name = 2131230883;
    public static final int tv_movie_detail_niandai = 2131230887;
    public static final int tv_movie_detail_num = 2131230886;
    public static final int tv_movie_detail_point = 2131230906;
    public static final int tv_movie_detail_time = 2131230905;
    public static final int tv_movie_detail_year = 2131230885;
    public static final int tv_movie_remark = 2131230892;
    public static final int tv_movie_subtitle = 2131230920;
    public static final int tv_movie_taolun = 2131230919;
    public static final int tv_movie_time = 2131230916;
    public static final int tv_movie_title = 2131230915;
    public static final int tv_movies_much = 2131230777;
    public static final int tv_name = 2131230938;
    public static final int tv_new_pass = 2131230755;
    public static final int tv_new_pass_again = 2131230757;
    public static final int tv_no_use = 2131230910;
    public static final int tv_nodiscuss = 2131230899;
    public static final int tv_number = 2131230820;
    public static final int tv_number_name = 2131230760;
    public static final int tv_old_pass = 2131230752;
    public static final int tv_playDate = 2131230816;
    public static final int tv_price = 2131230939;
    public static final int tv_publish = 2131230838;
    public static final int tv_publish_name = 2131230837;
    public static final int tv_rate = 2131230878;
    public static final int tv_register_read = 2131230960;
    public static final int tv_renshu = 2131230741;
    public static final int tv_shuoming = 2131230781;
    public static final int tv_soft = 2131230834;
    public static final int tv_soft_name = 2131230833;
    public static final int tv_thinkSee = 2131230953;
    public static final int tv_uc_goupiao_address = 2131230730;
    public static final int tv_uc_goupiao_number = 2131230729;
    public static final int tv_uc_goupiao_resume = 2131230731;
    public static final int tv_uc_goupiao_time = 2131230728;
    public static final int tv_usercenter_chongzhi = 2131230749;
    public static final int tv_usercenter_chongzhiway = 2131230748;
    public static final int tv_usercenter_time = 2131230750;
    public static final int tv_usercenter_zhengsong = 2131230751;
    public static final int tv_ver = 2131230836;
    public static final int tv_ver_name = 2131230835;
    public static final int videoView = 2131230940;
    public static final int vs_dial = 2131230761;
    public static final int wangdianleftButton = 2131230945;
    public static final int wangdianrightButton = 2131230947;
    public static final int wangdiantitle = 2131230946;
    public static final int web_bind = 2131230727;
    public static final int web_charge = 2131230862;
    public static final int web_protocol = 2131230972;
    public static final int web_share = 2131230966;
    /**
     * web_protocol holds the highest id here, 0x7F0800FC (2131230972 - 2131230720 = 252).
     */
    public static final int wheel_title = 2131230944;
}
