/*
 * Click handler for the sync toggle that acts only when canShareNow allows.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$25 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$25(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        if(InputPublisherFragment.canShareNow()) {
            // Turning on goes through showSyncPopup and returns without selecting the button, so
            // only turning off is done directly here.
            if(!this.fragment.views.syncButton.isSelected()) {
                InputPublisherFragment.showSyncPopup(this.fragment);
                return;
            }

            this.fragment.views.syncButton.setSelected(this.fragment.views.syncButton.isSelected() ^ true);
        }
    }
}
