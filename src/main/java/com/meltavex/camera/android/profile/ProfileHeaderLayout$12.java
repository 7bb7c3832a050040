/*
 * Item listener for the owner's avatar menu: only position 0, the first entry, starts photo
 * cropping through the hosting BaseActivity with the layout's cropListener, so mContext must be a
 * BaseActivity; other positions do nothing.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.ui.base.BaseActivity;

class ProfileHeaderLayout$12 implements AdapterView.OnItemClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$12(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            ((BaseActivity) layout.mContext).startPhotoCrop(layout.cropListener);
        }
    }
}
