/*
 * Click handler whose target depends on the fragment's fromType. For 1 it passes the page's uid
 * and opens MyGroupListFragment when the page belongs to the logged-in user, or
 * MyRelationListFragment tagged from guanzhu otherwise. For 2 it opens the visitor page and clears
 * the new-visitor header. Any other value does nothing.
 */
package com.meltavex.camera.android.friends;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.ProfileVisitorFragment;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class PageContentFragment$2 implements View.OnClickListener {

    private PageContentFragment fragment;

    PageContentFragment$2(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.fromType == 1) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", this.fragment.pageUserId);
            if (this.fragment.pageUserId == Variables.user_id) {
                OpLog.create("Hg").setParam("Aa").commit();
                this.fragment.activity.startFragmentWithParams(MyGroupListFragment.class, bundle, null);
            } else {
                bundle.putString("from", "guanzhu");
                this.fragment.activity.startFragmentWithParams(MyRelationListFragment.class, bundle, null);
            }
        } else if (this.fragment.fromType == 2) {
            OpLog.create("Hf").setParam("Aa").commit();
            ProfileVisitorFragment.launch(this.fragment.activity, this.fragment.profileModel, "metb");
            // After the visitor page is launched, the header is hidden, the first-visit flag is
            // cleared, and addVisitorIcon is called with an empty URL and counts of zero to reset
            // the icon.
            fragment.setHeaderVisible(false);
            VisitorIncSyncUtil.setFirstVisitAppDone(false);
            this.fragment.addVisitorIcon(false, false, true, "", 0, 0);
        }
    }
}
