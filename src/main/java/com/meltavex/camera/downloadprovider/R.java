package com.meltavex.camera.downloadprovider;

public final class R {
    /**
     * Animation resource IDs; each value must match the packaged resource table.
     */
    public static final class anim {
        public static final int footer_appear=2131034119;
        public static final int footer_disappear=2131034120;
    
    }
    /**
     * Dimension resource IDs; values must match the packaged resource table.
     */
    public static final class dimen {
        public static final int checkmark_area=2131230746;
    
    }
    /**
     * Drawable resource IDs; values must match the packaged resource table.
     */
    public static final class drawable {
        public static final int ic_download_misc_file_type=2130838379;
        public static final int ic_menu_desk_clock=2130838380;
    
    }
    /**
     * View IDs looked up with findViewById; values must match the packaged resource table.
     */
    public static final class id {
        public static final int appIcon=2131627661;
        public static final int date_ordered_list=2131624793;
        public static final int description=2131624466;
        public static final int deselect_all=2131624798;
        public static final int download_checkbox=2131624799;
        public static final int download_icon=2131624800;
        public static final int download_menu_sort_by_date=2131629018;
        public static final int download_menu_sort_by_size=2131629017;
        public static final int download_progress=2131624802;
        public static final int download_title=2131624801;
        public static final int empty=2131624795;
        public static final int last_modified_date=2131624803;
        public static final int paused_text=2131627663;
        public static final int progress_bar=2131627662;
        public static final int progress_text=2131626610;
        public static final int selection_delete=2131624797;
        public static final int selection_menu=2131624796;
        public static final int size_ordered_list=2131624794;
        public static final int size_text=2131624805;
        public static final int status_text=2131624804;
        /**
         * These three IDs are the views that DownloadProviderActivity binds from R$layout.main.
         */
        public static final int url_input_edittext=2131626012;
        public static final int show_download_list_button=2131626014;
        public static final int start_download_button=2131626013;
        public static final int title=2131625134;
    
    }
    /**
     * Layout resource IDs; main is the one set by DownloadProviderActivity.
     */
    public static final class layout {
        public static final int download_list=2130968739;
        public static final int download_list_item=2130968740;
        public static final int list_group_header=2130968889;
        public static final int main=2130969003;
        public static final int status_bar_ongoing_event_progress_bar=2130969369;
    
    }
    /**
     * Menu resource IDs; values must match the packaged resource table.
     */
    public static final class menu {
        public static final int download_ui_menu=2131689472;
    
    }
    /**
     * String resource IDs; each value must match the packaged resource table, and renaming a field
     * breaks its references.
     */
    public static final class string {
        public static final int button_cancel_download=2131427345;
        public static final int button_queue_for_wifi=2131427346;
        public static final int button_start_now=2131427347;
        public static final int cancel_running_download=2131427348;
        public static final int delete_download=2131427349;
        public static final int deselect_all=2131427350;
        public static final int dialog_cannot_resume=2131427351;
        public static final int dialog_failed_body=2131427352;
        public static final int dialog_file_already_exists=2131427353;
        public static final int dialog_file_missing_body=2131427354;
        public static final int dialog_insufficient_space_on_cache=2131427355;
        public static final int dialog_insufficient_space_on_external=2131427356;
        public static final int dialog_media_not_found=2131427357;
        public static final int dialog_paused_body=2131427358;
        public static final int dialog_queued_body=2131427359;
        public static final int dialog_running_body=2131427360;
        public static final int dialog_title_not_available=2131427361;
        public static final int dialog_title_queued_body=2131427362;
        public static final int download_error=2131427363;
        public static final int download_menu_sort_by_date=2131427364;
        public static final int download_menu_sort_by_size=2131427365;
        public static final int download_no_application_title=2131427366;
        public static final int download_paused=2131427367;
        public static final int download_queued=2131427368;
        public static final int download_running=2131427369;
        public static final int download_success=2131427370;
        public static final int download_title=2131427371;
        public static final int download_unknown_title=2131427372;
        public static final int keep_queued_download=2131427373;
        public static final int missing_title=2131427374;
        public static final int no_downloads=2131427375;
        public static final int notification_download_complete=2131427376;
        public static final int notification_download_failed=2131427377;
        public static final int notification_filename_extras=2131427378;
        public static final int notification_filename_separator=2131427379;
        public static final int notification_need_wifi_for_size=2131427380;
        public static final int pause_download=2131427381;
        public static final int permdesc_accessAllDownloads=2131427382;
        public static final int permdesc_downloadCacheNonPurgeable=2131427383;
        public static final int permdesc_downloadCompletedIntent=2131427384;
        public static final int permdesc_downloadManager=2131427385;
        public static final int permdesc_downloadManagerAdvanced=2131427386;
        public static final int permlab_accessAllDownloads=2131427387;
        public static final int permlab_downloadCacheNonPurgeable=2131427388;
        public static final int permlab_downloadCompletedIntent=2131427389;
        public static final int permlab_downloadManager=2131427390;
        public static final int permlab_downloadManagerAdvanced=2131427391;
        public static final int remove_download=2131427392;
        public static final int resume_download=2131427393;
        public static final int retry_download=2131427394;
        public static final int wifi_recommended_body=2131427395;
        public static final int wifi_recommended_title=2131427396;
        public static final int wifi_required_body=2131427397;
        public static final int wifi_required_title=2131427398;
    
    }
    /**
     * Style resource IDs; values must match the packaged resource table.
     */
    public static final class style {
        public static final int Theme_Translucent=2131296293;
    
    }
}
