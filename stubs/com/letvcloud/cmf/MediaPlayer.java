// Stand-in for the Letv cloud media framework's MediaPlayer (native decoders): a player that never plays;
// it stays idle (state 0), reports no size or position, and calls no listener.
package com.letvcloud.cmf;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayer {
    private int decoderType;
    private MediaSource source;

    private MediaPlayer(int decoderType) {
        this.decoderType = decoderType;
    }

    public static MediaPlayer create(int decoderType) {
        return new MediaPlayer(decoderType);
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnDecoderChangedListener(OnDecoderChangedListener listener) {
    }

    public void setOnDownloadFinishedListener(OnDownloadFinishedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnLoadingStartListener(OnLoadingStartListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnOverloadProtectedListener(OnOverloadProtectedListener listener) {
    }

    public void setDataSource(Context context, MediaSource source) throws IOException {
        this.source = source;
    }

    public void setVolume(float left, float right) {
    }

    public void setSurface(Surface surface) {
    }

    public int getPlayerState() {
        return 0;
    }

    public void prepareAsync() {
    }

    public void start() {
    }

    public void pause() {
    }

    public boolean suspend() {
        return false;
    }

    public void resume() {
    }

    public void stop() {
    }

    public void seekTo(int msec) {
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCachePercentage() {
        return 0;
    }

    public void reset() {
        source = null;
    }

    public void release() {
        source = null;
    }

    public int getDecoderType() {
        return decoderType;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    public void setLogLevel(int logLevel) {
    }

    public void setMaxDelayTime(int maxDelayTime) {
    }

    public void setCacheMaxSize(int maxSize) {
    }

    public void setCachePreSize(int preSize) {
    }

    public void setCacheWatermark(int low, int high) {
    }

    public void notifySurfaceChanged() {
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnDecoderChangedListener {
        void onDecoderChanged(int decode);
    }

    public interface OnDownloadFinishedListener {
        void onDownloadFinished();
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, String extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, long extra);
    }

    public interface OnLoadingStartListener {
        void onLoadingStart(MediaPlayer mp);
    }

    public interface OnOverloadProtectedListener {
        boolean onOverloadProtected(int code);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }
}
