/*
 * Static helper that keeps a lazily created shared UserBehaviorImpl and filters game lists down to
 * the games installed on the device. markInstalledGames refreshes two static caches from the
 * package manager, installed package names and per-package source file times. It then keeps each
 * game whose package is present and whose appId is not in the fixed excluded set.
 */
package com.meltavex.camera.android.game.base.manager;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 游戏中心兼容处理类
 * 
 */
public class GameManager {
	/**
	 * 用户对游戏操作的实现类
	 */
	private static UserBehaviorImpl userBehavior = null;
	/**
	 * 已安装的应用包名集合
	 */
	public static HashSet<String> installedPackageNames = new HashSet<String>();
	/**
	 * 所有安装应用的包名:安装时间集合
	 */
	private static HashMap<String, Long> installedPackageTimes = new HashMap<String, Long>();

	/**
	 * 获取用户操作的实现类
	 */
	public static UserBehaviorImpl getUserBehavior() {
		// Created on the first call and returned unchanged on later calls.
		if (userBehavior == null) {
			userBehavior = new UserBehaviorImpl();
		}
		return userBehavior;
	}

	/**
	 * 读取系统已安装应用的包名及安装时间，并存入集合
	 * 
	 * @return installedPackageNames 系统已安装应用的包名
	 */
	private static HashSet<String> loadInstalledPackages() {
		List<ApplicationInfo> packages = RenrenApplication.getContext()
				.getPackageManager().getInstalledApplications(0);
		// Both caches are cleared first, so packages removed since the last load do not linger.
		installedPackageNames.clear();
		installedPackageTimes.clear();
		for (ApplicationInfo info : packages) {
			installedPackageNames.add(info.packageName);
			// Packages without a source path get a name entry but no time entry.
			if (TextUtils.isEmpty(info.sourceDir))
				continue;
			File file = new File(info.sourceDir);
			installedPackageTimes.put(info.packageName, file.lastModified());
		}
		return installedPackageNames;
	}

	/**
	 * 筛选出已安装且未被屏蔽的游戏，并记录其安装时间
	 * 
	 * @param game
	 */
	public static <E> List<? extends GameBaseInfo> markInstalledGames(
			List<? extends GameBaseInfo> game) {
		List<GameBaseInfo> result = new ArrayList<GameBaseInfo>();
		if (game != null) {
			// result is always empty here, so every call with a non-null list reloads the package
			// caches.
			if (result.size() == 0) {
				loadInstalledPackages();
			}
			for (GameBaseInfo info : game) {
				if (isExcludedGame(info.appId))
					continue;
				if (installedPackageNames.contains(info.packageName)) {
					// The installed apk's last-modified time is stored into the game's size field.
					info.size = installedPackageTimes.get(info.packageName);
					result.add(info);
				}
			}
		}
		return result;
	}

	/**
	 * 被屏蔽的游戏Id记录表
	 */
	private static final HashSet<Long> excludedGameIds = new HashSet<Long>() {
		private static final long serialVersionUID = 1L;
		{
			this.add(111L);
		}
	};

	/**
	 * 判断当前游戏是否被屏蔽
	 * 
	 * @param gameId
	 * @return
	 */
	public static boolean isExcludedGame(long gameId) {
		return excludedGameIds.contains(gameId);
	}

}
