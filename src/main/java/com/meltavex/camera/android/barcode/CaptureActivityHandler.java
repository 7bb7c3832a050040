package com.meltavex.camera.android.barcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meltavex.camera.android.plugin.barcode.R;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫码界面的消息处理：在解码线程里逐帧解码预览，成功后交给CaptureActivity，失败则取下一帧
 */
final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;

    CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        reader.setHints(hints);

        decodeThread = new HandlerThread("barcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what != DECODE) {
                    return;
                }
                Result result = null;
                try {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                            CameraManager.get().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
                    result = reader.decodeWithState(bitmap);
                } catch (ReaderException e) {
                    // 本帧没有码，取下一帧
                } finally {
                    reader.reset();
                }
                if (result != null) {
                    Message.obtain(CaptureActivityHandler.this, R.id.decode_succeeded, result).sendToTarget();
                } else {
                    Message.obtain(CaptureActivityHandler.this, R.id.decode_failed).sendToTarget();
                }
            }
        };

        running = true;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            running = false;
            activity.onDecodeSuccess((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            if (running) {
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            }
        }
    }

    void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        running = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.refreshViewfinder();
    }
}
