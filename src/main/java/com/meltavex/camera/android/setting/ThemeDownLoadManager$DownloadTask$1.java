/*
 * Turns the download callbacks of one ThemeDownLoadManager$DownloadTask into changes to that task
 * and its skin model. Progress goes through the task's reportProgress. Success sets task state 3,
 * progress 100 and notifies the task's registered handlers. Failure sets state 2, resets progress
 * to 0 and returns the model to the download state.
 */
package com.meltavex.camera.android.setting;

import android.os.Handler;
import android.os.Message;

import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Receives the file download's callbacks for one task and writes the outcome into the task state
 * and its skin model.
 */
class ThemeDownLoadManager$DownloadTask$1 extends FileHttpResponseHandler {
     private long fileLength;
     /**
      * The task whose fields every callback writes, set once by the constructor.
      */
     private ThemeDownLoadManager$DownloadTask task;
     
     ThemeDownLoadManager$DownloadTask$1(ThemeDownLoadManager$DownloadTask task) {
     	this.task = task;
     }

     private void handleFailure(Throwable error, File file) {
        super.onFailure(error, file);
        error.printStackTrace();
        task.model.mProgress = 0;
        task.state = 2;
        task.model.state = SkinModel.State.download;
     }

     @Override
     public void onSuccess(Object response) {
       File file = (File) response;
       task.model.state = SkinModel.State.downLoaded;
       String pathString = file.getAbsolutePath();

       // State 3 and progress 100 are set before any handler is sent a message, so a handler that
       // reads the model sees the finished values.
       task.state = 3;
       task.model.mProgress = 100;

       // report complete of download to handlers
       synchronized (task.handlers) {
       for (WeakReference<Handler> handlerRef : task.handlers) {
         Handler handler = handlerRef.get();

         if (handler != null) {
           // Cleared references are skipped but stay in the list. The message has what=0, as
           // progress updates do, and no arg1 is set here.
           Message msg = handler.obtainMessage();
           msg.what = 0;
           handler.sendMessage(msg);
         }
       }
       }
     }

     private void handleSuccess(File file) {
       task.model.state = SkinModel.State.downLoaded;
       String pathString = file.getAbsolutePath();

       task.state = 3;
       task.model.mProgress = 100;

       // report complete of download to handlers
       for (WeakReference<Handler> handlerRef : task.handlers) {
         Handler handler = handlerRef.get();

         if (handler != null) {
           Message msg = handler.obtainMessage();
           msg.what = 0;
           handler.sendMessage(msg);
         }
       }
     }

     @Override
     public void onFailure(Throwable error, Object content) {
       // The content must be a File, or the cast throws ClassCastException.
       File file = (File) content;
       super.onFailure(error, file);
       error.printStackTrace();
       task.model.mProgress = 0;
       task.state = 2;
       task.model.state = SkinModel.State.download;

     }

     @Override
     public void onProgress(int byteNow, int byteCount) {
       // 报告和通知下载进度
       task.reportProgress(byteNow);

       // Set after reportProgress, so the model reads downloading even for byte values that
       // reportProgress skips because they are not divisible by 5.
       task.model.state = SkinModel.State.downloading;
     }

     @Override
     public boolean onAccept(int statusCode, long contentLength) {
       // Whether a status code and length are accepted is left entirely to
       // FileHttpResponseHandler.
       return super.onAccept(statusCode, contentLength);
     }
}
