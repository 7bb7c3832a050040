/*
 * Runs a photo beauty editor with two modes. In auto mode, slider values go into a
 * FineTuningParam, and a worker thread renders them through a GPU filter group built from detected
 * face regions. In manual mode, finger strokes on the touch view become BeautyFaceNode steps that
 * are rendered one by one, with undo and redo stacks. baseBitmap holds the committed image and
 * resultBitmap the latest preview; apply promotes the preview and hands it to the
 * PhotoBeautyEditable host, and reset returns to the base. The busy flag admits one worker at a
 * time; workers post results through runOnUiThread, and clearEdits and applyEdits on the host
 * bracket each render. show() must run first to fetch the shared views, create the GPU objects and
 * start face detection, and dismiss() commits any open preview before releasing the filter.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.photo.RenrenPhotoBaseView;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.BeautyFaceNode;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.FaceBeautyEntity;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageEyesBeautyFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageEyesBiggerFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageFaceLiftFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageDermabrasionSimpleFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RRBeautyFaceFilter;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageGaussianBlurVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance is registered as click, seek bar and five-level bar listener on every control it
 * inflates, so every event of the panel comes through the handlers below.
 */
public class PhotoBeautyEditFunction extends PhotoEditFunction implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        FiveLevelSeekBar$OnFLSeekBarChangeListener {
    private static final String TAG = "PhotoBeautyEditFunction";
    /**
     * Created in show() and set to null in dismiss(); every worker thread drives it with the
     * sequence setImage, setFilter, getFilteredBitmap.
     */
    GPUImageNew gpuImage;
    /**
     * Holds the face data (faceBoxes, eyeRegions, faceLiftRegions) filled by prepareFaceData in
     * show(); detection and release both lock on this object.
     */
    RRBeautyFaceFilter beautyFilter;

    /**
     * Current manual tool, NORMAL when none is selected; it decides the node content, the guide
     * image and whether the acne removal path is used.
     */
    FilterType filterType;
    /**
     * Stroke radius as a fraction, always level * 0.2; the initial 0.6 matches level 3, and
     * onTouchFinished scales it to bitmap pixels.
     */
    float manualRadius;
    FineTuningParam fineTuningParam;
    /**
     * True while a worker renders; apply, reset, undo and the back key do nothing while it is set,
     * and the start methods launch a thread only when it is clear.
     */
    AtomicBoolean busy;
    AlphaAnimation fadeAnimation;
    /**
     * Committed image that auto renders and undo replays start from.
     */
    Bitmap baseBitmap;
    /**
     * Latest preview, written by worker threads and read on the UI thread; new strokes and redo
     * build on it.
     */
    Bitmap resultBitmap;

    ImageView originalButton;

    private ImageView undoButton;

    private ImageView redoButton;

    /**
     * Nodes undone in the current tool session; redo takes the newest one from the end.
     */
    LinkedList<BeautyFaceNode> redoStack;

    /**
     * Strokes drawn since the tool was selected, oldest first; both stacks are replaced by new
     * lists whenever a tool is selected or the selection is reset.
     */
    LinkedList<BeautyFaceNode> undoStack;

    private Button bottomResetButton;

    private Button bottomApplyButton;

    TextView countText;
    RenrenPhotoBaseView photoView;
    BeautyFaceTouchView beautyTouchView;
    PhotoBeautyTouchLayout touchLayout;
    FullScreenGuideView guideView;

    public PhotoBeautyEditFunction(Activity activity, PhotoBeautyEditable apply) {
        super(activity, apply);
        this.filterType = FilterType.NORMAL;
        this.manualRadius = 0.6f;
        this.fineTuningParam = new FineTuningParam();
        this.busy = new AtomicBoolean(false);
        this.autoMode = true;
        this.paramsChanged = false;
        this.pendingReset = false;
        this.editable2 = apply;
    }

    PhotoBeautyEditable editable2;
    /**
     * Mirrors which panel is showing; switchMode writes it only after the views have been
     * switched.
     */
    boolean autoMode;
    /**
     * Set when AutoBeautyThread has produced a preview, and cleared by resetPresetSeekBars.
     */
    boolean paramsChanged;

    /**
     * Set by the undo worker after older steps are folded into baseBitmap, so commitEdit knows it
     * must reload the host's bitmap instead of trusting baseBitmap.
     */
    boolean pendingReset;

    /**
     * Guide image resources; showGuide cycles through them by guideClickCount when no tool is
     * selected and picks a fixed index for each tool.
     */
    final int[] guideImages = new int[] { 2130839209, 2130839204, 2130839205, 2130839208 };
    private View rootView;

    private TextView originalTab;
    private TextView manualTab;
    private TextView naturalTab;
    private TextView whiteTab;
    private TextView attractiveTab;
    private ImageView helpButton;

    private View autoTopView;
    private View faceliftToolView;
    private View autoMiddleView;
    private View bigEyeToolView;
    private View blingToolView;
    private View antiAcneToolView;

    private View faceliftFilterView;
    private View faceliftFilterAltView;
    private View bigEyeFilterView;
    private View bigEyeFilterAltView;
    private View blingFilterView;
    private View antiAcneFilterView;

    private SeekBar whiteBar;
    private SeekBar faceliftBar;
    private SeekBar dermaBar;
    private SeekBar bigEyeBar;
    private SeekBar blingBar;

    private FiveLevelSeekBar faceliftLevelBar;
    private FiveLevelSeekBar bigEyeLevelBar;
    private FiveLevelSeekBar blingLevelBar;
    private FiveLevelSeekBar antiAcneLevelBar;

    private View manualPanel;
    private ImageView topResetButton;
    private ImageView topApplyButton;
    private View bottomPanel;

    private View[] autoModeViews;
    private View[] manualModeViews;
    private View[] filterButtons;
    private SeekBar[] presetSeekBars;
    private FiveLevelSeekBar[] levelSeekBars;
    private TextView[] presetTabs;
    private ScrollView mScrollView;
    /**
     * Posted 300 ms after each user slider change; because earlier posts are removed first, it
     * fires only once the slider has been still for 300 ms.
     */
    private Runnable hideCountRunnable = new Runnable() {
        @Override
        public void run() {
            // The check skips the fade once the activity is finishing. The animation is built on
            // first use and reused, and the view is marked GONE right after the fade starts.
            if (activity != null && !activity.isFinishing() && countText != null) {
                if (fadeAnimation == null) {
                    fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                    fadeAnimation.setDuration(500);
                }
                countText.clearAnimation();
                countText.startAnimation(fadeAnimation);
                countText.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Preset of the last tab click; onClick assigns it after selectPreset, so during selectPreset
     * it still holds the previous preset.
     */
    private BeautyPresetValue selectedPreset = null;
    /**
     * Most recent worker; a new request interrupts the old one before replacing the reference.
     */
    private Thread workThread;
    /**
     * Counts clicks on the NORMAL guide; its remainder modulo the image count picks the next
     * image.
     */
    int guideClickCount;

    /**
     * Inflates the layout only on the first call and returns the same view afterwards, so the
     * lookups and listener wiring run once.
     */
    @Override
    public final View getFuncView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(2130969148, null);
            mScrollView = (ScrollView) rootView.findViewById(R.id.beauty_edit_scroll_view);
            originalTab = (TextView) rootView.findViewById(R.id.photo_beauty_auto_tab_original);
            manualTab = (TextView) rootView.findViewById(R.id.photo_beauty_manual_tab);
            naturalTab = (TextView) rootView.findViewById(R.id.photo_beauty_auto_tab_natural);
            whiteTab = (TextView) rootView.findViewById(R.id.photo_beauty_auto_tab_white);
            attractiveTab = (TextView) rootView.findViewById(R.id.photo_beauty_auto_tab_attractive);
            helpButton = (ImageView) rootView.findViewById(R.id.photo_beauty_manual_help);

            autoTopView = rootView.findViewById(R.id.photo_beauty_auto_tab);
            faceliftToolView = rootView.findViewById(R.id.photo_beauty_manual_tab_facelift);
            autoMiddleView = rootView.findViewById(R.id.photo_beauty_auto_face);
            bigEyeToolView = rootView.findViewById(R.id.photo_beauty_manual_tab_eyebigger);
            blingToolView = rootView.findViewById(R.id.photo_beauty_manual_tab_eyesbeauty);
            antiAcneToolView = rootView.findViewById(R.id.photo_beauty_manual_tab_acneremove);

            faceliftFilterView = rootView.findViewById(R.id.photo_beauty_manual_filter_facelift);
            faceliftFilterAltView = rootView.findViewById(R.id.photo_beauty_manual_filter_facelift2);
            bigEyeFilterView = rootView.findViewById(R.id.photo_beauty_manual_filter_eyebigger);
            bigEyeFilterAltView = rootView.findViewById(R.id.photo_beauty_manual_filter_eyebigger2);
            blingFilterView = rootView.findViewById(R.id.photo_beauty_manual_filter_eyesbeauty);
            antiAcneFilterView = rootView.findViewById(R.id.photo_beauty_manual_filter_acneremove);

            whiteBar = (SeekBar) rootView.findViewById(R.id.photo_beauty_auto_white);
            dermaBar = (SeekBar) rootView.findViewById(R.id.photo_beauty_auto_skin);
            faceliftBar = (SeekBar) rootView.findViewById(R.id.photo_beauty_auto_facelift);
            bigEyeBar = (SeekBar) rootView.findViewById(R.id.photo_beauty_auto_eyebigger);
            blingBar = (SeekBar) rootView.findViewById(R.id.photo_beauty_auto_eyesbeauty);

            faceliftLevelBar = (FiveLevelSeekBar) rootView.findViewById(R.id.manual_seekbar_facelift);
            bigEyeLevelBar = (FiveLevelSeekBar) rootView.findViewById(R.id.manual_seekbar_bigeye);
            blingLevelBar = (FiveLevelSeekBar) rootView.findViewById(R.id.manual_seekbar_bling);
            antiAcneLevelBar = (FiveLevelSeekBar) rootView.findViewById(R.id.manual_seekbar_antiacne);

            manualPanel = rootView.findViewById(R.id.pei_manual_panel);
            topResetButton = (ImageView) rootView.findViewById(R.id.photo_beauty_collapse_manual_panel_by_reset);
            undoButton = (ImageView) rootView.findViewById(R.id.photo_beauty_undo);
            redoButton = (ImageView) rootView.findViewById(R.id.photo_beauty_redo);
            topApplyButton = (ImageView) rootView.findViewById(R.id.photo_beauty_collapse_manual_panel_by_apply);

            bottomPanel = rootView.findViewById(R.id.pei_bottom_reset_apply_panel);
            bottomResetButton = (Button) rootView.findViewById(R.id.photo_beauty_collapse_bottom_panel_by_reset);
            bottomApplyButton = (Button) rootView.findViewById(R.id.photo_beauty_collapse_bottom_panel_by_apply);

            // The facelift, big eye and bling tool views belong to both groups; switchMode hides
            // one group before showing the other, so these shared views stay visible in either
            // mode.
            autoModeViews = new View[]{autoTopView, faceliftToolView, autoMiddleView,
                    bigEyeToolView, blingToolView};
            manualModeViews = new View[]{faceliftToolView, bigEyeToolView, blingToolView,
                    antiAcneToolView};
            // selectFilter disables all six and re-enables only the one for the chosen tool.
            filterButtons = new View[]{faceliftFilterView, faceliftFilterAltView,
                    bigEyeFilterView, bigEyeFilterAltView, blingFilterView, antiAcneFilterView};
            presetSeekBars = new SeekBar[]{whiteBar, faceliftBar, dermaBar, bigEyeBar, blingBar};
            levelSeekBars = new FiveLevelSeekBar[]{faceliftLevelBar, bigEyeLevelBar, blingLevelBar,
                    antiAcneLevelBar};
            presetTabs = new TextView[]{originalTab, naturalTab, whiteTab, attractiveTab};
            // The panel opens with the original tab selected, and every level bar starts at level
            // 2 (radius 0.4).
            originalTab.setSelected(true);

            originalTab.setOnClickListener(this);
            manualTab.setOnClickListener(this);
            naturalTab.setOnClickListener(this);
            whiteTab.setOnClickListener(this);
            attractiveTab.setOnClickListener(this);

            helpButton.setOnClickListener(this);

            faceliftFilterView.setOnClickListener(this);
            faceliftFilterAltView.setOnClickListener(this);
            bigEyeFilterView.setOnClickListener(this);
            bigEyeFilterAltView.setOnClickListener(this);
            blingFilterView.setOnClickListener(this);
            antiAcneFilterView.setOnClickListener(this);

            whiteBar.setOnSeekBarChangeListener(this);
            dermaBar.setOnSeekBarChangeListener(this);
            faceliftBar.setOnSeekBarChangeListener(this);
            bigEyeBar.setOnSeekBarChangeListener(this);
            blingBar.setOnSeekBarChangeListener(this);

            undoButton.setOnClickListener(this);
            redoButton.setOnClickListener(this);

            topResetButton.setOnClickListener(this);
            topApplyButton.setOnClickListener(this);

            bottomResetButton.setOnClickListener(this);
            bottomApplyButton.setOnClickListener(this);

            faceliftLevelBar.setLevel(2);
            faceliftLevelBar.setOnFLSeekBarChangeListener(this);
            bigEyeLevelBar.setLevel(2);
            bigEyeLevelBar.setOnFLSeekBarChangeListener(this);
            blingLevelBar.setLevel(2);
            blingLevelBar.setOnFLSeekBarChangeListener(this);
            antiAcneLevelBar.setLevel(2);
            antiAcneLevelBar.setOnFLSeekBarChangeListener(this);
        }
        return rootView;
    }

    @Override
    public final void onReset() {
    }

    /**
     * Rebuilds the view groups and registers this instance on every control again, the same wiring
     * getFuncView does on inflation; the view fields must already be set by getFuncView.
     */
    private void bindListeners() {
        autoModeViews = new View[]{autoTopView, faceliftToolView, autoMiddleView,
                bigEyeToolView, blingToolView};
        manualModeViews = new View[]{faceliftToolView, bigEyeToolView, blingToolView,
                antiAcneToolView};
        filterButtons = new View[]{faceliftFilterView, faceliftFilterAltView,
                bigEyeFilterView, bigEyeFilterAltView, blingFilterView, antiAcneFilterView};
        presetSeekBars = new SeekBar[]{whiteBar, faceliftBar, dermaBar, bigEyeBar, blingBar};
        levelSeekBars = new FiveLevelSeekBar[]{faceliftLevelBar, bigEyeLevelBar, blingLevelBar,
                antiAcneLevelBar};
        presetTabs = new TextView[]{originalTab, naturalTab, whiteTab, attractiveTab};
        originalTab.setSelected(true);

        originalTab.setOnClickListener(this);
        manualTab.setOnClickListener(this);
        naturalTab.setOnClickListener(this);
        whiteTab.setOnClickListener(this);
        attractiveTab.setOnClickListener(this);

        helpButton.setOnClickListener(this);

        faceliftFilterView.setOnClickListener(this);
        faceliftFilterAltView.setOnClickListener(this);
        bigEyeFilterView.setOnClickListener(this);
        bigEyeFilterAltView.setOnClickListener(this);
        blingFilterView.setOnClickListener(this);
        antiAcneFilterView.setOnClickListener(this);

        whiteBar.setOnSeekBarChangeListener(this);
        dermaBar.setOnSeekBarChangeListener(this);
        faceliftBar.setOnSeekBarChangeListener(this);
        bigEyeBar.setOnSeekBarChangeListener(this);
        blingBar.setOnSeekBarChangeListener(this);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);

        topResetButton.setOnClickListener(this);
        topApplyButton.setOnClickListener(this);

        bottomResetButton.setOnClickListener(this);
        bottomApplyButton.setOnClickListener(this);

        faceliftLevelBar.setLevel(2);
        faceliftLevelBar.setOnFLSeekBarChangeListener(this);
        bigEyeLevelBar.setLevel(2);
        bigEyeLevelBar.setOnFLSeekBarChangeListener(this);
        blingLevelBar.setLevel(2);
        blingLevelBar.setOnFLSeekBarChangeListener(this);
        antiAcneLevelBar.setLevel(2);
        antiAcneLevelBar.setOnFLSeekBarChangeListener(this);
    }

    /**
     * Dispatches on view id. Preset tabs and the manual tab act only when not already selected,
     * reset and apply act only when no worker is running, and undo logs the tool that was active.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
        case R.id.photo_beauty_auto_tab_original:
            if (!originalTab.isSelected()) {
                selectPreset(originalTab, BeautyPresetValue.ORIGINAL);
                selectedPreset = BeautyPresetValue.ORIGINAL;
            }
            break;

        case R.id.photo_beauty_auto_tab_natural: // 自然
            if (!naturalTab.isSelected()) {
                selectPreset(naturalTab, BeautyPresetValue.NATURAL);
                selectedPreset = BeautyPresetValue.NATURAL;
            }
            break;

        case R.id.photo_beauty_auto_tab_white:
            if (!whiteTab.isSelected()) {
                selectPreset(whiteTab, BeautyPresetValue.WHITE);
                selectedPreset = BeautyPresetValue.WHITE;
            }
            break;

        case R.id.photo_beauty_auto_tab_attractive: // 魅力
            if (!attractiveTab.isSelected()) {
                selectPreset(attractiveTab, BeautyPresetValue.ATTRACTIVELY);
                selectedPreset = BeautyPresetValue.ATTRACTIVELY;
            }
            break;

        case R.id.photo_beauty_manual_tab: // 手工模式
            if (!manualTab.isSelected()) {
                switchMode(false);
            }
            break;

        case R.id.photo_beauty_manual_help:
            showGuide(true);
            break;

        case R.id.photo_beauty_manual_filter_facelift: // 脸型
            selectFilter(faceliftToolView, FilterType.FACELIFT);
            PublisherOpLog.logPairCl("Ba", "FACELIFT");
            break;

        case R.id.photo_beauty_manual_filter_acneremove: // 祛痘
            selectFilter(antiAcneToolView, FilterType.ACNE_REMOVE);
            PublisherOpLog.logPairCl("Ba", "ANTIACNE");
            break;

        case R.id.photo_beauty_manual_filter_eyebigger2: // 眼大
            selectFilter(bigEyeToolView, FilterType.EYEBIGGER);
            PublisherOpLog.logPairCl("Ba", "BIGEYE");
            break;

        case R.id.photo_beauty_manual_filter_eyesbeauty:
            selectFilter(blingToolView, FilterType.EYESBEAUTY);
            PublisherOpLog.logPairCl("Ba", "BLING");
            break;

        case R.id.photo_beauty_collapse_bottom_panel_by_reset:
            if (!busy.get()) {
                commitEdit(true);
            }
            break;
        case R.id.photo_beauty_collapse_bottom_panel_by_apply:
            if (!busy.get()) {
                applyChanges();
            }
            break;
        case R.id.photo_beauty_collapse_manual_panel_by_reset:
            if (!busy.get()) {
                commitEdit(true);
            }
            break;
        case R.id.photo_beauty_collapse_manual_panel_by_apply:
            if (!busy.get()) {
                applyChanges();
            }
            break;
        // Redo goes through startNodeThread, which ignores the request while busy.
        case R.id.photo_beauty_redo:
            redoStep();
            break;
        case R.id.photo_beauty_undo:
            undoStep();
            switch (this.filterType) {
            case FACELIFT:
                PublisherOpLog.logPairCl("Cc", "FACELIFT");
                break;
            case EYEBIGGER:
                PublisherOpLog.logPairCl("Cc", "BIGEYE");
                break;
            case EYESBEAUTY:
                PublisherOpLog.logPairCl("Cc", "BLING");
                break;
            case ACNE_REMOVE:
                PublisherOpLog.logPairCl("Cc", "ANTIACNE");
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * With a null view or value it only clears the tab selection and returns; switchMode(false)
     * uses that. Otherwise it switches to auto mode and marks only the given tab.
     */
    private void selectPreset(TextView view, BeautyPresetValue value) {
        if ((view == null) || (value == null)) {
            for (TextView button : presetTabs) {
                button.setSelected(false);
            }
            return;
        }
        switchMode(true);
        for (TextView button : presetTabs) {
            if (view.equals(button)) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
        }
        // Choosing ORIGINAL after another preset, or with none recorded, passes true and zeroes
        // the sliders; choosing it while it is still recorded keeps them.
        if (value == BeautyPresetValue.ORIGINAL) {
            commitEdit(selectedPreset != BeautyPresetValue.ORIGINAL);
        } else {
            // Each setProgress goes through onProgressChanged with fromUser false, which updates
            // fineTuningParam without showing the counter; startAutoBeauty then renders the new
            // values.
            if (selectedPreset != value) {
                whiteBar.setProgress(value.white);
                faceliftBar.setProgress(value.smoothness);
                dermaBar.setProgress(value.ruddiness);
                bigEyeBar.setProgress(value.eyeSize);
                blingBar.setProgress(value.faceSlim);
            }
            startAutoBeauty();
        }
    }

    /**
     * Acts only in manual mode and only for a tool that is not already selected, so dragging the
     * active tool's bar does not reset its history.
     */
    private void selectFilter(View view, FilterType type) {
        if ((!autoMode) && (!view.isSelected())) {
            filterType = type;
            for (View btn : manualModeViews) {
                btn.setSelected(false);
            }
            // Every level bar and filter button is disabled and then only the chosen tool's pair
            // is enabled again, so one tool stays active until apply or reset.
            for (FiveLevelSeekBar levelBar : levelSeekBars) {
                levelBar.setEnabled(false);
            }
            for (View btn : filterButtons) {
                btn.setEnabled(false);
            }
            view.setSelected(true);
            int level;
            switch (filterType) {
            case FACELIFT:
                level = faceliftLevelBar.getLevel();
                faceliftFilterView.setEnabled(true);
                faceliftLevelBar.setEnabled(true);
                break;
            case EYEBIGGER:
                level = bigEyeLevelBar.getLevel();
                bigEyeFilterAltView.setEnabled(true);
                bigEyeLevelBar.setEnabled(true);
                break;
            case EYESBEAUTY:
                level = blingLevelBar.getLevel();
                blingFilterView.setEnabled(true);
                blingLevelBar.setEnabled(true);
                break;
            case ACNE_REMOVE:
                level = antiAcneLevelBar.getLevel();
                antiAcneFilterView.setEnabled(true);
                antiAcneLevelBar.setEnabled(true);
                break;
            default:
                level = 3;
                break;
            }
            // Example: level 2 gives manualRadius 0.4 and a touch view radius progress of 40;
            // NORMAL falls back to level 3, that is 0.6 and 60.
            manualRadius = level * 0.2f;
            beautyTouchView.setRadiusProgress((int) (level / 5.0f * 100.0f), true, true);
            beautyTouchView.setFilterType(filterType);
            beautyTouchView.setRadiusProgress(60, false, false);
            beautyTouchView.setVisibility(View.VISIBLE);
            // Each tool selection starts its own undo history.
            undoStack = new LinkedList<BeautyFaceNode>();
            redoStack = new LinkedList<BeautyFaceNode>();
            updateUndoRedoButtons();
            if (autoMode) {
                bottomPanel.setVisibility(View.VISIBLE);
                manualPanel.setVisibility(View.GONE);
            } else {
                bottomPanel.setVisibility(View.GONE);
                manualPanel.setVisibility(View.VISIBLE);
            }
            editable2.setEnabled(true);
            // Preset tabs and the manual tab stay disabled until resetFilterSelection enables them
            // again, which locks the mode while a tool is active.
            for (TextView btn : presetTabs) {
                btn.setEnabled(false);
            }
            manualTab.setEnabled(false);
            // An auto preview, if one exists, becomes the local base, so manual strokes build on
            // it without the host being updated yet.
            revertPreview(false);
        }
    }

    /**
     * Shows the bottom panel in auto mode or the manual panel otherwise, and enables the host.
     */
    private void showEditPanel() {
        if (autoMode) {
            bottomPanel.setVisibility(View.VISIBLE);
            manualPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.GONE);
            manualPanel.setVisibility(View.VISIBLE);
        }
        editable2.setEnabled(true);
    }

    /**
     * Back is swallowed while a worker runs. An open guide is closed first, and only otherwise
     * does the superclass handle the key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) { // BACK
            if (busy.get()) {
                return true;
            }
            if (guideView != null && guideView.isShowing()) {
                guideView.dismiss();
                guideView = null;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each preset slider controls one enabled flag; a progress of 0 turns that effect off instead
     * of setting level 0. This only updates fineTuningParam, and rendering waits for
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        new StringBuilder("onProgressChanged progress = ").append(progress)
                .append(" fromUser = ").append(fromUser);
        switch (seekBar.getId()) {
        case R.id.photo_beauty_auto_white:
            if (progress > 0) {
                fineTuningParam.beautyWhiteEnabled = true;
                fineTuningParam.setLevel(progress, FilterType.BEAUTYWHITE);
            } else {
                fineTuningParam.beautyWhiteEnabled = false;
            }
            break;

        case R.id.photo_beauty_auto_skin:
            if (progress > 0) {
                fineTuningParam.dermabrasionSimplifiedEnabled = true;
                fineTuningParam.setLevel(progress,
                        FilterType.DERMABRASION_SIMPLIFIED);
            } else {
                fineTuningParam.dermabrasionSimplifiedEnabled = false;
            }
            break;

        case R.id.photo_beauty_auto_facelift:
            if (progress > 0) {
                fineTuningParam.faceLiftEnabled = true;
                fineTuningParam.setLevel(progress, FilterType.FACELIFT);
            } else {
                fineTuningParam.faceLiftEnabled = false;
            }
            break;

        case R.id.photo_beauty_auto_eyebigger:
            if (progress > 0) {
                fineTuningParam.eyeBiggerEnabled = true;
                fineTuningParam.setLevel(progress, FilterType.EYEBIGGER);
            } else {
                fineTuningParam.eyeBiggerEnabled = false;
            }
            break;

        case R.id.photo_beauty_auto_eyesbeauty:
            if (progress > 0) {
                fineTuningParam.eyesBeautyEnabled = true;
                fineTuningParam.setLevel(progress, FilterType.EYESBEAUTY);
            } else {
                fineTuningParam.eyesBeautyEnabled = false;
            }
            break;

        default:
            break;
        }
        // Only drags by the user show the counter; values set by selectPreset or by zeroing stay
        // silent.
        if (fromUser) {
            String text = String.valueOf(progress);

            RenrenApplication.getApplicationHandler().removeCallbacks(hideCountRunnable);
            countText.clearAnimation();
            countText.setVisibility(View.VISIBLE);
            countText.setText(text);
            RenrenApplication.getApplicationHandler().postDelayed(hideCountRunnable, 300);
        }
    }

    /**
     * Same counter display as the user branch of onProgressChanged, for any value.
     */
    private void showCountText(int value) {
        String text = String.valueOf(value);
        RenrenApplication.getApplicationHandler().removeCallbacks(hideCountRunnable);
        countText.clearAnimation();
        countText.setVisibility(View.VISIBLE);
        countText.setText(text);
        RenrenApplication.getApplicationHandler().postDelayed(hideCountRunnable, 300);
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    /**
     * On release it renders when any of the five flags is on, and otherwise discards the preview
     * through commitEdit(true); commitEdit also calls it with null, and the argument is not read.
     */
    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        if (fineTuningParam.beautyWhiteEnabled
                || fineTuningParam.dermabrasionSimplifiedEnabled
                || fineTuningParam.faceLiftEnabled
                || fineTuningParam.eyeBiggerEnabled
                || fineTuningParam.eyesBeautyEnabled) {
            startAutoBeauty();
        } else {
            commitEdit(true);
        }
    }

    /**
     * Lets the scroll view intercept touches again after onStartTrackingTouch2 blocked it, and
     * recomputes the radius, for example level 4 gives 0.8.
     */
    @Override
    public final void onLevelChanged(int progress, int level) {
        mScrollView.requestDisallowInterceptTouchEvent(false);
        manualRadius = level * 0.2f;
        new StringBuilder("onFLStopTrackingTouch level = ").append(level)
                .append(" mManualRadius = ").append(manualRadius);
        beautyTouchView.setRadiusProgress(progress, true, true);
    }

    /**
     * A user drag on a level bar previews the radius and selects the tool that owns the bar, so
     * dragging also selects a tool.
     */
    @Override
    public final void onProgressChanged2(FiveLevelSeekBar seekBar,
            int progress, boolean fromUser) {
        if (fromUser) {
            beautyTouchView.setRadiusProgress(progress, true, false);
            switch (seekBar.getId()) {
            case R.id.manual_seekbar_facelift:
                selectFilter(faceliftToolView, FilterType.FACELIFT);
                break;
            case R.id.manual_seekbar_bigeye:
                selectFilter(bigEyeToolView, FilterType.EYEBIGGER);
                break;
            case R.id.manual_seekbar_bling:
                selectFilter(blingToolView, FilterType.EYESBEAUTY);
                break;
            case R.id.manual_seekbar_antiacne:
                selectFilter(antiAcneToolView, FilterType.ACNE_REMOVE);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch2() {
        // Keeps the scroll view from taking over while a level bar is being dragged.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Wraps one node in a list for the worker; rp is the mode passed on, -1 for a new stroke and 1
     * for redo.
     */
    private void applyNode(BeautyFaceNode node, int rp) {
        LinkedList<BeautyFaceNode> nodes = new LinkedList<BeautyFaceNode>();
        nodes.add(node);
        startNodeThread(nodes, rp);
    }

    /**
     * Strength is fixed at level 50 for the current tool, so only position and radius vary per
     * stroke. Facelift keeps the drag as start and end points, the other tools keep only the end
     * point, and in auto mode or NORMAL no points are stored.
     */
    private BeautyFaceNode buildNode(float startX, float startY, float endX, float endY, float radius) {
        BeautyFaceNode.OptType type;
        if (autoMode) {
            type = BeautyFaceNode.OptType.AUTO;
        } else {
            type = BeautyFaceNode.OptType.MANUAL;
        }
        FineTuningParam lc = new FineTuningParam();
        lc.setLevel(50, filterType);
        PointF[] array = null;
        switch (filterType) {
        case FACELIFT:
            lc.faceLiftEnabled = true;
            if (!autoMode) {
                array = new PointF[]{new PointF(startX, startY),
                        new PointF(endX, endY)};
            }
            break;
        case EYESBEAUTY:
            lc.eyesBeautyEnabled = true;
            if (!autoMode) {
                array = new PointF[]{new PointF(endX, endY)};
            }
            break;
        case EYEBIGGER:
            lc.eyeBiggerEnabled = true;
            if (!autoMode) {
                array = new PointF[]{new PointF(endX, endY)};
            }
            break;
        case ACNE_REMOVE:
            lc.acneRemoveEnabled = true;
            if (!autoMode) {
                array = new PointF[]{new PointF(endX, endY)};
            }
            break;
        default:
            break;
        }
        return new BeautyFaceNode(type, lc, array, radius);
    }

    /**
     * Auto mode hides the manual views, help button and touch view and shows the preset sliders.
     * Manual mode first clears the preset tabs and then shows the level bars and help.
     */
    private void switchMode(boolean autoMode) {
        if (autoMode) {
            manualTab.setSelected(false);
            helpButton.setVisibility(View.GONE);
            beautyTouchView.setVisibility(View.GONE);
            for (View view : manualModeViews) {
                view.setVisibility(View.GONE);
            }
            for (View view : autoModeViews) {
                view.setVisibility(View.VISIBLE);
            }
            for (SeekBar seekBar : presetSeekBars) {
                seekBar.setVisibility(View.VISIBLE);
            }
            for (FiveLevelSeekBar seekBar : levelSeekBars) {
                seekBar.setVisibility(View.GONE);
            }
        } else {
            selectPreset((TextView) null, (BeautyPresetValue) null);
            manualTab.setSelected(true);
            helpButton.setVisibility(View.VISIBLE);
            for (View view : autoModeViews) {
                view.setVisibility(View.GONE);
            }
            for (View view : manualModeViews) {
                view.setVisibility(View.VISIBLE);
            }
            for (SeekBar seekBar : presetSeekBars) {
                seekBar.setVisibility(View.GONE);
            }
            for (FiveLevelSeekBar seekBar : levelSeekBars) {
                seekBar.setVisibility(View.VISIBLE);
            }
        }
        this.autoMode = autoMode;
    }

    /**
     * Discards the current edit. hideAllPanels disables the host first; auto mode clears the
     * sliders and selects the original tab, and manual mode drops the tool and its history.
     */
    private void commitEdit(boolean reset) {
        hideAllPanels();
        if (autoMode) {
            resetPresetSeekBars(reset);
            originalTab.setSelected(true);
            if (reset) {
                selectedPreset = null;
            }
        } else {
            resetFilterSelection();
        }
        // In auto mode resetPresetSeekBars has just cleared paramsChanged, so this branch is
        // reached only from manual mode with an auto preview still pending.
        if (paramsChanged) {
            // The undo worker has folded steps into baseBitmap, so the host's bitmap is reloaded
            // and the auto effects are rendered again from fineTuningParam.
            if (pendingReset) {
                pendingReset = false;
                baseBitmap = editable2.getBitmap();
                resultBitmap = baseBitmap;
                onStopTrackingTouch((SeekBar) null);
            } else {
                // The previous base becomes the shown result and the host's bitmap the new base,
                // and the compare button is enabled.
                resultBitmap = baseBitmap;
                baseBitmap = editable2.getBitmap();
                photoView.setImageBitmap(resultBitmap, false);
                beautyTouchView.setBitmap(resultBitmap);
                originalButton.setEnabled(true);
                originalButton.setImageResource(2130839206);
            }
        } else {
            // Without a preview the base is shown; if undo has folded steps into baseBitmap, the
            // host's bitmap replaces it first so those steps are discarded too.
            if (pendingReset) {
                pendingReset = false;
                baseBitmap = editable2.getBitmap();
            }
            resultBitmap = baseBitmap;
            photoView.setImageBitmap(baseBitmap, false);
            beautyTouchView.setBitmap(baseBitmap);
            originalButton.setEnabled(false);
            originalButton.setImageResource(2130839207);
        }
    }

    /**
     * Acts only when an auto preview exists. restore true, used by dismiss, zeroes the sliders,
     * hands the preview to the host and saves it; false, used by selectFilter, only makes the
     * preview the local base.
     */
    private void revertPreview(boolean restore) {
        if (paramsChanged) {
            if (restore) {
                resetPresetSeekBars(true);
                if (resultBitmap != null) {
                    baseBitmap = resultBitmap;
                    editable2.applyBitmap(baseBitmap, true);
                    originalButton.setEnabled(false);
                    originalButton.setImageResource(2130839207);
                    saveResult();
                }
            } else if (resultBitmap != null) {
                baseBitmap = resultBitmap;
                originalButton.setEnabled(false);
                originalButton.setImageResource(2130839207);
            }
        }
    }

    /**
     * Does nothing while a worker runs or without a result. The file name is "beauty_" plus a
     * 14-digit year-to-second timestamp; EXIF is copied from the host's current path, and the path
     * is updated only if the write succeeds.
     */
    private void saveResult() {
        if ((!busy.get()) && (resultBitmap != null)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String dest = MultiImageManager.getImagePathByName("beauty_"
                    + format.format(new Date()));
            if (saveBitmap(resultBitmap, dest)) {
                MultiImageManager.copyExifAttributes(editable2.getPath(), dest);
                editable2.setPath(dest);
            }
        }
    }

    /**
     * Always clears paramsChanged and the tab selection; the sliders are zeroed only when reset is
     * true, and each setProgress(0) turns its effect flag off through onProgressChanged.
     */
    private void resetPresetSeekBars(boolean reset) {
        paramsChanged = false;
        for (SeekBar seekBar : presetSeekBars) {
            if (reset) {
                seekBar.setProgress(0);
            }
        }
        for (TextView button : presetTabs) {
            button.setSelected(false);
        }
    }

    /**
     * Confirms the edit. Auto mode logs the slider values before zeroing them, because the log
     * reads their progress. Manual mode logs the tool before resetFilterSelection sets filterType
     * back to NORMAL.
     */
    private void applyChanges() {
        selectedPreset = null;
        hideAllPanels();
        if (autoMode) {
            writeAutoParamsLog();
            resetPresetSeekBars(true);
        } else {
            if (paramsChanged) {
                resetPresetSeekBars(true);
            }
            logFilterOp();
            resetFilterSelection();
        }
        // The preview becomes the new base, is handed to the host with applyBitmap, and is written
        // to a new file.
        if (resultBitmap != null) {
            baseBitmap = resultBitmap;
            editable2.applyBitmap(baseBitmap, true);
            photoView.setImageBitmap(baseBitmap, false);
            beautyTouchView.setBitmap(baseBitmap);
            originalButton.setEnabled(false);
            originalButton.setImageResource(2130839207);
            saveResult();
        }
    }

    /**
     * Logs the confirmed tool under "Ca"; NORMAL logs nothing.
     */
    private void logFilterOp() {
        switch (this.filterType) {
        case FACELIFT:
            PublisherOpLog.logPairCl("Ca", "FACELIFT");
            break;
        case EYEBIGGER:
            PublisherOpLog.logPairCl("Ca", "BIGEYE");
            break;
        case EYESBEAUTY:
            PublisherOpLog.logPairCl("Ca", "BLING");
            break;
        case ACNE_REMOVE:
            PublisherOpLog.logPairCl("Ca", "ANTIACNE");
            break;
        default:
            break;
        }
    }

    /**
     * Undoes selectFilter: re-enables every bar, button and tab, hides the touch view and drops
     * the undo and redo history.
     */
    private void resetFilterSelection() {
        filterType = FilterType.NORMAL;
        for (View btn : manualModeViews) {
            btn.setSelected(false);
        }
        for (FiveLevelSeekBar levelBar : levelSeekBars) {
            levelBar.setEnabled(true);
        }
        for (View btn : filterButtons) {
            btn.setEnabled(true);
        }
        beautyTouchView.setVisibility(View.GONE);
        undoStack = new LinkedList<BeautyFaceNode>();
        redoStack = new LinkedList<BeautyFaceNode>();
        updateUndoRedoButtons();
        manualTab.setEnabled(true);
        for (TextView btn : presetTabs) {
            btn.setEnabled(true);
        }
    }

    private void hideAllPanels() {
        bottomPanel.setVisibility(View.GONE);
        manualPanel.setVisibility(View.GONE);
        editable2.setEnabled(false);
    }

    /**
     * A null stack counts as empty; the stacks stay null until the first tool selection or reset.
     */
    final void updateUndoRedoButtons() {
        if ((undoStack == null) || undoStack.isEmpty()) {
            undoButton.setEnabled(false);
        } else {
            undoButton.setEnabled(true);
        }
        if ((redoStack == null) || redoStack.isEmpty()) {
            redoButton.setEnabled(false);
        } else {
            redoButton.setEnabled(true);
        }
    }

    /**
     * With one step left, no rendering is needed: baseBitmap is the image from before the first
     * stroke. With more steps, a worker folds the older steps into the base and the rest are
     * replayed without the newest.
     */
    private void undoStep() {
        if (!busy.get()) {
            new StringBuilder("onStepBackOneByOne 共 ").append(undoStack.size())
                    .append(" 步");
            if (undoStack.size() > 1) {
                busy.set(true);
                editable2.clearEdits();
                final LinkedList<BeautyFaceNode> nodes = new LinkedList<BeautyFaceNode>();
                // All but the last five steps are folded into the base bitmap first;
                // the remaining ones are then replayed without the newest step.
                if (undoStack.size() > 5) {
                    // Example: with 8 steps the first 3 are folded here; the other 5 stay in
                    // undoStack, the first 4 of them are replayed, and the 8th moves to redo. With
                    // 3 steps nothing is folded and 2 are replayed from baseBitmap.
                    nodes.addAll(undoStack.subList(0, undoStack.size() - 5));
                    new StringBuilder("onStepBackOneByOne 预处理 共 ").append(
                            nodes.size()).append(" 步");
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new StringBuilder("onStepBackOneByOne mFilterType = ").append(filterType);
                            Bitmap base = baseBitmap;
                            if (nodes.size() > 0) {
                                for (BeautyFaceNode beautyFaceNode : nodes) {
                                    LinkedList<BeautyFaceNode> list = new LinkedList<BeautyFaceNode>();
                                    list.add(beautyFaceNode);
                                    // Acne removal uses applyNodeRemovals directly on the bitmap
                                    // and keeps the previous image on null; every other tool
                                    // renders a node filter group through gpuImage.
                                    if (filterType == FilterType.ACNE_REMOVE) {
                                        Bitmap removed = beautyFilter
                                                .applyNodeRemovals(
                                                        base,
                                                        list,
                                                        RRBeautyFaceFilter.OptType.ROLLBACK);
                                        if (removed == null) {
                                            removed = base;
                                        }
                                        base = removed;
                                    } else {
                                        GPUImageFilterNew filter = beautyFilter
                                                .createNodeFilterGroup(
                                                        list,
                                                        filterType,
                                                        RRBeautyFaceFilter.OptType.ROLLBACK);
                                        gpuImage.setImage(base);
                                        gpuImage.setFilter(filter);
                                        Bitmap bitmap = gpuImage.getFilteredBitmap();
                                        if (bitmap != null) {
                                            base = bitmap;
                                        }
                                    }
                                }
                            }

                            final Bitmap result = base;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // busy is cleared before startNodeThread because that method
                                    // starts a worker only when busy is false.
                                    if (result != null) {
                                        baseBitmap = result;
                                        pendingReset = true;
                                        busy.set(false);
                                        List<BeautyFaceNode> cloneNodes = new LinkedList<BeautyFaceNode>();
                                        // Drops the folded nodes so undoStack indexes match the
                                        // new base, and then replays all but the newest in mode 0,
                                        // which moves the newest to redo.
                                        cloneNodes.addAll(undoStack.subList(nodes.size(), undoStack.size()));
                                        undoStack.clear();
                                        undoStack.addAll(cloneNodes);
                                        LinkedList<BeautyFaceNode> savedNodes = new LinkedList<BeautyFaceNode>();
                                        savedNodes.addAll(undoStack.subList(0, undoStack.size() - 1));
                                        startNodeThread(savedNodes, 0);
                                    } else {
                                        // If no bitmap came out of the fold, or the worker threw,
                                        // the host is re-enabled and the stacks are left
                                        // unchanged.
                                        busy.set(false);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                editable2.applyEdits();
                                            }
                                        });
                                    }
                                }
                            });
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                            busy.set(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    editable2.applyEdits();
                                }
                            });
                        }
                    }
                }).start();
            } else {
                resultBitmap = baseBitmap;
                photoView.setImageBitmap(resultBitmap, true);
                beautyTouchView.setBitmap(resultBitmap);
                redoStack.add(undoStack.pollLast());
                updateUndoRedoButtons();
            }
        }
    }

    /**
     * Re-renders the newest redo node on top of resultBitmap in mode 1; the node moves back to
     * undoStack only after the render succeeds.
     */
    private void redoStep() {
        if (redoStack != null && !redoStack.isEmpty()) {
            applyNode(redoStack.getLast(), 1);
        }
    }

    /**
     * The old worker is interrupted and the reference replaced even while busy, but the new thread
     * starts only when busy is clear, so a request made during a render is not run.
     */
    private void startAutoBeauty() {
        if (workThread != null) {
            workThread.interrupt();
        }
        workThread = new AutoBeautyThread();
        if (!busy.get()) {
            busy.set(true);
            workThread.start();
            editable2.clearEdits();
        }
    }

    /**
     * Renders from baseBitmap each time, so the slider effects replace each other instead of
     * stacking. Filters are added in a fixed order: full skin smoothing, simplified skin
     * smoothing, whitening, eye brightening, eye enlarging, face lift.
     */
    private class AutoBeautyThread extends Thread {
        @Override
        public void run() {
            try {
                RRBeautyFaceFilter face = beautyFilter;
                FineTuningParam param = fineTuningParam;
                LinkedList<GPUImageFilterNewBlend> filters = new LinkedList<GPUImageFilterNewBlend>();
                if (param.dermabrasionEnabled) {
                    // The blend filter is added before the brightness filter and linked to it with
                    // setOriginalBlend; whitening and eye brightening use the same pairing.
                    GPUImageFilterNewBlend dermaBlend = new GPUImageFilterNewBlend();
                    filters.add(dermaBlend);
                    GPUImageContrastBrightnessVer2Filter brightnessFilter = new GPUImageContrastBrightnessVer2Filter();
                    brightnessFilter.setOriginalBlend(dermaBlend);
                    brightnessFilter.setBitmap(EnCryPictureUseAssets.loadBitmap(
                            face.mContext, "filter/bmapfix.png"));
                    // The brighten level falls as smoothing grows: 35 * (1 - d), so d = 0.4 gives
                    // 21.
                    brightnessFilter.setBrightenLevel((int) (35.0 * (1.0 - param.getDermabrasion())));
                    filters.add(brightnessFilter);
                    RCGPUImageDermabrasionSimpleFilter dermaFilter = new RCGPUImageDermabrasionSimpleFilter(
                            4, 0.02f, face.mWidth, face.mHeight,
                            param.getDermabrasion());
                    dermaFilter.setBitmap(EnCryPictureUseAssets
                            .loadBitmap(face.mContext,
                                    "filter/paraarray.png"));
                    filters.add(dermaFilter);
                }
                if (param.dermabrasionSimplifiedEnabled) {
                    RCGPUImageDermabrasionSimpleFilter dermaFilter = new RCGPUImageDermabrasionSimpleFilter(
                            4, 0.02f, face.mWidth, face.mHeight,
                            param.getDermabrasionSimplified());
                    dermaFilter.setBitmap(EnCryPictureUseAssets
                            .loadBitmap(face.mContext,
                                    "filter/paraarray.png"));
                    filters.add(dermaFilter);
                }
                if (param.beautyWhiteEnabled) {
                    GPUImageFilterNewBlend whiteBlend = new GPUImageFilterNewBlend();
                    filters.add(whiteBlend);
                    GPUImageContrastBrightnessVer2Filter brightnessFilter = new GPUImageContrastBrightnessVer2Filter();
                    brightnessFilter.setOriginalBlend(whiteBlend);
                    brightnessFilter.setBitmap(EnCryPictureUseAssets.loadBitmap(
                            face.mContext, "filter/bmapfix.png"));
                    brightnessFilter.setBrightenLevel(param.getBeautyWhite());
                    filters.add(brightnessFilter);
                }
                // Both eye effects use only the first detected eye region and are skipped when no
                // eye region was found.
                if ((face.eyeRegions.size() != 0)
                        && param.eyesBeautyEnabled) {
                    FaceBeautyEntity entity = face.eyeRegions
                            .get(0);
                    GPUImageFilterNewBlend eyesBlend = new GPUImageFilterNewBlend();
                    filters.add(eyesBlend);
                    filters
                            .add(new GPUImageGaussianBlurVer2Filter(3,
                                    4.0f, face.mWidth, face.mHeight, 0,
                                    1.0f));
                    // The second blur pass is also set as the eyes filter's blend input at
                    // setBlendFilter.
                    GPUImageGaussianBlurVer2Filter blurFilter = new GPUImageGaussianBlurVer2Filter(
                            3, 4.0f, face.mWidth, face.mHeight, 1, 1.0f);
                    filters.add(blurFilter);
                    float[] start = new float[2];
                    float[] extent = new float[2];
                    // start is the region's corner and extent its size, both normalised by the
                    // image size. The radius is the distance between those two vectors divided by
                    // 3; for start (0.3, 0.4) and extent (0.2, 0.1), sqrt(0.01 + 0.09) / 3 is
                    // about 0.105.
                    start[0] = (float) entity.startX
                            / face.mWidth;
                    start[1] = (float) entity.startY
                            / face.mHeight;
                    extent[0] = (float) entity.width
                            / face.mWidth;
                    extent[1] = (float) entity.height
                            / face.mHeight;
                    float eyeRadius = (float) Math.sqrt((start[0] - extent[0])
                            * (start[0] - extent[0])
                            + (start[1] - extent[1])
                            * (start[1] - extent[1])) / 3.0f;
                    GPUImageEyesBeautyFilter eyesFilter = new GPUImageEyesBeautyFilter(
                            start, extent, 0.0f,
                            param.getEyesBeauty(), eyeRadius);
                    eyesFilter.setOriginalBlend(eyesBlend);
                    eyesFilter.setBlendFilter(blurFilter);
                    filters.add(eyesFilter);
                }
                if ((face.eyeRegions.size() != 0)
                        && param.eyeBiggerEnabled) {
                    FaceBeautyEntity entity = face.eyeRegions
                            .get(0);
                    GPUImageEyesBiggerFilter filter = new GPUImageEyesBiggerFilter(
                            face.mWidth, face.mHeight,
                            entity.startX, entity.startY,
                            entity.width, entity.height,
                            param.getEyeBigger());
                    filter.setBitmaps(
                            EnCryPictureUseAssets.loadBitmap(
                                    face.mContext,
                                    "filter/faceliftmap1.png"),
                            EnCryPictureUseAssets.loadBitmap(
                                    face.mContext,
                                    "filter/faceliftmap2.png"));
                    filters.add(filter);
                }
                // Face lift, like the eye effects, needs a detected region and uses only the first
                // one.
                if ((face.faceLiftRegions.size() != 0)
                        && param.faceLiftEnabled) {
                    FaceBeautyEntity entity = face.faceLiftRegions
                            .get(0);
                    GPUImageFaceLiftFilter faceLiftFilter = new GPUImageFaceLiftFilter(
                            face.mWidth, face.mHeight,
                            entity.startX, entity.startY,
                            entity.width, entity.height,
                            param.getFaceLift());
                    faceLiftFilter.setBitmaps(EnCryPictureUseAssets.loadBitmap(
                            face.mContext,
                            "filter/faceliftmap1.png"),
                            EnCryPictureUseAssets.loadBitmap(
                                    face.mContext,
                                    "filter/faceliftmap2.png"),
                            EnCryPictureUseAssets.loadBitmap(
                                    face.mContext,
                                    "filter/faceliftmap3.png"));
                    filters.add(faceLiftFilter);
                }
                GPUImageFilterGroupNewBlend filter = new GPUImageFilterGroupNewBlend(
                        filters);
                // resultBitmap is written here on the worker and read by the UI runnable.
                gpuImage.setImage(baseBitmap);
                gpuImage.setFilter(filter);
                resultBitmap = gpuImage.getFilteredBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultBitmap != null) {
                            // paramsChanged is set only when a bitmap was produced, so
                            // revertPreview and commitEdit see a preview only after a successful
                            // render.
                            paramsChanged = true;
                            photoView.setImageBitmap(resultBitmap,
                                    true);
                            beautyTouchView.setBitmap(resultBitmap);
                        }
                    }
                });
            } catch (Throwable tr) {
                tr.printStackTrace();
            } finally {
                // Runs on success and failure alike: it clears busy, re-enables the host and
                // enables the compare button.
                busy.set(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editable2.applyEdits();
                        originalButton.setEnabled(true);
                        originalButton.setImageResource(2130839206);
                    }
                });
            }
        }
    }

    /**
     * Builds text such as "{WHITE:40,BIGEYE:20}" from the non-zero sliders and trims the trailing
     * comma; when every slider is 0 the builder holds only "{" and nothing is logged.
     */
    private void writeAutoParamsLog() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (SeekBar seekBar : presetSeekBars) {
            if (seekBar.getProgress() != 0) {
                String tag = "";
                if (seekBar.equals(whiteBar)) {
                    tag = "WHITE";
                } else if (seekBar.equals(faceliftBar)) {
                    tag = "FACELIFT";
                } else if (seekBar.equals(dermaBar)) {
                    tag = "DERMA";
                } else if (seekBar.equals(bigEyeBar)) {
                    tag = "BIGEYE";
                } else if (seekBar.equals(blingBar)) {
                    tag = "BLING";
                }
                builder.append(tag).append(":")
                        .append(String.valueOf(seekBar.getProgress()))
                        .append(",");
            }
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1).append("}");
            PublisherOpLog.logPairCl("Da", builder.toString());
        }
        new StringBuilder("writeAutoParamsOpLog() called with rp = ").append(
                builder.toString());
    }

    /**
     * Follows the same pattern as startAutoBeauty: interrupt, replace, and start only when not
     * busy.
     */
    private void startNodeThread(LinkedList<BeautyFaceNode> nodes, int mode) {
        if (workThread != null) {
            workThread.interrupt();
        }
        workThread = new BeautyNodesOneByOneThread(nodes, mode);
        if (!busy.get()) {
            busy.set(true);
            workThread.start();
            editable2.clearEdits();
        }
    }

    /**
     * Applies a list of nodes one at a time, each render feeding the next, and then moves a node
     * between the stacks according to the mode.
     */
    private class BeautyNodesOneByOneThread extends Thread {
        private LinkedList<BeautyFaceNode> nodes;
        // 0: undo, 1: redo, -1: newly drawn step
        int mode = -1;

        public BeautyNodesOneByOneThread(LinkedList<BeautyFaceNode> nodes,
                int mode) {
            super();
            // The list is copied, so the caller's list can change after the thread is created.
            this.nodes = new LinkedList<BeautyFaceNode>();
            this.nodes.addAll(nodes);
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                new StringBuilder("BeautyNodesOneByOneThread mFilterType = ").append(filterType);
                Bitmap base;
                // Undo replays from baseBitmap because the removed step is part of resultBitmap;
                // redo and new strokes build on the preview, or on the base when none exists yet.
                if ((mode == 0) || (resultBitmap == null)) {
                    base = baseBitmap;
                } else {
                    base = resultBitmap;
                }
                for (BeautyFaceNode beautyFaceNode : nodes) {
                    LinkedList<BeautyFaceNode> list = new LinkedList<BeautyFaceNode>();
                    list.add(beautyFaceNode);
                    if (filterType == FilterType.ACNE_REMOVE) {
                        Bitmap removed = beautyFilter
                                .applyNodeRemovals(base, list,
                                        RRBeautyFaceFilter.OptType.ROLLBACK);
                        if (removed == null) {
                            removed = base;
                        }
                        base = removed;
                    } else {
                        GPUImageFilterNew filter = beautyFilter
                                .createNodeFilterGroup(list, filterType,
                                        RRBeautyFaceFilter.OptType.ROLLBACK);
                        gpuImage.setImage(base);
                        gpuImage.setFilter(filter);
                        Bitmap bitmap = gpuImage
                                .getFilteredBitmap();
                        if (bitmap != null) {
                            base = bitmap;
                        }
                    }
                }
                resultBitmap = base;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultBitmap != null) {
                            photoView.setImageBitmap(resultBitmap,
                                    true);
                            beautyTouchView.setBitmap(resultBitmap);
                            // Stacks change only after a successful render: mode 0 moves the
                            // newest undo node to redo, mode 1 moves the newest redo node back,
                            // and mode -1 leaves them because onTouchFinished has already pushed
                            // the node.
                            if (mode == 0) {
                                redoStack.add(undoStack.pollLast());
                                updateUndoRedoButtons();
                            } else {
                                if (mode == 1) {
                                    undoStack.add(redoStack.pollLast());
                                    updateUndoRedoButtons();
                                }
                            }
                        }
                    }
                });
            } catch (Throwable tr) {
                tr.printStackTrace();
            } finally {
                // As in AutoBeautyThread, busy is cleared and the host re-enabled whether or not
                // the render threw.
                busy.set(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editable2.applyEdits();
                        originalButton.setEnabled(true);
                        originalButton.setImageResource(2130839206);
                    }
                });
            }
        }
    }

    /**
     * In NORMAL, the image cycles with the click count, for example count 5 gives index 1. Each
     * tool maps to one fixed image instead.
     */
    final void showGuide(final boolean forceShow) {
        guideView = new FullScreenGuideView(activity);
        int imgRes = guideImages[guideClickCount % guideImages.length];
        switch (filterType) {

        case NORMAL:
            break;
        case FACELIFT:
            imgRes = guideImages[0];
            break;

        case EYEBIGGER:
            imgRes = guideImages[2];
            break;

        case EYESBEAUTY:
            imgRes = guideImages[3];
            break;

        case ACNE_REMOVE:
            imgRes = guideImages[1];
            break;
        default:
            break;
        }
        guideView.addImage(imgRes, Gravity.CENTER, 0, 0, 0, 0, null);
        guideView.setDismissListener(new FullScreenGuideView.ViewDismissListener() {
            @Override
            public final void onDismiss() {
                guideView = null;
            }
        });

        // Click-through exists only in NORMAL. From the help button (forceShow true) at count 0,
        // clicks show images 1, 2 and 3, and the click that brings the count to 4 shows nothing
        // more. The next help press starts again at index 0.
        if (filterType == FilterType.NORMAL) {
            guideView.setOnGuideClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideClickCount++;
                    if (forceShow || (guideClickCount % guideImages.length != 0)) {
                        showGuide(false);
                    }
                }
            });
        }
        guideView.show();
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Fetches the shared views from the host and wires them into the touch layout, then creates a
     * fresh GPUImageNew and RRBeautyFaceFilter each time the panel opens.
     */
    @Override
    public final void show() {
        super.show();
        this.photoView = editable2.getPhotoView();
        this.touchLayout = editable2.getTouchLayout();
        this.beautyTouchView = editable2.getTouchView();
        this.originalButton = editable2.getImageView();
        this.countText = editable2.getTextView();
        touchLayout.photoView = photoView;
        touchLayout.touchView = beautyTouchView;
        baseBitmap = editable2.getBitmap();

        photoView.setEnabledForTouch(true);
        beautyTouchView.setBitmap(baseBitmap);
        this.gpuImage = new GPUImageNew(RenrenApplication.getContext());
        this.beautyFilter = new RRBeautyFaceFilter(RenrenApplication.getContext());
        originalButton.setVisibility(View.VISIBLE);
        originalButton.setEnabled(false);
        // Compare button: while pressed it shows the host's bitmap, and on release or cancel it
        // shows the preview again. It returns true to consume every event.
        originalButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    photoView.setImageBitmap(editable2.getBitmap(), true);
                    originalButton.setImageResource(2130839207);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (resultBitmap != null) {
                        photoView.setImageBitmap(resultBitmap, true);
                    }
                    originalButton.setImageResource(2130839206);
                    break;
                default:
                    break;
                }
                return true;
            }
        });
        beautyTouchView
                .setOnBeautyFaceTouchListener(new BeautyFaceTouchView$OnBeautyFaceTouchListener() {
                    @Override
                    public final void onMagnifierRectChanged(
                            Rect rect) {
                        // The compare button is shown when there is no magnifier rect or the rect
                        // sits at left 0, and hidden otherwise.
                        if (rect == null) {
                            originalButton.setVisibility(View.VISIBLE);
                        } else if (rect.left == 0) {
                            originalButton.setVisibility(View.VISIBLE);
                        } else {
                            originalButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public final void onTouchFinished(float x1, float y1,
                            float x2, float y2) {
                        new StringBuilder("onTouchUp ").append(x1).append(" ")
                                .append(y1).append(" ").append(x2).append(" ")
                                .append(y2);
                        RectF bitmapRect = photoView.getDisplayRect();
                        new StringBuilder("onTouchUp bitmapRect = ").append(
                                bitmapRect.toString());
                        RectF touchRect = new RectF(0.0F, 0.0F, touchLayout.getWidth(), touchLayout.getHeight());
                        new StringBuilder("onTouchUp viewRect = ").append(
                                touchRect.toString());
                        // touchRect.left and top are 0, so each point is just shifted by the
                        // image's display offset and then clamped to the displayed image size.
                        float startX = touchRect.left - bitmapRect.left + x1;
                        float startY = touchRect.top - bitmapRect.top + y1;
                        float endX = touchRect.left - bitmapRect.left + x2;
                        float endY = touchRect.top - bitmapRect.top + y2;
                        if (startX < 0.0F)
                            startX = 0.0F;
                        if (startX > bitmapRect.width())
                            startX = bitmapRect.width();
                        if (startY < 0.0F)
                            startY = 0.0F;
                        if (startY > bitmapRect.height())
                            startY = bitmapRect.height();
                        if (endX < 0.0F)
                            endX = 0.0F;
                        if (endX > bitmapRect.width())
                            endX = bitmapRect.width();
                        if (endY < 0.0F)
                            endY = 0.0F;
                        if (endY > bitmapRect.height())
                            endY = bitmapRect.height();
                        new StringBuilder("onTouchUp mapBitmapRect ").append(startX)
                                .append(" ").append(startY).append(" ").append(endX)
                                .append(" ").append(endY);
                        // One factor taken from the widths scales both axes and the radius.
                        // Example: display left 40, display width 500, bitmap width 2000 and x1 =
                        // 140 give 100, then 400 in bitmap pixels, and radius 0.4 becomes 1.6.
                        float currentScale = baseBitmap.getWidth()
                                / bitmapRect.width();
                        startX *= currentScale;
                        startY *= currentScale;
                        endX *= currentScale;
                        endY *= currentScale;
                        new StringBuilder("onTouchUp recalculate ").append(startX)
                                .append(" ").append(startY).append(" ").append(endX)
                                .append(" ").append(endY);
                        float radius = manualRadius * currentScale;
                        new StringBuilder("onTouchUp radius = ")
                                .append(radius);
                        BeautyFaceNode node = buildNode(startX, startY, endX, endY, radius);
                        // The node is pushed onto undoStack as soon as its render is requested,
                        // and redoStack is cleared because a new stroke ends the redo history.
                        applyNode(node, -1);
                        undoStack.add(node);
                        redoStack.clear();
                        updateUndoRedoButtons();
                    }
                });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs face detection off the UI thread while holding the filter's lock, so a
                // release from dismiss waits until detection finishes; a toast is shown when no
                // face box is found.
                synchronized (beautyFilter) {
                    if (baseBitmap != null) {
                        beautyFilter.prepareFaceData(baseBitmap);
                        if ((beautyFilter.faceBoxes == null)
                                || beautyFilter.faceBoxes.isEmpty()) {
                            Methods.showToast(
                                            "未识别到五官，可能有些操作会没有效果，建议您更换照片后再次尝试",
                                            true);
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Must come before the bitmaps are cleared: it hands any open auto preview to the host and
        // saves it.
        revertPreview(true);
        photoView.setEnabledForTouch(false);
        baseBitmap = null;
        resultBitmap = null;
        this.beautyTouchView.setBitmap(null);
        this.gpuImage = null;
        originalButton.setVisibility(View.GONE);
        originalButton.setEnabled(false);
        originalButton.setOnTouchListener(null);
        beautyTouchView.setOnBeautyFaceTouchListener(null);
        beautyTouchView.setVisibility(View.GONE);
        final RRBeautyFaceFilter filter = beautyFilter;
        // The filter is released on a background thread under the same lock as detection. The
        // field is cleared only if it still holds this filter, so an instance created by a later
        // show() is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (filter != null) {
                    synchronized (filter) {
                        filter.release();
                        if (beautyFilter == filter) {
                            beautyFilter = null;
                        }
                    }
                }
            }
        }).start();
    }
}
