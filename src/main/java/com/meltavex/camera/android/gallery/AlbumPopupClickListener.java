/*
 * Toggles the album drop-down under the title. If it is hidden and albums exist, it binds the
 * adapter, switches the title arrow to point up, then sizes and shows the popup. If it is showing,
 * it dismisses it.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.DisplayUtil;

class AlbumPopupClickListener implements View.OnClickListener {
    private GalleryActivity activity;

    AlbumPopupClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.albumPopupWindow.setFocusable(true);
        if (activity.albumPopupWindow != null) {
            if (!activity.albumPopupWindow.isShowing()) {
                // With no loaded albums the click does nothing, so the popup never opens empty.
                if (activity.albumItems != null && activity.albumItems.size() > 0) {
                    activity.albumListView.setAdapter(activity.albumAdapter);
                    activity.titleText.setCompoundDrawablePadding(DisplayUtil.dipToPx(5f));
                    activity.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources()
                            .getDrawable(R.drawable.gallery_btn_up), null);
                    activity.albumPopupWindow.setWidth(activity.itemWidth * 2);
                    // Height is one 60dp row per adapter entry, capped at half of (screen height
                    // minus 100dp). For example, 3 albums give 4 rows (the adapter adds an
                    // all-items row), so 240dp unless the cap is smaller.
                    int height = Math.min(activity.albumAdapter.getCount() * DisplayUtil.dipToPx(60f),
                            (activity.screenHeight - DisplayUtil.dipToPx(100f)) / 2);
                    activity.albumPopupWindow.setHeight(height);
                    // showAsDropDown aligns to the anchor's left edge, so this offset centres the
                    // popup under the title: half the title width minus half the popup width.
                    int x = activity.titleText.getWidth() / 2 - activity.albumPopupWindow.getWidth() / 2;
                    activity.albumPopupWindow.showAsDropDown(activity.titleText, x, DisplayUtil.dipToPx(15f));
                }
            } else {
                activity.albumPopupWindow.dismiss();
            }
        }
    }
}
