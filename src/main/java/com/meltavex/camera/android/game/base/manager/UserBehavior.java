package com.meltavex.camera.android.game.base.manager;

import com.meltavex.camera.android.downloadWithNotify.OnFileDownloadListener;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;

import java.io.FileNotFoundException;

/**
 * 对游戏操作的接口
 */
public interface UserBehavior {

	/**
	 * 查询当前game状态
	 * @param gameInfo
	 * @return 返回状态, {@link GameStatus#needToDown} {@link GameStatus#isDownloading} etc
	 * @throws SDCardNotMountedException 当前没有sd卡， 唯一判断错误的条件
	 * @throws FileNotFoundException sd卡的downloads目录不可用
	 */
	Object queryStatus(GameBaseInfo gameInfo) throws SDCardNotMountedException, FileNotFoundException;
	
	
	/**
	 * 下载，无返回值
	 * @param gameInfo
	 * @param downloadListener 下载listener
	 * 
	 * @throws SDCardNotMountedException
	 * @throws FileNotFoundException
	 */
	void download(GameBaseInfo gameInfo, OnFileDownloadListener downloadListener) throws SDCardNotMountedException, FileNotFoundException;
	
	
	/**
	 * 
	 * @param gameInfo
	 * @param downloadListener
	 * @param quickDownload
	 * @throws SDCardNotMountedException
	 * @throws FileNotFoundException
	 */
	void download(GameBaseInfo gameInfo, OnFileDownloadListener downloadListener, boolean quickDownload) throws SDCardNotMountedException, FileNotFoundException;
	
	/**
	 * 启动(或下载)指定的游戏
	 * @param gameInfo
	 */
	void launch(GameBaseInfo gameInfo);

	
	/**
	 * 打开已下载的游戏apk进行安装
	 * @param gameInfo
	 * @throws SDCardNotMountedException
	 * @throws FileNotFoundException apk尚未下载或sd卡的downloads目录不可用
	 */
	void openApk(GameBaseInfo gameInfo)  throws SDCardNotMountedException, FileNotFoundException;

	/**
	 * 取消下载
	 * @throws SDCardNotMountedException
	 */
	void cancel(GameBaseInfo gameInfo) throws SDCardNotMountedException, FileNotFoundException;
}
