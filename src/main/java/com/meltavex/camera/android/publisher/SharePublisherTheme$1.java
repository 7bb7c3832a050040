/*
 * Keeps the share tail text in the input field in step with the sync check box, and saves the box
 * state as the new default. When the box is checked, it appends the owner's shareTail unless the
 * text already contains it. When unchecked, it cuts everything from the first "//" into shareTail,
 * so a later check puts back the tail as the user last edited it.
 */
package com.meltavex.camera.android.publisher;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.meltavex.camera.android.settingManager.SettingManager;

class SharePublisherTheme$1 implements CompoundButton.OnCheckedChangeListener {
    private SharePublisherTheme theme;

    SharePublisherTheme$1(SharePublisherTheme owner) { theme = owner; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final Editable s = theme.views.editText.getText();
        if (isChecked) {
            if (!TextUtils.isEmpty(s) && s.toString().contains(theme.shareTail)) {
                //do nothing if same content have been already added
            } else {
                // The cursor goes to where the tail begins, so typing lands before the appended
                // tail.
                int selectionBegin = s.length();
                s.append(theme.shareTail);
                theme.views.editText.setText(s);
                theme.views.editText.setSelection(selectionBegin);
            }
        } else {
            if (s != null) {
                int maoHaoPos = s.toString().indexOf("//");//防出错
                // 把“//”之后的文字取出来放到shareTail中
                if (maoHaoPos != -1) {
                    // Saving the cut text keeps the user's edits to the tail across toggles; with
                    // no "//" nothing is cut and shareTail keeps its old value.
                    theme.shareTail = s.subSequence(maoHaoPos, s.length());
                    s.delete(maoHaoPos, s.length());
                    theme.views.editText.setText(s);
                    theme.views.editText.setSelection(s.length());
                }
            }
        }
        // Runs for both states, so the last toggle becomes the default that initSyncCheckBox reads
        // next time.
        SettingManager.getInstance().setShowShareChainsDefault(isChecked);
    }
}
