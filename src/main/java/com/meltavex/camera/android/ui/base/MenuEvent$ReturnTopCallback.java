/*
 * Single-method callback: `returnTop()`, no arguments, no return value.
 */
package com.meltavex.camera.android.ui.base;

public interface MenuEvent$ReturnTopCallback {
	void returnTop();
}
