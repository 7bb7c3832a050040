/*
 * Runs the photo crop panel: it takes the editable's bitmap and crop view in show(), then lets the
 * user pick a crop ratio, rotate by 90 degrees, flip, or fine-rotate with a dial. Rotations and
 * flips build editedBitmap from editedBitmap, or from originalBitmap while there is none, with a
 * Matrix. Dial changes render previewBitmap on a background GPU thread, and that preview is folded
 * into editedBitmap by the next button press. Confirm crops when a ratio is locked, hands the
 * result to the editable and writes it to a new file, while cancel restores originalBitmap. show()
 * must run before any click, because it is the only place cropImageView is assigned.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.photo.cropper.CropImageView;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.RRFilter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图片裁剪功能
 */
public class PhotoCropEditFunction extends PhotoEditFunction implements View.OnClickListener, RotateDegreeView$OnDegreeChangedListener {
    
    private static final String TAG = "PhotoCropEditFunction";
    private View rootView; // 顶层布局
    private CropImageView cropImageView;

    // 保存了裁剪比例的Tab
    private View freeRatioTab;
    private View squareRatioTab;
    private View ratio43Tab;
    private View ratio34Tab;
    private View ratio169Tab;
    private View ratio916Tab;
    /**
     * Filled in getFuncView; selectTab walks this array, so it needs getFuncView to have run
     * first.
     */
    private View[] tabViews;

    /**
     * True once a fixed-ratio tab is chosen; confirm crops only when this is set, and it alone is
     * enough to keep the panel visible and to save.
     */
    private boolean ratioLocked = false; // 是否锁定了比例

    // 微调旋转
    private RotateDegreeView rotateDegreeView;
    /**
     * Dial angle shown as a preview but not yet merged into editedBitmap; commitPendingRotation
     * moves it into appliedRotation.
     */
    private int pendingRotation = 0; // 待旋转的角度
    /**
     * Sum of committed rotations in degrees, tested modulo 360, so a left turn then a right turn
     * (-90 + 90 = 0) counts as no edit.
     */
    private int appliedRotation = 0; // 已经旋转的角度
    /**
     * Toggled on each successful flip, so two flips on the same axis read as unflipped again.
     */
    private boolean flippedHorizontal = false;
    private boolean flippedVertical = false;

    // 左转/右转90度按钮
    private View rotateLeftButton;
    private View rotateRightButton;
    // 翻上下/左右按钮
    private View flipHorizontalButton;
    private View flipVerticalButton;

    private View cropPanel; // 完成取消按钮，可以一起控制显示和隐藏
    private View cancelButton;
    private View confirmButton;
    
    /**
     * Keeps the editable as PhotoCropEditable in editable3 so the crop view and the edit hooks can
     * be reached, and creates the GPU renderer the fine-tuning thread reuses.
     */
    public PhotoCropEditFunction(Activity activity, PhotoCropEditable editable) {
        super(activity, editable);
        this.editable3 = editable;
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
    }
    
    /**
     * Renders the rotated preview off the UI thread, reading fineTuningParam when it runs rather
     * than when it is created. When it finishes, it starts whatever thread is queued in
     * fineTuningThread.
     */
    private final class FineTuningRotateThread extends Thread {
        @Override
        public void run() {
            try {
                // 要应用旋转的源图
                Bitmap bitmap = originalBitmap;
                if (editedBitmap != null) {
                    bitmap = editedBitmap;
                }
                // The size is written to static RRFilter fields before the filter is built, so
                // every run sets it from the current bitmap.
                RRFilter.mWidth = bitmap.getWidth();
                RRFilter.mHeight = bitmap.getHeight();
                GPUImageFilterNew filter = RRFilter.createFilter(fineTuningParam);
                if (bitmap != null) {
                    gpuImage.setImage(bitmap);
                    gpuImage.setFilter(filter);
                    previewBitmap = gpuImage.getBitmapWithFilterApplied();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The panel can be dismissed while the render is in progress; the result
                        // is then dropped.
                        if (!isShowing()) { // 面板不可见，不进行任何ui操作
                            return;
                        }
                        if (previewBitmap != null) {
                            cropImageView.setImageBitmap(previewBitmap);
                            // This keeps the panel open only if ratioLocked or hasEdits holds;
                            // with a dial back at 0 and no other edits it takes the hide branch
                            // and resets state.
                            setCropPanelVisible(true);
                        }
                        
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Cleared before the runnable below is posted, so that runnable sees the flag free
                // and can start the queued thread.
                fineTuningBusy.set(false);
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        editable3.applyEdits();
                        Thread next = fineTuningThread;
                        // Starts the queued thread only if it is a different one that was never
                        // started and nobody else claimed the flag, so a thread is never started
                        // twice.
                        if (next != null && next != FineTuningRotateThread.this
                                && next.getState() == Thread.State.NEW && !fineTuningBusy.get()) {
                            fineTuningBusy.set(true);
                            next.start();
                            editable3.clearEdits();
                        }
                    }
                });
            }
        };
    }
    
    /**
     * Most recent fine-tuning request. Each dial change replaces it, so requests made while a
     * render is busy collapse into the last one: dragging through 5, 10 and 15 during one render
     * runs only the thread for 15.
     */
    private Thread fineTuningThread;

    /**
     * Image shown when the panel opened or after the last confirm; cancel falls back to it.
     */
    Bitmap originalBitmap;
    /**
     * Result of committed rotations, flips or crops; null means nothing has been committed since
     * show or cancel.
     */
    Bitmap editedBitmap;
    /**
     * Fine-rotation output from the worker thread, written there and read on the UI thread; null
     * until a render completes.
     */
    Bitmap previewBitmap;

    FineTuningParam fineTuningParam = new FineTuningParam();
    
    AtomicBoolean fineTuningBusy = new AtomicBoolean(false);
    
    PhotoCropEditable editable3;
    GPUImageNew gpuImage;

    private void flipHorizontal() {
        try {
            Matrix m = new Matrix();
            // Row-major 3x3 matrix whose -1 in the x scale mirrors left to right; createBitmap
            // places the mirrored pixels back into a bitmap of the same size.
            m.setValues(new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 });
            Bitmap source = originalBitmap;
            if (editedBitmap != null) {
                source = editedBitmap;
            }
            if (source != null) {
                editedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                cropImageView.setImageBitmap(editedBitmap);
                // The flag flips only when a new bitmap was produced, so a missing source leaves
                // state unchanged.
                flippedHorizontal = !flippedHorizontal;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    private void flipVertical() {
        try {
            Matrix m = new Matrix();
            m.setValues(new float[] { 1, 0, 0, 0, -1, 0, 0, 0, 1 });
            Bitmap source = originalBitmap;
            if (editedBitmap != null) {
                source = editedBitmap;
            }
            if (source != null) {
                editedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                cropImageView.setImageBitmap(editedBitmap);
                flippedVertical = !flippedVertical;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Any uncommitted dial angle also counts, so a preview alone keeps the panel open; four right
     * turns give 360 % 360 = 0 and count as none.
     */
    private boolean hasEdits() {
        return (appliedRotation % 360) != 0 || (pendingRotation % 360) != 0 || flippedHorizontal
                || flippedVertical;
    }
    
    /**
     * Same queuing as setFineTuneRotation without changing the angle: a new thread replaces the
     * stored one and starts now only when no render is busy.
     */
    private void startFineTuning() {
        if (fineTuningThread != null) {
            fineTuningThread.interrupt();
        }
        fineTuningThread = new FineTuningRotateThread();
        if (!fineTuningBusy.get()) {
            fineTuningThread.start();
            fineTuningBusy.set(true);
            editable3.clearEdits();
        }
    }
    
    /**
     * Writes editedBitmap to a new file named from the current time to the second, so two saves in
     * the same second share a name. EXIF is copied from the editable's current path, and the path
     * is switched only if saveBitmap reports success.
     */
    private void saveEditedImage() {
        if (editedBitmap == null) {
            return;
        }
        if (ratioLocked || hasEdits()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date now = new Date();
            String path = MultiImageManager.getImagePathByName("tools_" + dateFormat.format(now));
            if (saveBitmap(editedBitmap, path)) {
                MultiImageManager.copyExifAttributes(editable3.getPath(), path);
                editable.setPath(path);
            }
        }
    }
    
    /**
     * Marks exactly the given tab selected and clears the rest, matching by equals.
     */
    private void selectTab(View view) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].equals(view)) {
                tabViews[i].setSelected(true);
            } else {
                tabViews[i].setSelected(false);
            }
        }
    }
    
    /**
     * With save set, adopts the finished preview as editedBitmap and counts its angle; if the
     * worker has not produced a preview yet, the angle is dropped. Either way the preview, the
     * pending angle and the dial are cleared.
     */
    private void commitPendingRotation(boolean save) {
        if (save && pendingRotation != 0) {
            if (previewBitmap != null) {
                editedBitmap = previewBitmap;
                appliedRotation += pendingRotation;
            }
        }
        previewBitmap = null;
        pendingRotation = 0;
        rotateDegreeView.reset();
    }

    /**
     * Passing true is not enough to show the panel: with no locked ratio and no edits it hides the
     * panel and resets the crop window, ratio lock, rotation and flip flags.
     */
    final void setCropPanelVisible(boolean visible) {
        if (visible && (ratioLocked || hasEdits())) { // 满足以下任一条件，显示面板
            cropPanel.setVisibility(View.VISIBLE);
            editable3.setEnabled(true);
        } else { // 关闭面板并重置状态
            cropPanel.setVisibility(View.GONE);
            editable3.setEnabled(false);
            cropImageView.resetCropWindow();
            ratioLocked = false;
            appliedRotation = 0;
            flippedHorizontal = false;
            flippedVertical = false;
        }
    }

    /**
     * Rotates about the origin and lets createBitmap fit the rotated bounds, so 90 degrees swaps
     * width and height; the angle is added to appliedRotation only on success.
     */
    private void rotateBitmap(int rotate) {
        try {
            Matrix m = new Matrix();
            Bitmap source = originalBitmap;
            if (editedBitmap != null) {
                source = editedBitmap;
            }
            if (source != null) {
                m.postRotate(rotate);
                editedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                cropImageView.setImageBitmap(editedBitmap);
                appliedRotation += rotate;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    private void setFineTuneRotation(int degree) {
        pendingRotation = degree;
        // Maps the dial angle onto the filter level with 0 at 50: 45 gives -0.5 * 100 + 50 = 0,
        // and -45 gives 100.
        fineTuningParam.setLevel((int) ((-(float) degree / 90f) * 100) + 50, FilterType.ROTATE);
        if (fineTuningThread != null) {
            fineTuningThread.interrupt();
        }
        fineTuningThread = new FineTuningRotateThread();
        // At most one fine-tuning thread runs at a time. While one is busy the new thread is
        // stored and started when the running one finishes, and the busy flag is cleared only in
        // the thread's finally block.
        if (!fineTuningBusy.get()) {
            fineTuningBusy.set(true);
            fineTuningThread.start();
            editable3.clearEdits();
        }
    }

    @Override
    public final View getFuncView() {
        // Inflated once and cached, so listeners and tab references are set only on the first
        // call.
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.publisher_photo_crop_view, null);
            
            // 获取所有裁剪项：自由、方、四三、三四、十六九、九十六
            freeRatioTab = rootView.findViewById(R.id.free_tab);
            squareRatioTab = rootView.findViewById(R.id.square_tab);
            ratio43Tab = rootView.findViewById(R.id.r43_tab);
            ratio34Tab = rootView.findViewById(R.id.r34_tab);
            ratio169Tab = rootView.findViewById(R.id.r169_tab);
            ratio916Tab = rootView.findViewById(R.id.r916_tab);
            tabViews = new View[] { freeRatioTab, squareRatioTab, ratio43Tab, ratio34Tab, ratio169Tab, ratio916Tab };
            selectTab(freeRatioTab);
            freeRatioTab.setOnClickListener(this);
            squareRatioTab.setOnClickListener(this);
            ratio43Tab.setOnClickListener(this);
            ratio34Tab.setOnClickListener(this);
            ratio169Tab.setOnClickListener(this);
            ratio916Tab.setOnClickListener(this);
            
            rotateDegreeView = (RotateDegreeView) rootView.findViewById(R.id.rotate_degree_view);
            rotateDegreeView.setOnDegreeChangedListener(this);

            rotateLeftButton = rootView.findViewById(R.id.rotate_left_button);
            rotateRightButton = rootView.findViewById(R.id.rotate_right_button);
            flipHorizontalButton = rootView.findViewById(R.id.flip_horizontal_button);
            flipVerticalButton = rootView.findViewById(R.id.flip_vertical_button);
            rotateLeftButton.setOnClickListener(this);
            rotateRightButton.setOnClickListener(this);
            flipHorizontalButton.setOnClickListener(this);
            flipVerticalButton.setOnClickListener(this);

            cropPanel = rootView.findViewById(R.id.crop_bottom);
            
            cancelButton = rootView.findViewById(R.id.cancel_crop_button);
            confirmButton = rootView.findViewById(R.id.confirm_crop_button);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public final void onReset() {
    }
    
    @Override
    public final void dismiss() {
        super.dismiss();
        // Releases the bitmaps and the crop view; cropImageView stays null until show fetches it
        // again.
        cropImageView.resetCropWindow();
        cropImageView.setImageBitmap(null);
        cropImageView.setVisibility(View.GONE);
        cropImageView = null;
        originalBitmap = null;
        editedBitmap = null;
        previewBitmap = null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The argument is ignored; when the panel is showing it reloads the editable's bitmap and
        // throws away committed edits and the ratio lock.
        if (!isShowing()) {
            return;
        }
        originalBitmap = editable3.getBitmap();
        editedBitmap = null;
        ratioLocked = false;
        appliedRotation = 0;
        flippedHorizontal = false;
        flippedVertical = false;
        cropImageView.setImageBitmap(originalBitmap);
        cropImageView.resetCropWindow();
        selectTab(freeRatioTab);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_tab:
                // Re-tapping the current tab is ignored so the crop window is not reset.
                if (!freeRatioTab.isSelected()) {
                    cropImageView.resetCropWindow();
                    ratioLocked = false;
                    selectTab(freeRatioTab);
                    setCropPanelVisible(true);
                }
                break;
                
            case R.id.square_tab:
                if (!squareRatioTab.isSelected()) {
                    selectTab(squareRatioTab);
                    // The ratio is set first and the window refreshed afterwards so the crop
                    // rectangle is rebuilt with the new shape.
                    cropImageView.setAspectRatio(1, 1);
                    ratioLocked = true;
                    cropImageView.refreshCropWindow();
                    setCropPanelVisible(true);
                }
                break;

            case R.id.r43_tab:
                if (!ratio43Tab.isSelected()) {
                    selectTab(ratio43Tab);
                    cropImageView.setAspectRatio(4, 3);
                    ratioLocked = true;
                    cropImageView.refreshCropWindow();
                    setCropPanelVisible(true);
                }
                break;

            case R.id.r34_tab:
                if (!ratio34Tab.isSelected()) {
                    selectTab(ratio34Tab);
                    cropImageView.setAspectRatio(3, 4);
                    ratioLocked = true;
                    cropImageView.refreshCropWindow();
                    setCropPanelVisible(true);
                }
                break;
                
            case R.id.r169_tab:
                if (!ratio169Tab.isSelected()) {
                    selectTab(ratio169Tab);
                    cropImageView.setAspectRatio(16, 9);
                    ratioLocked = true;
                    cropImageView.refreshCropWindow();
                    setCropPanelVisible(true);
                }
                break;
                
            case R.id.r916_tab:
                if (!ratio916Tab.isSelected()) {
                    selectTab(ratio916Tab);
                    cropImageView.setAspectRatio(9, 16);
                    ratioLocked = true;
                    cropImageView.refreshCropWindow();
                    setCropPanelVisible(true);
                }
                break;
                
            case R.id.rotate_left_button:
                // The dial preview is committed first so the 90-degree turn applies on top of it
                // instead of discarding it.
                commitPendingRotation(true);
                rotateBitmap(-90);
                setCropPanelVisible(true);
                PublisherOpLog.logCf("Cb");
                break;

            case R.id.rotate_right_button:
                commitPendingRotation(true);
                rotateBitmap(90);
                setCropPanelVisible(true);
                PublisherOpLog.logCf("Cc");
                break;

            case R.id.flip_horizontal_button:
                commitPendingRotation(true);
                flipHorizontal();
                setCropPanelVisible(true);
                PublisherOpLog.logCf("Cd");
                break;

            case R.id.flip_vertical_button:
                commitPendingRotation(true);
                flipVertical();
                setCropPanelVisible(true);
                PublisherOpLog.logCf("Ce");
                break;

            case R.id.cancel_crop_button:
                // Drops the dial preview, hides the panel with a full state reset, and shows the
                // original again; editedBitmap is cleared last so later edits start from
                // originalBitmap.
                commitPendingRotation(false);
                selectTab(freeRatioTab);
                setCropPanelVisible(false);
                editable3.setPreviewBitmap(originalBitmap);
                editedBitmap = null;
                break;

            case R.id.confirm_crop_button:
                // The crop window is applied only when a ratio tab is locked; with the free tab
                // only rotations and flips are kept. A failed crop returns early and leaves the
                // panel open.
                commitPendingRotation(true);
                if (ratioLocked) {
                    try {
                        editedBitmap = cropImageView.getCroppedImage();
                        cropImageView.setImageBitmap(editedBitmap);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return;
                    }
                }
                //如果编辑了，用于二次编辑
                if (editedBitmap != null) {
                    editable3.applyBitmap(editedBitmap, true);
                    // The confirmed image becomes the new base, so later edits build on it and a
                    // later cancel reverts to it.
                    this.originalBitmap = editedBitmap;
                    // Must run before setCropPanelVisible(false), which clears ratioLocked and the
                    // rotation and flip flags that decide whether anything is saved.
                    saveEditedImage();
                }
                selectTab(freeRatioTab);
                setCropPanelVisible(false);
                break;
                
            default:
                break;
        }
    }

    @Override
    public final void onDegreeChanged(int degree) {
        setFineTuneRotation(degree);
        OpLog.create("Co").setAction("Aa").setValue(degree+"").commit();
    }
    
    @Override
    public final void show() {
        super.show();
        ratioLocked = false;
        appliedRotation = 0;
        flippedHorizontal = false;
        flippedVertical = false;
        originalBitmap = editable3.getBitmap();
        cropImageView = editable3.getCropImageView();
        cropImageView.setImageBitmap(originalBitmap);
        cropImageView.resetCropWindow();
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(2);
        cropImageView.setVisibility(View.VISIBLE);
    }
    
}
