package com.meltavex.camera.downloadprovider;

/**
 * Style resource IDs; values must match the packaged resource table.
 */
public final class R$style {
        public static final int Theme_Translucent=2131296293;
    }
