/*
 * Decodes queued MP3 chunks into PCM on its own thread and passes the results to a PcmData
 * treator. Producers call process(), which appends to an unbounded queue, and run() takes the
 * chunks in order. Until a header is found, each data chunk goes to decodeMetaData. The first one
 * that yields a mono or stereo format is sent on as a PcmHead, and later chunks are decoded and
 * sent as PCM. Error and end packets are passed along, with the decoder drained first on end, and
 * every exit from the loop sends a further end packet and clears the state.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.media.AudioFormat;

import com.meltavex.camera.android.music.ugc.codec.MP3MetaData;
import com.meltavex.mobile.android.music.ugc.codec.MP3Decoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MP3DecoderPcmTask implements MyService.ServiceTask, StreamDataTreator {

    private String TAG;
    
    /**
     * Unbounded, so process() never waits for space; chunks pile up if decoding falls behind.
     */
    private BlockingQueue<MP3Data> mp3Queue;

    private StreamDataTreator<PcmData> pcmTreator;

    private float decodedBytes;

    private float expectedBytes;

    private MP3Decoder decoder;


    private boolean stopped = false;

    public MP3DecoderPcmTask() {
        this.mp3Queue = new LinkedBlockingQueue<MP3Data>();
        this.decoder = new MP3Decoder();
    }
    
    @Override
    public final void stopTask() {
        // Only sets the flag; since shouldAbort() also needs an interrupt, a stop takes effect
        // once the thread is interrupted, such as by MyService cancelling the future.
        stopped = true;
    }
    
    @Override
    public final void process(Object obj) {
        // A non-MP3Data argument throws ClassCastException, and a null one makes put() throw
        // NullPointerException; neither is caught here.
        MP3Data mp3 = (MP3Data) obj;
        try {
            mp3Queue.put(mp3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at the end of run(); with the treator cleared, later dispatchPcm calls do nothing.
     */
    private void reset() {
        decodedBytes = expectedBytes = 0;
        mp3Queue.clear();
        pcmTreator = null;
    }
    
    private void setPcmTreator(StreamDataTreator<PcmData> pcmTreator) {
        this.pcmTreator = pcmTreator;
    }
    
    private void dispatchPcm(PcmData pcm) {
        if (pcmTreator != null) {
            pcmTreator.process(pcm);
        }
    }

    private void sendError(int reason) {
        PcmData err = new PcmData();
        err.errorType = reason;
        err.length = -1000;
        dispatchPcm(err);
    }

    private void sendEnd() {
        PcmData end = new PcmData();
        end.length = -1;
        dispatchPcm(end);
    }

    // only aborts when the thread is interrupted and the task is stopped
    private boolean shouldAbort() {
        boolean abort = false;
        if (Thread.interrupted() && stopped) {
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
     * For a total of 2048 and progress of 512 this gives 25.0%; a zero total gives error instead
     * of dividing.
     */
    private static String percent(float total, float progress) {
        return total == 0 ? "error" : (progress / total) * 100 + "%";
    }

    private static boolean isSupportedChannel(int channelCount) {
        boolean supported = true;
        switch (channelCount) {
            case 1:
            case 2:
                break;
            default:
                supported = false;
        }
        return supported;
    }

    private void flushDecoder() {
        short[] pcmBuf = decoder.flush();
        if (pcmBuf != null) {
            sendPcm(pcmBuf, pcmBuf.length);
        }
        sendEnd();
    }

    /**
     * Sends PCM still held in the decoder without an end packet; handleControl sends that itself.
     */
    private void drainDecoder() {
        short[] pcmBuf = decoder.flush();
        if (pcmBuf != null) {
            sendPcm(pcmBuf, pcmBuf.length);
        }
    }

    private void onMp3Data(MP3Data mp3) {
    }

    private void updateDecodedProgress(MP3Data mp3) {
        if (mp3 != null) {
            // Only positive lengths are counted, so control packets add nothing.
            if (mp3.length > 0) {
                decodedBytes += mp3.length;
                String percent = "decode buffer % = " + percent(expectedBytes, decodedBytes);
            }
        }
    }

    private void sendPcm(short[] pcmBuf, int length) {
        PcmData pcm = new PcmData();
        pcm.data = pcmBuf;
        pcm.length = length;
        dispatchPcm(pcm);
    }

    // forwards error (-1000) and end (-1) packets; null counts as a control packet
    private boolean handleControl(MP3Data mp3) {
        boolean control = true;
        if (mp3 != null) {
            switch (mp3.length) {
                case -1000:
                    sendError(mp3.errorType);
                    break;
                case -1:
                    // The leftover decoder output goes out before the end packet, so no decoded
                    // samples follow it.
                    drainDecoder();
                    sendEnd();
                    break;
                default:
                    control = false;
                    break;
            }
        }
        return control;
    }

    private PcmHead toPcmHead(MP3MetaData metaData) {
        PcmHead head = null;
        // Encoding stays at PcmHead's 16-bit default; any channel count other than one or two
        // gives null.
        int channelCount = metaData.getChannelCount();
        if (isSupportedChannel(channelCount)) {
            head = new PcmHead();
            head.sampleRate = metaData.getSampleRate();
            switch (channelCount) {
                case 1:
                    head.channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                    break;
                case 2:
                    head.channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                    break;
            }
        }
        return head;
    }

    @Override
    public void run() {
        MP3Data mp3Data;
        boolean foundHead = false;
        while (true) {
            if (shouldAbort()) {
                break;
            }

            try {
                mp3Data = mp3Queue.take();
                updateDecodedProgress(mp3Data);
            } catch (InterruptedException e) {
                break;
            }
            if (!foundHead) {
                if (!handleControl(mp3Data)) {
                    // The chunk that yields the metadata is used only for the header and is not
                    // decoded into PCM; chunks for which decodeMetaData returns null are skipped.
                    MP3MetaData metaData = decoder.decodeMetaData(mp3Data.data, mp3Data.length);
                    if (metaData != null) {
                        PcmHead head = toPcmHead(metaData);
                        if (head != null) {
                            dispatchPcm(head);
                            foundHead = true;
                        } else {
                            // An unsupported channel count ends decoding with an error carrying
                            // this chunk's errorType.
                            sendError(mp3Data.errorType);
                            break;
                        }
                    }
                } else {
                    break;
                }
            } else {
                if (handleControl(mp3Data) || shouldAbort()) {
                    break;
                }
                short[] pcmBuf = decoder.decode(mp3Data.data, mp3Data.length);
                if (pcmBuf != null) {
                    if (shouldAbort()) {
                        break;
                    }
                    sendPcm(pcmBuf, pcmBuf.length);
                }
            }
        }
        // Sent on every exit, so an end packet from handleControl is followed by a second one.
        sendEnd();
        reset();
    }
}
