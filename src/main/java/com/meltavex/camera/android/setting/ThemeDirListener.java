/*
 * Callback run when the theme directory's contents change.
 */
package com.meltavex.camera.android.setting;

/**
 * 主题目录有更新时的事件监听者
 * 
 */
public interface ThemeDirListener {

    public void onThemeDirChanged();
}
