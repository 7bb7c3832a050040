/*
 * Gallery item that adds two long values, duration2 and size, each stored and returned unchanged
 * through its getter and setter.
 */
package com.meltavex.camera.android.gallery;

public class VideoItem extends GalleryItem
{
    private long duration2;
    private long size;

    public final long getDuration2()
    {
        return this.duration2;
    }

    public final void setDuration2(long duration2)
    {
        this.duration2 = duration2;
    }

    public final long getSize()
    {
        return this.size;
    }

    public final void setSize(long size)
    {
        this.size = size;
    }
}
