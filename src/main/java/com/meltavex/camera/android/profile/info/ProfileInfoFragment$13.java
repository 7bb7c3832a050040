/*
 * Shows the emotional-status single-choice dialog on tap for the user's own profile, preselecting
 * the row whose code in loveTypeCodes matches emotionIndex; ProfileInfoFragment$13$1 receives the
 * pick.
 */
package com.meltavex.camera.android.profile.info;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

import com.meltavex.camera.android.profile.EmotionModel;

class ProfileInfoFragment$13 implements View.OnClickListener {
    final ProfileInfoFragment fragment;

    ProfileInfoFragment$13(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        int i = 0;
        if (this.fragment.isSelf) {
            int i2 = 0;
            // With no emotionModel the checked row stays 0. Otherwise the loop reads the first 7
            // entries of loveTypeCodes, so that array needs at least 7 items.
            if (this.fragment.emotionModel != null) {
                while (i2 < 7) {
                    if (this.fragment.emotionIndex != EmotionModel.loveTypeCodes[i2]) {
                        i2++;
                    } else {
                        i = i2;
                        break;
                    }
                }
                // On a match i2 holds the matching index, so emotionIndex equal to
                // loveTypeCodes[2] checks row 2. With no match the loop ends with i2 at 7, and
                // that value is passed on.
                i = i2;
            }
            AlertDialog.Builder builder;
            if (this.fragment.useDarkTheme) {
                builder = new AlertDialog.Builder(this.fragment.getHostActivity(), 3);
            } else {
                builder = new AlertDialog.Builder(this.fragment.getHostActivity());
            }
            builder.setTitle("情感状态").setSingleChoiceItems(EmotionModel.loveTypeLabels, i, new ProfileInfoFragment$13$1(this)).create().show();
        }
    }
}
