/*
 * Lays out per-game directories and keeps a properties marker file in each one, recording a
 * success flag, two timestamps and the download URL. The base directory is the external game
 * directory when storage is mounted, or else a fixed folder under internal files. Each game
 * directory is the base plus the MD5 of its key, and the marker file is that directory plus the
 * key plus ".txt". isGameReady requires a non-empty directory and the flag, and isDownloadComplete
 * also requires the stored URL to match.
 */
package com.meltavex.camera.android.game.control;

import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Md5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @Description:管理游戏的目录及下载标记等
 */
public class GameConfig {

	//存取游戏下载标记文件中需要保存的字段
	private static String resUpdateTimeKey = "UPDAT_GAME_RES_TIME" ;
	private static String folderUpdateTimeKey = "updat_game_folder_time" ;
	private static String downloadSuccessKey = "game_download_success" ;
	private static String downloadUrlKey = "game_download_url" ;
	/**
	 * Written by saveDownloadRecord and the only flag value isSuccessFlagSet accepts.
	 */
	private static String successFlagValue = "1" ;
	
  
  
    public static String getBaseDir(){
        String returnPath = "" ;
    	// Paths returned here end with a slash, so callers append names directly.
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    	   returnPath = Methods.getGameDir() + "/" ;
    	}else{
    		File homeDir = RenrenApplication.getContext().getFilesDir();
    		if (homeDir != null) {
    			File dir = new File(homeDir, "renrengame");// 目录
    			if (dir.exists() || dir.mkdirs()) {
    				return dir.getAbsolutePath() + "/";
    			}
    		}
    	}
    	// In the unmounted case this is reached with an empty string when internal storage is
    	// unavailable or the folder cannot be made, so derived paths become relative.
    	return returnPath ;
    }
 
    
    /**
     * 是否已经完成下载
     * @param gameId
     * @param url
     * @return
     */
    public static boolean isDownloadComplete(String gameId,String url){
    	boolean result = false ;
    	if(!TextUtils.isEmpty(gameId)){
    		String gamePath = GameConfig.getGameDir(gameId);
        	File gameFolder = new File(gamePath);
    		if(gameFolder.exists()&&gameFolder.isDirectory()&&gameFolder.length()>0){
    			if(isSuccessFlagSet(gameId)){
    				// Both sides are trimmed before comparison, the stored URL inside
    				// matchesDownloadUrl and the given one here.
    				if(matchesDownloadUrl(gameId, url.trim())){//必须文件夹存在并且标识匹配才算下载完成
    					result = true;
    				}
    			}
    		}
    	}
    	return result ;
    }
    
    
    /***
     * 存储一个游戏下载成功的记录，包括更新时间与下载地址
     */
    public static void saveDownloadRecord(String gameId,String url){
    	// For key "abc" the marker is getBaseDir() + md5("abc") + "/abc.txt".
    	String configFile = getGameDir(gameId)+gameId+".txt" ;
    	File configFileHandle = new File(getGameDir(gameId));
    	if (!configFileHandle.exists()){
    		// If this mkdirs fails, opening the stream throws and is only logged, so no record is
    		// written and the game stays not ready.
    		configFileHandle.mkdirs();
    	}
    	FileOutputStream stream = null;
    	try{
    		Properties properties = new Properties();
    		stream = new FileOutputStream(configFile);
    		properties.setProperty(downloadSuccessKey, successFlagValue);
    		// Both timestamps come from the current time in milliseconds.
    		properties.setProperty(folderUpdateTimeKey, String.valueOf(System.currentTimeMillis()));
    		properties.setProperty(resUpdateTimeKey, String.valueOf(System.currentTimeMillis()));
    		properties.setProperty(downloadUrlKey, url);
    		properties.store(stream, null);
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} finally {
    		Methods.closeStream(stream);
    	}
    }
    
    /**
     * 判断游戏启动时候的下载地址是否匹配缓存的下载地址
     * @param gameId
     * @param url
     * @return
     */
    private static boolean matchesDownloadUrl(String gameId,String url){
    	boolean result = false;
    	String configFile = getGameDir(gameId)+gameId+".txt";
    	Properties properties = new Properties();
    	InputStream inputStream = null;
    	try {
    		// A missing marker file or any read error is swallowed and yields false.
    		inputStream = new BufferedInputStream(new FileInputStream(configFile));
    		properties.load(inputStream);
    		String cache = properties.getProperty(downloadUrlKey);
    		if(!TextUtils.isEmpty(cache) && cache.trim().equals(url)){
    			result = true;
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		Methods.closeInputStream(inputStream);
    	}
    	return result;
    }


    /**
     * 在给定的制定目录下创建一个目录文件即.nomedia
     * 
     * @param path
     */
    public static void createNoMediaDir(String path) {
        // The .nomedia entry is created as a directory, and an existing one is left alone.
        final File file = new File(path, ".nomedia");
        if (!file.exists())
            file.mkdirs();
    }
    
    /**
     * 文件目录由基础目录加上游戏名称的MD5再加上一个/组成
     * @param packageName
     * @return
     */
    public static String getGameDir(String packageName) {
      // Callers pass both game ids and game names as this key.
      return getBaseDir()+Md5.toMD5(packageName)+"/";
    }
    
    
    /**
     * 判断游戏是否已经准备就绪
     * @param packageName
     * @return
     */
    public static boolean isGameReady(String packageName){
    	boolean result = false ;
    	if(!TextUtils.isEmpty(packageName)){
    		String gamePath = GameConfig.getGameDir(packageName);
        	File gameFolder = new File(gamePath);
    		// length() is applied to the folder itself, not summed over its files.
    		if(gameFolder.exists()&&gameFolder.isDirectory()&&gameFolder.length()>0){//游戏文件夹存在且非空
    			if (isSuccessFlagSet(packageName)) {//配置文件中游戏ready标识 1 表示游戏无误
    				result = true ;
    			}
    		}
    	}
    	return result ;
    }
    
    /* 读取游戏数据是否正确下载 */
	private static boolean isSuccessFlagSet(String gameId) {
		String flag = readSuccessFlag(gameId);
		// A missing file, a missing key or any value other than "1" counts as not set.
		return !TextUtils.isEmpty(flag) && successFlagValue.equals(flag);
	}

	/* 返回下载成功标识 */
	private static String readSuccessFlag(String gameId) {
		String result = null;
		String configFile = getGameDir(gameId) + gameId + ".txt";
		File configFileHandle = new File(configFile);
		if (configFileHandle.exists()) {
			FileInputStream filePro = null;
			try {
				Properties timeCache = new Properties();
				filePro = new FileInputStream(configFileHandle);
				timeCache.load(filePro);
				result = timeCache.getProperty(downloadSuccessKey, null);// null表示不存在该字段
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing errors are logged and ignored, so the flag read still returns.
				if (filePro != null) {// 关闭配置读取文件句柄，释放资源
					try {
						filePro.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return result;
	}
}
