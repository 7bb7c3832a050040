/*
 * Opens the user barcode fragment of the Barcode addon through DexLoadActivity. It does so either
 * with just a uid for the capture flow, or with profile details and a barcode URL to show.
 */
package com.meltavex.camera.android.barcode;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonConstants.Barcode.BarcodeFragments;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class UserBarCodeFragmentProxy {

    public static void openUserBarCode(Activity context,  long uid) {
        String fragment = BarcodeFragments.UserBarCodeFragment.fragmentClassName;
        Class<?> addon = AddonConstants.Barcode.class;
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putBoolean("is_from_capture" , true);
        // Keeps the caller open and passes -1 last, whereas openUserBarCodeWithInfo finishes the
        // caller and passes requestCode.
        DexLoadActivity.launch(context, addon, fragment, null, args, -1, true, false, -1);
    }

    /**
     * Final launch argument used by openUserBarCodeWithInfo.
     */
    private static int requestCode = 4837;

    public static void openUserBarCodeWithInfo(Activity context,  long uid ,String userName,String headUrl,String recentInfo,String url) {
        String fragment = BarcodeFragments.UserBarCodeFragment.fragmentClassName;
        Class<?> addon = AddonConstants.Barcode.class;
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putString("user_name", userName);
        args.putString("head_url", headUrl);
        args.putString("recentInfo", recentInfo);
        args.putString("barcode_url", url);
        args.putBoolean("is_from_capture" , false);

        // Null string arguments are simply stored in the Bundle, but a null Activity fails here
        // with an explicit message before any launch is attempted.
        if (context == null) {
            throw new NullPointerException("Activity must not be null!");
        }
        DexLoadActivity.launch(context, addon, fragment, null, args, -1, true, true, requestCode);
    }
}
