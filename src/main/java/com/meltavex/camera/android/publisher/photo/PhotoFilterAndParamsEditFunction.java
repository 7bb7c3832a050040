/*
 * Runs the filter and fine-tuning panel of a photo editor, applying a preset filter plus eight
 * adjustment levels to the host's bitmap. Taps on the filter list, the host's toggle view and the
 * seek bars update the fields here, and a finished drag or a chosen filter hands the whole state
 * to a PhotoFilterProcessor, whose callbacks send the result back to the host as a preview. State
 * is read from the host's PhotoInfoModel on create and on visibility changes and written back on
 * dismiss, while overlayId is counted up on each change. onCreate must run before the other
 * callbacks because it builds the processor and fetches the host views, and getFuncView must run
 * before a panel is shown.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.AbsHListView;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.filter.gpuimage.FilterType;

/**
 * Serves as its own listener for the filter list, the reset button, the toggle view, both seek bar
 * kinds and the processor, so every handler shares the same level fields and tells its sources
 * apart by view id.
 */
public class PhotoFilterAndParamsEditFunction extends PhotoEditFunction implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener, MiddleSeekBar.OnMiddleSeekBarChangeListener, PhotoFilterProcessor$OnPhotoFilterProcessListener{
    private static final String TAG = "PhotoFilterFunction";
    /**
     * Host that supplies the bitmap, path, model and shared views and receives the previews; set
     * once in the constructor.
     */
    PhotoFilterAndParamsEditable editable4;
    private View rootView;
    private View filterPanel;
    HListView filterListView;
    private TextView resetButton;
    private HListView categoryListView;
    private View paramsPanel;
    private MiddleSeekBar smoothSeekBar;
    private MiddleSeekBar whitenSeekBar;
    private MiddleSeekBar contrastSeekBar;
    private MiddleSeekBar saturationSeekBar;
    private MiddleSeekBar sharpenSeekBar;
    private SeekBar vignetteSeekBar;
    private SeekBar grainSeekBar;
    private SeekBar blurSeekBar;

    /**
     * Taken from the host in onCreate; briefly shows the raw progress of the bar being moved.
     */
    TextView valueHintView;
    /**
     * Host view that picks a random filter on click and goes back to NORMAL on long click; it is
     * marked selected only while the filter is NORMAL.
     */
    private View filterToggleView;
    /**
     * Unfiltered source, refreshed from the host in loadModel and onPrepare and put back as the
     * preview in onStop.
     */
    private Bitmap originBitmap;

    private PhotoDialog.Builder dialogBuilder;
    private PhotoDialog filterDialog;
    private PhotoDialog loginDialog;

    private PhotoFilterProgressPW progressWindow;

    PhotoFilterCategoryAdapter categoryAdapter;
    PhotoFilterHorListViewAdapter filterAdapter;
    /**
     * Set to 60 dp in onCreate and used in the offsets that bring a filter item toward the screen
     * middle.
     */
    int halfItemWidth;

    private Type editType;
    private PhotoInfoModel photoInfoModel;
    /**
     * Filter strength as a fraction where 1 is full strength; the model stores it as a whole
     * percent, so 0.8 is kept as 80.
     */
    private float filterIntensity = 1;
    FilterType filterType = FilterType.NORMAL;
    /**
     * The five middle-bar levels treat 50 as neutral; paramToProgress maps them onto bar progress.
     */
    private int smoothLevel = 50;
    private int whitenLevel = 50;
    private int contrastLevel = 50;
    private int saturationLevel = 50;
    private int sharpenLevel = 50;
    /**
     * The three plain-bar levels hold the bar progress unchanged and start at 0.
     */
    private int vignetteLevel = 0;
    private int grainLevel = 0;
    private int blurLevel = 0;

    private PhotoFilterProcessor filterProcessor;
    /**
     * Created on the first hide and reused for every later fade.
     */
    AlphaAnimation fadeOutAnimation;

    public PhotoFilterAndParamsEditFunction(Activity activity, PhotoFilterAndParamsEditable editable4) {
        super(activity, editable4);
        this.editable4 =editable4;
    }

    /**
     * While the panel shows, it selects the list item and category and sets the strength window to
     * its default, 80 for FACE and 100 otherwise; while hidden, filterIntensity is set directly to
     * 0.8 for FACE and 1 otherwise. position is read only in the showing branch. Processing then
     * starts with the current strength, and overlayId counts the change.
     */
    final void applyFilter(FilterType filterType, int position){
        this.filterType = filterType;
        if(isShowing()){
            filterAdapter.setSelectedPosition(position);
            categoryAdapter.setSelectedFilter(filterAdapter.getFilter(position));

            if(this.filterType==FilterType.FACE){
                getProgressWindow().setProgress(80);
            }else{
                getProgressWindow().setProgress(100);
            }
        }else{
            if(this.filterType == FilterType.FACE){
                filterIntensity = 0.8f;
            }else{
                filterIntensity = 1f;
            }
        }
        if(this.filterType ==FilterType.NORMAL){
            filterToggleView.setSelected(true);
        }else{
            filterToggleView.setSelected(false);
        }
        filterProcessor.processPhoto(this.filterType, filterIntensity);
        if(photoInfoModel!=null){
            photoInfoModel.overlayId++;
        }
    }

    /**
     * Reads the stored edit state into the fields and the processor. The model's fields hold these
     * levels under other names. onReset writes them back with the same mapping, so the two must
     * change together.
     */
    private void loadModel(){
        originBitmap = editable4.getBitmap();
        filterProcessor.setOriginBitmap(originBitmap, false);
        PhotoInfoModel model = editable4.getPhotoInfo();
        photoInfoModel = model;
        if(model!=null){
            // cropMode holds the filter ordinal; a value outside FilterType.values() throws
            // ArrayIndexOutOfBoundsException.
            filterType = FilterType.values()[model.cropMode];
            // opacity is a percent, so a stored 80 loads as 0.8.
            filterIntensity = model.opacity / 100f;
            smoothLevel = model.brightness;
            whitenLevel = model.contrast;
            contrastLevel = model.saturation;
            saturationLevel = model.sharpness;
            sharpenLevel = model.hue;
            vignetteLevel = model.filterId;
            grainLevel = model.effectId;
            blurLevel = model.borderId;
            // The processor gets the stored levels here; later seek bar drags change only the
            // fields until a touch ends and pushes them again.
            filterProcessor.setFineTuningValues(smoothLevel, whitenLevel, contrastLevel, saturationLevel, sharpenLevel, vignetteLevel, grainLevel, blurLevel);

            // A zero overlayId with a non-default state (a filter other than NORMAL, strength
            // below or above 1, or fine tuning on) is counted as one change, so a stored edit is
            // not read as untouched.
            if(model.overlayId==0 && (filterType!=FilterType.NORMAL || filterIntensity!=1f || filterProcessor.isFineTuningEnabled())){
                model.overlayId++;
            }
            if(filterType ==FilterType.NORMAL){
                filterToggleView.setSelected(true);
            }else{
                filterToggleView.setSelected(false);
            }
        }

    }

    /**
     * Moves every bar to the current levels: the middle bars go through paramToProgress, while the
     * plain bars take the level as progress. A plain SeekBar whose value changes calls
     * onProgressChanged with fromUser false, so overlayId rises but no hint appears.
     */
    private void syncParamSeekBars() {
        smoothSeekBar.setProgress(paramToProgress(smoothLevel));
        whitenSeekBar.setProgress(paramToProgress(whitenLevel));
        contrastSeekBar.setProgress(paramToProgress(contrastLevel));
        saturationSeekBar.setProgress(paramToProgress(saturationLevel));
        sharpenSeekBar.setProgress(paramToProgress(sharpenLevel));
        vignetteSeekBar.setProgress(vignetteLevel);
        grainSeekBar.setProgress(grainLevel);
        blurSeekBar.setProgress(blurLevel);
    }

    /**
     * Builds the strength window once, sized to rootView at that moment, so getFuncView must have
     * run first, and later size changes of rootView are not picked up. Dismissing the window
     * disables the host again, pairing with the setEnabled(true) in onItemClick.
     */
    private PhotoFilterProgressPW getProgressWindow() {
        if(progressWindow==null){
            progressWindow = new PhotoFilterProgressPW(activity, rootView.getWidth(),rootView.getHeight());
            progressWindow.setProgressChangeListener(this);
            progressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    editable4.setEnabled(false);
                }
            });
        }
        return progressWindow;
    }

    private void showProgressWindow(){
        // A y offset of minus the root height moves the window from below rootView up so that it
        // covers it.
        getProgressWindow().showAsDropDown(rootView, 0, -rootView.getHeight());
    }

    /**
     * VIP users get the filter applied at once. For others, a filter already used opens a dialog
     * whose only button opens a web page; an unused one opens a dialog whose left button applies
     * it and whose right button opens the page and flags the VIP status for reload.
     */
    private void selectFilter(final FilterType filterType, final int position) {
        if(!UploadImageUtil.isVipUser()){
            // The builder is made once and reused, and each new dialog replaces the previous
            // reference.
            if(dialogBuilder ==null){
                dialogBuilder = new PhotoDialog.Builder(activity);
            }
            boolean used = UploadImageUtil.isFilterUsed(filterType.ordinal());
            if(used){
                loginDialog = dialogBuilder.setImageResId(2130840435)
                        .setTitleRes(2131429457, 2131296470)
                        .setContentRes(2131427816, 2131296467)
                        .setLeftButtonRes(2131427815, 2131296469,
                                2130839226, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InnerWebViewFragment.open(activity, "http://i.vendor.example/client/home");
                                    }
                        })
                        .setRightButton(null, -1, -1, null)
                        .create();
                loginDialog.show();

            } else {
                filterDialog = dialogBuilder.setImageResId(2130840435)
                        .setTitleRes(2131429457, 2131296470)
                        .setContentRes(2131427816, 2131296467)
                        .setLeftButtonRes(2131429295, -1, -1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        applyFilter(filterType, position);
                                    }
                        })
                        .setRightButtonRes(2131427815, -1, -1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InnerWebViewFragment.open(activity, "http://i.vendor.example/client/home");
                                        UploadImageUtil.setNeedLoadVipStatus(true);
                                    }
                        }).create();
                filterDialog.show();
            }

        }else{
            applyFilter(filterType, position);
        }
    }

    /**
     * Maps a level centred on 50 to a progress centred on 0 and doubles the span, so 75 gives 50
     * and 0 gives -100. onProgressChanged3 applies the inverse, progress / 2 + 50.
     */
    private static int paramToProgress(int param){
        return (param - 50) * 2;
    }

    /**
     * Each call cancels the pending hide and posts it again, so the hint stays up while values
     * keep changing and begins to fade 300 ms after the last one.
     */
    private void showValueHint(int value) {
        String valueString = String.valueOf(value);
        RenrenApplication.getApplicationHandler().removeCallbacks(hideHintRunnable);
        valueHintView.clearAnimation();
        valueHintView.setVisibility(View.VISIBLE);
        valueHintView.setText(valueString);
        RenrenApplication.getApplicationHandler().postDelayed(hideHintRunnable, 300);
    }

    /**
     * Fades the hint out over 500 ms and does nothing while valueHintView is null.
     */
    private Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            if(valueHintView!=null){
                if(fadeOutAnimation==null){
                    fadeOutAnimation = new AlphaAnimation(1, 0);
                    fadeOutAnimation.setDuration(500);
                }
                valueHintView.clearAnimation();
                valueHintView.startAnimation(fadeOutAnimation);
                valueHintView.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Taps are dropped while the processor is busy. A new filter goes through the VIP check when
     * it is STARLIGHT and straight to applyFilter otherwise. Tapping the current filter opens the
     * strength window, titled with the filter's name, unless that filter is NORMAL.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        boolean needToScroll = false;
        if(!filterProcessor.isProcessing()){
            final FilterType filterType = filterAdapter.getFilterType(position);
            if(this.filterType != filterType){
                if(filterType == FilterType.STARLIGHT){
                    // 星光特效需要VIP
                    if(!UploadImageUtil.isVipUser()){
                        if(dialogBuilder ==null){
                            dialogBuilder = new PhotoDialog.Builder(activity);
                        }
                        boolean used = UploadImageUtil.isFilterUsed(filterType.ordinal());
                        if(used){
                            loginDialog = dialogBuilder.setImageResId(2130840435)
                                    .setTitleRes(2131429457, 2131296470)
                                    .setContentRes(2131427816, 2131296467)
                                    .setLeftButtonRes(2131427815, 2131296469,
                                            2130839226, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    InnerWebViewFragment.open(activity, "http://i.vendor.example/client/home");
                                                }
                                            })
                                    .setRightButton(null, -1, -1, null)
                                    .create();
                            loginDialog.show();
                            needToScroll = true;

                        } else {
                            filterDialog = dialogBuilder.setImageResId(2130840435)
                                    .setTitleRes(2131429457, 2131296470)
                                    .setContentRes(2131427816, 2131296467)
                                    .setLeftButtonRes(2131429295, -1, -1, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    applyFilter(filterType, position);
                                                }
                                            })
                                    .setRightButtonRes(2131427815, -1, -1, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    InnerWebViewFragment.open(activity, "http://i.vendor.example/client/home");
                                                    UploadImageUtil.setNeedLoadVipStatus(true);
                                                }
                                            }).create();
                            filterDialog.show();
                            needToScroll = true;

                        }
                    } else {
                        applyFilter(filterType, position);
                        needToScroll = true;
                    }
                }else{
                    applyFilter(filterType, position);
                    needToScroll = true;
                }
            }else if(this.filterType != FilterType.NORMAL){
                // Enabled here and disabled again by the window's dismiss listener.
                editable4.setEnabled(true);
                getProgressWindow().setTitle(filterAdapter.getFilter(position).name);
                getProgressWindow().showAsDropDown(rootView, 0, -rootView.getHeight());
            }
            // needToScroll is also set when a VIP dialog opens, so the list moves before the
            // filter is accepted. With a screen width of 1080, halfItemWidth 180 and an item left
            // edge at 900, it scrolls 900 - 540 + 90 = 450 px over 300 ms.
            if(needToScroll){
                filterListView.smoothScrollBy(view.getLeft() - Variables.screenWidthForPortrait / 2 +  halfItemWidth /2,300);
            }
        }
    }

    @Override
    public final void onProcessed(Bitmap resultBitmap) {
        // Shows the result and then applies the edits, pairing with the clearEdits call in
        // onProcessStart.
        editable4.setPreviewBitmap(resultBitmap);
        editable4.applyEdits();
    }

    @Override
    public final void onProgressChanged3(MiddleSeekBar seekBar, int progress, boolean fromUser) {
        // Integer division truncates toward zero, so progress 51 and 50 both give 75, and -1 gives
        // 50.
        int value = progress/2 + 50;
        switch (seekBar.getId()){
            case R.id.publish_filter_param_smooth:
                smoothLevel = value;
                break;
            case R.id.publish_filter_param_whiten:
                whitenLevel = value;
                break;
            case R.id.publish_filter_param_sharpen:
                sharpenLevel = value;
                break;
            case R.id.publish_filter_param_saturation:
                saturationLevel = value;
                break;
            case R.id.publish_filter_param_contrast:
                contrastLevel = value;
                break;
        }
        // Counts every call, whether the user or code moved the bar.
        if(photoInfoModel!=null){
            photoInfoModel.overlayId++;
        }
        if(fromUser){
            // The hint shows the raw progress, so a smooth level of 75 displays as 50.
            showValueHint(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch3() {
    }

    /**
     * Levels reach the processor only when the finger lifts, so a drag updates the fields and the
     * hint but renders once.
     */
    @Override
    public final void onStopTrackingTouch2() {
        filterProcessor.setFineTuningValues(smoothLevel, whitenLevel, contrastLevel, saturationLevel, sharpenLevel, vignetteLevel, grainLevel, blurLevel);
        filterProcessor.processPhoto(filterType, filterIntensity);
    }

    /**
     * Chooses which panel showPanel makes visible.
     */
    public static enum Type{
        FILTER, PARAMS
    }

    /**
     * FILTER fills the list only while it is empty, then 300 ms later selects the current filter,
     * brings it toward the middle and marks its category. PARAMS only moves the bars to the
     * current levels. Both branches touch rootView's panels, so getFuncView must have run.
     */
    public final void showPanel(Type type) {
        super.show();

        switch (type){
            case FILTER:
                filterPanel.setVisibility(View.VISIBLE);
                paramsPanel.setVisibility(View.GONE);
                if(filterAdapter!=null){
                    filterAdapter.setImagePath(editable4.getPath());
                    if(filterAdapter.getCount()==0){
                        filterAdapter.setFilters(PhotoFilter.getAllFilters(), filterType);
                    }
                    filterListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int position = filterAdapter.indexOfFilter(filterType);
                            filterAdapter.setSelectedPosition(position);
                            filterListView.smoothScrollToPositionFromLeft(position, Variables.screenWidthForPortrait / 2 - halfItemWidth /2);
                            categoryAdapter.setSelectedFilter(filterAdapter.getFilter(position));
                        }
                    }, 300);


                }

                break;
            case PARAMS:
                filterPanel.setVisibility(View.GONE);
                paramsPanel.setVisibility(View.VISIBLE);
                syncParamSeekBars();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the panel on the first call and caches it until onDestroy clears rootView. The
     * filter list gets its adapter through an animation wrapper, and filterAdapter keeps a
     * reference back to that wrapper.
     */
    @Override
    public final View getFuncView() {
        if(rootView == null){
            rootView = LayoutInflater.from(activity).inflate(2130969163, null);
            filterPanel = rootView.findViewById(R.id.photo_filter_options);
            filterListView = (HListView)rootView.findViewById(R.id.photo_horizontal_list_view);
            resetButton = (TextView)rootView.findViewById(R.id.photo_reset_button);
            categoryListView = (HListView)rootView.findViewById(R.id.photo_category_list_view);

            paramsPanel = rootView.findViewById(R.id.photo_filter_params_options);
            smoothSeekBar = (MiddleSeekBar)rootView.findViewById(R.id.publish_filter_param_smooth);
            whitenSeekBar = (MiddleSeekBar)rootView.findViewById(R.id.publish_filter_param_whiten);
            contrastSeekBar = (MiddleSeekBar)rootView.findViewById(R.id.publish_filter_param_contrast);
            saturationSeekBar = (MiddleSeekBar)rootView.findViewById(R.id.publish_filter_param_saturation);
            sharpenSeekBar = (MiddleSeekBar)rootView.findViewById(R.id.publish_filter_param_sharpen);
            vignetteSeekBar = (SeekBar)rootView.findViewById(R.id.publish_filter_fine_tuning_vignette);
            grainSeekBar = (SeekBar)rootView.findViewById(R.id.publish_filter_fine_tuning_grain);
            blurSeekBar = (SeekBar)rootView.findViewById(R.id.publish_filter_fine_tuning_blur);

            filterAdapter = new PhotoFilterHorListViewAdapter(RenrenApplication.getContext(), editable4.getPath());
            SwingRightInHListAnimationAdapter filterSwingAdapter = new SwingRightInHListAnimationAdapter(filterListView, filterAdapter);
            filterAdapter.setParentAdapter(filterSwingAdapter);
            filterListView.setAdapter(filterSwingAdapter);
            filterListView.setCacheColorHint(0);
            filterListView.setSelector(2130840074);

            filterListView.setOnItemClickListener(this);
            resetButton.setOnClickListener(this);
            whitenSeekBar.setOnSeekBarChangeListener(this);
            contrastSeekBar.setOnSeekBarChangeListener(this);
            saturationSeekBar.setOnSeekBarChangeListener(this);
            smoothSeekBar.setOnSeekBarChangeListener(this);
            sharpenSeekBar.setOnSeekBarChangeListener(this);
            vignetteSeekBar.setOnSeekBarChangeListener(this);
            blurSeekBar.setOnSeekBarChangeListener(this);
            grainSeekBar.setOnSeekBarChangeListener(this);

            categoryAdapter = new PhotoFilterCategoryAdapter(activity, editable4.isChanged());
            categoryListView.setAdapter(categoryAdapter);
            categoryListView.setCacheColorHint(0);
            categoryListView.setSelector(2130840074);
            categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FilterCategory filterCategory =  categoryAdapter.getCategory(position);
                    // Ignores categories whose start lies outside the current list, for example
                    // while it is still empty; otherwise jumps there with a 6 dp left inset.
                    if(filterCategory.position>=0 && filterCategory.position<filterAdapter.getCount()){
                        categoryAdapter.setSelectedFilter(filterAdapter.getFilter(filterCategory.position));
                        filterListView.setSelectionFromLeft(filterCategory.position, -Methods.densityToPx(6));
                    }
                }
            });
            filterListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
                // The category mark follows the first visible filter only while this is set.
                private boolean touchScrolling;
                @Override
                public final void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (touchScrolling && filterAdapter != null && filterAdapter.getCount() > 0 && categoryAdapter != null) {
                        categoryAdapter.setSelectedFilter(filterAdapter.getFilter(firstVisibleItem));
                    }
                }

                @Override
                public final void onScrollStateChanged(AbsHListView view, int scrollState) {
                    // Only states 1 and 0 are handled, and any other state keeps the flag as it
                    // was, so following continues until the list is idle.
                    switch (scrollState){
                        // touch scroll
                        case 1:
                            touchScrolling = true;
                            break;
                        // idle
                        case 0:
                            touchScrolling = false;
                            break;
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.photo_reset_button:
                // Reset only scrolls the list back to its start and clears the category mark; the
                // applied filter and the levels stay.
                filterListView.setSelection(0);
                categoryAdapter.setSelectedFilter(null);
                break;
            case R.id.photo_edit_filter:
                if(!filterProcessor.isProcessing()){
                    // The list is scrolled and marked only when the panel shows and the list is
                    // filled; otherwise position 0 goes to applyFilter.
                    FilterType filterType = PhotoFilter.pickRandomFilter().filterType;
                    if(isShowing()&& filterAdapter.getCount()>0){
                        int position = filterAdapter.indexOfFilter(filterType);
                        filterListView.smoothScrollToPositionFromLeft(position, Variables.screenWidthForPortrait / 2 - halfItemWidth / 2);
                        categoryAdapter.setSelectedFilter(filterAdapter.getFilter(position));
                        applyFilter(filterType, position);
                    } else {
                        applyFilter(filterType, 0);
                    }
                }
                break;
        }
    }

    /**
     * Writes the state back with the same field mapping loadModel reads. The cast truncates, so a
     * strength of 0.999 is stored as 99.
     */
    @Override
    public final void onReset() {
        if(photoInfoModel !=null){
            photoInfoModel.cropMode = filterType.ordinal();
            photoInfoModel.opacity = (int)(filterIntensity *100);

            photoInfoModel.brightness = smoothLevel;
            photoInfoModel.contrast = whitenLevel;
            photoInfoModel.saturation = contrastLevel;
            photoInfoModel.sharpness = saturationLevel;
            photoInfoModel.hue = sharpenLevel;
            photoInfoModel.filterId = vignetteLevel;
            photoInfoModel.effectId = grainLevel;
            photoInfoModel.borderId = blurLevel;
        }
    }

    /**
     * Clears the host's current edits before a render; onProcessed and onProcessError both apply
     * them again.
     */
    @Override
    public final void onProcessStart() {
        editable4.clearEdits();
    }

    @Override
    public final void onProcessError() {
        editable4.applyEdits();
    }

    @Override
    public final boolean canGoBack() {
        return true;
    }

    /**
     * The processor starts from whatever originBitmap holds, which is null if nothing has been
     * loaded yet, and loadModel then sets the host bitmap. loadModel comes last because it uses
     * the processor and the toggle view.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterProcessor = new PhotoFilterProcessor(originBitmap);
        filterProcessor.setListener(this);

        valueHintView = editable4.getValueHintView();
        halfItemWidth = Methods.densityToPx(60);
        filterToggleView = editable4.getFilterToggleView();
        filterToggleView.setOnClickListener(this);
        filterToggleView.setOnLongClickListener(this);
        loadModel();
    }

    /**
     * Reloads the bitmap from the host with the processor flag set to true, where loadModel passes
     * false.
     */
    @Override
    public final void onPrepare() {
        super.onPrepare();
        originBitmap = editable4.getBitmap();
        filterProcessor.setOriginBitmap(originBitmap, true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips rendering when neither a filter nor fine tuning is active, leaving the unfiltered
        // preview.
        if(filterType !=FilterType.NORMAL || filterProcessor.isFineTuningEnabled()) {
            filterProcessor.processPhoto(filterType, filterIntensity);
        }
    }

    @Override
    public final void onStart() {
        if(filterType !=FilterType.NORMAL || filterProcessor.isFineTuningEnabled()) {
            filterProcessor.processPhoto(filterType, filterIntensity);
        }
        filterToggleView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the unfiltered bitmap back and hides the toggle; onStart renders again when anything is
     * active.
     */
    @Override
    public final void onStop() {
        editable4.setPreviewBitmap(originBitmap);
        filterToggleView.setVisibility(View.GONE);
    }

    /**
     * Saves the state to the model on every dismiss.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        onReset();
    }

    @Override
    public final void show() {
        super.show();
        showPanel(Type.FILTER);
    }

    /**
     * Reloads from the model on every visibility change, replacing the fields whenever a model
     * exists. It refreshes the list selection and the bars while showing, then renders if a filter
     * or fine tuning is active.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        loadModel();
        if(isShowing()){
            filterAdapter.setImagePath(editable4.getPath());
            filterAdapter.setSelectedPosition(filterAdapter.indexOfFilter(filterType));
            syncParamSeekBars();
        }
        if(filterType !=FilterType.NORMAL || filterProcessor.isFineTuningEnabled()) {
            filterProcessor.processPhoto(filterType, filterIntensity);
        }
    }

    /**
     * Drops the processor and views, so any later callback that reaches filterProcessor would
     * throw NullPointerException.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        filterProcessor = null;
        originBitmap = null;
        rootView = null;
        photoInfoModel = null;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * As with the middle bars, the levels are pushed and rendered once, when the touch ends.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        filterProcessor.setFineTuningValues(smoothLevel, whitenLevel, contrastLevel, saturationLevel, sharpenLevel, vignetteLevel, grainLevel, blurLevel);
        filterProcessor.processPhoto(filterType, filterIntensity);
    }

    /**
     * The strength bar maps progress to a fraction, so 80 gives 0.8, while the plain bars keep
     * progress as the level. Every call bumps overlayId, but only user changes show the hint.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            case R.id.publish_filter_procedure_seek_bar:
                filterIntensity = progress/100f;
                break;
            case R.id.publish_filter_fine_tuning_vignette:
                vignetteLevel = progress;
                break;
            case R.id.publish_filter_fine_tuning_grain:
                grainLevel = progress;
                break;
            case R.id.publish_filter_fine_tuning_blur:
                blurLevel = progress;
                break;
        }
        if(photoInfoModel !=null){
            photoInfoModel.overlayId++;
        }
        if(fromUser){
            showValueHint(progress);
        }
    }

    /**
     * Goes back to NORMAL unless the processor is busy. Returning true consumes the long press, so
     * the click handler does not also pick a random filter.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()){
            case R.id.photo_edit_filter:
                if(!filterProcessor.isProcessing()) {
                    applyFilter(FilterType.NORMAL, 0);
                }
                break;
        }
        return true;
    }
}
