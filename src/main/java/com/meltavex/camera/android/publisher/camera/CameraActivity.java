/*
 * Runs a full-screen photo capture screen: onCreate reads the launch or saved extras, binds the
 * controls, builds a CameraManager with its listener, and restores flash, facing, ratio and grid
 * choices from SharedPreferences. The camera is opened from surfaceCreated or onResume and
 * released from onPause and surfaceDestroyed. A shutter press calls takePicture and starts a cover
 * animation, and onPhotoCaptured either shows a confirm bar or saves on a worker thread. The flags
 * pictureTaken, shutterAnimDone and needGoNext let the animation end and onPhotoSaved agree on a
 * single call to goToNextStep. goToNextStep either returns the photo list to the caller or opens
 * PhotoEditActivity, whose result onActivityResult passes back.
 */
package com.meltavex.camera.android.publisher.camera;

import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.photo.RenrenPhotoService;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.photo.CameraFilter;
import com.meltavex.camera.android.publisher.photo.PhotoEditActivity;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.filter.gpuimage.FilterType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the surface callback and as the one click listener for every control, and onClick
 * dispatches on the view id.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Set false when the shutter animation is scheduled and true when its closing animation ends.
     * With needPhotoEffect set, onPhotoSaved reads it to decide whether it may call goToNextStep
     * now or must leave that to the animation end. It is static, so every instance shares it.
     */
    public static boolean 	shutterAnimDone 	= false;
	/**
	 * Key under which parseArguments reads the output Uri and onSaveInstanceState writes it back.
	 */
	private static String 	EXTRA_OUTPUT 		= "output";
	/**
	 * Result code set by the cancel button; it differs from RESULT_OK (-1) and RESULT_CANCELED
	 * (0), so the caller can tell it apart.
	 */
	private static int 		resultCancelCode 	= 0x400;
	private static int 		unusedStep 			= 1;
	private static int 		unusedCounter 		= 0;
	private static final String TAG = "CameraActivity";
    private static String ACTION_IMAGE_CAPTURE = "com.meltavex.camera.android.camera";

    /**
     * True only between surfaceCreated and surfaceDestroyed. onResume opens the camera only while
     * it is set, because opening needs a live surface; otherwise surfaceCreated does it.
     */
    private boolean 	surfaceReady = false;
    private boolean 	showThumb;
	private int 		unusedIndex;
    /**
     * Loaded in restoreSettings, which onCreate calls, so it exists before any click handler calls
     * prefs.edit() to commit a changed index.
     */
    private SharedPreferences prefs;
	CameraManager 	  cameraManager;

    private SurfaceView 	previewSurface;
    SurfaceView focusSurface;
    CameraGridCover gridCover;
    private View shutterDelayView;
    View bottomBar;
    ImageView 	albumThumb;
    View 		backButton;
    View 		focusRect;
    View 		shutterView;
    private View 		cancelButton;
    View 		confirmView;
    private View 		resumeButton;
    private View 		saveButton;
    View topCover;
    View bottomCover;
    private String tagsName;
    private FullScreenGuideView guideView;

    /**
     * Starts as NORMAL, can be replaced by the "camera_filter_type" ordinal in parseArguments, and
     * switchFilter changes it afterwards.
     */
    private FilterType filterType = FilterType.NORMAL;

    /**
     * Each *ModeIndex indexes its mode array and its icon array together, so each pair of arrays
     * must keep the same length and order.
     */
    int flashModeIndex = 0;
    int facingModeIndex = 0;
    private int ratioModeIndex = 0;
    int gridModeIndex = 0;
    /**
     * -1 means no override; restoreSettings uses it only when it is 0 or 1, and it is not written
     * back to prefs.
     */
    private int faceModeOverride = -1;

	/**
	 * Target height-to-width ratios for the grid window: index 0 gives a square (width 1080 makes
	 * the window 1080 tall), and index 1 gives 4/3 (1080 makes it 1440).
	 */
	private float[] ratios = new float[] { 1f, 4f / 3f };
    /**
     * Cycled in this order by the flash button: off, on, auto.
     */
    String[] flashModes = new String[] { Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO };
	int[] facingModes = new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT };
	
    int[] flashIcons = new int[] {R.drawable.publisher_camera_flash_icon_off, R.drawable.publisher_camera_flash_icon_on, R.drawable.publisher_camera_flash_icon_auto };
	private int[] ratioIcons = new int[] {R.drawable.publisher_camera_ratio_icon_one_to_one, R.drawable.publisher_camera_ratio_icon_three_to_four };
	private int[] gridIcons = new int[] {R.drawable.publisher_camera_grid_icon_on, R.drawable.publisher_camera_grid_icon_off };
	/**
	 * Both entries are the same drawable, so switching cameras leaves the facing icon unchanged.
	 */
	private int[] facingIcons = new int[] {R.drawable.publisher_camera_facing_icon, R.drawable.publisher_camera_facing_icon };	

    ImageView flashButton;
	private ImageView ratioButton;
	private ImageView gridButton;
	private ImageView facingButton;
	ImageView		 shutterButton;
	View   		  	topLayout;
    private SurfaceHolder mSurfaceHolder;

	/**
	 * Used as preview height over width in layoutPreview. It is 4/3 until openCamera replaces it
	 * with the real preview size's width divided by its height.
	 */
	private float previewRatio = 4.f / 3.f;

	/**
	 * 是否是录像
	 */
	private boolean	showVideo = false;

	/**
	 * 是否镜像
	 */
	boolean	reversal = true;

	/**
	 * 是否需要美化
	 */
	boolean	needPhotoEffect = false;

	/**
	 * 照片列表
	 */
	ArrayList<PhotoInfoModel> photoInfos = null;

	/**
	 * The filter strip is disabled in bindViews and hidden in initCamera; switchFilter is the code
	 * here that moves its selection.
	 */
	private CameraFilterListAdapter 	filterAdapter;
    HListView           			filterList;

	/**
	 * 是否需要显示保存按钮
	 */
	boolean	showConfirm = false;

	/**
	 * One-shot flag used by CoverLayoutListener. restartPreview sets it again, so the covers slide
	 * open on the next layout pass.
	 */
	boolean needLayoutAnim = true;

	String 			photoPath;
	String 			photoName;
	int 			requestCode;

	Uri 			outputUri;

	/**
	 * Cleared before each takePicture and set by onPhotoCaptured; the shutter animation polls it.
	 */
	boolean 		pictureTaken 	= false;
	/**
	 * Cleared after the first goToNextStep call made with needPhotoEffect set, so the animation
	 * end and onPhotoSaved don't both launch the edit screen.
	 */
	boolean 		needGoNext 	 	= true;

    /**
     * Created in restoreSettings, added to topLayout's view tree in onResume and removed in
     * onPause.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int pendingFlag;
    boolean fromPush;

	StampPaser stampParser;
	/**
	 * Filled by the network callback in loadStamps with stamps that pass
	 * UploadImageUtil.isVipStamp. goToNextStep forwards the list under "stamp_list".
	 */
	ArrayList<Stamp> stamps = new ArrayList<Stamp>();

    /**
     * Must run after setContentView and parseArguments, because it reads showThumb and showVideo
     * to hide the album thumbnail and the cancel button.
     */
    private void bindViews() {
        previewSurface	= (SurfaceView) findViewById(R.id.preview_surface);
        focusSurface	= (SurfaceView) findViewById(R.id.focus_surface);
        gridCover		= (CameraGridCover) findViewById(R.id.et_grid_cover);
        shutterDelayView= findViewById(R.id.shutter_delay_view);
        topLayout	    = findViewById(R.id.cancel_layout);
        shutterButton	= (ImageView) findViewById(R.id.et_shutter_button);
        albumThumb		= (ImageView) findViewById(R.id.et_album_thumb);
        if(!showThumb){
            albumThumb.setVisibility(View.GONE);
        }
        bottomBar	    = findViewById(R.id.camera_bottom_bar);
        backButton	    = findViewById(R.id.et_back_button);
        ratioButton		= (ImageView)findViewById(R.id.et_ratio_button);
        flashButton		= (ImageView)findViewById(R.id.et_flash_button);
        gridButton		= (ImageView)findViewById(R.id.et_grid_button);
        facingButton	= (ImageView)findViewById(R.id.et_facing_button);
        focusRect	    = findViewById(R.id.etFocusRectView);
        shutterView	    = findViewById(R.id.shutter_view);
        cancelButton	= findViewById(R.id.bt_cancel_publisher_activity);
        if(!showVideo){
            cancelButton.setVisibility(View.INVISIBLE);
        }
        confirmView	    = findViewById(R.id.camera_confirm_layout);
        resumeButton	= findViewById(R.id.camera_confirm_resume);
        saveButton		= findViewById(R.id.camera_confirm_save);

        topCover	= findViewById(R.id.publisher_top_cover);
        bottomCover	= findViewById(R.id.publisher_bottom_cover);

        // Measures focusRect with unspecified specs, so getMeasuredWidth and getMeasuredHeight
        // already hold values when showFocusAt centres it on a tap, even before the view has been
        // laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        focusRect.measure(widthSpec, heightSpec);

        // The facing toggle is shown only when CameraUtil.isApi10OrLater() is true; otherwise it
        // is removed from layout.
        if (CameraUtil.isApi10OrLater()) {
            // front camera
            facingButton.setVisibility(View.VISIBLE);
        } else {
            facingButton.setVisibility(View.GONE);
        }

        shutterButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        gridButton.setOnClickListener(this);
        facingButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        albumThumb.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resumeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Both surfaces feed one gestureDetector, so tap-to-focus works on whichever surface is
        // visible (initCamera hides focusSurface).
        focusSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return gestureDetector.onTouchEvent(e);
            }
        });
        previewSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return gestureDetector.onTouchEvent(e);
            }
        });

        filterList = (HListView) findViewById(R.id.filters_list);
        // A zero cache colour hint and a transparent selector stop the strip from drawing its own
        // highlight, and disabling it keeps taps from changing the filter.
        filterList.setCacheColorHint(0);
        filterList.setSelector(R.drawable.transparent);
        filterList.setEnabled(false);

        filterAdapter = new CameraFilterListAdapter(this);
        filterList.setAdapter(filterAdapter);
        filterAdapter.setFilters(CameraFilter.getFilterList());
        filterAdapter.selectByType(filterType);
        // Places the selected filter at half the portrait width minus 37 dp from the left; for
        // example 720 px wide at density 2 gives 360 - 74 = 286 px.
        filterList.setSelectionFromLeft(filterAdapter.getSelectedIndex(), Variables.screenWidthForPortrait / 2 - Methods.densityToPx(37));
    }

    int previewOffset;
	/**
	 * Sizes the preview surface to full screen width with height width * cameraRatio, and sizes
	 * the grid window to width * targetRadio. Both covers get height offset, half the window plus
	 * 85 raw pixels, and are pushed that far off the window. Example at 1080 wide with cameraRatio
	 * 4/3: the preview is 1440 tall. With a square target the window is 1080, offset is 540 + 85 =
	 * 625, and previewOffset is (1440 - 1080) / 2 = 180. The surface's top margin becomes -180, so
	 * the window shows the middle of the preview, and savePhoto later receives that offset.
	 */
	private void layoutPreview(float cameraRatio, float targetRadio) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float density = metrics.density;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		float controlPanelHeight = 44 * density;
		float topPanelHeight = 100 * density;

		// Adding 0.5 before the int cast rounds these positive values to the nearest pixel.
		int previewWidth = (int) (screenWidth + 0.5);
		int previewHeight = (int) (screenWidth * cameraRatio + 0.5);

        SurfaceView surface = this.previewSurface;

		ViewGroup.MarginLayoutParams surfaceParams = (ViewGroup.MarginLayoutParams) surface.getLayoutParams();
		surfaceParams.width = previewWidth;
		surfaceParams.height = previewHeight;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridCover.getLayoutParams();
        layoutParams.height = (int) (screenWidth * targetRadio + 0.5);
        int offset = layoutParams.height / 2 + 80 + 5;

        ViewGroup.LayoutParams topParams = topCover.getLayoutParams();
        topParams.height = offset;

        ViewGroup.LayoutParams bottomParams = bottomCover.getLayoutParams();
        bottomParams.height = offset;

        topCover.setTranslationY(-offset);
        bottomCover.setTranslationY(offset);

		// For the tall ratio the window may be clamped to the height left after 100 dp of top
		// panel and 44 dp of controls. For example 1920 high at density 3 leaves 1920 - 432 =
		// 1488, which is not below a 1440 preview, so there is no clamp; the preview is not
		// shifted.
		if(targetRadio != 1){
            float blankHeight = screenHeight - topPanelHeight - controlPanelHeight;

			if (blankHeight < previewHeight) {
                layoutParams.height = (int) blankHeight;
			}
			previewOffset = 0;
		} else {
			previewOffset = (previewHeight - previewWidth) / 2;
		}

		surfaceParams.topMargin = -previewOffset;

		surface.setLayoutParams(surfaceParams);
        gridCover.setLayoutParams(layoutParams);
	}

	/**
	 * Centres focusRect on the tap in raw screen coordinates through its margins, then pulses
	 * shutterView's scale from 1 to 1.25 and back over 500 ms.
	 */
	private void showFocusAt(MotionEvent e) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) focusRect.getLayoutParams();
		layoutParams.leftMargin = (int) (e.getRawX() - focusRect.getMeasuredWidth() / 2 + 0.5);
		layoutParams.topMargin = (int) (e.getRawY() - focusRect.getMeasuredHeight() / 2 + 0.5);
		focusRect.setVisibility(View.VISIBLE);
		focusRect.requestLayout();

		ObjectAnimator animator = ObjectAnimator.ofFloat(shutterView, "scaleX", 1f, 1.25f, 1).setDuration(500);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(shutterView, "scaleY", 1f, 1.25f, 1).setDuration(500);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animator, animator2);
		set.start();
	}

	/**
	 * Re-enables the shutter, re-arms needLayoutAnim and requests a layout, so the global-layout
	 * cover listener can replay the opening slide before the preview restarts.
	 */
	private void restartPreview() {

        shutterButton.setEnabled(true);

		needLayoutAnim = true;
		focusSurface.requestLayout();

		cameraManager.startPreview();
	}

    /**
     * Sends the launch extras plus the saved photo list, the from_push flag and any collected
     * stamps. With needPhotoEffect set, it opens PhotoEditActivity using the caller's requestCode,
     * and onActivityResult later relays that result. Otherwise it returns RESULT_OK to the caller
     * and closes.
     */
    private void goToNextStep() {
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.putExtra("photo_info_list", photoInfos);
        intent.putExtra("from_push", fromPush);
        if(stamps != null) {
            intent.putParcelableArrayListExtra("stamp_list", stamps);
        }
        if (needPhotoEffect) {
            intent.setClass(CameraActivity.this, PhotoEditActivity.class);
            Methods.putUserExtras(intent);
            startActivityForResult(intent, requestCode);
        } else {
            setResult(RESULT_OK, intent);
            finishWithoutHooks(false);
        }
    }

	/**
	 * onDown returns true so the detector goes on receiving the gesture; without that,
	 * onSingleTapUp would never be reached through the touch listeners.
	 */
	GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {

            boolean showFocusUI = false;

			// Tap-to-focus works only on the back camera. Taps are dropped while focusRect is
			// visible, which lasts until the autofocus callback hides it, so one focus run must
			// finish before the next can start.
			if (facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_BACK) {

                if(focusRect.getVisibility() != View.VISIBLE){
                    cameraManager.focusAtRawTouch(event);
                    cameraManager.triggerAutoFocus();
                    showFocusAt(event);
                    showFocusUI = true;
                }

			}

			return showFocusUI;
		}

		@Override
		public void onLongPress(MotionEvent e) {}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
	});

	/**
	 * On the first global layout after needLayoutAnim is armed, slides the covers from closed (0)
	 * to ±height over 800 ms. If topCover has no height yet, it uses half the portrait screen
	 * height plus 85 dp. At the end it re-sets the filter strip's layout params to make it lay out
	 * again.
	 */
	class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {
			if (needLayoutAnim) {
				needLayoutAnim = false;
				int height = topCover.getHeight();
				if(height == 0){
					height = Variables.screenHeightForPortrait / 2 + Methods.densityToPx(85);
				}
				ObjectAnimator a = ObjectAnimator.ofFloat(topCover, "translationY", new float[]{0, -height});
				ObjectAnimator b = ObjectAnimator.ofFloat(bottomCover, "translationY", new float[]{0, height});
				AnimatorSet set = new AnimatorSet();
				set.playTogether(a, b);
				set.setDuration(800);
				set.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {}

					@Override
					public void onAnimationRepeat(Animator animation) {}

					@Override
					public void onAnimationEnd(Animator animation) {
						filterList.setLayoutParams(filterList.getLayoutParams());
					}

					@Override
					public void onAnimationCancel(Animator animation) {}
				});
				set.start();
			}
		}
	}

    /**
     * Must run after bindViews, because it sets button icons and sizes views. It lays out with the
     * default previewRatio until openCamera supplies the real one. Stored indexes are used
     * directly as array positions; onClick only ever writes them after a modulo.
     */
    private void restoreSettings() {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences("camera_setting", 0);
        flashModeIndex = prefs.getInt("mFlashModeIndex", 0);
        facingModeIndex = prefs.getInt("mFacingModeIndex", 0);
        ratioModeIndex = prefs.getInt("mRatioModeIndex", 0);
        gridModeIndex = prefs.getInt("mGridModeIndex", 0);

        if (faceModeOverride == 0 || faceModeOverride == 1) {
            facingModeIndex = faceModeOverride;
        }

        ratioButton.setImageResource(ratioIcons[ratioModeIndex]);
        flashButton.setImageResource(flashIcons[flashModeIndex]);
        gridButton.setImageResource(gridIcons[gridModeIndex]);
        facingButton.setImageResource(facingIcons[facingModeIndex]);

        layoutPreview(previewRatio, ratios[ratioModeIndex]);

        // Grid index 0 means the grid is shown, matching the "on" icon at position 0.
        if (gridModeIndex == 0) {
            gridCover.setVisibility(View.VISIBLE);
        } else {
            gridCover.setVisibility(View.INVISIBLE);
        }

        // The listener only takes effect once onResume adds it to topLayout's view tree.
        layoutListener = new CoverLayoutListener();
    }

    /**
     * After a 50 ms delay, and only when the confirm bar is off, slides both covers from their
     * open positions to 0 over 400 ms, closing the window. When that ends, shutterAnimDone is set
     * and the code polls every 50 ms until pictureTaken is true. Once animCount * 50 exceeds 2000
     * ms, which first happens at animCount 41, it restarts the preview instead.
     */
    private void playShutterAnim() {
        shutterAnimDone = false;

        shutterDelayView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!showConfirm) {
                    ObjectAnimator a = ObjectAnimator.ofFloat(topCover, "translationY", new float[]{
                            -topCover.getHeight(), 0f});
                    ObjectAnimator b = ObjectAnimator.ofFloat(bottomCover, "translationY", new float[]{
                            bottomCover.getHeight(), 0f});
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(a, b);
                    set.setDuration(400);
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {

                            Methods.log("onAnimationEnd needGoNext = " + needGoNext);

                            shutterAnimDone = true;

                            //如果2秒后图片还没保存成功，则重新开始预览
                            if(animCount * 50 > TimeUnit.SECONDS.toMillis(2)){

                                restartPreview();

                            } else {

                                // With needPhotoEffect and needGoNext both set, a captured picture
                                // sends the flow on from here. Without needPhotoEffect, polling
                                // just stops, and onPhotoSaved moves on after the save.
                                if(pictureTaken){
                                    if (needPhotoEffect && needGoNext) {
                                        goToNextStep();

                                        needGoNext = false;
                                    }
                                } else {
                                    // Re-runs this same onAnimationEnd on the main-looper handler,
                                    // so the 2-second check is made again on every poll.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onAnimationEnd(animation);
                                        }
                                    }, 50);

                                    animCount++;
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                    set.start();
                }
            }
        }, 50);
    }

	/**
	 * Creates the CameraManager and registers this activity as the surface callback, so
	 * surfaceCreated opens the camera. Push buffers is the surface type older Android versions
	 * need for camera preview.
	 */
	private void initCamera(){
		cameraManager = new CameraManager(this);
		CameraManager cm = cameraManager;
        previewSurface.setVisibility(View.VISIBLE);
		focusSurface.setVisibility(View.GONE);
		filterList.setVisibility(View.GONE);
		mSurfaceHolder = previewSurface.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		cm.setCameraListener(new CameraManager.CameraListener() {

            // Scoped to this listener, which onCreate creates once, so the delayed extra autofocus
            // below runs at most once per activity.
            boolean fixApplied = false;

            @Override
            public final void onPhotoSaved(boolean result, ArrayList<PhotoInfoModel> photoInfos1) {

                // Takes the list only on success. A failed or empty save restarts the preview, so
                // the user can shoot again.
                if(result && photoInfos1 != null){

                    photoInfos = photoInfos1;

                    if(!needPhotoEffect){

                        goToNextStep();

                    } else {

                        Methods.log("onSaveDone  shutterAnimDone = " + shutterAnimDone + " needGoNext = " + needGoNext);

                        // With needPhotoEffect set, this side goes on only when the closing
                        // animation has finished; otherwise the animation's end handler makes the
                        // call.
                        if (shutterAnimDone && needGoNext) {
                            goToNextStep();

                            needGoNext = false;
                        }
                    }
                } else {
                    restartPreview();
                }
            }

            @Override
            public final void onPreviewStarted() {

                if (gridModeIndex == 0) {
                    gridCover.setVisibility(View.VISIBLE);
                } else {
                    gridCover.setVisibility(View.INVISIBLE);
                }

                // Restores the shooting controls that onPhotoCaptured hides in confirm mode, and
                // re-enables the shutter.
                confirmView.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                shutterButton.setEnabled(true);

                //Note:在设置方法之前我们应该判断一下是否支持,这里没有做
                if(facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    // The front camera always gets flash off (index 0). flashModeIndex itself is
                    // kept, so the saved choice returns when switching back to the back camera.
                    cameraManager.setFlashMode(flashModes[0]);
                    flashButton.setImageResource(flashIcons[0]);
                    focusRect.setVisibility(View.GONE);
                }else if(facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_BACK){
                    cameraManager.setFlashMode(flashModes[flashModeIndex]);
                    flashButton.setImageResource(flashIcons[flashModeIndex]);

                    // On one specific device model, with flash on or auto, an extra autofocus is
                    // triggered once, 1 s after the preview starts, through the application
                    // handler.
                    if(Build.MODEL.equals("SM-G9006V") && !fixApplied && (Camera.Parameters.FLASH_MODE_ON.equals(flashModes[flashModeIndex]) || Camera.Parameters.FLASH_MODE_AUTO.equals(flashModes[flashModeIndex]))){
                        fixApplied = true;
                        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cameraManager.triggerAutoFocus();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public final void onPhotoCaptured() {

                Methods.log("onPictureTaken()!!");

                // Read by the shutter animation's polling loop.
                pictureTaken = true;

                // In confirm mode the picture is not saved until the save button is pressed; the
                // resume button calls startPreview instead, and onPreviewStarted then hides the
                // bar again.
                if(showConfirm){

                    backButton.setVisibility(View.GONE);
                    gridCover.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);

                    //设置好layout  ui 信息之后我们把confirm UI 都显示出来
                    confirmView.setVisibility(View.VISIBLE);
                } else {
                    savePhoto(needPhotoEffect);
                }
            }
        });

        cameraManager.setAutoFocusCallback(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Hides the focus box whether focusing succeeded or not, which allows the next
                // tap-to-focus.
                focusRect.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On a background thread, queries external images newest first, at most 20 rows. It returns
     * the first usable mini thumbnail after ImageUtil.adjustBitmap has processed it with its file
     * path. Errors, including OutOfMemoryError and a null cursor's NullPointerException, are
     * swallowed, and onPostExecute then shows the default drawable.
     */
    private void loadLatestThumb() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                Cursor cursor = null;
                String picPath = "";
                try{
                    ContentResolver contentResolver = getContentResolver();
                    String[] projection = {
                            MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA
                    };
                    cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC LIMIT 20 OFFSET 0");
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            return ImageUtil.adjustBitmap(picPath, bitmap);
                        }
                    }
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if(cursor != null){
                        cursor.close();
                    }
                }

                // Reached only when no row gave a usable thumbnail or an error was caught; bitmap
                // then holds the last lookup result, which onPostExecute checks again.
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                if (result != null && !result.isRecycled()) {
                    albumThumb.setImageBitmap(result);
                } else {
                    albumThumb.setImageResource(R.drawable.common_default_head);
                }
            }
        }.execute();
    }

    /**
     * Opens the camera on the given surface with the current facing index and applies the stored
     * flash mode. It then derives previewRatio from the chosen preview size: 1920x1080 gives
     * 1.777…, so a 1080-wide screen gets a 1920-tall preview. An IOException reaches the callers,
     * which show a toast.
     */
    private void openCamera(SurfaceHolder surface) throws IOException {
		cameraManager.openCamera(surface, facingModeIndex);
		cameraManager.setFlashMode(flashModes[flashModeIndex]);

		Camera.Size size = cameraManager.previewSize;
		previewRatio = (float) size.width * 1.0f / (float) size.height;
		cameraManager.setSizeRatio(ratios[ratioModeIndex]);
		layoutPreview(previewRatio, ratios[ratioModeIndex]);
	}

    /**
     * Runs on a new thread. When the caller supplied an output Uri, that Uri's path is the target
     * and photoName is left as it is. Otherwise a generated path and a name based on the current
     * time are used. previewOffset from layoutPreview and the reversal flag from extras go to
     * cameraManager.savePhoto.
     */
    final void savePhoto(final boolean needEffect){

        new Thread(new Runnable() {
            @Override
            public void run() {
                //生成随即路径
                if(outputUri != null){

                    photoPath = outputUri.getPath();

                } else {
                    photoPath = CameraManager.generatePhotoFilePath();
                    photoName = MultiImageManager.getImagePath(System.currentTimeMillis());
                }
                cameraManager.savePhoto(photoPath, photoName, previewOffset, needEffect, reversal);
            }
        }).start();

    }

	/**
	 * "right" moves to the previous index and the other direction to the next, e.g. from 3 to 2 or
	 * to 4. Nothing changes unless the adapter accepts the position and its filter type differs
	 * from the current one.
	 */
	private void switchFilter(boolean right){
		int filterPos = -1;
		int current = filterAdapter.getSelectedIndex();
		if(right){
			filterPos = current - 1;
		}else{
			filterPos = current + 1;
		}
		if(filterAdapter.isFilterPosition(filterPos)){
			CameraFilter uFilter = filterAdapter.getFilterAt(filterPos);
			if(uFilter != null && this.filterType != uFilter.filterType){
				this.filterType = uFilter.filterType;
				filterAdapter.setSelectedIndex(filterPos);
				cameraManager.applyFilter(this.filterType);
				filterList.smoothScrollToPositionFromLeft(filterPos, Variables.screenWidthForPortrait / 2 - Methods.densityToPx(37));
			}
		}
	}

    /**
     * Reads the saved bundle when restoring and the intent extras otherwise; onSaveInstanceState
     * writes the same keys back. With no bundle at all it calls finish().
     */
    private void parseArguments(Bundle savedInstanceState) {
        Bundle extras;
        if(savedInstanceState == null){
            extras = getIntent().getExtras();
        }else{
            extras = savedInstanceState;
        }
        if (extras != null) {
            outputUri = extras.getParcelable(EXTRA_OUTPUT);
            this.extras = extras;
            if(this.extras != null){
                showVideo = this.extras.getBoolean("show_video", false);
                reversal = this.extras.getBoolean("is_reversal", true);
                showThumb = this.extras.getBoolean("show_thumb", true);
                requestCode = this.extras.getInt("request_code");
                needPhotoEffect = this.extras.getBoolean("need_photo_effect", false);
                showConfirm = this.extras.getBoolean("show_confirm", false);
                int upload_from = this.extras.getInt("upload_from_extend_extra");

                int tags_id = this.extras.getInt("tags_id", 0);
                tagsName = this.extras.getString("tags_name", "");
                fromPush = this.extras.getBoolean("from_push", false);

                // The ordinal indexes FilterType.values() directly, so a value outside the enum's
                // range throws ArrayIndexOutOfBoundsException.
                int ordinal = this.extras.getInt("camera_filter_type", FilterType.NORMAL.ordinal());
                filterType = FilterType.values()[ordinal];

                faceModeOverride = this.extras.getInt("camera_face_mode_index", -1);
            }

            // Below SDK 14 showVideo is forced off, which keeps the cancel button invisible in
            // bindViews.
            if(!Methods.isSdkAtLeast(14)){
                showVideo = false;
            }

        } else {
            finish();
        }
    }

    /**
     * Opening uses the publisher-show transition; reverting falls back to the base activity's
     * animation.
     */
    @Override
    public final void applyActivityAnimation(boolean revert) {
        if (!revert) {
            AnimationManager.overridePendingTransition2(this, revert, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.applyActivityAnimation(revert);
        }
    }

	/**
	 * Passes RESULT_OK or RESULT_CANCELED from the edit screen or the gallery on to this
	 * activity's caller and closes. Any other result code leaves the camera open. requestCode is
	 * not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){

			setResult(resultCode,data);
			finish();

		}

        if(resultCode == RESULT_CANCELED){
			setResult(resultCode,data);
			finish();
		}
	}

    /**
     * Number of 50 ms polls made after the shutter animation; each shutter press resets it.
     * mHandler uses the main looper, so the polls run on the UI thread.
     */
    int animCount = 0;
	Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.et_shutter_button:
                try {
                    PublisherOpLog.logCa("Bi");

                    focusRect.setVisibility(View.GONE);
                    // Disabling the shutter blocks a second shot until restartPreview or
                    // onPreviewStarted enables it again. pictureTaken and animCount are reset
                    // before takePicture, so values from the previous shot are not read.
                    shutterButton.setEnabled(false);

                    pictureTaken = false;
                    animCount = 0;
                    cameraManager.takePicture();

                    playShutterAnim();

                } catch (Exception e) {
                    e.printStackTrace();
                    // If takePicture or the animation setup throws, the preview is restarted.
                    cameraManager.startPreview();
                }

				break;
			case R.id.bt_cancel_publisher_activity:
				    PublisherOpLog.logCa("Ba");

                    // Releases the camera before leaving and returns resultCancelCode rather than
                    // RESULT_CANCELED.
                    cameraManager.releaseCamera();

                    //回退至发送器
                    setResult(resultCancelCode);
                    finishWithoutHooks(false);

				break;
			case R.id.et_back_button:
                PublisherOpLog.logCa("Bf");

				finish();

				break;
			case R.id.et_facing_button:
				try {
					// Cycles facing 0 → 1 → 0, and the new index is persisted only if reopening
					// succeeds.
					facingModeIndex++;
					facingModeIndex %= facingModes.length;

					facingButton.setImageResource(facingIcons[facingModeIndex]);
					cameraManager.reopenCamera(mSurfaceHolder, facingModeIndex);
					prefs.edit().putInt("mFacingModeIndex", facingModeIndex).commit();
				} catch (Exception e) {
					e.printStackTrace();
					// Steps back one place without going negative: after a failed switch from 0 to
					// 1, (1 + 2 - 1) % 2 = 0. Then it tries to reopen that camera; a second
					// failure is only logged.
					facingModeIndex = (facingModeIndex + facingModes.length - 1) % facingModes.length;
					facingButton.setImageResource(facingIcons[facingModeIndex]);
					Methods.showToast("相机打开失败", false);
					try {
						cameraManager.reopenCamera(mSurfaceHolder, facingModeIndex);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

				PublisherOpLog.logCa("Bd");

				break;
			case R.id.et_album_thumb:

                StatisticsLog.NEWPHOTOACTION.createBuilder().setActionType(0).setSource("5").commit();
                PublisherOpLog.logCa("Be");

                Intent intent = new Intent();
                intent.setClass(CameraActivity.this, GalleryActivity.class);
                // Writes show_camera = false into the shared extras bundle itself, so later
                // intents built from extras carry it too. The gallery's result comes back through
                // onActivityResult.
                extras.putBoolean("show_camera",false);
                intent.putExtras(extras);
                startActivityForResult(intent, requestCode);

				AnimationManager.overridePendingTransition2(this, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);

				break;
			case R.id.et_grid_button:

				gridModeIndex++;
				gridModeIndex %= gridIcons.length;
				gridButton.setImageResource(gridIcons[gridModeIndex]);

				// Visibility flips from its current state, not from the new index. restoreSettings
				// and onPreviewStarted set it from the index.
				if(gridCover.getVisibility() == View.INVISIBLE){
					gridCover.setVisibility(View.VISIBLE);
				}else{
					gridCover.setVisibility(View.INVISIBLE);
				}

                PublisherOpLog.logCa("Bc");
                prefs.edit().putInt("mGridModeIndex", gridModeIndex).commit();

				break;
			case R.id.et_ratio_button:

				// Cycles between the square and the 4/3 window, passes the ratio to the manager,
				// re-lays out with the current previewRatio and persists the choice.
				ratioModeIndex++;
				ratioModeIndex %= ratios.length;

				cameraManager.setSizeRatio(ratios[ratioModeIndex]);
				layoutPreview(previewRatio, ratios[ratioModeIndex]);

				ratioButton.setImageResource(ratioIcons[ratioModeIndex]);
                prefs.edit().putInt("mRatioModeIndex", ratioModeIndex).commit();

				if(ratioModeIndex == 0){
                    PublisherOpLog.logCa("Bh");
				} else {
                    PublisherOpLog.logCa("Bg");
				}

				break;
			case R.id.et_flash_button:

				// The front camera only shows a toast and keeps flashModeIndex. The back camera
				// cycles off → on → auto, applies the mode and persists it.
				if(facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT){
					Methods.showToast("不支持闪光灯", false);
                } else if(facingModes[facingModeIndex] == Camera.CameraInfo.CAMERA_FACING_BACK){
                    flashModeIndex++;
                    flashModeIndex %= flashModes.length;

                    cameraManager.setFlashMode(flashModes[flashModeIndex]);
                    flashButton.setImageResource(flashIcons[flashModeIndex]);

                    PublisherOpLog.logCa("Bb");
                    prefs.edit().putInt("mFlashModeIndex", flashModeIndex).commit();
                }

				break;
			case R.id.camera_confirm_resume:

                cameraManager.startPreview();

				break;
			case R.id.camera_confirm_save:

                savePhoto(needPhotoEffect);

				break;
		}
	}

    /**
     * The launch or restored bundle. goToNextStep, the gallery intent and onSaveInstanceState all
     * reuse it.
     */
    Bundle extras;

    /**
     * The order matters: the layout must exist before bindViews, and parseArguments must set
     * showThumb and showVideo before bindViews reads them. initCamera needs the bound views, and
     * restoreSettings needs the buttons.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        setContentView(R.layout.publisher_camera);
        parseArguments(savedInstanceState);
        bindViews();
        initCamera();

		if(showThumb){
            loadLatestThumb();
		}

        restoreSettings();

        // Starts the photo service once the main queue first goes idle; returning false removes
        // the handler after that single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                RenrenPhotoService.startService(CameraActivity.this);
                return false;
            }
        });

		loadStamps();

    }

    /**
     * Runs only when a tags_name extra was given. On a response without error whose count,
     * truncated to int, is above 0, it parses the stamp list and keeps only those
     * UploadImageUtil.isVipStamp accepts, adding them to stamps.
     */
    private void loadStamps() {
        if(!TextUtils.isEmpty(tagsName)){
			stampParser = new StampPaser(this);
            ServiceProvider.getChartBySearch(new INetResponse(){
                @Override
                public void response(INetRequest request, JsonValue response) {
                    if(response != null){
                        JsonObject jsonObject = (JsonObject) response;
                        if(Methods.noError(request,jsonObject)){

                            final double count = jsonObject.getNum("count");

                            long the_count = ((int)count);

                            if(the_count > 0){
                                List<Stamp> stampList = stampParser.parseStampList(jsonObject);

                                if(stampList != null && stampList.size() != 0){

                                    for (Stamp stamp : stampList) {
                                        if(UploadImageUtil.isVipStamp(stamp)){
											stamps.add(stamp);
                                        }
                                    }
                                }
							}
						}
					}
				}
			},tagsName,1,1,false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the camera before super.onPause so another app can open it, and removes the cover
     * listener registered in onResume.
     */
    @Override
	protected void onPause() {
		cameraManager.releaseCamera();
		super.onPause();
        if(topLayout != null && topLayout.getViewTreeObserver() != null && layoutListener != null){
            topLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reopens only while the surface is still alive after a pause; if the surface was
		// destroyed, surfaceCreated will open the camera when it returns.
		try {
			if (previewSurface != null && mSurfaceHolder != null && surfaceReady) {
				openCamera(mSurfaceHolder);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Methods.showToast("相机打开失败", false);
		}

        if(topLayout != null && topLayout.getViewTreeObserver() != null && layoutListener != null){
            topLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

	}

	/**
	 * Copies the launch extras and writes outputUri after super, so the bundle parseArguments
	 * reads on restore holds the current Uri.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
        if (extras != null) {
            outState.putAll(extras);
        }
		super.onSaveInstanceState(outState);
		outState.putParcelable(EXTRA_OUTPUT, outputUri);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Marks the surface usable so onResume may reopen the camera later, then opens it now; a
	 * failure shows a toast.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;

        try {
            openCamera(holder);
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("相机打开失败", false);
        }
    }

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the flag first, so an onResume after this does not try to open the camera on a
        // dead surface.
        surfaceReady = false;
        cameraManager.releaseCamera();
    }

}
