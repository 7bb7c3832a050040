/*
 * Callback that ThemeManager invokes after it applies a theme.
 */
package com.meltavex.camera.android.ui.base.resources;

public interface ThemeManager$IThemeReFreshListener {
	void onThemeRefresh();
}
