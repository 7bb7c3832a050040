// Stand-in for the native "intelligent compress" library, which picks a JPEG quality from the bitmap and its
// quality-95 and quality-30 samples; without it every picture gets 80, the quality of a plain upload.
package com.meltavex.library.intellcompress;

import android.graphics.Bitmap;

public class NativeCompress {

    public static int IntelligentCompress(Bitmap source, Bitmap highQuality, Bitmap lowQuality, int width, int height) {
        return 80;
    }
}
