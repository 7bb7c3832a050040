/*
 * Opens the barcode screen for a public account by copying the friend item's user id, name,
 * description and head image URL into a bundle and passing it to DexLoadActivity with the barcode
 * addon's fragment class name; a null activity makes it do nothing.
 */
package com.meltavex.camera.android.friends.publicaccount;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class PublicAccountNewBarCodeFragmentProxy {
    public static void openBarCode(Activity activity, FriendItem item) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            // The item is read only after the activity check, so a null item fails here and not
            // earlier.
            bundle.putLong("accountId", item.userId);
            bundle.putString("username", item.name);
            bundle.putString("desc", item.desc);
            bundle.putString("headUrl", item.headUrl);
            DexLoadActivity.launch(activity, AddonConstants.Barcode.class,
                    AddonConstants.Barcode.BarcodeFragments.PublicAccountNewBarCodeFragment.fragmentClassName,
                    null, bundle, -1, true, true, -1);
        }
    }
}
