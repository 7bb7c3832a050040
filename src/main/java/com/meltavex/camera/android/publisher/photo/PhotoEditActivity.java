/*
 * Hosts photo editing for one or more photos, and the edit functions opened from the tab bar read
 * and write the current bitmap and path through the getters and setters implemented here. The
 * photo list and options come from the launch extras, from saved state or from a single stream
 * intent. Only one function is open at a time, held in mCurrentFunction, while the reusable ones
 * in functionMap receive the lifecycle calls. Switching photos or confirming runs saveEdits: an
 * unchanged photo goes straight to the background save service, and an edited one is first copied
 * in the background, with pending copies counted in mSavingCount. When that count returns to zero
 * with the progress dialog up, onPhotoSaveDone either returns the list to the caller or opens the
 * tag screen, whose result comes back through onActivityResult.
 */
package com.meltavex.camera.android.publisher.photo;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.photo.PhotoViewAttacher;
import com.meltavex.camera.android.photo.RenrenPhotoBaseView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputFrameLayout;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.PubSimpleTitleBar;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.camera.CameraManager;
import com.meltavex.camera.android.publisher.photo.cropper.CropImageView;
import com.meltavex.camera.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.camera.android.publisher.photo.stamp.StampEditView;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.publisher.photo.stamp.StampViewContainer;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 照片编辑
 *
 */
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener, PhotoViewAttacher.OnMatrixChangedListener,
                                                               PhotoSmearEditable, PhotoFilterAndParamsEditable, PhotoCropEditable,
                                                               PhotoStampEditable, PhotoBeautyEditable, PhotoEditSizeLayout$OnEditSizeInitListener,
                                                               PhotoSwitchGestureView$OnSwitchGestureListener, PhotoEditTabView$OnTabClickListener
{
    private static final String TAG = PhotoEditActivity.class.getSimpleName();

    /**
     * Request code for adding photos from the gallery; the picked photos are appended to photoList
     * in onActivityResult and the first of them is opened.
     */
    private static final int    REQUEST_GALLERY = 1003;
    /** 该Activity的所有Request code */
    private static final int    REQUEST_ADD_TAG = 1002;


    /**
     * Preferences that remember whether each swipe guide was shown; both keys default to true, so
     * each guide shows once and is then stored as false.
     */
    private static final String SP_NAME = "photo_edit";
    private static final String FLING_UP_GUIDE_KEY = "is_show_fling_up_guide";
    private static final String FLING_DOWN_GUIDE_KEY = "is_show_fling_down_guide";

    /** 删除某一单个图片删除MSG */
    private static int MSG_DELETE_ONE = 3;
    /** 清空所有图片 */
    private static int MSG_CLEAR_ALL = 2;
    /**
     * Result code from the tag screen that clears every photo and cancels editing;
     * onActivityResult only acts on it when the result carries no data.
     */
    private static final int RESULT_CODE_CLEAR = 67875;

    /**
     * Length in milliseconds of the toolbar height animation in animateToolbar.
     */
    private static final long ANIM_DURATION = 350L;

    /** ------------------------------ 单张单次 View (start) ------------------------------ */

    private PubSimpleTitleBar titleBar;

    /** ------------------------------ 单张单次 View (end) ------------------------------ */

    /** ------------------------------ 多张批量编辑 View (start) ------------------------------ */

    /*
     * 注意：这些 View 在 initView() 方法中初始化。所有对这些 View 的访问 必须写在 initView() 方法之后。
     */
    private HListView thumbList;
    /**
     * Created only in multi mode and null in single mode, which is why refreshThumbs and the save
     * receiver check it before use.
     */
    PhotoEditThumbListAdapter thumbAdapter;
    private View cancelButton;
    private View confirmButton;

    private View thumbContainer;

    /** ------------------------------ 多张批量编辑 View (end) ------------------------------ */

    /** ------------------------------ 公用 View (start) ------------------------------ */

    View toolbarView;
    /**
     * Full height of whichever view is the toolbar (title bar or thumbnail container);
     * animateToolbar grows it back to this value and shrinks it to 0.
     */
    private int toolbarHeight;
    private InputFrameLayout mInputFrame;
    private PhotoEditSizeLayout mSizeLayout;
    private RenrenPhotoBaseView mImageView;
    private PhotoSwitchGestureView switchGesture;
    private ProgressBar loadingBar;
    private TextView titleText;
    private PhotoEditFuncPanel mFuncPanel;
    private StampViewContainer stampContainer;
    private View cropOverlay;
    private CropImageView cropView;
    private PhotoBeautyTouchLayout beautyTouchLayout;
    private BeautyFaceTouchView beautyFaceView;
    private ImageView actionImage;
    private PhotoEditTabView tabView;
    private ProgressDialog mProgressDialog;
    FullScreenGuideView guideView;

    /** ------------------------------ 公用 View (end) ------------------------------ */

    private SharedPreferences prefs;

    private Bitmap currentBitmap;    // current edited bitmap

    private String currentPath;       // current edited file

    /**
     * Upper limit on photos; readArguments can lower it but never raise it, and the gallery is
     * offered maxCount minus the photos already held.
     */
    int maxCount = 9;

    /** ------------------------------ 状态及相关 (start) ------------------------------ */
    private boolean loggedIn = true;

    /**
     * initView reads this once to choose the toolbar view, so readArguments must settle it before
     * initView runs; it only changes to SINGLE for certain launch sources.
     */
    private EditNumMode editMode = EditNumMode.MULTI;

    /** ------------------------------ 后台保存相关 (start) ------------------------------ */
    private BroadcastReceiver saveReceiver;
    /**
     * Number of edited copies still being written in the background; incremented before each
     * submit and decremented in both callbacks, and onPhotoSaveDone acts only at zero.
     */
    int mSavingCount;
    /** ------------------------------ 后台保存相关 (end) ------------------------------ */

    private boolean fromIntentAction = false;
    /**
     * When true, a finished save opens the tag screen instead of returning the list; stream
     * launches always set it.
     */
    private boolean needPhotoTag = false;
    private int     uploadFrom;
    private int     uploadFromExtra;
    /**
     * Echoed back to the caller in the OK result; together with uploadFrom it decides whether only
     * one photo is edited.
     */
    private int     requestCode = 0;

    // 当前选中第几张照片
    int currentIndex = 0;
    // 所有选中的照片
    ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
    /**
     * Photos chosen elsewhere that are not edited here; they are passed to the tag screen and
     * counted as already chosen in the gallery.
     */
    ArrayList<PhotoInfoModel> selectedPhotos = new ArrayList<PhotoInfoModel>();
    private PhotoInfoModel currentModel;    // current edited model
    /**
     * overlayId of the current photo when it was loaded; saveEdits compares against it to tell
     * whether the photo changed while shown.
     */
    private int initialEditCount;
    /**
     * Image id looked up from the current photo's original path; saveEdits uses it as photoId when
     * the model has none.
     */
    private int photoVersion = 0;

    /**
     * Target state of the toolbar, so animateToolbar skips a request for the state it already
     * holds.
     */
    private boolean mToolbarVisible = true;

    /**
     * Holds the reusable functions created once in registerFunction; only these receive create,
     * resume, reset, visibility and destroy calls, so a function built fresh by getFunctionForTab
     * gets none of them.
     */
    private Map<PhotoEditTab, PhotoEditFunction> functionMap = new HashMap<PhotoEditTab, PhotoEditFunction>();
    private final PhotoEditTab[] tabValues = PhotoEditTab.values();
    private PhotoEditFunction mCurrentFunction;
    /**
     * Tab currently open, or null; tapping the same tab again closes its function.
     */
    private PhotoEditTab currentTab;

    private boolean hasStampList = false;
    private boolean showFlingUpGuide = false;
    private boolean showFlingDownGuide = false;

    /** ------------------------------ 状态及相关 (end) ------------------------------ */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 重新配置水印文件
        if (!SettingManager.getInstance().isInitStampJson()) {
            StampUtils.refreshStampJson();
            SettingManager.getInstance().setInitStampJson(true);
        }

        // On success the photo list sent with the broadcast replaces photoList and the current
        // photo is reloaded; on failure the screen closes. loadCurrentPhoto unregisters this
        // receiver after the first animated load that yields a bitmap, so it only serves until a
        // photo is shown.
        saveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean success = intent.getBooleanExtra(CameraManager.EXTRA_RESULT, false);
                if (success) {
                    photoList = intent.getExtras().getParcelableArrayList(CameraManager.EXTRA_PHOTO_INFO_LIST);
                    // 在位加载当前照片到 mImageView 上
                    loadCurrentPhoto(true);
                    // 更新列表中的内容
                    if (thumbAdapter != null) {
                        thumbAdapter.setPhotos(photoList);
                    }
                    dispatchEditMode(true);
                } else {
                    finish();
                }
            }
        };
        // Registered before the ready broadcast goes out, so the receiver is already in place when
        // that broadcast is sent.
        registerReceiver(saveReceiver, new IntentFilter(CameraManager.ACTION_SAVE_PHOTO));
        // 通知接收器已准备好接收
        sendBroadcast(new Intent(CameraManager.ACTION_RECEIVER_READY));

        // A launch with an action carries at most one photo in EXTRA_STREAM and skips
        // readArguments, so editMode stays MULTI and needPhotoTag routes the save through the tag
        // screen.
        if (getIntent().getAction() != null) {
            // 外部调用
            fromIntentAction = true;
            // Returning here skips setContentView and all view, function and photo setup below.
            if (!ensureLoggedIn()) {
                return;
            }
            Uri photoUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (photoUri != null) {
                // The same local path is used as both original and working file, so the photo
                // starts out unedited.
                String localPath = Methods.getPathFromUri(this, photoUri);
                PhotoInfoModel model = new PhotoInfoModel();
                model.originalPath = localPath;
                model.filePath = localPath;
                photoList.add(model);
                needPhotoTag = true;
            }
        } else {
            readAccountInfo();
            if (savedInstanceState != null) {
                readArguments(savedInstanceState);
            } else {
                readArguments(null);
            }
        }

        // The user id may have just been set by readAccountInfo from the extras; 0 is treated as
        // not logged in, which changes logging and the tag screen call.
        if (Variables.user_id == 0) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }

        setContentView(R.layout.photo_edit);

        // Must run before the listener, function registration and photo load below, since they all
        // use views that initView looks up.
        initView();

        mImageView.setOnMatrixChangeListener(this);
        mImageView.setEnabledForTouch(false);

        /** ------------------------------- 注册功能 (start) ------------------------------- */
        registerFunction();
        /** ------------------------------- 注册功能 (end) ------------------------------- */

        loadCurrentPhoto(true);

        // Functions receive the saved bundle when restoring and the launch extras otherwise, the
        // same source choice readArguments makes.
        dispatchCreateFunctions(savedInstanceState);

        // 操作提示相关
        prefs = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        showFlingUpGuide = prefs.getBoolean(FLING_UP_GUIDE_KEY, true);
        showFlingDownGuide = prefs.getBoolean(FLING_DOWN_GUIDE_KEY, true);

        // A stamp list in the arguments opens the stamp tab at once, and in that case the swipe-up
        // guide is not shown on this launch.
        if (hasStampList) {
            // 直接打开贴图模式
            hasStampList = false;
            tabView.setSelectedTab(PhotoEditTab.STAMP);
        } else if (showFlingUpGuide) {
            showGuideView(true);
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver may already have been unregistered by loadCurrentPhoto, hence the null
        // check; unregistering a receiver that is not registered throws.
        if (saveReceiver != null) {
            unregisterReceiver(saveReceiver);
            saveReceiver = null;
        }
        dispatchDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those readArguments reads, so a restore rebuilds the same state; currentIndex
        // is not stored, and a restore takes it from the launch intent's index extra.
        outState.putBoolean("need_photo_tag", needPhotoTag);
        outState.putInt("upload_from", uploadFrom);
        outState.putInt("upload_from_extend_extra", uploadFromExtra);
        outState.putParcelableArrayList("photo_info_list", photoList);
        outState.putParcelableArrayList("selected_photo_info_list", selectedPhotos);
        outState.putInt("request_code", requestCode);
        outState.putInt("max_count", maxCount);
    }

    private void dispatchDestroy() {
        for (PhotoEditFunction function : functionMap.values()) {
            function.onDestroy();
        }
    }

    /**
     * 从启动 Intent 读取账号信息
     */
    private void readAccountInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // Copies session values from the extras into shared static fields; a missing extra
            // becomes null or 0, except sessionKey, which falls back to an empty string.
            Variables.user_id = intent.getLongExtra("user_id", 0L);
            Variables.account = intent.getStringExtra("account");
            Variables.password = intent.getStringExtra("password");
            Variables.ticket = intent.getStringExtra("ticket");
            Variables.webTicket = intent.getStringExtra("web_ticket");
            Variables.uniqKey = intent.getStringExtra("uniq_key");
            Variables.user_name = intent.getStringExtra("user_name");
            ServiceProvider.sessionKey = intent.getStringExtra("session_key");
            ServiceProvider.signSecret = intent.getStringExtra("secret_key");
            if (ServiceProvider.sessionKey == null) {
                ServiceProvider.sessionKey = "";
            }
        }
    }

    /**
     * 为可复用的模式创建功能类（参数模式与滤镜共用）
     */
    private void registerFunction() {
        for (PhotoEditTab tab : tabValues) {
            // PARAMS gets no entry of its own because it shares the FILTER function, which
            // onTabClick opens with the PARAMS panel type.
            if (tab != PhotoEditTab.PARAMS && tab.isReusable()) {
                functionMap.put(tab, tab.createFunction(this, this));
            }
        }
    }

    private PhotoEditFunction getFunctionForTab(PhotoEditTab tab) {
        // Reusable tabs with an entry get their single registered instance; any other tab gets a
        // new function on each call, which is never added to functionMap.
        return tab.isReusable() && functionMap.containsKey(tab) ? functionMap.get(tab) : tab.createFunction(this, this);
    }

    /**
     * 通知各功能类创建
     */
    private void dispatchCreateFunctions(Bundle savedInstanceState) {
        Bundle data;
        if (savedInstanceState == null) {
            data = getIntent().getExtras();
        } else {
            data = savedInstanceState;
        }
        for (PhotoEditFunction function : functionMap.values()) {
            function.onCreate(data);
        }
    }

    /**
     * 选择切换照片时保存编辑结果在本地
     */
    private void saveEdits(boolean showProgress) {
        // With no photo loaded nothing happens: no dialog is shown and onPhotoSaveDone is not
        // called, so confirm has no effect.
        if (currentModel == null) {
            return;
        }
        if (showProgress) {
            mProgressDialog.show();
        }
        for (PhotoEditFunction function : functionMap.values()) {
            function.onReset();
        }
        if (TextUtils.isEmpty(currentModel.photoId)) {
            // 添加当前版本
            currentModel.photoId = photoVersion + "";
        }
        // 只要编辑过就必须ID +1
        if (!currentPath.equals(currentModel.originalPath) && !currentPath.equals(currentModel.extraInfo)) {
            // A working path that differs from both the original and the last recorded edit is a
            // new edit, so it becomes the file to use and bumps overlayId. E.g. a photo loaded
            // with overlayId 2 and edited once reaches 3, which differs from initialEditCount 2
            // and takes the copy branch.
            currentModel.extraInfo = currentPath;
            currentModel.filePath = currentPath;
            currentModel.overlayId++;
        }
        if (initialEditCount == currentModel.overlayId) {
            // 无编辑，直接保存
            startSaveService(currentModel);
            // Called directly, so if no copies are pending and the dialog is up, the flow finishes
            // right away.
            onPhotoSaveDone();
        } else {
            // 拷贝图片
            String newPath = MultiImageManager.getImagePathByName(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                    + "_" + currentIndex);

            // The copy reads from the working file and writes to a new timestamped path. The
            // photo's index is recorded on it before submitting, because switchToPhoto changes
            // currentIndex right after saveEdits returns.
            PhotoInfoModel model = currentModel.copy();
            model.originalPath = currentPath;
            model.filePath = newPath;
            model.unusedCounter = currentIndex;

            // Incremented before submitting so onPhotoSaveDone cannot see zero while this copy is
            // still pending.
            mSavingCount++;
            PhotoEditProcessor.submitSave(model, new PhotoEditSaveTask$OnSaveEditedPhotoListener() {
                @Override
                public void onSaveSuccess(String originPhotoPath, String savePhotoPath, int photoIndex) {
                    // If the screen is finishing, the result is dropped and the counter is left
                    // unchanged.
                    if (PhotoEditActivity.this == null || isFinishing()) {
                        // 界面已结束，放弃下一步操作
                        return;
                    }
                    // 设置保存路径
                    if (photoList != null) {
                        // The saved path becomes the filePath of the photo at photoIndex, and that
                        // photo, not whichever one is now current, is handed to the save service.
                        photoList.get(photoIndex).filePath = savePhotoPath;
                        // 开启保存服务
                        startSaveService(photoList.get(photoIndex));
                        // 图片选择区列表刷新
                        if (thumbAdapter != null) {
                            thumbAdapter.notifyDataSetChanged();
                        }
                    }
                    mSavingCount--;
                    onPhotoSaveDone();
                }

                @Override
                public void onSaveFailed() {
                    // A failed copy still decrements the count so the dialog can close; the photo
                    // keeps its previous filePath.
                    mSavingCount--;
                    onPhotoSaveDone();
                }
            });
        }
    }

    /**
     * 把编辑过或带标签的照片交给后台保存服务
     */
    private void startSaveService(PhotoInfoModel model) {
        ArrayList<PhotoInfoModel> list = new ArrayList<PhotoInfoModel>();
        // Photos with a random stamp start no service at all. Otherwise the service always starts,
        // and the list holds the photo only if its file differs from the original or it has tag
        // info; an untouched, untagged photo starts the service with an empty list.
        if (!RandomStampUtil.hasRandomStamp(model.stamps)) {
            if (!model.filePath.equals(model.originalPath) || !TextUtils.isEmpty(model.mTagInfo)) {
                // editedPath is set once from a timestamp with second resolution and kept on later
                // saves of the same model.
                if (TextUtils.isEmpty(model.editedPath)) {
                    model.editedPath = MultiImageManager.getImagePathByName("edited_"
                            + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                }
                list.add(model.copy());
            }
            Intent intent = new Intent(this, PhotoSaveService.class);
            intent.putParcelableArrayListExtra("photo_list", list);
            startService(intent);
        }
    }

    /**
     * 所有照片完成保存操作
     */
    final void onPhotoSaveDone() {
        // Acts only while the progress dialog is showing and no copy is pending. A save triggered
        // by switching photos shows no dialog itself, so on its own it never finishes the screen.
        if (mProgressDialog != null && mProgressDialog.isShowing() && mSavingCount == 0) {
            mProgressDialog.dismiss();
            if (!needPhotoTag) {
                finishEditing(true);
            } else {
                if (loggedIn) {
                    logUploadStat();
                    // Logged-in and logged-out users open the tag screen with the same data; the
                    // logged-out call passes one extra trailing argument, and only the logged-in
                    // path logs the upload statistic.
                    PhotoAddTagActivity.start(this, photoList, selectedPhotos,
                            currentIndex, editMode.ordinal(), maxCount, uploadFromExtra, REQUEST_ADD_TAG);
                } else {
                    PhotoAddTagActivity.start(this, photoList, selectedPhotos,
                            currentIndex, editMode.ordinal(), maxCount, uploadFromExtra, REQUEST_ADD_TAG,
                            1);
                }
            }
        }
    }

    /** ----------------------------- 编辑功能 过程方法 (start) ----------------------------- */

    /**
     * 来源为 4 时记录统计
     */
    private void logUploadStat() {
        if (uploadFromExtra == 4) {
            OpLog.create("Zq").setAction("Ca").commit();
        }
    }

    private void showFunction(PhotoEditFunction nextFunction, boolean animate, PhotoFilterAndParamsEditFunction.Type type) {
        // 隐藏工具栏
        animateToolbar(false, true);

        if (mCurrentFunction != null) {
            mCurrentFunction.dismiss();
            // Moving from a function that cannot go back to one that can restarts the other
            // go-back functions through dismissOtherFunctions.
            if (!mCurrentFunction.canGoBack() && nextFunction.canGoBack()) {
                dismissOtherFunctions();
            }
        }

        // 切换下个模式
        mCurrentFunction = nextFunction;
        // While a function that cannot go back is open, every other go-back function is stopped;
        // dismissCurrentFunction restarts them when it closes.
        if (!mCurrentFunction.canGoBack()) {
            for (PhotoEditFunction function : functionMap.values()) {
                if (!function.equals(mCurrentFunction) && function.canGoBack()) {
                    function.onStop();
                }
            }
        }

        mFuncPanel.showFunction(mCurrentFunction, true);
        // The shared filter function opens its panel for the requested type, filter or params;
        // other functions use plain show and ignore type.
        if (mCurrentFunction instanceof PhotoFilterAndParamsEditFunction) {
            ((PhotoFilterAndParamsEditFunction) mCurrentFunction).showPanel(type);
        } else {
            mCurrentFunction.show();
        }
        // The swipe-down guide appears the first time any function opens; showGuideView then
        // stores its flag as false.
        if (showFlingDownGuide) {
            showGuideView(false);
        }
    }

    private void dismissOtherFunctions() {
        for (PhotoEditFunction function : functionMap.values()) {
            if (!function.equals(mCurrentFunction) && function.canGoBack()) {
                function.onStart();
            }
        }
    }

    /**
     * 关闭当前功能，恢复工具栏
     */
    private void dismissCurrentFunction() {
        if (mCurrentFunction != null) {
            mCurrentFunction.dismiss();
            if (!mCurrentFunction.canGoBack()) {
                dismissOtherFunctions();
            }
            // currentTab and the tab selection are cleared together so they stay in step, and the
            // next tap on any tab opens rather than closes.
            currentTab = null;
            tabView.setSelectedTab(null);
            animateToolbar(true, true);
            mFuncPanel.hideFunction(true);
            mCurrentFunction = null;
        }
    }

    final void loadCurrentPhoto(boolean withAnim) {
        // The loading state is set before the list is checked; here it is cleared only by an
        // animated load that yields a bitmap.
        if (withAnim) {
            setLoadingState(true);
        }
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        // The index is clamped into range, e.g. 5 with 3 photos becomes 2, so an index from the
        // intent or one left by a delete still loads a photo.
        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex >= photoList.size()) {
            currentIndex = photoList.size() - 1;
        }
        currentModel = photoList.get(currentIndex);
        currentPath = currentModel.originalPath;
        // extraInfo holds the path of the latest edit, so editing resumes from that file instead
        // of the original.
        if (!TextUtils.isEmpty(currentModel.extraInfo)) {
            currentPath = currentModel.extraInfo;
        }
        // Recorded so saveEdits can tell whether overlayId rose while this photo was shown.
        initialEditCount = currentModel.overlayId;
        photoVersion = MultiImageManager.getImageIdByPath(RenrenApplication.getContext(), currentModel.originalPath);
        currentBitmap = UploadImageUtil.loadWatermarkedImage(currentPath);
        if (currentBitmap != null) {
            mImageView.setImageBitmap(currentBitmap);
            // 通知加载完毕
            if (withAnim) {
                // The first animated load that produces a bitmap unregisters the save receiver,
                // and later save broadcasts are not handled.
                if (saveReceiver != null) {
                    unregisterReceiver(saveReceiver);
                    saveReceiver = null;
                }
                setLoadingState(false);
            }
        }
    }

    /**
     * 加载状态
     */
    private void setLoadingState(boolean loading) {
        if (loading) {
            if (loadingBar.getVisibility() == View.GONE) {
                loadingBar.setVisibility(View.VISIBLE);
            }

            // 拦截所有触摸事件
            mInputFrame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            loadingBar.setVisibility(View.GONE);

            // 恢复事件
            mInputFrame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * 编辑完成 结束Activity
     */
    private void finishEditing(boolean saved) {
        // Called with false after a tag-screen result, which hides the window before finishing;
        // after a save it stays visible.
        setVisible(saved);

        // Stream launches hand the list to the publisher screen; other launches return RESULT_OK
        // to the caller with the list, upload source and request code.
        if (fromIntentAction) {
            InputPublisherActivity.showPhotoPublisher(this, 0, photoList);
            finishWithoutHooks(false);
        } else {
            Intent intent = new Intent();
            intent.putExtra("upload_from", uploadFrom);
            intent.putExtra("photo_info_list", photoList);
            intent.putExtra("request_code", requestCode);
            setResult(RESULT_OK, intent);
            finishWithoutHooks(false);
        }
    }

    /** ----------------------------- 编辑功能 过程方法 (end) ----------------------------- */

    /** ----------------------------- 操作提示 (start) ----------------------------- */

    private void showGuideView(boolean forFlingUp) {
        // Each call builds a new guide and keeps it in guideView until the dismiss listener clears
        // it; onKeyDown uses this so the first key press closes the guide.
        guideView = new FullScreenGuideView(this);
        if (forFlingUp) {
            View view = LayoutInflater.from(this).inflate(R.layout.n3_photo_edit_fling_up_guide, null);
            final AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.n3_photo_fling_up_guide);
            ImageView icon = (ImageView) view.findViewById(R.id.guide_fling_up_img);
            icon.setImageDrawable(drawable);
            guideView.addViewWithGravity(view, Gravity.CENTER, 0, 0, 0, 0, null);
            drawable.start();

            // Stored as shown at once, before the user dismisses it, so each guide appears at most
            // once across launches.
            prefs.edit().putBoolean(FLING_UP_GUIDE_KEY, false).commit();
            showFlingUpGuide = false;
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.n3_photo_edit_fling_down_guide, null);
            final AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.n3_photo_fling_down_guide);
            ImageView icon = (ImageView) view.findViewById(R.id.guide_fling_down_img);
            icon.setImageDrawable(drawable);
            // The swipe-down hint is centred horizontally and placed 130 density units below the
            // top.
            guideView.addViewWithGravity(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Methods.densityToPx(130), 0, 0, null);
            drawable.start();

            prefs.edit().putBoolean(FLING_DOWN_GUIDE_KEY, false).commit();
            showFlingDownGuide = false;
        }
        guideView.setDismissListener(new FullScreenGuideView.ViewDismissListener() {
            @Override
            public void onDismiss() {
                guideView = null;
            }
        });
        guideView.show();
    }

    /** ----------------------------- 操作提示 (end) ----------------------------- */

    /** ----------------------------- 视图，Adapters (start) ----------------------------- */

    /**
     * 初始化视图
     */
    private void initView() {
        titleBar = (PubSimpleTitleBar) findViewById(R.id.activity_top_layout);
        thumbContainer = findViewById(R.id.activity_batch_edit_container);
        // editMode decides which view is the toolbar and so what animateToolbar resizes: the title
        // bar alone in single mode, or the thumbnail strip with cancel and confirm in multi mode.
        switch (editMode) {
        case SINGLE:
            toolbarView = titleBar;
            toolbarHeight = getResources().getDimensionPixelSize(R.dimen.photo_edit_toolbar_simple_height);
            titleBar.setVisibility(View.VISIBLE);
            thumbContainer.setVisibility(View.GONE);
            titleBar.setSimpelTitleBarListener(new PubSimpleTitleBar.SimpelTitleBarListener() {
                @Override
                public void onLeftClick() {
                    finishWithResult();
                    refreshThumbs();
                }

                @Override
                public void onRightClick() {
                    onSaveClicked();
                }
            });
            break;
        case MULTI:
            toolbarView = thumbContainer;
            toolbarHeight = getResources().getDimensionPixelSize(R.dimen.photo_edit_thumb_host_height);
            titleBar.setVisibility(View.GONE);
            thumbContainer.setVisibility(View.VISIBLE);
            cancelButton = findViewById(R.id.cancel_button);
            confirmButton = findViewById(R.id.confirm_button);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            thumbList = (HListView) findViewById(R.id.pic_list);
            thumbList.setCacheColorHint(0);
            thumbList.setSelector(R.drawable.common_hlistview_selector);

            thumbAdapter = new PhotoEditThumbListAdapter(this);
            thumbList.setAdapter(thumbAdapter);
            thumbAdapter.setMaxCount(maxCount);
            thumbAdapter.setPhotos(photoList);
            thumbAdapter.setSelectedIndex(currentIndex);
            // The adapter gets the handler that applies deletes directly to photoList and
            // currentIndex.
            thumbAdapter.setHandler(new PhotoEditActivity$DeletePicHandler(this, (byte) 0));

            thumbList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any position at or past photoList.size() is treated as the add entry and
                    // opens the gallery; a tap on the photo already shown does nothing.
                    if (position >= photoList.size()) {
                        // 最后一个点击事件，跳转至GalleryActivity 选择图片
                        Intent intent = new Intent(PhotoEditActivity.this, GalleryActivity.class);
                        intent.putExtra("request_code", REQUEST_GALLERY);
                        intent.putExtra("upload_from", 25);
                        // The gallery sees both edited and other selected photos as already chosen
                        // and may add only maxCount minus photoList.size(); e.g. 9 with 6 photos
                        // allows 3 more.
                        ArrayList<PhotoInfoModel> photosTmp = new ArrayList<PhotoInfoModel>(photoList);
                        photosTmp.addAll(selectedPhotos);
                        intent.putExtra("selected_photo_info_list", photosTmp);
                        intent.putExtra("need_photo_effect", false);
                        intent.putExtra("need_photo_tag", false);
                        intent.putExtra("show_video", false);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_count", maxCount - photoList.size());
                        intent.putExtra("gallery_filter_mode", 2);
                        PhotoEditActivity.this.putFromExtra("gallery_pick_from", "photo_batch_edit");
                        startActivityForResult(intent, REQUEST_GALLERY);
                    } else if (currentIndex != position) {
                        //切换照片
                        switchToPhoto(position);
                    }
                }
            });
            thumbList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press only marks a thumbnail for deletion, and the handler performs
                    // the delete later. On the add entry the long press changes nothing, but it is
                    // still consumed.
                    if (position < photoList.size()) {
                        thumbAdapter.setDeleteIndex(position);
                        thumbAdapter.notifyDataSetChanged();
                    }
                    return true;
                }
            });
            break;

        default:
            break;
        }

        // 编辑区域
        mInputFrame = (InputFrameLayout) findViewById(R.id.input_frame);
        mSizeLayout = (PhotoEditSizeLayout) findViewById(R.id.size_layout);
        mSizeLayout.setOnEditSizeInitListener(this);

        findViewById(R.id.anchor_view);

        mImageView = (RenrenPhotoBaseView) findViewById(R.id.edit_image);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 左右切换手势
        switchGesture = (PhotoSwitchGestureView) findViewById(R.id.switch_gesture);
        switchGesture.setGestureEnabled(true);
        switchGesture.setOnSwitchGestureListener(this);

        // 加载进度
        loadingBar = (ProgressBar) findViewById(R.id.image_loading_bar);
        titleText = (TextView) findViewById(R.id.title_text);

        // 功能面板
        mFuncPanel = (PhotoEditFuncPanel) findViewById(R.id.func_panel);
        stampContainer = (StampViewContainer) findViewById(R.id.stamp_container);
        cropOverlay = findViewById(R.id.crop_overlay);
        cropView = (CropImageView) findViewById(R.id.crop_view);
        cropView.setImageView(mImageView);
        // 美化触摸视图
        beautyTouchLayout = (PhotoBeautyTouchLayout) findViewById(R.id.face_view_layout);
        beautyFaceView = (BeautyFaceTouchView) findViewById(R.id.face_view);
        actionImage = (ImageView) findViewById(R.id.action_image);

        // 模式栏
        tabView = (PhotoEditTabView) findViewById(R.id.tab_layout);
        tabView.setTabs(tabValues);
        tabView.setOnTabClickListener(this);
        // 进度遮罩
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.photo_upload_progress_text));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
    }

    final void refreshThumbs() {
        // Does nothing in single mode, where thumbAdapter is null; otherwise it also clears any
        // pending delete mark.
        if (thumbAdapter != null) {
            thumbAdapter.resetDeleteIndex();
            thumbAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel_button:
            finishWithResult();
            refreshThumbs();
            break;
        case R.id.confirm_button:
            onSaveClicked();
            break;
        default:
            break;
        }
    }

    final void onSaveClicked() {
        // Logs under a different event for logged-out users, then saves with the dialog shown,
        // which onPhotoSaveDone needs before it will finish.
        if (loggedIn) {
            PublisherOpLog.logCa("Dc");
        } else {
            OpLog.create("Zj").setAction("Ca").commit();
        }
        saveEdits(true);
    }

    @Override
    public void onEditSizeInit(int width, int measuredHeight) {
        // The space below the image is the measured height minus the width, with the image area
        // taken as width by width; the panel gets that minus the tab bar, e.g. 1600 − 1080 − 120 =
        // 400 px.
        int windowHeight = measuredHeight - width;
        int height = windowHeight - getResources().getDimensionPixelSize(R.dimen.photo_edit_tab_view_height);

        mFuncPanel.setMaxHeight(height);
    }

    /**
     * 为 true 时禁用模式栏和左右切图手势
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            tabView.setAllTabEnabled(false);
            switchGesture.setGestureEnabled(false);
        } else {
            tabView.setAllTabEnabled(true);
            switchGesture.setGestureEnabled(true);
        }
        // With the filter tab open, the tab cover follows the same flag and is shown while the bar
        // is disabled.
        if (currentTab == PhotoEditTab.FILTER) {
            tabView.setCoverShow(enabled);
        }
    }

    @Override
    public void onTabClick(PhotoEditTab tab) {
        // 再次点击已选中的功能则关闭
        if (currentTab != null && currentTab == tab) {
            dismissCurrentFunction();
            return;
        }

        // 不可处理的图片不能编辑
        if (currentModel != null && !UploadImageUtil.isPhotoUploadable(currentModel)) {
            Methods.showToast(getResources().getText(R.string.activity_photo_edit_unsupported), true);
            tabView.setSelectedTab(null);
            return;
        }

        currentTab = tab;
        switch (tab) {
        case SMEAR:
            showFunction(getFunctionForTab(tab), true, null);
            OpLog.create("Ch").commit();
            break;
        // FILTER and PARAMS both open the single FILTER function, differing only in the panel type
        // passed.
        case FILTER:
            showFunction(getFunctionForTab(PhotoEditTab.FILTER), true, PhotoFilterAndParamsEditFunction.Type.FILTER);
            PublisherOpLog.logCa("Db");
            break;
        case PARAMS:
            showFunction(getFunctionForTab(PhotoEditTab.FILTER), true, PhotoFilterAndParamsEditFunction.Type.PARAMS);
            PublisherOpLog.logCa("Df");
            break;
        case CROP:
            showFunction(getFunctionForTab(tab), true, null);
            PublisherOpLog.logCa("Dg");
            break;
        case STAMP:
            showFunction(getFunctionForTab(tab), true, null);
            PublisherOpLog.logCa("Da");
            break;
        case BEAUTY:
            showFunction(getFunctionForTab(tab), true, null);
            PublisherOpLog.logCa("De");
            break;
        }
    }

    @Override
    public void onSwipeLeft() {
        if (editMode == EditNumMode.SINGLE) {
            // 只编辑一张图片
            return;
        }
        // Swipes switch photos only when no function is open and never wrap; e.g. at index 4 of 5,
        // a left swipe does nothing.
        if (currentIndex < photoList.size() - 1 && mCurrentFunction == null) {
            int next = currentIndex + 1;
           switchToPhoto(next);
        }
    }

    @Override
    public void onSwipeRight() {
        if (editMode == EditNumMode.SINGLE) {
            // 只编辑一张图片
            return;
        }
        if (currentIndex > 0 && mCurrentFunction == null) {
            int prev = currentIndex - 1;
            switchToPhoto(prev);
        }
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Uses the image's current display rectangle so the stamp container and crop views match
        // the drawn bitmap after each matrix change; sizes are cut to whole pixels.
        RectF bitmapRect = mImageView.getDisplayRect();
        stampContainer.setSize((int) bitmapRect.width(), (int) bitmapRect.height());

        // 裁剪区域适配图片显示区域
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropOverlay.getLayoutParams();
        params.width = (int) bitmapRect.width();
        params.height = (int) bitmapRect.height();
        cropOverlay.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        params2.width = (int) bitmapRect.width();
        params2.height = (int) bitmapRect.height();
        cropView.setLayoutParams(params2);

        // 设置图片变化范围让美化View适应
        beautyFaceView.setBitmapRect(rect);
    }

    /**
     * 读取启动参数
     */
    private void readArguments(Bundle bundle) {
        Bundle data;
        if (bundle == null) {
            data = getIntent().getExtras();
        } else {
            data = bundle;
        }
        // With no extras, every field keeps its default: an empty list, index 0 and MULTI mode.
        if (data == null) {
            return;
        }

        needPhotoTag = data.getBoolean("need_photo_tag", false);

        uploadFrom = data.getInt("upload_from", 0);

        // No default is given, so a missing key reads as 0.
        uploadFromExtra = data.getInt("upload_from_extend_extra");

        photoList = data.getParcelableArrayList("photo_info_list");
        if (photoList == null) {
            photoList = new ArrayList<PhotoInfoModel>();
        }
        selectedPhotos = data.getParcelableArrayList("selected_photo_info_list");
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<PhotoInfoModel>();
        }
        // The index always comes from the launch intent, even when a saved bundle is being
        // restored.
        currentIndex = getIntent().getIntExtra("index", 0);

        requestCode = data.getInt("request_code", 0);

        // maxCount can only shrink: 12 in the extras keeps 9, while 4 lowers it to 4.
        int intent_max_count = data.getInt("max_count", 9);
        if (intent_max_count < maxCount) {
            maxCount = intent_max_count;
        }
        if (uploadFrom == 16
                && (requestCode == 101 || requestCode == 5)) {
            // 这些来源只编辑单张
            editMode = EditNumMode.SINGLE;
        }

        // Only the key's presence is checked; onCreate then opens the stamp tab.
        if (data.containsKey("stamp_list")) {
            hasStampList = true;
        }
    }

    private void animateToolbar(boolean show, boolean withInput) {
        // Animates the layout height from the current height to the full height or to 0. The
        // target is stored at once, so a repeat request in the same direction during the animation
        // does nothing.
        if (mToolbarVisible != show) {
            int target;
            if (show) {
                target = toolbarHeight;
            } else {
                target = 0;
            }
            ValueAnimator animator = ValueAnimator.ofInt(toolbarView.getHeight(), target);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    toolbarView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    toolbarView.requestLayout();
                }
            });
            animator.start();
            mToolbarVisible = show;
            refreshThumbs();
        }
    }

    /**
     * 切换当前编辑图片
     */
    final void switchToPhoto(int newIndex) {
        // Saves the outgoing photo first, while currentIndex and currentModel still refer to it;
        // the new photo is then loaded without animation. Needs thumbAdapter, which exists only in
        // multi mode.
        saveEdits(false);
        currentIndex = newIndex;
        thumbAdapter.setSelectedIndex(currentIndex);
        loadCurrentPhoto(false);
        dispatchEditMode(false);
    }

    /**
     * 通知编辑模式修改
     */
    final void dispatchEditMode(boolean forceUpdate) {
        for (PhotoEditFunction function : functionMap.values()) {
            function.onVisibilityChanged(forceUpdate);
        }
    }

    final void finishWithResult() {
        // Sets overlayId to 0 and records an unsaved working path in extraInfo, then returns the
        // list with RESULT_CANCELED; unlike saveEdits, it starts no save.
        if (currentModel != null) {
            currentModel.overlayId = 0;
            if (!currentPath.equals(currentModel.originalPath) && !currentPath.equals(currentModel.extraInfo)) {
                currentModel.extraInfo = currentPath;
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("photo_info_list", photoList);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchResume();
    }

    private void dispatchResume() {
        for (PhotoEditFunction function : functionMap.values()) {
            function.onResume();
        }
    }

    /**
     * 应用编辑效果
     * @param bitmap
     * @param complete
     */
    @Override
    public void applyBitmap(Bitmap bitmap, boolean complete) {
        // Stores the new bitmap for getBitmap and lets each registered go-back function prepare
        // against it; complete is not read here.
        currentBitmap = bitmap;
        for (PhotoEditFunction function : functionMap.values()) {
            if (function.canGoBack()) {
                function.onPrepare();
            }
        }
    }

    @Override
    public void applyEdits() {
        // Hides the spinner once edits are applied; clearEdits below shows it again.
        if (loadingBar.isShown()) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearEdits() {
        if (!loadingBar.isShown()) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order matters: an open guide takes the key first, then the open function, then a back
        // press closes that function. Back with no function open cancels the whole edit.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
            return true;
        }
        if (mCurrentFunction != null) {
            if (mCurrentFunction.onKeyDown(keyCode, event)) {
                // 功能处理了该事件
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissCurrentFunction();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PhotoInfoModel getPhotoInfo() {
        return currentModel;
    }

    @Override
    public String getPath() {
        return currentPath;
    }

    @Override
    public Bitmap getBitmap() {
        return currentBitmap;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void setPreviewBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap, false);
    }

    @Override
    public InputFrameLayout getFrameLayout() {
        return mInputFrame;
    }

    public View getCropOverlay() {
        return cropOverlay;
    }

    @Override
    public void setPath(String filePath) {
        currentPath = filePath;
    }

    /** Edited when the current file is no longer the photo's original. */
    @Override
    public boolean isChanged() {
        return currentModel != null && currentPath != null && !currentPath.equals(currentModel.originalPath);
    }

    @Override
    public StampViewContainer getStampContainer() {
        return stampContainer;
    }

    @Override
    public RenrenPhotoBaseView getPhotoView() {
        return mImageView;
    }

    public void showStampTab() {
        // Ignored while a function is open.
        if (mCurrentFunction == null) {
            tabView.setSelectedTab(PhotoEditTab.STAMP);
        }
    }

    public void dismissFunction() {
        dismissCurrentFunction();
    }

    /** 上滑打开滤镜，下滑关闭当前功能（见操作提示） */
    @Override
    public void onSwipeUp() {
        if (mCurrentFunction == null) {
            tabView.setSelectedTab(PhotoEditTab.FILTER);
        }
    }

    @Override
    public void onSwipeDown() {
        dismissCurrentFunction();
    }

    @Override
    public View getFilterToggleView() {
        return findViewById(R.id.filter_toggle);
    }

    @Override
    public TextView getValueHintView() {
        return (TextView) findViewById(R.id.value_hint);
    }

    @Override
    public View getToolbarView() {
        return toolbarView;
    }

    @Override
    public TextView getTitleView() {
        return titleText;
    }

    @Override
    public HListView getStampListView() {
        return (HListView) findViewById(R.id.stamp_list);
    }

    @Override
    public View getStampListContainer() {
        return findViewById(R.id.stamp_list_container);
    }

    @Override
    public HListView getFontListView() {
        return (HListView) findViewById(R.id.font_list);
    }

    @Override
    public View getFontListContainer() {
        return findViewById(R.id.font_list_container);
    }

    @Override
    public EditText getInputText() {
        return (EditText) findViewById(R.id.stamp_input_text);
    }

    @Override
    public View getConfirmView() {
        return findViewById(R.id.stamp_confirm);
    }

    public View getSideView() {
        return findViewById(R.id.side_panel);
    }

    public View getSideLayout() {
        return findViewById(2131626607);
    }

    public TextView getSideText() {
        return (TextView) findViewById(R.id.side_text);
    }

    public HListView getFilterList() {
        return (HListView) findViewById(R.id.filter_list);
    }

    public View getParamsView() {
        return findViewById(R.id.params_panel);
    }

    public HListView getParamsList() {
        return (HListView) findViewById(R.id.params_list);
    }

    @Override
    public View getCanvasView() {
        return findViewById(R.id.smear_view);
    }

    public EditText getSmearEditText() {
        return (EditText) findViewById(R.id.smear_text);
    }

    public View getSmearPanel() {
        return findViewById(R.id.smear_panel);
    }

    @Override
    public BeautyFaceTouchView getTouchView() {
        return beautyFaceView;
    }

    @Override
    public PhotoBeautyTouchLayout getTouchLayout() {
        return beautyTouchLayout;
    }

    @Override
    public ImageView getImageView() {
        return actionImage;
    }

    @Override
    public TextView getTextView() {
        return titleText;
    }

    @Override
    public CropImageView getCropImageView() {
        return cropView;
    }

    @Override
    public void setOutsideTouchListener(StampEditView.OnOutsideTouchListener listener) {
        switchGesture.setStampOutsideTouchListener(listener);
    }

    // ----------------------------- 使用onActivityResult (start) -----------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a tag-screen result: OK with data finishes with the returned list; any other result
        // with data replaces the list and resumes editing; RESULT_CODE_CLEAR without data clears
        // everything and cancels.
        if (requestCode == REQUEST_ADD_TAG) {
            if (resultCode == RESULT_OK && data != null) {
                photoList = data.getParcelableArrayListExtra("photo_info_list");
                finishEditing(false);
            } else if (data != null) {
                photoList = data.getParcelableArrayListExtra("photo_info_list");
                switch (editMode) {
                // MULTI has no break, so after updating the index and thumbnails it also runs the
                // SINGLE steps that reload the photo and notify the functions.
                case MULTI:
                    currentIndex = data.getIntExtra("index", currentIndex);
                    thumbAdapter.setPhotos(photoList);
                    thumbAdapter.setSelectedIndex(currentIndex);
                case SINGLE:
                    loadCurrentPhoto(false);
                    dispatchEditMode(false);
                    break;

                default:
                    break;
                }
            } else if (resultCode == RESULT_CODE_CLEAR) {
                photoList.clear();
                finishWithResult();
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<PhotoInfoModel> photos = data.getParcelableArrayListExtra("photo_info_list");
                // lastSize is the index of the first added photo; e.g. 3 photos plus 2 picked
                // gives 3. Only that first one is opened, and only if it is uploadable.
                int lastSize = photoList.size();
                photoList.addAll(photos);
                if (editMode == EditNumMode.MULTI) {
                    thumbAdapter.setPhotos(photoList);
                    thumbList.setSelection(thumbAdapter.getCount());
                }
                PhotoInfoModel newModel = photoList.get(lastSize);
                if (UploadImageUtil.isPhotoUploadable(newModel)) {
                    // switchToPhoto loads the new photo and makes it currentModel, so the
                    // increment below applies to that photo after initialEditCount was recorded.
                    switchToPhoto(lastSize);
                    if (!newModel.filePath.equals(newModel.originalPath)) {
                        // 已编辑过的图片 id 需要+1
                        currentModel.overlayId++;
                    }
                }
            }
        }
    }
	// ----------------------------- 使用onActivityResult (end) -----------------------------
}
