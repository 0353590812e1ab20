package com.gz.peltavan.gzbankimg;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int pop_enter_anim = 2130772004;
        public static int pop_exit_anim = 2130772005;

        private anim() {
        }
    }

    public static final class array {
        public static int colors = 2130903040;
        public static int gplus_colors = 2130903041;
        public static int pocket_background_colors = 2130903046;
        public static int pocket_bar_colors = 2130903047;
        public static int white_group = 2130903048;

        private array() {
        }
    }

    public static final class attr {
        public static int bigValue = 2130968683;
        public static int cpv_background_circle_color = 2130968911;
        public static int cpv_background_circle_width = 2130968912;
        public static int cpv_circle_color = 2130968913;
        public static int cpv_circle_width = 2130968914;
        public static int cpv_progress = 2130968915;
        public static int cpv_text_color = 2130968916;
        public static int cpv_text_prefix = 2130968917;
        public static int cpv_text_size = 2130968918;
        public static int cpv_text_suffix = 2130968919;
        public static int equal = 2130969059;
        public static int hasRule = 2130969197;
        public static int imageBig = 2130969233;
        public static int imageLow = 2130969235;
        public static int imageheight = 2130969240;
        public static int imagewidth = 2130969241;
        public static int inColor = 2130969242;
        public static int lineHeight = 2130969387;
        public static int outColor = 2130969642;
        public static int ruleColor = 2130969767;
        public static int ruleLineHeight = 2130969768;
        public static int ruleTextColor = 2130969769;
        public static int ruleTextSize = 2130969770;
        public static int ruleUnit = 2130969771;
        public static int smallValue = 2130969865;
        public static int textColor = 2130970005;
        public static int textSize = 2130970017;
        public static int unit = 2130970119;
        public static int water_mark_align = 2130970137;
        public static int water_mark_degree = 2130970138;
        public static int water_mark_dx = 2130970139;
        public static int water_mark_dy = 2130970140;
        public static int water_mark_sync = 2130970141;
        public static int water_mark_text = 2130970142;
        public static int water_mark_textBold = 2130970143;
        public static int water_mark_textColor = 2130970144;
        public static int water_mark_textSize = 2130970145;

        private attr() {
        }
    }

    public static final class color {
        public static int Abit_Black = 2131099648;
        public static int AliceBlue = 2131099649;
        public static int AntiqueWhite = 2131099650;
        public static int Aqua = 2131099651;
        public static int Aquamarine = 2131099652;
        public static int Azure = 2131099653;
        public static int Beige = 2131099654;
        public static int Bisque = 2131099655;
        public static int Black = 2131099656;
        public static int BlanchedAlmond = 2131099657;
        public static int Blue = 2131099658;
        public static int BlueViolet = 2131099659;
        public static int Brown = 2131099660;
        public static int BurlyWood = 2131099661;
        public static int CadetBlue = 2131099662;
        public static int Chartreuse = 2131099663;
        public static int Chocolate = 2131099664;
        public static int Coral = 2131099665;
        public static int CornflowerBlue = 2131099666;
        public static int Cornsilk = 2131099667;
        public static int Crimson = 2131099668;
        public static int Cyan = 2131099669;
        public static int DarkBlue = 2131099670;
        public static int DarkCyan = 2131099671;
        public static int DarkGoldenrod = 2131099672;
        public static int DarkGray = 2131099673;
        public static int DarkGrayFaded = 2131099674;
        public static int DarkGrayFaded2 = 2131099675;
        public static int DarkGreen = 2131099676;
        public static int DarkKhaki = 2131099677;
        public static int DarkMagenta = 2131099678;
        public static int DarkOliveGreen = 2131099679;
        public static int DarkOrange = 2131099680;
        public static int DarkOrchid = 2131099681;
        public static int DarkRed = 2131099682;
        public static int DarkSalmon = 2131099683;
        public static int DarkSeaGreen = 2131099684;
        public static int DarkSlateBlue = 2131099685;
        public static int DarkSlateGray = 2131099686;
        public static int DarkTurquoise = 2131099687;
        public static int DarkViolet = 2131099688;
        public static int DeepPink = 2131099689;
        public static int DeepSkyBlue = 2131099690;
        public static int DimGray = 2131099691;
        public static int DodgerBlue = 2131099692;
        public static int FireBrick = 2131099693;
        public static int FloralWhite = 2131099694;
        public static int ForestGreen = 2131099695;
        public static int Fuchsia = 2131099696;
        public static int Gainsboro = 2131099697;
        public static int GhostWhite = 2131099698;
        public static int Gold = 2131099699;
        public static int Goldenrod = 2131099700;
        public static int Gray = 2131099701;
        public static int Green = 2131099702;
        public static int GreenYellow = 2131099703;
        public static int Honeydew = 2131099704;
        public static int HotPink = 2131099705;
        public static int IndianRed = 2131099706;
        public static int Indigo = 2131099707;
        public static int Ivory = 2131099708;
        public static int Khaki = 2131099709;
        public static int Lavender = 2131099710;
        public static int LavenderBlush = 2131099711;
        public static int LawnGreen = 2131099712;
        public static int LemonChiffon = 2131099713;
        public static int LightBlue = 2131099714;
        public static int LightCoral = 2131099715;
        public static int LightCyan = 2131099716;
        public static int LightGoldenrodYellow = 2131099717;
        public static int LightGreen = 2131099718;
        public static int LightGrey = 2131099719;
        public static int LightPink = 2131099720;
        public static int LightSalmon = 2131099721;
        public static int LightSeaGreen = 2131099722;
        public static int LightSkyBlue = 2131099723;
        public static int LightSlateGray = 2131099724;
        public static int LightSteelBlue = 2131099725;
        public static int LightYellow = 2131099726;
        public static int Lime = 2131099727;
        public static int LimeGreen = 2131099728;
        public static int Linen = 2131099729;
        public static int Magenta = 2131099730;
        public static int Maroon = 2131099731;
        public static int MediumAquamarine = 2131099732;
        public static int MediumBlue = 2131099733;
        public static int MediumOrchid = 2131099734;
        public static int MediumPurple = 2131099735;
        public static int MediumSeaGreen = 2131099736;
        public static int MediumSlateBlue = 2131099737;
        public static int MediumSpringGreen = 2131099738;
        public static int MediumTurquoise = 2131099739;
        public static int MediumVioletRed = 2131099740;
        public static int MidnightBlue = 2131099741;
        public static int MintCream = 2131099742;
        public static int MistyRose = 2131099743;
        public static int Moccasin = 2131099744;
        public static int Myimageviewbg = 2131099745;
        public static int NavajoWhite = 2131099746;
        public static int Navy = 2131099747;
        public static int OldLace = 2131099748;
        public static int Olive = 2131099749;
        public static int OliveDrab = 2131099750;
        public static int Orange = 2131099751;
        public static int OrangeRed = 2131099752;
        public static int Orchid = 2131099753;
        public static int PaleGoldenrod = 2131099754;
        public static int PaleGreen = 2131099755;
        public static int PaleTurquoise = 2131099756;
        public static int PaleVioletRed = 2131099757;
        public static int PapayaWhip = 2131099758;
        public static int PeachPuff = 2131099759;
        public static int Peru = 2131099760;
        public static int Pink = 2131099761;
        public static int Plum = 2131099762;
        public static int PowderBlue = 2131099763;
        public static int Purple = 2131099764;
        public static int Red = 2131099765;
        public static int RosyBrown = 2131099766;
        public static int RoyalBlue = 2131099767;
        public static int SaddleBrown = 2131099768;
        public static int Salmon = 2131099769;
        public static int SandyBrown = 2131099770;
        public static int SeaGreen = 2131099771;
        public static int Seashell = 2131099772;
        public static int Sienna = 2131099773;
        public static int Silver = 2131099774;
        public static int SkyBlue = 2131099775;
        public static int SlateBlue = 2131099776;
        public static int SlateGray = 2131099777;
        public static int Snow = 2131099778;
        public static int SpringGreen = 2131099779;
        public static int SteelBlue = 2131099780;
        public static int Tan = 2131099781;
        public static int Teal = 2131099782;
        public static int Thistle = 2131099783;
        public static int Tomato = 2131099784;
        public static int Turquoise = 2131099785;
        public static int Violet = 2131099786;
        public static int Wheat = 2131099787;
        public static int White = 2131099788;
        public static int WhiteSmoke = 2131099789;
        public static int Yellow = 2131099790;
        public static int YellowGreen = 2131099791;
        public static int alpha_white_70 = 2131099826;
        public static int c282 = 2131099860;
        public static int c383 = 2131099861;
        public static int c474 = 2131099862;
        public static int c5c5 = 2131099863;
        public static int c656 = 2131099864;
        public static int c799 = 2131099865;
        public static int c838 = 2131099866;
        public static int caaa = 2131099867;
        public static int calendar_background_color = 2131099868;
        public static int calendar_background_decoration_color = 2131099869;
        public static int calendar_background_week_color = 2131099870;
        public static int calendar_text_decoration_color = 2131099871;
        public static int cbfb = 2131099876;
        public static int cccccc = 2131099878;
        public static int cefe = 2131099879;
        public static int cf2f = 2131099880;
        public static int checkboxcolor = 2131099882;
        public static int colorAccent = 2131099883;
        public static int colorGregorian = 2131099884;
        public static int colorLunar = 2131099885;
        public static int colorPrimary = 2131099886;
        public static int colorPrimaryDark = 2131099887;
        public static int colorWhite = 2131099888;
        public static int color_alizarin = 2131099889;
        public static int color_amethyst = 2131099890;
        public static int color_asbestos = 2131099891;
        public static int color_belize_hole = 2131099892;
        public static int color_carrot = 2131099893;
        public static int color_clouds = 2131099894;
        public static int color_concrete = 2131099895;
        public static int color_emerald = 2131099896;
        public static int color_ffd217 = 2131099897;
        public static int color_green_sea = 2131099898;
        public static int color_midnight_blue = 2131099899;
        public static int color_nephritis = 2131099900;
        public static int color_orange = 2131099901;
        public static int color_peter_river = 2131099902;
        public static int color_pomegranate = 2131099903;
        public static int color_pumpkin = 2131099904;
        public static int color_silver = 2131099905;
        public static int color_sun_flower = 2131099906;
        public static int color_turquoise = 2131099907;
        public static int color_wet_asphalt = 2131099908;
        public static int color_wisteria = 2131099909;
        public static int common_bg_color = 2131099911;
        public static int common_text_color = 2131099923;
        public static int day_background_bound_color = 2131099925;
        public static int day_background_invalid_color = 2131099926;
        public static int day_background_normal_color = 2131099927;
        public static int day_background_range_color = 2131099928;
        public static int day_text_invalid_color = 2131099929;
        public static int day_text_normal_color = 2131099930;
        public static int day_text_select_color = 2131099931;
        public static int day_text_stress_color = 2131099932;
        public static int drawcirclebgwhite = 2131099978;
        public static int drawlinecolor = 2131099979;
        public static int f4d4d4d = 2131099983;
        public static int few_transparency = 2131099984;
        public static int ff666666 = 2131099985;
        public static int ff7f000000 = 2131099986;
        public static int fourthIndexCircle = 2131099991;
        public static int gplus_color_1 = 2131099992;
        public static int gplus_color_2 = 2131099993;
        public static int gplus_color_3 = 2131099994;
        public static int gplus_color_4 = 2131099995;
        public static int greeny = 2131099998;
        public static int holo_blue = 2131100005;
        public static int holo_blue_dark = 2131100006;
        public static int holo_green_dark = 2131100007;
        public static int holo_purple_dark = 2131100008;
        public static int holo_red_dark = 2131100009;
        public static int holo_yellow_dark = 2131100010;
        public static int imagepoolFirstCircle = 2131100011;
        public static int imagepoolSecondCircle = 2131100012;
        public static int mainColor = 2131100014;
        public static int mainColor_red = 2131100015;
        public static int mildly_white = 2131100057;
        public static int month_background_color = 2131100058;
        public static int month_divide_line_color = 2131100059;
        public static int nav_drawer_selected_bg = 2131100111;
        public static int pocket_color_1 = 2131100116;
        public static int pocket_color_2 = 2131100117;
        public static int pocket_color_3 = 2131100118;
        public static int pocket_color_4 = 2131100119;
        public static int searchBarBackground = 2131100143;
        public static int searchSelectedItemBgRed = 2131100144;
        public static int secondIndexCircle = 2131100145;
        public static int taxHelperCreate = 2131100160;
        public static int taxInfoBackgroud = 2131100161;
        public static int taxvpitembtn = 2131100162;
        public static int thirdIndexCircle = 2131100166;
        public static int titlebarColor = 2131100167;
        public static int transparent_30_percent = 2131100171;

        private color() {
        }
    }

    public static final class dimen {
        public static int lin = 2131165353;
        public static int preview_height = 2131165641;
        public static int tip_corners_radius = 2131165658;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int audio_00000 = 2131230822;
        public static int audio_00001 = 2131230823;
        public static int audio_00002 = 2131230824;
        public static int audio_00003 = 2131230825;
        public static int audio_00004 = 2131230826;
        public static int audio_00005 = 2131230827;
        public static int audio_00006 = 2131230828;
        public static int audio_00007 = 2131230829;
        public static int audio_00008 = 2131230830;
        public static int audio_00009 = 2131230831;
        public static int audio_00010 = 2131230832;
        public static int audio_00011 = 2131230833;
        public static int audio_00012 = 2131230834;
        public static int audio_00013 = 2131230835;
        public static int audio_00014 = 2131230836;
        public static int audio_00015 = 2131230837;
        public static int audio_00016 = 2131230838;
        public static int audio_00017 = 2131230839;
        public static int audio_00018 = 2131230840;
        public static int audio_00019 = 2131230841;
        public static int audio_00020 = 2131230842;
        public static int audio_00021 = 2131230843;
        public static int audio_00022 = 2131230844;
        public static int audio_00023 = 2131230845;
        public static int audio_00024 = 2131230846;
        public static int audio_00025 = 2131230847;
        public static int audio_00026 = 2131230848;
        public static int audio_00027 = 2131230849;
        public static int audio_00028 = 2131230850;
        public static int audio_00029 = 2131230851;
        public static int audio_record = 2131230852;
        public static int bg_30_blue = 2131230868;
        public static int bg_camera_normal = 2131230883;
        public static int bg_camera_pre = 2131230884;
        public static int bg_few_transparency_round = 2131230891;
        public static int bg_textview_selector = 2131230908;
        public static int bg_tv_dark = 2131230910;
        public static int bg_tv_tip1 = 2131230911;
        public static int bottom_text_selector = 2131230915;
        public static int btn_xuanze = 2131230925;
        public static int camera_indicator_selector = 2131230926;
        public static int circle_camera_select_shape = 2131230932;
        public static int circle_camera_unselect_shape = 2131230933;
        public static int confirm = 2131230945;
        public static int control_pause = 2131230946;
        public static int control_play = 2131230947;
        public static int cursor = 2131230948;
        public static int del = 2131230955;
        public static int dialog_shape = 2131230968;
        public static int dialog_shape_src = 2131230969;
        public static int gray_track = 2131230995;
        public static int green_ball = 2131230996;
        public static int green_thumb = 2131230997;
        public static int grey_ball = 2131230998;
        public static int ic_arrow_back_black_24dp = 2131231001;
        public static int ic_chat_play = 2131231004;
        public static int icon_camera_done = 2131231034;
        public static int icon_flash_close = 2131231043;
        public static int icon_flash_open = 2131231044;
        public static int icon_info_success = 2131231064;
        public static int icon_lvopt_scaninfo = 2131231068;
        public static int icon_paly = 2131231072;
        public static int icon_pause = 2131231073;
        public static int icon_process_left = 2131231075;
        public static int icon_process_reshoot = 2131231077;
        public static int icon_process_right = 2131231078;
        public static int icon_process_scancode = 2131231079;
        public static int icon_process_sure = 2131231080;
        public static int icon_process_tag = 2131231081;
        public static int icon_return = 2131231082;
        public static int icon_tax_search = 2131231091;
        public static int item_gv_dialog = 2131231128;
        public static int left_cut = 2131231133;
        public static int left_rotate = 2131231135;
        public static int no_pictures = 2131231180;
        public static int processpic_edit_shape = 2131231196;
        public static int recordvideo_start = 2131231203;
        public static int recordvideo_stop = 2131231204;
        public static int rect_thum_shape = 2131231205;
        public static int right_cut = 2131231212;
        public static int right_rotate = 2131231214;
        public static int selector_common_ok_bt = 2131231226;
        public static int shape_dialog_input = 2131231234;
        public static int shape_leftbot_btn = 2131231236;
        public static int shape_rightbot_btn = 2131231237;
        public static int shape_seek_bar = 2131231238;
        public static int shape_single_btn = 2131231239;
        public static int shape_twocricle_btn = 2131231244;
        public static int shoot_selector = 2131231247;
        public static int tag_dirshow_shape = 2131231253;
        public static int thumb = 2131231260;
        public static int title_button_focused = 2131231262;
        public static int title_button_normal = 2131231263;
        public static int title_button_selecter = 2131231264;
        public static int toolbar_back = 2131231268;
        public static int toolbar_menu = 2131231269;
        public static int track = 2131231274;
        public static int video_overlay_black = 2131231277;
        public static int video_overlay_trans = 2131231278;

        private drawable() {
        }
    }

    public static final class id {
        public static int CENTER = 2131296260;
        public static int IVdui = 2131296266;
        public static int IVdui2 = 2131296267;
        public static int LEFT = 2131296268;
        public static int RIGHT = 2131296271;
        public static int audio_show = 2131296359;
        public static int btn_back = 2131296384;
        public static int btn_cancel = 2131296386;
        public static int btn_confirm = 2131296390;
        public static int btn_dialog_left = 2131296393;
        public static int btn_dialog_right = 2131296394;
        public static int btn_dialog_three = 2131296395;
        public static int btn_done = 2131296398;
        public static int btn_getCode = 2131296404;
        public static int btn_help = 2131296405;
        public static int btn_left = 2131296413;
        public static int btn_opt1 = 2131296417;
        public static int btn_opt2 = 2131296418;
        public static int btn_pause = 2131296419;
        public static int btn_return = 2131296427;
        public static int btn_right = 2131296428;
        public static int btn_rotate_undo = 2131296430;
        public static int btn_save = 2131296431;
        public static int btn_shoot = 2131296440;
        public static int btn_sure = 2131296442;
        public static int btn_switch = 2131296443;
        public static int btn_switch1 = 2131296444;
        public static int btn_tag = 2131296445;
        public static int doubleSlideSeekBar = 2131296567;
        public static int edit_title = 2131296598;
        public static int et_input = 2131296626;
        public static int et_title = 2131296637;
        public static int fl = 2131296664;
        public static int glsurfaceview = 2131296680;
        public static int gv_show = 2131296703;
        public static int hsv_effect = 2131296717;
        public static int ib_play = 2131296720;
        public static int ibtn_left = 2131296723;
        public static int ibtn_right = 2131296725;
        public static int id_seekBarLayout = 2131296728;
        public static int img1 = 2131296738;
        public static int img_del = 2131296748;
        public static int img_sort = 2131296772;
        public static int item_iv_icon = 2131296802;
        public static int iv = 2131296807;
        public static int iv_A5_split = 2131296813;
        public static int iv_auto = 2131296815;
        public static int iv_auto_split = 2131296816;
        public static int iv_binaryzation = 2131296819;
        public static int iv_card_split = 2131296822;
        public static int iv_confirm = 2131296829;
        public static int iv_crop = 2131296831;
        public static int iv_hide1 = 2131296840;
        public static int iv_hide2 = 2131296841;
        public static int iv_hide3 = 2131296842;
        public static int iv_hide4 = 2131296843;
        public static int iv_hide5 = 2131296844;
        public static int iv_horizontal_split = 2131296846;
        public static int iv_item_dialoglv = 2131296852;
        public static int iv_lastPic = 2131296863;
        public static int iv_light = 2131296865;
        public static int iv_lighter = 2131296866;
        public static int iv_ori = 2131296872;
        public static int iv_play = 2131296875;
        public static int iv_qianhou = 2131296877;
        public static int iv_rotate_left = 2131296881;
        public static int iv_rotate_right = 2131296882;
        public static int iv_split_image = 2131296890;
        public static int iv_stronger = 2131296894;
        public static int iv_thumb = 2131296897;
        public static int iv_toast_withimage = 2131296898;
        public static int iv_vertical_split = 2131296901;
        public static int layout = 2131296911;
        public static int layout_surface_view = 2131296912;
        public static int ll_auto_split = 2131296938;
        public static int ll_bottom = 2131296940;
        public static int ll_effect_container = 2131296950;
        public static int ll_effect_tab = 2131296951;
        public static int ll_preShoot = 2131296971;
        public static int ll_processpic_title = 2131296972;
        public static int ll_processpic_title1 = 2131296973;
        public static int ll_seekbar = 2131296976;
        public static int ll_statu = 2131296980;
        public static int ll_tab = 2131296981;
        public static int ll_thum = 2131296984;
        public static int ll_title = 2131296986;
        public static int ll_trim_container = 2131296988;
        public static int ll_trim_tab = 2131296989;
        public static int lv_opt = 2131297004;
        public static int magic_indicator = 2131297009;
        public static int mySurface = 2131297109;
        public static int parent = 2131297175;
        public static int parentPanel = 2131297176;
        public static int pdfView = 2131297185;
        public static int positionIcon = 2131297199;
        public static int pv_load = 2131297207;
        public static int pv_pic = 2131297209;
        public static int pv_process = 2131297210;
        public static int record_time = 2131297236;
        public static int recycle_sort = 2131297239;
        public static int rl_binaryzation = 2131297260;
        public static int rl_bottom = 2131297261;
        public static int rl_camera = 2131297262;
        public static int rl_camera_title = 2131297263;
        public static int rl_catalogue = 2131297264;
        public static int rl_confirm = 2131297265;
        public static int rl_img_pool = 2131297274;
        public static int rl_iv = 2131297278;
        public static int rl_pdf_show_title = 2131297282;
        public static int rl_play = 2131297284;
        public static int rl_rotate_left = 2131297288;
        public static int rl_rotate_right = 2131297289;
        public static int rl_source_img = 2131297297;
        public static int rl_take_photo = 2131297300;
        public static int rl_toast_noimage = 2131297304;
        public static int rl_toast_withimage = 2131297305;
        public static int rlback = 2131297312;
        public static int seek_bar = 2131297344;
        public static int thumb = 2131297447;
        public static int title = 2131297450;
        public static int title_text = 2131297455;
        public static int toolbar = 2131297459;
        public static int toolbar_menu_title = 2131297460;
        public static int toolbar_title = 2131297465;
        public static int tv = 2131297479;
        public static int tv_A5_split = 2131297480;
        public static int tv_auto = 2131297485;
        public static int tv_auto_split = 2131297486;
        public static int tv_binaryzation = 2131297493;
        public static int tv_bright = 2131297494;
        public static int tv_card_split = 2131297504;
        public static int tv_catalogue_tip = 2131297505;
        public static int tv_code = 2131297512;
        public static int tv_complete = 2131297521;
        public static int tv_delta_rule = 2131297543;
        public static int tv_dialog_content = 2131297546;
        public static int tv_dialog_title = 2131297547;
        public static int tv_index = 2131297586;
        public static int tv_last_catalogue = 2131297623;
        public static int tv_lighter = 2131297629;
        public static int tv_line = 2131297630;
        public static int tv_model = 2131297641;
        public static int tv_musicName = 2131297645;
        public static int tv_musicTest = 2131297646;
        public static int tv_ori = 2131297667;
        public static int tv_other_catalogue = 2131297668;
        public static int tv_pdf_name = 2131297670;
        public static int tv_processpic_tag = 2131297675;
        public static int tv_rotate_left = 2131297686;
        public static int tv_rotate_right = 2131297687;
        public static int tv_stronger = 2131297714;
        public static int tv_take_photo = 2131297723;
        public static int tv_tip = 2131297731;
        public static int tv_title = 2131297732;
        public static int tv_toast_noimage = 2131297733;
        public static int tv_toast_withimage = 2131297734;
        public static int tv_value = 2131297738;
        public static int tvdimss = 2131297757;
        public static int videoView = 2131297802;
        public static int video_shoot_tip = 2131297804;
        public static int video_thumb_listview = 2131297805;
        public static int view_effect_indicator = 2131297808;
        public static int view_trim_indicator = 2131297813;
        public static int vp_model = 2131297817;
        public static int waterMark = 2131297823;
        public static int webView = 2131297826;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_gz_audio_detail = 2131492930;
        public static int activity_gz_camera = 2131492931;
        public static int activity_gz_cut = 2131492932;
        public static int activity_gz_cutcut = 2131492933;
        public static int activity_gz_detail = 2131492934;
        public static int activity_gz_main = 2131492935;
        public static int activity_gz_pdf_sshow = 2131492936;
        public static int activity_gz_pdfshow = 2131492937;
        public static int activity_gz_pdfsort = 2131492938;
        public static int activity_gz_scan_one_scan = 2131492939;
        public static int activity_gz_scan_scan = 2131492940;
        public static int activity_gz_split_image = 2131492941;
        public static int activity_gz_trim_video = 2131492942;
        public static int activity_gz_video_preview = 2131492943;
        public static int gz_camera_model_indicator = 2131493047;
        public static int gz_dialog_changname = 2131493048;
        public static int gz_dialog_changsrc = 2131493049;
        public static int gz_dialog_delete_input_twobtn = 2131493050;
        public static int gz_dialog_gridview_singlebtn = 2131493051;
        public static int gz_dialog_info_nobtn = 2131493052;
        public static int gz_dialog_info_singlebtn = 2131493053;
        public static int gz_dialog_info_threebtn = 2131493054;
        public static int gz_dialog_info_twobtn = 2131493055;
        public static int gz_dialog_input_threebtn = 2131493056;
        public static int gz_dialog_input_twobtn = 2131493057;
        public static int gz_dialog_listview_singlebtn = 2131493058;
        public static int gz_dialog_progress_upload = 2131493059;
        public static int gz_dialog_progress_wait = 2131493060;
        public static int gz_item_gv_dialog = 2131493061;
        public static int gz_item_lv_dialog = 2131493062;
        public static int gz_item_sortpdf = 2131493063;
        public static int gz_item_video_effect = 2131493064;
        public static int gz_item_vp_camera = 2131493065;
        public static int gz_layout_toast = 2131493066;
        public static int gz_titlebar_peltavan = 2131493067;
        public static int gz_toolbar = 2131493068;
        public static int gz_video_thumb_item_layout = 2131493069;
        public static int gz_view_water_mark = 2131493070;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int bg_camera_bottom = 2131623945;
        public static int dui = 2131623948;
        public static int fanzhuan = 2131623950;
        public static int horizontal_active = 2131623951;
        public static int horizontal_normal = 2131623952;
        public static int icon_return_black = 2131623955;
        public static int icon_return_white = 2131623956;
        public static int vertical_active = 2131623969;
        public static int vertical_normal = 2131623970;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820573;
        public static int cut_video = 2131820628;
        public static int str_catalogue_tip = 2131820791;
        public static int str_last_catalogue = 2131820792;
        public static int str_other_catalogue = 2131820793;
        public static int tidal_pat_crop_video_make_data_fail = 2131820795;
        public static int tidal_pat_crop_video_selected_time = 2131820796;

        private string() {
        }
    }

    public static final class style {
        public static int ActionButton_PELTAVAN_Overflow = 2131886080;
        public static int AppTheme = 2131886090;
        public static int BaseAppTheme = 2131886311;
        public static int BaseAppThemeRed = 2131886312;
        public static int SearchActivityTheme = 2131886433;
        public static int Theme_ToolBar_PELTAVAN = 2131886633;
        public static int ToolbarTheme = 2131886685;
        public static int Toolbar_TitleText = 2131886684;
        public static int common_button = 2131886902;
        public static int custom_dialog = 2131886903;
        public static int dialog_tran = 2131886904;
        public static int dialog_untran = 2131886905;
        public static int loading_dialog = 2131886906;
        public static int settextnomal = 2131886908;
        public static int switch_color = 2131886909;
        public static int take_photo_anim = 2131886910;

        private style() {
        }
    }

    public static final class styleable {
        public static int CircularProgressView_cpv_background_circle_color;
        public static int CircularProgressView_cpv_background_circle_width = 1;
        public static int CircularProgressView_cpv_circle_color = 2;
        public static int CircularProgressView_cpv_circle_width = 3;
        public static int CircularProgressView_cpv_progress = 4;
        public static int CircularProgressView_cpv_text_color = 5;
        public static int CircularProgressView_cpv_text_prefix = 6;
        public static int CircularProgressView_cpv_text_size = 7;
        public static int CircularProgressView_cpv_text_suffix = 8;
        public static int DoubleSlideSeekBar_bigValue;
        public static int DoubleSlideSeekBar_equal = 1;
        public static int DoubleSlideSeekBar_hasRule = 2;
        public static int DoubleSlideSeekBar_imageBig = 3;
        public static int DoubleSlideSeekBar_imageLow = 4;
        public static int DoubleSlideSeekBar_imageheight = 5;
        public static int DoubleSlideSeekBar_imagewidth = 6;
        public static int DoubleSlideSeekBar_inColor = 7;
        public static int DoubleSlideSeekBar_lineHeight = 8;
        public static int DoubleSlideSeekBar_outColor = 9;
        public static int DoubleSlideSeekBar_ruleColor = 10;
        public static int DoubleSlideSeekBar_ruleLineHeight = 11;
        public static int DoubleSlideSeekBar_ruleTextColor = 12;
        public static int DoubleSlideSeekBar_ruleTextSize = 13;
        public static int DoubleSlideSeekBar_ruleUnit = 14;
        public static int DoubleSlideSeekBar_smallValue = 15;
        public static int DoubleSlideSeekBar_textColor = 16;
        public static int DoubleSlideSeekBar_textSize = 17;
        public static int DoubleSlideSeekBar_unit = 18;
        public static int WaterMarkView_water_mark_align;
        public static int WaterMarkView_water_mark_degree = 1;
        public static int WaterMarkView_water_mark_dx = 2;
        public static int WaterMarkView_water_mark_dy = 3;
        public static int WaterMarkView_water_mark_sync = 4;
        public static int WaterMarkView_water_mark_text = 5;
        public static int WaterMarkView_water_mark_textBold = 6;
        public static int WaterMarkView_water_mark_textColor = 7;
        public static int WaterMarkView_water_mark_textSize = 8;
        public static int[] CircularProgressView = new int[]{2130968911, 2130968912, 2130968913, 2130968914,
                2130968915, 2130968916, 2130968917, 2130968918, 2130968919};
        public static int[] DoubleSlideSeekBar = new int[]{2130968683, 2130969059, 2130969197, 2130969233,
                2130969235, 2130969240, 2130969241, 2130969242, 2130969387, 2130969642, 2130969767, 2130969768,
                2130969769, 2130969770, 2130969771, 2130969865, 2130970005, 2130970017, 2130970119};
        public static int[] WaterMarkView = new int[]{2130970137, 2130970138, 2130970139, 2130970140, 2130970141,
                2130970142, 2130970143, 2130970144, 2130970145};

        private styleable() {
        }
    }
}
