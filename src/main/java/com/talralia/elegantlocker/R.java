package com.talralia.elegantlocker;

public final class R {

    public static final class anim {
        public static final int back_cloud_animation_enter = 2130968576;
        public static final int back_cloud_animation_exit = 2130968577;
        public static final int boat_left = 2130968578;
        public static final int fade_in = 2130968579;
        public static final int fade_out = 2130968580;
        public static final int front_cloud_animation_enter = 2130968581;
        public static final int front_cloud_animation_exit = 2130968582;
        public static final int gesture_hand_anim = 2130968583;
        public static final int push_down_in = 2130968584;
        public static final int push_down_out = 2130968585;
        public static final int push_left_in = 2130968586;
        public static final int push_left_out = 2130968587;
        public static final int push_right_in = 2130968588;
        public static final int push_up_in = 2130968589;
        public static final int push_up_out = 2130968590;
        public static final int slidein = 2130968591;
        public static final int slideout = 2130968592;

        public anim() {
        }
    }

    public static final class array {
        public static final int array_days = 2131361793;
        public static final int array_months = 2131361794;
        public static final int array_months_small = 2131361795;
        public static final int jazzy_effects = 2131361792;
        public static final int settings_extra_entries = 2131361798;
        public static final int settings_extra_values = 2131361799;
        public static final int settings_global_clock_type_entries = 2131361796;
        public static final int settings_global_clock_type_values = 2131361797;

        public array() {
        }
    }

    public static final class attr {
        public static final int behindOffset = 2130771975;
        public static final int behindScrollScale = 2130771977;
        public static final int behindWidth = 2130771976;
        public static final int fadeDegree = 2130771983;
        public static final int fadeEnabled = 2130771982;
        public static final int fadeEnabledJazzy = 2130771969;
        public static final int mode = 2130771972;
        public static final int outlineColor = 2130771971;
        public static final int outlineEnabled = 2130771970;
        public static final int selectorDrawable = 2130771985;
        public static final int selectorEnabled = 2130771984;
        public static final int shadowDrawable = 2130771980;
        public static final int shadowWidth = 2130771981;
        public static final int style = 2130771968;
        public static final int touchModeAbove = 2130771978;
        public static final int touchModeBehind = 2130771979;
        public static final int viewAbove = 2130771973;
        public static final int viewBehind = 2130771974;

        public attr() {
        }
    }

    public static final class color {
        public static final int background = 2131230721;
        public static final int holo_blue = 2131230720;

        public color() {
        }
    }

    public static final class dimen {
        public static final int padding_large = 2131492866;
        public static final int padding_medium = 2131492865;
        public static final int padding_menu = 2131492867;
        public static final int padding_small = 2131492864;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int badge_locked = 2130837506;
        public static final int badge_selected = 2130837507;
        public static final int beach_item_bg = 2130837508;
        public static final int bg1 = 2130837515;
        public static final int bg2 = 2130837516;
        public static final int boarding_item_bg = 2130837522;
        public static final int btn_green = 2130837526;
        public static final int button_selector_left = 2130837527;
        public static final int button_selector_right = 2130837528;
        public static final int buttonleft = 2130837529;
        public static final int buttonleftselected = 2130837530;
        public static final int buttonright = 2130837531;
        public static final int buttonrightselected = 2130837532;
        public static final int classic_item_bg = 2130837535;
        public static final int concert_arrow_down = 2130837542;
        public static final int concert_icon_person = 2130837543;
        public static final int concert_item_bg = 2130837544;
        public static final int concert_message_icon = 2130837545;
        public static final int concert_message_icon_selected = 2130837546;
        public static final int concert_phone_icon = 2130837547;
        public static final int concert_phone_icon_selected = 2130837548;
        public static final int concert_separator = 2130837549;
        public static final int concert_ticket_bottom = 2130837550;
        public static final int concert_ticket_top = 2130837551;
        public static final int concertbg1 = 2130837552;
        public static final int concertbg2 = 2130837553;
        public static final int concertbg3 = 2130837554;
        public static final int concertbg4 = 2130837555;
        public static final int concertthumb1 = 2130837556;
        public static final int concertthumb2 = 2130837557;
        public static final int concertthumb3 = 2130837558;
        public static final int concertthumb4 = 2130837559;
        public static final int control_item_bg = 2130837561;
        public static final int donut = 2130837579;
        public static final int donut_cam_call = 2130837580;
        public static final int donut_cam_cam = 2130837581;
        public static final int donut_cam_msg = 2130837582;
        public static final int donut_cam_off = 2130837583;
        public static final int donut_item_bg = 2130837584;
        public static final int donut_mail_call = 2130837585;
        public static final int donut_mail_mail = 2130837586;
        public static final int donut_mail_msg = 2130837587;
        public static final int donut_mail_off = 2130837588;
        public static final int donutbg1 = 2130837589;
        public static final int donutbg2 = 2130837590;
        public static final int donutbg3 = 2130837591;
        public static final int donutbg4 = 2130837592;
        public static final int donutbgthumb1 = 2130837593;
        public static final int donutbgthumb2 = 2130837594;
        public static final int donutbgthumb3 = 2130837595;
        public static final int donutbgthumb4 = 2130837596;
        public static final int donuttop = 2130837597;
        public static final int donutunlockiconblacktransp = 2130837598;
        public static final int donutunlockiconblue = 2130837599;
        public static final int donutunlockicongreen = 2130837600;
        public static final int el_button = 2130837601;
        public static final int gesture_hand_green = 2130837602;
        public static final int gesture_hand_red = 2130837603;
        public static final int gesture_mobile = 2130837604;
        public static final int green_item_bg = 2130837605;
        public static final int ic_action_search = 2130837608;
        public static final int ic_launcher = 2130837609;
        public static final int icon_check = 2130837611;
        public static final int icon_sl = 2130837613;
        public static final int icon_st = 2130837614;
        public static final int lsc_item_bg = 2130837620;
        public static final int lsc_promo_bg = 2130837621;
        public static final int lsc_promo_image = 2130837622;
        public static final int mbthumb1 = 2130837637;
        public static final int mbthumb2 = 2130837638;
        public static final int minimalblack_item_bg = 2130837642;
        public static final int panel_item_bg = 2130837643;
        public static final int roundback = 2130837660;
        public static final int settings_bg = 2130837662;
        public static final int sketchy_item_bg = 2130837663;
        public static final int sketchybatteryicon = 2130837664;
        public static final int sketchybg1 = 2130837665;
        public static final int sketchycallicon = 2130837666;
        public static final int sketchynote = 2130837667;
        public static final int sketchysmsicon = 2130837668;
        public static final int surreal_item_bg = 2130837678;
        public static final int sweet_item_bg = 2130837687;
        public static final int thumb_beach_big = 2130837705;
        public static final int thumb_boarding_big = 2130837706;
        public static final int thumb_classic_big = 2130837707;
        public static final int thumb_concert_big = 2130837708;
        public static final int thumb_control_big = 2130837709;
        public static final int thumb_donut_big = 2130837710;
        public static final int thumb_green_big = 2130837711;
        public static final int thumb_minimal_big = 2130837712;
        public static final int thumb_panel_big = 2130837713;
        public static final int thumb_sketchy_big = 2130837714;
        public static final int thumb_surreal_big = 2130837715;
        public static final int thumb_sweet_big = 2130837716;
        public static final int thumb_wind_big = 2130837717;
        public static final int thumb_winter_big = 2130837718;
        public static final int transparent = 2130837720;
        public static final int tutorial_app_name = 2130837721;
        public static final int wind_item_bg = 2130837723;
        public static final int winter_item_bg = 2130837725;

        public drawable() {
        }
    }

    public static final class id {
        public static final int accordion = 2131165195;
        public static final int bottomAbsoluteLayout = 2131165323;
        public static final int buttonActivate = 2131165208;
        public static final int buttonCancel = 2131165433;
        public static final int buttonDownload = 2131165211;
        public static final int buttonNo = 2131165207;
        public static final int buttonOK = 2131165248;
        public static final int buttonOk = 2131165432;
        public static final int buttonYes = 2131165257;
        public static final int concertRootLayout = 2131165310;
        public static final int cubein = 2131165186;
        public static final int cubeout = 2131165187;
        public static final int donutRootLayout = 2131165346;
        public static final int editTextName = 2131165431;
        public static final int fliphorizontal = 2131165189;
        public static final int flipvertical = 2131165188;
        public static final int frameLayoutBottom = 2131165324;
        public static final int frameLayoutCenter = 2131165203;
        public static final int frameLayoutTopState1 = 2131165313;
        public static final int frameLayoutTopState2 = 2131165320;
        public static final int fullscreen = 2131165200;
        public static final int imageView1 = 2131165210;
        public static final int imageViewBG = 2131165241;
        public static final int imageViewBack = 2131165217;
        public static final int imageViewBatteryIcon = 2131165405;
        public static final int imageViewCheck = 2131165259;
        public static final int imageViewConcertTicketBottom = 2131165325;
        public static final int imageViewConcertTicketTop = 2131165314;
        public static final int imageViewDonut = 2131165350;
        public static final int imageViewDonutIcon = 2131165355;
        public static final int imageViewDonutTop = 2131165348;
        public static final int imageViewHand = 2131165205;
        public static final int imageViewIcon = 2131165238;
        public static final int imageViewIconAd = 2131165403;
        public static final int imageViewIconCall = 2131165291;
        public static final int imageViewIconMessage = 2131165294;
        public static final int imageViewIconPhone = 2131165322;
        public static final int imageViewIconSms = 2131165400;
        public static final int imageViewLabelCall = 2131165352;
        public static final int imageViewLabelCam = 2131165354;
        public static final int imageViewLabelMessage = 2131165353;
        public static final int imageViewLabelOff = 2131165351;
        public static final int imageViewLogo = 2131165209;
        public static final int imageViewMobile = 2131165204;
        public static final int imageViewNote = 2131165396;
        public static final int imageViewThumb = 2131165222;
        public static final int jazzyPager = 2131165356;
        public static final int jazzy_key = 2131165196;
        public static final int jazzy_pager = 2131165230;
        public static final int left = 2131165197;
        public static final int linearLayoutAd = 2131165402;
        public static final int linearLayoutBottom = 2131165326;
        public static final int linearLayoutBottomBuy = 2131165255;
        public static final int linearLayoutButtons = 2131165256;
        public static final int linearLayoutDateAndBattery = 2131165242;
        public static final int linearLayoutSMS = 2131165399;
        public static final int linearLayoutTopBar = 2131165247;
        public static final int linearLayoutTopState1 = 2131165315;
        public static final int linearLayoutTopState2 = 2131165321;
        public static final int listViewApps = 2131165237;
        public static final int listViewThumbs = 2131165254;
        public static final int margin = 2131165199;
        public static final int menu_accordian = 2131165449;
        public static final int menu_cube_in = 2131165440;
        public static final int menu_cube_out = 2131165441;
        public static final int menu_flip_horizontal = 2131165443;
        public static final int menu_flip_vertical = 2131165442;
        public static final int menu_rotate_down = 2131165448;
        public static final int menu_rotate_up = 2131165447;
        public static final int menu_settings = 2131165437;
        public static final int menu_stack = 2131165444;
        public static final int menu_standard = 2131165438;
        public static final int menu_tablet = 2131165439;
        public static final int menu_zoom_in = 2131165445;
        public static final int menu_zoom_out = 2131165446;
        public static final int relativeLayoutDonut = 2131165349;
        public static final int right = 2131165198;
        public static final int root = 2131165240;
        public static final int rotatedown = 2131165194;
        public static final int rotateup = 2131165193;
        public static final int selected_view = 2131165201;
        public static final int sketchFrameEmpty = 2131165408;
        public static final int sketchFrameNote = 2131165395;
        public static final int sketchRootLayout = 2131165394;
        public static final int slidingmenumain = 2131165434;
        public static final int stack = 2131165190;
        public static final int standard = 2131165184;
        public static final int tablet = 2131165185;
        public static final int textView1 = 2131165202;
        public static final int textViewActionIndicator = 2131165347;
        public static final int textViewAppName = 2131165239;
        public static final int textViewBatteryLabel = 2131165328;
        public static final int textViewBatteryLevel = 2131165329;
        public static final int textViewBottom = 2131165206;
        public static final int textViewCalls = 2131165317;
        public static final int textViewDate = 2131165245;
        public static final int textViewDateTimeLabel = 2131165327;
        public static final int textViewEvents = 2131165246;
        public static final int textViewFlipLabel = 2131165316;
        public static final int textViewMails = 2131165319;
        public static final int textViewMessages = 2131165318;
        public static final int textViewMissedEvent = 2131165345;
        public static final int textViewName = 2131165258;
        public static final int textViewSketchyAd = 2131165404;
        public static final int textViewSketchyBattery = 2131165406;
        public static final int textViewSketchyCallCount = 2131165398;
        public static final int textViewSketchyDate = 2131165407;
        public static final int textViewSketchySmsCount = 2131165401;
        public static final int textViewSketchyTime = 2131165397;
        public static final int textViewTime = 2131165243;
        public static final int textViewTimeMode = 2131165244;
        public static final int textViewUnlockLabel = 2131165330;
        public static final int topAbsoluteLayout = 2131165311;
        public static final int viewFlipperTop = 2131165312;
        public static final int zoomin = 2131165191;
        public static final int zoomout = 2131165192;

        public id() {
        }
    }

    public static final class layout {
        public static final int activity_gesture_unlock = 2130903040;
        public static final int activity_lsc_promo = 2130903041;
        public static final int activity_main_jazzy = 2130903043;
        public static final int appchooser_activity = 2130903046;
        public static final int appchooser_activity_list_item = 2130903047;
        public static final int base_lock_page_1 = 2130903048;
        public static final int base_lock_page_2 = 2130903049;
        public static final int base_lock_page_3 = 2130903050;
        public static final int demo_activity = 2130903051;
        public static final int layout_showcase = 2130903054;
        public static final int layout_showcase_item = 2130903055;
        public static final int lock_concert = 2130903060;
        public static final int lock_donut = 2130903062;
        public static final int lock_horizontal_base = 2130903063;
        public static final int lock_panel_images = 2130903066;
        public static final int lock_sketchy = 2130903067;
        public static final int options_dialog_boarding = 2130903073;
        public static final int roundback = 2130903074;
        public static final int slidingmenumain = 2130903075;
        public static final int transparent_page = 2130903076;

        public layout() {
        }
    }

    public static final class menu {
        public static final int activity_lock = 2131623936;
        public static final int activity_main = 2131623937;

        public menu() {
        }
    }

    public static final class raw {
        public static final int unlock = 2131099648;

        public raw() {
        }
    }

    public static final class string {
        public static final int app_chooser_title = 2131296503;
        public static final int app_name = 2131296256;
        public static final int boarding_options_title = 2131296371;
        public static final int boarding_passenger_name = 2131296372;
        public static final int button_buy = 2131296302;
        public static final int category_cool = 2131296310;
        public static final int category_fantasy = 2131296312;
        public static final int category_minimal = 2131296309;
        public static final int category_nature = 2131296311;
        public static final int concert_battery = 2131296386;
        public static final int concert_calls = 2131296383;
        public static final int concert_datetime = 2131296387;
        public static final int concert_mails = 2131296385;
        public static final int concert_messages = 2131296384;
        public static final int concert_touch = 2131296382;
        public static final int concert_unlock = 2131296388;
        public static final int control_call = 2131296374;
        public static final int control_day_fri = 2131296380;
        public static final int control_day_mon = 2131296376;
        public static final int control_day_sat = 2131296381;
        public static final int control_day_sun = 2131296375;
        public static final int control_day_thu = 2131296379;
        public static final int control_day_tue = 2131296377;
        public static final int control_day_wed = 2131296378;
        public static final int control_sms = 2131296373;
        public static final int demo_button_label = 2131296308;
        public static final int dialog_button_no = 2131296404;
        public static final int dialog_button_ok = 2131296403;
        public static final int dialog_content = 2131296402;
        public static final int dialog_title = 2131296401;
        public static final int dialog_title_chart = 2131296400;
        public static final int donut_action_call = 2131296358;
        public static final int donut_action_call_back = 2131296359;
        public static final int donut_action_cam = 2131296363;
        public static final int donut_action_mail = 2131296362;
        public static final int donut_action_sms = 2131296360;
        public static final int donut_action_sms_back = 2131296361;
        public static final int extra_1 = 2131296513;
        public static final int extra_2 = 2131296514;
        public static final int extra_3 = 2131296515;
        public static final int gesture_unlock_dialog_content = 2131296289;
        public static final int gesture_unlock_dialog_title = 2131296288;
        public static final int gesture_unlock_screen_activate = 2131296297;
        public static final int gesture_unlock_screen_content_top = 2131296290;
        public static final int gesture_unlock_screen_donow = 2131296291;
        public static final int gesture_unlock_screen_nothanks = 2131296298;
        public static final int gesture_unlock_screen_youdid = 2131296292;
        public static final int gesture_unlock_screen_youdid2 = 2131296293;
        public static final int gesture_unlock_screen_youdid3 = 2131296294;
        public static final int gesture_unlock_screen_youdid4 = 2131296295;
        public static final int gesture_unlock_screen_youdid5 = 2131296296;
        public static final int iap_allthemes_dialog = 2131296506;
        public static final int iap_allthemes_title = 2131296505;
        public static final int iap_button_no = 2131296507;
        public static final int iap_button_yes = 2131296508;
        public static final int leftArrow = 2131296306;
        public static final int lsc_button_download = 2131296510;
        public static final int lsc_button_thanks = 2131296511;
        public static final int lsc_item_text = 2131296512;
        public static final int lsc_promo = 2131296509;
        public static final int mb_missed_call = 2131296348;
        public static final int mb_missed_call_plural = 2131296351;
        public static final int mb_notifications = 2131296347;
        public static final int mb_unread_mail = 2131296350;
        public static final int mb_unread_mail_plural = 2131296353;
        public static final int mb_unread_sms = 2131296349;
        public static final int mb_unread_sms_plural = 2131296352;
        public static final int menu_activate = 2131296499;
        public static final int menu_deactivate = 2131296500;
        public static final int menu_settings = 2131296257;
        public static final int menu_test = 2131296498;
        public static final int menu_themes = 2131296501;
        public static final int notification_content = 2131296259;
        public static final int notification_title = 2131296258;
        public static final int quote_001 = 2131296405;
        public static final int quote_0010 = 2131296414;
        public static final int quote_0011 = 2131296415;
        public static final int quote_0012 = 2131296416;
        public static final int quote_0013 = 2131296417;
        public static final int quote_0014 = 2131296418;
        public static final int quote_0015 = 2131296419;
        public static final int quote_0016 = 2131296420;
        public static final int quote_0017 = 2131296421;
        public static final int quote_0018 = 2131296422;
        public static final int quote_0019 = 2131296423;
        public static final int quote_002 = 2131296406;
        public static final int quote_0020 = 2131296424;
        public static final int quote_0021 = 2131296425;
        public static final int quote_0022 = 2131296426;
        public static final int quote_0023 = 2131296427;
        public static final int quote_0024 = 2131296428;
        public static final int quote_0025 = 2131296429;
        public static final int quote_0026 = 2131296430;
        public static final int quote_0027 = 2131296431;
        public static final int quote_0028 = 2131296432;
        public static final int quote_0029 = 2131296433;
        public static final int quote_003 = 2131296407;
        public static final int quote_0030 = 2131296434;
        public static final int quote_0031 = 2131296435;
        public static final int quote_0032 = 2131296436;
        public static final int quote_0033 = 2131296437;
        public static final int quote_0034 = 2131296438;
        public static final int quote_0035 = 2131296439;
        public static final int quote_0036 = 2131296440;
        public static final int quote_0037 = 2131296441;
        public static final int quote_0038 = 2131296442;
        public static final int quote_0039 = 2131296443;
        public static final int quote_004 = 2131296408;
        public static final int quote_0040 = 2131296444;
        public static final int quote_0041 = 2131296445;
        public static final int quote_0042 = 2131296446;
        public static final int quote_0043 = 2131296447;
        public static final int quote_0044 = 2131296448;
        public static final int quote_0045 = 2131296449;
        public static final int quote_0046 = 2131296450;
        public static final int quote_0047 = 2131296451;
        public static final int quote_0048 = 2131296452;
        public static final int quote_0049 = 2131296453;
        public static final int quote_005 = 2131296409;
        public static final int quote_0050 = 2131296454;
        public static final int quote_0051 = 2131296455;
        public static final int quote_0052 = 2131296456;
        public static final int quote_0053 = 2131296457;
        public static final int quote_0054 = 2131296458;
        public static final int quote_0055 = 2131296459;
        public static final int quote_0056 = 2131296460;
        public static final int quote_0057 = 2131296461;
        public static final int quote_0058 = 2131296462;
        public static final int quote_0059 = 2131296463;
        public static final int quote_006 = 2131296410;
        public static final int quote_0060 = 2131296464;
        public static final int quote_0061 = 2131296465;
        public static final int quote_0062 = 2131296466;
        public static final int quote_0063 = 2131296467;
        public static final int quote_0064 = 2131296468;
        public static final int quote_0065 = 2131296469;
        public static final int quote_0066 = 2131296470;
        public static final int quote_0067 = 2131296471;
        public static final int quote_0068 = 2131296472;
        public static final int quote_0069 = 2131296473;
        public static final int quote_007 = 2131296411;
        public static final int quote_0070 = 2131296474;
        public static final int quote_0071 = 2131296475;
        public static final int quote_0072 = 2131296476;
        public static final int quote_0073 = 2131296477;
        public static final int quote_0074 = 2131296478;
        public static final int quote_0075 = 2131296479;
        public static final int quote_0076 = 2131296480;
        public static final int quote_0077 = 2131296481;
        public static final int quote_0078 = 2131296482;
        public static final int quote_0079 = 2131296483;
        public static final int quote_008 = 2131296412;
        public static final int quote_0080 = 2131296484;
        public static final int quote_0081 = 2131296485;
        public static final int quote_0082 = 2131296486;
        public static final int quote_0083 = 2131296487;
        public static final int quote_0084 = 2131296488;
        public static final int quote_0085 = 2131296489;
        public static final int quote_0086 = 2131296490;
        public static final int quote_0087 = 2131296491;
        public static final int quote_0088 = 2131296492;
        public static final int quote_0089 = 2131296493;
        public static final int quote_009 = 2131296413;
        public static final int quote_0090 = 2131296494;
        public static final int quote_0091 = 2131296495;
        public static final int quote_0092 = 2131296496;
        public static final int quote_0093 = 2131296497;
        public static final int rate_message = 2131296274;
        public static final int rate_no = 2131296276;
        public static final int rate_ok = 2131296275;
        public static final int rate_title = 2131296273;
        public static final int rightArrow = 2131296307;
        public static final int settings_beach_category = 2131296398;
        public static final int settings_beach_filter = 2131296399;
        public static final int settings_bg1_name = 2131296367;
        public static final int settings_bg2_name = 2131296368;
        public static final int settings_bg3_name = 2131296369;
        public static final int settings_bg4_name = 2131296370;
        public static final int settings_concert_bg = 2131296390;
        public static final int settings_concert_category = 2131296389;
        public static final int settings_concertbg1_name = 2131296391;
        public static final int settings_concertbg2_name = 2131296392;
        public static final int settings_concertbg3_name = 2131296393;
        public static final int settings_concertbg4_name = 2131296394;
        public static final int settings_donut_bg = 2131296365;
        public static final int settings_donut_category = 2131296364;
        public static final int settings_donut_extra = 2131296366;
        public static final int settings_extra = 2131296346;
        public static final int settings_global_block_home_button = 2131296283;
        public static final int settings_global_block_home_button_dialog = 2131296284;
        public static final int settings_global_buy_category = 2131296299;
        public static final int settings_global_buy_summary = 2131296301;
        public static final int settings_global_buy_title = 2131296300;
        public static final int settings_global_category_title = 2131296277;
        public static final int settings_global_clock_type = 2131296278;
        public static final int settings_global_clock_type_dialog = 2131296279;
        public static final int settings_global_enable_lock = 2131296282;
        public static final int settings_global_gesture_unlock = 2131296287;
        public static final int settings_global_show_notification_icon = 2131296285;
        public static final int settings_global_show_notification_icon_dialog = 2131296286;
        public static final int settings_global_sound_option = 2131296280;
        public static final int settings_global_status_bar = 2131296281;
        public static final int settings_mb_category = 2131296354;
        public static final int settings_mb_mode = 2131296355;
        public static final int settings_mb_mode1 = 2131296356;
        public static final int settings_mb_mode2 = 2131296357;
        public static final int settings_surreal_category = 2131296395;
        public static final int settings_sweet_category = 2131296396;
        public static final int settings_sweet_talk = 2131296397;
        public static final int shortcut_fail = 2131296504;
        public static final int shortcut_fail_camera = 2131296268;
        public static final int shortcut_fail_mail = 2131296272;
        public static final int shortcut_fail_message = 2131296270;
        public static final int shortcut_fail_music = 2131296271;
        public static final int shortcut_fail_phone = 2131296269;
        public static final int showcase_bg = 2131296305;
        public static final int showcase_cancel = 2131296304;
        public static final int showcase_select = 2131296303;
        public static final int splash_slide = 2131296502;
        public static final int status_downloading = 2131296263;
        public static final int status_no_network = 2131296260;
        public static final int status_not_available = 2131296261;
        public static final int status_retrying = 2131296262;
        public static final int text_cancel = 2131296267;
        public static final int text_ok = 2131296266;
        public static final int theme_action_call = 2131296340;
        public static final int theme_action_choose = 2131296343;
        public static final int theme_action_mail = 2131296342;
        public static final int theme_action_message = 2131296341;
        public static final int theme_battery = 2131296344;
        public static final int theme_beach = 2131296322;
        public static final int theme_boarding = 2131296318;
        public static final int theme_camera = 2131296345;
        public static final int theme_classic = 2131296324;
        public static final int theme_concert = 2131296323;
        public static final int theme_control = 2131296320;
        public static final int theme_donut = 2131296314;
        public static final int theme_green = 2131296327;
        public static final int theme_minimal_black = 2131296317;
        public static final int theme_missed_call = 2131296328;
        public static final int theme_missed_call_lower = 2131296330;
        public static final int theme_missed_call_plural = 2131296329;
        public static final int theme_missed_call_plural_lower = 2131296331;
        public static final int theme_none = 2131296313;
        public static final int theme_panel = 2131296316;
        public static final int theme_sketchy = 2131296315;
        public static final int theme_surreal = 2131296319;
        public static final int theme_sweet = 2131296321;
        public static final int theme_unread_mail = 2131296336;
        public static final int theme_unread_mail_lower = 2131296338;
        public static final int theme_unread_mail_plural = 2131296337;
        public static final int theme_unread_mail_plural_lower = 2131296339;
        public static final int theme_unread_message = 2131296332;
        public static final int theme_unread_message_lower = 2131296334;
        public static final int theme_unread_message_plural = 2131296333;
        public static final int theme_unread_message_plural_lower = 2131296335;
        public static final int theme_wind = 2131296325;
        public static final int theme_winter = 2131296326;
        public static final int thumb_downloading = 2131296264;
        public static final int thumb_not_available = 2131296265;

        public string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
        public static final int ButtonGreen = 2131427343;
        public static final int LockFullScreen = 2131427333;
        public static final int LockScreenWallpaper = 2131427334;
        public static final int LockStyleWidgetLocker = 2131427338;
        public static final int OneMore = 2131427340;
        public static final int PrefsTheme = 2131427342;
        public static final int SystemTheme = 2131427332;
        public static final int Theme_Lock = 2131427331;
        public static final int Theme_Transparent = 2131427339;
        public static final int ThemeWithCorners = 2131427330;
        public static final int el_button = 2131427341;
        public static final int lockStyle = 2131427335;
        public static final int lockStyleLauncher8 = 2131427337;
        public static final int lockStyleStatus = 2131427336;

        public style() {
        }
    }

    public static final class styleable {
        public static final int JazzyViewPager_fadeEnabledJazzy = 1;
        public static final int JazzyViewPager_outlineColor = 3;
        public static final int JazzyViewPager_outlineEnabled = 2;
        public static final int JazzyViewPager_style = 0;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] JazzyViewPager = {R.attr.style, R.attr.fadeEnabledJazzy, R.attr.outlineEnabled, R.attr.outlineColor};
        public static final int[] SlidingMenu = {R.attr.mode, R.attr.viewAbove, R.attr.viewBehind, R.attr.behindOffset, R.attr.behindWidth, R.attr.behindScrollScale, R.attr.touchModeAbove, R.attr.touchModeBehind, R.attr.shadowDrawable, R.attr.shadowWidth, R.attr.fadeEnabled, R.attr.fadeDegree, R.attr.selectorEnabled, R.attr.selectorDrawable};

        public styleable() {
        }
    }

    public static final class xml {
        public static final int preference_settings_base = 2131034112;
        public static final int preference_settings_beach = 2131034113;
        public static final int preference_settings_buyfull = 2131034114;
        public static final int preference_settings_concert = 2131034115;
        public static final int preference_settings_donut = 2131034116;
        public static final int preference_settings_minimal = 2131034117;
        public static final int preference_settings_surreal = 2131034118;
        public static final int preference_settings_sweet = 2131034119;

        public xml() {
        }
    }

    public R() {
    }
}
