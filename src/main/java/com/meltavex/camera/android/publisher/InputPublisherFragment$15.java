/*
 * Text watcher for the publisher edit text. It shows an over-limit counter and sets overLimit when
 * the text is too long. It forwards insertions and deletions to atLogic, and refreshes the publish
 * button on every change.
 */
package com.meltavex.camera.android.publisher;

import android.text.Editable;
import android.text.TextWatcher;

class InputPublisherFragment$15 implements TextWatcher {
    private InputPublisherFragment fragment;

    InputPublisherFragment$15(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length is measured with PublisherEditText.countTextLength, not String.length; e.g.
        // maxLength 140 and a length of 150 shows "-10".
        if(PublisherEditText.countTextLength(editable.toString()) > this.fragment.maxLength) {
            this.fragment.views.counterText.setVisibility(0);
            this.fragment.views.counterText.setText("-"+ (PublisherEditText.countTextLength(editable.toString()) - this.fragment.maxLength));
            this.fragment.overLimit = true;
        }
        else {
            this.fragment.views.counterText.setVisibility(8);
            this.fragment.overLimit = false;
        }

        // atLogic may be null, so every call to it is guarded.
        if(this.fragment.atLogic != null) {
            this.fragment.atLogic.resetIfEmpty(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Deletions are reported before the change in every mode.
        if(this.fragment.atLogic != null) {
            this.fragment.atLogic.onTextDeleted(text, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Insertions reach atLogic only in modes 0 and 1.
        if(this.fragment.mode == 0 || this.fragment.mode == 1) {
            if(this.fragment.atLogic != null) {
                this.fragment.atLogic.onTextInserted(text, start, before, count);
            }
        }

        // Runs on every change, so the publish button follows the text as it is typed.
        this.fragment.updatePublishButton();
    }
}
