/*
 * Click listener that opens the account page for the held userId, starting from the current top
 * activity rather than from the host.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;

class PhotosNew$12 implements View.OnClickListener {
    private PhotosNew host;

    PhotosNew$12(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AccountFragmentProxy.openAccount(VarComponent.getTopActivity(), this.host.picsDataHolder.userId);
    }
}
