/*
 * Encodes recorded PCM blocks on its own worker thread, in the order they were queued.
 * RecordThread pushes sample arrays through addSamples, and run hands them one by one to the
 * current Pcm2OggEncoder. A zero-length array acts as the end marker that finishes the file.
 * setEncoder must be called before samples arrive, because run uses the encoder field directly.
 */
package com.meltavex.camera.android.voice;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordEncoderPool implements Runnable{
    
    private static  RecordEncoderPool instance = new RecordEncoderPool();
    
    public static RecordEncoderPool getInstance() { 
        // The worker starts on the first getInstance call, so every caller reaching the pool this
        // way has a running consumer.
        if(instance.thread.getState() == Thread.State.NEW) {
            instance.thread.start();
        }
        return instance; 
    }
    
    public  List<short[]> queue = new LinkedList<short[]>();
    private Thread thread = new Thread(this);
    /**
     * True from the first non-empty block of a recording until its end marker or stop(false).
     */
    public  AtomicBoolean encoding = new AtomicBoolean(false);
    private boolean isEncoding() { return encoding.get(); }
    
    Pcm2OggEncoder encoder = null;
    
    public final void setEncoder(Pcm2OggEncoder e) {
        encoder =e;
    }
    
    public final void addSamples(short[] samples) {
        synchronized(queue) {
            queue.add(samples);
            queue.notify();
        }
    }
    
    @Override
    public void run() {
        while(true) {
            short[] samples = null;
            
            synchronized(queue) {
                if(queue.size() == 0) {
                    try {
                        queue.wait();
                        // continue re-checks the queue after waking. If interrupted, remove on the
                        // empty list throws, and the catch loops again.
                        continue;
                        } catch (InterruptedException e) {
                    }
                }
                try{ samples = queue.remove(0); }
                catch(Exception e){ continue; }
            }
            if(samples == null) { continue ; }
            if(samples.length != 0) {
                encoding.set(true);
                encoder.writeSamples(samples, 0, samples.length);
            } else {
                encoder.end();
                encoding.set(false);
            }
        }
    }
    
    public final void stop(boolean complete) {
        if(complete) {
            // Queues the end marker behind pending blocks, so all recorded audio is encoded before
            // end.
            this.addSamples(new short[0]);
        } else {
            // Aborts instead: the file is ended at once and blocks still queued are dropped.
            encoder.disableFileSaving(false);
            encoder.end();
            synchronized(queue) {
                queue.clear();
            }
            encoding.set(false);
        }
        
    }
}
