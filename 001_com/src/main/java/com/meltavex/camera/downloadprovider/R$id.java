package com.meltavex.camera.downloadprovider;

/**
 * View IDs looked up with findViewById; values must match the packaged resource table.
 */
public final class R$id {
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
