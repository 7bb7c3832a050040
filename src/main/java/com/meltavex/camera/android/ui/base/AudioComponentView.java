/*
 * A layout that shows one voice clip with a play icon, a title, a loading spinner and an unread
 * marker. Once inflation ends it looks up those child views and hands the first three to a
 * SoundPlayController, which drives the visible play state. setAudioData binds an AudioModel,
 * applies play style 1, sets the unread marker from VoiceStatusController and installs
 * AudioComponentView$1 as the click handler. That handler and the AudioComponentView$2 runnable
 * read the package-visible fields audioModel, mContext, soundPlayController and statusView
 * directly. setAudioData must be called before play, which reads audioModel without a null check.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.music.ugc.VoiceStatusController;
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.soundUGCPublisher.SoundPlayController;

public class AudioComponentView extends RelativeLayout {
    private static String TAG = "AudioController";
    /**
     * The four margin fields are never read or written in this class.
     */
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    AudioModel audioModel;
    Context mContext;
    SoundPlayController soundPlayController;
    private ImageView iconView;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Package-visible so AudioComponentView$2 can hide it; null when the layout has no view with
     * the unread id.
     */
    ImageView statusView;
    private VoiceStatusStatiticsListener statisticsListener;

    public AudioComponentView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AudioComponentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The styled attributes are recycled without any value being read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AudioController);
        typedArray.recycle();
        this.mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.iconView = (ImageView) findViewById(R.id.iv_play_icon);
        this.titleView = (TextView) findViewById(R.id.tv_audio_desc);
        this.progressBar = (ProgressBar) findViewById(R.id.pg_loading_icon);
        this.statusView = (ImageView) findViewById(R.id.unread);
        // Created here once the child views exist, so the controller gets the real icon, title and
        // progress views.
        this.soundPlayController = new SoundPlayController(this.mContext, this.iconView, this.titleView, this.progressBar);
    }

    /**
     * Styles 1 and 4 use the style-1 stop drawable for both states and turn on setAnimating.
     * Styles 2 and 3 use the style-2 drawable and the playing animation shape. Any other value, or
     * a missing controller, changes nothing.
     */
    public void setAudioPlayViewResources(int i) {
        if (this.soundPlayController != null) {
            switch (i) {
                case 1:
                case 4:
                    this.soundPlayController.setStopImageResId(R.drawable.audio_style_1_stop);
                    this.soundPlayController.setPlayImageResId(R.drawable.audio_style_1_stop);
                    this.soundPlayController.setAnimating(true);
                    return;
                case 2:
                case 3:
                    this.soundPlayController.setStopImageResId(R.drawable.audio_style_2_stop);
                    this.soundPlayController.setPlayImageResId(R.drawable.audio_style_2_stop);
                    this.soundPlayController.enableAnimation(true, R.drawable.playing_animation_shape);
                    return;
                default:
                    return;
            }
        }
    }

    public void setAudioData(AudioModel audioModel) {
        if (audioModel != null) {
            // Covers a view built in code, where onFinishInflate never ran; the child view fields
            // are then still null when handed to the controller.
            if (this.soundPlayController == null) {
                this.soundPlayController = new SoundPlayController(this.mContext, this.iconView, this.titleView, this.progressBar);
            }
            if (this.soundPlayController != null) {
                this.audioModel = audioModel;
                // Copies the model id into its picture data before that data goes to the
                // controller.
                this.audioModel.getPicData().setAudioId(this.audioModel.getId());
                setAudioPlayViewResources(1);
                this.soundPlayController.setSoundData(this.audioModel.getPicData());
                // Source-id models drop the marker from layout (GONE); others show it only while
                // the voice is unread.
                if (this.audioModel.isUseSourceId()) {
                    if (this.statusView != null) {
                        this.statusView.setVisibility(View.GONE);
                    }
                } else {
                    setAudioStatusFlag(VoiceStatusController.getInstance().isVoiceRead(this.audioModel.getVoiceId()));
                }
                // A fresh listener replaces any earlier one each time data is bound.
                setOnClickListener(new AudioComponentView$1(this));
            }
        }
    }

    /**
     * INVISIBLE keeps the marker's space in the layout, so the title does not shift when it is
     * read.
     */
    public void setAudioStatusFlag(boolean isRead) {
        if (isRead) {
            if (this.statusView != null) {
                this.statusView.setVisibility(View.INVISIBLE);
            }
        } else if (this.statusView != null) {
            this.statusView.setVisibility(View.VISIBLE);
        }
    }

    public void setVoiceStatusStatiticsListener(VoiceStatusStatiticsListener voiceStatusStatiticsListener) {
        if (this.soundPlayController != null) {
            this.soundPlayController.setVoiceStatusStatiticsListener(voiceStatusStatiticsListener);
        }
    }

    /**
     * Posting runs the hide on the UI thread after pending work, and it can be called from any
     * thread.
     */
    public final void hideStatusView() {
        post(new AudioComponentView$2(this));
    }

    /**
     * Plays through the SoundPlayer singleton directly, skipping the controller's play state.
     */
    public final void play() {
        SoundPlayer.getInstance().play(this.audioModel.getVoiceUrl(), this.audioModel.getId(), null, null, null);
    }
}
