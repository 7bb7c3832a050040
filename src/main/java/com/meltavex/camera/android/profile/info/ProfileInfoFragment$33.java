/*
 * Handler on the given looper that acts on share choices for the profile page. Codes 0 to 8 mark
 * the publisher's sound as edited and request a refresh, and all of them except 3 also send a
 * share request with the text in obj and the page id in arg2. Any positive code then opens
 * WXEntryActivity with the static share title, image URL and owner id, adding a share_type and,
 * for codes 4 to 8, a share_to target.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class ProfileInfoFragment$33 extends Handler {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$33(ProfileInfoFragment fragment, Looper looper) {
        super(looper);
        this.profileInfoFragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Codes outside 0 to 8 skip the publisher calls but, if positive, still reach the
            // bundle step below.
            default: {
                break;
            }
            case 3: {
                InputPublisherFragment.setSoundEdited();
                InputPublisherFragment.setNeedRefresh();
                break;
            }
            case 0: 
            case 1: 
            case 2: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: {
                InputPublisherFragment.setSoundEdited();
                String shareText = (String)message.obj;
                int pageId = message.arg2;
                new StringBuilder("shareHandler pageId = ").append(pageId);
                // shareSource is read from the fragment when the message is handled, not when it
                // was posted.
                this.profileInfoFragment.sendShareRequest(message, null, shareText, pageId, this.profileInfoFragment.shareSource);
                InputPublisherFragment.setNeedRefresh();
                break;
            }
        }
        // Code 0 shares without opening WXEntryActivity; code 3, or any positive code above 8,
        // opens it with no share_type.
        if (message.what > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("title", ProfileInfoFragment.shareTitle);
            bundle.putString("img_url", ProfileInfoFragment.shareImageUrl);
            // Stored under the key "onwerid"; any reader of this bundle must look it up by that
            // same key.
            bundle.putLong("onwerid", ProfileInfoFragment.shareOwnerId);
            bundle.putString("type", "card");
            if (message.what == 1) {
                bundle.putInt("share_type", 6);
            } else if (message.what == 2) {
                bundle.putInt("share_type", 7);
            } else if (message.what == 4) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wx_wb");
            } else if (message.what == 5) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "qq");
            } else if (message.what == 6) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wx_qq");
            } else if (message.what == 7) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "qq_wb");
            } else if (message.what == 8) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wx_wb_qq");
            }
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        }
    }
}
