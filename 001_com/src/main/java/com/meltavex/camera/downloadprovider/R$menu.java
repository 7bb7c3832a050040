package com.meltavex.camera.downloadprovider;

/**
 * Menu resource IDs; values must match the packaged resource table.
 */
public final class R$menu {
        public static final int download_ui_menu=2131689472;
    }
