package com.meltavex.camera.android.gamecenter;

public final class R$menu {
        /**
         * The only menu id: type byte 0x08, entry 0.
         */
        public static final int main=0x7f080000;
	}
