/*
 * Single-method callback: `refresh()`, no arguments, no return value.
 */
package com.meltavex.camera.android.ui.base;

public interface MenuEvent$RefreshCallback {
	void refresh();
}
