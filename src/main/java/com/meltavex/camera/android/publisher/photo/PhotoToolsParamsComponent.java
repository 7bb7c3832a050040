/*
 * Slider panel that edits three fine-tuning levels for one photo and re-renders the preview in the
 * background. setParamsType picks which level the single seek bar edits. Dragging only updates
 * that level's field. Releasing the bar writes the level into fineTuningParam and queues a render
 * on ProcessThread, which reports through the listener. The bar stays disabled and processing
 * stays true until that work ends. loadParams and saveParams move the levels to and from a
 * PhotoInfoModel.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.FineTuningParam;

public class PhotoToolsParamsComponent extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "ParamsComponent";
    private static int brightnessParamType = 0;
    private static int contrastParamType = 1;
    private static int saturationParamType = 2;
    /**
     * Selects the level the bar edits: 0 is brightness, 1 contrast and 2 saturation, matching the
     * three static type values. Any other value makes every switch here do nothing.
     */
    private int paramsType = 0;
    private static final  int defaultProgress = 50;

    private int brightness = defaultProgress;
    private int contrast = defaultProgress;
    private int saturation = defaultProgress;

    SeekBar seekBar;
    Bitmap originBitmap;
    /**
     * Cache of the filter applied to originBitmap; null means ProcessThread must filter again on
     * its next run.
     */
    Bitmap filteredBitmap;
    PhotoFilterProcessor filterProcessor;
    PhotoToolsParamsComponent$OnPhotoParamsChangeListener photoParamsListener;
    FilterType filterType = FilterType.NORMAL;
    /**
     * Filter strength as a fraction; an opacity of 75 loads as 0.75f.
     */
    float filterStrength = 1.0f;
    FineTuningParam fineTuningParam = new FineTuningParam();

    private FilterType paramFilterType = FilterType.BRIGHTNESS;

    boolean processing = false;

    /**
     * Latest render requested; it may still be NEW, waiting for the running thread's final
     * runnable to start it.
     */
    PhotoToolsParamsComponent$ProcessThread processThread;
    private boolean dirty;

    public PhotoToolsParamsComponent(Context context) {
        super(context);
    }

    public PhotoToolsParamsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoToolsParamsComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A render thread starts when none is running; one asked for meanwhile starts when the running
     * one finishes (ProcessThread$4). processing stays true until the last of them finishes.
     */
    private void restartProcessing() {
        // Each call made while a render runs replaces the pending thread, so only the newest
        // request starts later. For example, three slider releases during one render lead to a
        // single follow-up render.
        if (processThread != null) {
            processThread.interrupt();
        }
        processThread = new PhotoToolsParamsComponent$ProcessThread(this);
        if (!processing) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            processThread.start();
            processing = true;
        }
    }

    public final boolean isProcessing() {
        return processing;
    }

    public final void dismiss() {
        setVisibility(View.GONE);
    }


    public final void loadParams(PhotoInfoModel photoInfoModel) {
        // The filter is chosen by ordinal from cropMode, so the stored number must be a valid
        // FilterType index or this throws.
        filterType = FilterType.values()[photoInfoModel.cropMode];
        filterStrength = (float) photoInfoModel.opacity / 100.0f;
        // Levels are read shifted: brightness from the model's contrast field, contrast from
        // saturation, and saturation from sharpness. saveParams writes them back the same way, so
        // a save followed by a load round-trips. Neither the bar nor the preview is refreshed
        // here.
        brightness = photoInfoModel.contrast;
        contrast = photoInfoModel.saturation;
        saturation = photoInfoModel.sharpness;
        fineTuningParam.setLevel(brightness, FilterType.BRIGHTNESS);
        fineTuningParam.setLevel(contrast, FilterType.CONTRAST);
        fineTuningParam.setLevel(saturation, FilterType.SATURATION);
    }

    /**
     * Only the three levels are written; the filter type and strength in the model are left
     * untouched.
     */
    public final void saveParams(PhotoInfoModel photoInfoModel) {
        photoInfoModel.contrast = brightness;
        photoInfoModel.saturation = contrast;
        photoInfoModel.sharpness = saturation;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        // Starts at the default level of 50; a layout without seek_bar makes this line throw.
        seekBar.setProgress(defaultProgress);
        seekBar.setOnSeekBarChangeListener(this);
        filterProcessor = new PhotoFilterProcessor(null);
    }


    ProgressBar progressBar;

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the field changes while dragging; nothing renders until the touch ends.
        switch (paramsType) {
            case 0:
                brightness = progress;
                break;
            case 1:
                contrast = progress;
                break;
            case 2:
                saturation = progress;
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // paramFilterType is kept in step with paramsType by setParamsType, so the level lands
        // under the matching adjustment.
        switch (paramsType) {
            case 0:
                fineTuningParam.setLevel(brightness, paramFilterType);
                break;
            case 1:
                fineTuningParam.setLevel(contrast, paramFilterType);
                break;
            case 2:
                fineTuningParam.setLevel(saturation, paramFilterType);
                break;
            default:
                break;
        }
        // disabled until the background processing has finished
        this.seekBar.setEnabled(false);
        // ProcessThread$4 re-enables the bar once no further render is pending.
        restartProcessing();
    }

    public void setOnPhotoParamsChangeListener(PhotoToolsParamsComponent$OnPhotoParamsChangeListener photoParamsChangeListener) {
        this.photoParamsListener = photoParamsChangeListener;
    }

    public void setOriginBitmap(Bitmap bitmap, boolean dirty) {
        // Clearing the cache forces the next render to filter the new source. With dirty false the
        // bitmap is only stored and nothing renders.
        originBitmap = bitmap;
        filteredBitmap = null;
        if (dirty) {
            restartProcessing();
        }
    }

    public void setParamsType(int paramsType) {
        // paramsType is set before setProgress because setProgress can call onProgressChanged,
        // which writes the field for the current type. In the other order, switching from
        // brightness 30 to contrast 70 would store 70 as the brightness.
        this.paramsType = paramsType;
        switch (this.paramsType) {
            case 0:
                seekBar.setProgress(brightness);
                paramFilterType = FilterType.BRIGHTNESS;
                break;
            case 1:
                seekBar.setProgress(contrast);
                paramFilterType = FilterType.CONTRAST;
                break;
            case 2:
                seekBar.setProgress(saturation);
                paramFilterType = FilterType.SATURATION;
                break;
            default:
                break;
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

}
