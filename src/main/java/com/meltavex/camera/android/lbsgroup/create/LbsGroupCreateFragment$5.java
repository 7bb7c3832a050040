/*
 * Applies upload-state messages from the chooseHead receiver to the fragment's UI. 10001 shows the
 * uploaded main image in the head view and saves all four URLs into the image map of whichever
 * group type is selected, so switching between private and public later restores the right image.
 * 10002 shows the overlay and 10003 hides it.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.os.Handler;
import android.os.Message;

class LbsGroupCreateFragment$5 extends Handler {
    private LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$5(LbsGroupCreateFragment lbsGroupCreateFragment) {
        this.createFragment = lbsGroupCreateFragment;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            // head image uploaded: remember it for the selected group type
            case 10001:
                // Without the head image view nothing is saved per group type, though the overlay
                // is still hidden below.
                if (this.createFragment.mGroupHeadImg != null) {
                    LbsGroupCreateFragment.loadGroupHeadImage(this.createFragment, this.createFragment.mGroupHeadImg, this.createFragment.uploadedImages.get("img_main"));
                    if (this.createFragment.isPrivateGroup) {
                        this.createFragment.privateGroupImages.put("img_tiny", this.createFragment.uploadedImages.get("img_tiny"));
                        this.createFragment.privateGroupImages.put("img_head", this.createFragment.uploadedImages.get("img_head"));
                        this.createFragment.privateGroupImages.put("img_main", this.createFragment.uploadedImages.get("img_main"));
                        this.createFragment.privateGroupImages.put("img_large", this.createFragment.uploadedImages.get("img_large"));
                    } else {
                        this.createFragment.publicGroupImages.put("img_tiny", this.createFragment.uploadedImages.get("img_tiny"));
                        this.createFragment.publicGroupImages.put("img_head", this.createFragment.uploadedImages.get("img_head"));
                        this.createFragment.publicGroupImages.put("img_main", this.createFragment.uploadedImages.get("img_main"));
                        this.createFragment.publicGroupImages.put("img_large", this.createFragment.uploadedImages.get("img_large"));
                    }
                }
                if (this.createFragment.hasOverlay()) {
                    this.createFragment.hideOverlay();
                }
                break;
            case 10002:
                // The overlay is shown only when hasOverlay() returns true.
                if (this.createFragment.hasOverlay()) {
                    this.createFragment.showOverlay();
                }
                break;
            case 10003:
                if (this.createFragment.hasOverlay()) {
                    this.createFragment.hideOverlay();
                }
                break;
            default:
                break;
        }
    }
}
