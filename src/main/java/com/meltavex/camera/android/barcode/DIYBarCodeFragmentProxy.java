/*
 * Opens the DIY barcode fragment of the Barcode addon through DexLoadActivity, passing the user
 * id, a source type and an optional barcode URL in the argument Bundle.
 */
package com.meltavex.camera.android.barcode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonConstants.Barcode.BarcodeFragments;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.utils.Variables;

public class DIYBarCodeFragmentProxy {

    public static void openDiyBarCode(Context context, long uid, int source, String codeUrl) {
        String fragment = BarcodeFragments.DIYBarCodeFragment.fragmentClassName;

        Bundle args = new Bundle();
        args.putLong("id", uid);
        args.putInt("type", source);
        // TextUtils.isEmpty is true for both null and empty, so either one leaves barcode_url out
        // of the Bundle.
        if (!TextUtils.isEmpty(codeUrl)) {
            args.putString("barcode_url", codeUrl);
        }
        boolean isFromCapture = false;
        if (context instanceof BaseActivity) {
            isFromCapture = true;
        }
        Class<?> addon = AddonConstants.Barcode.class;
        // Going by the parameter names used in CaptureActivityProxy, this launches for a result
        // and finishes the caller, with -1 as the request code and 1111 as the last argument.
        DexLoadActivity.launch(context, addon, fragment, null, args, -1, true, true, 1111);
    }

    /**
     * Opens the same fragment for Variables.user_id with type 1 and is_from_capture set, keeping
     * the caller open.
     */
    private static void openDiyBarCodeFromCapture(Context context) {
        String fragment = BarcodeFragments.DIYBarCodeFragment.fragmentClassName;
        Class<?> addon = AddonConstants.Barcode.class;
        Bundle args = new Bundle();
        args.putLong("id", Variables.user_id);
        args.putInt("type", 1);
        args.putBoolean("is_from_capture" , true);
        DexLoadActivity.launch(context, addon, fragment, null, args, -1, true, false, -1);
    }
}
