/*
 * Toggles edit mode for the emotion settings screen: each click flips fragment.editMode, copies it
 * to EmotionDragListview.dragEnabled and MyLikeEmotionSkinFragment.setEditMode, and relabels the
 * button "完成" while editing or "编辑" otherwise.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

class EmotionSettingFragment$1 implements View.OnClickListener {
    private EmotionSettingFragment fragment;

    EmotionSettingFragment$1(EmotionSettingFragment emotionSettingFragment) {
        fragment = emotionSettingFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode) {
            fragment.editMode = false;
            EmotionDragListview.dragEnabled = fragment.editMode;
            MyLikeEmotionSkinFragment.setEditMode(fragment.editMode);
            fragment.editButton.setText("编辑");
        } else {
            fragment.editMode = true;
            EmotionDragListview.dragEnabled = fragment.editMode;
            MyLikeEmotionSkinFragment.setEditMode(fragment.editMode);
            fragment.editButton.setText("完成");
        }
    }
}
