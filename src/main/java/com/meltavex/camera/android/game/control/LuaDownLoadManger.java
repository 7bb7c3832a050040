package com.meltavex.camera.android.game.control;

import android.os.Handler;

import com.meltavex.camera.android.downloadWithNotify.DownloadManager;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.utils.Md5;

import java.io.File;

/**
 *  自动更新时候管理类
 */
public class LuaDownLoadManger {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static LuaDownLoadManger instance;
	ZipManager zipManager;
	PointCancle pointCancle;
	/**
	 * Zip.bufferSize is static, so creating this Zip sets it to 1024 for every Zip until another
	 * constructor runs.
	 */
	static Zip zip = new Zip(1024);

	public static LuaDownLoadManger getInstance() {
		if (instance == null) {
			instance = new LuaDownLoadManger();
		}
		return instance;
	}

	public final void setPointCancle(PointCancle pointCancle) {
		this.pointCancle = pointCancle;
	}

	public final void setZipManager(ZipManager zipManager) {
		this.zipManager = zipManager;
	}

	private void notifyCancelled() {
		if (pointCancle != null) {
			pointCancle.dismissDialogs();
		}

	}

	/**
	 * 下载更新包并解压下载
	 */
	public final void downloadAndNotify(GameBaseInfo downloadTaskInfo,
			String savePath, String name, final Handler handler) {

		// 获取下载路径
		String baseGamePath = GameConfig.getGameDir(name);

		File baseDir = new File(baseGamePath);
		if (!baseDir.exists()) {
			baseDir.mkdirs();
		}

		// The file is named the MD5 of the game name plus "_.zip", e.g. "/sd/<md5>_.zip".
		// unzipAndClean derives its folder names from the "_.zip" ending.
		final String zipPath = savePath + Md5.toMD5(name) + "_.zip";
		// The listener posts progress and failure to handler and starts the unzip.
		DownloadManager.getInstance().startDownload(downloadTaskInfo, zipPath,
				new LuaDownLoadManger$1(this, handler, zipPath), false);

	}

	public static void cancelDownload(GameBaseInfo downloadTaskInfo,
			String savePath, String name) {

		// This uses the same naming rule as downloadAndNotify.
		final String zipPath = savePath + Md5.toMD5(name) + "_.zip";
		DownloadManager.getInstance().cancelDownload(downloadTaskInfo, zipPath);
		Zip.deleteFile(zipPath);

	}

	/**
	 * Creates the game directory if it is absent; a mkdirs failure is ignored.
	 */
	private static void ensureGameDirectory(String name) {
		File gameDir = new File(GameConfig.getGameDir(name));
		if (!gameDir.exists()) {
			gameDir.mkdirs();
		}
	}
}
