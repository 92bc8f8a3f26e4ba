package com.ixleto.yw;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class anim {
		public static final int scalelitte = 0x7f040000;
	}
	public static final class array {
		public static final int weekdays=0x7f090000;
	}
	public static final class attr {
        public static final int trimLength=0x7f010000;
		public static final int horizontalSpacing=0x7f010001;
		public static final int verticalSpacing=0x7f010002;
	}
	public static final class color {

		public static final int TextColor = 0x7f060020;

		public static final int CornflowerBlue = 0x7f060013;
		public static final int LightSteelBlue = 0x7f060014;
		public static final int Tan = 0x7f060015;
		public static final int bantouming = 0x7f060016;
		public static final int bantouming1 = 0x7f060017;
		public static final int bantouming2 = 0x7f060018;
		public static final int bantouming3 = 0x7f060019;
		public static final int white = 0x7f060001;
		public static final int silver = 0x7f060011;
		public static final int Blue = 0x7f060003;
		public static final int Green = 0x7f060004;
		public static final int Yellow = 0x7f060005;
		public static final int Orange = 0x7f060006;
		public static final int Black = 0x7f060007;
		public static final int DarkSlateGray = 0x7f060008;
		public static final int DimGray = 0x7f060009;
		public static final int brown = 0x7f06000d;
		public static final int darkkhaki = 0x7f060010;
		public static final int Red = 0x7f060000;
		public static final int sandybrown = 0x7f06000a;
		public static final int khaki = 0x7f06000c;
		public static final int olive = 0x7f06000e;
		public static final int darkgoldenrod = 0x7f06000f;
		public static final int BurlyWood = 0x7f060012;
        public static final int gray_black = 0x7f06002b;
            public static final int basenowlge_color = 0x7f06002c;
        public static final int linen = 0x7f06000b;
         public static final int tabpage=0x7f060029;
         public static final int Gainsboro=0x7f06001a;
         public static final int LightGrey=0x7f06001b;
         public static final int Silver=0x7f06001c;
         public static final int   software_textColor_unselected=0x7f060027;
         public static final int tabarmory=0x7f06002a;
         public static final int DarkGray=0x7f06001d;
         public static final int LightSkyBlue=0x7f06001e;
         public static final int SteelBlue=0x7f06001f;
         public static final int tab_selector_tv_color=0x7f06002d;
         public static final int White=0x7f060002;
         public static final int bgColor=0x7f060021;
         public static final int searchbg=0x7f060022;
         public static final int titlebg=0x7f060023;
         public static final int focbg=0x7f060024;
         public static final int result_view=0x7f060025;
         public static final int software_textColor_selected=0x7f060026;
         public static final int buy_page_book=0x7f060028;

	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;
		public static final int activity_vertical_margin = 0x7f070001;
		public static final int slidingmenu_offset = 0x7f070002;
		public static final int shadow_width = 0x7f070003;

        public static final int    subtitle_font_size=0x7f070004;
        public static final int subtitle_setting_font=0x7f070005;
        public static final int subtitle_setting_width=0x7f070006;
        public static final int subtitle_setting_height=0x7f070007;


	}
	public static final class drawable {

		public static final int skyblue_editpage_bg = 0x7f020091;
		public static final int skyblue_editpage_close = 0x7f020092;
		public static final int skyblue_editpage_image_bg = 0x7f020094;
		public static final int skyblue_editpage_image_remove = 0x7f020095;
		public static final int welcome = 0x7f020116;
		public static final int share = 0x7f020084;
		public static final int look = 0x7f02006f;
		public static final int help = 0x7f020033;
		public static final int loading = 0x7f020045;
		public static final int dic1 = 0x7f020028;
		public static final int gushiwen1 = 0x7f020031;
		public static final int help1 = 0x7f020034;
		public static final int help2 = 0x7f020035;
		public static final int item_gushiwen = 0x7f02003a;
		public static final int jiang1 = 0x7f020042;
		public static final int share1 = 0x7f020085;
		public static final int share2 = 0x7f020086;
		public static final int shi1 = 0x7f02008b;
		public static final int item_shi = 0x7f02003c;
		public static final int item_si = 0x7f02003d;
		public static final int item_zi = 0x7f02003e;
		public static final int zicidian1 = 0x7f02011b;
		public static final int w01 = 0x7f020114;
		public static final int w02 = 0x7f020115;

		public static final int pin = 0x7f02007a;
		
		public static final int start_weixin_btn = 0x7f02010b;
		public static final int scan1 = 0x7f02007d;
		public static final int scan2 = 0x7f02007e;

		public static final int dic2 = 0x7f020029;

		public static final int selector_armory_checked_bg = 0x7f020081;

		/////////////////////// 书架
		public static final int shelf_shrink_bg = 0x7f02008a;
		public static final int shelf_img_bg = 0x7f020088;
		public static final int shelf_catalogcard_bg = 0x7f020087;
		public static final int shelf_selector_scan = 0x7f020089;
		public static final int test_selector_word = 0x7f02010d;
		public static final int shape_line = 0x7f020083;
		public static final int whatsnew_btn_nor = 0x7f020117;
		public static final int whatsnew_btn_pressed = 0x7f020118;
		public static final int button_selector_activity = 0x7f020008;
		public static final int button_selector_tcqp = 0x7f02000b;
		public static final int more_ctb1 = 0x7f020072;
		public static final int classic_platform_corners_bg = 0x7f02000c;
		public static final int more_ctb2 = 0x7f020073;
		public static final int ic_launcher = 0x7f020036;
		public static final int shadow = 0x7f020082;

		public static final int more_kcb1 = 0x7f020074;
		public static final int more_selector_ctb = 0x7f020076;
		public static final int more_kcb2 = 0x7f020075;
		public static final int more_selector_lession = 0x7f020077;
		public static final int img_cancel = 0x7f020037;
		public static final int logo = 0x7f020046;

		public static final int item_jiang = 0x7f02003b;
		public static final int item_zicidian = 0x7f02003f;
		public static final int item_bg2 = 0x7f020039;

		public static final int btn_back_nor = 0x7f020007;
		public static final int progress_loading2 = 0x7f02007c;
		public static final int button_selector_back = 0x7f020009;
		public static final int logo_sinaweibo = 0x7f020062;
		public static final int bottom = 0x7f020006;
		public static final int title_back = 0x7f02010e;
		public static final int item_bg = 0x7f020038;
		public static final int jh1 = 0x7f020040;
		public static final int jh2 = 0x7f020041;
		public static final int shi2 = 0x7f02008c;
		public static final int si1 = 0x7f02008d;
		public static final int si2 = 0x7f02008e;
		public static final int zi1 = 0x7f020119;
		public static final int zi2 = 0x7f02011a;

		public static final int look1 = 0x7f020070;
		public static final int look2 = 0x7f020071;
		public static final int jiang2 = 0x7f020043;
		public static final int zicidian2 = 0x7f02011c;
		public static final int search_clear_normal = 0x7f02007f;
		public static final int search_clear_pressed = 0x7f020080;

		public static final int skyblue_actionbar_back_btn = 0x7f02008f;
		public static final int skyblue_actionbar_ok_btn = 0x7f020090;
		public static final int skyblue_logo_baidutieba = 0x7f020098;
		public static final int skyblue_logo_bluetooth = 0x7f02009a;
		public static final int skyblue_logo_douban = 0x7f02009c;
		public static final int skyblue_logo_dropbox = 0x7f02009e;
		public static final int skyblue_logo_email = 0x7f0200a0;
		public static final int skyblue_logo_evernote = 0x7f0200a2;
		public static final int skyblue_logo_facebook = 0x7f0200a4;
		public static final int skyblue_logo_facebookmessenger = 0x7f0200a6;
		public static final int skyblue_logo_flickr = 0x7f0200a8;
		public static final int skyblue_logo_foursquare = 0x7f0200aa;
		public static final int skyblue_logo_googleplus = 0x7f0200ac;
		public static final int skyblue_logo_instagram = 0x7f0200ae;
		public static final int skyblue_logo_instapaper = 0x7f0200b0;
		public static final int skyblue_logo_kaixin = 0x7f0200b2;
		public static final int skyblue_logo_kakaostory = 0x7f0200b4;
		public static final int skyblue_logo_kakaotalk = 0x7f0200b6;
		public static final int skyblue_logo_laiwangmoments = 0x7f0200b8;
		public static final int skyblue_logo_line = 0x7f0200ba;
		public static final int skyblue_logo_linkedin = 0x7f0200bc;
		public static final int skyblue_logo_mingdao = 0x7f0200be;
		public static final int skyblue_logo_neteasemicroblog = 0x7f0200c0;
		public static final int skyblue_logo_pinterest = 0x7f0200c2;
		public static final int skyblue_logo_pocket = 0x7f0200c4;
		public static final int skyblue_logo_qq = 0x7f0200c6;
		public static final int skyblue_logo_qzone = 0x7f0200c8;
		public static final int skyblue_logo_renren = 0x7f0200ca;
		public static final int skyblue_logo_shortmessage = 0x7f0200cc;
		public static final int skyblue_logo_sinaweibo = 0x7f0200ce;
		public static final int skyblue_logo_sohumicroblog = 0x7f0200d0;
		public static final int skyblue_logo_sohusuishenkan = 0x7f0200d2;
		public static final int skyblue_logo_tencentweibo = 0x7f0200d4;
		public static final int skyblue_logo_tumblr = 0x7f0200d6;
		public static final int skyblue_logo_twitter = 0x7f0200d8;
		public static final int skyblue_logo_vkontakte = 0x7f0200da;
		public static final int skyblue_logo_wechat = 0x7f0200dc;
		public static final int skyblue_logo_wechatfavorite = 0x7f0200de;
		public static final int skyblue_logo_wechatmoments = 0x7f0200e0;
		public static final int skyblue_logo_whatsapp = 0x7f0200e2;
		public static final int skyblue_logo_yixin = 0x7f0200e4;
		public static final int skyblue_logo_yixinmoments = 0x7f0200e6;
		public static final int skyblue_logo_youdao = 0x7f0200e8;
		public static final int skyblue_platform_checked = 0x7f0200ea;
		public static final int skyblue_platform_checked_disabled = 0x7f0200eb;
		public static final int skyblue_platform_list_item = 0x7f0200ec;
		public static final int skyblue_platform_list_item_selected = 0x7f0200ed;
		public static final int skyblue_platform_list_selector = 0x7f0200ee;
		public static final int skyblue_editpage_divider = 0x7f020093;

        public static final int logo_shortmessage=0x7f020061;
        public static final int logo_douban=0x7f020049;
        public static final int logo_youdao=0x7f02006e;
        public static final int logo_evernote=0x7f02004c;
        public static final int logo_linkedin=0x7f02005a;
        public static final int logo_googleplus=0x7f020051;
        public static final int logo_foursquare=0x7f020050;
        public static final int logo_qq=0x7f02005e;
        public static final int logo_qzone=0x7f02005f;
        public static final int logo_pinterest=0x7f02005c;
        public static final int logo_flickr=0x7f02004f;
        public static final int logo_tumblr=0x7f020065;
        public static final int logo_dropbox=0x7f02004a;
        public static final int logo_vkontakte=0x7f020067;
        public static final int logo_instagram=0x7f020052;
        public static final int logo_yixin=0x7f02006c;
        public static final int logo_yixinmoments=0x7f02006d;
        public static final int logo_mingdao=0x7f02005b;
        public static final int logo_kakaotalk=0x7f020056;
        public static final int logo_kakaostory=0x7f020055;
        public static final int logo_line=0x7f020059;
        public static final int logo_bluetooth=0x7f020048;
        public static final int logo_whatsapp=0x7f02006b;
        public static final int logo_pocket=0x7f02005d;
        public static final int logo_instapaper=0x7f020053;
        public static final int logo_tencentweibo=0x7f020064;
        public static final int logo_renren=0x7f020060;
        public static final int logo_kaixin=0x7f020054;
        public static final int logo_sohusuishenkan=0x7f020063;
        public static final int logo_facebook=0x7f02004d;
        public static final int logo_wechat=0x7f020068;
        public static final int logo_wechatmoments=0x7f02006a;
        public static final int logo_wechatfavorite=0x7f020069;
        public static final int logo_twitter=0x7f020066;
        public static final int logo_laiwang=0x7f020057;
        public static final int logo_laiwangmoments=0x7f020058;
        public static final int logo_alipay=0x7f020047;
        public static final int logo_email=0x7f02004b;
        public static final int logo_facebookmessenger=0x7f02004e;


		public static final int ssdk_auth_title_back = 0x7f0200ef;
        public static final int ssdk_back_arr = 0x7f0200f0;
        public static final int ssdk_logo = 0x7f0200f1;
        public static final int ssdk_oks_ptr_ptr = 0x7f0200f2;
        public static final int ssdk_oks_shake_to_share_back = 0x7f0200f3;
        public static final int ssdk_oks_yaoyiyao = 0x7f0200f4;
        public static final int ssdk_recomm_back = 0x7f0200f5;
        public static final int ssdk_recomm_btn_bg = 0x7f0200f6;
        public static final int ssdk_recomm_def_ad_image = 0x7f0200f7;
        public static final int ssdk_recomm_def_app_image = 0x7f0200f8;
        public static final int ssdk_recomm_def_app_logo = 0x7f0200f9;
        public static final int ssdk_recomm_def_avatar = 0x7f0200fa;
        public static final int ssdk_recomm_def_plat_logo = 0x7f0200fb;
        public static final int ssdk_recomm_download_app = 0x7f0200fc;
        public static final int ssdk_recomm_friends_share_msg = 0x7f0200fd;
        public static final int ssdk_recomm_list_item_back = 0x7f0200fe;
        public static final int ssdk_recomm_list_item_back_bottom = 0x7f0200ff;
        public static final int ssdk_recomm_list_item_back_top = 0x7f020100;
        public static final int ssdk_recomm_list_item_mask = 0x7f020101;
        public static final int ssdk_recomm_plats_less = 0x7f020102;
        public static final int ssdk_recomm_plats_more = 0x7f020103;
        public static final int ssdk_recomm_result_back = 0x7f020104;
        public static final int ssdk_recomm_share_fail_cn = 0x7f020105;
        public static final int ssdk_recomm_share_fail_en = 0x7f020106;
        public static final int ssdk_recomm_share_success_cn = 0x7f020107;
        public static final int ssdk_recomm_share_success_en = 0x7f020108;
        public static final int ssdk_recomm_title_back = 0x7f020109;
        public static final int ssdk_title_div = 0x7f02010a;

        public static final int skyblue_logo_alipayshare = 0x7f020096;
        public static final int skyblue_logo_alipayshare_checked = 0x7f020097;
        public static final int skyblue_logo_baidutieba_checked = 0x7f020099;
        public static final int skyblue_logo_bluetooth_checked = 0x7f02009b;
        public static final int skyblue_logo_douban_checked = 0x7f02009d;
        public static final int skyblue_logo_dropbox_checked = 0x7f02009f;
        public static final int skyblue_logo_email_checked = 0x7f0200a1;
        public static final int skyblue_logo_evernote_checked = 0x7f0200a3;
        public static final int skyblue_logo_facebook_checked = 0x7f0200a5;
        public static final int skyblue_logo_facebookmessenger_checked = 0x7f0200a7;
        public static final int skyblue_logo_flickr_checked = 0x7f0200a9;
        public static final int skyblue_logo_foursquare_checked = 0x7f0200ab;
        public static final int skyblue_logo_googleplus_checked = 0x7f0200ad;
        public static final int skyblue_logo_instagram_checked = 0x7f0200af;
        public static final int skyblue_logo_instapaper_checked = 0x7f0200b1;
        public static final int skyblue_logo_kaixin_checked = 0x7f0200b3;
        public static final int skyblue_logo_kakaostory_checked = 0x7f0200b5;
        public static final int skyblue_logo_kakaotalk_checked = 0x7f0200b7;
        public static final int skyblue_logo_laiwangmoments_checked = 0x7f0200b9;
        public static final int skyblue_logo_line_checked = 0x7f0200bb;
        public static final int skyblue_logo_linkedin_checked = 0x7f0200bd;
        public static final int skyblue_logo_mingdao_checked = 0x7f0200bf;
        public static final int skyblue_logo_neteasemicroblog_checked = 0x7f0200c1;
        public static final int skyblue_logo_pinterest_checked = 0x7f0200c3;
        public static final int skyblue_logo_pocket_checked = 0x7f0200c5;
        public static final int skyblue_logo_qq_checked = 0x7f0200c7;
        public static final int skyblue_logo_qzone_checked = 0x7f0200c9;
        public static final int skyblue_logo_renren_checked = 0x7f0200cb;
        public static final int skyblue_logo_shortmessage_checked = 0x7f0200cd;
        public static final int skyblue_logo_sinaweibo_checked = 0x7f0200cf;
        public static final int skyblue_logo_sohumicroblog_checked = 0x7f0200d1;
        public static final int skyblue_logo_sohusuishenkan_checked = 0x7f0200d3;
        public static final int skyblue_logo_tencentweibo_checked = 0x7f0200d5;
        public static final int skyblue_logo_tumblr_checked = 0x7f0200d7;
        public static final int skyblue_logo_twitter_checked = 0x7f0200d9;
        public static final int skyblue_logo_vkontakte_checked = 0x7f0200db;
        public static final int skyblue_logo_wechat_checked = 0x7f0200dd;
        public static final int skyblue_logo_wechatfavorite_checked = 0x7f0200df;
        public static final int skyblue_logo_wechatmoments_checked = 0x7f0200e1;
        public static final int skyblue_logo_whatsapp_checked = 0x7f0200e3;
        public static final int skyblue_logo_yixin_checked = 0x7f0200e5;
        public static final int skyblue_logo_yixinmoments_checked = 0x7f0200e7;
        public static final int skyblue_logo_youdao_checked = 0x7f0200e9;

        public static final int   auth_follow_cb_chd=0x7f020000;
        public static final int auth_follow_cb_unc=0x7f020001;
        public static final int auth_title_back=0x7f020002;

        public static final int back1 = 0x7f020003;
        public static final int back2 = 0x7f020004;
        public static final int blue_point = 0x7f020005;
        public static final int button_selector_dic = 0x7f02000a;
        public static final int cyberplayer_listbtn_normal = 0x7f02000d;
        public static final int cyberplayer_listbtn_pressed = 0x7f02000e;
        public static final int cyberplayer_next_play = 0x7f02000f;
        public static final int cyberplayer_next_play_disable = 0x7f020010;
        public static final int cyberplayer_next_play_pressed = 0x7f020011;
        public static final int cyberplayer_play_media = 0x7f020012;
        public static final int cyberplayer_play_media_disable = 0x7f020013;
        public static final int cyberplayer_play_media_pressed = 0x7f020014;
        public static final int cyberplayer_retreat_media = 0x7f020015;
        public static final int cyberplayer_retreat_media_disable = 0x7f020016;
        public static final int cyberplayer_retreat_media_pressed = 0x7f020017;
        public static final int cyberplayer_seekbar_background = 0x7f020018;
        public static final int cyberplayer_seekbar_background_normal = 0x7f020019;
        public static final int cyberplayer_seekbar_background_process = 0x7f02001a;
        public static final int cyberplayer_seekbar_background_sound_normal = 0x7f02001b;
        public static final int cyberplayer_seekbar_background_sound_process = 0x7f02001c;
        public static final int cyberplayer_seekbar_cache = 0x7f02001d;
        public static final int cyberplayer_seekbar_normal = 0x7f02001e;
        public static final int cyberplayer_seekbar_ratio = 0x7f02001f;
        public static final int cyberplayer_seekbar_ratio_white = 0x7f020020;
        public static final int cyberplayer_stop_media = 0x7f020021;
        public static final int cyberplayer_stop_media_disable = 0x7f020022;
        public static final int cyberplayer_stop_media_pressed = 0x7f020023;
        public static final int cyberplayer_textbtn_background_blue = 0x7f020024;
        public static final int cyberplayer_titlebar_return = 0x7f020025;
        public static final int cyberplayer_volumebar_background = 0x7f020026;
        public static final int delete_selector = 0x7f020027;
        public static final int edittext_back = 0x7f02002a;
        public static final int edtinput_bg = 0x7f02002b;
        public static final int escscreen_layout = 0x7f02002c;
        public static final int guide1 = 0x7f02002d;
        public static final int guide2 = 0x7f02002e;
        public static final int guide3 = 0x7f02002f;
        public static final int guide4 = 0x7f020030;
        public static final int gushiwen2 = 0x7f020032;
        public static final int light_blue_point = 0x7f020044;
        public static final int page_indicator_focused = 0x7f020078;
        public static final int page_indicator_unfocused = 0x7f020079;
        public static final int progress_circular = 0x7f02007b;
        public static final int tab_selector_checked_bg = 0x7f02010c;
        public static final int title_shadow = 0x7f02010f;
        public static final int video_player_fullscreen = 0x7f020110;
        public static final int video_player_fullscreen_hilight = 0x7f020111;
        public static final int video_player_normal = 0x7f020112;
        public static final int video_player_normal_screen_hilight = 0x7f020113;

	}

	public static final class id {
		public static final int tmpid = 0x7f080000;
		public static final int viewpager = 0x7f080001;
		public static final int app_jsq = 0x7f08004c;

		public static final int    btn_writeperm=0x7f080049;

	public static final int llay_help = 0x7f08000b;
		public static final int llay_look = 0x7f08000a;
		public static final int llay_share = 0x7f080009;

		public static final int root = 0x7f08000c;
		public static final int controller_holder = 0x7f08000e;
		public static final int view_holder = 0x7f08000d;
		public static final int shelf_bookadpt_img_cover = 0x7f08000f;
		public static final int img_top = 0x7f080010;
		public static final int llay_top = 0x7f080011;

		public static final int img_share = 0x7f080012;
		public static final int img_look = 0x7f080013;

		public static final int img_bottom = 0x7f080015;

		public static final int img_1 = 0x7f080002;

		public static final int btn_activity = 0x7f080005;
		public static final int btn_cancle = 0x7f080006;

		public static final int shelf_grid_course = 0x7f080016;
		public static final int mainRelLayout = 0x7f080018;

		public static final int txv_info = 0x7f080007;
		public static final int txv_note = 0x7f080008;

		public static final int titleLayout = 0x7f080019;
		public static final int titleEditText = 0x7f08001a;
		public static final int closeImageView = 0x7f08001b;
		public static final int divider = 0x7f08001c;
		
		public static final int textEditText = 0x7f08001d;
		public static final int atLayout=0x7f08001e;
		public static final int textCounterTextView =0x7f08001f;
		public static final int hScrollView =0x7f080020;
		public static final int imagesLinearLayout =0x7f080021;
		public static final int atTextView =0x7f080022;
		public static final int atDescTextView =0x7f080023;
		public static final int imageView =0x7f080024;
		public static final int imageRemoveBtn =0x7f080025;
		public static final int okImageView =0x7f080027;
		public static final int backImageView =0x7f080026;
		public static final int gridView =0x7f080028;
		public static final int nameTextView =0x7f08002a;
		public static final int logoImageView =0x7f080029;
		public static final int   menu_frame=0x7f08002c;
		public static final int   subtitle_title=0x7f08002d;
		public static final int   subtitle_switch_setting=0x7f08002e;
		public static final int  subtitle_switch=0x7f08002f;
		public static final int  adjust_prompt=0x7f080031;
		public static final int  adjust_button_group=0x7f080030;
		public static final int   slow_down=0x7f080032;
		public static final int speed_up=0x7f080033;
		public static final int  change_subtitle=0x7f080034;
		public static final int   select_subtitle=0x7f080035;
		public static final int subtitle_path =0x7f080036;
		public static final int   select_play=0x7f080037;
		public static final int  display_color=0x7f080038;
		public static final int   color_string=0x7f080039;
		public static final int   set_color=0x7f08003a;
		public static final int   set_size=0x7f08003c;
		public static final int subttext_size = 0x7f08003b;
		public static final int change_margin = 0x7f08003d;

		public static final int edit_text_align = 0x7f08003e;
		public static final int edit_text_margin = 0x7f08003f;

		public static final int set_margin = 0x7f080040;
		public static final int  down_subtitle=0x7f080041;
		public static final int  subtitle_setting=0x7f08004e;
		public static final int txv_del = 0x7f080044;
		public static final int   sys_initfailed_txv_info=0x7f080042;

		public static final int textView1 = 0x7f080045;
		public static final int txv_view = 0x7f080043;
		public static final int txv_rights = 0x7f08004d;

		public static final int   sys_networkfail_btn_retry =0x7f080046;
		public static final int   edt_sn =0x7f080004;
		public static final int update_progress=0x7f080048;
		public static final int progressBar1=0x7f080047;

		public static final int     txv_Msg=0x7f08004b;
		public static final int actionbarLayout=0x7f080017;

		public static final int checkedImageView=0x7f08002b;
		public static final int startBtn=0x7f080003;
		public static final int txv_version=0x7f080014;
		public static final int webview_1=0x7f08004a;

	}
	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int guide_layout = 0x7f030001;
		public static final int guide_view01 = 0x7f030002;
		public static final int guide_view02 = 0x7f030003;
		public static final int guide_view03 = 0x7f030004;
		public static final int guide_view04 = 0x7f030005;
		public static final int quanpingplaying=0x7f030009;
		
		public static final int shelf_bookadapter_layout = 0x7f03000a;
		public static final int sys_lession_operate_layout =0x7f030015;
		public static final int toast_layout=0x7f03001a;
		public static final int test=0x7f030019;


		public static final int shelf_layout = 0x7f03000b;
		public static final int sliding_menu_menu = 0x7f030012;

		public static final int license_active_layout = 0x7f030006;
		public static final int license_activedlg_layout = 0x7f030007;

		public static final int sys_preload_layout = 0x7f030017;
		public static final int sys_softupdate_progress = 0x7f030018;
		public static final int sys_networkfail_layout =0x7f030016;

		public static final int  web_layout=0x7f03001b;

		public static final int    sys_initfailed_layout=0x7f030014;
		public static final int   menudialog=0x7f030008;
		public static final int    subtitle_setting_layout=0x7f030013;

		public static final int skyblue_editpage = 0x7f03000c;
		public static final int skyblue_editpage_at_layout = 0x7f03000d;
		public static final int skyblue_editpage_inc_image_layout = 0x7f03000e;
		public static final int skyblue_share_actionbar = 0x7f03000f;
		public static final int skyblue_share_platform_list = 0x7f030010;
		public static final int skyblue_share_platform_list_item = 0x7f030011;

		public static final int welcome = 0x7f03001c;

	}
	
	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int instapager_login_html=0x7f050001;
		public static final int cancel=0x7f050002;
		public static final int finish=0x7f050003;
		public static final int sharing=0x7f050004;
		public static final int share_to=0x7f050005;
		public static final int share=0x7f050006;
		public static final int multi_share=0x7f050007;
		public static final int share_completed=0x7f050008;
		public static final int share_canceled=0x7f050009;
		public static final int select_one_plat_at_least=0x7f05000a;
		public static final int list_friends=0x7f05000b;
		public static final int pull_to_refresh=0x7f05000d;
		public static final int release_to_refresh=0x7f05000e;
		public static final int refreshing=0x7f05000f;
		public static final int share_failed=0x7f05000c;
		public static final int shake2share=0x7f050010;
		public static final int select_a_friend=0x7f050011;
		public static final int weibo_oauth_regiseter=0x7f050023;
		public static final int website=0x7f050024;
		public static final int weibo_upload_content=0x7f050025;
		public static final int google_plus_client_inavailable=0x7f050027;
		public static final int qq_client_inavailable=0x7f050028;
		public static final int wechat_client_inavailable=0x7f050026;
		public static final int instagram_client_inavailable=0x7f05002a;
		public static final int pinterest_client_inavailable=0x7f050029;
		public static final int yixin_client_inavailable=0x7f05002b;
		public static final int line_client_inavailable=0x7f05002c;
		public static final int kakaotalk_client_inavailable=0x7f05002d;
		public static final int kakaostory_client_inavailable=0x7f05002e;
		public static final int whatsapp_client_inavailable=0x7f05002f;
		public static final int baidutieba_client_inavailable=0x7f050030;
		public static final int laiwang_client_inavailable=0x7f050031;
		public static final int alipay_client_inavailable=0x7f050032;
		public static final int sinaweibo=0x7f050033;
		public static final int tencentweibo=0x7f050034;
		public static final int qzone=0x7f050035;
		public static final int wechat=0x7f050036;
		public static final int wechatmoments=0x7f050037;
		public static final int wechatfavorite=0x7f050038;
		public static final int facebook=0x7f050039;
		public static final int twitter=0x7f05003a;
		public static final int renren=0x7f05003b;
		public static final int kaixin=0x7f05003c;
		public static final int email=0x7f05003d;
		public static final int shortmessage=0x7f05003e;
		public static final int sohumicroblog=0x7f05003f;
		public static final int sohusuishenkan=0x7f050040;
		public static final int neteasemicroblog=0x7f050041;
		public static final int douban=0x7f050042;
		public static final int youdao=0x7f050043;
		public static final int evernote=0x7f050044;
		public static final int linkedin=0x7f050045;
		public static final int googleplus=0x7f050046;
		public static final int foursquare=0x7f050047;
		public static final int qq=0x7f050048;
		public static final int pinterest=0x7f050049;
		public static final int flickr=0x7f05004a;
		public static final int tumblr=0x7f05004b;
		public static final int dropbox=0x7f05004c;
		public static final int vkontakte=0x7f05004d;
		public static final int instagram=0x7f05004e;
		public static final int yixin=0x7f05004f;
		public static final int yixinmoments=0x7f050050;
		public static final int mingdao=0x7f050051;
		public static final int kakaotalk=0x7f050052;
		public static final int kakaostory=0x7f050053;
		public static final int line=0x7f050054;
		public static final int bluetooth=0x7f050055;
		public static final int whatsapp=0x7f050056;
		public static final int instapaper=0x7f050058;
		public static final int pocket=0x7f050057;
		public static final int instapaper_email=0x7f050059;
		public static final int instapaper_pwd=0x7f05005a;
		public static final int instapaper_login=0x7f05005b;
		public static final int instapaper_logining=0x7f05005c;
		public static final int instapager_email_or_password_incorrect=0x7f05005d;
		public static final int baidutieba=0x7f05005f;
		public static final int facebookmessenger=0x7f05005e;
		public static final int laiwang=0x7f050060;
		public static final int laiwangmoments=0x7f050061;
		public static final int alipay=0x7f050062;
		public static final int share_to_baidutieba=0x7f050063;
		public static final int share_to_qzone=0x7f050064;
		public static final int share_to_qq=0x7f050065;
		public static final int mingdao_share_content=0x7f050066;
		public static final int share_to_mingdao=0x7f050067;
		public static final int share_to_qzone_default=0x7f050068;
		public static final int use_login_button=0x7f050069;


        public static final int ssdk_recomm_app_friends_title=0x7f050013;
        public static final int ssdk_recomm_share_share_to_another_plats=0x7f050012;
        public static final int ssdk_recomm_download=0x7f050014;
        public static final int ssdk_recomm_view_count=0x7f050015;
        public static final int ssdk_recomm_friends_sharing=0x7f050016;
        public static final int ssdk_recomm_share_before_second=0x7f050017;
        public static final int ssdk_recomm_share_before_minute=0x7f050018;
        public static final int ssdk_recomm_share_before_hour=0x7f050019;
        public static final int ssdk_recomm_share_before_date=0x7f05001a;
        public static final int ssdk_recomm_share_to=0x7f05001b;
        public static final int ssdk_recomm_share_msg_link=0x7f05001c;
        public static final int ssdk_recomm_today_news=0x7f05001d;
        public static final int ssdk_recomm_close=0x7f05001e;
        public static final int ssdk_recomm_click_for_more=0x7f05001f;
        public static final int ssdk_recomm_webpage_def_title=0x7f050020;
        public static final int ssdk_recomm_share_completed=0x7f050021;
        public static final int ssdk_recomm_share_failed=0x7f050022;


        public static final int hello_world=0x7f05006b;
        public static final int action_settings=0x7f05006a;

	
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
		public static final int tab_rb_style=0x7f0a0002;
		public static final int tab_aromory_style=0x7f0a0003;

		public static final int txv_word_style=0x7f0a0004;

		public static final int CustomTheme=0x7f0a0005;



	}
	public static final class styleable {
        public static final int[] ExpandableTextView = {
            0x7f010000
        };
        public static final int ExpandableTextView_trimLength = 0;
		public static final int[] FlowLayout = { 
			0x7f010001, 0x7f010002
		}; 
		public static final int FlowLayout_horizontalSpacing = 0;
		public static final int FlowLayout_verticalSpacing = 1;
	}
}
