/*
 * Caches the child views of one gallery cell so getView can rebind a recycled cell without calling
 * findViewById again. The adapter stores it as the cell's tag.
 */
package com.meltavex.camera.android.gallery;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GalleryActivity$ViewHolder
{
    private GalleryActivity activity;
    ImageView badge;
    ImageView cameraIcon;
    ImageView checkIcon;
    ImageView thumbnail;
    ImageView selectedMark;
    RelativeLayout overlay;
    TextView label;

    private GalleryActivity$ViewHolder(GalleryActivity activity)
    {
    }

    GalleryActivity$ViewHolder(GalleryActivity activity, byte unused)
    {
      this(activity);
    }
}
