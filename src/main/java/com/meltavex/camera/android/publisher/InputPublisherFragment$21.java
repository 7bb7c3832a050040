/*
 * Player listener that, when the recording is deleted, clears the fragment's sound data, refreshes
 * the sound UI and gives back the 41 dp of editor height reserved for the player.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.utils.DisplayUtil;

class InputPublisherFragment$21 implements PublisherPlayerView.PlayerListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$21(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public final void onRecordDeleted() {
        this.fragment.setSoundPicData(null);
        this.fragment.refreshSoundUi();
        // 8 is View.GONE; height is given back only if refreshSoundUi actually hid the player.
        if(this.fragment.views.playerView.getVisibility() == 8) {
            if(this.fragment.editorHeightSet) {
                // Adds 41 dp back to the current value, e.g. 685 + 123 = 808 px at density 3, and
                // clears soundFlagJ so a later recording deducts again.
                this.fragment.unusedIndex = this.fragment.unusedIndex + DisplayUtil.dipToPx(41f);
                new StringBuilder("delEditTextHight = ").append(this.fragment.unusedIndex);
                this.fragment.views.editText.setMaxHeight(this.fragment.unusedIndex);
                this.fragment.soundFlagJ = false;
            }
            else {
                // Before the height is measured, clearing soundFlagI stops the keyboard handler
                // from deducting.
                this.fragment.soundFlagI = false;
            }
        }
    }
}
