/*
 * Holds static references to two activities, the top one and a fallback, and derives context
 * values from them. Each current-activity getter returns the top activity, or the fallback when no
 * top activity is set, while the root getters return only the fallback. The private launch helpers
 * do nothing while no top activity is set. Audio and video paths under the log directory, each
 * ending in a slash, are also exposed.
 */
package com.meltavex.camera.android.service;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.utils.Methods;

public final class VarComponent {
	/**
	 * Both path constants are computed once, when the class is initialized.
	 */
	public static final String SD_CHAT_AUDIO_PATH = Methods.getLogDirPath("Audio") + "/";
	private static byte[] data;
	public static final String VIDEO_PATH =  Methods.getLogDirPath("Video")+"/";
	// 当前最上层的Activity
	private static BaseActivity topActivity = null;
	// topActivity为空时使用的Activity
	private static BaseActivity fallbackActivity = null;

	/**
	 * A null top activity makes the launch a silent no-op.
	 */
	private static final void startActivity(final Intent intent) {
		if (topActivity != null)
			topActivity.startActivity(intent);
	}

	// 启动新的Activity
	private static final void startActivity(final Class<?> classVal) {
		// Both the class and the top activity must be non-null, or the call returns without
		// starting anything.
		if (classVal != null && topActivity != null) {
			Intent intent = new Intent(topActivity, classVal);
			topActivity.startActivity(intent);
		}
	}

	private static final void startActivity(final Class<?> classVal,
			final Bundle bundle) {
		if (classVal != null && topActivity != null) {
			Intent intent = new Intent(topActivity, classVal);
			topActivity.startActivity(intent);
		}
	}

	// 获取当前最上层的Activity
	public static final BaseActivity getTopActivity() {
		// Example: with top null and fallback A, this returns A. With both null, it returns null.
		BaseActivity out = null;
		if (topActivity != null)
			out = topActivity;
		else
			out = fallbackActivity;
		return out;
	}

	/**
	 * getCurrentActivity, getCurrentBaseActivity, getContext and getCurrentContext all return
	 * exactly what getTopActivity returns.
	 */
	public static final BaseActivity getCurrentActivity() {
		return getTopActivity();
	}

	public static final BaseActivity getCurrentBaseActivity() {
		return getTopActivity();
	}

	public static final BaseActivity getContext() {
		return getTopActivity();
	}

	public static final BaseActivity getCurrentContext() {
		return getTopActivity();
	}

	/**
	 * The root getters ignore the top activity even when it is set.
	 */
	public static final BaseActivity getRootActivity() {
		return fallbackActivity;
	}

	public static final BaseActivity getRootContext() {
		return fallbackActivity;
	}

	/**
	 * Only the top reference is cleared, so getTopActivity then falls back to the fallback
	 * activity.
	 */
	public static final void clearTopActivity() {
		if (topActivity != null) {
			topActivity = null;
		}
	}

	/**
	 * for dex loader段，全局资源取值
	 */
	public static final Resources getResources2() {
		Resources res = null;
		if (topActivity != null) {
			// A DexLoadActivity takes its resources from the application context instead of from
			// itself. The same choice is made for the fallback when no top activity is set.
			if (topActivity instanceof DexLoadActivity) {
				res = topActivity.getApplicationContext().getResources();
			} else {
				res = topActivity.getResources();
			}
		} else {
			if(fallbackActivity instanceof DexLoadActivity) {
				res = fallbackActivity.getApplicationContext().getResources();
			}else {
				res = fallbackActivity.getResources();
			}
		}
		return res;
	}

	public static final BaseActivity getFallbackActivity() {
		return fallbackActivity;
	}

	private static final void clearFallbackActivity() {
		if (fallbackActivity != null) {
			fallbackActivity = null;
		}
	}

	// 设置当前最上层的Activity
	public static final void setTopActivity(final BaseActivity activity) {
		// Passing null here has the same effect as clearTopActivity.
		topActivity = activity;
	}

	public static final void setFallbackActivity(final BaseActivity activity) {
		fallbackActivity = activity;
	}
	
	public static final ContentResolver getContentResolver() {
		// Goes through getTopActivity, so the fallback's resolver is used when no top activity is
		// set.
		return getTopActivity().getContentResolver();
	}

}
