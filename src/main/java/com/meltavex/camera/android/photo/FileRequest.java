/*
 * Image loader request for a local file path: getSource returns the path, downloading is
 * disallowed, the type code is 4 and the resource id is 0.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.img.ImageLoader$Request;

public class FileRequest extends ImageLoader$Request
{
    private String filePath;

    private FileRequest(String filePath)
    {
        this.filePath = filePath;
    }

    @Override
    public final String getSource()
    {
        return this.filePath;
    }

    @Override
    public final boolean isAllowDownload()
    {
        return false;
    }

    @Override
    public final int getType()
    {
        return 4;
    }

    @Override
    public final int getResId()
    {
        return 0;
    }

}
