/*
 * Opens a buffered stream on a packaged asset through the application context. When the asset
 * cannot be opened it prints the error, logs a trace and returns null, so callers must check for
 * null.
 */
package net.sourceforge.ixvivo;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import java.io.BufferedInputStream;
import java.io.IOException;

class ResourceHelper
{
    static BufferedInputStream openAsset(String assetPath)
    {
        BufferedInputStream stream = null;
        try
        {
            stream = new BufferedInputStream(RenrenApplication.getContext()
                    .getAssets().open(assetPath));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (stream == null)
        {
            Methods.logTrace("resourse", "jdoe", "null");
        }
        return stream;
    }
}
