/*
 * Runs on the UI thread after the category request finishes and updates the category label,
 * reading the fragment through the response listener that posted it.
 */
package com.meltavex.camera.android.lbs;

import com.meltavex.camera.android.R;

class CheckInNewFragment$1$1 implements Runnable {
    final CheckInNewFragment$1 response;

    CheckInNewFragment$1$1(CheckInNewFragment$1 checkInNewFragment$1) {
        this.response = checkInNewFragment$1;
    }

    @Override
    public void run() {
        // If either the list or the label is null, nothing changes.
        if (this.response.fragment.poiTypes != null && this.response.fragment.poiTypeText != null) {
            // When there is at least one category, the label shows the dialog title and gets a
            // listener that opens the chooser. When there are none, it shows the no-category text
            // and no listener is set here.
            if (this.response.fragment.poiTypes.size() > 0) {
                this.response.fragment.poiTypeText.setText(this.response.fragment.dialogTitle);
                this.response.fragment.poiTypeText.setOnClickListener(new CheckInNewFragment$1$1$1(this));
                return;
            }
            String noPoiTypeTitle = this.response.fragment.getResources().getString(R.string.poi_no_poi_category_type);
            this.response.fragment.poiTypeText.setText(noPoiTypeTitle);
        }
    }
}
