package com.valdetra.launcher15;

/** @noinspection all*/
public final class R {

  public static final class font {
    private font() {
    }

    public static int compasse = 0x7f090000;

    public static int myinghei_18030_m = 0x7f090001;
  }

  public static final class id {
    private id() {
    }

    public static int all_apps_list = 0x7f0a004b;

    public static int app_icon = 0x7f0a0052;

    public static int app_item = 0x7f0a0053;

    public static int app_name = 0x7f0a0054;

    public static int app_task_container = 0x7f0a0055;

    public static int app_task_container_bg = 0x7f0a0056;

    public static int app_title = 0x7f0a0057;

    public static int apps_title = 0x7f0a0058;

    public static int btn_apps = 0x7f0a006d;

    public static int btn_bt = 0x7f0a006e;

    public static int btn_cancel = 0x7f0a006f;

    public static int btn_confirm = 0x7f0a0070;

    public static int btn_func = 0x7f0a0071;

    public static int btn_home = 0x7f0a0072;

    public static int btn_loading = 0x7f0a0073;

    public static int btn_map = 0x7f0a0074;

    public static int btn_media = 0x7f0a0075;

    public static int btn_next = 0x7f0a0076;

    public static int btn_pip_fun = 0x7f0a0077;

    public static int btn_play_pause = 0x7f0a0078;

    public static int btn_pre = 0x7f0a0079;

    public static int btn_switcher = 0x7f0a007a;

    public static int card = 0x7f0a007f;

    public static int cardView = 0x7f0a0080;

    public static int card_cache = 0x7f0a0081;

    public static int card_container = 0x7f0a0082;

    public static int card_selection_title = 0x7f0a0083;

    public static int card_title = 0x7f0a0084;

    public static int card_view = 0x7f0a0085;

    public static int cards_seat = 0x7f0a0086;

    public static int compress_view = 0x7f0a009f;

    public static int confirm_cancel_btn = 0x7f0a00a1;

    public static int confirm_msg_tv = 0x7f0a00a2;

    public static int confirm_ok_btn = 0x7f0a00a3;

    public static int constraintLayout = 0x7f0a00a5;

    public static int custom_app_container = 0x7f0a00b1;

    public static int dial = 0x7f0a00bf;

    public static int dialog_title = 0x7f0a00c1;

    public static int digit_time_view = 0x7f0a00c2;

    public static int dock_head = 0x7f0a00ca;

    public static int dock_root = 0x7f0a00cb;

    public static int dock_tail = 0x7f0a00cc;

    public static int drag_handle = 0x7f0a00d5;

    public static int edit_completed = 0x7f0a00db;

    public static int edit_remove = 0x7f0a00dd;

    public static int embed_task = 0x7f0a00df;

    public static int face_mask = 0x7f0a00e8;

    public static int fling_container = 0x7f0a00f0;

    public static int fragment = 0x7f0a00f4;

    public static int full_pip_container = 0x7f0a00f8;

    public static int full_view = 0x7f0a00f9;

    public static int group_weather = 0x7f0a0100;

    public static int group_weather_loading = 0x7f0a0101;

    public static int guideline = 0x7f0a0104;

    public static int guideline1 = 0x7f0a0105;

    public static int guideline2 = 0x7f0a0106;

    public static int guideline3 = 0x7f0a0107;

    public static int guideline4 = 0x7f0a0108;

    public static int guideline_center = 0x7f0a0109;

    public static int guideline_start = 0x7f0a010a;

    public static int header_title = 0x7f0a010b;

    public static int hot_seat = 0x7f0a0112;

    public static int hotkey_title = 0x7f0a0113;

    public static int iv = 0x7f0a0121;

    public static int iv_bg = 0x7f0a0122;

    public static int iv_bt = 0x7f0a0123;

    public static int iv_car_link = 0x7f0a0124;

    public static int iv_car_model = 0x7f0a0125;

    public static int iv_colon = 0x7f0a0126;

    public static int iv_cover = 0x7f0a0127;

    public static int iv_hmi_2d = 0x7f0a0128;

    public static int iv_hour_tens = 0x7f0a0129;

    public static int iv_hour_units = 0x7f0a012a;

    public static int iv_icon = 0x7f0a012b;

    public static int iv_left_front_tire = 0x7f0a012c;

    public static int iv_left_rear_tire = 0x7f0a012d;

    public static int iv_minute_tens = 0x7f0a012e;

    public static int iv_minute_units = 0x7f0a012f;

    public static int iv_pip_full_mode = 0x7f0a0130;

    public static int iv_right_front_tire = 0x7f0a0131;

    public static int iv_right_rear_tire = 0x7f0a0132;

    public static int iv_wallpaper_mode = 0x7f0a0133;

    public static int iv_warning = 0x7f0a0134;

    public static int iv_weather_icon = 0x7f0a0135;

    public static int iv_window_mode = 0x7f0a0136;

    public static int main = 0x7f0a0143;

    public static int main_wallpaper = 0x7f0a0144;

    public static int mask_view = 0x7f0a0145;

    public static int media_cover = 0x7f0a015c;

    public static int media_selection = 0x7f0a015d;

    public static int media_title = 0x7f0a015e;

    public static int navi_bar_root = 0x7f0a0181;

    public static int next_btn = 0x7f0a018c;

    public static int pip_window_container = 0x7f0a01a8;

    public static int play_pause_btn = 0x7f0a01a9;

    public static int pointer = 0x7f0a01aa;

    public static int recyclerview = 0x7f0a01b2;

    public static int rvAppTasks = 0x7f0a01ba;

    public static int rvCards = 0x7f0a01bb;

    public static int rv_app_task = 0x7f0a01bc;

    public static int rv_custom_apps = 0x7f0a01bd;

    public static int shortcut = 0x7f0a01d7;

    public static int stub_card = 0x7f0a01f8;

    public static int style_fragment = 0x7f0a01f9;

    public static int textView = 0x7f0a0216;

    public static int textView2 = 0x7f0a0217;

    public static int thumb_icon = 0x7f0a0221;

    public static int tire_pressure = 0x7f0a0223;

    public static int tire_pressure_unit = 0x7f0a0224;

    public static int tire_remind = 0x7f0a0225;

    public static int tire_title = 0x7f0a0226;

    public static int tpms_title = 0x7f0a022e;

    public static int tv_altitude = 0x7f0a0237;

    public static int tv_altitude_unit = 0x7f0a0238;

    public static int tv_bt = 0x7f0a0239;

    public static int tv_car_link = 0x7f0a023a;

    public static int tv_compass = 0x7f0a023b;

    public static int tv_compass_des = 0x7f0a023c;

    public static int tv_confirm = 0x7f0a023d;

    public static int tv_description = 0x7f0a023e;

    public static int tv_hour = 0x7f0a023f;

    public static int tv_hour_unit = 0x7f0a0240;

    public static int tv_left_front_tire = 0x7f0a0241;

    public static int tv_left_rear_tire = 0x7f0a0242;

    public static int tv_location = 0x7f0a0243;

    public static int tv_mileage = 0x7f0a0244;

    public static int tv_mileage_unit = 0x7f0a0245;

    public static int tv_min = 0x7f0a0246;

    public static int tv_min_unit = 0x7f0a0247;

    public static int tv_right_front_tire = 0x7f0a0248;

    public static int tv_right_rear_tire = 0x7f0a0249;

    public static int tv_temperature = 0x7f0a024a;

    public static int tv_tire_left_front = 0x7f0a024b;

    public static int tv_tire_left_front_unit = 0x7f0a024c;

    public static int tv_tire_left_rear = 0x7f0a024d;

    public static int tv_tire_left_rear_unit = 0x7f0a024e;

    public static int tv_tire_right_front = 0x7f0a024f;

    public static int tv_tire_right_front_unit = 0x7f0a0250;

    public static int tv_tire_right_rear = 0x7f0a0251;

    public static int tv_tire_right_rear_unit = 0x7f0a0252;

    public static int tv_title = 0x7f0a0253;

    public static int tv_toast = 0x7f0a0254;

    public static int tv_warning = 0x7f0a0255;

    public static int tv_weather = 0x7f0a0256;

    public static int tv_weather_loading_msg = 0x7f0a0257;

    public static int tv_weather_unit = 0x7f0a0258;

    public static int uninstall_area = 0x7f0a025b;

    public static int view = 0x7f0a0260;

    public static int view2 = 0x7f0a0261;

    public static int volume = 0x7f0a026a;

    public static int volume_bar = 0x7f0a026b;

    public static int volume_title = 0x7f0a026c;

    public static int weather_loading_view = 0x7f0a026d;

    public static int widget = 0x7f0a026f;

    public static int widget_dock_bar = 0x7f0a0270;

    public static int widget_item = 0x7f0a0271;

    public static int widget_name = 0x7f0a0272;

    public static int widget_thumb = 0x7f0a0273;

    public static int widget_vertical_bar = 0x7f0a0274;

    public static int widgets_title = 0x7f0a0275;

    public static int window_card = 0x7f0a0276;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_main = 0x7f0d001c;

    public static int app_item = 0x7f0d001d;

    public static int app_task_layout = 0x7f0d001e;

    public static int app_task_selection_item = 0x7f0d001f;

    public static int app_widget = 0x7f0d0020;

    public static int apps_and_widgets = 0x7f0d0021;

    public static int card_container = 0x7f0d0022;

    public static int card_host = 0x7f0d0023;

    public static int card_item = 0x7f0d0024;

    public static int card_selection_dialog = 0x7f0d0025;

    public static int custom_card = 0x7f0d0026;

    public static int custom_card_b = 0x7f0d0027;

    public static int custom_card_selection_item = 0x7f0d0028;

    public static int dialog_app_selection = 0x7f0d0039;

    public static int dialog_confirm = 0x7f0d003a;

    public static int dock_bar = 0x7f0d003b;

    public static int dock_head_layout = 0x7f0d003c;

    public static int dock_tail_layout = 0x7f0d003d;

    public static int drag_handle = 0x7f0d003e;

    public static int fragment_app_custom = 0x7f0d0040;

    public static int fragment_app_task = 0x7f0d0041;

    public static int fragment_dialog_home_mode = 0x7f0d0043;

    public static int fragment_pip_full = 0x7f0d0044;

    public static int fragment_pip_window = 0x7f0d0045;

    public static int item_app_task = 0x7f0d0046;

    public static int item_custom_app = 0x7f0d0047;

    public static int item_dialog_app = 0x7f0d0048;

    public static int item_layout = 0x7f0d0049;

    public static int item_tire_status = 0x7f0d004a;

    public static int item_tire_status_portrait = 0x7f0d004b;

    public static int item_tire_status_widget = 0x7f0d004c;

    public static int layout_navi_head_custom = 0x7f0d004d;

    public static int layout_navi_tail_custom = 0x7f0d004e;

    public static int layout_widget_compass = 0x7f0d004f;

    public static int layout_widget_connect = 0x7f0d0050;

    public static int layout_widget_media = 0x7f0d0051;

    public static int layout_widget_navi = 0x7f0d0052;

    public static int layout_widget_tire_pressure = 0x7f0d0053;

    public static int layout_widget_vehicle_trip = 0x7f0d0054;

    public static int layout_widget_weather = 0x7f0d0055;

    public static int layout_widget_window_compass = 0x7f0d0056;

    public static int layout_widget_window_connect = 0x7f0d0057;

    public static int layout_widget_window_media = 0x7f0d0058;

    public static int layout_widget_window_navi = 0x7f0d0059;

    public static int layout_widget_window_tire_pressure = 0x7f0d005a;

    public static int layout_widget_window_vehicle_trip = 0x7f0d005b;

    public static int layout_widget_window_weather = 0x7f0d005c;

    public static int media_bar_layout = 0x7f0d006e;

    public static int media_widget = 0x7f0d006f;

    public static int multi_cards_layout = 0x7f0d008d;

    public static int navi_bar = 0x7f0d008e;

    public static int navi_bar_item = 0x7f0d008f;

    public static int shortcut_widget = 0x7f0d0099;

    public static int tpms_card_land = 0x7f0d00aa;

    public static int tpms_card_portrait = 0x7f0d00ab;

    public static int tpms_widget = 0x7f0d00ac;

    public static int uninstall_dialog = 0x7f0d00ad;

    public static int view_custom_time = 0x7f0d00ae;

    public static int wallpaper_item = 0x7f0d00af;

    public static int wallpaper_layout = 0x7f0d00b0;

    public static int widget_item = 0x7f0d00b1;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 0x7f10001c;

    public static int apps_title = 0x7f10001e;

    public static int card_selection_title = 0x7f100021;

    public static int confirm_cancel = 0x7f100027;

    public static int confirm_msg = 0x7f100028;

    public static int confirm_ok = 0x7f100029;

    public static int edit_completed = 0x7f10002a;

    public static int hotkeys_title = 0x7f100030;

    public static int music_title = 0x7f100084;

    public static int select_default_app = 0x7f10008b;

    public static int speed_unit_km_h = 0x7f10008c;

    public static int speed_unit_mi_h = 0x7f10008d;

    public static int text_add_app = 0x7f10008f;

    public static int text_album_unknown = 0x7f100090;

    public static int text_altitude = 0x7f100091;

    public static int text_altitude_unit = 0x7f100092;

    public static int text_artist_unknown = 0x7f100093;

    public static int text_confirm = 0x7f100094;

    public static int text_connected = 0x7f100095;

    public static int text_full_screen_mode = 0x7f100096;

    public static int text_home_mode_title = 0x7f100097;

    public static int text_loading_weather = 0x7f100098;

    public static int text_mileage = 0x7f100099;

    public static int text_navi = 0x7f10009a;

    public static int text_navi_des = 0x7f10009b;

    public static int text_not_connected = 0x7f10009c;

    public static int text_remove = 0x7f10009d;

    public static int text_time = 0x7f10009e;

    public static int text_title_unknown = 0x7f10009f;

    public static int text_un_available_interface = 0x7f1000a0;

    public static int text_unit_hout = 0x7f1000a1;

    public static int text_unit_min = 0x7f1000a2;

    public static int text_wallpaper_mode = 0x7f1000a3;

    public static int text_windowed_mode = 0x7f1000a4;

    public static int trip_unit_km = 0x7f1000a5;

    public static int trip_unit_mi = 0x7f1000a6;

    public static int widgets_title = 0x7f1000a7;
  }

  public static final class style {
    private style() {
    }

    public static int AppsAndWidgetsTitle = 0x7f110008;

    public static int Base_Theme_CarLauncher = 0x7f11005b;

    public static int Card = 0x7f110113;

    public static int CardHost = 0x7f110114;

    public static int DialogTheme = 0x7f110118;

    public static int PopupWindowAnimation = 0x7f11013b;

    public static int RemainingPowerText = 0x7f11013c;

    public static int Theme_CarLauncher = 0x7f1101f5;

    public static int TirePressureText = 0x7f1102a8;

    public static int TireTemperatureText = 0x7f1102a9;

    public static int TireTitleText = 0x7f1102aa;

    public static int TireWarningText = 0x7f1102ab;

    public static int WallPaper = 0x7f1102ac;

    public static int WhiteCharText = 0x7f1102ad;

    public static int WhiteText = 0x7f1102ae;

    public static int WidgetCardView = 0x7f11040a;

    public static int WindowAnim = 0x7f11040b;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int[] AppIconView = {
      0x7f040034, 0x7f040035, 0x7f040036
    };

    public static int AppIconView_app_iconBg_size = 0;

    public static int AppIconView_app_inner_size = 1;

    public static int AppIconView_app_inner_size_percent = 2;

    public static int[] CellLayout = {
      0x7f0402c6, 0x7f0402d5
    };

    public static int CellLayout_maxChildCount = 0;

    public static int CellLayout_minSwap = 1;

    public static int[] CompassView = {
      0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04010d, 0x7f04010e
    };

    public static int CompassView_compass_bearing = 0;

    public static int CompassView_compass_dial = 1;

    public static int CompassView_compass_mode = 2;

    public static int CompassView_compass_offset = 3;

    public static int CompassView_compass_pointer = 4;

    public static int[] Entry = {
      0x7f0400c7, 0x7f040147, 0x7f040161, 0x7f0401f8, 0x7f04020b, 0x7f040329, 0x7f040352,
      0x7f04047e, 0x7f04047f, 0x7f040480
    };

    public static int Entry_clazz = 0;

    public static int Entry_custom_type = 1;

    public static int Entry_drag_enable = 2;

    public static int Entry_icon = 3;

    public static int Entry_index = 4;

    public static int Entry_pkg = 5;

    public static int Entry_resName = 6;

    public static int Entry_widget_class = 7;

    public static int Entry_widget_layout = 8;

    public static int Entry_widget_type = 9;

    public static int[] TrashCan = {
      0x7f0401df, 0x7f040203
    };

    public static int TrashCan_glowColor = 0;

    public static int TrashCan_image = 1;
  }

  public static final class xml {
    private xml() {
    }

    public static int custom_icons = 0x7f130000;

    public static int dock_widgets_config = 0x7f130001;

    public static int navi_bar_icons = 0x7f130002;

    public static int vertical_dock_widgets_config = 0x7f130008;
  }
}
