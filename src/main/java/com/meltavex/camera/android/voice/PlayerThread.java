/*
 * Runs one background thread that plays voice clips one at a time from a shared queue of play
 * requests. addRequest, playRequest and moveCurrentToFront start the thread on first use and
 * notify the queue monitor. run blocks in takeRequest, decodes the request with Ogg2PcmDecoder and
 * writes the frames it dequeues from FramesPool to a pooled AudioTrack. A clip ends when a frame
 * with null samples is dequeued. resetFrames clears the pool and enqueues an empty frame, and
 * callers use it to cut the current clip short.
 */
package com.meltavex.camera.android.voice;

import android.media.AudioTrack;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerThread extends Thread {
    private static PlayerThread instance = new PlayerThread();
    private AudioTrack audioTrack = null;
    private AtomicBoolean exit = new AtomicBoolean(false);
    /**
     * Set only by run: it is true from the start of decoding until the frame loop ends, so
     * isPlaying reports whether a clip is active.
     */
    private AtomicBoolean playing = new AtomicBoolean(false);

    /**
     * Pending requests in play order. Every access holds this list's monitor, which is also the
     * monitor takeRequest waits on.
     */
    private final List<PlayerThread$PlayRequest> requestQueue = new LinkedList<PlayerThread$PlayRequest>();
    private List<PlayerThread$PlayRequest> waitingRequests = new LinkedList<PlayerThread$PlayRequest>();

    private PlayerThread$PlayRequest currentRequest = null;
    private PlayerThread$OnSwitchPlayModeListenner switchListener = null;

    private PlayerThread$OnAddPlayListener onAddPlayListener;

    private PlayerThread() {
    }

    public static PlayerThread getInstance() {
        return instance;
    }

    public final void setOnSwitchPlayModeListener(PlayerThread$OnSwitchPlayModeListenner listener) {
        switchListener = listener;
    }

    public final void removeSwitchPlayModeListener(PlayerThread$OnSwitchPlayModeListenner lis) {
        if (switchListener == lis) {
            switchListener = null;
        }
    }

    /**
     * 将当前声音移至队列头，优先播放
     */
    public final void moveCurrentToFront() {
        // Puts the clip being played back at the head, unless a queued request already has its
        // path, then calls resetFrames. When the current pass ends, run takes the head and plays
        // the same path again from the beginning.
        if (currentRequest != null) {
            final PlayerThread$PlayRequest cur = currentRequest;
            if (getState() == Thread.State.NEW) {
                start();
            }
            synchronized (requestQueue) {
                boolean isExsist = false;

                for (final PlayerThread$PlayRequest request : requestQueue) {
                    final PlayerThread$PlayRequest first = request;
                    if (first != null) {
                        if (first.path.equals(cur.path)) {
                            isExsist = true;
                            break;
                        }
                    }
                }
                if (!isExsist) {
                    requestQueue.add(0, cur);
                    requestQueue.notify();
                }
            }
            PlayerThread.resetFrames();
        }
    }

    // 播放队列头部加入request
    private void addRequestToFront(PlayerThread$PlayRequest request) {
        if (getState() == Thread.State.NEW) {
            start();
        }
        synchronized (requestQueue) {
            for (final PlayerThread$PlayRequest req : requestQueue) {
                final PlayerThread$PlayRequest first = requestQueue.get(0);
                if (first != null && first.path.equals(request.path)) {
                    return;
                }
            }
            requestQueue.add(0, request);
            requestQueue.notify();
        }
    }

    public final void clearRequests() {
        synchronized (requestQueue) {
            requestQueue.clear();
        }
    }

    public final void clearWaiting() {
        waitingRequests.clear();
    }

    private boolean isExit() {
        return exit.get();
    }

    public final void stopAllPlay() {

        // The queue is emptied before resetFrames, so that once the current clip stops, run finds
        // no other request to move on to.
        clearRequests();
        clearWaiting();
        PlayerThread.resetFrames();
    }

    /**
     * 返回值表示是否进行了播放。
     */
    public final boolean playRequest(PlayerThread$PlayRequest request) {
        // Example: with a.ogg playing, playRequest(b.ogg) empties the queue, queues b.ogg and
        // resets frames, so a.ogg ends, b.ogg plays next, and the call returns true.
        // playRequest(a.ogg) only resets frames: a.ogg ends without being requeued, and the call
        // returns false.
        boolean played = true;
        // 清空队列
        clearRequests();

        if (currentRequest != null) {
            if (!currentRequest.path.equals(request.path)) {
                addRequest(request);
                PlayerThread.resetFrames();
            } else {
                PlayerThread.resetFrames();
                played = false;
            }
        } else {
            addRequest(request);
        }
        return played;
    }

    public final void addWaiting(PlayerThread$PlayRequest request) {
        if (!waitingRequests.contains(request)) {
            waitingRequests.add(request);
        }
    }

    // 播放队列中加入request
    public final void addRequest(PlayerThread$PlayRequest request) {
        if (this.getState() == State.NEW) {
            this.start();
        }
        synchronized (requestQueue) {
            // Duplicates are judged by path. A request whose path is already queued is dropped,
            // and its listener is never called.
            for (final PlayerThread$PlayRequest req : requestQueue) {
                if (req.path.equals(request.path)) {
                    return;
                }
            }
            requestQueue.add(request);
            this.requestQueue.notify();
        }
    }

    /**
     * 从播放队列中移除指定路径的请求，若正在播放的就是该路径则重置帧缓存
     */
    public final void removeRequest(String path) {
        synchronized (requestQueue) {
            for (PlayerThread$PlayRequest request : requestQueue) {
                if (request.path.equals(path)) {
                    // Returning right after remove keeps the for-each iterator from advancing over
                    // the changed list, which would throw ConcurrentModificationException.
                    requestQueue.remove(request);
                    return;
                }
            }
            try {
                if (currentRequest != null && currentRequest.path.equals(path)) {
                    resetFrames();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void resetFrames() {
        // Drops decoded frames not yet played, then enqueues an empty frame. run's next dequeue
        // returns that frame, and when its samples are null, run leaves the frame loop.
        FramesPool.getInstance().clearCache();
        FramesPool.getInstance().enqueue(PCMFrame.createEmpty());
    }

    private PlayerThread$PlayRequest takeRequest() {
        PlayerThread$PlayRequest request = null;

        try {
            synchronized (requestQueue) {
                while (requestQueue.size() == 0) {
                    requestQueue.wait();
                }
                request = requestQueue.remove(0);
            }
        } catch (Exception e) {
        }
        return request;
    }

    public final boolean isPlaying() {
        return playing.get();
    }

    /**
     * Player线程循环 自动播放后一条
     */
    @Override
    public final void run() {
        while (!isExit()) {
            playing.set(false);
            currentRequest = takeRequest();
            if (currentRequest == null) {
                // to next loop...
                continue;
            }
            final Ogg2PcmDecoder decoder = new Ogg2PcmDecoder(currentRequest.path);
            playing.set(true);

            // Clears frames left from before, including an empty end frame queued by resetFrames
            // while nothing was playing, which would otherwise end the new clip at once.
            FramesPool.getInstance().clearCache();
            decoder.run();
            this.currentRequest.notifyReady();
            try {
                // playing is only cleared in the catch below, so this loop ends only through an
                // exception, such as the null-samples end frame.
                while (playing.get()) {
                    final PCMFrame frame = FramesPool.getInstance().dequeue();
                    if (frame.samples == null) {
                        throw new Exception(); // 实时语音已空
                    }
                    try {
                        // Fetched from the pool for every frame in the fixed PCMPlayerSetting
                        // format. A failed fetch or write is swallowed, so one bad frame does not
                        // end the clip.
                        audioTrack = PCMPlayerPool.getInstance().getAudioTrack(
                                PCMPlayerSetting.channelCount, PCMPlayerSetting.sampleRate,
                                PCMPlayerSetting.streamType);
                        audioTrack.write(frame.samples, 0, frame.samples.length);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                // End of clip and real failures both land here, so the listener's onError fires in
                // either case and currentRequest is dropped.
                playing.set(false);
                this.currentRequest.notifyError();
                currentRequest = null;
                decoder.cancelled = true;
                if (audioTrack != null) {
                    try {
                        PCMPlayerPool.getInstance().release(audioTrack);
                    } catch (IllegalStateException ie) {
                        ie.printStackTrace();
                    }
                }
                FramesPool.getInstance().clearCache();
            }
        }
    }
}
