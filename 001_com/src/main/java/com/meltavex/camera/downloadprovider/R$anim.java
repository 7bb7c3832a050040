package com.meltavex.camera.downloadprovider;

/**
 * Animation resource IDs; each value must match the packaged resource table.
 */
public final class R$anim {
        public static final int footer_appear=2131034119;
        public static final int footer_disappear=2131034120;
    }
