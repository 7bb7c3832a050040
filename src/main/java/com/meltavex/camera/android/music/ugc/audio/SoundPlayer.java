/*
 * Plays one audio URL at a time through a lazily built, process-wide instance tied to the
 * application context. play() debounces, stops any current playback, records the URL, registers
 * the speaker/earpiece switcher, takes audio focus and starts two tasks: a SoundMediaDataTask that
 * fetches data through the audio file cache, run on dataService, and a SoundMediaPlayTask that
 * wraps it, run on playService. Callbacks from these tasks arrive in SoundPlayer$2 and
 * SoundPlayer$3, which update state and forward to the listeners stored here; stop() releases
 * focus, switcher and services and clears currentUrl.
 */
package com.meltavex.camera.android.music.ugc.audio;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.cache.file.FileCacheProvider;
import com.meltavex.camera.android.cache.file.factory.AudioCacheFactory;
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.music.ugc.audio.mp3.MyService;
import com.meltavex.camera.android.music.ugc.audio.mp3.SoundMediaDataTask;

import com.meltavex.camera.android.music.ugc.audio.mp3.SoundMediaPlayTask;
import com.meltavex.camera.android.music.ugc.audio.mp3.SoundMediaPlayTask$MediaPlayCallBack;
import com.meltavex.camera.android.sensor.SpeakerEarcapSwitcher;
import com.meltavex.camera.android.utils.Methods;

public class SoundPlayer {
    private Context mContext;

    private static SoundPlayer instance;

    SpeakerEarcapSwitcher speakerSwitcher;

    SoundMediaPlayTask mediaPlayTask;

    private FileCacheProvider cacheProvider;

    private MyService dataService, playService;

    /**
     * Key for the playback in progress: play() sets it to playUrl, listeners receive it, and
     * stop() sets it to null, so a repeat play with the same playUrl is taken as a request to
     * stop.
     */
    String currentUrl;

    private boolean pending = false;

    /**
     * Time of the last accepted play() call, in milliseconds, used for the 100 ms debounce.
     */
    private long lastPlayTime = 0;

    private String mUrl;

    /**
     * Written by the play callbacks in SoundPlayer$3; starts as FINISHED.
     */
    SoundPlayer$State state = SoundPlayer$State.FINISHED;

    public static void init() {
    }

    public static void reset() {
    }

    private static void clearState() {
    }

    /**
     * Builds the instance on first use from the application context, and later calls return the
     * same object.
     */
    public static SoundPlayer getInstance() {
        Application applicationContext = RenrenApplication.getContext();
        return createInstance(applicationContext);
    }

    private static SoundPlayer createInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    /**
     * Creates the cache provider, the switcher and the two MyService runners once; each later play
     * reuses them and only replaces the tasks.
     */
    private SoundPlayer(Context context) {
        this.mContext = context;
        this.cacheProvider = AudioCacheFactory.getCacheForContext(context);
        speakerSwitcher = new SpeakerEarcapSwitcher(context);

        if (dataService != null) {
            dataService.stopService();
        }
        if (playService != null) {
            playService.stopService();
        }
        dataService = new MyService();
        playService = new MyService();
    }

    SoundPlayer$SoundPlayErrorListerner errorListener;
    SoundPlayer$SoundPlayListerner playListener;
    VoiceStatusStatiticsListener statisticsListener;

    private void setStatisticsListener(VoiceStatusStatiticsListener listener) {
        this.statisticsListener = listener;
    }

    private void setErrorListener(SoundPlayer$SoundPlayErrorListerner listener) {
        this.errorListener = listener;
    }

    private void setPlayListener(SoundPlayer$SoundPlayListerner listener) {
        this.playListener = listener;
    }

    /**
     * Pauses when the current task is running, giving up audio focus first, and resumes after
     * requesting focus again when it is paused; does nothing before any task exists.
     */
    void togglePlayPause(String url) {
        if (mediaPlayTask != null) {
            if (!mediaPlayTask.isPaused()) {
                abandonAudioFocus2();
                mediaPlayTask.pause();
                if (playListener != null && mediaPlayTask.isPaused()) {
                    playListener.onResume(url);
                }
            } else {
                requestAudioFocus2();
                mediaPlayTask.resume();
            }
        }
    }

    /** 失去音频焦点时是否暂停而非停止 */
    static boolean pauseOnFocusLoss(SoundPlayer player) {
        // Returning false makes SoundPlayer$1 stop playback on permanent focus loss instead of
        // pausing it.
        return false;
    }

    /**
     * Releases both service runners and asks the cache provider to collect, skipping any that are
     * null.
     */
    private void onDestory() {
        if (dataService != null) {
            dataService.onDestory();
        }
        if (playService != null) {
            playService.onDestory();
        }
        if (cacheProvider != null) {
            cacheProvider.gc();
        }
    }

    /**
     * One listener object serves both request and abandon, since AudioManager matches
     * abandonAudioFocus to the listener passed when focus was requested.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new SoundPlayer$1(this);

    /**
     * Requests lasting focus on the music stream; the result is not checked, so playback goes
     * ahead even if focus is denied.
     */
    final void requestAudioFocus2() {
        ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    final void abandonAudioFocus2() {
        ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
    }

    private SoundMediaDataTask.DataDownLoadCallBack downloadCallBack = new SoundPlayer$2(this);

    private SoundMediaPlayTask$MediaPlayCallBack playCallBack = new SoundPlayer$3(this);

    /**
     * Replaces all three listeners, so callbacks from the new tasks reach only the latest caller.
     * The data task downloads url through cacheProvider, the play task wraps it, the switcher is
     * pointed at the play task so route changes reach it, and the data task is started before the
     * play task.
     */
    private void startPlayTask(String url, SoundPlayer$SoundPlayListerner listener, SoundPlayer$SoundPlayErrorListerner errorListener, VoiceStatusStatiticsListener voiceStatusStatiticsListener) {
        this.errorListener = errorListener;
        this.playListener = listener;
        this.statisticsListener = voiceStatusStatiticsListener;
        SoundMediaDataTask task = new SoundMediaDataTask(cacheProvider);
        task.setUrl(url);
        task.setCallBack(downloadCallBack);
        mediaPlayTask = new SoundMediaPlayTask(task);
        mediaPlayTask.setCallBack(playCallBack);
        speakerSwitcher.setModeChangeListener(mediaPlayTask);

        dataService.start(task);
        playService.start(mediaPlayTask);
    }

    public final synchronized void play(String url, String playUrl, SoundPlayer$SoundPlayListerner listener, SoundPlayer$SoundPlayErrorListerner errorListener, VoiceStatusStatiticsListener voiceStatusStatiticsListener) {
        // Calls within 100 ms of the last accepted one are dropped: with lastPlayTime at 5000, a
        // call at 5060 returns at once, while one at 5100 goes on.
        if ((System.currentTimeMillis() - lastPlayTime) < 100) {
            return;
        }
        // The time is recorded before the idle check, so a call made while the phone is not idle
        // still starts a new 100 ms window.
        lastPlayTime = System.currentTimeMillis();
        
        // Nothing plays unless Methods.isPhoneIdle returns true.
        if (Methods.isPhoneIdle(mContext)) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalStateException("error parram!");
            } else if (!TextUtils.isEmpty(playUrl) && playUrl.equals(currentUrl)) {
                stop();
            } else {
                // Stopping first fires onStop for the old URL on the old listener, before the
                // listeners are replaced.
                stop();
                // currentUrl takes playUrl while the data task fetches url, so the two may differ.
                this.currentUrl = playUrl;
                speakerSwitcher.register(null);
                requestAudioFocus2();
                startPlayTask(url, listener, errorListener, voiceStatusStatiticsListener);
            }
        }
    }

    public final SoundPlayer$State getState() {
        return state;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Asks the play task directly rather than reading state.
     */
    public final boolean isPlaying() {
        return (mediaPlayTask != null && mediaPlayTask.isPlaying());
    }

    /**
     * Can be called with nothing playing: it still abandons focus, unregisters the switcher, stops
     * both services and reports onStop with the current URL, which may be null.
     */
    public final void stop() {
        abandonAudioFocus2();
        speakerSwitcher.unregister();
        if (dataService != null) {
            dataService.stopService();
        }
        if (playService != null) {
            playService.stopService();
        }
        if (playListener != null) {
            playListener.onStop(currentUrl);
        }
        currentUrl = null;
    }

}
