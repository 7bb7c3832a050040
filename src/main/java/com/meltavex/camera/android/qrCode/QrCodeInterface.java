/*
 * Contract for rendering a string as a QR code bitmap of a given size.
 */
package com.meltavex.camera.android.qrCode;

import android.graphics.Bitmap;

public interface QrCodeInterface{
    
    public Bitmap encodeQrCode(String uri, int profileSize);
}
