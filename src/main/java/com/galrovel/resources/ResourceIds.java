/*
 * Integer resource identifiers, grouped by kind into nested static final classes so that callers
 * name one as ResourceIds.Kind.name, for example ResourceIds.Layout.xn_activity_chatpage. Every
 * member is a public static final constant; there are no methods, no state that changes and no
 * order of calls to respect. The Styleable group links to Attr: its int arrays list values that
 * also appear in Attr, and its int fields give the position of one such value inside one of those
 * arrays. Each int field here is a compile-time constant, so Java copies its value into every
 * class that reads it, and a changed value reaches a caller only after that caller is recompiled.
 */
package com.galrovel.resources;

/**
 * The outer class declares no fields of its own; each nested class is a separate namespace, so one
 * field name can appear in two groups with different values. For example
 * Style.xn_activity_my_pg_bar is 2131427787 while Layout.xn_activity_my_pg_bar is 2130968970, and
 * passing one where the other is expected compiles without complaint because both are plain ints.
 * Nothing in the type system tells the groups apart, so the group name in each reference is the
 * only guard against mixing them up.
 */
public final class ResourceIds {

    /**
     * The 16 style entries are listed in ASCII name order, so names that start with a capital
     * letter come before those that start with a lowercase one, and the values rise with that
     * order from 2131427495 to 2131427787, with gaps between some neighbours. Keeping that order
     * when adding a name makes the list easy to compare against the values it mirrors.
     */
    public static final class Style {

        public static final int AgreementDialog = 2131427495;

        /**
         * Anim_alpha (2131427498) and Anim_scale (2131427499) belong to Style, not to the Anim
         * group further down; Anim.scale_in is 2131034136, a different value in a different range,
         * so the two groups cannot stand in for each other even where the names look alike.
         */
        public static final int Anim_alpha = 2131427498;

        public static final int Anim_scale = 2131427499;

        public static final int AppTheme = 2131427503;

        public static final int DialogStyle = 2131427550;

        public static final int MyDialogTopRight = 2131427554;

        public static final int Myactivity_style = 2131427555;

        public static final int Widget_GifMoviewView = 2131427726;

        public static final int XNDialog = 2131427727;

        public static final int chat_content_date_style = 2131427735;

        public static final int chat_text_date_style = 2131427736;

        public static final int chat_text_name_style = 2131427737;

        public static final int item_text_info = 2131427742;

        public static final int showpicturedialog = 2131427756;

        public static final int valuationdialog = 2131427786;

        public static final int xn_activity_my_pg_bar = 2131427787;
    }

    /**
     * Unlike most other groups, the id values here do not rise with the name order:
     * FaceRelativeLayout is 2131756623, the next entry back is 2131757092 and bt_accept after it
     * is 2131756473. A neighbouring name therefore says nothing about a neighbouring value, and
     * each id has to be looked up by its own name. The values seen here range from 2131755126
     * (top) up to 2131757092 (back).
     */
    public static final class Id {

        public static final int FaceRelativeLayout = 2131756623;

        public static final int back = 2131757092;

        public static final int bt_accept = 2131756473;

        public static final int bt_refuse = 2131756472;

        public static final int bt_release = 2131756476;

        public static final int btn_copytext = 2131756668;

        public static final int btn_copyurl = 2131756669;

        public static final int btn_face = 2131756632;

        public static final int btn_plus = 2131756635;

        public static final int btn_record = 2131756634;

        public static final int btn_send = 2131756636;

        public static final int btn_voice = 2131756628;

        public static final int button_cancel = 2131755746;

        public static final int button_done = 2131755745;

        public static final int button_play = 2131755744;

        public static final int button_shoot = 2131755611;

        public static final int cardDescription = 2131756591;

        public static final int cardImg = 2131756589;

        public static final int cardTitle = 2131756590;

        public static final int chatListView = 2131756462;

        public static final int chat_username = 2131756459;

        public static final int copys = 2131757091;

        public static final int copyurl = 2131756586;

        public static final int dialog_img = 2131756645;

        public static final int dialog_img2 = 2131756646;

        public static final int dialog_img3 = 2131756647;

        public static final int div_userhead = 2131756575;

        /**
         * ed_rela, ed_rela2, ed_rela3 and ed_rela6 are four independent constants (2131756527,
         * 2131756531, 2131756525 and 2131756532); the numeric suffixes do not match the order of
         * the values, so no arithmetic on one suffix yields another entry.
         */
        public static final int ed_rela = 2131756527;

        public static final int ed_rela2 = 2131756531;

        public static final int ed_rela3 = 2131756525;

        public static final int ed_rela6 = 2131756532;

        public static final int et_sendmessage = 2131756633;

        public static final int fk_s = 2131756467;

        public static final int fl_chat = 2131756465;

        public static final int fl_showgoods = 2131756464;

        public static final int fl_tip2 = 2131756468;

        public static final int fl_tip_black = 2131756474;

        public static final int foreText = 2131756587;

        public static final int gray_line = 2131756588;

        public static final int i_tv_chatcc = 2131756598;

        public static final int i_tv_chatccl = 2131756604;

        public static final int i_tv_chatimage = 2131756564;

        public static final int i_tvideo_chatcc = 2131756608;

        /**
         * ib_roberttext (2131756631) and ib_robot (2131756630) differ by one but are separate ids;
         * code that refers to one will not match the other.
         */
        public static final int ib_roberttext = 2131756631;

        public static final int ib_robot = 2131756630;

        public static final int imageView_show = 2131755743;

        public static final int item_displeasure = 2131756520;

        public static final int item_good = 2131756514;

        public static final int item_iv_face = 2131756656;

        public static final int item_ordinary = 2131756517;

        public static final int item_ungood = 2131756523;

        /**
         * re_vgood (2131756510), sdk_item_vgood (2131756511) and item_vgood (2131756512) sit next
         * to each other in value yet are three distinct constants; the same pattern repeats for
         * the good, ordinary, displeasure and ungood triples just above and below, so each name
         * must be used exactly where its own value is meant.
         */
        public static final int item_vgood = 2131756512;

        public static final int iv_chatting_l = 2131756613;

        public static final int iv_chatting_r = 2131756618;

        public static final int iv_explorer_back = 2131756481;

        public static final int iv_explorer_back2 = 2131756484;

        public static final int iv_explorer_go2 = 2131756485;

        public static final int iv_goods = 2131756673;

        public static final int iv_image = 2131756640;

        public static final int iv_kfhead = 2131756650;

        public static final int iv_l_gif_userhead = 2131756542;

        public static final int iv_lv_userhead = 2131756601;

        public static final int iv_msgtx = 2131756652;

        public static final int iv_r_gif_sendfailed = 2131756553;

        public static final int iv_rg_userhead = 2131756549;

        public static final int iv_ri_falsei = 2131756566;

        public static final int iv_ri_userhead = 2131756563;

        public static final int iv_rt_false = 2131756597;

        public static final int iv_rt_userhead = 2131756594;

        public static final int iv_rv_false = 2131756622;

        public static final int iv_rv_userhead = 2131756617;

        public static final int iv_rvideo_false = 2131756612;

        public static final int iv_rvideo_userhead = 2131756607;

        public static final int iv_userhead = 2131756556;

        public static final int l_chatemo = 2131756560;

        public static final int l_gif_uname = 2131756544;

        public static final int l_image_uname = 2131756558;

        public static final int l_rl_gif_name = 2131756543;

        public static final int l_rl_text_uname = 2131756576;

        public static final int l_rl_voice_uname = 2131756602;

        public static final int l_text_uname = 2131756577;

        public static final int l_tv_chatimage = 2131756559;

        public static final int l_voice_red = 2131756614;

        public static final int l_voice_uname = 2131756603;

        public static final int leave_sf = 2131756466;

        public static final int left_vv = 2131756605;

        public static final int list_item_tv = 2131756670;

        public static final int ll_blank = 2131756663;

        public static final int ll_facechoose = 2131756638;

        public static final int ll_function = 2131756660;

        public static final int ll_headLayout = 2131756657;

        public static final int ll_leave = 2131756492;

        public static final int ll_left_text = 2131756595;

        public static final int ll_pic_bottom = 2131756502;

        public static final int messageFunctionBtn = 2131756661;

        public static final int messageFunctionName = 2131756662;

        public static final int movieRecorderView = 2131755605;

        public static final int msgTitle = 2131756580;

        public static final int msg_listRL = 2131756579;

        public static final int negativeButton = 2131756644;

        public static final int oo = 2131756624;

        public static final int ooo = 2131756625;

        public static final int over_chat = 2131756460;

        public static final int pb_imagei = 2131756567;

        public static final int pb_loadmore = 2131756658;

        public static final int pb_r_gif_sending = 2131756554;

        public static final int pb_requestkf = 2131756461;

        public static final int pb_text = 2131756596;

        public static final int pb_video = 2131756611;

        public static final int pb_voice = 2131756621;

        public static final int positiveButton = 2131756643;

        /**
         * progressBar (2131755777), progressBar_loading (2131755610) and progress_bar (2131755560)
         * differ only in spelling and suffix but hold unrelated values, so choosing the wrong
         * spelling silently refers to a different id rather than failing to compile.
         */
        public static final int progressBar = 2131755777;

        public static final int progressBar_loading = 2131755610;

        public static final int progress_bar = 2131755560;

        public static final int r_chatemo = 2131756568;

        public static final int r_voice_red = 2131756619;

        public static final int re_displeasure = 2131756519;

        public static final int re_father = 2131756486;

        public static final int re_good = 2131756513;

        public static final int re_ordinary = 2131756516;

        public static final int re_ungood = 2131756522;

        public static final int re_vgood = 2131756510;

        public static final int right_status = 2131756610;

        public static final int right_vv = 2131756609;

        public static final int rl_001 = 2131756626;

        public static final int rl_01 = 2131756562;

        public static final int rl_bigpicture = 2131756499;

        public static final int rl_bottom_root = 2131755607;

        public static final int rl_et_sendmessage = 2131756627;

        public static final int rl_explorer_bachorgo = 2131756483;

        public static final int rl_explorer_back = 2131756480;

        public static final int rl_explorer_bottom = 2131756479;

        public static final int rl_explorer_top = 2131756478;

        public static final int rl_finish = 2131755368;

        public static final int rl_iv_pb = 2131756565;

        public static final int rl_kefu_time = 2131756651;

        public static final int rl_l_gif_msg = 2131756541;

        public static final int rl_l_gif_picture = 2131756545;

        public static final int rl_l_image_uname = 2131756557;

        public static final int rl_leave = 2131756641;

        public static final int rl_lt_sendcontent = 2131756574;

        public static final int rl_r_gif_msg = 2131756548;

        public static final int rl_r_gif_pb = 2131756552;

        public static final int rl_r_gif_picture = 2131756550;

        public static final int rl_robot = 2131756629;

        public static final int rl_system = 2131756569;

        public static final int rl_systype = 2131756581;

        public static final int rl_valu = 2131756507;

        public static final int rl_zhj = 2131756469;

        public static final int scrollView1 = 2131756491;

        public static final int sdk_cancel = 2131756536;

        public static final int sdk_chat_finsh = 2131756458;

        public static final int sdk_chat_top = 2131756456;

        public static final int sdk_define = 2131756538;

        public static final int sdk_img = 2131756497;

        public static final int sdk_ison = 2131756535;

        public static final int sdk_item_displeasure = 2131756521;

        public static final int sdk_item_good = 2131756515;

        public static final int sdk_item_ordinary = 2131756518;

        public static final int sdk_item_ungood = 2131756524;

        public static final int sdk_item_vgood = 2131756511;

        public static final int sdk_leave_finish = 2131756490;

        public static final int sdk_pj_item = 2131756509;

        public static final int sdk_support = 2131756534;

        public static final int sdk_tv_chatcontent = 2131756599;

        public static final int sdktipTextView = 2131756498;

        public static final int sdt_chat_back = 2131756488;

        public static final int show_image_item = 2131756501;

        public static final int showgoodslayout = 2131756671;

        public static final int showimage_icon = 2131756506;

        public static final int showphoto_back = 2131756505;

        public static final int solved = 2131756529;

        public static final int solving = 2131756528;

        public static final int ss = 2131756593;

        /**
         * surface_view (2131756311) and the surfaceview entry two lines below (2131756664) are two
         * separate ids that differ only by an underscore; merging or renaming one of them changes
         * which value every caller receives.
         */
        public static final int surface_view = 2131756311;

        public static final int surfaceview = 2131756664;

        public static final int textView1 = 2131756570;

        public static final int textView_count_down = 2131755609;

        public static final int textView_release_to_cancel = 2131755606;

        public static final int textView_up_to_cancel = 2131755608;

        /**
         * top holds the smallest value in this group, 2131755126, far below the 21317564xx to
         * 21317566xx block that most entries occupy, which is one more reason not to infer any id
         * from its neighbours.
         */
        public static final int top = 2131755126;

        public static final int tv000 = 2131756526;

        public static final int tv001 = 2131756533;

        public static final int tv_after = 2131756584;

        public static final int tv_back = 2131756489;

        public static final int tv_before = 2131756582;

        public static final int tv_chat_username = 2131756457;

        public static final int tv_chatcontent = 2131756578;

        public static final int tv_contents = 2131756665;

        public static final int tv_csgroupname = 2131756653;

        public static final int tv_email = 2131756495;

        public static final int tv_explorer_back = 2131756482;

        public static final int tv_goodsname = 2131756674;

        public static final int tv_goodsprice = 2131756675;

        public static final int tv_l_gif_sendtime = 2131756540;

        public static final int tv_lastmsg = 2131756655;

        public static final int tv_lastmsgtime = 2131756654;

        public static final int tv_leave = 2131756642;

        public static final int tv_leave_msg_title = 2131756487;

        public static final int tv_leaveinfo = 2131756583;

        public static final int tv_leavemsg = 2131756494;

        public static final int tv_leavemsgBoard = 2131756493;

        public static final int tv_length_l = 2131756615;

        public static final int tv_length_r = 2131756620;

        public static final int tv_li_sendtime = 2131756555;

        public static final int tv_loadmore = 2131756659;

        public static final int tv_lt_sendtime = 2131756573;

        public static final int tv_lv_sendtime = 2131756600;

        public static final int tv_name = 2131755388;

        public static final int tv_phone = 2131755500;

        public static final int tv_pic_back = 2131756503;

        public static final int tv_r_gif_sendtime = 2131756547;

        public static final int tv_ri_sendtime = 2131756561;

        public static final int tv_rt_sendtime = 2131756592;

        public static final int tv_rv_sendtime = 2131756616;

        public static final int tv_rvideo_sendtime = 2131756606;

        public static final int tv_stolocal = 2131756504;

        public static final int tv_systemmsg_text = 2131756572;

        public static final int tv_systemmsg_text2 = 2131756571;

        public static final int tv_tips2 = 2131756471;

        public static final int tv_tips3 = 2131756475;

        public static final int tv_title = 2131755234;

        public static final int tv_tocancel = 2131756667;

        public static final int tv_toconfirm = 2131756666;

        public static final int tv_zhuanjie = 2131756470;

        public static final int unsolved = 2131756530;

        public static final int valuation_text = 2131756508;

        public static final int video = 2131756648;

        public static final int videoView_show = 2131755742;

        public static final int video_view = 2131756649;

        public static final int videoplay_layout = 2131756676;

        public static final int videoplayer = 2131756677;

        /**
         * view01 (2131756463) and view02 (2131756637) are distinct from view1 (2131755567) and
         * view2 (2131755678) below; the leading zero is part of the name, so view01 and view1 are
         * not aliases of each other.
         */
        public static final int view01 = 2131756463;

        public static final int view02 = 2131756637;

        public static final int view1 = 2131755567;

        public static final int view2 = 2131755678;

        public static final int view_val01 = 2131756537;

        public static final int view_val02 = 2131756539;

        public static final int vp_contains = 2131756639;

        public static final int wv_biggif = 2131756500;

        public static final int wv_goods = 2131756672;

        public static final int wv_l_gif_picture = 2131756546;

        public static final int wv_r_gif_picture = 2131756551;

        public static final int wv_xn_explorer = 2131756477;

        public static final int xn_pb_login = 2131756496;

        public static final int xncard = 2131756585;
    }

    /**
     * Two kinds of member live here. Each int array lists values taken from Attr in ascending
     * order, and each int field named Array_attr gives the position of that attribute inside the
     * array named before the underscore. For example RingProgressBar_max is 3, and
     * RingProgressBar[3] is 2130772342, which is exactly Attr.max. The arrays, unlike the int
     * fields, are not compile-time constants, so callers read them from this class at run time
     * instead of getting a copied value.
     */
    public static final class Styleable {

        /**
         * border_color has index 1 although it is declared before border_width at index 0, because
         * the indexes follow the array order, not the field order: CircleImageView[1] is
         * 2130772197, equal to Attr.border_color, and CircleImageView[0] is 2130772196, equal to
         * Attr.border_width.
         */
        public static final int CircleImageView_border_color = 1;

        public static final int CircleImageView_border_width = 0;

        /**
         * CustomImageView[1] is 2130772229, which is Attr.roundHeight, and CustomImageView[0] is
         * 2130772228, which is Attr.roundWidth, so these two index constants must change together
         * with any reordering of that array.
         */
        public static final int CustomImageView_roundHeight = 1;

        public static final int CustomImageView_roundWidth = 0;

        /**
         * Index 0 into the one-entry CustomTheme array, whose only value 2130772230 equals
         * Attr.gifMoviewViewStyle; with one entry, 0 is the only valid index.
         */
        public static final int CustomTheme_gifMoviewViewStyle = 0;

        public static final int FlickeringTextView_flickeringColor = 0;

        /**
         * GifMoviewView[0] is 2130772255 (Attr.gif) and GifMoviewView[1] is 2130772256
         * (Attr.paused), so gif comes before paused here just as their Attr values do.
         */
        public static final int GifMoviewView_gif = 0;

        public static final int GifMoviewView_paused = 1;

        /**
         * The four MovieRecorderView indexes are declared in name order but numbered in array
         * order: is_open_camera 0 maps to 2130772306, record_max_time 1 to 2130772307,
         * record_width 2 to 2130772308 and record_height 3 to 2130772309, each equal to the Attr
         * field of the same name.
         */
        public static final int MovieRecorderView_is_open_camera = 0;

        public static final int MovieRecorderView_record_height = 3;

        public static final int MovieRecorderView_record_max_time = 1;

        public static final int MovieRecorderView_record_width = 2;

        /**
         * PowerImageView has a single entry, 2130772318, which is Attr.auto_play, so this index
         * can only be 0.
         */
        public static final int PowerImageView_auto_play = 0;

        /**
         * The RingProgressBar indexes run startColor 0, centerColor 1, endColor 2, max 3, progress
         * 4, matching the array values 2130772339 to 2130772343 in order; the field order here
         * (centerColor first) is only alphabetical and carries no meaning.
         */
        public static final int RingProgressBar_centerColor = 1;

        public static final int RingProgressBar_endColor = 2;

        public static final int RingProgressBar_max = 3;

        public static final int RingProgressBar_progress = 4;

        public static final int RingProgressBar_startColor = 0;

        /**
         * For roundedimageview, border_thickness is 0 (2130772466), border_inside_color is 1
         * (2130772467) and border_outside_color is 2 (2130772468), each equal to the Attr value of
         * the same attribute name.
         */
        public static final int roundedimageview_border_inside_color = 1;

        public static final int roundedimageview_border_outside_color = 2;

        public static final int roundedimageview_border_thickness = 0;

        /**
         * Every index constant above stays below the length of its array: the largest,
         * RingProgressBar_progress at 4, fits the five-entry RingProgressBar, and
         * MovieRecorderView_record_height at 3 fits the four-entry MovieRecorderView. Adding a
         * value to an array in ascending position shifts every later entry, so the index constants
         * after it must be renumbered at the same time.
         */
        public static final int[] CircleImageView = { 2130772196, 2130772197} ;

        public static final int[] CustomImageView = { 2130772228, 2130772229} ;

        public static final int[] CustomTheme = { 2130772230} ;

        public static final int[] FlickeringTextView = { 2130772247} ;

        public static final int[] GifMoviewView = { 2130772255, 2130772256} ;

        /**
         * The four values rise by one, 2130772306 to 2130772309, so inserting a new attribute in
         * the middle would shift record_max_time, record_width and record_height by one each.
         */
        public static final int[] MovieRecorderView = { 2130772306, 2130772307, 2130772308, 2130772309} ;

        public static final int[] PowerImageView = { 2130772318} ;

        /**
         * Five consecutive values from 2130772339 to 2130772343; RingProgressBar is the longest
         * array in this group.
         */
        public static final int[] RingProgressBar = { 2130772339, 2130772340, 2130772341, 2130772342, 2130772343} ;

        public static final int[] roundedimageview = { 2130772466, 2130772467, 2130772468} ;
    }

    /**
     * Three consecutive values, 2131230722 to 2131230724, in name order.
     */
    public static final class Bool {

        public static final int emoji = 2131230722;

        public static final int xnemoji = 2131230723;

        public static final int xnsdkconfig = 2131230724;
    }

    /**
     * The only menu entry; its value 2131820544 is unrelated to the similarly named Id.copys
     * (2131757091) and String.xn_copy (2131296454), so the three are not interchangeable.
     */
    public static final class Menu {

        public static final int copy = 2131820544;
    }

    /**
     * The two entries are not adjacent in value (2131361816 and 2131361879), so their order says
     * nothing about any other dimension values.
     */
    public static final class Dimen {

        public static final int activity_horizontal_margin = 2131361816;

        public static final int activity_vertical_margin = 2131361879;
    }

    /**
     * Forty-two consecutive values, one per entry in name order, from 2131624092 for the first to
     * 2131624133 for the last. A value's distance from the first therefore equals its position:
     * xn_red is 2131624112, 20 more than 2131624092, which makes it the twenty-first entry.
     */
    public static final class Color2 {

        public static final int xn_background_color = 2131624092;

        public static final int xn_bg_color = 2131624093;

        public static final int xn_bg_color_deep = 2131624094;

        public static final int xn_bg_goods = 2131624095;

        public static final int xn_black = 2131624096;

        public static final int xn_black_half = 2131624097;

        public static final int xn_blue = 2131624098;

        public static final int xn_card_title = 2131624099;

        public static final int xn_centercontent = 2131624100;

        public static final int xn_edge = 2131624101;

        public static final int xn_function_bg = 2131624102;

        public static final int xn_function_text = 2131624103;

        /**
         * xn_gray (2131624104) and xn_grey (2131624105) are separate adjacent constants, so the
         * spelling chosen decides which value a caller gets.
         */
        public static final int xn_gray = 2131624104;

        public static final int xn_grey = 2131624105;

        public static final int xn_head_explo_bg = 2131624106;

        public static final int xn_leave_head_bg = 2131624107;

        public static final int xn_leave_text_bg = 2131624108;

        public static final int xn_no_color = 2131624109;

        public static final int xn_normal_text = 2131624110;

        public static final int xn_press_text = 2131624111;

        public static final int xn_red = 2131624112;

        public static final int xn_robot_listtext = 2131624113;

        public static final int xn_sdk_chat_face_color = 2131624114;

        public static final int xn_sdk_chat_left_color = 2131624115;

        public static final int xn_sdk_chat_ll_facechoose_color = 2131624116;

        public static final int xn_sdk_chat_ll_pluschoose_color = 2131624117;

        public static final int xn_sdk_chat_right_color = 2131624118;

        public static final int xn_sdk_dialog_bg = 2131624119;

        public static final int xn_sdk_edittext_normal = 2131624120;

        public static final int xn_sdk_head_bg = 2131624121;

        public static final int xn_sdk_hint = 2131624122;

        public static final int xn_sdk_sendtime_color = 2131624123;

        public static final int xn_text_color = 2131624124;

        public static final int xn_tips = 2131624125;

        public static final int xn_transparent = 2131624126;

        public static final int xn_user_list_public_bg = 2131624127;

        public static final int xn_username_color = 2131624128;

        public static final int xn_valu_text_bg = 2131624129;

        public static final int xn_valuation_text = 2131624130;

        public static final int xn_valuation_text2 = 2131624131;

        public static final int xn_valuationsolve_text = 2131624132;

        public static final int xn_white = 2131624133;
    }

    /**
     * All 21 values here appear exactly once among the Styleable arrays, and those arrays hold 21
     * values in total, every one of them listed here. A change to an Attr value therefore has to
     * be repeated in the matching array, or the index constants in Styleable will point at a value
     * that no longer matches any Attr field.
     */
    public static final class Attr {

        /**
         * Equal to PowerImageView[0] in Styleable; the values in this group do not rise with the
         * name order, since border_color below is 2130772197, much lower than this 2130772318.
         */
        public static final int auto_play = 2130772318;

        public static final int border_color = 2130772197;

        public static final int border_inside_color = 2130772467;

        public static final int border_outside_color = 2130772468;

        public static final int border_thickness = 2130772466;

        public static final int border_width = 2130772196;

        public static final int centerColor = 2130772340;

        public static final int endColor = 2130772341;

        public static final int flickeringColor = 2130772247;

        public static final int gif = 2130772255;

        public static final int gifMoviewViewStyle = 2130772230;

        public static final int is_open_camera = 2130772306;

        /**
         * max is 2130772342, the entry at RingProgressBar_max (3) in the RingProgressBar array,
         * and progress below is 2130772343 at index 4.
         */
        public static final int max = 2130772342;

        public static final int paused = 2130772256;

        public static final int progress = 2130772343;

        public static final int record_height = 2130772309;

        public static final int record_max_time = 2130772307;

        public static final int record_width = 2130772308;

        public static final int roundHeight = 2130772229;

        public static final int roundWidth = 2130772228;

        public static final int startColor = 2130772339;
    }

    /**
     * The first three entries (2130968670, 2130968703, 2130968910) are scattered, while the 34
     * entries from xn_activity_chatpage (2130968967) through xn_videoplayer (2130969000) are
     * consecutive, rising by one per entry in name order.
     */
    public static final class Layout {

        public static final int activity_record_video = 2130968670;

        public static final int activity_video_attestation_upload = 2130968703;

        /**
         * movie_recorder_view (2130968910) and xn_movie_recorder_view (2130968995) are two
         * separate layout ids despite the shared stem.
         */
        public static final int movie_recorder_view = 2130968910;

        public static final int xn_activity_chatpage = 2130968967;

        public static final int xn_activity_explorer = 2130968968;

        public static final int xn_activity_leavemsgpage = 2130968969;

        public static final int xn_activity_my_pg_bar = 2130968970;

        public static final int xn_activity_myimage_dialog = 2130968971;

        public static final int xn_activity_showcamera = 2130968972;

        public static final int xn_activity_showphoto = 2130968973;

        public static final int xn_activity_valuationpage = 2130968974;

        public static final int xn_blackline = 2130968975;

        public static final int xn_chatting_item_msg_gif_left = 2130968976;

        public static final int xn_chatting_item_msg_gif_right = 2130968977;

        public static final int xn_chatting_item_msg_image_left = 2130968978;

        public static final int xn_chatting_item_msg_image_right = 2130968979;

        public static final int xn_chatting_item_msg_system = 2130968980;

        public static final int xn_chatting_item_msg_text_left = 2130968981;

        public static final int xn_chatting_item_msg_text_right = 2130968982;

        public static final int xn_chatting_item_msg_video_left = 2130968983;

        public static final int xn_chatting_item_msg_video_right = 2130968984;

        public static final int xn_chatting_item_msg_voice_left = 2130968985;

        public static final int xn_chatting_item_msg_voice_right = 2130968986;

        public static final int xn_custom_facerelativelayout = 2130968987;

        public static final int xn_dialog_leavemsg = 2130968988;

        public static final int xn_dialog_myvioce = 2130968989;

        public static final int xn_fragment_video = 2130968990;

        public static final int xn_item_chatlist = 2130968991;

        public static final int xn_item_facelist = 2130968992;

        public static final int xn_listview_head = 2130968993;

        public static final int xn_message_function_layout = 2130968994;

        public static final int xn_movie_recorder_view = 2130968995;

        public static final int xn_normal_dialog = 2130968996;

        public static final int xn_popupwindow_copy = 2130968997;

        public static final int xn_robotlist_item = 2130968998;

        public static final int xn_showgoods = 2130968999;

        public static final int xn_videoplayer = 2130969000;
    }

    /**
     * Across the group the values rise with the name order, with gaps such as the jump from
     * ic_right_arraw_press at 2130837684 to invite_switch at 2130838040. Names that end in digits
     * are ordered as strings rather than as numbers, which matters for the numbered series further
     * down.
     */
    public static final class Drawable {

        public static final int accept_btn = 2130837588;

        public static final int ad_bg = 2130837589;

        public static final int arrow = 2130837590;

        public static final int backback = 2130837594;

        public static final int bg_bottom_custom_dialog = 2130837595;

        public static final int bg_movie_add_shoot = 2130837596;

        public static final int bg_movie_add_shoot_select = 2130837597;

        public static final int bg_title_custom_dialog = 2130837598;

        public static final int black_release = 2130837601;

        public static final int btnvoice1 = 2130837605;

        public static final int button_bg_red = 2130837606;

        public static final int chat_blacklist_style = 2130837611;

        public static final int chat_camera_style = 2130837612;

        public static final int chat_conclusion_style = 2130837613;

        public static final int chat_head2 = 2130837614;

        public static final int chat_headback = 2130837615;

        public static final int chat_order_style = 2130837616;

        public static final int chat_photo_style = 2130837617;

        public static final int chat_phrase_style = 2130837618;

        public static final int chat_summary_style = 2130837619;

        public static final int chat_tool_blacklist_select01 = 2130837620;

        public static final int chat_tool_blacklist_select02 = 2130837621;

        public static final int chat_tool_camera_select01 = 2130837622;

        public static final int chat_tool_camera_select02 = 2130837623;

        public static final int chat_tool_conclusion_select01 = 2130837624;

        public static final int chat_tool_conclusion_select02 = 2130837625;

        public static final int chat_tool_order_pressed = 2130837626;

        public static final int chat_tool_order_select = 2130837627;

        public static final int chat_tool_photo_select01 = 2130837628;

        public static final int chat_tool_photo_select02 = 2130837629;

        public static final int chat_tool_phrase_select01 = 2130837630;

        public static final int chat_tool_phrase_select02 = 2130837631;

        public static final int chat_tool_summary = 2130837632;

        public static final int chat_tool_summary01 = 2130837633;

        public static final int chat_tool_summary02 = 2130837634;

        public static final int chat_tool_video_pressed = 2130837635;

        public static final int chat_tool_video_select = 2130837636;

        public static final int chat_video_style = 2130837637;

        public static final int chatfrom_bg = 2130837639;

        public static final int chatto_bg = 2130837640;

        public static final int circle_01 = 2130837641;

        public static final int custom_progress_draw = 2130837645;

        public static final int df1 = 2130837652;

        public static final int df2 = 2130837653;

        public static final int df3 = 2130837654;

        public static final int dial = 2130837655;

        public static final int edittext_normal = 2130837657;

        public static final int edittext_pressed = 2130837658;

        public static final int edittext_selector = 2130837659;

        public static final int emo = 2130837660;

        public static final int face_del_ico_dafeult = 2130837661;

        public static final int face_del_ico_pressed = 2130837662;

        public static final int face_del_icon = 2130837663;

        public static final int failed = 2130837664;

        public static final int function_selector = 2130837674;

        public static final int goods_relative = 2130837675;

        public static final int hyaline = 2130837682;

        public static final int ic_right_arraw_press = 2130837684;

        public static final int invite_switch = 2130838040;

        public static final int iv_face = 2130838042;

        public static final int iv_face_pressed = 2130838043;

        public static final int kefu = 2130838059;

        public static final int key1 = 2130838060;

        public static final int keyboard = 2130838061;

        public static final int l2 = 2130838062;

        public static final int l22 = 2130838063;

        public static final int line_diviver = 2130838064;

        public static final int list_selector = 2130838066;

        public static final int ll0 = 2130838067;

        public static final int ll1 = 2130838068;

        public static final int ll2 = 2130838069;

        public static final int ll3 = 2130838070;

        public static final int ll4 = 2130838071;

        public static final int ll5 = 2130838072;

        public static final int ll6 = 2130838073;

        public static final int ll7 = 2130838074;

        public static final int ll8 = 2130838075;

        public static final int ll9 = 2130838076;

        public static final int message_short = 2130838083;

        public static final int more1 = 2130838084;

        public static final int more2 = 2130838085;

        public static final int moreselector = 2130838086;

        public static final int msgtx = 2130838087;

        public static final int newl22 = 2130838089;

        public static final int over = 2130838100;

        public static final int pb_backgroundsdk = 2130838101;

        public static final int pic_icon = 2130838102;

        public static final int plant = 2130838103;

        public static final int play_big = 2130838104;

        public static final int progress_flowersdk = 2130838109;

        /**
         * progress_hand and progress_hand_1 through progress_hand_8 take the consecutive values
         * 2130838110 to 2130838118; with single-digit suffixes, string order and numeric order
         * agree, so progress_hand_n is progress_hand plus n here.
         */
        public static final int progress_hand = 2130838110;

        public static final int progress_hand_1 = 2130838111;

        public static final int progress_hand_2 = 2130838112;

        public static final int progress_hand_3 = 2130838113;

        public static final int progress_hand_4 = 2130838114;

        public static final int progress_hand_5 = 2130838115;

        public static final int progress_hand_6 = 2130838116;

        public static final int progress_hand_7 = 2130838117;

        public static final int progress_hand_8 = 2130838118;

        public static final int progressbar_video = 2130838119;

        public static final int qx = 2130838120;

        public static final int qy = 2130838121;

        public static final int qz = 2130838122;

        public static final int record1 = 2130838125;

        public static final int record2 = 2130838126;

        public static final int recordselector = 2130838127;

        public static final int reject_btn = 2130838128;

        public static final int robot_icon_normal = 2130838129;

        public static final int robot_icon_pressed = 2130838130;

        public static final int robot_selector = 2130838131;

        public static final int rt = 2130838134;

        public static final int rtt = 2130838135;

        public static final int sdk_list_item = 2130838138;

        public static final int sdk_pj_item_select = 2130838139;

        public static final int sdk_pj_item_un = 2130838140;

        public static final int sdk_title = 2130838141;

        public static final int send_bt = 2130838155;

        public static final int shadoww = 2130838156;

        public static final int sl = 2130838224;

        public static final int solid_divider_ccc = 2130838225;

        public static final int solid_divider_fff = 2130838226;

        public static final int squ_friends_sends_pictures_no = 2130838228;

        public static final int sr = 2130838229;

        public static final int summary = 2130838230;

        public static final int switchto = 2130838231;

        public static final int sy = 2130838232;

        public static final int sy1 = 2130838233;

        public static final int sy2 = 2130838234;

        public static final int sy3 = 2130838235;

        public static final int sy4 = 2130838236;

        public static final int sy5 = 2130838237;

        public static final int sy6 = 2130838238;

        public static final int sy7 = 2130838239;

        public static final int system_shape = 2130838240;

        public static final int time_show = 2130838264;

        public static final int title = 2130838265;

        public static final int toast = 2130838267;

        public static final int upfalse = 2130838300;

        public static final int user_fragment_list_bg = 2130838301;

        public static final int valu_left = 2130838302;

        public static final int valu_right = 2130838303;

        public static final int valuation = 2130838304;

        public static final int valuation2 = 2130838305;

        public static final int valuationshape = 2130838306;

        public static final int valution = 2130838307;

        public static final int valution2 = 2130838308;

        public static final int video_play = 2130838309;

        public static final int video_press_bg = 2130838310;

        public static final int visitor = 2130838311;

        public static final int voice_anim = 2130838312;

        public static final int voice_leftanim = 2130838313;

        public static final int voice_selector = 2130838314;

        public static final int voiceshape = 2130838315;

        public static final int weichuli = 2130838316;

        public static final int xn_btn_selector = 2130838319;

        public static final int xn_copytext = 2130838320;

        public static final int xn_play = 2130838321;

        public static final int xn_wb_shape = 2130838322;

        /**
         * The twenty xnemoji entries take consecutive values 2130838323 to 2130838342, but in
         * string order of their names, so xnemoji_1 is 2130838323, xnemoji_10 is 2130838324 and
         * xnemoji_2 is 2130838334. Adding one to xnemoji_1 gives xnemoji_10, not xnemoji_2; code
         * that walks the numbered series must look each one up by its name.
         */
        public static final int xnemoji_1 = 2130838323;

        public static final int xnemoji_10 = 2130838324;

        public static final int xnemoji_11 = 2130838325;

        public static final int xnemoji_12 = 2130838326;

        public static final int xnemoji_13 = 2130838327;

        public static final int xnemoji_14 = 2130838328;

        public static final int xnemoji_15 = 2130838329;

        public static final int xnemoji_16 = 2130838330;

        public static final int xnemoji_17 = 2130838331;

        public static final int xnemoji_18 = 2130838332;

        public static final int xnemoji_19 = 2130838333;

        public static final int xnemoji_2 = 2130838334;

        /**
         * xnemoji_20 at 2130838335 falls between xnemoji_2 and xnemoji_3 for the same string-order
         * reason, while xnemoji_9 at 2130838342 ends the series.
         */
        public static final int xnemoji_20 = 2130838335;

        public static final int xnemoji_3 = 2130838336;

        public static final int xnemoji_4 = 2130838337;

        public static final int xnemoji_5 = 2130838338;

        public static final int xnemoji_6 = 2130838339;

        public static final int xnemoji_7 = 2130838340;

        public static final int xnemoji_8 = 2130838341;

        public static final int xnemoji_9 = 2130838342;
    }

    /**
     * Inside ResourceIds this nested class shares its simple name with java.lang.String, so within
     * the outer class the name String refers to this class, and any code placed here that needs
     * the text type would have to write java.lang.String. The 161 entries take consecutive values
     * from 2131296428 to 2131296588 in ASCII name order, where capitals sort before lowercase
     * letters, which is why xn_chatActivity_tipString3 comes before xn_chatlist_csgroupname.
     */
    public static final class String {

        public static final int xn_action_Tchat = 2131296428;

        public static final int xn_ad_appraise_bad = 2131296429;

        public static final int xn_ad_appraise_good = 2131296430;

        public static final int xn_ad_appraise_normal = 2131296431;

        public static final int xn_ad_appraise_vb = 2131296432;

        public static final int xn_ad_appraise_vg = 2131296433;

        public static final int xn_ad_questionstatus = 2131296434;

        public static final int xn_adviseandfeedback = 2131296435;

        public static final int xn_btn_no = 2131296436;

        public static final int xn_btn_yes = 2131296437;

        /**
         * xn_cancel (2131296438), xn_cancel_queue (2131296439) and xn_toast_cancel (2131296534)
         * are three different strings; each call site must use the one whose value it means.
         */
        public static final int xn_cancel = 2131296438;

        public static final int xn_cancel_queue = 2131296439;

        public static final int xn_chatActivity_tipString3 = 2131296440;

        public static final int xn_chatActivity_tipString4 = 2131296441;

        public static final int xn_chatActivity_tryout = 2131296442;

        public static final int xn_chatlist_csgroupname = 2131296443;

        public static final int xn_chatlist_lastmsg = 2131296444;

        public static final int xn_chatlist_lastmsgtime = 2131296445;

        public static final int xn_chatpage_back1 = 2131296446;

        public static final int xn_chatpage_blacklist = 2131296447;

        public static final int xn_chatpage_kfname = 2131296448;

        public static final int xn_chatpage_transferkefu = 2131296449;

        public static final int xn_close_chat_session = 2131296450;

        public static final int xn_confirm = 2131296451;

        public static final int xn_consultation_text = 2131296452;

        public static final int xn_contact_provider = 2131296453;

        public static final int xn_copy = 2131296454;

        public static final int xn_copylink = 2131296455;

        public static final int xn_custom_send = 2131296456;

        public static final int xn_demoexit = 2131296457;

        public static final int xn_evaluation_yesorno = 2131296458;

        public static final int xn_find_mylocation = 2131296459;

        public static final int xn_fingerslip_totalk = 2131296460;

        public static final int xn_functionSettingsBody4 = 2131296461;

        public static final int xn_functionSettingsBody5 = 2131296462;

        public static final int xn_functionSettingsBody6 = 2131296463;

        public static final int xn_functionSettingsBody7 = 2131296464;

        public static final int xn_function_camera = 2131296465;

        public static final int xn_function_evaluate = 2131296466;

        public static final int xn_function_order = 2131296467;

        public static final int xn_function_picture = 2131296468;

        public static final int xn_function_video = 2131296469;

        /**
         * xn_getservicefail (2131296470) and xn_toast_getservicefail (2131296539) are distinct
         * entries; likewise xn_tooshort (2131296548) and xn_tt_voicetip_tooshort (2131296581)
         * further down.
         */
        public static final int xn_getservicefail = 2131296470;

        public static final int xn_histalk_last = 2131296471;

        public static final int xn_histalk_next = 2131296472;

        public static final int xn_historyinfo = 2131296473;

        public static final int xn_input_pe = 2131296474;

        public static final int xn_inputfunction_select = 2131296475;

        public static final int xn_inputleavemsg_maxsize = 2131296476;

        public static final int xn_inputtext_size = 2131296477;

        public static final int xn_inputvaluatuion_maxsize = 2131296478;

        public static final int xn_kefu_inputing = 2131296479;

        public static final int xn_kefu_leave = 2131296480;

        public static final int xn_kefu_leave2 = 2131296481;

        public static final int xn_kefu_versiontip = 2131296482;

        public static final int xn_leave = 2131296483;

        public static final int xn_leave_message = 2131296484;

        public static final int xn_leave_queue = 2131296485;

        public static final int xn_leave_queue3 = 2131296486;

        public static final int xn_leave_queue4 = 2131296487;

        public static final int xn_leavecolor_message = 2131296488;

        public static final int xn_leavemesg_email_hint = 2131296489;

        public static final int xn_leavemesg_name_hint = 2131296490;

        public static final int xn_leavemesg_tel_hint = 2131296491;

        public static final int xn_leavemesg_words_hint = 2131296492;

        public static final int xn_leavemesg_words_hint2 = 2131296493;

        public static final int xn_leavemesg_words_hint3 = 2131296494;

        public static final int xn_leavemsg_dialogback = 2131296495;

        public static final int xn_leavesetting_confirm = 2131296496;

        public static final int xn_leavingmsg = 2131296497;

        public static final int xn_leavingmsg_notice = 2131296498;

        public static final int xn_myimage_back = 2131296499;

        public static final int xn_myimage_savelocal = 2131296500;

        public static final int xn_mylocation = 2131296501;

        public static final int xn_netinvalid_valuation = 2131296502;

        public static final int xn_newmsg_num = 2131296503;

        public static final int xn_noevaluat = 2131296504;

        public static final int xn_normaldialog_title = 2131296505;

        public static final int xn_notify_newmsg = 2131296506;

        public static final int xn_offline = 2131296507;

        public static final int xn_phasebook_text = 2131296508;

        public static final int xn_queuing_tips1 = 2131296509;

        public static final int xn_queuing_tips2 = 2131296510;

        public static final int xn_queuing_toast = 2131296511;

        public static final int xn_recent_person = 2131296512;

        public static final int xn_refuse_visitor = 2131296513;

        public static final int xn_releasetotalk = 2131296514;

        public static final int xn_remove_visitor = 2131296515;

        public static final int xn_requestkf = 2131296516;

        public static final int xn_require_evaluation = 2131296517;

        public static final int xn_robot_leave_message = 2131296518;

        public static final int xn_sdk_havevaluation = 2131296519;

        public static final int xn_sdk_loosestop = 2131296520;

        public static final int xn_sdk_moreinfo = 2131296521;

        public static final int xn_sdk_nomoreinfo = 2131296522;

        public static final int xn_sdk_presstalk = 2131296523;

        public static final int xn_sdk_tryuse = 2131296524;

        public static final int xn_showphoto_title = 2131296525;

        public static final int xn_submit = 2131296526;

        public static final int xn_swifttorobot = 2131296527;

        public static final int xn_switch_succeed = 2131296528;

        public static final int xn_text_pulldown = 2131296529;

        public static final int xn_text_recentlyupdate = 2131296530;

        public static final int xn_text_refresh = 2131296531;

        public static final int xn_toast_authority = 2131296532;

        public static final int xn_toast_callcsfalse = 2131296533;

        public static final int xn_toast_cancel = 2131296534;

        public static final int xn_toast_errorinput = 2131296535;

        public static final int xn_toast_filempty = 2131296536;

        public static final int xn_toast_formaterror = 2131296537;

        public static final int xn_toast_getpicturefailed = 2131296538;

        public static final int xn_toast_getservicefail = 2131296539;

        public static final int xn_toast_imagetoobig = 2131296540;

        public static final int xn_toast_nointernet = 2131296541;

        public static final int xn_toast_paramserror = 2131296542;

        public static final int xn_toast_restoreauthority = 2131296543;

        public static final int xn_toast_sendfail = 2131296544;

        public static final int xn_toast_storecamauthority = 2131296545;

        public static final int xn_toast_submit = 2131296546;

        public static final int xn_toast_videoauthority = 2131296547;

        public static final int xn_tooshort = 2131296548;

        public static final int xn_transferui_tip1 = 2131296549;

        public static final int xn_transferui_tip2 = 2131296550;

        public static final int xn_transferui_tip3 = 2131296551;

        public static final int xn_transferui_tip4 = 2131296552;

        public static final int xn_transferui_tip5 = 2131296553;

        public static final int xn_transferui_tip6 = 2131296554;

        public static final int xn_transferui_tip7 = 2131296555;

        public static final int xn_tt_cameratip_cancel = 2131296556;

        public static final int xn_tt_cameratip_creatfilefailed = 2131296557;

        public static final int xn_tt_cameratip_getfilefailed = 2131296558;

        public static final int xn_tt_cameratip_nofindapplication = 2131296559;

        public static final int xn_tt_clearcache_success = 2131296560;

        public static final int xn_tt_leavemsg_failed = 2131296561;

        /**
         * Because the ids are consecutive, xn_tt_leavemsgtip_1 at 2131296562 and
         * xn_tt_leavemsgtip_2 at 2131296563 sit between xn_tt_leavemsg_failed (2131296561) and
         * xn_tt_leavemsgtip_content (2131296564), all following the string order of their names.
         */
        public static final int xn_tt_leavemsgtip_1 = 2131296562;

        public static final int xn_tt_leavemsgtip_2 = 2131296563;

        public static final int xn_tt_leavemsgtip_content = 2131296564;

        public static final int xn_tt_leavemsgtip_email = 2131296565;

        public static final int xn_tt_leavemsgtip_failed = 2131296566;

        public static final int xn_tt_leavemsgtip_name = 2131296567;

        public static final int xn_tt_leavemsgtip_nikname = 2131296568;

        public static final int xn_tt_leavemsgtip_phone = 2131296569;

        public static final int xn_tt_leavemsgtip_phoneormail = 2131296570;

        public static final int xn_tt_leavemsgtip_righttext = 2131296571;

        public static final int xn_tt_leavemsgtip_success = 2131296572;

        public static final int xn_tt_leavemsgtip_trueemail = 2131296573;

        public static final int xn_tt_leavemsgtip_truephone = 2131296574;

        public static final int xn_tt_openspecifiedactivity_fail = 2131296575;

        public static final int xn_tt_savepicture_success = 2131296576;

        public static final int xn_tt_sdcardtip_nowriteright = 2131296577;

        public static final int xn_tt_userid_is_illegal = 2131296578;

        public static final int xn_tt_username_is_illegal = 2131296579;

        public static final int xn_tt_voicetip_stopfailed = 2131296580;

        public static final int xn_tt_voicetip_tooshort = 2131296581;

        public static final int xn_val_done = 2131296582;

        public static final int xn_val_going = 2131296583;

        public static final int xn_val_no = 2131296584;

        public static final int xn_valuation = 2131296585;

        public static final int xn_valuation_submit = 2131296586;

        public static final int xn_valuation_suggestion_hint = 2131296587;

        /**
         * The last and highest string id, 2131296588, exactly 160 above the first, which matches
         * 161 entries with no gaps.
         */
        public static final int xn_valuationtip_hasposted = 2131296588;
    }

    /**
     * Seven entries from 2131034122 to 2131034138, not consecutive: blacklist_anim stands alone at
     * 2131034122, while scale_in and scale_out sit side by side at 2131034136 and 2131034137.
     * These values are unrelated to Style.Anim_alpha and Style.Anim_scale despite the similar
     * names.
     */
    public static final class Anim {

        public static final int blacklist_anim = 2131034122;

        public static final int my_alpha_action_in = 2131034132;

        public static final int my_alpha_action_out = 2131034133;

        public static final int progress_smallround = 2131034135;

        public static final int scale_in = 2131034136;

        public static final int scale_out = 2131034137;

        /**
         * The highest value in this group; as with every int field in the file it is copied into
         * callers at compile time, so editing it requires rebuilding every class that refers to
         * it.
         */
        public static final int sdk_loading_animation = 2131034138;
    }
}
