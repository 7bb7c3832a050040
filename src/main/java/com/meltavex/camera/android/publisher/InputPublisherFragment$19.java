/*
 * Click handler for the panel toggle that opens or closes the share panel. Opening selects the
 * toggle, hides the keyboard and calls showPrivacyPanel; closing re-enables scrolling and hides
 * the panel. Each click is logged.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$19 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$19(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        // The pivot is set at the toggle's horizontal centre and the panel's top, e.g. left 600
        // and width 80 give pivot x 640.
        this.fragment.views.sharePanel.setPivotX(((float)(this.fragment.views.panelToggle.getLeft() + this.fragment.views.panelToggle.getWidth() / 2)));
        this.fragment.views.sharePanel.setPivotY(0f);
        // Opening hides the keyboard first; closing hides the panel and re-enables
        // scrolling.
        if(!this.fragment.views.sharePanel.isShown()) {
            this.fragment.views.panelToggle.setSelected(true);
            this.fragment.hideKeyboard();
            InputPublisherFragment.showPrivacyPanel(this.fragment);
        }
        else {
            this.fragment.views.scrollView.setScrollable(true);
            this.fragment.views.sharePanel.setVisibility(View.GONE);
        }

        // Logged on both opening and closing.
        PublisherOpLog.logCa("Fb");
    }
}
