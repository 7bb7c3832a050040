/*
 * Renders the params preview off the UI thread, reading and writing the component's
 * package-private fields directly. It filters the source once and caches the result, then applies
 * fine tuning on top when any level is set. It posts the chosen bitmap to the listener through the
 * application handler. On success exactly one of ProcessThread$1, $2 or $3 is posted, and none on
 * a failure, but the finally block always posts ProcessThread$4, which clears the busy state or
 * starts the next queued thread.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.filter.gpuimage.FilterType;

class PhotoToolsParamsComponent$ProcessThread extends Thread {
    final PhotoToolsParamsComponent component;

    PhotoToolsParamsComponent$ProcessThread(PhotoToolsParamsComponent component) {
        super();
        this.component = component;
    }

    @Override
    public void run() {
        try {
            // The filter runs only when nothing is cached and a filter other than NORMAL is
            // chosen. With NORMAL, filteredBitmap stays null and later steps fall back to the
            // origin.
            if (this.component.filteredBitmap == null && this.component.filterType != FilterType.NORMAL) {
                Bitmap filterSource = this.component.originBitmap;
                Bitmap filterResult = this.component.filterProcessor.applyFilterWithStrength(filterSource, this.component.filterType, this.component.filterStrength, 0);
                // setOriginBitmap may swap the source while the filter runs. The result is cached
                // only if the source is still the one that was filtered, so a stale filter is
                // never attached to a new photo.
                if (this.component.originBitmap == filterSource) {
                    this.component.filteredBitmap = filterResult;
                }
            }
            if (this.component.fineTuningParam.hasAdjustment()) {
                // fine tuning is applied on top of the filtered bitmap when one is available
                Bitmap sourceBitmap = this.component.originBitmap;
                Bitmap filteredBitmap = this.component.filteredBitmap;
                if (!(this.component.filteredBitmap == null || this.component.filteredBitmap.isRecycled())) {
                    sourceBitmap = filteredBitmap;
                }
                RenrenApplication.getApplicationHandler().post(new PhotoToolsParamsComponent$ProcessThread$1(this, this.component.filterProcessor.applyFineTuning(sourceBitmap, this.component.fineTuningParam)));
            } else if (this.component.filteredBitmap == null || this.component.filteredBitmap.isRecycled()) {
                RenrenApplication.getApplicationHandler().post(new PhotoToolsParamsComponent$ProcessThread$3(this));
            } else {
                RenrenApplication.getApplicationHandler().post(new PhotoToolsParamsComponent$ProcessThread$2(this));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            RenrenApplication.getApplicationHandler().post(new PhotoToolsParamsComponent$ProcessThread$4(this));
        }
    }
}
