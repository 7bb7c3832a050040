/*
 * Click handler for one grid slot. It flips the entry's personalInfoLoaded flag, which serves as
 * its selection state, and sets the slot's checkbox to match. It changes the select-all label only
 * when the click empties or completes the selection.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;
import android.widget.CheckBox;

import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;

class NoviceTaskAddFriend$7 implements View.OnClickListener {
    private NoviceTaskAddFriend fragment;
    private RecomendAndFriendsInfo info;
    private CheckBox checkBox;
    NoviceTaskAddFriend$7(NoviceTaskAddFriend friend, RecomendAndFriendsInfo entry, CheckBox checkBox) {
        this.fragment = friend;
        this.info = entry;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (info.personalInfoLoaded) {
            info.personalInfoLoaded = false;
            checkBox.setChecked(false);
            // A partial deselection keeps the current label; only reaching zero selected switches
            // it back.
            if (fragment.isNoneSelected()) {
                fragment.selectAllView.setText("全部选中");
            }
        } else {
            info.personalInfoLoaded = true;
            checkBox.setChecked(true);
            // For example, with 3 of 4 selected, selecting the fourth makes isAllSelected true and
            // sets the deselect label.
            if (fragment.isAllSelected()) {
                fragment.selectAllView.setText("取消全选");
            }
        }
    }
}
