package com.meltavex.camera.android.plugin.barcode;

/**
 * The bar code plug-in's own resource table (plugin_barcode.apk, src/plugin_barcode/res): the numbers that the
 * part's code names directly stand as they are, the names its code reads follow them.
 */
public final class R {
    public static final class color {
        public static final int icam_finder_mask=0x7f040000;
        public static final int result_image_border=0x7f040001;
        public static final int result_points=0x7f040002;
    }
    public static final class dimen {
        public static final int barcode_mask_height=0x7f050000;
    }
    public static final class drawable {
        public static final int common_default_head=0x7f02000e;
        public static final int barcode_save_icon=0x7f020017;
        public static final int common_icon_contact_number=0x7f020018;
        public static final int gifview=0x7f020019;
        public static final int scan_line=0x7f02001a;
    }
    public static final class id {
        public static final int qr_content_layout=0x7f070053;
        public static final int qr_useravatar=0x7f070054;
        public static final int qr_content_nameText=0x7f070055;
        public static final int qr_img=0x7f070057;
        public static final int bar_code_image=0x7f070058;
        public static final int barcode_scan_album=0x7f070059;
        public static final int barcode_scan_back_button=0x7f07005a;
        public static final int barcode_scan_line=0x7f07005b;
        public static final int barcode_scan_my_qr_code_layout=0x7f07005c;
        public static final int barcode_scan_preview_surface_view=0x7f07005d;
        public static final int barcode_scan_progress_bar=0x7f07005e;
        public static final int barcode_scan_status_view=0x7f07005f;
        public static final int barcode_scan_view_finder_view=0x7f070060;
        public static final int decode_failed=0x7f070061;
        public static final int decode_succeeded=0x7f070062;
        public static final int gif_view=0x7f070063;
        public static final int icon_check=0x7f070064;
        public static final int image=0x7f070065;
        public static final int name=0x7f070066;
        public static final int qr_btn_share_content_save=0x7f070067;
        public static final int qr_btn_share_content_share=0x7f070068;
        public static final int qr_content_hintText=0x7f070069;
        public static final int qr_content_infoText=0x7f07006a;
        public static final int qr_gif=0x7f07006b;
        public static final int restart_preview=0x7f07006c;
        public static final int templet_grid=0x7f07006d;
    }
    public static final class layout {
        public static final int barcode_layout=0x7f030003;
        public static final int activity_diy_fragment=0x7f030004;
        public static final int barcode_templet_item=0x7f030005;
        public static final int common_barcode_scanner_layout=0x7f030006;
    }
    public static final class string {
        public static final int share_save_ralation_img=0x7f080000;
        public static final int share_save_error=0x7f080001;
        public static final int need_sd_card_tip=0x7f08000a;
        public static final int network_error=0x7f08000b;
        public static final int publicaccount_barcode_title=0x7f080010;
        public static final int publicaccount_barcode_subtitle=0x7f08001b;
        public static final int barcode_create_groupcode_failed=0x7f08001c;
        public static final int barcode_create_groupcode_success=0x7f08001d;
        public static final int barcode_decoding=0x7f08001e;
        public static final int barcode_ready=0x7f08001f;
        public static final int camera_copy_addr=0x7f080020;
        public static final int camera_copy_failed=0x7f080021;
        public static final int camera_make_phone_call_no=0x7f080022;
        public static final int can_not_recognize_QRcode=0x7f080023;
        public static final int groupchat_group_barcode=0x7f080024;
        public static final int groupchat_groupinfor_barcode_hint=0x7f080025;
        public static final int permission_setting=0x7f080026;
        public static final int publicaccount_barcode_hint=0x7f080027;
        public static final int publicaccount_manage_800=0x7f080028;
        public static final int ranrenconcept_titlebar_scan_title=0x7f080029;
        public static final int webpage_sdcard_not_use=0x7f08002a;
    }
    public static final class style {
        public static final int Camera_Result_TranslucenceActivity=0x7f090001;
    }
}
