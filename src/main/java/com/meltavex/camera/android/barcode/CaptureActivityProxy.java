/*
 * Starts the barcode capture screen of the Barcode addon inside DexLoadActivity as a launch for a
 * result. It then applies the PUBLISHER_SHOW transition and logs a square statistics event.
 */
package com.meltavex.camera.android.barcode;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonConstants.Barcode.BarcodeFragments;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class CaptureActivityProxy {
    public static void startCapture(Activity activity) {
        Class<?> clazz = AddonConstants.Barcode.class;
        String fragmentName = BarcodeFragments.CaptureActivity.fragmentClassName;
        Bundle args = new Bundle();
        int requestCode = -1;
        boolean startActivityForResult = true;
        boolean finishCurrent = false;
        int flag = -1;
        // The transition override follows the launch because Android applies an overridden
        // transition to the activity start that just happened. The calling activity stays open
        // since finishCurrent is false.
        DexLoadActivity.launch(activity, clazz, fragmentName, null, args, requestCode, startActivityForResult, finishCurrent, flag);
        AnimationManager.overridePendingTransition2(activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        StatisticsManager.logSquare("1");
    }
}
