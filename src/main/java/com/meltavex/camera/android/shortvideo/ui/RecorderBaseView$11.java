/*
 * Background saving loop started by initRecording. It walks mSavingQueue round-robin, encodes each
 * pending preview frame to a JPEG file through its task, and records save times whose lower
 * quartile feeds deletePercent. Tasks stay in the queue after saving, so the loop idles in 200 ms
 * sleeps whenever framesAdded equals framesDone. It runs until isDestroyed is set or the thread is
 * interrupted, and releases the JPEG encoder on the way out. An unexpected exception is reported
 * to the view model unless the view is already destroyed.
 */
package com.meltavex.camera.android.shortvideo.ui;

import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.SortedList;
import com.meltavex.camera.android.shortvideo.utils.FFMpegManager;

import java.util.LinkedList;

class RecorderBaseView$11 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$11(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        try {
            System.currentTimeMillis();
            FFMpegManager.getInstance().initJpegEncoder();
            System.currentTimeMillis();
            int index = 0;
           
            try {
            while(!this.owner.isDestroyed) {
                if(!RecorderBaseView.cachingEnabled || this.owner.framesAdded == this.owner.framesDone) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException ex) {
                    	ex.printStackTrace();
                        break;
                    }
                    continue;
                }

                // Wraps to the start once the scan passes the end, since the queue keeps growing
                // while recording.
                if(index >= this.owner.mSavingQueue.size()) {
                    index = 0;
                    continue;
                }

                LinkedList<RecorderBaseView$PreviewSavingTask> queue = this.owner.mSavingQueue;
                int next = index + 1;
                RecorderBaseView$PreviewSavingTask task = queue.get(index);
                try {
                	 
                    if(task != null && RecorderBaseView.cachingEnabled) {
                        long elapsed = 0L;
                        long start = System.currentTimeMillis();
                        // encodeAndSave returns false for a task already handled, so rescanned
                        // tasks are neither timed nor counted again.
                        if(task.encodeAndSave()) {
                            elapsed = System.currentTimeMillis() - start;
                            this.owner.saveTimes.add(Long.valueOf(elapsed));
                            RecorderBaseView view = this.owner;
                            SortedList<Long> times = this.owner.saveTimes;
                            Object quartile = Long.valueOf(58L);
                            if(times.size() > 0) {
                                // Lower quartile of the sorted times: with 9 entries, 9 / 4 = 2,
                                // so the third smallest is used; the result below is never under
                                // 58 ms.
                                quartile = times.get(times.size() / 4 * 1);
                            }

                            view.deletePercent = Math.max(58L, ((Long) quartile).longValue());
                            LogUtils.d(RecorderBaseView.TAG, "temporary saving " + elapsed + "ms");
                            this.owner.updateProgress(true);
                        }

                        index = next;
                        continue;
                    }

                    // Reached only for a null task or when caching is off; the short sleep keeps
                    // the loop from spinning.
                    Thread.sleep(this.owner.mSavingQueue.isEmpty()?50L:1L);
                    index = next;
                } catch (InterruptedException ex) {
                	ex.printStackTrace();
                    break;
                }
            }

            } finally {
                FFMpegManager.getInstance().uninitJpegEncoder();
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
            if(!this.owner.isDestroyed) {
                LogUtils.e(RecorderBaseView.TAG, "caching thread exception", ex);
                this.owner.viewModel.invokeCallback(16777219, ex, "视频保存失败");
            }
        }

    }

   
}
