package com.pellevel.movie;

/**
 * Layout ids for setContentView and LayoutInflater.inflate. base is 0x7F030000 and each following
 * entry adds one, so web_view is 0x7F030034 (2130903092 - 2130903040 = 52). Adding a layout whose
 * name sorts in the middle shifts every later value, so every class holding a copied constant must
 * be rebuilt.
 */
public final class R$layout {
    public static final int base = 2130903040;
    public static final int bind_credit_card = 2130903041;
    public static final int center_detail_goupiao = 2130903042;
    public static final int center_detail_xiangkan = 2130903043;
    public static final int center_detail_xiangkan_hot = 2130903044;
    public static final int center_detail_youhui = 2130903045;
    public static final int center_detail_zhanghu = 2130903046;
    public static final int change_password = 2130903047;
    public static final int change_period = 2130903048;
    public static final int choose_cinema_and_time = 2130903049;
    public static final int choose_cinema_list = 2130903050;
    public static final int choose_cinema_list_item = 2130903051;
    /**
     * This layout id, 0x7F03000C, differs from the view id ciema_map even though the names match.
     */
    public static final int ciema_map = 2130903052;
    public static final int cinema_and_time_item = 2130903053;
    public static final int cinema_detail = 2130903054;
    public static final int cinema_seat = 2130903055;
    public static final int cinema_time_item = 2130903056;
    public static final int city_content = 2130903057;
    public static final int city_item = 2130903058;
    public static final int dial = 2130903059;
    public static final int dialog = 2130903060;
    public static final int find_pwd = 2130903061;
    public static final int guide = 2130903062;
    public static final int help_about = 2130903063;
    public static final int initial = 2130903064;
    public static final int loading = 2130903065;
    public static final int login = 2130903066;
    public static final int main = 2130903067;
    public static final int main_actions = 2130903068;
    public static final int main_charge = 2130903069;
    public static final int main_more_info = 2130903070;
    public static final int map_pop_view = 2130903071;
    public static final int movie_comment = 2130903072;
    public static final int movie_details = 2130903073;
    public static final int movie_details_discuss_item = 2130903074;
    public static final int movie_list = 2130903075;
    public static final int movie_ranking_or_future = 2130903076;
    public static final int my_center = 2130903077;
    public static final int my_center_details = 2130903078;
    public static final int paiqi = 2130903079;
    public static final int play_video = 2130903080;
    public static final int pop = 2130903081;
    public static final int ranking_item = 2130903082;
    public static final int register_first = 2130903083;
    public static final int scroll_layout = 2130903084;
    public static final int seat_aready = 2130903085;
    public static final int seat_text = 2130903086;
    public static final int share_address = 2130903087;
    public static final int share_content = 2130903088;
    public static final int share_web = 2130903089;
    public static final int suggest = 2130903090;
    public static final int third_pay = 2130903091;
    public static final int web_view = 2130903092;
}
