/*
 * Runs on the UI thread after a photo delete succeeds, bringing the adapter, pager and index label
 * in line with the photoList that LbsGroupPhotoNew$1$1 has already shortened.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.R;

class LbsGroupPhotoNew$1$1$1 implements Runnable
{
    private LbsGroupPhotoNew$1$1 deleteResponse;
    
    LbsGroupPhotoNew$1$1$1(final LbsGroupPhotoNew$1$1 deleteResponse) {
        this.deleteResponse = deleteResponse;
    }
    
    @Override
    public void run() {
        // This runnable is only posted while currentIndex is 0 or more, so a photo still exists at
        // that index when the pager is moved to it.
        this.deleteResponse.handler.activity.totalCount--;
        this.deleteResponse.handler.activity.photoAdapter.notifyDataSetChanged();
        this.deleteResponse.handler.activity.viewPager.setCurrentItem(this.deleteResponse.handler.activity.currentIndex);
        this.deleteResponse.handler.activity.onConfigurationChanged(this.deleteResponse.handler.activity.getResources().getConfiguration());
        // The label shows a one-based position shifted by indexOffset: currentIndex 2 with
        // indexOffset 10 gives 13, shown with totalCount.
        this.deleteResponse.handler.activity.indexTextView.setText(this.deleteResponse.handler.activity.context.getString(R.string.lbs_group_photo_new_text_02, new Object[] { this.deleteResponse.handler.activity.currentIndex + this.deleteResponse.handler.activity.indexOffset + 1, this.deleteResponse.handler.activity.totalCount }));
    }
}
