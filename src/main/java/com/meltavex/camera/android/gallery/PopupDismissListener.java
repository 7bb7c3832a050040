/*
 * Whenever the album popup closes, however it was dismissed, the title's trailing drawable is
 * reset to the down arrow.
 */
package com.meltavex.camera.android.gallery;

import android.widget.PopupWindow;

import com.meltavex.camera.android.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private GalleryActivity activity;

    PopupDismissListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getResources().getDrawable(R.drawable.gallery_btn_down), null);
    }
}
