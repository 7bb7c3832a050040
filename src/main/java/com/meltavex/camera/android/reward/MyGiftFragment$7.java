/*
 * Click handler of the cancel header button. In edit mode it restores the icons and clears gift
 * selection without sending anything; outside edit mode it navigates back. editMode flips either
 * way.
 */
package com.meltavex.camera.android.reward;

import android.view.View;

class MyGiftFragment$7 implements View.OnClickListener {
    private MyGiftFragment fragment;

    MyGiftFragment$7(MyGiftFragment myGiftFragment) {
        this.fragment = myGiftFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.editMode) {
            this.fragment.hideEditButtons();
            this.fragment.setAllSelected(false);
            this.fragment.pageAdapter.setGifts(this.fragment.gifts, false);
        } else {
            this.fragment.getHostActivity().goBack();
        }
        this.fragment.editMode = !this.fragment.editMode;
    }
}
