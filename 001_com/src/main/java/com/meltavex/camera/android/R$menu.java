package com.meltavex.camera.android;

/**
 * Menu IDs use type byte 0x0F, so download_ui_menu is 0x7F0F0000 and main is 0x7F0F0001. Pass them
 * to a MenuInflater.
 */
public final class R$menu {
    public static final int download_ui_menu = 2131689472;
    public static final int main = 2131689473;

    public R$menu() {
    }
}
