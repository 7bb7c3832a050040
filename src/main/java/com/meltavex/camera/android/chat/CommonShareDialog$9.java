/*
 * Applies a place view state, posted by postViewState through the resize frame. Each handled mode
 * sets poiAttached, the icon, the label and the click handler of the place row; modes not listed,
 * such as 3 or 6, change nothing. Only mode 4 sets poiAttached to true, and that flag decides
 * whether the share that is sent carries the coordinates and place name.
 */
package com.meltavex.camera.android.chat;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;

class CommonShareDialog$9 implements Runnable {
    final CommonShareDialog dialog;
    private int mode;

    CommonShareDialog$9(CommonShareDialog dialog,
                           int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: // 地址检索中
                dialog.poiAttached = false;
                dialog.poiLabel = RenrenApplication.getContext().getResources()
                        .getString(2131428842);
                dialog.poiIcon.setImageResource(2130838305);
                dialog.poiNameView.setText(dialog.poiLabel);
                // While searching, a tap goes to the toggle listener. Every caller that posts mode
                // 1 first sets poiEnabled to true, so the tap turns the place off.
                dialog.poiContainer.setOnClickListener(new CommonShareDialog$OnPoiClickListener(dialog, (byte) 0));
                break;
            case 2: // 定位失败
                dialog.poiAttached = false;
                dialog.showLocateFailedState();
                break;
            case 4: // 定位成功,显示poi地址
                dialog.poiAttached = true;
                dialog.poiIcon.setImageResource(2130839668);
                // With an empty name, the label view keeps its previous text.
                if (!TextUtils.isEmpty(dialog.poiName)) {
                    // Long names are cut to six characters plus an ellipsis; for example, a
                    // nine-character name becomes its first six characters followed by "...".
                    if (dialog.poiName.length() > 6) {
                        dialog.poiLabel = dialog.poiName.substring(0, 6) + "...";
                    } else {
                        dialog.poiLabel = dialog.poiName;
                    }
                    dialog.poiNameView.setText(dialog.poiLabel);
                }
                dialog.poiContainer
                        .setOnClickListener(new CommonShareDialog$9$1(this));
                break;
            case 5: // 默认状态,点击后开始定位
                dialog.poiAttached = false;
                dialog.showDefaultPoiState();
                break;
        }
    }
}
