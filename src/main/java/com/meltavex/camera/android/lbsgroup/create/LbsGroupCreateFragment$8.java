/*
 * Switches the create form to the private group type when that tab is tapped; tapping it while
 * private is already selected does nothing. It updates the tab highlights, hides the position
 * chooser and enables the create button. It also swaps the form content: the current name and
 * intro are saved as the public drafts, and the private drafts and private head image are put
 * back, so each type keeps its own text and image across switches. LbsGroupCreateFragment$9 does
 * the reverse.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LbsGroupCreateFragment$8 implements View.OnClickListener {
    private LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$8(LbsGroupCreateFragment lbsGroupCreateFragment) {
        this.createFragment = lbsGroupCreateFragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.createFragment.isPrivateGroup) {
            this.createFragment.isPrivateGroup = true;
            Methods.hideKeyboard(this.createFragment.view);
            this.createFragment.mPrivateGroup.setSelected(true);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the public tab's underline keeps its
            // space while hidden.
            this.createFragment.mPrivateGroupLine.setVisibility(
                    0);
            this.createFragment.mPublicGroup.setSelected(false);
            this.createFragment.mPublicGroupLine.setVisibility(
                    4);
            this.createFragment.mGroupChooseShowText.setText(2131428309);
            this.createFragment.mShowCreatePublicGroup.setVisibility(0);
            // 8 is View.GONE; the no-permission notice and the position rows take no space in
            // private mode.
            this.createFragment.mShowHasNoPermissionCreategroup.setVisibility(8);
            this.createFragment.mChoosePositionDividerLine.setVisibility(8);
            this.createFragment.mChoosePositionLayout.setVisibility(8);
            // Re-enables the button, which the public tab disables when publicGroupId is non-zero.
            this.createFragment.createButton.setEnabled(true);
            // With no private image uploaded yet, the default drawable is shown.
            if (TextUtils.isEmpty((CharSequence) this.createFragment.privateGroupImages.get("img_main"))) {
                this.createFragment.mGroupHeadImg.setImageResource(2130837949);
            } else {
                LbsGroupCreateFragment.loadGroupHeadImage(this.createFragment, this.createFragment.mGroupHeadImg, this.createFragment.privateGroupImages.get("img_main"));
            }
            // The field text must be saved before setText below overwrites it.
            if (!TextUtils.isEmpty(this.createFragment.mGroupName.getText())) {
                this.createFragment.publicGroupName = this.createFragment.mGroupName.getText().toString();
            } else {
                this.createFragment.publicGroupName = "";
            }
            if (TextUtils.isEmpty(this.createFragment.privateGroupName)) {
                this.createFragment.mGroupName.setText("");
            } else {
                this.createFragment.mGroupName.setText(this.createFragment.privateGroupName);
                this.createFragment.mGroupName.setSelection(this.createFragment.privateGroupName.length());
            }
            this.createFragment.mGroupIntro.setHint(this.createFragment.getResources().getString(2131428376));
            if (!TextUtils.isEmpty(this.createFragment.mGroupIntro.getText())) {
                this.createFragment.publicGroupIntro = this.createFragment.mGroupIntro.getText().toString();
            } else {
                this.createFragment.publicGroupIntro = "";
            }
            if (TextUtils.isEmpty(this.createFragment.privateGroupIntro)) {
                this.createFragment.mGroupIntro.setText("");
                return;
            }
            this.createFragment.mGroupIntro.setText(this.createFragment.privateGroupIntro);
            this.createFragment.mGroupIntro.setSelection(this.createFragment.privateGroupIntro.length());
        }
    }
}
