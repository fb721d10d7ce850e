/*
 * Supplies 387 named int constants and nothing else: no methods, no state. The values rise by
 * exactly one per line, from 0x7f070000 at ALT to 0x7f070182 at wrap_content. The names are
 * ordered by raw character code, so each value equals 0x7f070000 plus the name's zero-based
 * position. Each is a compile-time constant, so Java copies its value into any class that reads it
 * when that class is compiled; a changed value only reaches such a class once it is recompiled.
 */
package com.torvovio.wifianalyzer;

/**
 * Being final stops subclassing. The implicit public constructor still allows new ViewIds(), but
 * the object would carry no data, since every member is static.
 */
public final class ViewIds {

    /**
     * ALT through SYM hold offsets 0 to 5 and come before every lowercase name because uppercase
     * letters have lower character codes. ALT is the base, so any constant minus ALT gives its
     * position; for example, SYM minus ALT is 5.
     */
    public static final int ALT = 0x7f070000;
    public static final int CTRL = 0x7f070001;
    public static final int FUNCTION = 0x7f070002;
    public static final int META = 0x7f070003;
    public static final int SHIFT = 0x7f070004;
    public static final int SYM = 0x7f070005;
    /**
     * The action-prefixed run spans 0x7f070006 to 0x7f070018, nineteen values. action0 sorts
     * before action_bar because '0' has a lower code than '_'. actions comes last because 's' is
     * above '_'.
     */
    public static final int action0 = 0x7f070006;
    public static final int action_bar = 0x7f070007;
    public static final int action_bar_activity_content = 0x7f070008;
    public static final int action_bar_container = 0x7f070009;
    public static final int action_bar_root = 0x7f07000a;
    public static final int action_bar_spinner = 0x7f07000b;
    public static final int action_bar_subtitle = 0x7f07000c;
    public static final int action_bar_title = 0x7f07000d;
    public static final int action_container = 0x7f07000e;
    public static final int action_context_bar = 0x7f07000f;
    public static final int action_divider = 0x7f070010;
    public static final int action_image = 0x7f070011;
    public static final int action_menu_divider = 0x7f070012;
    public static final int action_menu_presenter = 0x7f070013;
    public static final int action_mode_bar = 0x7f070014;
    public static final int action_mode_bar_stub = 0x7f070015;
    public static final int action_mode_close_button = 0x7f070016;
    public static final int action_text = 0x7f070017;
    public static final int actions = 0x7f070018;
    public static final int activity_chooser_view_content = 0x7f070019;
    public static final int add = 0x7f07001a;
    public static final int adjust_height = 0x7f07001b;
    public static final int adjust_width = 0x7f07001c;
    /**
     * Mixed-case names are placed by their first differing character. Here 'adv' follows 'adj' of
     * adjust_width, giving offset 29, or 0x1d.
     */
    public static final int adviewLinearLayout = 0x7f07001d;
    public static final int alertTitle = 0x7f07001e;
    public static final int all = 0x7f07001f;
    public static final int always = 0x7f070020;
    public static final int async = 0x7f070021;
    public static final int auto = 0x7f070022;
    public static final int beginning = 0x7f070023;
    /**
     * best_channel_layout lies at offset 36 (0x24) between beginning and blocking, because 'bes'
     * follows 'beg' and precedes 'bl'.
     */
    public static final int best_channel_layout = 0x7f070024;
    public static final int blocking = 0x7f070025;
    public static final int bottom = 0x7f070026;
    /**
     * The five browser_actions names take 0x7f070027 to 0x7f07002b in one unbroken run, because
     * the shared prefix keeps them together under character-code order.
     */
    public static final int browser_actions_header_text = 0x7f070027;
    public static final int browser_actions_menu_item_icon = 0x7f070028;
    public static final int browser_actions_menu_item_text = 0x7f070029;
    public static final int browser_actions_menu_items = 0x7f07002a;
    public static final int browser_actions_menu_view = 0x7f07002b;
    /**
     * Eleven btn-prefixed constants occupy 0x7f07002c to 0x7f070036. btnSelectNetworksChannelsTab
     * precedes btnSelectNetworksNetworksTab because 'C' sorts before 'N'. Every integer in this
     * span already belongs to one constant, so reusing any of them would make two names equal.
     */
    public static final int btnAnalyze = 0x7f07002c;
    public static final int btnConnectedDevicesPing = 0x7f07002d;
    public static final int btnConnectedDevicesRename = 0x7f07002e;
    public static final int btnConnectedServicePing = 0x7f07002f;
    public static final int btnGrantPermission = 0x7f070030;
    public static final int btnListConnectedDevices = 0x7f070031;
    public static final int btnListNetworks = 0x7f070032;
    public static final int btnSelectNetworksChannelsTab = 0x7f070033;
    public static final int btnSelectNetworksNetworksTab = 0x7f070034;
    public static final int btnUpdateInternetServices = 0x7f070035;
    public static final int btnValidate = 0x7f070036;
    /**
     * buttonPanel at 0x37 follows btnValidate at 0x36 because 't' is below 'u' in the second
     * letter.
     */
    public static final int buttonPanel = 0x7f070037;
    public static final int cancel_action = 0x7f070038;
    public static final int center = 0x7f070039;
    public static final int center_horizontal = 0x7f07003a;
    public static final int center_vertical = 0x7f07003b;
    /**
     * checkbox at 0x3c precedes the two longer checkbox names because a name that is a prefix of
     * another sorts first. The chk names then follow, since 'chk' comes after 'che'.
     */
    public static final int checkbox = 0x7f07003c;
    public static final int checkboxDialogSelectNetworksBSSID = 0x7f07003d;
    public static final int checkboxIncludeNetworkAndBroadcast = 0x7f07003e;
    /**
     * Ten chk names run 0x7f07003f to 0x7f070048, with chkBestChannel, chkNetworkChannels and
     * chkNetworks subgroups in that order. chkNetworkChannelsShowOnlyOverlapping (0x45) and
     * chkNetworksShowLegend (0x46) sit side by side because 'C' precedes 's'.
     */
    public static final int chkBestChannelIgnoreExandedNetwork = 0x7f07003f;
    public static final int chkBestChannelUseClassicNonOverlappingChannels = 0x7f070040;
    public static final int chkNetworkChannelsDisableBounded = 0x7f070041;
    public static final int chkNetworkChannelsShow5GHz = 0x7f070042;
    public static final int chkNetworkChannelsShowLegend = 0x7f070043;
    public static final int chkNetworkChannelsShowOnlyMyNetwork = 0x7f070044;
    public static final int chkNetworkChannelsShowOnlyOverlapping = 0x7f070045;
    public static final int chkNetworksShowLegend = 0x7f070046;
    public static final int chkNetworksShowOnlyMyNetwork = 0x7f070047;
    public static final int chkNetworksShowOnlyOverlapping = 0x7f070048;
    public static final int chronometer = 0x7f070049;
    public static final int clip_horizontal = 0x7f07004a;
    public static final int clip_vertical = 0x7f07004b;
    public static final int collapseActionView = 0x7f07004c;
    public static final int content = 0x7f07004d;
    public static final int contentPanel = 0x7f07004e;
    public static final int custom = 0x7f07004f;
    public static final int customPanel = 0x7f070050;
    public static final int dark = 0x7f070051;
    public static final int dashboard_details_layout = 0x7f070052;
    public static final int decor_content_parent = 0x7f070053;
    public static final int default_activity_button = 0x7f070054;
    public static final int dialog_message = 0x7f070055;
    public static final int disableHome = 0x7f070056;
    public static final int drawer_layout = 0x7f070057;
    /**
     * Twelve editText constants span 0x58 to 0x63, offsets 88 to 99. The NetIP and NetMask names
     * carry digits 1 to 4, and their values rise with those digits: NetIP1 is 0x7f070059 and
     * NetIP4 is 0x7f07005c. EndIP precedes them because 'E' is below 'N'.
     */
    public static final int editTextCustomNetworkRangeEndIP = 0x7f070058;
    public static final int editTextCustomNetworkRangeNetIP1 = 0x7f070059;
    public static final int editTextCustomNetworkRangeNetIP2 = 0x7f07005a;
    public static final int editTextCustomNetworkRangeNetIP3 = 0x7f07005b;
    public static final int editTextCustomNetworkRangeNetIP4 = 0x7f07005c;
    public static final int editTextCustomNetworkRangeNetMask1 = 0x7f07005d;
    public static final int editTextCustomNetworkRangeNetMask2 = 0x7f07005e;
    public static final int editTextCustomNetworkRangeNetMask3 = 0x7f07005f;
    public static final int editTextCustomNetworkRangeNetMask4 = 0x7f070060;
    public static final int editTextCustomNetworkRangeNumberOfIPAdresses = 0x7f070061;
    public static final int editTextCustomNetworkRangeStartIP = 0x7f070062;
    public static final int editTextDeviceCustomName = 0x7f070063;
    public static final int edit_query = 0x7f070064;
    public static final int end = 0x7f070065;
    public static final int end_padder = 0x7f070066;
    public static final int expand_activities_button = 0x7f070067;
    public static final int expanded_menu = 0x7f070068;
    public static final int fill = 0x7f070069;
    public static final int fill_horizontal = 0x7f07006a;
    public static final int fill_vertical = 0x7f07006b;
    public static final int forever = 0x7f07006c;
    /**
     * graphNetwork (0x6d) precedes graphNetworkChannels (0x6e) because a name that is a prefix of
     * another comes first.
     */
    public static final int graphNetwork = 0x7f07006d;
    public static final int graphNetworkChannels = 0x7f07006e;
    public static final int group_divider = 0x7f07006f;
    public static final int home = 0x7f070070;
    public static final int homeAsUp = 0x7f070071;
    public static final int icon = 0x7f070072;
    public static final int icon_group = 0x7f070073;
    public static final int icon_only = 0x7f070074;
    public static final int ifRoom = 0x7f070075;
    public static final int image = 0x7f070076;
    /**
     * Twenty image constants follow, from 0x7f070077 to 0x7f07008a. imageButtonDonate leads
     * because 'B' precedes 'V'. imageView1 precedes the imageViewPromo names because '1' is below
     * 'P'.
     */
    public static final int imageButtonDonate = 0x7f070077;
    public static final int imageView1 = 0x7f070078;
    public static final int imageViewPromoBtScanner = 0x7f070079;
    /**
     * The nine imageViewPromoBtnGPlay names take 0x7a to 0x82. They sit between
     * imageViewPromoBtScanner (0x79) and imageViewPromoNetworkScanner (0x83) because 'S' is below
     * 'n' in 'BtS' versus 'Btn', and 'B' precedes 'N'.
     */
    public static final int imageViewPromoBtnGPlayBtScanner = 0x7f07007a;
    public static final int imageViewPromoBtnGPlayNetworkScanner = 0x7f07007b;
    public static final int imageViewPromoBtnGPlayPingTool = 0x7f07007c;
    public static final int imageViewPromoBtnGPlaySdCardTest = 0x7f07007d;
    public static final int imageViewPromoBtnGPlaySdCardTestPro = 0x7f07007e;
    /**
     * Case matters here: the name with 'WiFi' (0x7f) precedes the one with 'Wifi' (0x80) because
     * 'F' has a lower code than 'f'.
     */
    public static final int imageViewPromoBtnGPlayWiFiNetworkAnalyzerPro = 0x7f07007f;
    public static final int imageViewPromoBtnGPlayWifiAnalyzerClassicPro = 0x7f070080;
    public static final int imageViewPromoBtnGPlayWifiSpeedTest = 0x7f070081;
    /**
     * Each Pro name directly follows its shorter twin. For example, the WifiSpeedTest name at 0x81
     * is followed by the WifiSpeedTestPro name at 0x82, because the shorter name is a prefix of
     * the longer.
     */
    public static final int imageViewPromoBtnGPlayWifiSpeedTestPro = 0x7f070082;
    public static final int imageViewPromoNetworkScanner = 0x7f070083;
    public static final int imageViewPromoPing = 0x7f070084;
    public static final int imageViewPromoSdCardTester = 0x7f070085;
    public static final int imageViewPromoSdCardTesterPro = 0x7f070086;
    public static final int imageViewPromoWiFiNetworkAnalyzerPro = 0x7f070087;
    public static final int imageViewPromoWifiAnalyzerClassicPro = 0x7f070088;
    public static final int imageViewPromoWifiSpeedTest = 0x7f070089;
    public static final int imageViewPromoWifiSpeedTestPro = 0x7f07008a;
    public static final int info = 0x7f07008b;
    public static final int internet_status_layout = 0x7f07008c;
    public static final int italic = 0x7f07008d;
    /**
     * The six item names run 0x8e to 0x93 in alphabetical order of their suffixes.
     */
    public static final int itemAbout = 0x7f07008e;
    public static final int itemChangeAdType = 0x7f07008f;
    public static final int itemDonate = 0x7f070090;
    public static final int itemHelp = 0x7f070091;
    public static final int itemReconnect = 0x7f070092;
    public static final int itemSettings = 0x7f070093;
    public static final int iwDialogNetworksSafe = 0x7f070094;
    public static final int iwInternetServiceLogo = 0x7f070095;
    public static final int iwInternetServiceStatus = 0x7f070096;
    public static final int left = 0x7f070097;
    public static final int left_drawer = 0x7f070098;
    public static final int light = 0x7f070099;
    /**
     * line1 is 0x9a and line3 is 0x9b. No value is held back for an absent line2, so a gap in the
     * name suffixes leaves no gap in the values.
     */
    public static final int line1 = 0x7f07009a;
    public static final int line3 = 0x7f07009b;
    public static final int linearLayoutAdapterDetails = 0x7f07009c;
    public static final int linearLayoutNetworkDetails = 0x7f07009d;
    public static final int linearLayoutThatDoesNotScroll = 0x7f07009e;
    public static final int listMode = 0x7f07009f;
    public static final int list_image = 0x7f0700a0;
    public static final int list_item = 0x7f0700a1;
    /**
     * The three lv names take 0xa2 to 0xa4.
     */
    public static final int lvBestChannels = 0x7f0700a2;
    public static final int lvNetworks = 0x7f0700a3;
    public static final int lvScannedServices = 0x7f0700a4;
    public static final int media_actions = 0x7f0700a5;
    public static final int message = 0x7f0700a6;
    public static final int middle = 0x7f0700a7;
    public static final int multiply = 0x7f0700a8;
    public static final int never = 0x7f0700a9;
    public static final int none = 0x7f0700aa;
    public static final int normal = 0x7f0700ab;
    public static final int notification_background = 0x7f0700ac;
    public static final int notification_main_column = 0x7f0700ad;
    public static final int notification_main_column_container = 0x7f0700ae;
    public static final int parentPanel = 0x7f0700af;
    /**
     * progressBarInternetServiceStatus (0xb0) and progressBarStatus (0xb1) precede
     * progress_circular (0xb2) because uppercase 'B' is below '_'.
     */
    public static final int progressBarInternetServiceStatus = 0x7f0700b0;
    public static final int progressBarStatus = 0x7f0700b1;
    public static final int progress_circular = 0x7f0700b2;
    public static final int progress_horizontal = 0x7f0700b3;
    public static final int progress_text = 0x7f0700b4;
    /**
     * Forty-five radio names fill 0x7f0700b5 to 0x7f0700e1. Digits compare as characters, not
     * numbers, so radio10 (0xb7) comes before radio3 (0xb8) and radio5 (0xb9). Reading the
     * suffixes as numbers would not match the value order.
     */
    public static final int radio = 0x7f0700b5;
    public static final int radio1 = 0x7f0700b6;
    public static final int radio10 = 0x7f0700b7;
    public static final int radio3 = 0x7f0700b8;
    public static final int radio5 = 0x7f0700b9;
    /**
     * radioChannelsHigh, Low and Middle take 0xba, 0xbb and 0xbc, in alphabetical order of their
     * last word.
     */
    public static final int radioChannelsHigh = 0x7f0700ba;
    public static final int radioChannelsLow = 0x7f0700bb;
    public static final int radioChannelsMiddle = 0x7f0700bc;
    public static final int radioDark = 0x7f0700bd;
    public static final int radioFrench = 0x7f0700be;
    public static final int radioGraphColorsAlternative = 0x7f0700bf;
    public static final int radioGraphColorsNormal = 0x7f0700c0;
    /**
     * The six radioGroup names run 0xc1 to 0xc6.
     */
    public static final int radioGroup5GhzChannels = 0x7f0700c1;
    public static final int radioGroupDeviceTypeSelector = 0x7f0700c2;
    public static final int radioGroupGraphColors = 0x7f0700c3;
    public static final int radioGroupLocality = 0x7f0700c4;
    public static final int radioGroupRefreshTime = 0x7f0700c5;
    public static final int radioGroupTheme = 0x7f0700c6;
    public static final int radioIndonesian = 0x7f0700c7;
    public static final int radioLight = 0x7f0700c8;
    /**
     * Fifteen radioType names run 0xc9 to 0xd7. radioTypeUseDetected is last at 0xd7 because 'U'
     * follows the 'S' of the radioTypeSmart names.
     */
    public static final int radioTypeAirConditioner = 0x7f0700c9;
    public static final int radioTypeComputer = 0x7f0700ca;
    public static final int radioTypeGateway = 0x7f0700cb;
    public static final int radioTypeIPCamera = 0x7f0700cc;
    public static final int radioTypeNas = 0x7f0700cd;
    public static final int radioTypePhone = 0x7f0700ce;
    public static final int radioTypePrinter = 0x7f0700cf;
    public static final int radioTypeSmartBulb = 0x7f0700d0;
    public static final int radioTypeSmartHomeVoiceSpeaker = 0x7f0700d1;
    public static final int radioTypeSmartPlug = 0x7f0700d2;
    public static final int radioTypeSmartThermostat = 0x7f0700d3;
    public static final int radioTypeSmartTv = 0x7f0700d4;
    public static final int radioTypeSmartVacuumCleaner = 0x7f0700d5;
    public static final int radioTypeSmartWatch = 0x7f0700d6;
    public static final int radioTypeUseDetected = 0x7f0700d7;
    /**
     * radiochinese through radiospanish, ten values from 0xd8 to 0xe1, come after every radio name
     * whose next letter is uppercase, such as radioTypeUseDetected at 0xd7, because lowercase
     * letters have higher codes.
     */
    public static final int radiochinese = 0x7f0700d8;
    public static final int radiodefault = 0x7f0700d9;
    public static final int radioenglish = 0x7f0700da;
    public static final int radioger = 0x7f0700db;
    public static final int radiohun = 0x7f0700dc;
    public static final int radioitalian = 0x7f0700dd;
    public static final int radiopolish = 0x7f0700de;
    public static final int radioportuguese = 0x7f0700df;
    public static final int radiorussian = 0x7f0700e0;
    public static final int radiospanish = 0x7f0700e1;
    /**
     * The three rb names take 0xe2 to 0xe4.
     */
    public static final int rbBestChannel = 0x7f0700e2;
    public static final int rbDialogNetworksQuality = 0x7f0700e3;
    public static final int rbMainQuality = 0x7f0700e4;
    public static final int relativeLayout = 0x7f0700e5;
    public static final int relativeLayoutActivityMain = 0x7f0700e6;
    public static final int right = 0x7f0700e7;
    public static final int right_icon = 0x7f0700e8;
    public static final int right_side = 0x7f0700e9;
    public static final int screen = 0x7f0700ea;
    public static final int scrollIndicatorDown = 0x7f0700eb;
    public static final int scrollIndicatorUp = 0x7f0700ec;
    public static final int scrollView = 0x7f0700ed;
    /**
     * The ten search_ names use 0xee to 0xf7 in one block.
     */
    public static final int search_badge = 0x7f0700ee;
    public static final int search_bar = 0x7f0700ef;
    public static final int search_button = 0x7f0700f0;
    public static final int search_close_btn = 0x7f0700f1;
    public static final int search_edit_frame = 0x7f0700f2;
    public static final int search_go_btn = 0x7f0700f3;
    public static final int search_mag_icon = 0x7f0700f4;
    public static final int search_plate = 0x7f0700f5;
    public static final int search_src_text = 0x7f0700f6;
    public static final int search_voice_btn = 0x7f0700f7;
    /**
     * The seek names with an uppercase next letter run 0xf8 to 0xfb, then seek_bar is 0xfc,
     * because '_' sorts after every uppercase letter but before lowercase ones.
     */
    public static final int seekBestChannelsSensitivy = 0x7f0700f8;
    public static final int seekNetworkChannelsSize = 0x7f0700f9;
    public static final int seekNetworkSize = 0x7f0700fa;
    public static final int seekTransparency = 0x7f0700fb;
    public static final int seek_bar = 0x7f0700fc;
    public static final int select_dialog_listview = 0x7f0700fd;
    public static final int shortcut = 0x7f0700fe;
    public static final int showCustom = 0x7f0700ff;
    public static final int showHome = 0x7f070100;
    public static final int showTitle = 0x7f070101;
    public static final int spacer = 0x7f070102;
    /**
     * speedmeterLatency (0x103) precedes speedmeterLinkSpeed (0x104) because 'a' is below 'i'.
     */
    public static final int speedmeterLatency = 0x7f070103;
    public static final int speedmeterLinkSpeed = 0x7f070104;
    public static final int split_action_bar = 0x7f070105;
    public static final int src_atop = 0x7f070106;
    public static final int src_in = 0x7f070107;
    public static final int src_over = 0x7f070108;
    public static final int standard = 0x7f070109;
    public static final int start = 0x7f07010a;
    public static final int status_bar_latest_event_content = 0x7f07010b;
    public static final int submenuarrow = 0x7f07010c;
    public static final int submit_area = 0x7f07010d;
    /**
     * tabHost_dashboard (0x10e) and tabMode (0x10f) precede the tab_ names (0x110 to 0x114)
     * because uppercase 'H' and 'M' sort below '_'.
     */
    public static final int tabHost_dashboard = 0x7f07010e;
    public static final int tabMode = 0x7f07010f;
    public static final int tab_dashboard_best_channel_recommendation = 0x7f070110;
    public static final int tab_dashboard_channels = 0x7f070111;
    public static final int tab_dashboard_graph = 0x7f070112;
    public static final int tab_dashboard_text = 0x7f070113;
    public static final int tab_internet_status = 0x7f070114;
    /**
     * The three tag_ names take 0x115 to 0x117.
     */
    public static final int tag_transition_group = 0x7f070115;
    public static final int tag_unhandled_key_event_manager = 0x7f070116;
    public static final int tag_unhandled_key_listeners = 0x7f070117;
    /**
     * text (0x118) and text2 (0x119) lead the text group. textSpacerNoButtons and
     * textSpacerNoTitle follow at 0x11a and 0x11b, ahead of textView1, because 'S' precedes 'V'.
     */
    public static final int text = 0x7f070118;
    public static final int text2 = 0x7f070119;
    public static final int textSpacerNoButtons = 0x7f07011a;
    public static final int textSpacerNoTitle = 0x7f07011b;
    /**
     * Sixty-three textView names run 0x7f07011c to 0x7f07015a, offsets 284 to 346. textView1 to
     * textView3 lead because digits sort below letters.
     */
    public static final int textView1 = 0x7f07011c;
    public static final int textView2 = 0x7f07011d;
    public static final int textView3 = 0x7f07011e;
    public static final int textViewAbout = 0x7f07011f;
    /**
     * The seven textViewAdapter names take 0x120 to 0x126, with textViewAdapterTitle last because
     * 'T' follows 'I'.
     */
    public static final int textViewAdapterIs5GHzBandSupported = 0x7f070120;
    public static final int textViewAdapterIsDeviceToApRttSupported = 0x7f070121;
    public static final int textViewAdapterIsEnhancedPowerReportingSupported = 0x7f070122;
    public static final int textViewAdapterIsP2pSupported = 0x7f070123;
    public static final int textViewAdapterIsPreferredNetworkOffloadSupported = 0x7f070124;
    public static final int textViewAdapterIsTdlsSupported = 0x7f070125;
    public static final int textViewAdapterTitle = 0x7f070126;
    public static final int textViewBackgroundAlpha = 0x7f070127;
    public static final int textViewBestChannel = 0x7f070128;
    public static final int textViewBestChannelScore = 0x7f070129;
    public static final int textViewBestChannelTitle = 0x7f07012a;
    public static final int textViewBestChannelsNote = 0x7f07012b;
    public static final int textViewBestChannelsSensitivity = 0x7f07012c;
    public static final int textViewChannelsNote = 0x7f07012d;
    /**
     * The seven textViewCustomNetworkRange names take 0x12e to 0x134. NetMask12 falls between
     * GateWay and Note because 'G' is below 'N', and 'e' is below 'o'.
     */
    public static final int textViewCustomNetworkRangeEndIP = 0x7f07012e;
    public static final int textViewCustomNetworkRangeGateWay = 0x7f07012f;
    public static final int textViewCustomNetworkRangeNetMask12 = 0x7f070130;
    public static final int textViewCustomNetworkRangeNote = 0x7f070131;
    public static final int textViewCustomNetworkRangeNumberOfIPAddresses = 0x7f070132;
    public static final int textViewCustomNetworkRangeStartIP = 0x7f070133;
    public static final int textViewCustomNetworkRangeWarningMessage = 0x7f070134;
    public static final int textViewEULA = 0x7f070135;
    public static final int textViewLogRecords = 0x7f070136;
    public static final int textViewNetworkChannelsSize = 0x7f070137;
    /**
     * textViewNetworkDetails (0x138) heads twenty names, ending at textViewNetworkDetailsVendorIP
     * (0x14b). The DHCP names stay together from 0x13f to 0x144: DHCP, DHCPDNS1, DHCPDNS2, DHCPIP,
     * DHCPLeaseDuration, DHCPNetmask.
     */
    public static final int textViewNetworkDetails = 0x7f070138;
    public static final int textViewNetworkDetailsAPDetails = 0x7f070139;
    public static final int textViewNetworkDetailsBSSID = 0x7f07013a;
    public static final int textViewNetworkDetailsCapabilities = 0x7f07013b;
    public static final int textViewNetworkDetailsChannel = 0x7f07013c;
    public static final int textViewNetworkDetailsChannelWidth = 0x7f07013d;
    public static final int textViewNetworkDetailsCurrentNetwork = 0x7f07013e;
    public static final int textViewNetworkDetailsDHCP = 0x7f07013f;
    public static final int textViewNetworkDetailsDHCPDNS1 = 0x7f070140;
    public static final int textViewNetworkDetailsDHCPDNS2 = 0x7f070141;
    public static final int textViewNetworkDetailsDHCPIP = 0x7f070142;
    public static final int textViewNetworkDetailsDHCPLeaseDuration = 0x7f070143;
    public static final int textViewNetworkDetailsDHCPNetmask = 0x7f070144;
    public static final int textViewNetworkDetailsFrequency = 0x7f070145;
    public static final int textViewNetworkDetailsHiddenSSID = 0x7f070146;
    public static final int textViewNetworkDetailsIP = 0x7f070147;
    public static final int textViewNetworkDetailsMAC = 0x7f070148;
    public static final int textViewNetworkDetailsQualitiy = 0x7f070149;
    public static final int textViewNetworkDetailsVendor = 0x7f07014a;
    public static final int textViewNetworkDetailsVendorIP = 0x7f07014b;
    public static final int textViewNetworkSize = 0x7f07014c;
    public static final int textViewPrivacy = 0x7f07014d;
    /**
     * The ten textViewPromo names run 0x14e to 0x157. The bare textViewPromo comes first because
     * it is a prefix of the rest.
     */
    public static final int textViewPromo = 0x7f07014e;
    public static final int textViewPromoPing = 0x7f07014f;
    public static final int textViewPromoTextBtScanner = 0x7f070150;
    public static final int textViewPromoTextNetworkScanner = 0x7f070151;
    public static final int textViewPromoTextSdCardTester = 0x7f070152;
    public static final int textViewPromoTextSdCardTesterPro = 0x7f070153;
    public static final int textViewPromoWiFiNetworkAnalyzerPro = 0x7f070154;
    public static final int textViewPromoWifiAnalyzerClassicPro = 0x7f070155;
    public static final int textViewPromoWifiSpeedTest = 0x7f070156;
    public static final int textViewPromoWifiSpeedTestPro = 0x7f070157;
    /**
     * The three textViewStatus names take 0x158 to 0x15a and end the textView run.
     */
    public static final int textViewStatusPublicAddress = 0x7f070158;
    public static final int textViewStatusPublicHostname = 0x7f070159;
    public static final int textViewStatusServices = 0x7f07015a;
    public static final int time = 0x7f07015b;
    public static final int title = 0x7f07015c;
    public static final int titleDividerNoCustom = 0x7f07015d;
    public static final int title_template = 0x7f07015e;
    /**
     * toggleBtnPause is 0x15f, between titles and top, because 'o' follows 'i' and 'g' precedes
     * 'p'.
     */
    public static final int toggleBtnPause = 0x7f07015f;
    public static final int top = 0x7f070160;
    public static final int topPanel = 0x7f070161;
    /**
     * Twenty-seven tv names run 0x7f070162 to 0x7f07017c. The tvDevice names precede tvDialog
     * because 'e' is below 'i'. tvDialogConnectedDevices precedes tvDialogNetworks because 'C' is
     * below 'N'.
     */
    public static final int tvDeviceCustomName = 0x7f070162;
    public static final int tvDeviceCustomType = 0x7f070163;
    public static final int tvDeviceCustomizeNote = 0x7f070164;
    public static final int tvDialogConnectedDevicesAddress = 0x7f070165;
    public static final int tvDialogConnectedDevicesAddressDnsHostName = 0x7f070166;
    public static final int tvDialogConnectedDevicesAddressMac = 0x7f070167;
    public static final int tvDialogConnectedDevicesAddressManufacturer = 0x7f070168;
    public static final int tvDialogConnectedDevicesNetBiosHostName = 0x7f070169;
    /**
     * The eleven tvDialogNetworks names take 0x16a to 0x174. tvDialogNetworksIs80211mcResponder
     * (0x16f) precedes tvDialogNetworksIsPasspointNetwork (0x170) because '8' is below 'P'.
     */
    public static final int tvDialogNetworksBSSID = 0x7f07016a;
    public static final int tvDialogNetworksCapabilities = 0x7f07016b;
    public static final int tvDialogNetworksChannel = 0x7f07016c;
    public static final int tvDialogNetworksFirstSeen = 0x7f07016d;
    public static final int tvDialogNetworksFrequency = 0x7f07016e;
    public static final int tvDialogNetworksIs80211mcResponder = 0x7f07016f;
    public static final int tvDialogNetworksIsPasspointNetwork = 0x7f070170;
    public static final int tvDialogNetworksLevel = 0x7f070171;
    public static final int tvDialogNetworksPingTime = 0x7f070172;
    public static final int tvDialogNetworksSSID = 0x7f070173;
    public static final int tvDialogNetworksVendor = 0x7f070174;
    public static final int tvDialogSelectNetworks = 0x7f070175;
    /**
     * The seven tvInternetService names take 0x176 to 0x17c.
     */
    public static final int tvInternetServiceErrors = 0x7f070176;
    public static final int tvInternetServiceHttpTime = 0x7f070177;
    public static final int tvInternetServiceLogo = 0x7f070178;
    public static final int tvInternetServiceName = 0x7f070179;
    public static final int tvInternetServicePingTime = 0x7f07017a;
    public static final int tvInternetServiceResolvedAddress = 0x7f07017b;
    public static final int tvInternetServiceStatus = 0x7f07017c;
    /**
     * uniform (0x17d) through wrap_content (0x182) close the list. wrap_content minus ALT is
     * 0x182, or 386, so the list holds 387 values. 0x7f070182 is 2131165570 in decimal, inside the
     * positive int range because the top byte 0x7f leaves the sign bit clear.
     */
    public static final int uniform = 0x7f07017d;
    public static final int up = 0x7f07017e;
    public static final int useLogo = 0x7f07017f;
    public static final int wide = 0x7f070180;
    public static final int withText = 0x7f070181;
    public static final int wrap_content = 0x7f070182;
}
