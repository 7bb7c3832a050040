package com.meltavex.camera.android.voice;

/**
 * Entry point for playing and recording chat voice messages.
 */
public final class VoiceManager {
    private static final VoiceManager instance = new VoiceManager();

    private VoiceManager() {
    }

    public static VoiceManager getInstance() {
        return instance;
    }

    public static boolean isPlaying() {
        return PlayerThread.getInstance().isPlaying();
    }

    public static boolean isRecording() {
        return RecordThread.getInstance().isRecording();
    }

    /**
     * Plays the voice file at path, stopping what plays now.
     */
    public static void play(String path, PlayerThread$OnPlayerListenner listener) {
        PlayerThread$PlayRequest request = new PlayerThread$PlayRequest();
        request.path = path;
        request.listener = listener;
        PlayerThread.getInstance().playRequest(request);
    }

    public void playVoice(String path, PlayerThread$OnPlayerListenner listener) {
        play(path, listener);
    }

    /**
     * Stops the voice playing now; queued ones go on.
     */
    public static void stopPlay() {
        PlayerThread.resetFrames();
    }

    public void stopAllPlay() {
        PlayerThread.getInstance().stopAllPlay();
    }

    public static void resetPlayer() {
        PlayerThread.getInstance().stopAllPlay();
    }

    /**
     * Stream for later playback: AudioManager.STREAM_VOICE_CALL (earpiece) or STREAM_MUSIC.
     */
    public static void setStreamType(int streamType) {
        PCMPlayerSetting.setStreamType(streamType);
    }

    /**
     * Plays the current voice again from the start on the stream just set.
     */
    public static void applyStreamType() {
        PlayerThread.getInstance().moveCurrentToFront();
        PlayerThread.resetFrames();
    }

    public static void releaseRecorder() {
        if (RecordThread.getInstance().isRecording()) {
            RecordThread.getInstance().stopRecord(false);
        }
    }
}
