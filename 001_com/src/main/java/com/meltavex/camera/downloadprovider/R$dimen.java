package com.meltavex.camera.downloadprovider;

/**
 * Dimension resource IDs; values must match the packaged resource table.
 */
public final class R$dimen {
        public static final int checkmark_area=2131230746;
    }
