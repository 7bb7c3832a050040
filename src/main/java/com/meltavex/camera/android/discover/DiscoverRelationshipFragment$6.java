/*
 * Title bar button handler: each click rebuilds the popup menu with showPopupMenu and shows it
 * below the button, shifted by the offsets loaded in onViewCreated.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class DiscoverRelationshipFragment$6 implements View.OnClickListener {
    private DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$6(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showPopupMenu(this.fragment.activity);
        this.fragment.popupWindow.showAsDropDown(view, this.fragment.popupOffsetX, this.fragment.popupOffsetY);
    }
}
