package com.meltavex.camera.downloadprovider;

/**
 * Drawable resource IDs; values must match the packaged resource table.
 */
public final class R$drawable {
        public static final int ic_download_misc_file_type=2130838379;
        public static final int ic_menu_desk_clock=2130838380;
    }
