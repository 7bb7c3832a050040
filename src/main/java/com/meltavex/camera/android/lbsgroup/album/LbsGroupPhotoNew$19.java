/*
 * Runnable that shows the activity's error text as a toast, but only when the stored error code is
 * -99 or -97; any other code produces no output.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.utils.Methods;

class LbsGroupPhotoNew$19 implements Runnable
{
    private LbsGroupPhotoNew activity;
    private int errorCode;
    
    LbsGroupPhotoNew$19(final LbsGroupPhotoNew activity, final int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }
    
    @Override
    public void run() {
        if (this.errorCode == -99 || this.errorCode == -97) {
            Methods.showToast(LbsGroupPhotoNew.getErrorText(this.activity), false);
        }
    }
}
