package com.meltavex.camera.android.game.base.manager;

/**
 * 游戏状态
 * 
 * 
 */
public enum GameStatus {
	/**
	 * 未知，默认
	 */
	unKnown, 
	
	/**
	 * 未下载
	 */
	needToDown, 
	
	/**
	 * 正在下载
	 */
	isDownloading, 
	
	/**
	 * 中断下载
	 */
	hasDownloadPart, 
	
	/**
	 * 下载完成
	 */
	hasDownloaded, 
	
	/**
	 * 已安装
	 */
	installed
}
