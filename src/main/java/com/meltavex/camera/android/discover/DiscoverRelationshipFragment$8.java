/*
 * Scan item of the popup menu: it starts the barcode capture activity through its proxy, then
 * posts DiscoverRelationshipFragment$8$1 on a new UI-thread Handler to dismiss the popup after 100
 * ms.
 */
package com.meltavex.camera.android.discover;

import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.barcode.CaptureActivityProxy;

class DiscoverRelationshipFragment$8 implements View.OnClickListener {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$8(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CaptureActivityProxy.startCapture(this.fragment.getHostActivity());
        new Handler().postDelayed(new DiscoverRelationshipFragment$8$1(this), 100L);
    }
}
