/*
 * Popup menu item that logs an operation event, starts HotListFragment on the host activity and
 * schedules DiscoverRelationshipFragment$12$1 to dismiss the popup after 100 ms.
 */
package com.meltavex.camera.android.discover;

import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class DiscoverRelationshipFragment$12 implements View.OnClickListener {
    final DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$12(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Ba").setAction("Ca").submit();
        HotListFragment.start(this.fragment.getHostActivity());
        new Handler().postDelayed(new DiscoverRelationshipFragment$12$1(this), 100L);
    }
}
