package com.meltavex.camera.android.qrCode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltavex.camera.android.utils.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR code of a link, drawn by the barcode plugin's QrCodeImplements, read back with zxing. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {
    @Test
    public void theCodeReadsBackAsTheLinkMarkedForQrcode() throws Exception {
        Bitmap bitmap = QrCodeUtil.createQrCode("http://127.0.0.1/profile?id=100001");
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        assertEquals(DisplayUtil.dipToPx(120.0F), width);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        assertEquals("http://127.0.0.1/profile?id=100001&to=qrcode", text);
    }
}
