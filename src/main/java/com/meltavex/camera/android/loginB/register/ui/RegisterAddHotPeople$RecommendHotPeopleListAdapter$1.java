/*
 * Click handler for one person cell: it flips the person's defaultFollow flag and sets the cell's
 * check box to match, so the flag the follow step reads and the visible check state stay equal.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;
import android.widget.CheckBox;

import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;

class RegisterAddHotPeople$RecommendHotPeopleListAdapter$1 implements View.OnClickListener {
    private RegisterAddHotPeople$RecommendHotPeopleListAdapter adapter;
    private RecommendHotPeopleInfo info;
    private CheckBox checkBox;

    RegisterAddHotPeople$RecommendHotPeopleListAdapter$1(RegisterAddHotPeople$RecommendHotPeopleListAdapter registerAddHotPeople$RecommendHotPeopleListAdapter, RecommendHotPeopleInfo recommendHotPeopleInfo, CheckBox checkBox) {
        this.info = recommendHotPeopleInfo;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (this.info.defaultFollow) {
            this.info.defaultFollow = false;
            this.checkBox.setChecked(false);
            return;
        }
        this.info.defaultFollow = true;
        this.checkBox.setChecked(true);
    }
}
