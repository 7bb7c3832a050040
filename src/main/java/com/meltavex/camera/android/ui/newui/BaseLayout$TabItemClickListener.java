/*
 * Receives bottom tab clicks: an indexed click with a Bundle, plus first- and second-tab hooks.
 */
package com.meltavex.camera.android.ui.newui;

import android.os.Bundle;

/**
 * 底部 Tab item 点击回调
 *
 */
public interface BaseLayout$TabItemClickListener {
    public void onTabItemClick(int index, Bundle args);

    public void onFirstTabClick();

    public void onSecondTabClick();
}
