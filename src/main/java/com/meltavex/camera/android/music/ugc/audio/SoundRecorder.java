/*
 * Records microphone audio as 16-bit mono PCM on a background thread and encodes it to an MP3 file
 * in the audio file cache, through one shared instance. startRecording gets a cache key, builds an
 * AudioRecord and starts a RecordingTask thread. That task starts capture, writes the encoder
 * header, then loops: it reads PCM, reports a volume level and elapsed seconds to record
 * listeners, and encodes each chunk until the isRecording flag is cleared. stopRecording clears
 * the flag, waits for the thread, releases the AudioRecord and reports the key through onStop;
 * errors go to error listeners and then call stopRecording.
 */
package com.meltavex.camera.android.music.ugc.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.meltavex.camera.android.cache.file.FileCacheProvider;
import com.meltavex.camera.android.cache.file.factory.AudioCacheFactory;
import com.meltavex.camera.android.music.ugc.SoundConfig;
import com.meltavex.camera.android.music.ugc.model.ErrorEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.mobile.android.music.ugc.codec.MP3Encoder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoundRecorder {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object, so every
     * caller shares its listeners and recording state.
     */
    private static SoundRecorder INSTANCE = new SoundRecorder();

    public static SoundRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Called from both startRecording and the recording thread; each error listener sees the event
     * before stopRecording runs, so record listeners then also get onStop with the current
     * filePath.
     */
    private void notifyError(ErrorEvent errorEvent) {
        int size = errorListeners.size();
        for (int i = 0; i < size; i++) {
            errorListeners.get(i).onError(errorEvent);
        }
        stopRecording();
    }

    private void notifyProgress(int percent, int time) {
        List<SoundRecordListerner> listeners;
        synchronized (recordListeners) {
            // Copies the list under its monitor so a listener may add or remove listeners from
            // inside onProgress without disturbing this loop.
            listeners = new ArrayList<SoundRecordListerner>(recordListeners);
        }
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onProgress(percent, time);
        }
    }

    public static int getSampleRate() {
        return SoundConfig.sampleRate;
    }

    /**
     * Fixed 7200 bytes added to the MP3 output buffers; with a minBufferSize of 4096 they hold
     * 1.25 * 4096 + 7200 = 12320 bytes.
     */
    private static final int MP3_BUFFER_PADDING = 2 * 3600;
    FileCacheProvider fileCache;
    private static int MAX_VOLUME_LEVEL = 200;
    /**
     * Minimum AudioRecord buffer in bytes for the configured rate, mono and 16-bit; set by
     * startRecording and used for the read buffer and the PCM copy arrays.
     */
    int minBufferSize;
    AudioRecord audioRecord = null;
    private Thread recordThread = null;
    AtomicBoolean isRecording;
    /**
     * Guards audioRecord between the recording thread's startRecording and read calls and the stop
     * and release done on the caller's thread.
     */
    Object lock;
    /**
     * Running total of MP3 bytes produced by the encoder in the current session; reset to zero
     * before each recording thread starts.
     */
    int encodedByteCount;
    private List<SoundRecordErrorListerner> errorListeners;
    List<SoundRecordListerner> recordListeners;
    /**
     * Holds the temporary cache key from createTemporaryKey rather than a filesystem path; it is
     * passed to openOutputStream and to onStop.
     */
    String filePath;

    private SoundRecorder() {
        encodedByteCount = 0;
        audioRecord = null;
        isRecording = new AtomicBoolean(false);
        lock = new Object();
        fileCache = AudioCacheFactory.getDefaultCache();
        recordListeners = new ArrayList<SoundRecordListerner>();
        errorListeners = new ArrayList<SoundRecordErrorListerner>();
    }

    /**
     * Null and duplicate listeners are ignored. The lists are plain ArrayLists; changes to
     * recordListeners are made while holding its own monitor.
     */
    public final void addErrorListener(SoundRecordErrorListerner listener) {
        if (listener != null) {
            if (!errorListeners.contains(listener)) {
                errorListeners.add(listener);
            }
        }
    }

    public final void addRecordListener(SoundRecordListerner listener) {
        if (listener != null) {
            synchronized (recordListeners) {
                if (!recordListeners.contains(listener)) {
                    recordListeners.add(listener);
                }
            }
        }
    }

    private void notifyStopped(String fileName) {
        int size = recordListeners.size();
        // Bounds the loop by both the starting size and the current size, so a listener removed
        // during onStop cannot push the index past the end.
        for (int i = 0; i < size && i <= recordListeners.size() - 1; i++) {
            recordListeners.get(i).onStop(fileName);
        }
    }

    /**
     * Stops the recorder only while it is actively recording, then releases it and drops the
     * reference so the next start builds a fresh AudioRecord.
     */
    private void release() {
        synchronized (lock) {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    public final void removeErrorListener(SoundRecordErrorListerner listener) {
        if (listener != null) {
            if (errorListeners.contains(listener)) {
                errorListeners.remove(listener);
            }
        }
    }

    public final void removeRecordListener(SoundRecordListerner listener) {
        if (listener != null) {
            synchronized (recordListeners) {
                if (recordListeners.contains(listener)) {
                    recordListeners.remove(listener);
                }
            }
        }
    }

    public final void deleteFile(String key) {
        fileCache.deleteHashedFile(key);
    }

    public final String getCachedPath(String key) {
        return fileCache.getTemporaryFilePath(key);
    }

    public final void startRecording() {
        if (!isRecording.get()) {
            // The flag is set before any setup so a second call returns at once; on either failure
            // below, notifyError runs stopRecording, which clears it.
            isRecording.set(true);
            // An empty key means the cache could not provide a file; error 3000 is reported and no
            // AudioRecord is built.
            filePath = fileCache.createTemporaryKey();
            if (TextUtils.isEmpty(filePath)) {
                ErrorEvent event = new ErrorEvent(3000, "文件创建失败");
                notifyError(event);
            } else {
                minBufferSize = AudioRecord.getMinBufferSize(SoundConfig.sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);

                if (audioRecord == null) {
                    // Asks for twice the minimum buffer so capture has room while the thread
                    // encodes; an existing instance is reused.
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SoundConfig.sampleRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
                }
                // If the recorder did not reach the initialized state it is released and dropped,
                // and error 2001 is reported instead of starting a thread.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
                {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    audioRecord.release();
                    audioRecord = null;
                    isRecording.set(false);
                    ErrorEvent event = new ErrorEvent(2001, "系统录制错误");
                    notifyError(event);
                } else {
                    encodedByteCount = 0;
                    // The task reads chunks of minBufferSize bytes, half the buffer size given to
                    // AudioRecord.
                    recordThread = new Thread(new RecordingTask(minBufferSize));
                    recordThread.start();

                }
            }
        }
    }

    public final void stopRecording() {
        if (isRecording.get()) {
            isRecording.set(false);
        }
        if (null != recordThread) {
            try {
                // Waits at most one second for the loop to see the cleared flag and finish
                // encoding; the reference is then dropped whether or not the thread has ended.
                recordThread.join(1000);
            } catch (InterruptedException ex) {
            }
            recordThread = null;
        }
        // Done under lock so release cannot interleave with a read on the recording thread, which
        // re-checks for null inside the same lock.
        synchronized (lock) {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;
            }
        }
        // Runs even when nothing was recording, so listeners get onStop with the last key after
        // every stop call.
        notifyStopped(filePath);
    }

    public interface SoundRecordErrorListerner {
        void onError(ErrorEvent errorEvent);

    }

    public interface SoundRecordListerner {
        void onProgress(int percent, int time);

        void onStop(String filePath);

    }

    /**
     * Runs on the recording thread and owns the encoder, streams and buffers for one session; the
     * constructor only allocates the read buffer, and prepareOutput creates the rest.
     */
    public class RecordingTask implements Runnable {
        private OutputStream outputStream;
        private DataOutputStream dataOutput;
        private MP3Encoder encoder;
        private byte[] mp3Buffer;
        private byte[] flushBuffer;
        private byte[] leftPcm;
        private byte[] rightPcm;
        private byte[] mBuffer;
        private int bufferSize;
        private long totalBytesRead;

        public RecordingTask(int bufferSize) {
            encoder = null;
            dataOutput = null;
            mp3Buffer = null;
            flushBuffer = null;
            leftPcm = null;
            rightPcm = null;

            mBuffer = null;
            this.bufferSize = 0;
            totalBytesRead = 0;

            this.bufferSize = bufferSize;
            mBuffer = new byte[this.bufferSize];
        }

        private boolean prepareOutput() {
            // Each channel copy is minBufferSize bytes, the same as the read buffer because
            // bufferSize is passed in as minBufferSize.
            leftPcm = new byte[minBufferSize];
            rightPcm = new byte[minBufferSize];
            // worst-case size of the MP3 output for one PCM buffer
            int pcmSize = (int) (1.25 * minBufferSize + MP3_BUFFER_PADDING);
            mp3Buffer = new byte[pcmSize];
            flushBuffer = new byte[pcmSize];
            encoder = new MP3Encoder();
            encoder.setSampleRate(SoundConfig.sampleRate);
            // Mono output, matching the CHANNEL_IN_MONO capture.
            encoder.setChannelCount(1);

            outputStream = fileCache.openOutputStream(filePath);
            // A null stream from the cache aborts setup; run then reports error 3000.
            if (outputStream == null)
                return false;

            dataOutput = new DataOutputStream(new BufferedOutputStream(outputStream));
            byte[] header = new byte[4096];
            // getHeader returns the header length; when that exceeds the 4096-byte buffer, the
            // buffer is replaced with one of that length and filled again.
            int size = encoder.getHeader(header);
            Methods.log("size:" + size);
            while (size > header.length) {
                header = new byte[size];
                encoder.getHeader(header);
            }
            try {
                // The header goes in first so every encoded frame follows it in the file.
                dataOutput.write(header, 0, size);
            } catch (IOException e) {
                try {
                    outputStream.close();
                    dataOutput.close();
                } catch (Exception e2) {
                }

                return false;
            }
            return true;
        }

        /**
         * Waits a fixed 100 ms before the next read attempt.
         */
        private void pause(long mS) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
        }

        private int calculateVolume(byte[] buffer, int bufferReadSize, int maxSize) {
            if (buffer == null || buffer.length == 0) {
                return 0;
            }
            // Samples are two bytes each, so a 4096-byte read gives 2048 samples, while a one-byte
            // read yields 0.
            int shortLength = bufferReadSize / 2;
            if (shortLength == 0) {
                return 0;
            }
            double packagePow = 0;
            short pcmValue;
            for (int i = 0; i < shortLength; i++) {
                // Rebuilds each signed 16-bit sample from little-endian bytes, low byte first.
                pcmValue = (short) (buffer[i * 2] & 0xFF | (buffer[i * 2 + 1] & 0xFF) << 8);
                packagePow += pcmValue * pcmValue;
            }
            // Takes the square root of the summed squares divided by the sample count, truncates
            // it to an int and converts it to decibels; a value of 100 gives 10 * log10(100) = 20.
            int volume = (int) (10 * Math.log10((int) (Math.sqrt(packagePow) / shortLength)));
            // scale the decibel value into the range 0..MAX_VOLUME_LEVEL
            volume = 3 * volume + 15;
            // Continuing the example, 20 becomes 3 * 20 + 15 = 75; results are clamped to 0..200.
            if (volume > MAX_VOLUME_LEVEL) {
                volume = MAX_VOLUME_LEVEL;
            }
            if (volume < 0) {
                volume = 0;
            }
            return volume;
        }

        private boolean encodePcm(byte[] pcmBuffer, int readSize) {
            try {
                // The same mono chunk is copied into both channel arrays handed to the encoder;
                // readSize fits them because reads are capped at bufferSize.
                System.arraycopy(pcmBuffer, 0, leftPcm, 0, readSize);
                System.arraycopy(pcmBuffer, 0, rightPcm, 0, readSize);
                int outByte = encoder.encode(leftPcm, rightPcm, readSize, mp3Buffer, mp3Buffer.length);
                Methods.log("buffer:" + pcmBuffer.length + " length:" + readSize + " mp3Buffer:" + mp3Buffer.length
                        + " leftPcm:" + leftPcm.length + " rightPcm:" + rightPcm.length);
                // Every encode result is added to the total, but only positive counts are written
                // and flushed to the file.
                encodedByteCount += outByte;
                Methods.log("byteLength:" + encodedByteCount);
                if (outByte > 0) {
                    dataOutput.write(mp3Buffer, 0, outByte);
                    dataOutput.flush();
                }
            } catch (Exception e) {
                // Any failure closes both streams and nulls dataOutput; run then reports error
                // 3003 and returns.
                try {
                    outputStream.close();
                    dataOutput.close();
                } catch (Exception e2) {
                }
                dataOutput = null;
                return false;
            }
            return true;
        }

        private boolean finishEncoding() {
            try {
                // Drains frames still held inside the encoder into flushBuffer and appends them
                // before the streams are closed.
                int outputLength = encoder.flush(flushBuffer, flushBuffer.length);
                if (outputLength > 0) {
                    dataOutput.write(flushBuffer, 0, outputLength);
                    dataOutput.flush();
                }
            } catch (Exception e) {
                try {
                    outputStream.close();
                    dataOutput.close();

                } catch (IOException e2) {
                }
                return false;
            }
            // On success both streams are closed here, which ends the file.
            if (dataOutput != null) {
                try {
                    outputStream.close();
                    dataOutput.close();
                } catch (IOException e) {
                }
                dataOutput = null;
            }

            return true;
        }

        @Override
        public void run() {

            // Does nothing if stopRecording already released the recorder before the thread got
            // here.
            if (audioRecord != null) {
                int bufferReadSize;
                int bufferReadResult;
                int maxAmplitude = 0;

                // Capture starts under lock so it cannot overlap a stop and release on the
                // caller's thread.
                synchronized (lock) {
                     audioRecord.startRecording();
                }
                if (!prepareOutput()) {
                    ErrorEvent event = new ErrorEvent(3000, "文件创建失败");
                    notifyError(event);
                    return;
                }
                // Loops until stopRecording or notifyError clears the flag; on a normal exit the
                // encoder is then flushed below.
                while (isRecording.get()) {
                    bufferReadResult = 0;
                    bufferReadSize = bufferSize;
                     synchronized (lock) {
                         if (audioRecord != null) {
                         // The null check covers a release done by stopRecording between loop
                         // iterations.
                         bufferReadResult = audioRecord.read(mBuffer, 0, bufferReadSize);
                         }
                     }
                    if (bufferReadResult > 0) {
                        int volume = calculateVolume(mBuffer, bufferReadResult, maxAmplitude);
                        totalBytesRead += bufferReadResult;
                        // Bytes per second are 2 * sampleRate for 16-bit mono, so at 44100 Hz a
                        // total of 176400 bytes gives 176400 / 88200 = 2 whole seconds.
                        int time = (int) totalBytesRead / (2 * SoundConfig.sampleRate);
                        // Listeners receive the 0..200 volume level as the percent argument before
                        // the chunk is encoded.
                        notifyProgress(volume, time);
                        if (!encodePcm(mBuffer, bufferReadResult)) {
                            ErrorEvent event = new ErrorEvent(3003, "文件写入错误");
                            notifyError(event);
                            return;

                        }
                    } else {
                        // A zero or negative read result, meaning no data or an AudioRecord error
                        // code, waits before trying again.
                        pause(100);
                    }
                }
                {
                    // A failed flush or close is reported as error 3003, the same code as a failed
                    // chunk write.
                    if (!finishEncoding()) {
                        ErrorEvent event = new ErrorEvent(3003, "文件写入错误");
                        notifyError(event);
                        return;
                    }

                    return;
                }
            }
        }
    }

}
