/*
 * Recorder view listener. onLocked disables the fragment's title, publish, input and player
 * controls and sets blocked; onRecordCancelled turns the same set back on. onDismiss also resets
 * the panel. onRecordFinished links the recording to the first photo, refreshes the sound UI and
 * reserves or releases editor height for the player strip.
 */
package com.meltavex.camera.android.publisher;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.soundUGCPublisher.ChooseMusicActivity;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.camera.android.utils.DisplayUtil;

class InputPublisherFragment$20 implements PublisherRecorderView$RecorderListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$20(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public final void onDismiss() {
        // Dismissal reuses the cancel path, so every control disabled in onLocked is re-enabled.
        this.onRecordCancelled();
        this.fragment.views.panelToggle.setSelected(false);
        this.fragment.views.bottomPanel.setVisibility(4);
        this.fragment.views.scrollView.setScrollable(true);
    }

    @Override
    public final void onLocked() {
        // This control set must match onRecordCancelled, which turns the same controls back on.
        this.fragment.blocked = true;
        this.fragment.rightTitleView.setClickable(false);
        this.fragment.titleTextView.setClickable(false);
        this.fragment.publishButton.setClickable(false);
        this.fragment.views.emojiButton.setClickable(false);
        this.fragment.views.sendButton.setClickable(false);
        this.fragment.views.panelToggle.setClickable(false);
        this.fragment.views.recordButton.setClickable(false);
        this.fragment.views.editText.setEnabled(false);
        this.fragment.views.playerView.setClickable(false);
    }

    @Override
    public final void onRecordCancelled() {
        this.fragment.blocked = false;
        this.fragment.rightTitleView.setClickable(true);
        this.fragment.titleTextView.setClickable(true);
        this.fragment.publishButton.setClickable(true);
        this.fragment.views.emojiButton.setClickable(true);
        this.fragment.views.sendButton.setClickable(true);
        this.fragment.views.panelToggle.setClickable(true);
        this.fragment.views.recordButton.setClickable(true);
        this.fragment.views.editText.setEnabled(true);
        this.fragment.views.playerView.setClickable(true);
    }

    @Override
    public final void onRecordFinished(Sound_Pic_Data data) {
        // The data is stored only when at least one photo exists; the UI is refreshed either way.
        if(this.fragment.photoList.size() > 0) {
            // The first photo's id replaces data.photoId only if non-empty; otherwise the id
            // already on data is kept.
            String photoId = ((PhotoInfoModel) this.fragment.photoList.get(0)).photoId;
            if(!TextUtils.isEmpty(photoId)) {
                data.photoId = photoId;
            }

            this.fragment.setSoundPicData(data);
        }

        this.fragment.refreshSoundUi();
        // 0 is View.VISIBLE; the editor gives up 41 dp only if refreshSoundUi left the player
        // shown.
        if(this.fragment.views.playerView.getVisibility() == 0) {
            if(this.fragment.editorHeightSet) {
                if(!this.fragment.soundFlagJ) {
                    // Recomputed from editorMaxHeight rather than the current value, and guarded
                    // by soundFlagJ, so repeated finishes don't shrink it again; e.g. 808 - 123
                    // (41 dp at density 3) = 685 px.
                    this.fragment.unusedIndex = this.fragment.editorMaxHeight;
                    this.fragment.unusedIndex = this.fragment.unusedIndex - DisplayUtil.dipToPx(41f);
                    new StringBuilder("addEditTextHight = ").append(this.fragment.unusedIndex);
                    this.fragment.views.editText.setMaxHeight(this.fragment.unusedIndex);
                }
            }
            else {
                // Before the keyboard has measured the height, only soundFlagI is set; the
                // keyboard handler then subtracts the 41 dp itself.
                this.fragment.soundFlagI = true;
            }

            this.fragment.soundFlagJ = true;
        }
        else if(data.recordStatus <= 0 && this.fragment.editorHeightSet) {
            // With the player hidden and recordStatus not positive, the full editorMaxHeight is
            // restored.
            this.fragment.views.editText.setMaxHeight(this.fragment.editorMaxHeight);
        }
    }

    @Override
    public final void onRecordStart() {
        // Any playing clip is stopped before a new recording begins.
        this.fragment.views.playerView.stopPlayback();
    }

    @Override
    public final void onStopClicked() {
        Intent intent = new Intent(this.fragment.activity, ChooseMusicActivity.class);
        // The chosen music comes back to the fragment's onActivityResult under request code 1356.
        this.fragment.startActivityForResult(intent, 1356);
    }
}
