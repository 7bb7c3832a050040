package com.meltavex.camera.android.shortvideo.util;

import android.view.View;

public class CanvasUtils
{
    /**
     * Converts DIP value to PX value 
     * 
     * @param dip
     *            dip to be converted
     * @return  整型数值，函数最后用了4舍5入
     * 
     * **/
    public static int dpToPx(View view, float dip)
    {
        // Get the screen's density scale
        // 取得当前屏幕的密度值
        final float scale = view.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dip at density
        // 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dip * scale + 0.5f);
    }
}
