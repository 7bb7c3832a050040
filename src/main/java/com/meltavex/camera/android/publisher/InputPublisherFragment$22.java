/*
 * Click handler for the photo button: it logs the event and opens the photo picker, except that
 * for status or group types a selected emotion is cleared instead.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.StatisticsManager;

class InputPublisherFragment$22 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$22(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.logPhotoPub("2");
        // Other types always go straight to the picker.
        if(!this.fragment.isStatusType() && !this.fragment.isGroupType()) {
            this.fragment.pickPhotos();
            return;
        }

        // With an emotion selected, the first click only clears it, and picking photos needs
        // another click.
        if(this.fragment.hasEmotion) {
            InputPublisherFragment.clearEmotion(this.fragment);
            return;
        }

        this.fragment.pickPhotos();
    }
}
