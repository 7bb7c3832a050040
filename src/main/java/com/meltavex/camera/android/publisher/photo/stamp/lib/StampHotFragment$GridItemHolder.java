/*
 * Holds the image and badge views of one grid cell so the adapter can reuse them through the
 * view's tag instead of looking them up again.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class StampHotFragment$GridItemHolder
{

    AutoAttachRecyclingImageView image;
    ImageView tagIcon;

    private StampHotFragment$GridItemHolder()
    {
    }

    /**
     * The byte argument is ignored; package code builds holders through this constructor because
     * the no-argument one is private.
     */
    StampHotFragment$GridItemHolder(byte ignored)
    {
        this();
    }

}
