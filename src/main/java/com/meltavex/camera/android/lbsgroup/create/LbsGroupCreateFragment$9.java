/*
 * Switches the create form to the public group type when that tab is tapped, and does nothing if
 * public is already selected. It highlights the public tab and shows the position chooser. If
 * publicGroupId is 0, the form is swapped the mirror way of LbsGroupCreateFragment$8: the current
 * name and intro become the private drafts, and the public drafts and head image are restored.
 * Otherwise only a no-permission notice is shown and the create button is disabled.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LbsGroupCreateFragment$9 implements View.OnClickListener {
    private LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$9(LbsGroupCreateFragment lbsGroupCreateFragment) {
        this.createFragment = lbsGroupCreateFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.createFragment.isPrivateGroup) {
            this.createFragment.isPrivateGroup = false;
            Methods.hideKeyboard(this.createFragment.view);
            this.createFragment.mPrivateGroup.setSelected(false);
            this.createFragment.mPrivateGroupLine.setVisibility(4);
            this.createFragment.mPublicGroup.setSelected(true);
            this.createFragment.mPublicGroupLine.setVisibility(0);
            this.createFragment.mGroupChooseShowText.setText(2131428310);
            this.createFragment.mChoosePositionDividerLine.setVisibility(0);
            this.createFragment.mChoosePositionLayout.setVisibility(0);
            // With a non-zero publicGroupId the fields keep showing the private text, no drafts
            // are saved, and the button stays disabled until the private tab re-enables it.
            if (this.createFragment.publicGroupId == 0) {
                this.createFragment.mShowCreatePublicGroup.setVisibility(0);
                this.createFragment.mShowHasNoPermissionCreategroup.setVisibility(8);
                this.createFragment.createButton.setEnabled(true);
                // Falls back to the default image when no public head image has been uploaded.
                if (TextUtils.isEmpty((CharSequence) this.createFragment.publicGroupImages.get("img_main"))) {
                    this.createFragment.mGroupHeadImg.setImageResource(2130837949);
                } else {
                    LbsGroupCreateFragment.loadGroupHeadImage(this.createFragment, this.createFragment.mGroupHeadImg, this.createFragment.publicGroupImages.get("img_main"));
                }
                // Saved before the field is overwritten with the public draft below.
                if (!TextUtils.isEmpty(this.createFragment.mGroupName.getText())) {
                    this.createFragment.privateGroupName = this.createFragment.mGroupName.getText().toString();
                } else {
                    this.createFragment.privateGroupName = "";
                }
                if (TextUtils.isEmpty(this.createFragment.publicGroupName)) {
                    this.createFragment.mGroupName.setText("");
                } else {
                    this.createFragment.mGroupName.setText(this.createFragment.publicGroupName);
                    // Moves the cursor to the end of the restored text.
                    this.createFragment.mGroupName.setSelection(this.createFragment.publicGroupName.length());
                }
                // The intro hint also differs between the two group types.
                this.createFragment.mGroupIntro.setHint(this.createFragment.getResources().getString(2131428329));
                if (!TextUtils.isEmpty(this.createFragment.mGroupIntro.getText())) {
                    this.createFragment.privateGroupIntro = this.createFragment.mGroupIntro.getText().toString();
                } else {
                    this.createFragment.privateGroupIntro = "";
                }
                if (TextUtils.isEmpty(this.createFragment.publicGroupIntro)) {
                    this.createFragment.mGroupIntro.setText("");
                    return;
                }
                this.createFragment.mGroupIntro.setText(this.createFragment.publicGroupIntro);
                this.createFragment.mGroupIntro.setSelection(this.createFragment.publicGroupIntro.length());
                return;
            }
            this.createFragment.mShowCreatePublicGroup.setVisibility(8);
            this.createFragment.mShowHasNoPermissionCreategroup.setVisibility(0);
            this.createFragment.createButton.setEnabled(false);
        }
    }
}
