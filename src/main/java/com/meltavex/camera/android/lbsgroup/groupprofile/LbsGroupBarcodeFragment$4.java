/*
 * Handles the two-item dialog that onImageReady shows to users of type 1. Position 0 opens the DIY
 * bar code screen with groupId, type 4 and the current barCodeUrl. Position 1 asks for a fresh
 * type 4 bar code through requestNewBarCode. Any other position is ignored.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.barcode.DIYBarCodeFragmentProxy;

class LbsGroupBarcodeFragment$4 implements AdapterView.OnItemClickListener {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$4(LbsGroupBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                DIYBarCodeFragmentProxy.openDiyBarCode(this.fragment.getHostActivity(), this.fragment.groupId, 4, this.fragment.barCodeUrl);
                return;
            case 1:
                LbsGroupBarcodeFragment.requestNewBarCode(this.fragment, this.fragment.groupId, 0, 4, true);
                return;
            default:
                return;
        }
    }
}
