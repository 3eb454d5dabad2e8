package com.welletra.tarabanya;

/** 
 *  Class R is the auto-generated resource access class which enables programmatic
 *  access to the resources in the applications res folder. It is not meant to be
 *  altered manually.
 */
public final class R {
    
	public static final class anim {
        public static final int button_flicker=0x7f040000;
    }


	public static final class layout {
        public static final int achieve_dialog=0x7f030000;
        public static final int condition_dialog=0x7f030001;
        public static final int description_dialog=0x7f030002;
        public static final int gallery=0x7f030003;
        public static final int include_menu=0x7f030004;
        public static final int listitem_achieve=0x7f030005;
        public static final int listitem_other_game=0x7f030006;
        public static final int main=0x7f030007;
        public static final int other_games_dialog=0x7f030008;
        public static final int score_dialog=0x7f030009;
        public static final int settings_dialog=0x7f03000a;
        public static final int toast_layout=0x7f03000b;
        public static final int widget=0x7f03000c;
    }





    public static final class attr {
    }
    public static final class color {
        public static final int color_background=0x7f080002;
        public static final int color_condition=0x7f080006;
        public static final int color_loading=0x7f080004;
        public static final int color_menu=0x7f080005;
        public static final int color_score=0x7f080003;
        public static final int color_shadow=0x7f080001;
        public static final int color_stroke=0x7f080007;
        public static final int color_text=0x7f080000;
    }
    public static final class dimen {
        /** Default text size values
        */
        public static final int text_size_15=0x7f090000;
        public static final int text_size_16=0x7f090001;
        public static final int text_size_18=0x7f090002;
        public static final int text_size_20=0x7f090003;
        public static final int text_size_25=0x7f090004;
        /** Default height
        */
        public static final int layout_height_300=0x7f090005;
        /** Default image size
        */
        public static final int image_width=0x7f090006;
        public static final int image_height=0x7f090007;
        public static final int image_72=0x7f090008;
        /** Default paddings
        */
        public static final int margin_left_10=0x7f090009;
        public static final int margin_left_15=0x7f09000a;
        public static final int margin_right_5=0x7f09000b;
        public static final int margin_right_15=0x7f09000c;
        public static final int margin_top_5=0x7f09000d;
        public static final int margin_bottom_20=0x7f09000e;
        public static final int padding_top_5=0x7f09000f;
        public static final int padding_bottom_5=0x7f090010;
        public static final int padding_bottom_10=0x7f090011;
        public static final int padding_left_10=0x7f090012;
        public static final int padding_right_10=0x7f090013;
    }
    public static final class drawable {
        public static final int ach_close=0x7f020000;
        public static final int ach_open=0x7f020001;
        public static final int batterfly_2_left_move_1=0x7f020002;
        public static final int batterfly_2_left_move_2=0x7f020003;
        public static final int batterfly_2_left_move_3=0x7f020004;
        public static final int batterfly_2_right_move_1=0x7f020005;
        public static final int batterfly_2_right_move_2=0x7f020006;
        public static final int batterfly_2_right_move_3=0x7f020007;
        public static final int batterfly_left_move_1=0x7f020008;
        public static final int batterfly_left_move_2=0x7f020009;
        public static final int batterfly_left_move_3=0x7f02000a;
        public static final int batterfly_right_move_1=0x7f02000b;
        public static final int batterfly_right_move_2=0x7f02000c;
        public static final int batterfly_right_move_3=0x7f02000d;
        public static final int f1=0x7f02000e;
        public static final int f1_=0x7f02000f;
        public static final int f2=0x7f020010;
        public static final int f2_=0x7f020011;
        public static final int f3=0x7f020012;
        public static final int f3_=0x7f020013;
        public static final int f4=0x7f020014;
        public static final int f4_=0x7f020015;
        public static final int f5=0x7f020016;
        public static final int f5_=0x7f020017;
        public static final int f6=0x7f020018;
        public static final int f6_=0x7f020019;
        public static final int f7=0x7f02001a;
        public static final int f7_=0x7f02001b;
        public static final int filled_box=0x7f02001c;
        public static final int filled_box_condition=0x7f02001d;
        public static final int glass=0x7f02001e;
        public static final int green_sost_1=0x7f02001f;
        public static final int green_sost_2=0x7f020020;
        public static final int hr=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int icon_achieve=0x7f020023;
        public static final int icon_batut=0x7f020024;
        public static final int icon_blog=0x7f020025;
        public static final int icon_brainland=0x7f020026;
        public static final int icon_cancel=0x7f020027;
        public static final int icon_facebook=0x7f020028;
        public static final int icon_flower=0x7f020029;
        public static final int icon_fly=0x7f02002a;
        public static final int icon_gallery=0x7f02002b;
        public static final int icon_metla=0x7f02002c;
        public static final int icon_morkva=0x7f02002d;
        public static final int icon_music_1=0x7f02002e;
        public static final int icon_music_1_1=0x7f02002f;
        public static final int icon_music_1_2=0x7f020030;
        public static final int icon_music_1_3=0x7f020031;
        public static final int icon_music_1_4=0x7f020032;
        public static final int icon_music_2_1=0x7f020033;
        public static final int icon_music_2_2=0x7f020034;
        public static final int icon_music_2_3=0x7f020035;
        public static final int icon_music_2_4=0x7f020036;
        public static final int icon_music_3_1=0x7f020037;
        public static final int icon_music_3_2=0x7f020038;
        public static final int icon_music_3_3=0x7f020039;
        public static final int icon_music_3_4=0x7f02003a;
        public static final int icon_music_4_1=0x7f02003b;
        public static final int icon_music_4_2=0x7f02003c;
        public static final int icon_music_4_3=0x7f02003d;
        public static final int icon_music_4_4=0x7f02003e;
        public static final int icon_ok=0x7f02003f;
        public static final int icon_other_game=0x7f020040;
        public static final int icon_pear=0x7f020041;
        public static final int icon_setting=0x7f020042;
        public static final int icon_smile_happy=0x7f020043;
        public static final int icon_smile_normal=0x7f020044;
        public static final int icon_smile_sadly=0x7f020045;
        public static final int icon_smile_very_happy=0x7f020046;
        public static final int icon_smile_very_sadly=0x7f020047;
        public static final int icon_snowball=0x7f020048;
        public static final int icon_welletra=0x7f020049;
        public static final int icon_sorry=0x7f02004a;
        public static final int icon_tofm=0x7f02004b;
        public static final int icon_twitter=0x7f02004c;
        public static final int icon_vk=0x7f02004d;
        public static final int kapli_1=0x7f02004e;
        public static final int kapli_2=0x7f02004f;
        public static final int kapli_3=0x7f020050;
        public static final int light_1=0x7f020051;
        public static final int light_2=0x7f020052;
        public static final int light_3=0x7f020053;
        public static final int light_4=0x7f020054;
        public static final int menu_btn=0x7f020055;
        public static final int othergame_gradient_header=0x7f020056;
        public static final int pautina=0x7f020057;
        public static final int pet_happy_head_1=0x7f020058;
        public static final int pet_happy_head_2=0x7f020059;
        public static final int pet_happy_swing_1=0x7f02005a;
        public static final int pet_happy_swing_3=0x7f02005b;
        public static final int pet_happy_wave_1=0x7f02005c;
        public static final int pet_happy_wave_2=0x7f02005d;
        public static final int pet_normal_ear_1=0x7f02005e;
        public static final int pet_normal_ear_2=0x7f02005f;
        public static final int pet_normal_head_1=0x7f020060;
        public static final int pet_normal_head_2=0x7f020061;
        public static final int pet_normal_mouth_1=0x7f020062;
        public static final int pet_normal_mouth_2=0x7f020063;
        public static final int pet_normal_top_1=0x7f020064;
        public static final int pet_normal_top_2=0x7f020065;
        public static final int pet_other_batterfly_10=0x7f020066;
        public static final int pet_other_batterfly_11=0x7f020067;
        public static final int pet_other_batterfly_2=0x7f020068;
        public static final int pet_other_batterfly_3=0x7f020069;
        public static final int pet_other_batterfly_4=0x7f02006a;
        public static final int pet_other_batterfly_5=0x7f02006b;
        public static final int pet_other_batterfly_6=0x7f02006c;
        public static final int pet_other_batterfly_7=0x7f02006d;
        public static final int pet_other_batterfly_8=0x7f02006e;
        public static final int pet_other_batterfly_9=0x7f02006f;
        public static final int pet_other_batyt_10=0x7f020070;
        public static final int pet_other_batyt_11=0x7f020071;
        public static final int pet_other_batyt_12=0x7f020072;
        public static final int pet_other_batyt_13=0x7f020073;
        public static final int pet_other_batyt_15=0x7f020074;
        public static final int pet_other_batyt_16=0x7f020075;
        public static final int pet_other_batyt_3=0x7f020076;
        public static final int pet_other_batyt_4=0x7f020077;
        public static final int pet_other_batyt_5=0x7f020078;
        public static final int pet_other_batyt_6=0x7f020079;
        public static final int pet_other_batyt_7=0x7f02007a;
        public static final int pet_other_batyt_8=0x7f02007b;
        public static final int pet_other_batyt_9=0x7f02007c;
        public static final int pet_other_belly_1=0x7f02007d;
        public static final int pet_other_belly_2=0x7f02007e;
        public static final int pet_other_belly_3=0x7f02007f;
        public static final int pet_other_belly_4=0x7f020080;
        public static final int pet_other_broom_1=0x7f020081;
        public static final int pet_other_broom_10=0x7f020082;
        public static final int pet_other_broom_11=0x7f020083;
        public static final int pet_other_broom_12=0x7f020084;
        public static final int pet_other_broom_13=0x7f020085;
        public static final int pet_other_broom_2=0x7f020086;
        public static final int pet_other_broom_3=0x7f020087;
        public static final int pet_other_broom_4=0x7f020088;
        public static final int pet_other_broom_5=0x7f020089;
        public static final int pet_other_broom_6=0x7f02008a;
        public static final int pet_other_broom_7=0x7f02008b;
        public static final int pet_other_broom_8=0x7f02008c;
        public static final int pet_other_broom_9=0x7f02008d;
        public static final int pet_other_carrot_1=0x7f02008e;
        public static final int pet_other_carrot_10=0x7f02008f;
        public static final int pet_other_carrot_11=0x7f020090;
        public static final int pet_other_carrot_12=0x7f020091;
        public static final int pet_other_carrot_13=0x7f020092;
        public static final int pet_other_carrot_14=0x7f020093;
        public static final int pet_other_carrot_2=0x7f020094;
        public static final int pet_other_carrot_3=0x7f020095;
        public static final int pet_other_carrot_4=0x7f020096;
        public static final int pet_other_carrot_5=0x7f020097;
        public static final int pet_other_carrot_7=0x7f020098;
        public static final int pet_other_carrot_8=0x7f020099;
        public static final int pet_other_carrot_9=0x7f02009a;
        public static final int pet_other_chamomile_1=0x7f02009b;
        public static final int pet_other_chamomile_2=0x7f02009c;
        public static final int pet_other_chamomile_3=0x7f02009d;
        public static final int pet_other_chamomile_4=0x7f02009e;
        public static final int pet_other_chamomile_5=0x7f02009f;
        public static final int pet_other_chamomile_6=0x7f0200a0;
        public static final int pet_other_dance_1=0x7f0200a1;
        public static final int pet_other_dance_10=0x7f0200a2;
        public static final int pet_other_dance_11=0x7f0200a3;
        public static final int pet_other_dance_12=0x7f0200a4;
        public static final int pet_other_dance_13=0x7f0200a5;
        public static final int pet_other_dance_14=0x7f0200a6;
        public static final int pet_other_dance_15=0x7f0200a7;
        public static final int pet_other_dance_16=0x7f0200a8;
        public static final int pet_other_dance_17=0x7f0200a9;
        public static final int pet_other_dance_18=0x7f0200aa;
        public static final int pet_other_dance_19=0x7f0200ab;
        public static final int pet_other_dance_2=0x7f0200ac;
        public static final int pet_other_dance_20=0x7f0200ad;
        public static final int pet_other_dance_21=0x7f0200ae;
        public static final int pet_other_dance_22=0x7f0200af;
        public static final int pet_other_dance_23=0x7f0200b0;
        public static final int pet_other_dance_24=0x7f0200b1;
        public static final int pet_other_dance_25=0x7f0200b2;
        public static final int pet_other_dance_26=0x7f0200b3;
        public static final int pet_other_dance_27=0x7f0200b4;
        public static final int pet_other_dance_28=0x7f0200b5;
        public static final int pet_other_dance_29=0x7f0200b6;
        public static final int pet_other_dance_3=0x7f0200b7;
        public static final int pet_other_dance_30=0x7f0200b8;
        public static final int pet_other_dance_31=0x7f0200b9;
        public static final int pet_other_dance_32=0x7f0200ba;
        public static final int pet_other_dance_33=0x7f0200bb;
        public static final int pet_other_dance_34=0x7f0200bc;
        public static final int pet_other_dance_35=0x7f0200bd;
        public static final int pet_other_dance_36=0x7f0200be;
        public static final int pet_other_dance_37=0x7f0200bf;
        public static final int pet_other_dance_38=0x7f0200c0;
        public static final int pet_other_dance_4=0x7f0200c1;
        public static final int pet_other_dance_5=0x7f0200c2;
        public static final int pet_other_dance_6=0x7f0200c3;
        public static final int pet_other_dance_7=0x7f0200c4;
        public static final int pet_other_dance_8=0x7f0200c5;
        public static final int pet_other_dance_9=0x7f0200c6;
        public static final int pet_other_ear_1=0x7f0200c7;
        public static final int pet_other_ear_2=0x7f0200c8;
        public static final int pet_other_eyes_2=0x7f0200c9;
        public static final int pet_other_eyes_3=0x7f0200ca;
        public static final int pet_other_kick_1=0x7f0200cb;
        public static final int pet_other_kick_2=0x7f0200cc;
        public static final int pet_other_kick_4=0x7f0200cd;
        public static final int pet_other_kick_5=0x7f0200ce;
        public static final int pet_other_kick_6=0x7f0200cf;
        public static final int pet_other_kick_7=0x7f0200d0;
        public static final int pet_other_kick_8=0x7f0200d1;
        public static final int pet_other_leg_1=0x7f0200d2;
        public static final int pet_other_leg_2=0x7f0200d3;
        public static final int pet_other_listen_2=0x7f0200d4;
        public static final int pet_other_listen_3=0x7f0200d5;
        public static final int pet_other_pear_10=0x7f0200d6;
        public static final int pet_other_pear_2=0x7f0200d7;
        public static final int pet_other_pear_3=0x7f0200d8;
        public static final int pet_other_pear_4=0x7f0200d9;
        public static final int pet_other_pear_5=0x7f0200da;
        public static final int pet_other_pear_6=0x7f0200db;
        public static final int pet_other_pear_7=0x7f0200dc;
        public static final int pet_other_pear_8=0x7f0200dd;
        public static final int pet_other_pear_9=0x7f0200de;
        public static final int pet_other_resent_1=0x7f0200df;
        public static final int pet_other_resent_2=0x7f0200e0;
        public static final int pet_other_resent_3=0x7f0200e1;
        public static final int pet_other_snow_1=0x7f0200e2;
        public static final int pet_other_snow_10=0x7f0200e3;
        public static final int pet_other_snow_11=0x7f0200e4;
        public static final int pet_other_snow_12=0x7f0200e5;
        public static final int pet_other_snow_13=0x7f0200e6;
        public static final int pet_other_snow_14=0x7f0200e7;
        public static final int pet_other_snow_2=0x7f0200e8;
        public static final int pet_other_snow_3=0x7f0200e9;
        public static final int pet_other_snow_4=0x7f0200ea;
        public static final int pet_other_snow_5=0x7f0200eb;
        public static final int pet_other_snow_6=0x7f0200ec;
        public static final int pet_other_snow_7=0x7f0200ed;
        public static final int pet_other_snow_8=0x7f0200ee;
        public static final int pet_other_snow_9=0x7f0200ef;
        public static final int pet_other_speak_2=0x7f0200f0;
        public static final int pet_other_speak_3=0x7f0200f1;
        public static final int pet_sadly_eyes_1=0x7f0200f2;
        public static final int pet_sadly_eyes_2=0x7f0200f3;
        public static final int pet_sadly_eyes_3=0x7f0200f4;
        public static final int pet_sadly_eyes_4=0x7f0200f5;
        public static final int pet_sadly_eyes_5=0x7f0200f6;
        public static final int pet_sadly_eyes_6=0x7f0200f7;
        public static final int pet_sadly_leg_1=0x7f0200f8;
        public static final int pet_sadly_leg_2=0x7f0200f9;
        public static final int pet_sadly_scratch_1=0x7f0200fa;
        public static final int pet_sadly_scratch_2=0x7f0200fb;
        public static final int pet_sadly_scratch_3=0x7f0200fc;
        public static final int pet_sadly_sigh_2=0x7f0200fd;
        public static final int pet_sadly_yawn_1=0x7f0200fe;
        public static final int pet_sadly_yawn_2=0x7f0200ff;
        public static final int pet_sadly_yawn_3=0x7f020100;
        public static final int pet_sost_happy_1=0x7f020101;
        public static final int pet_sost_happy_2=0x7f020102;
        public static final int pet_sost_happy_3=0x7f020103;
        public static final int pet_sost_normal_1=0x7f020104;
        public static final int pet_sost_normal_2=0x7f020105;
        public static final int pet_sost_normal_3=0x7f020106;
        public static final int pet_sost_sadly_1=0x7f020107;
        public static final int pet_sost_sadly_2=0x7f020108;
        public static final int pet_sost_sadly_3=0x7f020109;
        public static final int pet_sost_very_happy_1=0x7f02010a;
        public static final int pet_sost_very_happy_2=0x7f02010b;
        public static final int pet_sost_very_happy_3=0x7f02010c;
        public static final int pet_sost_very_sadly_1=0x7f02010d;
        public static final int pet_sost_very_sadly_2=0x7f02010e;
        public static final int pet_sost_very_sadly_3=0x7f02010f;
        public static final int pet_very_happy_fly_1=0x7f020110;
        public static final int pet_very_happy_fly_2=0x7f020111;
        public static final int pet_very_happy_fly_3=0x7f020112;
        public static final int pet_very_happy_fly_4=0x7f020113;
        public static final int pet_very_happy_fly_5=0x7f020114;
        public static final int pet_very_happy_fly_6=0x7f020115;
        public static final int pet_very_happy_lya_1=0x7f020116;
        public static final int pet_very_happy_lya_2=0x7f020117;
        public static final int pet_very_happy_nose_1=0x7f020118;
        public static final int pet_very_happy_nose_2=0x7f020119;
        public static final int pet_very_sadly_want_eat_1=0x7f02011a;
        public static final int pet_very_sadly_want_eat_2=0x7f02011b;
        public static final int pet_very_sadly_want_eat_3=0x7f02011c;
        public static final int polz=0x7f02011d;
        public static final int progress=0x7f02011e;
        public static final int progress_1=0x7f02011f;
        public static final int progress_2=0x7f020120;
        public static final int progress_3=0x7f020121;
        public static final int progress_4=0x7f020122;
        public static final int red_sost_1=0x7f020123;
        public static final int red_sost_2=0x7f020124;
        public static final int scroller=0x7f020125;
        public static final int scroller_green=0x7f020126;
        public static final int scroller_red=0x7f020127;
        public static final int snowflake=0x7f020128;
        public static final int spider_glaz_1=0x7f020129;
        public static final int spider_glaz_2=0x7f02012a;
        public static final int spider_idle=0x7f02012b;
        public static final int spider_move_1=0x7f02012c;
        public static final int spider_move_2=0x7f02012d;
        public static final int spider_move_down_1=0x7f02012e;
        public static final int spider_move_down_2=0x7f02012f;
        public static final int splashscreen=0x7f020130;
        public static final int toast=0x7f020131;
        public static final int widget_background=0x7f020132;
        public static final int widget_background_pressed=0x7f020133;
        public static final int widget_bg_clickable=0x7f020134;
        public static final int widget_happy=0x7f020135;
        public static final int widget_normal=0x7f020136;
        public static final int widget_sadly=0x7f020137;
        public static final int widget_very_happy=0x7f020138;
        public static final int widget_very_sadly=0x7f020139;
        public static final int yellow_sost_1=0x7f02013a;
        public static final int yellow_sost_2=0x7f02013b;
    }
    public static final class id {
        public static final int achieve_close=0x7f0d0000;
        public static final int btn_achieve=0x7f0d0024;
        public static final int btn_apply=0x7f0d000d;
        public static final int btn_back=0x7f0d000c;
        public static final int btn_batut=0x7f0d0029;
        public static final int btn_butterfly=0x7f0d0028;
        public static final int btn_carrots=0x7f0d0027;
        public static final int btn_close=0x7f0d0007;
        public static final int btn_close_score=0x7f0d0035;
        public static final int btn_condition=0x7f0d0023;
        public static final int btn_fon_1=0x7f0d001e;
        public static final int btn_fon_2=0x7f0d001f;
        public static final int btn_fon_3=0x7f0d0020;
        public static final int btn_fon_4=0x7f0d0021;
        public static final int btn_gallery=0x7f0d001d;
        public static final int btn_game=0x7f0d0009;
        public static final int btn_music=0x7f0d002a;
        public static final int btn_music_1=0x7f0d002c;
        public static final int btn_music_2=0x7f0d002d;
        public static final int btn_music_3=0x7f0d002e;
        public static final int btn_music_4=0x7f0d002f;
        public static final int btn_sorry=0x7f0d0025;
        public static final int close=0x7f0d0036;
        public static final int description_text=0x7f0d0008;
        public static final int fl=0x7f0d001a;
        public static final int gallery=0x7f0d000e;
        public static final int glsurfaceview=0x7f0d001b;
        public static final int imageG=0x7f0d000b;
        public static final int image_kapli=0x7f0d001c;
        public static final int image_percent_position=0x7f0d0038;
        public static final int image_percent_position_temp=0x7f0d003a;
        public static final int img_common_condition=0x7f0d0002;
        public static final int img_communication=0x7f0d0006;
        public static final int img_entertainment=0x7f0d0005;
        public static final int img_food=0x7f0d0004;
        public static final int img_hr=0x7f0d0003;
        public static final int item_menu_settings=0x7f0d0041;
        public static final int layout=0x7f0d0026;
        public static final int layout_music=0x7f0d002b;
        public static final int listitem_count=0x7f0d0016;
        public static final int listitem_description=0x7f0d0017;
        public static final int listitem_header=0x7f0d0018;
        public static final int listitem_icon=0x7f0d0019;
        public static final int listitem_image=0x7f0d0014;
        public static final int listitem_title=0x7f0d0015;
        public static final int listview_achieve=0x7f0d0001;
        public static final int listview_other_games=0x7f0d0032;
        public static final int loading=0x7f0d000a;
        public static final int menu_btn_other_game=0x7f0d0012;
        public static final int menu_btn_settings=0x7f0d0013;
        public static final int menu_container=0x7f0d0011;
        public static final int menu_layout=0x7f0d000f;
        public static final int menu_top=0x7f0d0010;
        public static final int music_score=0x7f0d0022;
        public static final int other_games_close=0x7f0d0031;
        public static final int save=0x7f0d0037;
        public static final int score_text=0x7f0d0033;
        public static final int scroller=0x7f0d0039;
        public static final int scroller_temp=0x7f0d003b;
        public static final int splashscreen=0x7f0d0030;
        public static final int text_victory=0x7f0d0034;
        public static final int toast_image=0x7f0d003d;
        public static final int toast_layout_root=0x7f0d003c;
        public static final int toast_text=0x7f0d003e;
        public static final int widget_image=0x7f0d0040;
        public static final int widget_layout=0x7f0d003f;
    }
    public static final class array {
        public static final int array_achievements=0x7f070000;
        public static final int array_achievements_description=0x7f070001;
        public static final int array_other_games_description=0x7f070006;
        public static final int array_other_games_headers=0x7f070007;
        public static final int array_other_games_icons=0x7f070005;
        public static final int array_other_games_links=0x7f070003;
        public static final int array_other_games_links_web=0x7f070004;
        public static final int array_other_games_name=0x7f070002;
    }
    public static final class xml {
        public static final int widget_info=0x7f050000;
    }
    public static final class raw {
        public static final int batyt1=0x7f060000;
        public static final int batyt2=0x7f060001;
        public static final int chmok=0x7f060002;
        public static final int music1=0x7f060003;
        public static final int music2=0x7f060004;
        public static final int ou=0x7f060005;
        public static final int pol=0x7f060006;
        public static final int smex=0x7f060007;
        public static final int sneg=0x7f060008;
        public static final int top=0x7f060009;
        public static final int xryst=0x7f06000a;
        public static final int ydar1=0x7f06000b;
        public static final int ydar2=0x7f06000c;
    }
    public static final class string {
        public static final int app_name=0x7f0a0000;
        public static final int str_achieve=0x7f0a0019;
        public static final int str_achieve_score=0x7f0a0018;
        public static final int str_achievements=0x7f0a001a;
        public static final int str_communication=0x7f0a0003;
        public static final int str_condition=0x7f0a0001;
        public static final int str_description_music=0x7f0a000c;
        public static final int str_email=0x7f0a0013;
        public static final int str_entertainment=0x7f0a0004;
        public static final int str_food=0x7f0a0002;
        public static final int str_loading=0x7f0a0011;
        public static final int str_never=0x7f0a0010;
        public static final int str_new_level=0x7f0a000b;
        public static final int str_no=0x7f0a000f;
        public static final int str_ok=0x7f0a000e;
        public static final int str_other_games=0x7f0a0012;
        public static final int str_rate=0x7f0a000d;
        public static final int str_rate_link=0x7f0a0016;
        public static final int str_rate_link_other=0x7f0a0017;
        public static final int str_score=0x7f0a0009;
        public static final int str_sensitivity=0x7f0a0006;
        public static final int str_setting=0x7f0a0005;
        public static final int str_support=0x7f0a0008;
        public static final int str_temp=0x7f0a0007;
        public static final int str_victory=0x7f0a000a;
        public static final int str_www_link=0x7f0a0015;
        public static final int str_www_text=0x7f0a0014;
    }

    public static final class style {
        /** Application theme.
        */
        public static final int Theme=0x7f0b0000;
        /** Custom dialog theme
        */
        public static final int Theme_CustomDialog=0x7f0b0001;
        public static final int Theme_CustomConditionDialog=0x7f0b0002;
    }

    public static final class menu {
        public static final int main_menu=0x7f0c0000;
    }

}
