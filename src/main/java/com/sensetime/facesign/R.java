package com.sensetime.facesign;

public final class R {
    public static final class anim {
    	public static final int dialog_main_hide_amination=0x7f050000;
    	public static final int dialog_main_show_amination=0x7f050001;
    	public static final int dialog_root_hide_amin=0x7f050002;
    	public static final int dialog_root_show_amin=0x7f050003;
        public static final int loading=0x7f050004;
        public static final int progress_indeterminate_animation=0x7f050005;
        public static final int snackbar_hide_animation=0x7f050006;
        public static final int snackbar_show_animation=0x7f050007;
        public static final int umeng_fb_audio_play_anim=0x7f050008;
    }
    public static final class array {
        public static final int pref_example_list_titles=0x7f080000;
        public static final int pref_example_list_values=0x7f080001;
        public static final int pref_sync_frequency_titles=0x7f080002;
        public static final int pref_sync_frequency_values=0x7f080003;
        public static final int smssdk_country_group_a=0x7f080004;
        public static final int smssdk_country_group_b=0x7f080005;
        public static final int smssdk_country_group_c=0x7f080006;
        public static final int smssdk_country_group_d=0x7f080007;
        public static final int smssdk_country_group_e=0x7f080008;
        public static final int smssdk_country_group_f=0x7f080009;
        public static final int smssdk_country_group_g=0x7f08000a;
        public static final int smssdk_country_group_h=0x7f08000b;
        public static final int smssdk_country_group_i=0x7f08000c;
        public static final int smssdk_country_group_j=0x7f08000d;
        public static final int smssdk_country_group_k=0x7f08000e;
        public static final int smssdk_country_group_l=0x7f08000f;
        public static final int smssdk_country_group_m=0x7f080010;
        public static final int smssdk_country_group_n=0x7f080011;
        public static final int smssdk_country_group_o=0x7f080012;
        public static final int smssdk_country_group_p=0x7f080013;
        public static final int smssdk_country_group_q=0x7f080014;
        public static final int smssdk_country_group_r=0x7f080015;
        public static final int smssdk_country_group_s=0x7f080016;
        public static final int smssdk_country_group_t=0x7f080017;
        public static final int smssdk_country_group_u=0x7f080018;
        public static final int smssdk_country_group_v=0x7f080019;
        public static final int smssdk_country_group_w=0x7f08001a;
        public static final int smssdk_country_group_x=0x7f08001b;
        public static final int smssdk_country_group_y=0x7f08001c;
        public static final int smssdk_country_group_z=0x7f08001d;
        public static final int umeng_fb_contact_key_array=0x7f08001e;
        public static final int umeng_fb_contact_type_array=0x7f08001f;
    }
    public static final class attr {
        public static final int animate=0x7f01000d;
        public static final int border_color=0x7f010013;
        public static final int border_thickness=0x7f010012;
        public static final int check=0x7f010008;
        public static final int checkBoxSize=0x7f010009;
        public static final int clickAfterRipple=0x7f01000f;
        public static final int iconDrawable=0x7f01000b;
        public static final int iconSize=0x7f01000c;
        public static final int max=0x7f010003;
        public static final int min=0x7f010004;
        public static final int progress=0x7f010006;
        public static final int ringWidth=0x7f010007;
        public static final int rippleBorderRadius=0x7f01000e;
        public static final int rippleColor=0x7f010000;
        public static final int rippleSpeed=0x7f010001;
        public static final int showNumberIndicator=0x7f010002;
        public static final int target_height=0x7f010011;
        public static final int target_width=0x7f010010;
        public static final int thumbSize=0x7f01000a;
        public static final int value=0x7f010005;
    }
    public static final class color {
        public static final int ampm_text_color=0x7f090000;
        public static final int black=0x7f090001;
        public static final int blue=0x7f090002;
        public static final int calendar_header=0x7f090003;
        public static final int circle_background=0x7f090004;
        public static final int darkGray=0x7f090005;
        public static final int darker_blue=0x7f090006;
        public static final int darkgray=0x7f090007;
        public static final int date_picker_selector=0x7f090028;
        public static final int date_picker_text_normal=0x7f090008;
        public static final int date_picker_view_animator=0x7f090009;
        public static final int date_picker_year_selector=0x7f090029;
        public static final int done_text_color=0x7f09002a;
        public static final int done_text_color_disabled=0x7f09000a;
        public static final int done_text_color_normal=0x7f09000b;
        public static final int green=0x7f09000c;
        public static final int lightGreen=0x7f09000d;
        public static final int lightYellow=0x7f09000e;
        public static final int lightgray=0x7f09000f;
        public static final int line_background=0x7f090010;
        public static final int numbers_text_color=0x7f090011;
        public static final int orange=0x7f090012;
        public static final int orange2=0x7f090013;
        public static final int smssdk_black=0x7f090014;
        public static final int smssdk_gray=0x7f090015;
        public static final int smssdk_gray_press=0x7f090016;
        public static final int smssdk_lv_item_divider=0x7f090017;
        public static final int smssdk_lv_item_selector=0x7f090018;
        public static final int smssdk_lv_title_color=0x7f090019;
        public static final int smssdk_lv_tv_color=0x7f09001a;
        public static final int smssdk_transparent=0x7f09001b;
        public static final int smssdk_white=0x7f09001c;
        public static final int tb_munion_item_force=0x7f09001d;
        public static final int thumbColor=0x7f09001e;
        public static final int title_bar_background=0x7f09001f;
        public static final int transparent_black=0x7f090020;
        public static final int umeng_fb_audo_dialog_bg=0x7f090021;
        public static final int umeng_fb_gray=0x7f090022;
        public static final int umeng_fb_lightblue=0x7f090023;
        public static final int umeng_fb_line=0x7f090024;
        public static final int umeng_fb_secondary_text_light=0x7f090025;
        public static final int umeng_fb_white=0x7f090026;
        public static final int white=0x7f090027;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int ampm_label_size=0x7f0a0002;
        public static final int ampm_left_padding=0x7f0a0003;
        public static final int big_text_size=0x7f0a0004;
        public static final int bigger_text_size=0x7f0a0005;
        public static final int date_picker_component_width=0x7f0a0006;
        public static final int date_picker_header_height=0x7f0a0007;
        public static final int date_picker_header_text_size=0x7f0a0008;
        public static final int date_picker_view_animator_height=0x7f0a0009;
        public static final int day_number_select_circle_radius=0x7f0a000a;
        public static final int day_number_size=0x7f0a000b;
        public static final int dialog_height=0x7f0a0028;
        public static final int done_label_size=0x7f0a000c;
        public static final int extra_time_label_margin=0x7f0a000d;
        public static final int footer_height=0x7f0a002a;
        public static final int header_height=0x7f0a000e;
        public static final int left_side_width=0x7f0a0029;
        public static final int minimum_margin_sides=0x7f0a000f;
        public static final int minimum_margin_top_bottom=0x7f0a0010;
        public static final int month_day_label_text_size=0x7f0a0011;
        public static final int month_label_size=0x7f0a0012;
        public static final int month_list_item_header_height=0x7f0a0013;
        public static final int month_list_item_padding=0x7f0a002b;
        public static final int month_list_item_size=0x7f0a002c;
        public static final int month_select_circle_radius=0x7f0a0014;
        public static final int normal_subtitle_text_size=0x7f0a0015;
        public static final int normal_title_text_size=0x7f0a0016;
        public static final int picker_dimen=0x7f0a0017;
        public static final int selected_calendar_layout_height=0x7f0a0018;
        public static final int selected_date_day_size=0x7f0a0019;
        public static final int selected_date_month_size=0x7f0a001a;
        public static final int selected_date_year_size=0x7f0a001b;
        public static final int separator_padding=0x7f0a001c;
        public static final int small_text_size=0x7f0a001d;
        public static final int time_label_right_padding=0x7f0a002d;
        public static final int time_label_size=0x7f0a001e;
        public static final int title_bar_text_size=0x7f0a001f;
        public static final int umeng_fb_item_content_size=0x7f0a0020;
        public static final int umeng_fb_item_height=0x7f0a0021;
        public static final int umeng_fb_item_line_height=0x7f0a0022;
        public static final int umeng_fb_item_time_size=0x7f0a0023;
        public static final int umeng_fb_record_btn_text_size=0x7f0a0024;
        public static final int umeng_fb_spinner_padding_left=0x7f0a0025;
        public static final int year_label_height=0x7f0a0026;
        public static final int year_label_text_size=0x7f0a0027;
    }
    public static final class drawable {
        public static final int apkqrcode=0x7f020000;
        public static final int background_button=0x7f020001;
        public static final int background_button_float=0x7f020002;
        public static final int background_button_rectangle=0x7f020003;
        public static final int background_checkbox=0x7f020004;
        public static final int background_checkbox_check=0x7f020005;
        public static final int background_checkbox_uncheck=0x7f020006;
        public static final int background_progress=0x7f020007;
        public static final int background_switch_ball_uncheck=0x7f020008;
        public static final int background_transparent=0x7f020009;
        public static final int bg_popupwindow=0x7f02000a;
        public static final int btn_item_edit=0x7f02000b;
        public static final int btn_style=0x7f02000c;
        public static final int button_down=0x7f02000d;
        public static final int button_on=0x7f02000e;
        public static final int button_style=0x7f02000f;
        public static final int cameraicon=0x7f020010;
        public static final int contact_star=0x7f020011;
        public static final int contacts_press_selector=0x7f020012;
        public static final int corner=0x7f020013;
        public static final int del_icon_normal=0x7f020014;
        public static final int dialog_background=0x7f020015;
        public static final int float_button1_shadowp=0x7f020016;
        public static final int float_button_shadow1=0x7f020017;
        public static final int head=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int ic_reloj_max=0x7f02001a;
        public static final int ic_remove_red_eye=0x7f02001b;
        public static final int icon_1_n=0x7f02001c;
        public static final int ios7_btn=0x7f02001d;
        public static final int ios7_switch_off=0x7f02001e;
        public static final int ios7_switch_on=0x7f02001f;
        public static final int list_item_line_popupwindow=0x7f020020;
        public static final int loading_01=0x7f020021;
        public static final int loading_02=0x7f020022;
        public static final int loading_03=0x7f020023;
        public static final int loading_04=0x7f020024;
        public static final int loading_05=0x7f020025;
        public static final int loading_06=0x7f020026;
        public static final int loading_07=0x7f020027;
        public static final int login_button_shape=0x7f020028;
        public static final int login_edittext_shape=0x7f020029;
        public static final int login_logo=0x7f02002a;
        public static final int manager=0x7f02002b;
        public static final int manager_adduser=0x7f02002c;
        public static final int no_record=0x7f02002d;
        public static final int no_register=0x7f02002e;
        public static final int no_sign=0x7f02002f;
        public static final int popupwindow_list_item_text_selector=0x7f020030;
        public static final int refresh_1=0x7f020031;
        public static final int refresh_2=0x7f020032;
        public static final int search_btn=0x7f020033;
        public static final int searchview_shape=0x7f020034;
        public static final int shadow_down=0x7f020035;
        public static final int shadow_right=0x7f020036;
        public static final int signin=0x7f020037;
        public static final int smssdk_back_arrow=0x7f020038;
        public static final int smssdk_back_arrow2=0x7f020039;
        public static final int smssdk_btn_disenable=0x7f02003a;
        public static final int smssdk_btn_enable=0x7f02003b;
        public static final int smssdk_cl_divider=0x7f02003c;
        public static final int smssdk_clear_search=0x7f02003d;
        public static final int smssdk_corners_bg=0x7f02003e;
        public static final int smssdk_corners_bg_nor=0x7f02003f;
        public static final int smssdk_corners_bg_pre=0x7f020040;
        public static final int smssdk_country_bg_selector=0x7f020041;
        public static final int smssdk_country_group_scroll_down=0x7f020042;
        public static final int smssdk_country_group_scroll_up=0x7f020043;
        public static final int smssdk_cp_default_avatar=0x7f020044;
        public static final int smssdk_default_avatar=0x7f020045;
        public static final int smssdk_dialog_back=0x7f020046;
        public static final int smssdk_dialog_bg=0x7f020047;
        public static final int smssdk_dialog_btn_back=0x7f020048;
        public static final int smssdk_dialog_btn_nor=0x7f020082;
        public static final int smssdk_dialog_btn_pre=0x7f020083;
        public static final int smssdk_edittext_bg_selector=0x7f020049;
        public static final int smssdk_input_bg_focus=0x7f02004a;
        public static final int smssdk_input_bg_normal=0x7f02004b;
        public static final int smssdk_input_bg_special_focus=0x7f02004c;
        public static final int smssdk_input_bg_special_normal=0x7f02004d;
        public static final int smssdk_search_icon=0x7f02004e;
        public static final int smssdk_sharesdk_icon=0x7f02004f;
        public static final int sprite_check=0x7f020050;
        public static final int tabbar_admin_default=0x7f020051;
        public static final int tabbar_admin_pressed=0x7f020052;
        public static final int tabbar_contact_default=0x7f020053;
        public static final int tabbar_contact_pressed=0x7f020054;
        public static final int tabbar_contacts_selector=0x7f020055;
        public static final int tabbar_record_default=0x7f020056;
        public static final int tabbar_record_pressed=0x7f020057;
        public static final int tabbar_settings_default=0x7f020058;
        public static final int tabbar_settings_pressed=0x7f020059;
        public static final int tabbar_sign_default=0x7f02005a;
        public static final int tabbar_sign_pressed=0x7f02005b;
        public static final int tabbar_sign_selector=0x7f02005c;
        public static final int tb_munion_icon=0x7f02005d;
        public static final int tb_munion_item_selector=0x7f02005e;
        public static final int umeng_common_gradient_green=0x7f02005f;
        public static final int umeng_common_gradient_orange=0x7f020060;
        public static final int umeng_common_gradient_red=0x7f020061;
        public static final int umeng_fb_action_replay=0x7f020062;
        public static final int umeng_fb_arrow_right=0x7f020063;
        public static final int umeng_fb_audio_dialog_cancel=0x7f020064;
        public static final int umeng_fb_audio_dialog_content=0x7f020065;
        public static final int umeng_fb_audio_play_01=0x7f020066;
        public static final int umeng_fb_audio_play_02=0x7f020067;
        public static final int umeng_fb_audio_play_03=0x7f020068;
        public static final int umeng_fb_audio_play_bg=0x7f020069;
        public static final int umeng_fb_keyboard=0x7f02006a;
        public static final int umeng_fb_record=0x7f02006b;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02006c;
        public static final int umeng_update_btn_check_off_holo_light=0x7f02006d;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02006e;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02006f;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020070;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020071;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020072;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020073;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020074;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020075;
        public static final int umeng_update_button_check_selector=0x7f020076;
        public static final int umeng_update_button_close_bg_selector=0x7f020077;
        public static final int umeng_update_button_ok_bg_focused=0x7f020078;
        public static final int umeng_update_button_ok_bg_normal=0x7f020079;
        public static final int umeng_update_button_ok_bg_selector=0x7f02007a;
        public static final int umeng_update_button_ok_bg_tap=0x7f02007b;
        public static final int umeng_update_close_bg_normal=0x7f02007c;
        public static final int umeng_update_close_bg_tap=0x7f02007d;
        public static final int umeng_update_dialog_bg=0x7f02007e;
        public static final int umeng_update_title_bg=0x7f02007f;
        public static final int umeng_update_wifi_disable=0x7f020080;
        public static final int welcome=0x7f020081;
    }
    public static final class id {
        public static final int AM1Layout=0x7f0b00e5;
        public static final int AM2Layout=0x7f0b00eb;
        public static final int About=0x7f0b00be;
        public static final int AddName=0x7f0b001a;
        public static final int AddPhone=0x7f0b001b;
        public static final int Administrator=0x7f0b00bf;
        public static final int Advice=0x7f0b00bd;
        public static final int AutoSignSet=0x7f0b0041;
        public static final int BtnItemEdit=0x7f0b0017;
        public static final int ChangeHead=0x7f0b00ce;
        public static final int MyData=0x7f0b00b8;
        public static final int MyHead=0x7f0b00b9;
        public static final int MyName=0x7f0b0021;
        public static final int MyPhone=0x7f0b0023;
        public static final int PM1Layout=0x7f0b00f1;
        public static final int PM2Layout=0x7f0b00f7;
        public static final int SignOut=0x7f0b00d3;
        public static final int SignRemind=0x7f0b0040;
        public static final int about_us_text=0x7f0b000c;
        public static final int action_settings=0x7f0b0179;
        public static final int ad_image=0x7f0b013b;
        public static final int add=0x7f0b003a;
        public static final int addContact=0x7f0b004b;
        public static final int addDept=0x7f0b0057;
        public static final int addMoreContact=0x7f0b001e;
        public static final int ampm_hitspace=0x7f0b0146;
        public static final int ampm_label=0x7f0b0147;
        public static final int animator=0x7f0b0000;
        public static final int arrow=0x7f0b000a;
        public static final int arrowN=0x7f0b00cf;
        public static final int arrowToRight=0x7f0b0127;
        public static final int arrowlayout=0x7f0b008b;
        public static final int attendanceStatistics=0x7f0b003f;
        public static final int attendanceSystem=0x7f0b003e;
        public static final int back=0x7f0b000b;
        public static final int backButton=0x7f0b0015;
        public static final int belongtoDP=0x7f0b0126;
        public static final int bg_no_record=0x7f0b00b1;
        public static final int bg_no_regist=0x7f0b00c3;
        public static final int blank=0x7f0b0031;
        public static final int blue=0x7f0b0061;
        public static final int btn_add=0x7f0b0109;
        public static final int btn_dialog_cancel=0x7f0b00fe;
        public static final int btn_dialog_ok=0x7f0b00fd;
        public static final int btn_invite=0x7f0b0103;
        public static final int btn_next=0x7f0b0117;
        public static final int btn_sounds=0x7f0b010f;
        public static final int btn_submit=0x7f0b0111;
        public static final int btn_tab_contact=0x7f0b0136;
        public static final int btn_tab_record=0x7f0b0133;
        public static final int btn_tab_setting=0x7f0b0139;
        public static final int btn_tab_sign=0x7f0b0130;
        public static final int button_accept=0x7f0b0075;
        public static final int button_cancel=0x7f0b0074;
        public static final int buttonflat=0x7f0b011e;
        public static final int cancel=0x7f0b0044;
        public static final int center_view=0x7f0b0140;
        public static final int checkBox=0x7f0b0077;
        public static final int checkboxLayout=0x7f0b0076;
        public static final int checkedNumber=0x7f0b00a9;
        public static final int childCount=0x7f0b008c;
        public static final int childlayout=0x7f0b0087;
        public static final int city=0x7f0b0038;
        public static final int clContact=0x7f0b0104;
        public static final int clCountry=0x7f0b010a;
        public static final int companyID=0x7f0b0121;
        public static final int companyInfo=0x7f0b003c;
        public static final int companySystem=0x7f0b00bc;
        public static final int companyid=0x7f0b007e;
        public static final int companyname=0x7f0b0099;
        public static final int companynameLayout=0x7f0b009f;
        public static final int companynametitle=0x7f0b00a0;
        public static final int contactListView=0x7f0b0048;
        public static final int contactname=0x7f0b00cb;
        public static final int contacttext=0x7f0b0047;
        public static final int content=0x7f0b0013;
        public static final int content3=0x7f0b0033;
        public static final int contentDialog=0x7f0b0071;
        public static final int contentLayout=0x7f0b0012;
        public static final int contentSelector=0x7f0b005d;
        public static final int date_layout=0x7f0b00ad;
        public static final int date_picker_day=0x7f0b0001;
        public static final int date_picker_header=0x7f0b0002;
        public static final int date_picker_month=0x7f0b0003;
        public static final int date_picker_month_and_day=0x7f0b0004;
        public static final int date_picker_year=0x7f0b0005;
        public static final int day_picker_selected_date_layout=0x7f0b0006;
        public static final int dep=0x7f0b0065;
        public static final int department=0x7f0b00d0;
        public static final int departmentID=0x7f0b0125;
        public static final int departmentName=0x7f0b007d;
        public static final int deptListView=0x7f0b0058;
        public static final int deptNameItem=0x7f0b006c;
        public static final int dialog_rootView=0x7f0b0070;
        public static final int district=0x7f0b0039;
        public static final int done=0x7f0b0007;
        public static final int done_button=0x7f0b014a;
        public static final int empty=0x7f0b004a;
        public static final int endHead=0x7f0b0095;
        public static final int endLayout=0x7f0b0093;
        public static final int endTime=0x7f0b0094;
        public static final int enddate=0x7f0b00af;
        public static final int et_put_identify=0x7f0b010d;
        public static final int et_write_phone=0x7f0b0116;
        public static final int expandableListView=0x7f0b0018;
        public static final int faceID=0x7f0b0122;
        public static final int faceid=0x7f0b007f;
        public static final int fb_reply_item_view_line=0x7f0b0165;
        public static final int fb_reply_item_view_tag=0x7f0b0164;
        public static final int fileName=0x7f0b0123;
        public static final int filename=0x7f0b0081;
        public static final int first=0x7f0b00e4;
        public static final int firstsign=0x7f0b00c1;
        public static final int four=0x7f0b00f6;
        public static final int framelayout=0x7f0b0035;
        public static final int function=0x7f0b00bb;
        public static final int gooffwork=0x7f0b002d;
        public static final int gotowork=0x7f0b002a;
        public static final int green=0x7f0b0060;
        public static final int groupArrow=0x7f0b00dd;
        public static final int hour=0x7f0b0085;
        public static final int hour_gooffwork=0x7f0b002e;
        public static final int hour_gotowork=0x7f0b002b;
        public static final int hour_remindAM1=0x7f0b00e6;
        public static final int hour_remindAM2=0x7f0b00ec;
        public static final int hour_remindPM1=0x7f0b00f2;
        public static final int hour_remindPM2=0x7f0b00f8;
        public static final int hour_space=0x7f0b0141;
        public static final int hours=0x7f0b0143;
        public static final int ic_search_button=0x7f0b00a5;
        public static final int id_tab_contact=0x7f0b0135;
        public static final int id_tab_record=0x7f0b0132;
        public static final int id_tab_setting=0x7f0b0138;
        public static final int id_tab_sign=0x7f0b012f;
        public static final int id_viewpager=0x7f0b0043;
        public static final int imageID=0x7f0b0124;
        public static final int imageView2=0x7f0b0098;
        public static final int imageViewCamera=0x7f0b0053;
        public static final int imageViewLogo=0x7f0b0078;
        public static final int imageViewManager=0x7f0b0079;
        public static final int imageid=0x7f0b0080;
        public static final int item_delete=0x7f0b006e;
        public static final int item_left=0x7f0b012a;
        public static final int item_left_txt=0x7f0b012b;
        public static final int item_right=0x7f0b0083;
        public static final int item_right_txt=0x7f0b006f;
        public static final int item_send_sms=0x7f0b0128;
        public static final int item_send_sms_txt=0x7f0b0129;
        public static final int ivDeleteText=0x7f0b00a6;
        public static final int ivSearch=0x7f0b011a;
        public static final int iv_clear=0x7f0b010e;
        public static final int iv_contact=0x7f0b0106;
        public static final int iv_contact_icon=0x7f0b00ff;
        public static final int layout=0x7f0b00d9;
        public static final int layout1=0x7f0b0066;
        public static final int layout2=0x7f0b0069;
        public static final int listView=0x7f0b004e;
        public static final int listview=0x7f0b003b;
        public static final int llSearch=0x7f0b011b;
        public static final int llTitle=0x7f0b0119;
        public static final int ll_back=0x7f0b0118;
        public static final int loading=0x7f0b013f;
        public static final int loading_process_dialog_progressBar=0x7f0b0096;
        public static final int location=0x7f0b003d;
        public static final int locationName=0x7f0b0037;
        public static final int login=0x7f0b009b;
        public static final int lv_popup_list=0x7f0b00c7;
        public static final int ly_main_tab_bottom=0x7f0b012c;
        public static final int ly_main_weixin=0x7f0b009e;
        public static final int mLayout=0x7f0b0036;
        public static final int mSearchText=0x7f0b00a4;
        public static final int mainTabSettings=0x7f0b00b7;
        public static final int main_tab_record=0x7f0b00ab;
        public static final int manageEmployeeLayout=0x7f0b00a2;
        public static final int mapView=0x7f0b004f;
        public static final int marker=0x7f0b0051;
        public static final int markerLayout=0x7f0b0050;
        public static final int menu_setting=0x7f0b017a;
        public static final int message=0x7f0b0073;
        public static final int message_scrollView=0x7f0b0072;
        public static final int minute=0x7f0b0086;
        public static final int minute_gooffwork=0x7f0b002f;
        public static final int minute_gotowork=0x7f0b002c;
        public static final int minute_remindAM1=0x7f0b00e7;
        public static final int minute_remindAM2=0x7f0b00ed;
        public static final int minute_remindPM1=0x7f0b00f3;
        public static final int minute_remindPM2=0x7f0b00f9;
        public static final int minutes=0x7f0b0145;
        public static final int minutes_space=0x7f0b0144;
        public static final int modifyInfo=0x7f0b006b;
        public static final int month_text_view=0x7f0b0008;
        public static final int myCompany=0x7f0b00d2;
        public static final int myDepartment=0x7f0b0026;
        public static final int mypic=0x7f0b00df;
        public static final int name=0x7f0b0045;
        public static final int note=0x7f0b0034;
        public static final int note2=0x7f0b0032;
        public static final int number=0x7f0b00b4;
        public static final int number_indicator_spinner_content=0x7f0b00c5;
        public static final int okButton=0x7f0b0019;
        public static final int peopleList=0x7f0b0016;
        public static final int phoneNum=0x7f0b00ba;
        public static final int phoneNumber=0x7f0b0049;
        public static final int phonenum=0x7f0b0046;
        public static final int phonenumber=0x7f0b009a;
        public static final int progressBarCircularIndetermininate=0x7f0b00c8;
        public static final int progress_frame=0x7f0b013d;
        public static final int promoter_frame=0x7f0b013c;
        public static final int queryOtherRecord=0x7f0b004c;
        public static final int queryRecord=0x7f0b006a;
        public static final int rcontactphone=0x7f0b00cc;
        public static final int red=0x7f0b005f;
        public static final int regist=0x7f0b00cd;
        public static final int registCompany=0x7f0b009d;
        public static final int registcompanyname=0x7f0b00ca;
        public static final int remindTitleAM1=0x7f0b00e8;
        public static final int remindTitleAM2=0x7f0b00ee;
        public static final int remindTitlePM1=0x7f0b00f4;
        public static final int remindTitlePM2=0x7f0b00fa;
        public static final int rl=0x7f0b0010;
        public static final int rlAdmin=0x7f0b0025;
        public static final int rlCompany=0x7f0b00d1;
        public static final int rlDeleteEmployee=0x7f0b0029;
        public static final int rlDepartment=0x7f0b0024;
        public static final int rlName=0x7f0b0020;
        public static final int rlPhoneNum=0x7f0b0022;
        public static final int rlResetPortrait=0x7f0b0028;
        public static final int rlTitleTag=0x7f0b001f;
        public static final int rl_country=0x7f0b0113;
        public static final int rl_lv_item_bg=0x7f0b0105;
        public static final int rootSelector=0x7f0b005c;
        public static final int save=0x7f0b000f;
        public static final int scrollView=0x7f0b00c9;
        public static final int scrollview=0x7f0b0097;
        public static final int searchEmployeeLayout=0x7f0b00a3;
        public static final int search_record_btn=0x7f0b00b0;
        public static final int searchkey=0x7f0b004d;
        public static final int separator=0x7f0b0142;
        public static final int setAdmin=0x7f0b001d;
        public static final int setAutoSign=0x7f0b0042;
        public static final int setComponent=0x7f0b001c;
        public static final int setting=0x7f0b005b;
        public static final int shape_bacground=0x7f0b0178;
        public static final int signFileName=0x7f0b00d8;
        public static final int signGroupImg=0x7f0b00da;
        public static final int signListChild=0x7f0b00d4;
        public static final int signLocationName=0x7f0b00dc;
        public static final int signTime=0x7f0b00d5;
        public static final int signTimeText=0x7f0b0089;
        public static final int sign_list_item_layout=0x7f0b00de;
        public static final int signin=0x7f0b0082;
        public static final int site=0x7f0b00b6;
        public static final int snackbar=0x7f0b011d;
        public static final int someoneCall=0x7f0b0067;
        public static final int someoneHead=0x7f0b0062;
        public static final int someoneMsg=0x7f0b0068;
        public static final int someoneName=0x7f0b0063;
        public static final int someonePhone=0x7f0b0064;
        public static final int someoneRecord=0x7f0b00ac;
        public static final int startHead=0x7f0b0092;
        public static final int startLayout=0x7f0b0090;
        public static final int startTime=0x7f0b0091;
        public static final int startdate=0x7f0b00ae;
        public static final int status_msg=0x7f0b013e;
        public static final int surfaceView=0x7f0b0052;
        public static final int tab_contact_tv=0x7f0b0137;
        public static final int tab_record_tv=0x7f0b0134;
        public static final int tab_setting_tv=0x7f0b013a;
        public static final int tab_sign_tv=0x7f0b0131;
        public static final int testAccount=0x7f0b009c;
        public static final int text=0x7f0b011f;
        public static final int textMarker=0x7f0b00c6;
        public static final int textViewConfirm=0x7f0b0055;
        public static final int textViewDate=0x7f0b008d;
        public static final int textViewName=0x7f0b007a;
        public static final int textViewPhone=0x7f0b007b;
        public static final int textViewRetry=0x7f0b0054;
        public static final int textViewTakePhotoHint=0x7f0b0056;
        public static final int textViewTime=0x7f0b008e;
        public static final int textViewTimePeriod=0x7f0b0084;
        public static final int textViewTitle=0x7f0b008a;
        public static final int three=0x7f0b00f0;
        public static final int tiemLength=0x7f0b0059;
        public static final int time_picker=0x7f0b0149;
        public static final int time_picker_dialog=0x7f0b0148;
        public static final int timelength=0x7f0b00db;
        public static final int title=0x7f0b0011;
        public static final int titleLayout=0x7f0b0009;
        public static final int titlebar=0x7f0b0014;
        public static final int todayRecord=0x7f0b00c0;
        public static final int todayRecordLineBottom=0x7f0b00d7;
        public static final int todayRecordLineTop=0x7f0b00d6;
        public static final int todaySignRecord=0x7f0b00c4;
        public static final int todayTotalTime=0x7f0b0088;
        public static final int toggleBtn1=0x7f0b00e9;
        public static final int toggleBtn2=0x7f0b00ef;
        public static final int toggleBtn3=0x7f0b00f5;
        public static final int toggleBtn4=0x7f0b00fb;
        public static final int togglebutton=0x7f0b0027;
        public static final int toolbar_sign=0x7f0b012d;
        public static final int toolbar_sign_text=0x7f0b012e;
        public static final int topLayout=0x7f0b000e;
        public static final int totalDay=0x7f0b00b3;
        public static final int totalEmpNum=0x7f0b00a1;
        public static final int totalLayout=0x7f0b00b2;
        public static final int totalNum=0x7f0b006d;
        public static final int totalTime=0x7f0b00b5;
        public static final int totalworktime=0x7f0b00e3;
        public static final int transfer=0x7f0b00aa;
        public static final int transferLayout=0x7f0b00a7;
        public static final int tv1=0x7f0b00a8;
        public static final int tv_contact=0x7f0b0108;
        public static final int tv_contact_name=0x7f0b0100;
        public static final int tv_contact_phones=0x7f0b0101;
        public static final int tv_country=0x7f0b0114;
        public static final int tv_country_num=0x7f0b0115;
        public static final int tv_dialog_hint=0x7f0b00fc;
        public static final int tv_dialog_title=0x7f0b011c;
        public static final int tv_identify_notify=0x7f0b010b;
        public static final int tv_invite_hint=0x7f0b0102;
        public static final int tv_list_item=0x7f0b008f;
        public static final int tv_name=0x7f0b0107;
        public static final int tv_phone=0x7f0b010c;
        public static final int tv_title=0x7f0b0112;
        public static final int tv_unreceive_identify=0x7f0b0110;
        public static final int two=0x7f0b00ea;
        public static final int umeng_common_icon_view=0x7f0b014b;
        public static final int umeng_common_notification=0x7f0b014f;
        public static final int umeng_common_notification_controller=0x7f0b014c;
        public static final int umeng_common_progress_bar=0x7f0b0152;
        public static final int umeng_common_progress_text=0x7f0b0151;
        public static final int umeng_common_rich_notification_cancel=0x7f0b014e;
        public static final int umeng_common_rich_notification_continue=0x7f0b014d;
        public static final int umeng_common_title=0x7f0b0150;
        public static final int umeng_fb_action_collapse=0x7f0b0159;
        public static final int umeng_fb_audio_dialog_count_down_tag_tv=0x7f0b0157;
        public static final int umeng_fb_audio_dialog_count_down_tv=0x7f0b0155;
        public static final int umeng_fb_audio_dialog_count_tv=0x7f0b0156;
        public static final int umeng_fb_audio_dialog_layout=0x7f0b0154;
        public static final int umeng_fb_contact_spinner=0x7f0b0160;
        public static final int umeng_fb_contact_title=0x7f0b0158;
        public static final int umeng_fb_container=0x7f0b0153;
        public static final int umeng_fb_keyboard_tag_btn=0x7f0b0166;
        public static final int umeng_fb_record_btn=0x7f0b0167;
        public static final int umeng_fb_record_tag_btn=0x7f0b0163;
        public static final int umeng_fb_reply_audio_duration=0x7f0b016b;
        public static final int umeng_fb_reply_audio_layout=0x7f0b0169;
        public static final int umeng_fb_reply_audio_play_anim=0x7f0b016a;
        public static final int umeng_fb_reply_content=0x7f0b016e;
        public static final int umeng_fb_reply_content_layout=0x7f0b0168;
        public static final int umeng_fb_reply_date=0x7f0b016c;
        public static final int umeng_fb_reply_item_view_line=0x7f0b015f;
        public static final int umeng_fb_reply_item_view_tag=0x7f0b015e;
        public static final int umeng_fb_reply_list=0x7f0b015d;
        public static final int umeng_fb_resend=0x7f0b016d;
        public static final int umeng_fb_send_btn=0x7f0b0161;
        public static final int umeng_fb_send_content=0x7f0b0162;
        public static final int umeng_fb_send_layout=0x7f0b015b;
        public static final int umeng_fb_spinnerTarget=0x7f0b015a;
        public static final int umeng_fb_swipe_container=0x7f0b015c;
        public static final int umeng_fb_welcome_info=0x7f0b016f;
        public static final int umeng_update_content=0x7f0b0173;
        public static final int umeng_update_frame=0x7f0b0170;
        public static final int umeng_update_id_cancel=0x7f0b0176;
        public static final int umeng_update_id_check=0x7f0b0174;
        public static final int umeng_update_id_close=0x7f0b0172;
        public static final int umeng_update_id_ignore=0x7f0b0177;
        public static final int umeng_update_id_ok=0x7f0b0175;
        public static final int umeng_update_wifi_indicator=0x7f0b0171;
        public static final int userID=0x7f0b0120;
        public static final int userid=0x7f0b007c;
        public static final int username=0x7f0b00e0;
        public static final int viewColor=0x7f0b005e;
        public static final int webpageUrl=0x7f0b000d;
        public static final int workdate=0x7f0b00e1;
        public static final int workdatelayout=0x7f0b00c2;
        public static final int worktime=0x7f0b00e2;
        public static final int worktimelength=0x7f0b0030;
        public static final int zoomImage=0x7f0b005a;
    }
    public static final class layout {
        public static final int activity_about_us=0x7f040000;
        public static final int activity_add_company_info=0x7f040001;
        public static final int activity_admin=0x7f040002;
        public static final int activity_admin_add=0x7f040003;
        public static final int activity_admin_modify_info=0x7f040004;
        public static final int activity_app_start=0x7f040005;
        public static final int activity_attendance_system=0x7f040006;
        public static final int activity_batch_editing=0x7f040007;
        public static final int activity_company_add_location=0x7f040008;
        public static final int activity_company_info=0x7f040009;
        public static final int activity_company_info_item=0x7f04000a;
        public static final int activity_company_location=0x7f04000b;
        public static final int activity_company_location_info_item=0x7f04000c;
        public static final int activity_company_system=0x7f04000d;
        public static final int activity_face_sign=0x7f04000e;
        public static final int activity_function=0x7f04000f;
        public static final int activity_main=0x7f040010;
        public static final int activity_modify_company_info=0x7f040011;
        public static final int activity_modify_personalinfo=0x7f040012;
        public static final int activity_phone_contact=0x7f040013;
        public static final int activity_phone_contact_item=0x7f040014;
        public static final int activity_query_other_history_record=0x7f040015;
        public static final int activity_show_location_list=0x7f040016;
        public static final int activity_show_map=0x7f040017;
        public static final int activity_take_photo=0x7f040018;
        public static final int activity_transfer_to=0x7f040019;
        public static final int activity_work_time_lenght=0x7f04001a;
        public static final int activity_zoom_image=0x7f04001b;
        public static final int color_selector=0x7f04001c;
        public static final int contacts_someone=0x7f04001d;
        public static final int date_picker_dialog=0x7f04001e;
        public static final int date_picker_done_button=0x7f04001f;
        public static final int date_picker_header_view=0x7f040020;
        public static final int date_picker_selected_date=0x7f040021;
        public static final int date_picker_view_animator=0x7f040022;
        public static final int department_list_item=0x7f040023;
        public static final int dept_set=0x7f040024;
        public static final int dialog=0x7f040025;
        public static final int expandable_list_child=0x7f040026;
        public static final int expandable_list_child2=0x7f040027;
        public static final int expandable_list_child_record=0x7f040028;
        public static final int expandable_list_group=0x7f040029;
        public static final int expandable_list_group2=0x7f04002a;
        public static final int expandable_list_group_transfer=0x7f04002b;
        public static final int list_item_popupwindow=0x7f04002c;
        public static final int listview_child=0x7f04002d;
        public static final int loading_process_dialog_anim=0x7f04002e;
        public static final int login_main=0x7f04002f;
        public static final int main_tab_contacts=0x7f040030;
        public static final int main_tab_record=0x7f040031;
        public static final int main_tab_settings=0x7f040032;
        public static final int main_tab_sign=0x7f040033;
        public static final int number_indicator_spinner=0x7f040034;
        public static final int overlay_text_popup=0x7f040035;
        public static final int popupwindow_layout=0x7f040036;
        public static final int progress_dialog=0x7f040037;
        public static final int register=0x7f040038;
        public static final int settings_mydata=0x7f040039;
        public static final int sign_list_child_today=0x7f04003a;
        public static final int sign_list_group_today=0x7f04003b;
        public static final int sign_list_item=0x7f04003c;
        public static final int sign_remind=0x7f04003d;
        public static final int smssdk_back_verify_dialog=0x7f04003e;
        public static final int smssdk_contact_detail_page=0x7f04003f;
        public static final int smssdk_contact_list_page=0x7f040040;
        public static final int smssdk_contacts_listview_item=0x7f040041;
        public static final int smssdk_country_list_page=0x7f040042;
        public static final int smssdk_input_identify_num_page=0x7f040043;
        public static final int smssdk_listview_title_layout=0x7f040044;
        public static final int smssdk_progress_dialog=0x7f040045;
        public static final int smssdk_regist_page=0x7f040046;
        public static final int smssdk_search_title_layout=0x7f040047;
        public static final int smssdk_send_msg_dialog=0x7f040048;
        public static final int smssdk_title_layout=0x7f040049;
        public static final int snackbar=0x7f04004a;
        public static final int staff_list_child=0x7f04004b;
        public static final int tab_bar=0x7f04004c;
        public static final int tb_munion_aditem=0x7f04004d;
        public static final int tb_munion_adview=0x7f04004e;
        public static final int time_header_label=0x7f04004f;
        public static final int time_picker_dialog=0x7f040050;
        public static final int umeng_common_download_notification=0x7f040051;
        public static final int umeng_fb_activity_conversation=0x7f040052;
        public static final int umeng_fb_audio_dialog=0x7f040053;
        public static final int umeng_fb_contact=0x7f040054;
        public static final int umeng_fb_contact_spinner=0x7f040055;
        public static final int umeng_fb_fragment=0x7f040056;
        public static final int umeng_fb_input_contact=0x7f040057;
        public static final int umeng_fb_input_conversation=0x7f040058;
        public static final int umeng_fb_input_conversation_audio=0x7f040059;
        public static final int umeng_fb_reply_item_audio=0x7f04005a;
        public static final int umeng_fb_reply_item_text=0x7f04005b;
        public static final int umeng_fb_welcome_item=0x7f04005c;
        public static final int umeng_update_dialog=0x7f04005d;
        public static final int year_label_text_view=0x7f04005e;
    }
    public static final class menu {
        public static final int menu_add_company_info=0x7f0e0000;
        public static final int menu_admin=0x7f0e0001;
        public static final int menu_app_start=0x7f0e0002;
        public static final int menu_attendance_system=0x7f0e0003;
        public static final int menu_batch_editing=0x7f0e0004;
        public static final int menu_company_location=0x7f0e0005;
        public static final int menu_face_sign=0x7f0e0006;
        public static final int menu_modify_company_info=0x7f0e0007;
        public static final int menu_modify_info_admin=0x7f0e0008;
        public static final int menu_modify_name=0x7f0e0009;
        public static final int menu_modify_phone=0x7f0e000a;
        public static final int menu_query_other_history_record=0x7f0e000b;
        public static final int menu_show_location_list=0x7f0e000c;
        public static final int menu_show_map=0x7f0e000d;
        public static final int menu_transfer_to=0x7f0e000e;
        public static final int menu_work_time_lenght=0x7f0e000f;
        public static final int menu_zoom_image=0x7f0e0010;
    }
    public static final class mipmap {
        public static final int arrow_left=0x7f030000;
        public static final int arrow_n=0x7f030001;
        public static final int arrow_o=0x7f030002;
        public static final int blueball=0x7f030003;
        public static final int ic_highlight_remove_black=0x7f030004;
        public static final int ic_launcher=0x7f030005;
        public static final int ic_location_on_yellow=0x7f030006;
        public static final int ic_search_grey=0x7f030007;
        public static final int icon_marka=0x7f030008;
    }
    public static final class raw {
        public static final int smssdk_pydb=0x7f070000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f0c0000;
        public static final int UMBreak_Network=0x7f0c0001;
        public static final int UMDialog_InstallAPK=0x7f0c0002;
        public static final int UMGprsCondition=0x7f0c0003;
        public static final int UMIgnore=0x7f0c0004;
        public static final int UMNewVersion=0x7f0c0005;
        public static final int UMNotNow=0x7f0c0006;
        public static final int UMTargetSize=0x7f0c0007;
        public static final int UMToast_IsUpdating=0x7f0c0008;
        public static final int UMUpdateCheck=0x7f0c0009;
        public static final int UMUpdateContent=0x7f0c000a;
        public static final int UMUpdateNow=0x7f0c000b;
        public static final int UMUpdateSize=0x7f0c000c;
        public static final int UMUpdateTitle=0x7f0c000d;
        public static final int about_us_description=0x7f0c000e;
        public static final int action_settings=0x7f0c000f;
        public static final int add_member=0x7f0c0010;
        public static final int admin=0x7f0c0011;
        public static final int ampm_circle_radius_multiplier=0x7f0c0012;
        public static final int app_name=0x7f0c0013;
        public static final int circle_radius_multiplier=0x7f0c0014;
        public static final int circle_radius_multiplier_24HourMode=0x7f0c0015;
        public static final int companysystem=0x7f0c0016;
        public static final int confirm=0x7f0c0017;
        public static final int contacts=0x7f0c0018;
        public static final int day_of_week_label_typeface=0x7f0c0019;
        public static final int day_picker_description=0x7f0c001a;
        public static final int deleted_key=0x7f0c001b;
        public static final int department_settings=0x7f0c001c;
        public static final int done_label=0x7f0c001d;
        public static final int hello_world=0x7f0c001e;
        public static final int hour_picker_description=0x7f0c001f;
        public static final int item_is_selected=0x7f0c0020;
        public static final int minute_picker_description=0x7f0c0021;
        public static final int multiple_operate=0x7f0c0022;
        public static final int numbers_radius_multiplier_inner=0x7f0c0023;
        public static final int numbers_radius_multiplier_normal=0x7f0c0024;
        public static final int numbers_radius_multiplier_outer=0x7f0c0025;
        public static final int ok_string=0x7f0c0026;
        public static final int phone_contact=0x7f0c0027;
        public static final int pref_default_display_name=0x7f0c0028;
        public static final int pref_description_social_recommendations=0x7f0c0029;
        public static final int pref_header_data_sync=0x7f0c002a;
        public static final int pref_header_general=0x7f0c002b;
        public static final int pref_header_notifications=0x7f0c002c;
        public static final int pref_ringtone_silent=0x7f0c002d;
        public static final int pref_title_add_friends_to_messages=0x7f0c002e;
        public static final int pref_title_display_name=0x7f0c002f;
        public static final int pref_title_new_message_notifications=0x7f0c0030;
        public static final int pref_title_ringtone=0x7f0c0031;
        public static final int pref_title_social_recommendations=0x7f0c0032;
        public static final int pref_title_sync_frequency=0x7f0c0033;
        public static final int pref_title_system_sync_settings=0x7f0c0034;
        public static final int pref_title_vibrate=0x7f0c0035;
        public static final int radial_numbers_typeface=0x7f0c0036;
        public static final int record=0x7f0c0037;
        public static final int refresh=0x7f0c0038;
        public static final int retry=0x7f0c0039;
        public static final int sans_serif=0x7f0c003a;
        public static final int select_day=0x7f0c003b;
        public static final int select_hours=0x7f0c003c;
        public static final int select_minutes=0x7f0c003d;
        public static final int select_year=0x7f0c003e;
        public static final int selection_radius_multiplier=0x7f0c003f;
        public static final int settings=0x7f0c0040;
        public static final int sign=0x7f0c0041;
        public static final int sign_remind_tab=0x7f0c0042;
        public static final int smssdk_add_contact=0x7f0c0043;
        public static final int smssdk_back=0x7f0c0044;
        public static final int smssdk_cancel=0x7f0c0045;
        public static final int smssdk_choice_invite_phones=0x7f0c0046;
        public static final int smssdk_choose_country=0x7f0c0047;
        public static final int smssdk_close_identify_page_dialog=0x7f0c0048;
        public static final int smssdk_contacts_detail=0x7f0c0049;
        public static final int smssdk_contacts_in_app=0x7f0c004a;
        public static final int smssdk_contacts_out_app=0x7f0c004b;
        public static final int smssdk_contacts_phones=0x7f0c004c;
        public static final int smssdk_country=0x7f0c004d;
        public static final int smssdk_country_not_support_currently=0x7f0c004e;
        public static final int smssdk_error_desc_511=0x7f0c004f;
        public static final int smssdk_error_desc_512=0x7f0c0050;
        public static final int smssdk_error_desc_513=0x7f0c0051;
        public static final int smssdk_error_desc_514=0x7f0c0052;
        public static final int smssdk_error_desc_515=0x7f0c0053;
        public static final int smssdk_error_desc_516=0x7f0c0054;
        public static final int smssdk_error_desc_517=0x7f0c0055;
        public static final int smssdk_error_desc_518=0x7f0c0056;
        public static final int smssdk_error_desc_519=0x7f0c0057;
        public static final int smssdk_error_desc_520=0x7f0c0058;
        public static final int smssdk_error_desc_521=0x7f0c0059;
        public static final int smssdk_error_desc_522=0x7f0c005a;
        public static final int smssdk_error_desc_523=0x7f0c005b;
        public static final int smssdk_error_desc_524=0x7f0c005c;
        public static final int smssdk_error_desc_525=0x7f0c005d;
        public static final int smssdk_error_desc_526=0x7f0c005e;
        public static final int smssdk_error_desc_server_busy=0x7f0c005f;
        public static final int smssdk_error_detail_511=0x7f0c0060;
        public static final int smssdk_error_detail_512=0x7f0c0061;
        public static final int smssdk_error_detail_513=0x7f0c0062;
        public static final int smssdk_error_detail_514=0x7f0c0063;
        public static final int smssdk_error_detail_515=0x7f0c0064;
        public static final int smssdk_error_detail_516=0x7f0c0065;
        public static final int smssdk_error_detail_517=0x7f0c0066;
        public static final int smssdk_error_detail_518=0x7f0c0067;
        public static final int smssdk_error_detail_519=0x7f0c0068;
        public static final int smssdk_error_detail_520=0x7f0c0069;
        public static final int smssdk_error_detail_521=0x7f0c006a;
        public static final int smssdk_error_detail_522=0x7f0c006b;
        public static final int smssdk_error_detail_523=0x7f0c006c;
        public static final int smssdk_error_detail_524=0x7f0c006d;
        public static final int smssdk_error_detail_525=0x7f0c006e;
        public static final int smssdk_error_detail_526=0x7f0c006f;
        public static final int smssdk_get_phone_verifycode_today_frequentlly=0x7f0c0070;
        public static final int smssdk_get_verifycode_frequentlly=0x7f0c0071;
        public static final int smssdk_identify_code=0x7f0c0072;
        public static final int smssdk_invite=0x7f0c0073;
        public static final int smssdk_invite_content=0x7f0c0074;
        public static final int smssdk_make_sure_country_mobile=0x7f0c0075;
        public static final int smssdk_make_sure_mobile_detail=0x7f0c0076;
        public static final int smssdk_make_sure_mobile_num=0x7f0c0077;
        public static final int smssdk_make_sure_send_sounds=0x7f0c0078;
        public static final int smssdk_network_error=0x7f0c0079;
        public static final int smssdk_next=0x7f0c007a;
        public static final int smssdk_not_invite=0x7f0c007b;
        public static final int smssdk_ok=0x7f0c007c;
        public static final int smssdk_receive_msg=0x7f0c007d;
        public static final int smssdk_regist=0x7f0c007e;
        public static final int smssdk_resend_identify_code=0x7f0c007f;
        public static final int smssdk_search=0x7f0c0080;
        public static final int smssdk_search_contact=0x7f0c0081;
        public static final int smssdk_send_invitation=0x7f0c0082;
        public static final int smssdk_send_mobile_detail=0x7f0c0083;
        public static final int smssdk_send_sounds_identify_code=0x7f0c0084;
        public static final int smssdk_send_sounds_success=0x7f0c0085;
        public static final int smssdk_submit=0x7f0c0086;
        public static final int smssdk_unreceive_identify_code=0x7f0c0087;
        public static final int smssdk_user_info_submited=0x7f0c0088;
        public static final int smssdk_virificaition_code_sent=0x7f0c0089;
        public static final int smssdk_virificaition_code_wrong=0x7f0c008a;
        public static final int smssdk_wait=0x7f0c008b;
        public static final int smssdk_write_identify_code=0x7f0c008c;
        public static final int smssdk_write_mobile_phone=0x7f0c008d;
        public static final int smssdk_write_right_mobile_phone=0x7f0c008e;
        public static final int smssdk_your_ccount_is_verified=0x7f0c008f;
        public static final int tab_settings=0x7f0c0090;
        public static final int tb_munion_tip_download_prefix=0x7f0c0091;
        public static final int text_size_multiplier_inner=0x7f0c0092;
        public static final int text_size_multiplier_normal=0x7f0c0093;
        public static final int text_size_multiplier_outer=0x7f0c0094;
        public static final int time_placeholder=0x7f0c0095;
        public static final int time_separator=0x7f0c0096;
        public static final int title_activity_add_company_info=0x7f0c0097;
        public static final int title_activity_app_start=0x7f0c0098;
        public static final int title_activity_attendance_system=0x7f0c0099;
        public static final int title_activity_batch_editing=0x7f0c009a;
        public static final int title_activity_company_info=0x7f0c009b;
        public static final int title_activity_company_location=0x7f0c009c;
        public static final int title_activity_company_system=0x7f0c009d;
        public static final int title_activity_face_sign=0x7f0c009e;
        public static final int title_activity_function=0x7f0c009f;
        public static final int title_activity_main_activity_test=0x7f0c00a0;
        public static final int title_activity_modify_company_info=0x7f0c00a1;
        public static final int title_activity_modify_information=0x7f0c00a2;
        public static final int title_activity_modify_name=0x7f0c00a3;
        public static final int title_activity_modify_phone=0x7f0c00a4;
        public static final int title_activity_modify_sign_remind=0x7f0c00a5;
        public static final int title_activity_query_other_history_record=0x7f0c00a6;
        public static final int title_activity_query_other_recordsd=0x7f0c00a7;
        public static final int title_activity_settings=0x7f0c00a8;
        public static final int title_activity_show_location_list=0x7f0c00a9;
        public static final int title_activity_show_map=0x7f0c00aa;
        public static final int title_activity_take_photo=0x7f0c00ab;
        public static final int title_activity_to_another_department=0x7f0c00ac;
        public static final int title_activity_transfer=0x7f0c00ad;
        public static final int title_activity_transfer_to=0x7f0c00ae;
        public static final int title_activity_work_time_lenght=0x7f0c00af;
        public static final int title_activity_zoom_image=0x7f0c00b0;
        public static final int umeng_common_action_cancel=0x7f0c00b1;
        public static final int umeng_common_action_continue=0x7f0c00b2;
        public static final int umeng_common_action_info_exist=0x7f0c00b3;
        public static final int umeng_common_action_pause=0x7f0c00b4;
        public static final int umeng_common_download_failed=0x7f0c00b5;
        public static final int umeng_common_download_finish=0x7f0c00b6;
        public static final int umeng_common_download_notification_prefix=0x7f0c00b7;
        public static final int umeng_common_icon=0x7f0c00b8;
        public static final int umeng_common_info_interrupt=0x7f0c00b9;
        public static final int umeng_common_network_break_alert=0x7f0c00ba;
        public static final int umeng_common_patch_finish=0x7f0c00bb;
        public static final int umeng_common_pause_notification_prefix=0x7f0c00bc;
        public static final int umeng_common_silent_download_finish=0x7f0c00bd;
        public static final int umeng_common_start_download_notification=0x7f0c00be;
        public static final int umeng_common_start_patch_notification=0x7f0c00bf;
        public static final int umeng_fb_back=0x7f0c00c0;
        public static final int umeng_fb_change_contact_title=0x7f0c00c1;
        public static final int umeng_fb_contact_email=0x7f0c00c2;
        public static final int umeng_fb_contact_info=0x7f0c00c3;
        public static final int umeng_fb_contact_info_hint=0x7f0c00c4;
        public static final int umeng_fb_contact_key_email=0x7f0c00c5;
        public static final int umeng_fb_contact_key_other=0x7f0c00c6;
        public static final int umeng_fb_contact_key_phone=0x7f0c00c7;
        public static final int umeng_fb_contact_key_qq=0x7f0c00c8;
        public static final int umeng_fb_contact_other=0x7f0c00c9;
        public static final int umeng_fb_contact_phone=0x7f0c00ca;
        public static final int umeng_fb_contact_qq=0x7f0c00cb;
        public static final int umeng_fb_contact_save=0x7f0c00cc;
        public static final int umeng_fb_count_down=0x7f0c00cd;
        public static final int umeng_fb_feedback=0x7f0c00ce;
        public static final int umeng_fb_no_record_permission=0x7f0c00cf;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f0c00d0;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f0c00d1;
        public static final int umeng_fb_notification_ticker_text=0x7f0c00d2;
        public static final int umeng_fb_press_speech=0x7f0c00d3;
        public static final int umeng_fb_record_fail=0x7f0c00d4;
        public static final int umeng_fb_record_time_short=0x7f0c00d5;
        public static final int umeng_fb_release_cancel=0x7f0c00d6;
        public static final int umeng_fb_release_send=0x7f0c00d7;
        public static final int umeng_fb_reply_content_default=0x7f0c00d8;
        public static final int umeng_fb_send=0x7f0c00d9;
        public static final int umeng_fb_send_fail=0x7f0c00da;
        public static final int umeng_fb_sending=0x7f0c00db;
        public static final int umeng_fb_slide_up_cancel=0x7f0c00dc;
        public static final int umeng_fb_time_minutes_ago=0x7f0c00dd;
        public static final int umeng_fb_time_pre_year_format=0x7f0c00de;
        public static final int umeng_fb_time_right_now=0x7f0c00df;
        public static final int umeng_fb_time_this_year_format=0x7f0c00e0;
        public static final int umeng_fb_title=0x7f0c00e1;
        public static final int umeng_fb_write_contact_title=0x7f0c00e2;
        public static final int webpage_url=0x7f0c00e3;
        public static final int year_picker_description=0x7f0c00e4;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0d0000;
        public static final int AppTheme=0x7f0d0001;
        public static final int CommonDialog=0x7f0d0002;
        public static final int MyAppTheme=0x7f0d0003;
        public static final int Transparent=0x7f0d0004;
        public static final int UmengFBSpeechStyle=0x7f0d0005;
        public static final int ampm_label=0x7f0d0006;
        public static final int day_of_week_label_condensed=0x7f0d0007;
        public static final int done_button_light=0x7f0d000a;
        public static final int time_label=0x7f0d0008;
        public static final int time_label_thin=0x7f0d000b;
        public static final int toolbarStyle=0x7f0d0009;
    }
    public static final class styleable {
        /** Attributes that can be used with a CustomAttributes.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CustomAttributes_animate com.sensetime.facesign:animate}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_check com.sensetime.facesign:check}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_checkBoxSize com.sensetime.facesign:checkBoxSize}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_clickAfterRipple com.sensetime.facesign:clickAfterRipple}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_iconDrawable com.sensetime.facesign:iconDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_iconSize com.sensetime.facesign:iconSize}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_max com.sensetime.facesign:max}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_min com.sensetime.facesign:min}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_progress com.sensetime.facesign:progress}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_ringWidth com.sensetime.facesign:ringWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_rippleBorderRadius com.sensetime.facesign:rippleBorderRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_rippleColor com.sensetime.facesign:rippleColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_rippleSpeed com.sensetime.facesign:rippleSpeed}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_showNumberIndicator com.sensetime.facesign:showNumberIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_thumbSize com.sensetime.facesign:thumbSize}</code></td><td></td></tr>
           <tr><td><code>{@link #CustomAttributes_value com.sensetime.facesign:value}</code></td><td></td></tr>
           </table>
           @see #CustomAttributes_animate
           @see #CustomAttributes_check
           @see #CustomAttributes_checkBoxSize
           @see #CustomAttributes_clickAfterRipple
           @see #CustomAttributes_iconDrawable
           @see #CustomAttributes_iconSize
           @see #CustomAttributes_max
           @see #CustomAttributes_min
           @see #CustomAttributes_progress
           @see #CustomAttributes_ringWidth
           @see #CustomAttributes_rippleBorderRadius
           @see #CustomAttributes_rippleColor
           @see #CustomAttributes_rippleSpeed
           @see #CustomAttributes_showNumberIndicator
           @see #CustomAttributes_thumbSize
           @see #CustomAttributes_value
         */
        public static final int[] CustomAttributes = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#animate}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_animate = 13;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#check}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_check = 8;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#checkBoxSize}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_checkBoxSize = 9;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#clickAfterRipple}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_clickAfterRipple = 15;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#iconDrawable}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_iconDrawable = 11;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#iconSize}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_iconSize = 12;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#max}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_max = 3;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#min}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_min = 4;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#progress}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_progress = 6;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#ringWidth}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_ringWidth = 7;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#rippleBorderRadius}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_rippleBorderRadius = 14;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#rippleColor}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_rippleColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#rippleSpeed}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_rippleSpeed = 1;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#showNumberIndicator}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_showNumberIndicator = 2;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#thumbSize}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_thumbSize = 10;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#value}
          attribute's value can be found in the {@link #CustomAttributes} array.

          @attr description
        */
        public static final int CustomAttributes_value = 5;
        /** Attributes that can be used with a definedlayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #definedlayout_target_height com.sensetime.facesign:target_height}</code></td><td></td></tr>
           <tr><td><code>{@link #definedlayout_target_width com.sensetime.facesign:target_width}</code></td><td></td></tr>
           </table>
           @see #definedlayout_target_height
           @see #definedlayout_target_width
         */
        public static final int[] definedlayout = {
            0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#target_height}
          attribute's value can be found in the {@link #definedlayout} array.

          @attr description
        */
        public static final int definedlayout_target_height = 1;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#target_width}
          attribute's value can be found in the {@link #definedlayout} array.

          @attr description
        */
        public static final int definedlayout_target_width = 0;
        /** Attributes that can be used with a roundedimageview.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #roundedimageview_border_color com.sensetime.facesign:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #roundedimageview_border_thickness com.sensetime.facesign:border_thickness}</code></td><td></td></tr>
           </table>
           @see #roundedimageview_border_color
           @see #roundedimageview_border_thickness
         */
        public static final int[] roundedimageview = {
            0x7f010012, 0x7f010013
        };
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#border_color}
          attribute's value can be found in the {@link #roundedimageview} array.

          @attr description
        */
        public static final int roundedimageview_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.sensetime.facesign.R.attr#border_thickness}
          attribute's value can be found in the {@link #roundedimageview} array.

          @attr description
        */
        public static final int roundedimageview_border_thickness = 0;
    }
    public static final class xml {
        public static final int pref_data_sync=0x7f060000;
        public static final int pref_general=0x7f060001;
        public static final int pref_headers=0x7f060002;
        public static final int pref_notification=0x7f060003;
    }
}
