package com.pellevel.movie;

/**
 * String ids for getString, setText(int) and XML references. Any int compiles where a string id is
 * expected. An id from another class, such as R$id, only fails at run time with
 * Resources.NotFoundException or shows the wrong text. Each value must match the packaged table.
 */
public final class R$string {
    /**
     * Values do not follow declaration order. add_head_str, on the first line, is 0x7F060036
     * (2131099702 - 2131099648 = 54). Entry 0 is app_name, further down.
     */
    public static final int add_head_str = 2131099702;
    public static final int agin_login_password_str = 2131099695;
    public static final int agree_register_str = 2131099699;
    public static final int all_mark_str = 2131099662;
    public static final int all_pay_money_str = 2131099671;
    /**
     * app_name is the lowest id, 0x7F060000 (2131099648), and btn_left_str follows at 0x7F060001.
     */
    public static final int app_name = 2131099648;
    public static final int auto_login_str = 2131099715;
    public static final int balance_str = 2131099719;
    public static final int base_info_str = 2131099682;
    public static final int btn_about_str = 2131099728;
    public static final int btn_all_movies_str = 2131099656;
    public static final int btn_bind_str = 2131099733;
    public static final int btn_buy_see_str = 2131099657;
    public static final int btn_choose_cinema_str = 2131099653;
    public static final int btn_cinema_des = 2131099766;
    public static final int btn_close_str = 2131099675;
    public static final int btn_discuss_str = 2131099676;
    public static final int btn_exit_str = 2131099735;
    public static final int btn_help_str = 2131099730;
    public static final int btn_left_login_str = 2131099691;
    public static final int btn_left_str = 2131099649;
    public static final int btn_movie_detail_str = 2131099658;
    public static final int btn_off_str = 2131099734;
    public static final int btn_ok_change_str = 2131099749;
    public static final int btn_payoff_str = 2131099755;
    public static final int btn_suggest_str = 2131099729;
    public static final int btn_update_pass_str = 2131099732;
    public static final int can_choice_seat_str = 2131099673;
    public static final int cb_share_blog = 2131099659;
    public static final int change_info_str = 2131099718;
    public static final int change_period_str = 2131099667;
    public static final int chongzhi_str = 2131099721;
    public static final int choose_cinema_str = 2131099652;
    public static final int choose_info_str = 2131099684;
    /**
     * cincema_seat_des is the highest value, 0x7F06007D (2131099773 - 2131099648 = 125).
     */
    public static final int cincema_seat_des = 2131099773;
    public static final int cinema_addr_str = 2131099663;
    public static final int cinema_area_str = 2131099660;
    public static final int cinema_detail_des = 2131099765;
    public static final int cinema_phone_str = 2131099664;
    public static final int des_cinema_seat_str = 2131099668;
    public static final int discuss_hint_str = 2131099677;
    public static final int edit_hint_phone_str = 2131099689;
    public static final int edit_hint_pwd_str = 2131099690;
    public static final int email_info_str = 2131099698;
    public static final int et_find_pwd_str = 2131099752;
    public static final int et_new_pass_again_hint_str = 2131099748;
    public static final int et_new_pass_hint_str = 2131099746;
    public static final int et_old_pass_hint_str = 2131099744;
    public static final int et_suggest_hint_str = 2131099741;
    public static final int find_pwd_str = 2131099751;
    public static final int forget_password_str = 2131099717;
    public static final int goto_camera_str = 2131099704;
    public static final int goto_xiangce_str = 2131099703;
    public static final int goupiao_str = 2131099722;
    public static final int guide_image_des = 2131099762;
    public static final int h_choice_seat_str = 2131099674;
    public static final int handler_seat_str = 2131099769;
    public static final int has_choice_seat_str = 2131099670;
    public static final int has_sell_seat_str = 2131099669;
    public static final int hot_phone_str = 2131099681;
    public static final int initial_logo_des = 2131099761;
    public static final int item_arrows_image_des = 2131099768;
    public static final int item_image_des = 2131099767;
    public static final int jifen_str = 2131099720;
    public static final int loading_play_video_str = 2131099758;
    public static final int loading_str = 2131099759;
    public static final int login_password_str = 2131099714;
    public static final int login_str = 2131099686;
    public static final int login_user_str = 2131099693;
    public static final int main_actions_str = 2131099754;
    public static final int main_charge_str = 2131099753;
    public static final int man_str = 2131099705;
    public static final int more_find_pwd_des = 2131099760;
    public static final int movie_detail_bottom_line_des = 2131099764;
    public static final int movie_detail_top_line_des = 2131099763;
    public static final int movie_image_des = 2131099772;
    public static final int movie_list_str = 2131099651;
    public static final int movie_poster_des = 2131099770;
    public static final int my_god_str = 2131099679;
    public static final int my_info_info = 2131099710;
    public static final int my_info_str = 2131099709;
    public static final int next_password_str = 2131099696;
    public static final int next_str = 2131099680;
    public static final int order_info_str = 2131099727;
    public static final int order_name_str = 2131099701;
    public static final int order_password_str = 2131099694;
    public static final int other_name_str = 2131099707;
    public static final int password_str = 2131099688;
    public static final int perfect_info_str = 2131099683;
    public static final int phone_str = 2131099687;
    public static final int play_video_des = 2131099771;
    public static final int rbtn_future_str = 2131099655;
    public static final int rbtn_rank_str = 2131099654;
    public static final int read_register_str = 2131099700;
    public static final int regist_finish = 2131099712;
    public static final int regist_last = 2131099711;
    public static final int register_info_str = 2131099726;
    public static final int register_str = 2131099685;
    public static final int remember_username_str = 2131099716;
    public static final int screen_cinema_str = 2131099672;
    public static final int service_mark_str = 2131099666;
    public static final int set_email_str = 2131099697;
    public static final int sex_str = 2131099708;
    public static final int share_caption = 2131099756;
    public static final int share_message = 2131099757;
    public static final int take_car_str = 2131099661;
    public static final int title_more_str = 2131099731;
    public static final int title_protocol_str = 2131099692;
    public static final int tv_connection_str = 2131099742;
    public static final int tv_new_pass_again_str = 2131099747;
    public static final int tv_new_pass_str = 2131099745;
    public static final int tv_number_name_str = 2131099739;
    public static final int tv_number_str = 2131099740;
    public static final int tv_old_pass_str = 2131099743;
    public static final int tv_publish_name_str = 2131099738;
    public static final int tv_soft_name_str = 2131099736;
    public static final int tv_user_guide_str = 2131099750;
    public static final int tv_ver_name_str = 2131099737;
    public static final int user_center_str = 2131099678;
    public static final int user_wanzhu_str = 2131099713;
    public static final int watch_buy_str = 2131099650;
    public static final int watch_mark_str = 2131099665;
    public static final int women_str = 2131099706;
    public static final int xiangkan_str = 2131099724;
    public static final int youhuiquan_str = 2131099725;
    public static final int zhanghu_str = 2131099723;
}
