package com.meltavex.camera.android.barcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Callback that forwards possible result points found by the decoder to the viewfinder.
 */
final class ViewfinderResultPointCallback implements ResultPointCallback
{

    private final ViewfinderView viewfinderView;

    ViewfinderResultPointCallback(ViewfinderView viewfinderView)
    {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point)
    {
        // Each candidate point only triggers the static hook. Its coordinates are not forwarded to
        // the view.
        ViewfinderView.onResultPointFound();
    }

}
