package com.meltavex.camera.downloadprovider;

/**
 * Layout resource IDs; main is the one set by DownloadProviderActivity.
 */
public final class R$layout {
        public static final int download_list=2130968739;
        public static final int download_list_item=2130968740;
        public static final int list_group_header=2130968889;
        public static final int main=2130969003;
        public static final int status_bar_ongoing_event_progress_bar=2130969369;
    }
