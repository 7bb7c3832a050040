/*
 * Click debounce: a call within 500 ms of the last accepted call returns true and does not move
 * that window.
 */
package com.meltavex.camera.android.utils;

import android.os.SystemClock;

public class ClickUtil {
	
	private static long lastClickTime;   

	public static boolean isFastDoubleClick() {   
	    long time = SystemClock.elapsedRealtime();   
	    if ( time - lastClickTime < 500 ) {   
	        return true;   
	    }   
	    lastClickTime = time;   
	    return false;   
	}
}
