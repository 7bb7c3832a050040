/*
 * Keeps the share tail text in the input field in step with the sync check box, and saves the box
 * state as the new default. When the box is checked, it appends the owner's shareTail unless the
 * text already contains it. When unchecked, it cuts everything from the first "转自" marker into
 * shareTail, so re-checking restores the tail as the user last edited it.
 */
package com.meltavex.camera.android.publisher;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.meltavex.camera.android.settingManager.SettingManager;

class ShareStatusTheme$1 implements CompoundButton.OnCheckedChangeListener {
    private ShareStatusTheme theme;

    ShareStatusTheme$1(ShareStatusTheme owner) { theme = owner; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final Editable s = theme.views.editText.getText();
        if (isChecked) {
            if (!TextUtils.isEmpty(s) && s.toString().contains(theme.shareTail)) {
                //do nothing if same content have been already added
            } else {
                // The cursor is placed where the appended tail begins, ahead of the tail.
                int selectionBegin = s.length();
                s.append(theme.shareTail);
                theme.views.editText.setText(s);
                theme.views.editText.setSelection(selectionBegin);
            }
        } else {
            if (s != null) {
                int maoHaoPos = s.toString().indexOf("转自");//防出错
                // 把“转自”之后的文字取出来放到shareTail中
                if (maoHaoPos != -1) {
                    // Storing the cut text keeps the user's edits to the tail across toggles; with
                    // no marker the text and shareTail stay as they are.
                    theme.shareTail = s.subSequence(maoHaoPos, s.length());
                    s.delete(maoHaoPos, s.length());
                    theme.views.editText.setText(s);
                    theme.views.editText.setSelection(s.length());
                }
            }
        }
        // Written for both states, so initSyncCheckBox later starts from the last toggle.
        SettingManager.getInstance().setShowShareChainsDefault(isChecked);
    }
}
