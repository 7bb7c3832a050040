/*
 * Maps a filter-package enum value to the file name of its background music track. The last chosen
 * name is kept in a static field, so enum values without a case here return whatever was chosen
 * before, or null if nothing has been chosen yet.
 */
package com.meltavex.camera.android.video.utils;

import com.meltavex.filter.gpuimage.FilterType;

public class FilterPackageMusicName {

    // 滤镜包对应的音乐名
    private static String[] musicNames = { "", "shortvideo_film_300.mp3",
            "shortvideo_lomo_300.mp3", "shortvideo_olddays_300.mp3",
            "shortvideo_brightsun_300.mp3", "shortvideo_smear_300.mp3",
            "shortvideo_blackwhite_300.mp3" };

    /**
     * Starts as null and is shared by all callers, so an unlisted type passed before any listed
     * one yields null.
     */
    private static String selectedMusic = null;
    
    /**
     * 根据滤镜包枚举来获取对应的音乐名，未列出的类型返回上一次的结果
     */
    public static String getMusicName(FilterType type)
    {
        // A null type throws NullPointerException here, because a switch on an enum dereferences
        // it.
        switch (type)
        {
            // 无音乐
            case NONE:
            {
                // Index 0 is the empty string, so NONE gives "" (no music) rather than null.
                selectedMusic = musicNames[0];
                break;
            }

            case FILM_VIDEO:
            {
                selectedMusic = musicNames[1];
                break;
            }

            case LOMO_VIDEO:
            {
                // Each case picks a fixed index; for example, LOMO_VIDEO takes index 2, giving
                // "shortvideo_lomo_300.mp3".
                selectedMusic = musicNames[2];
                break;
            }

            case PAST_VIDEO:
            {
                selectedMusic = musicNames[3];
                break;
            }

            case SUNNY_VIDEO:
            {
                selectedMusic = musicNames[4];
                break;
            }

            case SMEAR_VIDEO:
            {
                selectedMusic = musicNames[5];
                break;
            }

            case BLACKWHITE_VIDEO:
            {
                selectedMusic = musicNames[6];
                break;
            }
            
            default:
                // Leaves selectedMusic untouched, which is how unlisted types repeat the previous
                // answer.
                break;
        }
        
        return selectedMusic;
    }
}
