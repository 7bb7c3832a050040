/*
 * Handles taps on the select-all title control and uses its current text as the mode. If it shows
 * the select label, it switches to the deselect label and marks every entry selected; any other
 * text, including the initial empty one, does the reverse.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class NoviceTaskAddFriend$2 implements View.OnClickListener {
    private NoviceTaskAddFriend fragment;
    NoviceTaskAddFriend$2(NoviceTaskAddFriend enclosing) {
        this.fragment = enclosing;
    }

    @Override
    public void onClick(View view) {
        if ("全部选中".equals(this.fragment.selectAllView.getText())) {
            this.fragment.selectAllView.setText("取消全选");
            this.fragment.setAllChecked(true);
        } else {
            this.fragment.selectAllView.setText("全部选中");
            this.fragment.setAllChecked(false);
        }
    }
}
