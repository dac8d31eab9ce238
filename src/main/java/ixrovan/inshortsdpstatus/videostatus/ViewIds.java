/*
 * Holds only a table of named integer constants, with no methods or state.
 */
package ixrovan.inshortsdpstatus.videostatus;

/**
 * Static final int fields with constant initializers are compile-time constants: code compiled
 * against them copies the values and needs recompiling when one changes, and the fields can serve
 * as switch case labels.
 */
public final class ViewIds {
    /**
     * Read in the order their names sort by character code, with upper-case letters first, the 344
     * fields take consecutive values from 0x7F080000 to 0x7F080157, with no gaps or repeats.
     */
    public static final class IdValues {
        /**
         * The first ten names start with an upper-case letter and run up to SYM at 0x7F080009.
         */
        public static final int ALT = 0x7F080000;
        public static final int CTRL = 0x7F080001;
        public static final int DownloadBAr = 0x7F080002;
        public static final int DrawerLayout = 0x7F080003;
        public static final int FUNCTION = 0x7F080004;
        public static final int ImageDownload = 0x7F080005;
        public static final int ImageShare = 0x7F080006;
        public static final int META = 0x7F080007;
        public static final int SHIFT = 0x7F080008;
        public static final int SYM = 0x7F080009;
        /**
         * Names starting with a lower-case letter begin here at 0x7F08000A and run to the end of
         * the table.
         */
        public static final int action0 = 0x7F08000A;
        public static final int action_bar = 0x7F08000B;
        public static final int action_bar_activity_content = 0x7F08000C;
        public static final int action_bar_container = 0x7F08000D;
        public static final int action_bar_root = 0x7F08000E;
        public static final int action_bar_spinner = 0x7F08000F;
        public static final int action_bar_subtitle = 0x7F080010;
        public static final int action_bar_title = 0x7F080011;
        public static final int action_container = 0x7F080012;
        public static final int action_context_bar = 0x7F080013;
        public static final int action_divider = 0x7F080014;
        public static final int action_empty_btn = 0x7F080015;
        public static final int action_image = 0x7F080016;
        public static final int action_menu_divider = 0x7F080017;
        public static final int action_menu_presenter = 0x7F080018;
        public static final int action_mode_bar = 0x7F080019;
        public static final int action_mode_bar_stub = 0x7F08001A;
        public static final int action_mode_close_button = 0x7F08001B;
        public static final int action_search = 0x7F08001C;
        public static final int action_text = 0x7F08001D;
        public static final int action_up_btn = 0x7F08001E;
        public static final int action_voice_btn = 0x7F08001F;
        public static final int actions = 0x7F080020;
        public static final int activity_chooser_view_content = 0x7F080021;
        public static final int adView = 0x7F080022;
        public static final int add = 0x7F080023;
        public static final int adjust_height = 0x7F080024;
        public static final int adjust_width = 0x7F080025;
        public static final int alertTitle = 0x7F080026;
        public static final int all = 0x7F080027;
        public static final int always = 0x7F080028;
        public static final int appimage = 0x7F080029;
        public static final int applistmain = 0x7F08002A;
        public static final int appname = 0x7F08002B;
        public static final int async = 0x7F08002C;
        public static final int atetude = 0x7F08002D;
        public static final int attitude = 0x7F08002E;
        public static final int auto = 0x7F08002F;
        public static final int back = 0x7F080030;
        public static final int back_btn = 0x7F080031;
        public static final int beginning = 0x7F080032;
        public static final int blocking = 0x7F080033;
        public static final int border = 0x7F080034;
        public static final int bottom = 0x7F080035;
        public static final int button = 0x7F080036;
        public static final int buttonPanel = 0x7F080037;
        public static final int cancel_action = 0x7F080038;
        public static final int cardView = 0x7F080039;
        public static final int card_view2 = 0x7F08003A;
        public static final int center = 0x7F08003B;
        public static final int center_horizontal = 0x7F08003C;
        public static final int center_play_btn = 0x7F08003D;
        public static final int center_vertical = 0x7F08003E;
        public static final int checkbox = 0x7F08003F;
        public static final int chronometer = 0x7F080040;
        public static final int clip_horizontal = 0x7F080041;
        public static final int clip_vertical = 0x7F080042;
        public static final int close = 0x7F080043;
        public static final int collapseActionView = 0x7F080044;
        public static final int comedy = 0x7F080045;
        public static final int complete_arc = 0x7F080046;
        public static final int container = 0x7F080047;
        public static final int contentPanel = 0x7F080048;
        public static final int control_layout = 0x7F080049;
        public static final int coordinator = 0x7F08004A;
        public static final int copytext = 0x7F08004B;
        public static final int custom = 0x7F08004C;
        public static final int customPanel = 0x7F08004D;
        public static final int cute = 0x7F08004E;
        public static final int dairectlink = 0x7F08004F;
        public static final int dark = 0x7F080050;
        public static final int decor_content_parent = 0x7F080051;
        public static final int default_activity_button = 0x7F080052;
        public static final int delete = 0x7F080053;
        public static final int deleteall = 0x7F080054;
        public static final int design_bottom_sheet = 0x7F080055;
        public static final int design_menu_item_action_area = 0x7F080056;
        public static final int design_menu_item_action_area_stub = 0x7F080057;
        public static final int design_menu_item_text = 0x7F080058;
        public static final int design_navigation_view = 0x7F080059;
        /**
         * The six dialogplus_ entries hold 0x7F08005A through 0x7F08005F.
         */
        public static final int dialogplus_content_container = 0x7F08005A;
        public static final int dialogplus_footer_container = 0x7F08005B;
        public static final int dialogplus_header_container = 0x7F08005C;
        public static final int dialogplus_list = 0x7F08005D;
        public static final int dialogplus_outmost_container = 0x7F08005E;
        public static final int dialogplus_view_container = 0x7F08005F;
        public static final int disableHome = 0x7F080060;
        public static final int divider = 0x7F080061;
        public static final int dosti = 0x7F080062;
        public static final int downloadds = 0x7F080063;
        public static final int downloaddsimage = 0x7F080064;
        public static final int dp = 0x7F080065;
        public static final int drawer = 0x7F080066;
        public static final int duration = 0x7F080067;
        public static final int edit_query = 0x7F080068;
        public static final int end = 0x7F080069;
        public static final int end_padder = 0x7F08006A;
        public static final int enterAlways = 0x7F08006B;
        public static final int enterAlwaysCollapsed = 0x7F08006C;
        public static final int error_layout = 0x7F08006D;
        public static final int error_text = 0x7F08006E;
        public static final int exitUntilCollapsed = 0x7F08006F;
        public static final int expand_activities_button = 0x7F080070;
        public static final int expanded_menu = 0x7F080071;
        public static final int fast = 0x7F080072;
        public static final int father = 0x7F080073;
        public static final int fb = 0x7F080074;
        public static final int fbmsg = 0x7F080075;
        public static final int fevrate = 0x7F080076;
        public static final int fill = 0x7F080077;
        public static final int fill_horizontal = 0x7F080078;
        public static final int fill_vertical = 0x7F080079;
        public static final int fixed = 0x7F08007A;
        public static final int forever = 0x7F08007B;
        public static final int fragment_page = 0x7F08007C;
        public static final int funny = 0x7F08007D;
        public static final int ghost_view = 0x7F08007E;
        public static final int girl = 0x7F08007F;
        public static final int girlsatetude = 0x7F080080;
        public static final int girlslove = 0x7F080081;
        public static final int has_played = 0x7F080082;
        public static final int hike = 0x7F080083;
        public static final int history = 0x7F080084;
        public static final int home = 0x7F080085;
        public static final int homeAsUp = 0x7F080086;
        public static final int icon = 0x7F080087;
        public static final int icon_group = 0x7F080088;
        public static final int icon_only = 0x7F080089;
        public static final int ifRoom = 0x7F08008A;
        public static final int image = 0x7F08008B;
        public static final int image_app = 0x7F08008C;
        public static final int image_pic = 0x7F08008D;
        public static final int imageshare_share = 0x7F08008E;
        public static final int imagethum = 0x7F08008F;
        public static final int img = 0x7F080090;
        public static final int imgtext = 0x7F080091;
        public static final int info = 0x7F080092;
        public static final int insta = 0x7F080093;
        public static final int invisible = 0x7F080094;
        public static final int italic = 0x7F080095;
        public static final int item_touch_helper_previous_elevation = 0x7F080096;
        public static final int largeLabel = 0x7F080097;
        public static final int layout = 0x7F080098;
        /**
         * The fifteen ld_ entries hold 0x7F080099 through 0x7F0800A7.
         */
        public static final int ld_btn_confirm = 0x7F080099;
        public static final int ld_btn_negative = 0x7F08009A;
        public static final int ld_btn_neutral = 0x7F08009B;
        public static final int ld_btn_no = 0x7F08009C;
        public static final int ld_btn_yes = 0x7F08009D;
        public static final int ld_cb_dont_show_again = 0x7F08009E;
        public static final int ld_choices = 0x7F08009F;
        public static final int ld_color_area = 0x7F0800A0;
        public static final int ld_custom_view_container = 0x7F0800A1;
        public static final int ld_error_message = 0x7F0800A2;
        public static final int ld_icon = 0x7F0800A3;
        public static final int ld_message = 0x7F0800A4;
        public static final int ld_text_input = 0x7F0800A5;
        public static final int ld_title = 0x7F0800A6;
        public static final int ld_top_title = 0x7F0800A7;
        public static final int left = 0x7F0800A8;
        public static final int light = 0x7F0800A9;
        public static final int likes = 0x7F0800AA;
        public static final int line1 = 0x7F0800AB;
        public static final int line3 = 0x7F0800AC;
        public static final int listMode = 0x7F0800AD;
        public static final int list_item = 0x7F0800AE;
        public static final int loader = 0x7F0800AF;
        public static final int loadertext = 0x7F0800B0;
        public static final int loading_layout = 0x7F0800B1;
        public static final int loading_text = 0x7F0800B2;
        public static final int love = 0x7F0800B3;
        public static final int main_full_test = 0x7F0800B4;
        public static final int main_image = 0x7F0800B5;
        public static final int main_msg = 0x7F0800B6;
        public static final int main_share = 0x7F0800B7;
        public static final int mainlini = 0x7F0800B8;
        public static final int mainmage = 0x7F0800B9;
        public static final int maintext = 0x7F0800BA;
        public static final int masked = 0x7F0800BB;
        public static final int media_actions = 0x7F0800BC;
        public static final int media_controller = 0x7F0800BD;
        public static final int medium = 0x7F0800BE;
        public static final int menu_search_option = 0x7F0800BF;
        public static final int menu_search_option2 = 0x7F0800C0;
        public static final int message = 0x7F0800C1;
        public static final int middle = 0x7F0800C2;
        public static final int minatext = 0x7F0800C3;
        public static final int mini = 0x7F0800C4;
        public static final int mothermoti = 0x7F0800C5;
        public static final int msg = 0x7F0800C6;
        public static final int multiply = 0x7F0800C7;
        public static final int navigation_header_container = 0x7F0800C8;
        public static final int navigationview = 0x7F0800C9;
        public static final int never = 0x7F0800CA;
        public static final int no = 0x7F0800CB;
        public static final int no_button = 0x7F0800CC;
        public static final int none = 0x7F0800CD;
        public static final int normal = 0x7F0800CE;
        public static final int notification_background = 0x7F0800CF;
        public static final int notification_main_column = 0x7F0800D0;
        public static final int notification_main_column_container = 0x7F0800D1;
        public static final int pager = 0x7F0800D2;
        public static final int parallax = 0x7F0800D3;
        public static final int parentPanel = 0x7F0800D4;
        public static final int parent_matrix = 0x7F0800D5;
        public static final int pin = 0x7F0800D6;
        public static final int play_time = 0x7F0800D7;
        public static final int play_video = 0x7F0800D8;
        public static final int plus = 0x7F0800D9;
        public static final int popup = 0x7F0800DA;
        public static final int post_image_view = 0x7F0800DB;
        public static final int progress_bar = 0x7F0800DC;
        public static final int progress_circular = 0x7F0800DD;
        public static final int progress_horizontal = 0x7F0800DE;
        public static final int radio = 0x7F0800DF;
        public static final int rate = 0x7F0800E0;
        public static final int rateus = 0x7F0800E1;
        public static final int recyclerView = 0x7F0800E2;
        public static final int rel_lyt = 0x7F0800E3;
        public static final int request = 0x7F0800E4;
        public static final int reveal = 0x7F0800E5;
        public static final int right = 0x7F0800E6;
        public static final int right_icon = 0x7F0800E7;
        public static final int right_side = 0x7F0800E8;
        public static final int roma = 0x7F0800E9;
        public static final int sad = 0x7F0800EA;
        public static final int sarcacum = 0x7F0800EB;
        public static final int save_image_matrix = 0x7F0800EC;
        public static final int save_non_transition_alpha = 0x7F0800ED;
        public static final int save_scale_type = 0x7F0800EE;
        public static final int scale_button = 0x7F0800EF;
        public static final int screen = 0x7F0800F0;
        public static final int scroll = 0x7F0800F1;
        public static final int scrollIndicatorDown = 0x7F0800F2;
        public static final int scrollIndicatorUp = 0x7F0800F3;
        public static final int scrollView = 0x7F0800F4;
        public static final int scrollable = 0x7F0800F5;
        /**
         * The fourteen names starting with "search" hold 0x7F0800F6 through 0x7F080103.
         */
        public static final int searchTextView = 0x7F0800F6;
        public static final int search_badge = 0x7F0800F7;
        public static final int search_bar = 0x7F0800F8;
        public static final int search_button = 0x7F0800F9;
        public static final int search_close_btn = 0x7F0800FA;
        public static final int search_edit_frame = 0x7F0800FB;
        public static final int search_go_btn = 0x7F0800FC;
        public static final int search_layout = 0x7F0800FD;
        public static final int search_mag_icon = 0x7F0800FE;
        public static final int search_plate = 0x7F0800FF;
        public static final int search_src_text = 0x7F080100;
        public static final int search_top_bar = 0x7F080101;
        public static final int search_view = 0x7F080102;
        public static final int search_voice_btn = 0x7F080103;
        public static final int seekbar = 0x7F080104;
        public static final int select_dialog_listview = 0x7F080105;
        public static final int selector = 0x7F080106;
        public static final int share = 0x7F080107;
        public static final int share_video = 0x7F080108;
        public static final int sharetext = 0x7F080109;
        public static final int shareus = 0x7F08010A;
        public static final int shayri = 0x7F08010B;
        public static final int shortcut = 0x7F08010C;
        public static final int showCustom = 0x7F08010D;
        public static final int showHome = 0x7F08010E;
        public static final int showTitle = 0x7F08010F;
        public static final int simple_arc = 0x7F080110;
        public static final int slow = 0x7F080111;
        public static final int smallLabel = 0x7F080112;
        public static final int snackbar_action = 0x7F080113;
        public static final int snackbar_text = 0x7F080114;
        public static final int snap = 0x7F080115;
        public static final int spacer = 0x7F080116;
        public static final int splashlogo = 0x7F080117;
        public static final int split_action_bar = 0x7F080118;
        public static final int src_atop = 0x7F080119;
        public static final int src_in = 0x7F08011A;
        public static final int src_over = 0x7F08011B;
        public static final int standard = 0x7F08011C;
        public static final int start = 0x7F08011D;
        public static final int status = 0x7F08011E;
        public static final int status_bar_latest_event_content = 0x7F08011F;
        public static final int submenuarrow = 0x7F080120;
        public static final int submit_area = 0x7F080121;
        public static final int suggestion_icon = 0x7F080122;
        public static final int suggestion_list = 0x7F080123;
        public static final int suggestion_text = 0x7F080124;
        public static final int tabHost = 0x7F080125;
        public static final int tabMode = 0x7F080126;
        public static final int tag_transition_group = 0x7F080127;
        public static final int text = 0x7F080128;
        public static final int text2 = 0x7F080129;
        public static final int textSpacerNoButtons = 0x7F08012A;
        public static final int textSpacerNoTitle = 0x7F08012B;
        public static final int text_input_password_toggle = 0x7F08012C;
        public static final int textinput_counter = 0x7F08012D;
        public static final int textinput_error = 0x7F08012E;
        public static final int time = 0x7F08012F;
        public static final int title = 0x7F080130;
        public static final int titleDividerNoCustom = 0x7F080131;
        public static final int title_part = 0x7F080132;
        public static final int title_template = 0x7F080133;
        public static final int toolbar = 0x7F080134;
        public static final int toolbar_container = 0x7F080135;
        public static final int toolbarmain = 0x7F080136;
        public static final int top = 0x7F080137;
        public static final int topPanel = 0x7F080138;
        public static final int touch_outside = 0x7F080139;
        /**
         * The five transition_ entries hold 0x7F08013A through 0x7F08013E.
         */
        public static final int transition_current_scene = 0x7F08013A;
        public static final int transition_layout_save = 0x7F08013B;
        public static final int transition_position = 0x7F08013C;
        public static final int transition_scene_layoutid_cache = 0x7F08013D;
        public static final int transition_transform = 0x7F08013E;
        public static final int transparent_view = 0x7F08013F;
        public static final int turn_button = 0x7F080140;
        public static final int uniform = 0x7F080141;
        public static final int up = 0x7F080142;
        public static final int update_msg = 0x7F080143;
        public static final int useLogo = 0x7F080144;
        public static final int video_control = 0x7F080145;
        public static final int video_layout = 0x7F080146;
        public static final int video_seekbar = 0x7F080147;
        public static final int video_title = 0x7F080148;
        public static final int video_view = 0x7F080149;
        public static final int videotitle = 0x7F08014A;
        public static final int videoview = 0x7F08014B;
        public static final int view = 0x7F08014C;
        public static final int view_offset_helper = 0x7F08014D;
        public static final int visible = 0x7F08014E;
        public static final int whatsapp = 0x7F08014F;
        public static final int whatsapp_share = 0x7F080150;
        public static final int wide = 0x7F080151;
        public static final int window = 0x7F080152;
        public static final int withText = 0x7F080153;
        public static final int wrap_content = 0x7F080154;
        public static final int yes = 0x7F080155;
        public static final int yes_button = 0x7F080156;
        /**
         * The last and highest value sits 0x157 above the first, which gives the table its 344
         * entries.
         */
        public static final int youtubevideo = 0x7F080157;
    }
}
