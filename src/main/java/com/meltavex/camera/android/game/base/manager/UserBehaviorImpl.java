/*
 * Implements the game operations on top of the shared DownloadManager: status lookup, downloading,
 * cancelling, launching and opening the installer. Every path-based step builds the same apk path
 * from downloadDir plus a name made from appId and the package name's hash, so download, cancel,
 * status and openApk agree on the file. Status is decided in order: installed on the device, then
 * actively downloading, then the state of the apk file and its MD5. Every public method taking a
 * GameBaseInfo throws NullPointerException when it is null.
 */
package com.meltavex.camera.android.game.base.manager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.downloadWithNotify.DownloadManager;
import com.meltavex.camera.android.downloadWithNotify.OnFileDownloadListener;
import com.meltavex.camera.android.game.control.GameConfig;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.ui.LuaUpdateUIProxy;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Md5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserBehaviorImpl implements UserBehavior {

	private DownloadManager downloadManager = null;

	/**
	 * Resolved once when the class loads and shared by all instances; when it is null the
	 * path-based methods throw SDCardNotMountedException instead of touching files.
	 */
	private static String downloadDir = Methods.getFilesSubdir("downloads");
	private static List<GameBaseInfo> pendingGames = new ArrayList<GameBaseInfo>();

	public UserBehaviorImpl() {
		downloadManager = DownloadManager.getInstance();
	}

	/**
	 * 校验下载信息的完整性，首先要判断是否已经下完，而且MD5是否合法
	 * 
	 * @param gameInfo
	 * @return
	 * @throws SDCardNotMountedException
	 */
	private GameStatus resolveStatus(GameBaseInfo gameInfo)
			throws SDCardNotMountedException {
		GameStatus status = null;

		if (gameInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}

		if (downloadDir != null) {
			// Unlike getDownloadPath this does not create the directory; a missing directory
			// simply means the file is missing.
			File file = new File(downloadDir, getApkFileName(gameInfo));
			if (file.exists()) {
				try {
					String currentMD5 = Md5.getFileMD5String(file); // 校验MD5
					// A file whose MD5 differs, a game with no md5, or an unreadable file all
					// count as a partial download, so only an exact match yields hasDownloaded.
					if (gameInfo.md5 != null
							&& gameInfo.md5.equals(currentMD5)) {
						status = GameStatus.hasDownloaded;
					} else {
						status = GameStatus.hasDownloadPart;
					}
				} catch (IOException e) {
					e.printStackTrace();
					status = GameStatus.hasDownloadPart;
				}
			} else {
				status = GameStatus.needToDown;
			}
		} else {
			throw new SDCardNotMountedException("Sdk is not mounted");
		}

		return status;
	}

	/**
	 * 判断当前游戏是否已经安装
	 * 
	 * @param gameBaseInfo
	 * @return
	 */
	public static boolean isInstalled(GameBaseInfo gameBaseInfo) {
		if (gameBaseInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}
		// Checks run cheapest first: the flag already on the object, then the excluded-id set,
		// then a scan of installed applications.
		if (gameBaseInfo.isInstalled)
			return true;
		// Excluded games are reported as installed, so getGameStatus returns installed for them.
		if (GameManager.isExcludedGame(gameBaseInfo.appId))
			return true;
		if (gameBaseInfo.packageName != null) {
			PackageManager packageManager = RenrenApplication.getContext()
					.getPackageManager();
			List<ApplicationInfo> installedApplications = packageManager
					.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo info : installedApplications) {
				if (info.packageName.equals(gameBaseInfo.packageName)) {
					// With no version set, any installed copy matches; otherwise version must
					// equal the installed versionCode as text, e.g. "25" matches versionCode 25
					// but "1.0" matches nothing.
					if (TextUtils.isEmpty(gameBaseInfo.version)) {
						return true;
					} else {
						try {
							PackageInfo packageInfo = packageManager
									.getPackageInfo(info.packageName, 0);
							return gameBaseInfo.version
									.equals(String.valueOf(packageInfo.versionCode));
						} catch (PackageManager.NameNotFoundException e) {
							// If the package vanishes between the scan and this lookup, the loop
							// goes on and the method ends up returning false.
							e.printStackTrace();
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 下载路径由两部分组成，第一部分是下载目录的完整路径，第二部分是由 getApkFileName 生成的文件名
	 * 
	 * @param gameInfo
	 *            游戏的基本信息
	 * @return 返回组成的游戏路径名称
	 * @throws SDCardNotMountedException
	 * @throws FileNotFoundException
	 */
	private String getDownloadPath(GameBaseInfo gameInfo)
			throws SDCardNotMountedException, FileNotFoundException {
		if (gameInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}

		if (downloadDir != null) {
			File dirFile = new File(downloadDir);
			// The directory is created on demand, so download, cancel, openApk and getGameStatus
			// may create it as a side effect; failure to create it is reported as
			// FileNotFoundException.
			if (!dirFile.exists() && !dirFile.mkdirs()) {
				throw new FileNotFoundException(
						"download directory is not available");
			}
			File apkFile = new File(dirFile, getApkFileName(gameInfo));

			Log.d("game_download", apkFile.getAbsolutePath());
			return apkFile.getAbsolutePath();
		} else {
			throw new SDCardNotMountedException("sdk is not mounted");
		}
	}
	

	/**
	 * apk的文件名只需要是唯一值即可，由游戏id与包名的hashCode之和加上.apk后缀生成
	 * 
	 * @param gameInfo
	 *            游戏信息
	 * @return 生成的唯一文件名
	 */
	private static String getApkFileName(GameBaseInfo gameInfo) {
		if (gameInfo == null || gameInfo.packageName == null) {
			throw new NullPointerException(
					"input parameter should not be null");
		}
		// appId and hashCode are added numerically before the string is appended, e.g. appId 7 and
		// hash 1000 give "1007.apk", while appId 7 and hash -100 give "-93.apk".
		return gameInfo.appId + gameInfo.packageName.hashCode() + ".apk";
	}

	@Override
	public final Object queryStatus(GameBaseInfo gameInfo)
			throws SDCardNotMountedException, FileNotFoundException {
		// Returns a GameStatus, widened to Object by the interface.
		return getGameStatus(gameInfo);
	}

	@Override
	public final void download(GameBaseInfo gameInfo,
			OnFileDownloadListener downloadListener)
			throws SDCardNotMountedException, FileNotFoundException {
		if (gameInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}
		// The two-argument form always passes true for quickDownload.
		downloadManager.startDownload(gameInfo, getDownloadPath(gameInfo), downloadListener,
				true);
	}

	@Override
	public final void download(GameBaseInfo gameInfo,
			OnFileDownloadListener downloadListener, boolean quickDownload)
			throws SDCardNotMountedException, FileNotFoundException {
		if (gameInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}
		downloadManager.startDownload(gameInfo, getDownloadPath(gameInfo), downloadListener,
				quickDownload);
	}

	@Override
	public final void launch(GameBaseInfo gameInfo) {
		if (gameInfo == null) {
			throw new NullPointerException("input parameter should not be null");
		}

		// 判断是否已安装游戏
		if (gameInfo.isInstalled) {
			// For games marked installed, name serves as the GameConfig key: without an iconUrl
			// only folder readiness is checked, otherwise iconUrl must match the recorded download
			// URL; either failure opens the update UI on the fallback activity.
			if (TextUtils.isEmpty(gameInfo.iconUrl)) {
				// 游戏文件夹未就绪时，打开更新界面进行下载
				if (!GameConfig.isGameReady(gameInfo.name)) {
					LuaUpdateUIProxy.launchLuaUpdateUI(
							VarComponent.getFallbackActivity(), gameInfo);
				}
			} else { // 需游戏文件夹存在、下载成功标识已写入且下载地址匹配，才算下载完成，否则打开更新界面进行下载
				String iconUrl = gameInfo.iconUrl;
				if (!GameConfig.isDownloadComplete(gameInfo.name, iconUrl)) {
					LuaUpdateUIProxy.launchLuaUpdateUI(
							VarComponent.getFallbackActivity(), gameInfo);
				}
			}
		} else {
			// 标准启动形式，依赖gamePakageName
			if (gameInfo.packageName != null) {
				Intent intent = RenrenApplication.getContext()
						.getPackageManager()
						.getLaunchIntentForPackage(gameInfo.packageName);
				// Packages with no launchable activity return silently without starting anything.
				if (intent == null)
					return;
				// NEW_TASK is required because the activity is started from the application
				// context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (gameInfo.downloadUrl != null) {
					// downloadUrl is passed to the launched app under the extra key "param".
					intent.putExtra("param", gameInfo.downloadUrl);
				}
				RenrenApplication.getContext().startActivity(intent);
			} else {
				throw new NullPointerException(
						"GameBaseInfo.gamePakageName should not be null");
			}
		}
	}

	@Override
	public final void openApk(GameBaseInfo gameInfo)
			throws SDCardNotMountedException, FileNotFoundException {
		if (gameInfo == null) {
			throw new NullPointerException(
					"input parameter should not be null");
		} else if (downloadDir == null) {
			throw new SDCardNotMountedException("sdk is not mounted");
		}

		File apkFile = new File(getDownloadPath(gameInfo));
		// A missing apk is reported as FileNotFoundException; an existing one, complete or not, is
		// handed to the installer as a file URI with the APK MIME type.
		if (apkFile.exists()) {
			Uri uri = Uri.fromFile(apkFile);

			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			RenrenApplication.getContext().startActivity(installIntent);
		} else {
			throw new FileNotFoundException("game-apk has not download");
		}
	}

	@Override
	public final void cancel(GameBaseInfo gameInfo)
			throws SDCardNotMountedException, FileNotFoundException {
		if (gameInfo == null) {
			throw new NullPointerException("parameter should not be null");
		}

		// The path is recomputed exactly as in download, so it names the same target file.
		downloadManager.cancelDownload(gameInfo, getDownloadPath(gameInfo));
	}

	/**
	 * 获取当前游戏的状态，GameStatus 包括了已安装，正在下载，已下载，未下载
	 * 
	 * @return 返回当前游戏状态
	 * @throws FileNotFoundException
	 */
	public final GameStatus getGameStatus(GameBaseInfo gameInfo)
			throws SDCardNotMountedException, FileNotFoundException {
		// Installed wins over any download state; the download path is then computed, which may
		// create the directory, before asking the manager whether this game and path are in
		// progress.
		if (isInstalled(gameInfo))
			return GameStatus.installed;

		String targetPath = getDownloadPath(gameInfo);
		boolean isDownloading = downloadManager.isDownloading(gameInfo, targetPath);
		if (isDownloading)
			return GameStatus.isDownloading;
		else
			return resolveStatus(gameInfo);
	}

}
