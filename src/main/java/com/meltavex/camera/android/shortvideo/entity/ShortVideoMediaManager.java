/*
 * Turns a sound name into the path of a processed WAV file in the filtersounds directory, building
 * that file on first request. A missing mp3 is copied from the assets, converted by FFMpegManager
 * into the temporary "genrate.wav", then processed into the final WAV. If the WAV already exists,
 * its path comes back with no conversion. The context comes from ShortVideoUtils' stored
 * application context.
 */
package com.meltavex.camera.android.shortvideo.entity;

import android.content.Context;

import com.meltavex.camera.android.shortvideo.utils.FFMpegManager;
import com.meltavex.camera.android.video.utils.ShortVideoUtils;

import java.io.File;

public class ShortVideoMediaManager {

    public static String getWavPath(String name) {
        String filtersoundsdir = null;
        ShortVideoUtils.getInstance();
        Context mContext = ShortVideoUtils.getApplicationContext();
        try {
            filtersoundsdir = FileterPackageUtils.getFilterSoundsDir(mContext);
            // replace swaps every occurrence of "mp3" in the name, not only the extension; for
            // example, "rain.mp3" is looked up as "rain.wav".
            if (isFileExisting(name.replace("mp3", "wav"))) {
                filtersoundsdir += name.replace("mp3", "wav");
            } else {
                if (!isFileExisting(name)) {
                    FileterPackageUtils.copyAssetToDir(mContext, name);
                }
                //转换格式
                FFMpegManager.getInstance().convertToWav(filtersoundsdir + name, filtersoundsdir + "genrate.wav", 0);
                FFMpegManager.getInstance().processAudio(filtersoundsdir + "genrate.wav", filtersoundsdir + name.replace("mp3", "wav"), 25);
                filtersoundsdir += name.replace("mp3", "wav");
            }
            return filtersoundsdir;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 查询文件是否存在
     *
     * @param soundName
     * @return
     */
    private static boolean isFileExisting(String soundName) {
        // Also reports false when resolving the directory throws, because the exception is only
        // printed.
        boolean isExists = false;
        String filtersoundsdir = null;
        try {
            ShortVideoUtils.getInstance();
            Context mContext = ShortVideoUtils.getApplicationContext();
            filtersoundsdir = FileterPackageUtils.getFilterSoundsDir(mContext);
            filtersoundsdir += soundName;
            File destFile = new File(filtersoundsdir);
            if (destFile.exists()) {
                isExists = true;
            } else {
                isExists = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExists;
    }
}
