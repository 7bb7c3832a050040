/*
 * Captures microphone audio on one long-lived singleton thread and feeds it to RecordEncoderPool
 * for Ogg encoding. startRecord sets recording, starts the thread on first use and wakes it
 * through lock. run then opens an 8000 Hz mono 16-bit AudioRecord, creates a Pcm2OggEncoder for
 * the given file name, and pushes 1600-sample blocks to the pool until stopRecord clears
 * recording. finishRecording then queues the end marker or aborts the encoder, depending on
 * saveOnStop, and reports onRecordEnd. The microphone is released before the thread waits for the
 * next startRecord.
 */
package com.meltavex.camera.android.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.meltavex.camera.android.network.talk.utils.T;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordThread extends Thread {

    private AudioRecord audioRecord;

    private volatile boolean recording = false;
    /**
     * 1600 samples at 8000 Hz is 200 ms of audio, filled by ten reads of 160 samples before each
     * block is sent.
     */
    private short[] buffer = new short[1600];
    private final byte[] lock = new byte[0];
    private AtomicBoolean exit = new AtomicBoolean(false);

    private Pcm2OggEncoder encoder = null; // Pcm2Ogg Encoder
    private int sampleCount = 0;
    private String fileName = null;

    // 统计时间
    private long time;

    // 停止录音时是否要保存文件
    private AtomicBoolean saveOnStop = new AtomicBoolean(true);
    private boolean canRecord() {
        return listener == null || listener.canRecord();
    }// 是否允许继续录音
    private void initAudioRecord() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioParams.getBufferSize(8000));
    }
    // 固定休眠500ms，忽略参数
    private static void sleepQuietly(long millis) {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {

        }
    }

    private boolean isExit() {
        return exit.get();
    }
    private static RecordThread instance = new RecordThread();

    private RecordThread() {
    }

    /**
     * 单例
     */
    public static RecordThread getInstance() {
        return instance;
    }

    private void awaitRecording() {
        synchronized (lock) {
            try {
                // startRecord sets recording before notifying, so a notify sent before this check
                // is not lost. The field is read as it is (volatile): isRecording() would wait for
                // this thread's monitor, which startRecord holds while it waits for lock.
                if (!recording) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    // 开始录音 启动本线程 并可以启动下次录音
    private void notifyRecording() {
        synchronized (lock) {
            lock.notify();

        }
    }

    // 结束一次录音 即停止本次录音并可启动下次录音
    private void finishRecording() {
        final RecordEncoderPool pool = RecordEncoderPool.getInstance();
        // On the saving path, the end marker queues after all pending blocks, so the pool finishes
        // the file once they are encoded. The else branch does the same work as
        // RecordEncoderPool.stop(false).
        if (saveOnStop.get()) {
            pool.addSamples(new short[0]);// 发送结束信号 保存语音到文件系统
        } else {
            // 停止录音并不允许保存
            pool.encoder.disableFileSaving(false); // 阻断耗时操作 不去保存本地文件
            pool.encoder.end();
            synchronized (pool.queue) {
                pool.queue.clear(); // 清空文件流
            }
            pool.encoding.set(false);
        }
        // Also cleared here because the pass can end through an exception or an AudioRecord that
        // failed to initialise, not only through stopRecord.
        recording = false;

        if (listener != null)
            listener.onRecordEnd(encoder.getFileName()); // 回调外部
    }
    
    private void notifyLevel(short[] buffer, int len) {
        int level = 0;
        if (len != 0) {
            level = PCMUtil.getVolumeLevel(buffer, len);
        }
        if(listener != null) {
            listener.onRecording(level);
        }
    }

    private final void setSaveOnStop(boolean saveOnStop) {
        this.saveOnStop.set(saveOnStop);
    }

    private void onStart() {
        // Each recording gets a new encoder, registered with the pool so the pool's worker encodes
        // the blocks this pass produces.
        encoder = new Pcm2OggEncoder(fileName); // 重新创建文件
        RecordEncoderPool.getInstance().setEncoder(encoder);
        encoder.start();
        encoder.setOnEncoderListener(listener);

        if (listener != null) {
            listener.onRecordStart(fileName);
        }
    }

    // 告知系统 释放麦克风 下次还可重新获取
    private AudioRecord recordToRelease;

    private void release() {
        // 麦克风完全释放 但再次占用一定要在下次循环开始时
        if (recordToRelease != null) {
            recordToRelease.release();
            recordToRelease = null;
        }
        audioRecord = null;
    }

    /**
     * 录音监听器
     */

    RecordThread$OnRecordListenner listener = null;

    public final void setRecordListener(RecordThread$OnRecordListenner lis) {
        listener = lis;
    }

    /* public methods */

    // 录音锁
    public final synchronized boolean isRecording() {
        return recording;
    }

    @Override
    public final void run() {
        T.v("[record] run1 isExit():%b", isExit());
        while (!isExit()) {
            awaitRecording();
            T.v("[record] run2 isExit():%b", isExit());
            if (isExit()) {
                break;
            }
            initAudioRecord();
            T.v("[record] mAudioRecord.getState():%d", audioRecord.getState());
            // If the microphone did not initialise, capture is skipped, but onStart and
            // finishRecording still run below, so the listener sees a start and an end.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                onStart();
                audioRecord.startRecording();
                recordToRelease = audioRecord;
                try {
                    sampleCount = 0;
                    T.v("[record] begin recording:%b", isRecording());
                    while (isRecording()) {
                        T.v("[record] is recording:%b, canRecording:%b", isRecording(), canRecord());
                        if (canRecord()) {
                            // Reads into the buffer at the current fill offset, so sampleCount
                            // grows by len each call until it reaches 1600.
                            int len = audioRecord.read(buffer, sampleCount, 160);
                            sampleCount += len;
                            if (sampleCount >= 1600) {
                                notifyLevel(buffer, sampleCount);
                                // A copy is queued because buffer is refilled for the next block
                                // while the pool encodes this one on its own thread.
                                RecordEncoderPool.getInstance().addSamples(buffer.clone()); //
                                                                                            // 压入队列
                                sampleCount = 0;
                            }
                        } else {
                            notifyLevel(buffer, 0);
                        }
                    }
                } catch (Exception e) {
                }
                // 录音结束或出错时 提交剩余数据并结束本次录音
                if (sampleCount > 0) {
                    notifyLevel(buffer, sampleCount);
                    RecordEncoderPool.getInstance().addSamples(buffer.clone());
                }
                finishRecording();
                release();
                // Restores the default so the next recording saves unless stopRecord says
                // otherwise.
                saveOnStop.set(true);
                continue;
            }
            onStart();
            finishRecording();
            release();
        }
    }

    public final synchronized void startRecord(String f) {
        time = System.currentTimeMillis();
        // Set before notifyRecording, so if run has not yet reached its wait, it sees recording
        // true and does not block.
        recording = true;
        exit.set(false);

        fileName = f;
      
        if (this.getState() == Thread.State.NEW) {
            start(); // 首次初始化
        }

        notifyRecording(); // 启动录音
        saveOnStop.set(true);
    }

    @Override
    public final void start() {
        if (this.getState() == Thread.State.NEW) {
            super.start();
        }
    }

    public final void stopRecord(boolean save) {
        setSaveOnStop(save);
        if (save) {
            // With save, the caller sleeps about 500 ms before clearing recording, so capture
            // keeps reading for that long.
            sleepQuietly(500);
        }
        // The volatile write ends the capture loop at its next isRecording check.
        recording = false;
    }
}
