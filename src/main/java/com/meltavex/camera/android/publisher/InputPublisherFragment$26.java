/*
 * Click handler for another share toggle. If isQqInstalled returns false, it shows a toast and
 * stops. Otherwise, when canShareNow allows, it flips qqShareButton's selection. When the button
 * is being turned on and privacy is not 99, it calls checkShareAuth first.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$26 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$26(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        if(!this.fragment.isQqInstalled()) {
            Methods.showToast("对不起，请先安装QQ再分享", true);
            return;
        }

        if(InputPublisherFragment.canShareNow()) {
            // checkShareAuth runs only when turning on, and is skipped for privacy 99.
            if(!this.fragment.views.qqShareButton.isSelected() && this.fragment.privacy != 99) {
                InputPublisherFragment.checkShareAuth(this.fragment, true);
            }

            // The state is read after checkShareAuth, so the flip applies to whatever selection
            // that call left.
            this.fragment.views.qqShareButton.setSelected(this.fragment.views.qqShareButton.isSelected() ^ true);
        }
    }
}
