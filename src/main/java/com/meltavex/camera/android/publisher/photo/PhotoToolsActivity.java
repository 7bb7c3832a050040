/*
 * Runs a photo editing screen. It reads a list of photo records and an index from the launch
 * bundle, loads the chosen image, and hands it to three sub-views for cropping, rotating and
 * brightness/contrast/saturation changes, with five tabs switching between them. The activity owns
 * the full-size bitmap and a preview bitmap. A crop or rotate callback with a non-null result
 * replaces them and pushes them to all three views, while a parameter callback replaces only the
 * preview. Pressing done writes a JPEG only if a crop or rotation happened, stores its path in the
 * record's extraInfo, and returns either a file URI or the whole list to the caller.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.PubSimpleTitleBar;

import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.photo.cropper.CropImageView;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The listener interfaces let the title bar, the tabs and the three components call back into this
 * activity, which keeps the shared bitmaps.
 */
public class PhotoToolsActivity extends BaseActivity implements View.OnClickListener, PubSimpleTitleBar.SimpelTitleBarListener, PhotoToolsCropComponent$OnPhotoCropListener, PhotoToolsRotateComponent$OnPhotoRotateListener, PhotoToolsParamsComponent$OnPhotoParamsChangeListener {
    private static final String TAG = "PhotoToolsActivity";
    private Bundle requestBundle;
    private PubSimpleTitleBar titleBar;
    private CropImageView cropImageView;
    private FrameLayout imageContainer;
    private ProgressBar progressBar;
    private View cropTab;
    private View rotateTab;
    private View brightnessTab;
    private View contrastTab;
    private View saturationTab;
    private PhotoToolsCropComponent cropComponent;
    private PhotoToolsRotateComponent rotateComponent;
    private PhotoToolsParamsComponent paramsComponent;
    /**
     * Full-size working image, replaced by crop and rotate results; this is the bitmap written to
     * disk on done.
     */
    private Bitmap originBitmap;
    /**
     * Null after loading; set by rotate and parameter callbacks and cleared again by a crop.
     */
    private Bitmap previewBitmap;
    /**
     * Filled in initView in the order crop, rotate, brightness, contrast, saturation; selectTab
     * needs all five to be non-null.
     */
    private View[] tabs;
    /**
     * File the image is loaded from and EXIF data is copied from: extraInfo if it is non-empty,
     * else originalPath.
     */
    private String photoPath;
    /**
     * Position in photoInfoList of the photo being edited; defaults to 0.
     */
    private int index;
    private PhotoInfoModel photoInfo;
    /**
     * On-screen size of the image area, computed by resizeImageLayout to fit within maxImageWidth
     * by maxImageHeight.
     */
    private int imageWidth;
    private int imageHeight;
    private int maxImageWidth;
    private int maxImageHeight;
    /**
     * Pixel size of originBitmap, updated on load, crop and rotate; a value of 0 makes
     * resizeImageLayout leave the layout alone.
     */
    private int photoWidth;
    private int photoHeight;
    /**
     * Taken from "needHideTools": hides the tab bar, skips the op logging, and makes returnResult
     * send a file URI instead of the list.
     */
    private boolean hideTools;

    private ArrayList<PhotoInfoModel> photoInfoList;

    public PhotoToolsActivity() {
        this.tabs = new View[5];
        this.hideTools = false;
        this.photoInfoList = new ArrayList<PhotoInfoModel>();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //读取启动参数
        this.readArguments(savedInstanceState);

        this.setContentView(R.layout.photo_tools);
        //初始化布局控件
        this.initView();
        //注册监听器
        this.bindListeners();

        //加载图片到内存

        this.originBitmap = this.loadBitmap(this.photoPath);
        if (this.originBitmap == null) {
            this.finish();
        }
        //设置组件图片
        this.cropComponent.setBitmaps(this.originBitmap, this.previewBitmap);
        this.rotateComponent.setBitmaps(this.originBitmap, this.previewBitmap);
        this.paramsComponent.loadParams(this.photoInfo);

        //初始化图片显示布局
        this.resizeImageLayout();


        // No tab is selected yet, so this click passes the isSelected check in onClick, which
        // selects the crop tab, shows crop mode and logs the switch.
        this.cropTab.performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //保存启动参数
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        if (this.requestBundle != null) {
            // Kept so that readArguments can rebuild the same photo list and index from
            // savedInstanceState after the activity is recreated.
            outState.putBundle("request_bundle", this.requestBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pushes the current full-size bitmap to the params view each time the activity starts,
        // including after returning from the background.
        this.paramsComponent.setOriginBitmap(this.originBitmap, true);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = true;
        // Back is always consumed here, but it only closes the screen when the params view is not
        // processing, so it does nothing during processing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.paramsComponent.isProcessing()) {
                this.finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public final void onPhotoRotated(final Bitmap bitmap, final Bitmap previewBitmap) {
        // A null argument keeps the current bitmap. The photo size follows only the full-size
        // bitmap.
        if (bitmap != null) {
            this.originBitmap = bitmap;
            this.photoWidth = this.originBitmap.getWidth();
            this.photoHeight = this.originBitmap.getHeight();
        }
        if (previewBitmap != null) {
            this.previewBitmap = previewBitmap;
        }

        // The layout is resized before the bitmaps are passed on, because the new bitmap may have
        // different dimensions.
        this.resizeImageLayout();
        this.cropComponent.setBitmaps(this.originBitmap, this.previewBitmap);
        this.rotateComponent.setBitmaps(this.originBitmap, this.previewBitmap);
        this.paramsComponent.setOriginBitmap(this.originBitmap, false);
    }

    @Override
    public final void onCrop(final Bitmap bitmap) {
        // A null crop result leaves everything as it was.
        if (bitmap != null) {
            this.originBitmap = bitmap;
            // The preview is dropped so that only the cropped bitmap is passed on to the views.
            this.previewBitmap = null;
            this.cropComponent.setBitmaps(this.originBitmap, this.previewBitmap);
            this.rotateComponent.setBitmaps(this.originBitmap, this.previewBitmap);
            this.paramsComponent.setOriginBitmap(this.originBitmap, true);

            this.photoWidth = bitmap.getWidth();
            this.photoHeight = bitmap.getHeight();
            this.resizeImageLayout();
            if (!hideTools) {
                // Logs height then width, e.g. "3000*4000" for a crop 4000 pixels wide and 3000
                // tall.
                PublisherOpLog.logPairCf("Bb", photoHeight + "*" + photoWidth);
            }
        }
    }

    @Override
    public final void onBitmapChanged(final Bitmap afterEdited) {
        if (afterEdited != null) {
            // Only the preview changes; originBitmap, the bitmap saved on done, stays as it is.
            this.previewBitmap = afterEdited;
            this.cropComponent.setBitmaps(this.originBitmap, this.previewBitmap);
            this.rotateComponent.setBitmaps(this.originBitmap, this.previewBitmap);
        }
        // Runs even when afterEdited is null. photoInfo is the same object as the list entry at
        // index, so the saved values go back in the returned list.
        this.paramsComponent.saveParams(this.photoInfo);
    }

    //点击左上角，退出修图
    @Override
    public final void onLeftClick() {
        this.finish();
    }

    //点击完成
    @Override
    public final void onRightClick() {
        if (!hideTools) {
            // Logs the record's contrast, saturation and sharpness values, unless the tools are
            // hidden.
            PublisherOpLog.logPairCf("Db", "" + photoInfo.contrast);
            PublisherOpLog.logPairCf("Eb", "" + photoInfo.saturation);
            PublisherOpLog.logPairCf("Fb", "" + photoInfo.sharpness);
        }
        if (this.originBitmap != null) {
            // A new file is written only after a crop or rotation; otherwise the existing record
            // is returned unchanged. Nothing happens if originBitmap is null.
            if (this.cropComponent.isCropped() || this.rotateComponent.isModified()) {
                // The file name carries a timestamp to the second, so two saves in the same second
                // map to the same name.
                final String sdFormatTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                final String photoFile = MultiImageManager.getImagePathByName("tools_" + sdFormatTime);
                // If saving fails, no result is set and the activity stays open.
                if (saveBitmap(this.originBitmap, photoFile)) {
                    // EXIF attributes come from the source file, because the compressed bitmap
                    // carries none of its own.
                    MultiImageManager.copyExifAttributes(this.photoPath, photoFile);
                    this.photoInfoList.get(this.index).extraInfo = photoFile;
                    this.returnResult();
                }
            } else {
                this.returnResult();
            }
        }
    }

    private void readArguments(final Bundle savedInstanceState) {
        // Saved state takes priority over the launch intent, so a recreated activity reloads the
        // same request.
        if (savedInstanceState != null) {
            this.requestBundle = savedInstanceState.getBundle("request_bundle");
        } else {
            this.requestBundle = this.getIntent().getExtras();
        }
        if (this.requestBundle != null) {
            this.photoInfoList = this.requestBundle.getParcelableArrayList("photo_info_list");
            // Replaces a missing list with an empty one. get(index) below still needs index to be
            // inside the list, or it throws.
            if (this.photoInfoList == null) {
                this.photoInfoList = new ArrayList<PhotoInfoModel>();
            }
            this.index = this.requestBundle.getInt("index", 0);
            this.hideTools = this.requestBundle.getBoolean("needHideTools", false);
            this.photoInfo = this.photoInfoList.get(this.index);
            this.photoPath = this.photoInfo.originalPath;
            // A non-empty extraInfo points to an earlier edited file, so editing continues from
            // that output rather than the original.
            if (!TextUtils.isEmpty(this.photoInfo.extraInfo)) {
                this.photoPath = this.photoInfo.extraInfo;
            }
        }
    }

    private void resizeImageLayout() {
        this.maxImageWidth = Variables.screenWidthForPortrait;
        // A density-unit amount subtracted, together with the status bar, from the portrait screen
        // height. The listed model and brand checks raise it.
        int ratio = 208;
        if ("M040".equals(Build.MODEL) || "MX4".equals(Build.MODEL) || Build.BRAND.contains("Meizu")) {
            ratio = 253;
        }
        final int statusBarHeight = Methods.getStatusBarHeight();
        this.maxImageHeight = Variables.screenHeightForPortrait - Methods.densityToPx(ratio) - statusBarHeight;

        // Skips resizing while there is no usable bitmap or its size is unknown, which also avoids
        // dividing by zero below.
        if (this.originBitmap != null && !this.originBitmap.isRecycled() && this.photoWidth != 0 && this.photoHeight != 0) {
            // Cross-multiplication compares the aspect ratios without floats. Example with max
            // 1080x1400: a 3000x4000 photo gives 4000*1080=4320000 >= 3000*1400=4200000, so the
            // height fills and the width is 1400*3000/4000=1050. A 4000x3000 photo takes the else
            // branch and gets 1080x810. Integer division truncates.
            if (this.photoHeight * this.maxImageWidth >= this.photoWidth * this.maxImageHeight) {
                this.imageWidth = this.maxImageHeight * this.photoWidth / this.photoHeight;
                this.imageHeight = this.maxImageHeight;
            } else {
                this.imageWidth = this.maxImageWidth;
                this.imageHeight = this.maxImageWidth * this.photoHeight / this.photoWidth;
            }
            // The cast assumes the container's parent is a RelativeLayout. The crop view gets the
            // same size so its overlay matches the displayed image.
            final RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) this.imageContainer.getLayoutParams();
            imageParams.width = this.imageWidth;
            imageParams.height = this.imageHeight;
            this.imageContainer.setLayoutParams(imageParams);
            final FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(this.imageWidth, this.imageHeight);
            this.cropImageView.setLayoutParams(cropParams);
        }
    }

    //完成保存图片
    private void saveAndFinish() {

        // Runs the same logging, save and return steps as onRightClick.
        if (!hideTools) {
            PublisherOpLog.logPairCf("Db", "" + photoInfo.contrast);
            PublisherOpLog.logPairCf("Eb", "" + photoInfo.saturation);
            PublisherOpLog.logPairCf("Fb", "" + photoInfo.sharpness);
        }
        if (this.originBitmap != null) {
            if (this.cropComponent.isCropped() || this.rotateComponent.isModified()) {
                final String sdFormatTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                final String photoFile = MultiImageManager.getImagePathByName("tools_" + sdFormatTime);
                if (saveBitmap(this.originBitmap, photoFile)) {
                    MultiImageManager.copyExifAttributes(this.photoPath, photoFile);
                    this.photoInfoList.get(this.index).extraInfo = photoFile;
                    this.returnResult();
                }
            } else {
                this.returnResult();
            }
        }
    }

    private void showCropMode() {
        // Only one panel is visible at a time. show also turns on the crop overlay, and dismiss in
        // the other modes turns it off.
        cropComponent.show();
        rotateComponent.setVisibility(View.GONE);
        paramsComponent.setVisibility(View.GONE);

        titleBar.setTitleString("裁切");
    }

    //显示旋转模块界面
    private void showRotateMode() {
        cropComponent.dismiss();
        rotateComponent.setVisibility(View.VISIBLE);
        paramsComponent.setVisibility(View.GONE);

        titleBar.setTitleString("旋转");
    }


    //显示模块界面
    private void showParamsMode(final int type) {
        cropComponent.dismiss();
        rotateComponent.setVisibility(View.GONE);
        // The type is set before the panel becomes visible. onClick passes 0 for brightness, 1 for
        // contrast and 2 for saturation; any other value leaves the title unchanged.
        paramsComponent.setParamsType(type);
        paramsComponent.setVisibility(View.VISIBLE);
        switch (type) {
            case 0:
                titleBar.setTitleString("亮度");
                break;
            case 1:
                titleBar.setTitleString("对比度");
                break;
            case 2:
                titleBar.setTitleString("饱和度");
                break;
            default:
                break;
        }
    }

    //返回调取本界面的界面
    private void returnResult() {
        final Intent data = new Intent();
        Uri uri = null;
        if (this.hideTools) {
            final PhotoInfoModel photoInfo = this.photoInfoList.get(this.index);
            // Returns the edited file if there is one, otherwise the record's filePath. The
            // non-hidden branch returns the whole list, including the updated extraInfo and
            // parameters.
            if (photoInfo.extraInfo == null) {
                uri = Uri.fromFile(new File(photoInfo.filePath));
            } else {
                uri = Uri.fromFile(new File(photoInfo.extraInfo));
            }
            data.putExtra("needHideTools", this.hideTools);
            data.setData(uri);
        } else {
            data.putParcelableArrayListExtra("photo_info_list", this.photoInfoList);
        }
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path (back, the left title button, returnResult) goes through here, so the
        // closing animation is applied to all of them. A negative id skips the override.
        final int[] animIds = AnimationManager.getAnimationResIds(false, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        if (animIds[0] >= 0 && animIds[1] >= 0) {
            this.overridePendingTransition(animIds[0], animIds[1]);
        }
    }

    /**
     * Writes JPEG at quality 100 through an 8 KB buffer. Returns true only if compress succeeds
     * and the stream closes without error. Any exception or a failed compress returns false after
     * closing whatever stream was opened.
     */
    private static boolean saveBitmap(final Bitmap bitmap, final String outputFileName) {
        boolean success = false;
        if (bitmap != null) {
            BufferedOutputStream out = null;
            try {
                final FileOutputStream outputStream = new FileOutputStream(outputFileName);
                out = new BufferedOutputStream(outputStream, 8192);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.close();
                    return true;
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex2) {
                ex2.printStackTrace();
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    private void selectTab(final View tabView) {
        // Exactly one tab ends up selected. A view not in the array deselects all of them.
        // View.equals is identity here.
        for (int i = 0; i < this.tabs.length; ++i) {
            if (this.tabs[i].equals(tabView)) {
                this.tabs[i].setSelected(true);
            } else {
                this.tabs[i].setSelected(false);
            }
        }
    }

    private void initView() {
        this.titleBar = (PubSimpleTitleBar) this.findViewById(R.id.tools_title_bar);
        this.cropImageView = (CropImageView) this.findViewById(R.id.CropImageView);
        this.imageContainer = (FrameLayout) this.findViewById(R.id.pic_editor_pic_display_fl);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        this.cropComponent = (PhotoToolsCropComponent) this.findViewById(R.id.photo_tools_crop_component);
        this.rotateComponent = (PhotoToolsRotateComponent) this.findViewById(R.id.photo_tools_rotate_component);
        this.paramsComponent = (PhotoToolsParamsComponent) this.findViewById(R.id.photo_tools_params_component);
        // The crop component gets the shared CropImageView, and the params component gets the
        // progress bar it shows while processing.
        this.cropComponent.setCropImageView(this.cropImageView);
        this.cropComponent.setOnPhotoCropListener(this);
        this.rotateComponent.setOnPhotoRotateListener(this);
        this.paramsComponent.setProgressBar(this.progressBar);
        this.paramsComponent.setOnPhotoParamsChangeListener(this);
        this.cropTab = this.findViewById(R.id.cropper_tab);
        this.tabs[0] = this.cropTab;
        this.rotateTab = this.findViewById(R.id.rotator_tab);
        this.tabs[1] = this.rotateTab;
        this.brightnessTab = this.findViewById(R.id.brightness_tab);
        this.tabs[2] = this.brightnessTab;
        this.contrastTab = this.findViewById(R.id.contrast_tab);
        this.tabs[3] = this.contrastTab;
        this.saturationTab = this.findViewById(R.id.saturation_tab);
        this.tabs[4] = this.saturationTab;
        if (this.hideTools) {
            // With tools hidden, the tab bar is gone, so the crop tab clicked in onCreate is the
            // only mode available.
            this.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        this.titleBar.setSimpelTitleBarListener(this);
        this.cropTab.setOnClickListener(this);
        this.rotateTab.setOnClickListener(this);
        this.brightnessTab.setOnClickListener(this);
        this.contrastTab.setOnClickListener(this);
        this.saturationTab.setOnClickListener(this);
    }

    private Bitmap loadBitmap(final String photoPath) {
        Bitmap bitmap = null;
        // An empty or null path returns null without loading, which makes onCreate finish.
        if (!TextUtils.isEmpty(photoPath)) {
            bitmap = UploadImageUtil.loadWatermarkedImage(photoPath);
            if (bitmap != null) {
                this.photoWidth = bitmap.getWidth();
                this.photoHeight = bitmap.getHeight();
            }
        }
        return bitmap;
    }

    @Override
    public void onClick(final View view) {
        // All tab clicks are ignored while the params view is processing, so modes cannot switch
        // in the middle of it.
        if (paramsComponent.isProcessing()) {
            return;
        }

        switch (view.getId()) {
            case R.id.cropper_tab:
                // Clicking the tab that is already selected does nothing, so the mode is not reset
                // and no repeat log entry is made.
                if (!cropTab.isSelected()) {
                    selectTab(cropTab);
                    showCropMode();
                    PublisherOpLog.logCf("Ba");
                }
                break;
            case R.id.rotator_tab:
                if (!rotateTab.isSelected()) {
                    selectTab(rotateTab);
                    showRotateMode();
                    PublisherOpLog.logCf("Ca");
                }
                break;
            case R.id.brightness_tab:
                if (!brightnessTab.isSelected()) {
                    selectTab(brightnessTab);
                    showParamsMode(0);
                    PublisherOpLog.logCf("Da");
                }
                break;
            case R.id.contrast_tab:
                if (!contrastTab.isSelected()) {
                    selectTab(contrastTab);
                    showParamsMode(1);
                    PublisherOpLog.logCf("Ea");
                }
                break;
            case R.id.saturation_tab:
                if (!saturationTab.isSelected()) {
                    selectTab(saturationTab);
                    showParamsMode(2);
                    PublisherOpLog.logCf("Fa");
                }
                break;
        }
    }
}
