package com.meltavex.camera.android.barcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 识别本地图片里的二维码/条码。图片来自返回的Intent（data的Uri，或photo_info_list里的第一张），
 * 结果以R.id.decode_succeeded（obj为Result）或R.id.decode_failed发给handler；被中断则不发送
 */
final class DecodeLocalImageThread extends Thread {

    private static final int MAX_SIDE = 1024;

    private final CaptureActivity activity;
    private final Handler handler;
    private final Intent data;

    DecodeLocalImageThread(CaptureActivity activity, Handler handler, Intent data) {
        this.activity = activity;
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        Result result = null;
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (ReaderException e) {
                result = null;
            }
        }
        if (isInterrupted()) {
            return;
        }
        if (result != null) {
            Message.obtain(handler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }

    private Bitmap loadBitmap() {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri == null) {
            ArrayList<PhotoInfoModel> list = data.getParcelableArrayListExtra("photo_info_list");
            if (list == null || list.isEmpty() || list.get(0).filePath == null) {
                return null;
            }
            uri = Uri.parse("file://" + list.get(0).filePath);
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getHostActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = activity.getHostActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
