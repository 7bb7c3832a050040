/*
 * Click handler that acts only when the fragment's activity is a NewDesktopActivity: it finds that
 * activity's BaseLayout by resource id and selects tab 1 of its tab host, and does nothing if the
 * layout is not found.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.ui.newui.BaseLayout;

class NewsfeedContentFragment$19 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$19(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if(this.fragment.activity instanceof NewDesktopActivity) {
            BaseLayout layout = (BaseLayout)this.fragment.getHostActivity().findViewById(2131624222);
            if(layout != null) {
                layout.getTabHost().setSelected(1);
            }
        }
    }
}
