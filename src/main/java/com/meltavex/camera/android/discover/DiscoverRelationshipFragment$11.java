/*
 * Popup menu item that logs an operation event, opens the see-the-world screen through its proxy
 * and closes the popup 100 ms later through DiscoverRelationshipFragment$11$1.
 */
package com.meltavex.camera.android.discover;

import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;

class DiscoverRelationshipFragment$11 implements View.OnClickListener {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$11(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The event is submitted before navigating, so it is logged even if opening the screen
        // throws.
        OpLog.create("Ba").setAction("Cb").submit();
        SeeTheWorldFragmentProxy.openSeeTheWorld(this.fragment.getHostActivity());
        new Handler().postDelayed(new DiscoverRelationshipFragment$11$1(this), 100L);
    }
}
