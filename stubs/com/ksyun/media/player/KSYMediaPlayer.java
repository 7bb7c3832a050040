// Stand-in for the KSY player SDK's KSYMediaPlayer (native decoder): a player that decodes and shows nothing. Preparing
// reads its source as the player does: an HLS playlist that ends (a recording) gives the length its segments add up
// to, one that goes on (a live stream) none; a source it can't read leaves it unprepared. Once prepared and started it
// reports that rendering began, and its position runs with the clock while it plays (up to the length), stands still
// while paused, and moves where a seek puts it. Its listeners are called on the thread that built it, as the SDK's are.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class KSYMediaPlayer implements IMediaPlayer {
    /** The SDK's info codes for the first video and audio rendered. */
    private static final int VIDEO_RENDERING_START = 3;
    private static final int AUDIO_RENDERING_START = 10002;

    private final Handler events = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private String dataSource;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnInfoListener infoListener;
    private boolean prepared;
    private boolean rendered;
    private boolean playing;
    private long duration;
    private long position;   // where it stood when it last started, paused or sought
    private long playingSince;

    private KSYMediaPlayer() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void reload(String path, boolean flushBuffer) {
        dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVideoScalingMode(int mode) {
    }

    /** Reads the source away from the caller's thread; answers onPrepared on the player's thread once it was read. */
    public void prepareAsync() {
        final String source = dataSource;
        new Thread(new Runnable() {
            public void run() {
                final long length;
                try (Scanner in = new Scanner(new URL(source).openStream(), StandardCharsets.UTF_8.name())) {
                    String playlist = in.useDelimiter("\\A").hasNext() ? in.next() : "";
                    if (!playlist.startsWith("#EXTM3U")) {
                        return;
                    }
                    length = playlist.contains("#EXT-X-ENDLIST") ? playlistLength(playlist) : 0;
                } catch (IOException | RuntimeException e) {
                    return; // no stream there: it stays unprepared
                }
                events.post(new Runnable() {
                    public void run() {
                        if (source.equals(dataSource)) {
                            duration = length;
                            prepared = true;
                            if (preparedListener != null) {
                                preparedListener.onPrepared(KSYMediaPlayer.this);
                            }
                        }
                    }
                });
            }
        }, "KSYMediaPlayer prepare").start();
    }

    /** The milliseconds a playlist's segments (#EXTINF:<seconds>,) add up to. */
    private static long playlistLength(String playlist) {
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring("#EXTINF:".length()).split(",")[0].trim());
            }
        }
        return (long) (seconds * 1000);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        position = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        playing = true;
        if (!rendered) {
            rendered = true;
            events.post(new Runnable() {
                public void run() {
                    if (infoListener != null) {
                        infoListener.onInfo(KSYMediaPlayer.this, VIDEO_RENDERING_START, 0);
                        infoListener.onInfo(KSYMediaPlayer.this, AUDIO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
    }

    public void reset() {
        dataSource = null;
        prepared = false;
        rendered = false;
        playing = false;
        duration = 0;
        position = 0;
    }

    public void release() {
        reset();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        long at = playing ? position + SystemClock.elapsedRealtime() - playingSince : position;
        return duration > 0 ? Math.min(at, duration) : at;
    }

    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        playingSince = SystemClock.elapsedRealtime();
        events.post(new Runnable() {
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }
}
