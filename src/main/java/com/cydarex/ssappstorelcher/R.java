package com.cydarex.ssappstorelcher;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_top_in = 2130771980;
        public static final int anim_top_out = 2130771981;
    }

    public static final class array {
        public static final int otp_error = 2130903046;
        public static final int reply_entries = 2130903047;
        public static final int reply_values = 2130903048;
    }

    public static final class color {
        public static final int black = 2131099682;
        public static final int button_background = 2131099689;
        public static final int button_text = 2131099692;
        public static final int edit_focused = 2131099739;
        public static final int edit_normal = 2131099740;
        public static final int login_background = 2131099747;
        public static final int login_icon = 2131099748;
        public static final int on_primary = 2131100271;
        public static final int orange  = 2131100272;
        public static final int primary = 2131100274;
        public static final int primary_variant = 2131100283;
        public static final int white = 2131100300;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int fab_margin = 2131165330;
    }

    public static final class drawable {
        public static final int badge = 2131230842;
        public static final int btn_download = 2131230847;
        public static final int btn_play = 2131230848;
        public static final int btn_update = 2131230853;
        public static final int ic_launcher_background = 2131230866;
        public static final int ic_launcher_foreground = 2131230867;
        public static final int img_notice_en = 2131230876;
        public static final int img_notice_kr = 2131230877;
        public static final int lock = 2131230878;
        public static final int more_vert = 2131230900;
        public static final int notifications = 2131230950;
        public static final int person = 2131230952;
        public static final int s_alertdialog_bg = 2131230954;
        public static final int s_edit = 2131230955;
        public static final int s_eye = 2131230956;
        public static final int s_login = 2131230957;
        public static final int s_logout = 2131230958;
        public static final int s_logout_button = 2131230959;
        public static final int s_logout_button_sel = 2131230960;
        public static final int s_progress = 2131230961;
        public static final int s_progress_bg = 2131230962;
        public static final int s_rounded_dialog = 2131230963;
        public static final int s_thumb = 2131230964;
        public static final int s_track = 2131230965;
        public static final int sem_logo = 2131230966;
        public static final int visibility = 2131230970;
        public static final int visibility_off = 2131230971;
    }

    public static final class font {
        public static final int font_family = 2131296256;
        public static final int nanumbarungothic = 2131296257;
        public static final int nanumbarungothicbold = 2131296258;
        public static final int nanumnarungothiclight = 2131296259;
    }

    public static final class id {
        public static final int app_lock = 2131361874;
        public static final int appbar = 2131361875;
        public static final int badge = 2131361883;
        public static final int btn_otp = 2131361895;
        public static final int composeView = 2131361919;
        public static final int confirm_btn = 2131361922;
        public static final int container = 2131361926;
        public static final int deptnm = 2131361946;
        public static final int downloadProgress = 2131361960;
        public static final int emp_no = 2131361977;
        public static final int error  = 2131361982;
        public static final int eye = 2131361986;
        public static final int horizontalProgressBar = 2131362023;
        public static final int host1 = 2131362025;
        public static final int host2 = 2131362026;
        public static final int icon = 2131362027;
        public static final int image = 2131362033;
        public static final int layout = 2131362047;
        public static final int layout0 = 2131362048;
        public static final int layout1 = 2131362049;
        public static final int layout2 = 2131362050;
        public static final int layout3 = 2131362051;
        public static final int layout5 = 2131362052;
        public static final int loading = 2131362061;
        public static final int lock = 2131362063;
        public static final int login = 2131362064;
        public static final int logout = 2131362065;
        public static final int menu_notifications = 2131362093;
        public static final int menu_settings = 2131362094;
        public static final int otp_number = 2131362152;
        public static final int percentProgress = 2131362167;
        public static final int progressMessage = 2131362176;
        public static final int no_list = 2131362142;
        public static final int rd_opt_email = 2131362181;
        public static final int rd_opt_sms = 2131362182;
        public static final int save = 2131362194;
        public static final int semco = 2131362234;
        public static final int spinProgressBar = 2131362252;
        public static final int switch1 = 2131362275;
        public static final int switch2 = 2131362276;
        public static final int text1 = 2131362293;
        public static final int text2 = 2131362294;
        public static final int text_otp_msg = 2131362303;
        public static final int toolbar = 2131362315;
        public static final int userid  = 2131362332;
        public static final int usernm = 2131362333;
        public static final int version = 2131362334;
        public static final int webview = 2131362344;
    }

    public static final class layout {
        public static final int activity_applist = 2131558428;
        public static final int activity_lock = 2131558429;
        public static final int activity_login = 2131558430;
        public static final int activity_notice = 2131558431;
        public static final int activity_popup = 2131558432;
        public static final int activity_splash = 2131558433;
        public static final int dialog_auth_notice = 2131558450;
        public static final int dialog_network_selection = 2131558451;
        public static final int dialog_progress = 2131558452;
        public static final int dialog_settings = 2131558453;
        public static final int toolbar_notifications = 2131558534;
    }

    public static final class menu {
        public static final int menu_main = 2131689472;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;
        public static final int img_en = 2131755011;
        public static final int img_kr = 2131755012;
        public static final int img_store = 2131755013;
    }

    public static final class string {
        public static final int BUTTON__Cancel = 2131886080;
        public static final int BUTTON__Install = 2131886081;
        public static final int BUTTON__LOGIN = 2131886082;
        public static final int BUTTON__LOGOUT = 2131886083;
        public static final int BUTTON__Manual_install = 2131886084;
        public static final int BUTTON__Ok = 2131886085;
        public static final int BUTTON__Retry = 2131886086;
        public static final int BUTTON__Save = 2131886087;
        public static final int EMAIL = 2131886088;
        public static final int FDH__Cancel = 2131886089;
        public static final int FDH__Downloading = 2131886090;
        public static final int FDH__Failure = 2131886091;
        public static final int FDH__Ok = 2131886092;
        public static final int FDH__Success = 2131886093;
        public static final int FDH__Waiting = 2131886094;
        public static final int LABEL__Description = 2131886095;
        public static final int LABEL__Downloads = 2131886096;
        public static final int LABEL__EMP_No = 2131886097;
        public static final int LABEL__Enterprise_wide = 2131886098;
        public static final int LABEL__File_size = 2131886099;
        public static final int LABEL__HR_wide = 2131886100;
        public static final int LABEL__Internet = 2131886101;
        public static final int LABEL__Intranet = 2131886102;
        public static final int LABEL__Login_description = 2131886103;
        public static final int LABEL__Login_subtitle = 2131886104;
        public static final int LABEL__Login_title = 2131886105;
        public static final int LABEL__Notice = 2131886106;
        public static final int LABEL__OTP_No = 2131886107;
        public static final int LABEL__Password = 2131886108;
        public static final int LABEL__RECEIVE_OTP_GATE = 2131886109;
        public static final int LABEL__REQUEST_OTP = 2131886110;
        public static final int LABEL__SEMCO_App_update = 2131886111;
        public static final int LABEL__Screen_lock = 2131886112;
        public static final int LABEL__Screen_lock_remark = 2131886113;
        public static final int LABEL__Select_a_remote_address_to_use_for_server_connection = 2131886114;
        public static final int LABEL__Server_Connection_Settings = 2131886115;
        public static final int LABEL__Subtitle = 2131886116;
        public static final int LABEL__Title = 2131886117;
        public static final int LABEL__User_ID = 2131886118;
        public static final int LABEL__Version = 2131886119;
        public static final int LABEL__install = 2131886120;
        public static final int MSG__Authentication_system_fault = 2131886121;
        public static final int MSG__Connection_timed_out = 2131886123;
        public static final int MSG__EmpNo_is_incorrect = 2131886124;
        public static final int MSG__Failed_to_turn_on_ignore_battery_optimization_permission = 2131886126;
        public static final int MSG__New_app_update = 2131886128;
        public static final int MSG__No_list = 2131886129;
        public static final int MSG__Otp_do_not_receive = 2131886130;
        public static final int MSG__Password_is_incorrect = 2131886131;
        public static final int MSG__Please_Enter_a_Emp_Number = 2131886132;
        public static final int MSG__Please_Enter_a_OTP = 2131886133;
        public static final int MSG__Please_Enter_a_Password = 2131886134;
        public static final int MSG__Please_Enter_a_User_ID = 2131886135;
        public static final int MSG__Please_click_Back_again_to_exit = 2131886136;
        public static final int MSG__Please_enter_a_User_ID_with_at_least_4_characters = 2131886137;
        public static final int MSG__Please_enter_a_password_with_at_least_4_characters = 2131886138;
        public static final int MSG__Request_Biometric_Authentication = 2131886141;
        public static final int MSG__Required_permission_alarm_text_for_otp_catch = 2131886142;
        public static final int MSG__Required_permission_alarm_title_for_otp_catch = 2131886143;
        public static final int MSG__Required_permission_dialog_message = 2131886144;
        public static final int MSG__Required_permission_dialog_negative_button = 2131886145;
        public static final int MSG__Required_permission_dialog_positive_button = 2131886146;
        public static final int MSG__SEMCO_Mobile_app_will_be_closed = 2131886147;
        public static final int MSG__Semco_Mobile_Update = 2131886148;
        public static final int MSG__The_app_service_has_been_terminated = 2131886149;
        public static final int MSG__Unable_to_connect_to_server = 2131886151;
        public static final int MSG__Unknown_error = 2131886152;
        public static final int MSG__User_ID_does_not_exist = 2131886153;
        public static final int MSG__You_have_been_logged_out = 2131886154;
        public static final int MSG__You_have_been_logged_out_due_to_long_period_of_inactivity = 2131886155;
        public static final int MSG__alarm_permission_denied = 2131886156;
        public static final int MSG__ignore_battery_optimization_notice = 2131886157;
        public static final int MSG__usb_debugging_notice = 2131886158;
        public static final int MSG_sent_to_user_knoxOtp = 2131886159;
        public static final int OTP0003 = 2131886160;
        public static final int OTP0004 = 2131886161;
        public static final int OTP0005 = 2131886162;
        public static final int OTP0006 = 2131886163;
        public static final int OTP0007 = 2131886164;
        public static final int OTP0008 = 2131886165;
        public static final int OTP1001 = 2131886166;
        public static final int OTP1002 = 2131886167;
        public static final int SMS = 2131886168;
        public static final int app_name = 2131886197;
        public static final int otp_intent_filter = 2131886345;
    }

    public static final class style {
        public static final int AppTheme_AppBarOverlay = 2131951625;
        public static final int AppTheme_PopupOverlay = 2131951626;
        public static final int ButtonTheme = 2131951900;
        public static final int DialogAnimationTheme = 2131951904;
        public static final int EditTextTheme = 2131951906;
        public static final int RoundedButtonStyle = 2131951974;
        public static final int Theme_SEMCO_LOGIN = 2131952267;
        public static final int Theme_SEMCO_MAIN = 2131952268;
        public static final int Theme_SEMCO_MOBILE = 2131952269;
        public static final int Theme_SEMCO_SPLASH = 2131952270;
        public static final int Theme_Transparent = 2131952271;
        public static final int customButtonFontStyle = 2131952755;
        public static final int customCheckboxFontStyle = 2131952756;
        public static final int customEditTextFontStyle = 2131952757;
        public static final int customRadioButtonFontStyle = 2131952758;
        public static final int customTextViewFontStyle = 2131952759;
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
        public static final int file_paths = 2132082690;
    }
}
