/*
 * Click listener on the fragment's center view. When hasBarCodeUrl is set and barCodeUrl is
 * non-empty, it finishes the host activity with RESULT_OK and the URL under barcode_url, the same
 * result the back key gives. Otherwise it finishes with RESULT_CANCELED and no data.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class LbsGroupBarcodeFragment$3 implements View.OnClickListener {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$3(LbsGroupBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.hasBarCodeUrl && !TextUtils.isEmpty(this.fragment.barCodeUrl)) {
            Intent intent = new Intent();
            intent.putExtra("barcode_url", this.fragment.barCodeUrl);
            this.fragment.getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
            return;
        }
        this.fragment.getHostActivity().finishWithResult(Activity.RESULT_CANCELED, null);
    }
}
