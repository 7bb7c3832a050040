/*
 * Click listener that closes the screen, first returning the data holder as the activity result
 * when lastPosition is 1.
 */
package com.meltavex.camera.android.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PhotosNew$16 implements View.OnClickListener {
    private PhotosNew host;

    PhotosNew$16(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (this.host.picsDataHolder.lastPosition == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // lastPosition is reset to -1 before the holder is stored, so the caller gets -1 back;
            // the result code -1 is RESULT_OK.
            this.host.picsDataHolder.lastPosition = -1;
            bundle.putParcelable("pics_data_holder", this.host.picsDataHolder);
            intent.putExtras(bundle);
            this.host.setResult(-1, intent);
        }
        this.host.finish();
    }
}
