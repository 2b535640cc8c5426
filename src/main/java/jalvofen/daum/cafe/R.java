package jalvofen.daum.cafe;

public final class R {
    public static final class attr {
        public static final int fromDegrees=0x7f010000;
        public static final int toDegrees=0x7f010001;
        public static final int childSize=0x7f010002;
        public static final int leftHolderWidth=0x7f010003;
    }
    public static final class array {
        public static final int arc_location=0x7f080001;
        public static final int menu_location=0x7f080000;
    }
    public static final class color {
        public static final int password_edit=0x7f050003;
        public static final int password_text=0x7f050002;
        public static final int ssl_text_label=0x7f050004;
        public static final int ssl_text_value=0x7f050005;
        public static final int username_edit=0x7f050001;
        public static final int username_text=0x7f050000;
        public static final int black=0x7f050007;
        public static final int geolocation_permissions_prompt_background=0x7f050008;
        public static final int white=0x7f050006;
    }
    public static final class drawable {
        public static final int basic_image_border=0x7f020000;
        public static final int basic_layout_bg=0x7f020001;
        public static final int basic_text_bg=0x7f020002;
        public static final int bg_button=0x7f020003;
        public static final int bg_menu_location=0x7f020004;
        public static final int bg_popup=0x7f020005;
        public static final int change_position=0x7f020006;
        public static final int composer_button=0x7f020007;
        public static final int composer_button_normal=0x7f020008;
        public static final int composer_button_pressed=0x7f020009;
        public static final int composer_icn_plus=0x7f02000a;
        public static final int composer_icn_plus_normal=0x7f02000b;
        public static final int composer_icn_plus_pressed=0x7f02000c;
        public static final int d1=0x7f02000d;
        public static final int default_video_poster=0x7f02000e;
        public static final int device_access_storage=0x7f02000f;
        public static final int ic_contact=0x7f020010;
        public static final int ic_default_menu=0x7f020011;
        public static final int ic_email=0x7f020012;
        public static final int ic_exit=0x7f020013;
        public static final int ic_home=0x7f020014;
        public static final int ic_launcher=0x7f020015;
        public static final int ic_menu=0x7f020016;
        public static final int ic_menu_all=0x7f020017;
        public static final int ic_menu_finish=0x7f020018;
        public static final int ic_menu_home=0x7f020019;
        public static final int ic_menu_option=0x7f02001a;
        public static final int ic_menu_publisher=0x7f02001b;
        public static final int ic_notice=0x7f02001c;
        public static final int ic_share=0x7f02001d;
        public static final int ic_website=0x7f02001e;
        public static final int menu_empty=0x7f02001f;
        public static final int navigation_next_item=0x7f020020;
        public static final int navigation_previous_item=0x7f020021;
        public static final int navigation_refresh=0x7f020022;
        public static final int splash=0x7f020023;
    }
    public static final class id {
        public static final int fullscreen_custom_content=0x7f0b0000;
        public static final int error_console=0x7f0b0001;
        public static final int main_content=0x7f0b0002;
        public static final int scrollView1=0x7f0b0003;
        public static final int layoutPublisher=0x7f0b0004;
        public static final int spMenu=0x7f0b0005;
        public static final int layoutWebsite=0x7f0b0006;
        public static final int spArc=0x7f0b0007;
        public static final int ivPublisher=0x7f0b0008;
        public static final int tvPublisher=0x7f0b0009;
        public static final int ivWebsite=0x7f0b000a;
        public static final int tvWebsite=0x7f0b000b;
        public static final int layoutEmail=0x7f0b000c;
        public static final int ivEmail=0x7f0b000d;
        public static final int tvEmail=0x7f0b000e;
        public static final int layoutContactNo=0x7f0b000f;
        public static final int ivContactNo=0x7f0b0010;
        public static final int tvContactNo=0x7f0b0011;
        public static final int layoutShare=0x7f0b0012;
        public static final int ivShare=0x7f0b0013;
        public static final int tvShare=0x7f0b0014;
        public static final int layoutMessage=0x7f0b0015;
        public static final int ivMessage=0x7f0b0016;
        public static final int tvMessage=0x7f0b0017;
        public static final int layoutMain=0x7f0b0018;
        public static final int ivImage=0x7f0b0019;
        public static final int tvTitle=0x7f0b001a;
        public static final int progress_indicator=0x7f0b001b;
        public static final int option_home=0x7f0b001c;
        public static final int option_back=0x7f0b001d;
        public static final int option_forward=0x7f0b001e;
        public static final int option_menu=0x7f0b001f;
        public static final int option_refresh=0x7f0b0020;
        public static final int option_finish=0x7f0b0021;
    }
    public static final class string {
        public static final int AppName=0x7f060002;
        public static final int BackgroundColor=0x7f060001;
        public static final int DisplayPublishing=0x7f06000b;
        public static final int DisplayTitle=0x7f06000c;
        public static final int Duration=0x7f060000;
        public static final int Email=0x7f060007;
        public static final int SplashUse=0x7f060004;
        public static final int ContactNo=0x7f060008;
        public static final int Splash=0x7f060003;
        public static final int Publisher=0x7f060005;
        public static final int Share=0x7f060009;
        public static final int Website=0x7f060006;
        public static final int ibwebviewer_alert_publisher=0x7f060028;
        public static final int title_contents=0x7f06001e;
        public static final int app_name=0x7f060017;
        public static final int loading_video=0x7f060030;
        public static final int menu_arc_position=0x7f060013;
        public static final int title_website=0x7f06001c;
        public static final int check_url=0x7f060031;
        public static final int ibwebviewer_alert_retry=0x7f06002e;
        public static final int zoom_percent=0x7f06000e;
        public static final int ibwebviewer_email_title=0x7f060021;
        public static final int TitleColor=0x7f06000d;
        public static final int title_publisher=0x7f060018;
        public static final int menu_name=0x7f060014;
        public static final int menu_icon=0x7f060016;
        public static final int title_email_address=0x7f060019;
        public static final int ibwebviewer_alert_message1=0x7f060032;
        public static final int title_message=0x7f06001b;
        public static final int line_menu_bg_color=0x7f06000f;
        public static final int ibwebviewer_alert_message3=0x7f060034;
        public static final int menu_location=0x7f06001f;
        public static final int ibwebviewer_alert_message2=0x7f060033;
        public static final int ibwebviewer_alert_finish=0x7f06002c;
        public static final int ibwebviewer_alert_message4=0x7f060035;
        public static final int line_menu_btn_bg_color=0x7f060011;
        public static final int ibwebviewer_alert_all=0x7f06002b;
        public static final int line_menu_text_color=0x7f060010;
        public static final int ibwebviewer_alert_option=0x7f060029;
        public static final int Message=0x7f06000a;
        public static final int ibwebviewer_email_send=0x7f060023;
        public static final int title_share=0x7f06001d;
        public static final int ibwebviewer_alert_notice=0x7f060024;
        public static final int menu_url=0x7f060015;
        public static final int ibwebviewer_alert_message5=0x7f060036;
        public static final int arc_location=0x7f060020;
        public static final int menu_type=0x7f060012;
        public static final int ibwebviewer_alert_home=0x7f06002d;
        public static final int ibwebviewer_email_contents=0x7f060022;
        public static final int title_contact_number=0x7f06001a;
        public static final int ibwebviewer_alert_no=0x7f060026;
        public static final int ibwebviewer_alert_ok=0x7f060025;
        public static final int ibwebviewer_finish=0x7f060027;
        public static final int ibwebviewer_alert_cancel=0x7f06002a;
        public static final int ibwebviewer_alert_network_error=0x7f06002f;
    }
    public static final class layout {
        public static final int custom_screen=0x7f030000;
        public static final int ib_option=0x7f030001;
        public static final int ib_viewer_last=0x7f030002;
        public static final int ib_viewer_splash=0x7f030003;
        public static final int video_loading_progress=0x7f030004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class anim {
        public static final int in=0x7f040000;
        public static final int out=0x7f040001;
    }
    public static final class menu {
        public static final int option_menu=0x7f0a0000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int PopupAnimation=0x7f090003;
        public static final int stylePopupSort=0x7f090002;
    }
    public static final class styleable {
        public static final int[] RayLayout={
            0x7f010003
        };
        public static final int RayLayout_leftHolderWidth=0;
        public static final int[] ArcLayout={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int ArcLayout_childSize=2;
        public static final int ArcLayout_fromDegrees=0;
        public static final int ArcLayout_toDegrees=1;
    };
}
