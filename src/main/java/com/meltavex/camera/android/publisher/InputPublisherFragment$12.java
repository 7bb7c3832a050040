/*
 * Reacts to a checkbox change by enabling or disabling the send button and showing a hint toast,
 * depending on mType and mode. Nothing happens when mType is 4. When mode is -1, only toasts are
 * shown and the send button is left as it is.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$12 implements CompoundButton.OnCheckedChangeListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$12(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // An mType of 4 ignores the change entirely.
        if (this.fragment.mType != 4) {
            if (this.fragment.mode != -1) {
                // For mType 5, checked enables sending, while unchecked disables it and shows the
                // first toast.
                if (this.fragment.mType == 5) {
                    if (isChecked) {
                        this.fragment.views.sendButton.setClickable(true);
                    } else if (!isChecked) {
                        this.fragment.views.sendButton.setClickable(false);
                        Methods.showToast(this.fragment.resources.getString(2131428879), false);
                    }
                } else if (isChecked && TextUtils.isEmpty(this.fragment.whisperText)) {
                    // For other types, checking with empty whisperText blocks sending; checking
                    // with non-empty text changes nothing.
                    this.fragment.views.sendButton.setClickable(false);
                    Methods.showToast(this.fragment.resources.getString(2131428495), false);
                } else if (!isChecked) {
                    // Unchecking restores the send button for these types.
                    this.fragment.views.sendButton.setClickable(true);
                }
            } else if (this.fragment.mType == 5) {
                if (!isChecked) {
                    Methods.showToast(this.fragment.resources.getString(2131428879), false);
                }
            } else if (isChecked) {
                Methods.showToast(this.fragment.resources.getString(2131428495), false);
            }
        }
    }
}
