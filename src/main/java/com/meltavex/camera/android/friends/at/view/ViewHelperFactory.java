/*
 * Picks a helper by the running platform level: Jelly Bean and later get animation-frame posting,
 * Ice Cream Sandwich adds direct acceleration and scroll calls, and anything older gets the
 * fallback.
 */
package com.meltavex.camera.android.friends.at.view;

import android.os.Build;
import android.view.View;

public class ViewHelperFactory {

    private static final String LOG_TAG = "ViewHelper";
  
    public static final ViewHelperFactory$ViewHelper create(View _view) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ViewHelper16(_view);
        } else if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ViewHelper14(_view);
        } else {
            return new ViewHelperFactory$ViewHelperDefault(_view);
        }
    }
  
}
