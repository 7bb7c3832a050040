/*
 * Plays a stream of PCM packets through an AudioTrack on its own thread. Another thread feeds it
 * through process(). Packets go into a bounded blocking queue, and the player is woken with notify
 * once enough bytes are pending or a control packet arrives. Meanwhile run() blocks in waitForData
 * while the queue is empty. Before playback starts, a PcmHead must arrive to size and start the
 * track, and later packets are written to the track in order. An error or end packet, a stop or an
 * interrupt ends the loop, and reset() then releases the track and drops the queue.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioTrackTask implements MyService.ServiceTask, StreamDataTreator {

    private String TAG;

    /**
     * Once this many packets are waiting, put() in process() blocks, so the producer cannot run
     * far ahead of the player.
     */
    private static final int PCM_QUEUE_CAPACITY = 1300;

    /**
     * Shared by the producer calling process() and the run() thread; reset() sets it to null,
     * after which process() ignores packets.
     */
    private BlockingQueue<PcmData> pcmQueue;

    private boolean stopped = false;

    AudioTrackPlayListener playListener;

    AudioTrack audioTrack;

    /**
     * Filled in by initAudioTrack from the head and zero until then, so before the head any packet
     * with a positive length passes the wake threshold in process().
     */
    private int minBufferSize;

    /**
     * Bytes queued since the last wake-up; only positive lengths count. With a minBufferSize of
     * 4096, the player is woken once more than 12288 bytes are waiting.
     */
    private int pendingBytes;

    public AudioTrackTask() {
        this.pcmQueue = new LinkedBlockingQueue<PcmData>(PCM_QUEUE_CAPACITY);
    }

    @Override
    public final void stopTask() {
        // The flag is set before notifying, so a run() blocked in waitForData wakes up, returns,
        // and then meets isAborted() and leaves the loop.
        stopped = true;
        playListener = null;
        notifyData();
    }

    @Override
    public final void process(Object obj) {
        // Runs on the producer's thread; a non-PcmData argument throws ClassCastException here,
        // outside the try, while an interrupt during put() is caught and the packet is lost.
        PcmData pcm = (PcmData) obj;
        if (pcmQueue != null && pcm != null) {
            try {
                if (pcm.length > 0) {
                    pendingBytes += pcm.length;
                }
                pcmQueue.put(pcm);
                // wake the player once about three buffers are queued, or on an error (-1000) or end (-1) packet
                if (pendingBytes > minBufferSize * 3 || pcm.length == -1000
                        || pcm.length == -1) {
                    notifyData();
                    pendingBytes = 0;
                }
                System.out.println(pendingBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void enqueue(PcmData pcm) {
        if (pcmQueue != null && pcm != null) {
            try {
                if (pcm.length > 0) {
                    pendingBytes += pcm.length;
                }
                pcmQueue.put(pcm);
                if (pendingBytes > minBufferSize * 3 || pcm.length == -1000
                        || pcm.length == -1) {
                    notifyData();
                    pendingBytes = 0;
                }
                System.out.println(pendingBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        boolean foundHead = false;
        boolean foundPcm = false;
        while (true) {
            // Each isAborted() call also sleeps 1 ms when not aborting, so every packet costs a
            // few milliseconds of checks.
            if (isAborted()) {
                break;
            }
            // With nothing queued, this thread blocks until notifyData() is called; an interrupt
            // during the wait ends playback.
            if (pcmQueue.size() == 0) {
                checkPlayListenerStop();
                if (waitForData()) {
                    break;
                }
            }
            PcmData pcmData;
            try {
                if (isAborted()) {
                    break;
                }
                pcmData = pcmQueue.take();
                if (isAborted()) {
                    break;
                }
            } catch (InterruptedException e1) {
                break;
            }
            if (!foundPcm) {
                if (!isControlPacket(pcmData)) {
                    foundPcm = true;
                }
            }
            if (isControlPacket(pcmData)) {
                break;
            } else if (!foundHead) {
                if (isAborted()) {
                    break;
                }
                // Before the head arrives, any packet that is not a PcmHead is dropped without
                // being played.
                PcmHead head = asPcmHead(pcmData);
                if (head != null) {
                    // If no track can be built for the head's format, playback ends before
                    // anything is written.
                    if (initAudioTrack(head)) {
                        audioTrack.play();
                        foundHead = true;
                        continue;
                    }
                    break;
                }
            } else if (pcmData.data != null) {
                if (!isAborted()) {
                    audioTrack.write(pcmData.data, 0, pcmData.data.length);
                } else {
                    break;
                }
            }
        }
        reset();
    }


    /**
     * Runs once after the loop; flush() discards samples not yet played before stop and release.
     */
    private void reset() {
        pcmQueue.clear();
        pcmQueue = null;
        if (audioTrack != null) {
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    private boolean isAborted() {
        return shouldAbort();
    }

    private static PcmHead asPcmHead(PcmData pcm) {
        /* 验证数据格式 */
        return pcm instanceof PcmHead ? (PcmHead) pcm : null;
    }

    private void clearPlayListener(AudioTrackPlayListener listener) {
        playListener = null;
    }

    /**
     * Uses the platform's minimum buffer size for the head's rate, channel mask and encoding as
     * the track's buffer; if that call returns an error code, no track is made and false is
     * returned.
     */
    private boolean initAudioTrack(PcmHead head) {
        boolean ready = false;
        minBufferSize = AudioTrack.getMinBufferSize(head.sampleRate, head.channelConfig,
                head.encoding);
        if (minBufferSize != AudioTrack.ERROR_BAD_VALUE && minBufferSize != AudioTrack.ERROR) {
            ready = true;
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, head.sampleRate,
                    head.channelConfig, head.encoding, minBufferSize, AudioTrack.MODE_STREAM);
            // a period of sampleRate frames gives one notification per second of audio
            audioTrack.setPositionNotificationPeriod(head.sampleRate);
            audioTrack.setPlaybackPositionUpdateListener(
                    new AudioTrack.OnPlaybackPositionUpdateListener() {
                        private int time = 1;

                        @Override
                        public void onPeriodicNotification(AudioTrack track) {
                            checkPlayback(time++);
                        }

                        @Override
                        public void onMarkerReached(AudioTrack track) {
                        }
                    });
        }
        return ready;
    }

    private void checkPlayListener() {
        if (playListener == null) {
        }
    }

    /**
     * Thread.interrupted() clears the interrupt flag when it reads it. Otherwise this sleeps 1 ms,
     * and an interrupt during that sleep also counts as an abort.
     */
    private boolean shouldAbort() {
        boolean abort = false;
        if (Thread.interrupted() || stopped) {
            abort = true;
        } else {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                abort = true;
                e.printStackTrace();
            }
        }
        return abort;
    }

    /**
     * Waits only while the queue is empty and no stop was requested, checked under the monitor
     * notifyData() uses; returns true only when interrupted during the wait.
     */
    private boolean waitForData() {
        synchronized (this) {
            try {
                if (pcmQueue.size() == 0 && !stopped) {
                    wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }
    }

    /**
     * Wakes a run() thread blocked in waitForData(); if none is waiting, the signal has no effect,
     * which is why waitForData checks the queue first.
     */
    private void notifyData() {
        synchronized (this) {
            notify();
        }
    }

    private void checkPlayListenerStop() {
        if (playListener == null) {
        }
    }

    // error (-1000) and end (-1) packets; null counts as a control packet
    private boolean isControlPacket(PcmData pcm) {
        boolean control = true;
        if (pcm != null) {
            switch (pcm.length) {
                case -1000:
                case -1:
                    break;
                default:
                    control = false;
                    break;
            }
        }
        return control;
    }

    private boolean waitForDataFlag(boolean lastFlush) {
        return playListener == null ? waitForData() : waitForData();

    }

    private void checkPlayback(int time) {
        if (playListener != null && audioTrack != null
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
        }
    }

    private void checkListenerState(int time) {
        if (playListener == null) {
        }
    }

    private void onPlay() {
        if (playListener == null) {
        }
    }

    private void onStart() {
        if (playListener == null) {
        }
    }

    public interface AudioTrackPlayListener {
        public static final int DEFAULT_PLAY_MODE = 1;

        public void onStart();

        public void onPlay();
        
        public void onPause();
        
        public void onResume();
        
        public void onStop();

        public void onProgress();

        public void onFinish();

    }
}
