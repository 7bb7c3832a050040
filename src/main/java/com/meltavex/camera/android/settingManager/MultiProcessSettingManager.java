/*
 * Singleton that hands out SharedPreferences named multi_process_setting, opened with
 * MODE_MULTI_PROCESS for use across processes, and the new-user key is fixed from
 * Variables.user_id when the class loads.
 */
package com.meltavex.camera.android.settingManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;

/**
 * 用来缓存或者标记用户一些状态，该sp是跨进程的
 *
 */
public class MultiProcessSettingManager {

	// 标记,用户是否是新用户
	public static final String newUserFlagKey = Variables.user_id + "_new_user";
	private MultiProcessSettingManager() {
	}
	
	/**
	 * The holder class is initialised on the first getInstance call.
	 */
	private static class Singleton {
		static final MultiProcessSettingManager INSTANCE = new MultiProcessSettingManager();
	}
	
	public static MultiProcessSettingManager getInstance() {
		return Singleton.INSTANCE;
	}
	
	public static SharedPreferences getPrefs() {
		return RenrenApplication.getContext().getSharedPreferences("multi_process_setting", Context.MODE_MULTI_PROCESS);
	}
}
