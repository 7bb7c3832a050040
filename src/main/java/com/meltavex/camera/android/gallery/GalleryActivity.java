/*
 * Shows the device's photos and videos in a grid and lets the user pick either a set of photos or
 * one video, then passes the choice on. onCreate reads its settings from saved state or the
 * launching intent through parseArguments, builds the views, and starts an album load and an image
 * load. Taps go through handleItemSelect, which keeps selectedPhotos or the three selected-video
 * lists in step with the grid items' selected flags and each album's selectCount.
 * checkSelectedPhotos, finishWithPhotos and deliverPhotos hand photos to the editor, a choice
 * dialog or the caller. checkSelectedVideoExists and openVideoPreview hand a video to a plugin
 * that reports back through mHandler. onActivityResult merges selections returned from preview and
 * edit screens, and the processing flag is cleared on each path that ends an action.
 */
package com.meltavex.camera.android.gallery;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatVideoPlaybackActivity;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherImageViewActivity;
import com.meltavex.camera.android.publisher.camera.CameraActivity;
import com.meltavex.camera.android.publisher.photo.PhotoAddTagActivity;
import com.meltavex.camera.android.publisher.photo.PhotoEditActivity;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.RecorderActivity$Builder;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoGenerateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class GalleryActivity extends BaseActivity
{
    private static final String TAG = "GalleryActivity";
    /**
     * Request codes for the screens this activity starts. openPhotoPreview, createPreviewIntent
     * and onActivityResult write the preview code as the literal 151.
     */
    private static int requestPreviewImages = 151;
    private static int requestEditPhotos = 152;
    private static int requestPublish = 153;
    private static int requestCameraCapture = 154;
    private static int requestVideoPreview = 101;
    private static int requestVideoRecord = 108;
    /**
     * Static, so it is shared by every instance of the activity. parseArguments sets it when
     * "image_capture_uri" is non-empty, and onSaveInstanceState writes back only its path part
     * under the same key.
     */
    private static Uri captureUri;
    private static String pickFromKey = "gallery_pick_from";
    private static int filterModePhotos = 1;
    private static int filterModeAll = 2;
    private static int filterModeVideos = 3;
    private static String albumNameKey = "selected_album_name";
    /**
     * checkVideoRejected compares video.getSize() against this same number, 15728640 (15 × 1024 ×
     * 1024), as a literal when selectVideoFrom is 1.
     */
    private static final long maxVideoSize = 15728640L;
    private static String videoPreviewSendAction = "GalleryActivity.action_video_preview_send";
    /**
     * finishWithPhotos passes these bounds, 0.33333334 and 3.0, as literals to
     * ImageUtil.isAspectRatioInRange for a single chosen photo.
     */
    private static float minAspectRatio = 0.33333334F;
    private static float maxAspectRatio = 3.0F;
    private static int videoSelectModeOne = 1;
    private static int videoSelectModeTwo = 2;
    /**
     * Used as the default for "max_count" when the argument is absent. parseArguments then makes
     * showPreview default to true whenever that count is above 1.
     */
    public static int maxSelectCount = 30;
    /**
     * findEditablePhotoIndex applies the same limit of 9 as a literal. The editor is only offered
     * when 9 or fewer photos are chosen.
     */
    public static int maxBatchEditCount = 9;
    protected TextView titleText;
    private MultiImageManager multiImageManager;
    TextView headerText;
    PopupWindow albumPopupWindow;
    ListView albumListView;
    int itemWidth;
    LinearLayout bottomBar;
    private TextView tipText;
    private TextView bottomTipText;
    private File tempFile;
    /**
     * The selection limit for photos, taken from "max_count". The over-limit toasts format this
     * number into their message, except in batch-edit mode, which uses a fixed text.
     */
    int maxCount;
    GalleryActivity$ImageAdapter imageAdapter;
    TextView confirmButton;
    private View backView;
    private BroadcastReceiver videoPreviewReceiver;
    private BroadcastReceiver backupReceiver;
    ImageLoadTask imageLoadTask;
    private ProgressDialog loadingDialog;
    ProgressDialog processingDialog;
    private RenrenConceptDialog confirmDialog;
    private ScaleAnimation pulseAnimation;
    private FrameLayout frameContainer;
    private GalleryActivity$MediaReceiver mediaReceiver;
    ImageWorker imageWorker;
    /**
     * Album ids read from the "selected_album_id" preference at the end of parseArguments. A list
     * holding the single entry "-1" is treated as the whole library by startImageLoad and
     * reloadImages.
     */
    ArrayList<String> selectedAlbumIds;
    ImageView previewButton;
    private RenrenConceptDialog.Builder photoActionDialogBuilder;
    Bundle savedArguments;
    int extendUploadFrom;
    RenrenConceptProgressDialog progressDialog;
    String content;
    int count;
    Context mContext;
    int screenHeight;
    /**
     * Starts at 2 and is replaced from the "gallery_filter_mode" argument. Values 1 and 2 take the
     * photo path in parseArguments and onSaveInstanceState, and any other value takes the video
     * path. Value 3 also gets a fixed title with no album popup in updateTitle.
     */
    int galleryFilterMode = 2;
    /**
     * The current photo selection, in the order the items were picked. handleItemSelect relies on
     * this order to tell whether the item being removed is the last one added. parseArguments and
     * onActivityResult can replace the list object outright, so code must read the field again
     * rather than hold an old reference.
     */
    ArrayList<PhotoInfoModel> selectedPhotos = new ArrayList<>();
    /**
     * Passed to ImageLoadTask as its filter photos in startImageLoad and reloadImages. It is saved
     * and restored under "selected_photo_info_list".
     */
    ArrayList<PhotoInfoModel> selectedPhotoInfos = new ArrayList<>();
    /**
     * The grid's data: a position here is the same as a GridView position. handleItemSelect,
     * lastSelectedPosition and isPositionVisible all rely on that. reloadImages clears it before a
     * new load.
     */
    ArrayList<GalleryItem> galleryItems = new ArrayList<>();
    GridView gridView = null;
    GalleryActivity$AlbumAdapter albumAdapter = new GalleryActivity$AlbumAdapter(this, (byte) 0);
    /**
     * One entry per album. Each album's selectCount is raised and lowered as photos from that
     * album are selected or cleared, and findAlbumPosition maps an album id to its index here.
     */
    ArrayList<AlbumItem> albumItems = new ArrayList<>();
    /**
     * Used as the album ids when the saved selection is the single "-1" entry and the filter mode
     * is not 1 (see startImageLoad).
     */
    ArrayList<String> albumIdList = new ArrayList<>();
    boolean singlePhoto = false;
    boolean showPreview = false;
    boolean canSelectPhoto = true;
    boolean isFromLivePreview = false;
    int uploadFrom = 0;
    int requestCode = 0;
    private int newState = -1;
    private boolean aspectRatioValid = false;
    /**
     * Set while a confirm or send action is in progress. It is cleared when checkSelectedPhotos or
     * checkSelectedVideoExists finds a missing file, at the end of a non-empty deliverPhotos, and
     * in onResume when resumeRefresh is true.
     */
    AtomicBoolean processing = new AtomicBoolean(false);
    /**
     * Cleared when the preview screen returns OK, so that the onResume after that return neither
     * restarts image work nor clears processing while the confirm runs again. It is set back to
     * true when an edit screen returns a cancel result.
     */
    private boolean resumeRefresh = true;
    /**
     * Set when the preview screen returns OK. It stops finishWithPhotos from showing the loading
     * dialog on that second pass.
     */
    private boolean returnedFromEditor = false;
    private boolean needPhotoEffect = false;
    boolean showCamera = false;
    private boolean needPublish = false;
    /**
     * Photo ids from the "photo_upload_remind_selectd_photo_ids" argument. refreshRemindSelection
     * pre-selects these when extendUploadFrom is 3.
     */
    ArrayList<Integer> remindPhotoIds = new ArrayList<>();
    boolean videoSelectMode = false;
    String fromSource = null;
    String savedPath = null;
    String callbackKey = null;
    String callbackName = null;
    /**
     * Defaults to 2. With 1, checkVideoRejected only checks the file size. With 2, it checks
     * duration limits and an ".mp4" ending. openVideoPreview treats 1 and 2 the same way.
     */
    int selectVideoFrom = 2;
    ArrayList<String> selectedVideoIds = new ArrayList<>();
    ArrayList<String> selectedVideoPaths = new ArrayList<>();
    ArrayList<VideoItem> selectedVideos = new ArrayList<>();
    /**
     * Duration limits for selectVideoFrom 2, compared with video.getDuration2(). A value above
     * 600000 or below 2000 is rejected.
     */
    private long maxVideoDuration = 600000L;
    private long minVideoDuration = 2000L;
    boolean singleVideo = false;
    int selectedVideoCount = 0;
    /**
     * Ids already added by refreshRemindSelection, so a repeated call does not add the same
     * reminder photo a second time.
     */
    HashSet<Integer> addedIds = new HashSet<>();
    private GalleryActivity$SelectBackgroundItemListener selectBackgroundListener = new GalleryActivity$SelectBackgroundItemListener(this,
            (byte) 0);
    private long lastClickTime = 0L;
    /**
     * The grid position of the photo picked in single-photo mode. It is cleared on the next pick
     * so only one item keeps its selected flag. -1 means there is none.
     */
    int lastSelectedPosition = -1;
    /**
     * Passed to the video plugin in openVideoPreview. The plugin reports back to this activity
     * through this handler.
     */
    Handler mHandler = new VideoSendHandler(this);
    /**
     * Registered in registerReceiver for "FINISH_RECORDER_ACTION" and unregistered in onDestroy.
     */
    private BroadcastReceiver finishRecorderReceiver = new FinishReceiver(this);

    /**
     * Builds a fresh dialog each time. The positive button gets CancelClickListener and the
     * negative button gets ProcessingResetClickListener, both bound to this activity.
     */
    final void showExitConfirmDialog()
    {
        new RenrenConceptDialog.Builder(this).setTitle(getResources().getString(2131428091))
                .setPositiveButton(getResources().getString(2131428093), new CancelClickListener(this))
                .setNegativeButton(getResources().getString(2131428092), new ProcessingResetClickListener(this)).create().show();
    }

    /**
     * Must run after onCreate has found the views and parsed the arguments, because it reads
     * showPreview and galleryFilterMode. The two progress dialogs are made non-cancelable and
     * indeterminate, so the back key cannot dismiss them while work runs.
     */
    private void initViews()
    {
        updatePreviewButton();
        backView.setOnClickListener(new BackClickListener(this));
        titleText.setCompoundDrawablePadding(DisplayUtil.dipToPx(5.0F));
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130838389), null);
        // This click handler is set on every mode. The updateTitle call at the end of this method
        // removes it again for the video-only mode.
        titleText.setOnClickListener(new AlbumPopupClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        imageAdapter = new GalleryActivity$ImageAdapter(this);
        gridView.setAdapter(imageAdapter);
        gridView.setSelector(2131558917);
        gridView.setOnTouchListener(new TitleTouchListener(this));
        gridView.setOnScrollListener(new ImageScrollListener(this));
        gridView.setOnItemClickListener(new GalleryActivity$MyOnItemClickListener(this, (byte) 0));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(2131428510));
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);
        previewButton.setOnClickListener(new PhotoPreviewClickListener(this));
        processingDialog = new ProgressDialog(this);
        processingDialog.setMessage(getResources().getString(2131428509));
        processingDialog.setCancelable(false);
        processingDialog.setIndeterminate(true);
        // Called last so that, in video-only mode, it can clear the title's arrow drawable and
        // click listener set a few lines above.
        updateTitle();
    }

    /**
     * Joins the user id and the current time in milliseconds, for example user 123 gives "123_"
     * followed by the millis. Two calls in the same millisecond return the same name.
     */
    static String generateFileName()
    {
        return Variables.user_id + "_" + System.currentTimeMillis();
    }

    private void updatePreviewButton()
    {
        if (showPreview)
        {
            previewButton.setVisibility(View.VISIBLE);
        }
        else
        {
            previewButton.setVisibility(View.GONE);
        }
    }

    // Drops the selected video if its file is gone, otherwise hands it to the video loader.
    void checkSelectedVideoExists()
    {
        // Only the first selected video is checked, so selectedVideos must be non-empty here or
        // get(0) throws. Only one video can be selected at a time in handleItemSelect.
        if (!fileExists(selectedVideos.get(0).getPath()))
        {
            String path = selectedVideos.get(0).getPath();
            videoSelectMode = false;
            selectedVideoPaths.clear();
            selectedVideoIds.clear();
            selectedVideos.clear();
            // Takes the missing file's tile out of the grid so it cannot be tapped again. The
            // adapter refresh below redraws the grid without it.
            removeGalleryItem(path);
            if (imageAdapter != null)
            {
                imageAdapter.notifyDataSetChanged();
            }
            updateCount(selectedVideos.size());
            Methods.showToast("\u62b1\u6b49\uff0c\u60a8\u9009\u62e9\u89c6\u9891\u5df2\u88ab\u5220\u9664\u8bf7\u91cd\u65b0\u9009\u62e9",
                    false);
            // Clears the in-progress flag so the user can pick again and confirm once more.
            processing.set(false);
        }
        else
        {
            openVideoPreview(selectedVideos);
        }
    }

    private static void noop()
    {
    }

    /**
     * Shows the processing dialog and creates the load task only once, guarded by the null check.
     * When a task already exists, a later call only shows the dialog.
     */
    private void startImageLoad()
    {
        processingDialog.show();
        if (imageLoadTask == null)
        {
            imageLoadTask = new ImageLoadTask(new ImageLoadListener(this));
            int mode = galleryFilterMode;
            ArrayList<String> albumIds = selectedAlbumIds;
            // Picks the task's mode and album ids. Filter 3 gives mode 3 with no ids. A saved
            // selection of exactly ["-1"] gives mode 3 with no ids under filter 1, or mode 2 with
            // albumIdList under any other filter. Any other case keeps the filter mode and
            // selectedAlbumIds unchanged.
            if (galleryFilterMode == 3)
            {
                albumIds = null;
                mode = 3;
            }
            else if (selectedAlbumIds != null && selectedAlbumIds.size() == 1 && selectedAlbumIds.get(0).equals("-1"))
            {
                if (galleryFilterMode == 1)
                {
                    albumIds = null;
                    mode = 3;
                }
                else
                {
                    mode = 2;
                    albumIds = albumIdList;
                }
            }
            imageLoadTask.setMode(mode);
            imageLoadTask.setAlbumIds(albumIds);
            // The task receives the live selection lists, not copies made here, so the loaded grid
            // can show the current picks as selected.
            imageLoadTask.setPhotoModels(selectedPhotos);
            imageLoadTask.setFilterPhotos(selectedPhotoInfos);
            imageLoadTask.setVideoItems(selectedVideos);
            imageLoadTask.execute();
        }
    }

    // Pre-selects the photos passed in by the upload reminder.
    void refreshRemindSelection()
    {
        // Runs only for the reminder entry (extendUploadFrom 3) once the grid has items. Every
        // other case just records that no reminder selection took place.
        if (extendUploadFrom == 3 && galleryItems != null && galleryItems.size() > 0)
        {
            Variables.remindPhotoSelected = true;
            if (canSelectPhoto)
            {
                // canSelectPhoto is tested once before the loop, not for each added photo. For
                // each reminder id, the first grid item with that id is added and recorded in
                // addedIds. The inner break stops at that first match.
                if (remindPhotoIds != null && remindPhotoIds.size() > 0)
                {
                    for (Integer integer : remindPhotoIds)
                    {
                        int intValue = integer;
                        for (GalleryItem item : galleryItems)
                        {
                            if (item.getId() == intValue && !addedIds.contains(intValue))
                            {
                                addPhotoItem(item);
                                addedIds.add(intValue);
                                break;
                            }
                        }
                    }
                }
            }
            else
            {
                // When selection is closed, shows the limit message instead. The batch-edit caller
                // gets a fixed text, and every other caller gets the resource string formatted
                // with maxCount.
                String message;
                if (getFromExtra("gallery_pick_from") != null && getFromExtra("gallery_pick_from").equals("photo_batch_edit"))
                {
                    message = "\u6279\u91cf\u7f16\u8f91\u6700\u591a\u652f\u63019\u5f20\u7167\u7247";
                }
                else
                {
                    message = String.format(getString(2131428103), Integer.valueOf(maxCount));
                }
                if (message != null)
                {
                    Methods.showToast(message, false);
                }
            }
            // Refreshes the count in both branches, so the bottom bar matches selectedPhotos even
            // when nothing new was added.
            updateCount(selectedPhotos.size());
        }
        else
        {
            Variables.remindPhotoSelected = false;
        }
    }

    private void loadAlbums()
    {
        // Loads the album list on AsyncTask's default executor, filtered by the current
        // galleryFilterMode. Results go to AlbumLoadListener.
        new AlbumLoadTask(new AlbumLoadListener(this), galleryFilterMode).executeOnExecutor(AsyncTask.DEFAULT_EXECUTOR);
    }

    // Removes selected photos whose files no longer exist, then goes on with the rest.
    final void checkSelectedPhotos()
    {
        int i = 0;
        boolean removed = false;
        // The index only moves forward when the current photo is kept. After a removal, the next
        // element shifts into slot i. For example, [a (missing), b] removes a at 0 and then checks
        // b, which is now at 0.
        while (i < selectedPhotos.size())
        {
            String path = selectedPhotos.get(i).originalPath;
            if (!fileExists(path))
            {
                selectedPhotos.remove(i);
                removeGalleryItem(path);
                removed = true;
                continue;
            }
            i++;
        }
        if (imageAdapter != null)
        {
            imageAdapter.notifyDataSetChanged();
        }
        updateCount(selectedPhotos.size());
        // If any file was gone, the user must look again and confirm again. Only a list that still
        // exists in full goes on to finishWithPhotos.
        if (removed)
        {
            Methods.showToast("\u62b1\u6b49\uff0c\u60a8\u9009\u62e9\u7684\u7167\u7247\u5df2\u88ab\u5220\u9664\u8bf7\u91cd\u65b0\u9009\u62e9",
                    false);
            processing.set(false);
        }
        else
        {
            finishWithPhotos(selectedPhotos);
        }
    }

    /**
     * Reads the stored album name with a different default for each mode. In modes 1 and 2, a
     * stored value equal to one of the fixed labels is replaced by that mode's own label, and any
     * other album name is shown as stored. Every other mode gets a fixed label and loses the popup
     * arrow and click handler.
     */
    private final void updateTitle()
    {
        if (galleryFilterMode == 1)
        {
            if (SharedPrefHelper.getString("selected_album_name", "\u5168\u90e8").equals("\u5168\u90e8\u56fe\u7247"))
            {
                setTitle("\u5168\u90e8");
            }
            else
            {
                setTitle(SharedPrefHelper.getString("selected_album_name", "\u5168\u90e8"));
            }
        }
        else if (galleryFilterMode == 2)
        {
            if (!SharedPrefHelper.getString("selected_album_name", "\u5168\u90e8\u56fe\u7247").equals("\u5168\u90e8")
                    && !SharedPrefHelper.getString("selected_album_name", "\u5168\u90e8\u56fe\u7247").equals("video"))
            {
                setTitle(SharedPrefHelper.getString("selected_album_name", "\u5168\u90e8\u56fe\u7247"));
            }
            else
            {
                setTitle("\u5168\u90e8\u56fe\u7247");
            }
        }
        else
        {
            setTitle("\u5168\u90e8\u89c6\u9891");
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            titleText.setOnClickListener(null);
        }
    }

    /**
     * Returns true only when a showing popup was actually closed, so callers can tell whether the
     * event was used up.
     */
    boolean dismissAlbumPopup()
    {
        if (albumPopupWindow != null && albumPopupWindow.isShowing())
        {
            albumPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    final void finishWithPhotos(ArrayList<PhotoInfoModel> photos)
    {
        // Out of storage ends the activity without setting a result. The toast depends on whether
        // MultiImageManager reports an external cache.
        if (!MultiImageManager.hasEnoughStorage())
        {
            if (!MultiImageManager.hasExternalCache)
            {
                Methods.showToast(2131428102, false);
            }
            else
            {
                Methods.showToast(getString(2131428101), false);
            }
            finish();
        }
        else
        {
            StatisticsLog.PUBLISH_PHOTO.newLog().setValue("3").commit();
            // Only a single photo is checked against the aspect bounds. For example, a ratio of
            // 0.25 falls outside 0.33333334 to 3.0 and turns the loading dialog on, unless the
            // call comes back from the editor or the activity is finishing.
            if (photos != null && photos.size() == 1)
            {
                aspectRatioValid = ImageUtil.isAspectRatioInRange(photos.get(0).originalPath, 0.33333334F, 3.0F);
                if (!aspectRatioValid && !returnedFromEditor && !isFinishing())
                {
                    loadingDialog.show();
                }
            }
            deliverPhotos(photos);
        }
    }

    private final void deliverPhotos(ArrayList<PhotoInfoModel> photos)
    {
        // Any loading dialog from finishWithPhotos is closed before the photos are handed on.
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        // An empty list ends with result code 0.
        if (photos.size() <= 0)
        {
            setResult(0);
            finish();
        }
        else
        {
            // For uploadFrom 20, the list goes to selectBackgroundListener and the action dialog
            // built in onCreate is shown. The chosen item's handler then acts on that list.
            if (uploadFrom == 20)
            {
                selectBackgroundListener.photoInfoList = photos;
                photoActionDialogBuilder.create().show();
            }
            else
            {
                Intent intent = new Intent();
                // savedArguments is only assigned on the photo path of parseArguments, so this
                // branch needs that path to have run. The list is stored in it both for the editor
                // and for the returned result.
                savedArguments.putParcelableArrayList("photo_info_list", photos);
                int index = findEditablePhotoIndex(photos);
                // An editable photo opens PhotoEditActivity at that photo's index with the full
                // argument bundle. Request code 10015 also adds "request_code" to the intent.
                // Otherwise the bundle is returned to the caller with result code -1.
                if (index >= 0)
                {
                    savedArguments.putInt("index", index);
                    intent.putExtras(savedArguments);
                    Methods.putUserExtras(intent);
                    if (requestCode == 10015)
                    {
                        intent.putExtra("request_code", requestCode);
                        intent.setClass(this, PhotoEditActivity.class);
                    }
                    else
                    {
                        intent.setClass(this, PhotoEditActivity.class);
                    }
                    addExtendUploadFrom(intent);
                    startActivityForResult(intent, requestCode);
                }
                else
                {
                    intent.putExtras(savedArguments);
                    setResult(-1, intent);
                    finishWithoutHooks(false);
                }
            }
            // Cleared in both non-empty cases. An empty list finishes the activity, so it is not
            // cleared there.
            processing.set(false);
        }
    }

    private void openVideoPreview(ArrayList<VideoItem> videos)
    {
        // selectVideoFrom 1 and 2 share one path: the first video's path is sent to the plugin,
        // and a reused progress dialog stays up until the plugin answers through mHandler. An
        // empty path or any other value does nothing, and processing stays set.
        switch (selectVideoFrom)
        {
            case 1:
            case 2:
            {
                String path = videos.get(0).getPath();
                if (!TextUtils.isEmpty(path))
                {
                    ModInterface.Loader.loadPlugin().setVideoPath(path, mHandler);
                    if (progressDialog == null)
                    {
                        progressDialog = new RenrenConceptProgressDialog(this);
                    }
                    progressDialog.setMessageRes(2131429156);
                    progressDialog.show();
                }
                break;
            }
            default:
                break;
        }
    }

    // Formats milliseconds as mm:ss or hh:mm:ss; null below one second.
    static String formatDuration(long l)
    {
        // Worked examples: 999 gives null, 9000 gives "00:09", 75000 is 1 minute and 15 seconds so
        // it gives "01:15", 3725000 gives "01:02:05", 36000000 gives "10:00:00", and anything from
        // 216000000 (60 hours) up gives "60h+". Each field is zero-padded to two digits, except
        // hours of 10 or more.
        return l < 1000L ? null
                : l >= 1000L && l < 60000L ? l / 1000L < 10L ? "00:0" + l / 1000L : "00:" + l / 1000L
                : l >= 60000L && l < 3600000L
                ? l / 60000L < 10L
                ? l % 60000L / 1000L < 10L ? "0" + l / 60000L + ":0" + l % 60000L / 1000L
                : "0" + l / 60000L + ":" + l % 60000L / 1000L
                : l % 60000L / 1000L < 10L ? l / 60000L + ":0" + l % 60000L / 1000L
                : l / 60000L + ":" + l % 60000L / 1000L
                : l >= 3600000L && l < 216000000L
                ? l / 3600000L < 10L
                ? l % 3600000L / 60000L < 10L
                ? l % 3600000L % 60000L / 1000L < 10L
                ? "0" + l / 3600000L + ":0" + l % 3600000L / 60000L + ":0" + l % 3600000L % 60000L / 1000L
                : "0" + l / 3600000L + ":0" + l % 3600000L / 60000L + ":" + l % 3600000L % 60000L / 1000L
                : l % 3600000L % 60000L / 1000L < 10L
                ? "0" + l / 3600000L + ":" + l % 3600000L / 60000L + ":0" + l % 3600000L % 60000L / 1000L
                : "0" + l / 3600000L + ":" + l % 3600000L / 60000L + ":" + l % 3600000L % 60000L / 1000L
                : l % 3600000L / 60000L < 10L
                ? l % 3600000L % 60000L / 1000L < 10L
                ? l / 3600000L + ":0" + l % 3600000L / 60000L + ":0" + l % 3600000L % 60000L / 1000L
                : l / 3600000L + ":0" + l % 3600000L / 60000L + ":" + l % 3600000L % 60000L / 1000L
                : l % 3600000L % 60000L / 1000L < 10L
                ? l / 3600000L + ":" + l % 3600000L / 60000L + ":0" + l % 3600000L % 60000L / 1000L
                : l / 3600000L + ":" + l % 3600000L / 60000L + ":" + l % 3600000L % 60000L / 1000L : "60h+";
    }

    final void handleItemSelect(GalleryActivity$ViewHolder holder, int position)
    {
        // Positions outside galleryItems are ignored, which guards against a tap on a grid that is
        // being reloaded.
        if (position >= 0 && position < galleryItems.size())
        {
            GalleryItem item = galleryItems.get(position);
            // While a video is selected, only a tap on that same video does anything: it clears
            // all three video lists and the item's flag. Another video or a photo only shows a
            // toast.
            if (videoSelectMode)
            {
                if (item.isVideo())
                {
                    if (!item.isSelected())
                    {
                        Methods.showToast("\u4e00\u6b21\u53ea\u80fd\u53d1\u5e03\u4e00\u6761\u89c6\u9891", false);
                    }
                    else
                    {
                        String.valueOf(item.getId());
                        item.setSelected(false);
                        videoSelectMode = false;
                        selectedVideoPaths.clear();
                        selectedVideoIds.clear();
                        selectedVideos.clear();
                        if (imageAdapter != null)
                        {
                            imageAdapter.notifyDataSetChanged();
                        }
                        updateCount(selectedVideos.size());
                    }
                }
                else
                {
                    Methods.showToast("\u7167\u7247\u548c\u89c6\u9891\u4e0d\u80fd\u540c\u65f6\u53d1\u5e03", false);
                }
            }
            else if (item.isVideo())
            {
                // A video can only be picked when no photos are selected, and only if
                // checkVideoRejected, which shows its own toast, allows it. The three lists are
                // cleared first, so exactly one video is ever held.
                if (selectedPhotos.size() > 0)
                {
                    Methods.showToast("\u7167\u7247\u548c\u89c6\u9891\u4e0d\u80fd\u540c\u65f6\u53d1\u5e03", false);
                }
                else if (!checkVideoRejected((VideoItem) item))
                {
                    String id = String.valueOf(item.getId());
                    videoSelectMode = true;
                    selectedVideoIds.clear();
                    selectedVideoPaths.clear();
                    selectedVideos.clear();
                    selectedVideoIds.add(id);
                    selectedVideoPaths.add(item.getPath());
                    selectedVideos.add((VideoItem) item);
                    item.setSelected(true);
                    if (imageAdapter != null)
                    {
                        imageAdapter.notifyDataSetChanged();
                    }
                    updateCount(selectedVideos.size());
                }
            }
            else
            {
                String id = String.valueOf(item.getId());
                ImageView checkView = holder.checkIcon;
                // A check icon with no view id, or a tile whose thumbnail has not loaded yet,
                // cannot be toggled. The user sees a toast instead.
                if (checkView.getId() == -1)
                {
                    Methods.showToast(getString(2131428094), false);
                }
                else if (holder.thumbnail.getDrawable() == null)
                {
                    Methods.showToast(getString(2131428094), false);
                }
                else
                {
                    int albumPosition = findAlbumPosition(item.getAlbumId());
                    if (item.isSelected())
                    {
                        int index = ImageUtil.indexOfPhoto(id, selectedPhotos);
                        // In multi-select mode the photo is removed from selectedPhotos. The icon
                        // and mark are reset here only when it was the most recent pick, and the
                        // adapter refresh below redraws the other tiles. In single-photo mode the
                        // list entry stays, and only the flag and the album count change.
                        if (!singlePhoto && index >= 0)
                        {
                            boolean wasLast = index + 1 == selectedPhotos.size();
                            selectedPhotos.remove(index);
                            item.setSelected(false);
                            if (wasLast)
                            {
                                checkView.setImageResource(2130839631);
                                if (holder.selectedMark.getVisibility() == View.VISIBLE)
                                {
                                    holder.selectedMark.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (albumPosition >= 0 && albumPosition < albumItems.size())
                        {
                            if (!singlePhoto)
                            {
                                AlbumItem albumItem = albumItems.get(albumPosition);
                                // The album count never drops below zero. Single-photo mode resets
                                // it to zero, since at most one photo is counted.
                                if (albumItem.selectCount > 0)
                                {
                                    albumItem.selectCount--;
                                }
                            }
                            else
                            {
                                albumItems.get(albumPosition).selectCount = 0;
                            }
                        }
                    }
                    else if (canSelectPhoto)
                    {
                        // Single-photo mode replaces the previous pick: it empties the list,
                        // clears the old tile's flag and records this position.
                        if (singlePhoto)
                        {
                            selectedPhotos.clear();
                            if (lastSelectedPosition >= 0 && lastSelectedPosition < galleryItems.size())
                            {
                                galleryItems.get(lastSelectedPosition).setSelected(false);
                            }
                            lastSelectedPosition = position;
                        }
                        PhotoInfoModel model = new PhotoInfoModel(id, item.getPath());
                        model.albumId = item.getAlbumId();
                        // inJustDecodeBounds reads only the image header, so width and height are
                        // filled without decoding pixels. A file that cannot be decoded leaves
                        // both at -1.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(item.getPath(), options);
                        model.width = options.outWidth;
                        model.height = options.outHeight;
                        selectedPhotos.add(model);
                        checkView.setImageResource(2130839632);
                        if (holder.selectedMark.getVisibility() == View.GONE)
                        {
                            holder.selectedMark.setVisibility(View.VISIBLE);
                        }
                        item.setSelected(true);
                        // Single-photo mode pins the album count at 1 rather than adding to it,
                        // matching the one photo held.
                        if (albumPosition >= 0 && albumPosition < albumItems.size())
                        {
                            if (singlePhoto)
                            {
                                albumItems.get(albumPosition).selectCount = 1;
                            }
                            else
                            {
                                albumItems.get(albumPosition).incrementSelectCount();
                            }
                        }
                        playPulseAnimation(holder.checkIcon);
                    }
                    else
                    {
                        // canSelectPhoto is false, so the limit has been reached. This builds the
                        // same limit message as refreshRemindSelection.
                        String message;
                        if (getFromExtra("gallery_pick_from") != null && getFromExtra("gallery_pick_from").equals("photo_batch_edit"))
                        {
                            message = "\u6279\u91cf\u7f16\u8f91\u6700\u591a\u652f\u63019\u5f20\u7167\u7247";
                        }
                        else
                        {
                            message = String.format(getString(2131428103), Integer.valueOf(maxCount));
                        }
                        if (message != null)
                        {
                            Methods.showToast(message, false);
                        }
                    }
                    if (imageAdapter != null)
                    {
                        imageAdapter.notifyDataSetChanged();
                    }
                    updateCount(selectedPhotos.size());
                }
            }
        }
    }

    /**
     * Clears the grid, then shows the count of whichever selection is non-empty, photos first. A
     * null or empty id list leaves the grid empty. Otherwise the existing imageLoadTask is
     * reconfigured and executed again, so it must already have been created by startImageLoad. A
     * single "-1" id means no album filter.
     */
    void reloadImages(ArrayList<String> albumIds, int mode)
    {
        if (galleryItems != null)
        {
            galleryItems.clear();
        }
        if (selectedPhotos.size() != 0)
        {
            updateCount(selectedPhotos.size());
        }
        else if (selectedVideos.size() != 0)
        {
            updateCount(selectedVideos.size());
        }
        else
        {
            updateCount(0);
        }
        if (albumIds != null && albumIds.size() > 0)
        {
            imageLoadTask.setMode(mode);
            if (albumIds != null && albumIds.size() == 1 && albumIds.get(0).equals("-1"))
            {
                imageLoadTask.setAlbumIds(null);
            }
            else
            {
                imageLoadTask.setAlbumIds(albumIds);
            }
            imageLoadTask.setPhotoModels(selectedPhotos);
            imageLoadTask.setFilterPhotos(selectedPhotoInfos);
            imageLoadTask.setVideoItems(selectedVideos);
            imageLoadTask.execute();
        }
        else
        {
            imageAdapter.notifyDataSetChanged();
        }
    }

    // Detaches background callbacks and empties the view tree.
    private final void recycleView(View view)
    {
        // Clearing the drawable callback lets the background drawable stop pointing back at the
        // view.
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            // Children are handled before their parent is emptied. AdapterView subclasses are
            // skipped for removeAllViews because Android's AdapterView throws
            // UnsupportedOperationException from that method.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                recycleView(((ViewGroup) view).getChildAt(i));
            }
            if (!(view instanceof AdapterView))
            {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    final void playPulseAnimation(View view)
    {
        if (pulseAnimation == null)
        {
            // Grows the view from 1.0 to 1.3 about its own centre (relative type 1, pivot 0.5).
            // Over 200 ms it repeats once in reverse mode (2), so it grows and shrinks back in 400
            // ms in total. One animation object is created lazily and shared by every tile.
            pulseAnimation = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F, 1, 0.5F, 1, 0.5F);
            pulseAnimation.setDuration(200L);
            pulseAnimation.setRepeatCount(1);
            pulseAnimation.setRepeatMode(2);
            pulseAnimation.setInterpolator(new DecelerateInterpolator());
        }
        // Clearing first restarts the shared animation on this view even if it is still running
        // elsewhere.
        view.clearAnimation();
        view.startAnimation(pulseAnimation);
    }

    void updatePreviewEnabled(int selectedCount)
    {
        // Does nothing when the preview button is hidden. Otherwise the button is enabled only
        // while at least one item is selected.
        if (showPreview)
        {
            if (selectedCount > 0)
            {
                previewButton.setEnabled(true);
            }
            else
            {
                previewButton.setEnabled(false);
            }
        }
    }

    static boolean fileExists(String path)
    {
        boolean exists = false;
        // Any exception, such as one from a null path, makes the answer false, so callers treat an
        // unreadable path as missing.
        try
        {
            if (new File(path).exists())
            {
                exists = true;
            }
        }
        catch (Exception e)
        {
        }
        return exists;
    }

    final int findAlbumPosition(String albumId)
    {
        // A linear search by album id. It returns -1 when albumItems is null or has no match, and
        // an album whose own id is null never matches.
        if (albumItems != null)
        {
            for (int i = 0; i < albumItems.size(); i++)
            {
                AlbumItem item = albumItems.get(i);
                if (item.albumId != null && item.albumId.equals(albumId))
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Selects a photo the same way as handleItemSelect's select branch, but without the limit
     * check, the tile's icon and mark updates, or the animation. refreshRemindSelection uses it
     * for photos that may not have a visible tile.
     */
    private void addPhotoItem(GalleryItem item)
    {
        String id = String.valueOf(item.getId());
        int albumPosition = findAlbumPosition(item.getAlbumId());
        if (singlePhoto)
        {
            selectedPhotos.clear();
            if (lastSelectedPosition >= 0 && lastSelectedPosition < galleryItems.size())
            {
                galleryItems.get(lastSelectedPosition).setSelected(false);
            }
            // Records the item's own grid position.
            lastSelectedPosition = galleryItems.indexOf(item);
        }
        // As in handleItemSelect, only the image bounds are read to fill in width and height.
        PhotoInfoModel model = new PhotoInfoModel(id, item.getPath());
        model.albumId = item.getAlbumId();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPath(), options);
        model.width = options.outWidth;
        model.height = options.outHeight;
        selectedPhotos.add(model);
        item.setSelected(true);
        if (albumPosition >= 0 && albumPosition < albumItems.size())
        {
            if (singlePhoto)
            {
                albumItems.get(albumPosition).selectCount = 1;
            }
            else
            {
                albumItems.get(albumPosition).incrementSelectCount();
            }
        }
    }

    final void removeGalleryItem(String path)
    {
        // Removes only the first item with a matching path.
        for (int i = 0; i < galleryItems.size(); i++)
        {
            if (galleryItems.get(i).getPath().equals(path))
            {
                galleryItems.remove(i);
                break;
            }
        }
    }

    // Returns true when the video breaks the size, duration or format limits.
    boolean checkVideoRejected(VideoItem video)
    {
        // Case 1 rejects on size alone. Case 2 checks the maximum duration, then the minimum, then
        // an ".mp4" ending, and stops at the first failure with its own toast. Any other source is
        // never rejected.
        switch (selectVideoFrom)
        {
            case 1:
                if (video.getSize() > 15728640L)
                {
                    Methods.showToast(getString(2131429449), false);
                    return true;
                }
                break;
            case 2:
                if (video.getDuration2() > maxVideoDuration)
                {
                    Methods.showToast(getString(2131429450), false);
                    return true;
                }
                if (video.getDuration2() < minVideoDuration)
                {
                    Methods.showToast(getString(2131429452), false);
                    return true;
                }
                if (!video.getPath().endsWith(".mp4"))
                {
                    Methods.showToast(getString(2131429451), false);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    final void updateCount(int count)
    {
        // Runs SelectedCountUpdater through runOnUiThread, so background callbacks can also call
        // this. On the UI thread it runs at once.
        runOnUiThread(new SelectedCountUpdater(this, count));
    }

    /**
     * The argument is not used. The preview always opens at index 0 with the live selectedPhotos
     * list. The photo-effect setting is sent under both "need_photo_effect" and "need_photo_tag".
     */
    private Intent createPreviewIntent(int paramInt)
    {
        Intent intent = new Intent(this, InputPublisherImageViewActivity.class);
        intent.putExtra("upload_photo_preview_from_key", "GalleryActivity");
        intent.putExtra("index", 0);
        intent.putExtra("photo_info_list", selectedPhotos);
        intent.putExtra("upload_from", 16);
        intent.putExtra("need_photo_effect", needPhotoEffect);
        intent.putExtra("need_photo_tag", needPhotoEffect);
        intent.putExtra("request_code", 151);
        return intent;
    }

    private void addExtendUploadFrom(Intent intent)
    {
        // Only the value 4 is passed on to the next screen, and an op log entry is recorded for
        // it.
        if (extendUploadFrom == 4)
        {
            intent.putExtra("upload_from_extend_extra", 4);
            OpLog.create("Zq").setAction("Ba").submit();
        }
    }

    private final void parseArguments(Bundle arguments)
    {
        // Intent extras and saved state use the same keys that onSaveInstanceState writes, so a
        // restore rebuilds the same settings. A null bundle leaves all defaults in place.
        if (arguments != null)
        {
            galleryFilterMode = arguments.getInt("gallery_filter_mode", 2);
            extendUploadFrom = arguments.getInt("upload_from_extend_extra");
            remindPhotoIds = arguments.getIntegerArrayList("photo_upload_remind_selectd_photo_ids");
            // Video modes read only the video keys. savedArguments, singlePhoto and the photo
            // settings keep their defaults in that case.
            if (galleryFilterMode != 1 && galleryFilterMode != 2)
            {
                selectVideoFrom = arguments.getInt("select_video_from", 2);
                if (selectVideoFrom == 2)
                {
                    fromSource = arguments.getString("from");
                    savedPath = arguments.getString("saved_path");
                }
                callbackKey = arguments.getString("key");
                callbackName = arguments.getString("callback");
                singleVideo = arguments.getBoolean("is_single_video", false);
            }
            else
            {
                savedArguments = arguments;
                singlePhoto = arguments.getBoolean("is_single_photo", false);
                selectedPhotos = arguments.getParcelableArrayList("photo_info_list");
                selectedPhotoInfos = arguments.getParcelableArrayList("selected_photo_info_list");
                uploadFrom = arguments.getInt("upload_from", 0);
                requestCode = arguments.getInt("request_code", 0);
                new StringBuilder("uploadFrom is ").append(uploadFrom).append(", requestCodes is ").append(requestCode);
                content = arguments.getString("text");
                needPhotoEffect = arguments.getBoolean("need_photo_effect", false);
                needPublish = arguments.getBoolean("need_publish", false);
                String uriString = arguments.getString("image_capture_uri");
                if (!TextUtils.isEmpty(uriString))
                {
                    captureUri = Uri.parse(uriString);
                    captureUri.toString();
                }
                // The limit is read before showPreview because showPreview's default depends on
                // it. For example, max_count 1 hides the preview unless "show_preview" says
                // otherwise.
                maxCount = arguments.getInt("max_count", maxSelectCount);
                showPreview = arguments.getBoolean("show_preview", maxCount > 1);
                showCamera = arguments.getBoolean("show_camera", false);
                newState = arguments.getInt("new_state", -1);
                isFromLivePreview = arguments.getBoolean("is_from_live_pre");
            }
        }
        Methods.log("content:" + content);
        // getParcelableArrayList gives null when the key is missing, so an empty list is put in
        // place. Every later use of selectedPhotos expects a list.
        if (selectedPhotos == null)
        {
            selectedPhotos = new ArrayList<>();
        }
        // Each photoId string must parse as an int, or Integer.parseInt throws. An id of -1 is
        // looked up from the file path through MultiImageManager.
        for (int i = 0; i < selectedPhotos.size(); i++)
        {
            int photoId = Integer.parseInt(selectedPhotos.get(i).photoId);
            String path = selectedPhotos.get(i).originalPath;
            if (photoId == -1)
            {
                photoId = MultiImageManager.getImageIdByPath(this, path);
            }
            selectedPhotos.get(i).photoId = String.valueOf(photoId);
        }
        // selectedAlbumIds is used at once and must be non-null.
        selectedAlbumIds = Methods.getStringListPref(this, "selected_album_id");
        new StringBuilder("mSelectAlbumIdList:").append(selectedAlbumIds.toString());
    }

    private void registerReceiver()
    {
        // Both receivers registered here are unregistered in onDestroy. This no-argument method is
        // separate from the Context registerReceiver overloads it calls.
        videoPreviewReceiver = new PreviewSendReceiver(this);
        registerReceiver(videoPreviewReceiver, new IntentFilter("GalleryActivity.action_video_preview_send"));
        registerReceiver(finishRecorderReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
    }

    // Index of the first photo that can be opened in the editor, or -1.
    private int findEditablePhotoIndex(ArrayList<PhotoInfoModel> photos)
    {
        // Returns the index of the first photo that is not a GIF and whose width and height pass
        // UploadImageUtil.isValidAspectRatio. For example, [a.gif, b.jpg] gives 1. When effects
        // are off or more than 9 photos are chosen, it gives -1.
        if (needPhotoEffect && photos.size() <= 9)
        {
            for (PhotoInfoModel model : photos)
            {
                if (!model.filePath.endsWith(".gif") && UploadImageUtil.isValidAspectRatio(model.width, model.height))
                {
                    return photos.indexOf(model);
                }
            }
            return -1;
        }
        return -1;
    }

    public final void openPhotoPreview()
    {
        // The two checks are independent. With photos selected, the preview opens with request
        // code 151. With a video selected, the first path plays in ChatVideoPlaybackActivity.
        if (selectedPhotos != null && selectedPhotos.size() > 0)
        {
            StatisticsLog.PUBLISH_PHOTO.newLog().setValue("1").commit();
            startActivityForResult(createPreviewIntent(0), 151);
        }
        if (selectedVideos != null && selectedVideos.size() > 0)
        {
            ChatVideoPlaybackActivity.startFromUri(this, selectedVideoPaths.get(0), true);
        }
    }

    public final boolean isPositionVisible(int position)
    {
        // A position counts as visible when it lies between the first visible position minus 6 and
        // max(last visible, 15) plus 6, both ends excluded. For example, first 20 and last 34
        // accept 15 to 39. First 0 and last 8 accept 0 to 20.
        int lastPosition = 15;
        if (gridView == null)
        {
            return false;
        }
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        if (lastVisiblePosition >= 15)
        {
            lastPosition = lastVisiblePosition;
        }
        if (gridView.getVisibility() == View.VISIBLE && position > firstVisiblePosition - 6)
        {
            lastPosition += 6;
            if (position < lastPosition)
            {
                new StringBuilder("position ").append(position).append(" is visiable");
                return true;
            }
        }
        new StringBuilder("position ").append(position).append(" is invisiable");
        return false;
    }

    @Override
    public final void applyActivityAnimation(boolean forward)
    {
        // Going back uses the PUBLISHER_SHOW transition. Going forward keeps the base activity's
        // animation.
        if (!forward)
        {
            AnimationManager.overridePendingTransition2(this, forward, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        }
        else
        {
            super.applyActivityAnimation(forward);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 151)
        {
            switch (resultCode)
            {
                case -1:
                    // The preview's list replaces the selection. An empty list cancels the whole
                    // pick and passes data on. Otherwise the window is hidden, VisibleRunnable is
                    // posted after 1500 ms, and the confirm button is clicked again with the
                    // returned list.
                    if (data != null)
                    {
                        selectedPhotos = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    if (selectedPhotos != null)
                    {
                        if (selectedPhotos.size() <= 0)
                        {
                            setResult(0, data);
                            finish();
                            break;
                        }
                        setVisible(false);
                        confirmButton.postDelayed(new VisibleRunnable(this), 1500L);
                        // Both flags are set before the click, so finishWithPhotos skips the
                        // loading dialog and the next onResume keeps processing set.
                        returnedFromEditor = true;
                        resumeRefresh = false;
                        confirmButton.performClick();
                    }
                    break;
                case 33:
                {
                    ArrayList<PhotoInfoModel> list = new ArrayList<>();
                    if (data != null)
                    {
                        list = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    // Only a change in size triggers a resync. Every grid flag is cleared, then
                    // each remaining photo is matched back to the grid by numeric id.
                    if (list != null && list.size() >= 0 && list.size() != selectedPhotos.size())
                    {
                        selectedPhotos.clear();
                        selectedPhotos.addAll(list);
                        for (int i = 0; i < galleryItems.size(); i++)
                        {
                            galleryItems.get(i).setSelected(false);
                        }
                        for (int i = 0; i < selectedPhotos.size(); i++)
                        {
                            int photoId = Integer.valueOf(selectedPhotos.get(i).photoId);
                            for (int j = 0; j < galleryItems.size(); j++)
                            {
                                if (galleryItems.get(j).getId() == photoId)
                                {
                                    galleryItems.get(j).setSelected(true);
                                    break;
                                }
                            }
                        }
                        imageAdapter.notifyDataSetChanged();
                        updateCount(selectedPhotos.size());
                    }
                    break;
                }
                default:
                    break;
            }
        }
        else
        {
            // Here requestCode is the method parameter, which hides the field of the same name.
            // Each result below uses the code of the screen that returned.
            switch (resultCode)
            {
                case -1:
                    if (data != null)
                    {
                        selectedPhotos = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    // An OK result either opens the photo publisher with the returned list, the
                    // limit and the new state, or passes the data back to the caller. Both paths
                    // finish the activity.
                    if (needPublish)
                    {
                        InputPublisherActivity.showPhotoPublisherWithPrivacy(this, 7, selectedPhotos, 0, newState, maxCount, true);
                    }
                    else
                    {
                        setResult(-1, data);
                    }
                    finishWithoutHooks(false);
                    break;
                case 0:
                {
                    resumeRefresh = true;
                    ArrayList<PhotoInfoModel> list = null;
                    if (data != null)
                    {
                        list = data.getParcelableArrayListExtra("photo_info_list");
                    }
                    // On cancel the grid is resynced by file path rather than by id, because the
                    // edit screen may return paths that differ from the grid's items.
                    if (list != null && list.size() >= 0)
                    {
                        selectedPhotos.clear();
                        selectedPhotos.addAll(list);
                        for (int i = 0; i < galleryItems.size(); i++)
                        {
                            galleryItems.get(i).setSelected(false);
                        }
                        for (int i = 0; i < selectedPhotos.size(); i++)
                        {
                            int photoId = Integer.valueOf(selectedPhotos.get(i).photoId);
                            String imagePath = selectedPhotos.get(i).filePath;
                            int j;
                            for (j = 0; j < galleryItems.size(); j++)
                            {
                                if (galleryItems.get(j).getPath().equals(imagePath))
                                {
                                    galleryItems.get(j).setSelected(true);
                                    break;
                                }
                            }
                            // Photos not in the grid yet (e.g. new captures) are added at the top.
                            if (j == galleryItems.size())
                            {
                                GalleryItem item = new GalleryItem();
                                if (photoId == -1)
                                {
                                    photoId = MultiImageManager.getImageIdByPath(RenrenApplication.getContext(), selectedPhotos.get(i).filePath);
                                }
                                if (photoId != -1)
                                {
                                    item.setId(photoId);
                                    item.setPath(selectedPhotos.get(i).filePath);
                                    item.setSelected(true);
                                    item.setAlbumId(selectedPhotos.get(i).albumId);
                                    item.setVideo(false);
                                    int width = selectedPhotos.get(i).width;
                                    int height = selectedPhotos.get(i).height;
                                    galleryItems.add(0, item);
                                }
                            }
                        }
                        imageAdapter.notifyDataSetChanged();
                        updateCount(selectedPhotos.size());
                    }
                    break;
                }
                case 1024:
                    // Opens the recorder from the pop-up menu with no transition, unless
                    // VideoGenerateUtil is still generating. In that case only a toast is shown.
                    if (!VideoGenerateUtil.generating)
                    {
                        new RecorderActivity$Builder(this).setFrom("from_pop_menu").launch(false);
                        overridePendingTransition(0, 0);
                        break;
                    }
                    Methods.showToast("\u89c6\u9891\u5408\u6210\u4e2d\uff0c\u8bf7\u7a0d\u540e\u62cd\u6444", false);
                    break;
                case 2317052:
                {
                    // Relaunches CameraActivity with the original arguments and the same request
                    // code, so its result comes back to this method.
                    Intent cameraIntent = new Intent(this, CameraActivity.class);
                    cameraIntent.putExtras(savedArguments);
                    startActivityForResult(cameraIntent, requestCode);
                    overridePendingTransition(0, 0);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomTipText.getLayoutParams();
        // Orientation 2 (landscape) uses 5 columns and a small tip margin. Orientation 1
        // (portrait) uses 3 columns and a larger one. itemWidth is only recomputed in onStart.
        if (getResources().getConfiguration().orientation == 2)
        {
            gridView.setNumColumns(5);
            layoutParams.topMargin = Methods.densityToPx(5);
        }
        else if (getResources().getConfiguration().orientation == 1)
        {
            gridView.setNumColumns(3);
            layoutParams.topMargin = Methods.densityToPx(26);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        // The media receiver is registered before super.onCreate. The "file" data scheme is needed
        // because these broadcasts carry file URIs, and a filter without a scheme does not match
        // intents that have data.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addDataScheme("file");
        mediaReceiver = new GalleryActivity$MediaReceiver(this, (byte) 0);
        registerReceiver(mediaReceiver, filter);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(2130969428);
        findViewById(2131627929);
        backView = findViewById(2131627930);
        titleText = (TextView) findViewById(2131627931);
        confirmButton = (TextView) findViewById(2131627933);
        headerText = (TextView) findViewById(2131627934);
        // Saved state takes precedence over the launch intent, and both go through the same
        // parser.
        if (savedInstanceState != null)
        {
            parseArguments(savedInstanceState);
        }
        else
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                parseArguments(intent.getExtras());
            }
        }
        bottomBar = (LinearLayout) findViewById(2131627935);
        tipText = (TextView) findViewById(2131627936);
        bottomTipText = (TextView) findViewById(2131627937);
        // The tip texts depend on galleryFilterMode, so they must be set after parseArguments.
        if (galleryFilterMode == 3)
        {
            tipText.setText(getResources().getString(2131428099));
            bottomTipText.setVisibility(View.INVISIBLE);
        }
        else
        {
            tipText.setText(getResources().getString(2131428095));
            bottomTipText.setVisibility(View.VISIBLE);
        }
        gridView = (GridView) findViewById(2131627938);
        previewButton = (ImageView) findViewById(2131627939);
        initViews();
        albumListView = new ListView(this);
        albumListView.setBackgroundResource(2130838205);
        albumListView.setDivider(null);
        albumListView.setCacheColorHint(0);
        albumListView.setFadingEdgeLength(0);
        albumListView.setVerticalFadingEdgeEnabled(false);
        albumListView.setScrollbarFadingEnabled(true);
        albumListView.setOverScrollMode(2);
        // The transparent ColorDrawable background together with setOutsideTouchable lets a touch
        // outside the album list close the popup.
        albumPopupWindow = new PopupWindow(albumListView);
        albumPopupWindow.setOutsideTouchable(true);
        albumPopupWindow.setBackgroundDrawable(new ColorDrawable());
        albumPopupWindow.setOnDismissListener(new PopupDismissListener(this));
        StatisticsLog.PAGE_DISPATH.newLog().setCount(1).setValue("440").commit();
        new MultiImageManager();
        imageWorker = new ImageWorker(this);
        photoActionDialogBuilder = new RenrenConceptDialog.Builder(this);
        photoActionDialogBuilder.setTitle(getResources().getString(2131427444)).setItems(getResources().getStringArray(2131492907), selectBackgroundListener)
                .setNegativeButton(getResources().getString(2131428051), new NoOpClickListener(this));
        // IdleStartHandler runs once the main message queue is idle after creation.
        Looper.myQueue().addIdleHandler(new IdleStartHandler(this));
        // The album load and the image load are started last, after the grid adapter and the
        // receivers are in place.
        registerReceiver();
        loadAlbums();
        startImageLoad();
    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
        stopCameraService();
        // The dialogs are dismissed in onDestroy so no window is left attached to the finished
        // activity.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        if (processingDialog != null)
        {
            processingDialog.dismiss();
        }
        if (mediaReceiver != null)
        {
            unregisterReceiver(mediaReceiver);
        }
        if (finishRecorderReceiver != null)
        {
            unregisterReceiver(finishRecorderReceiver);
        }
        // Null checks guard against receivers that were never registered.
        if (videoPreviewReceiver != null)
        {
            unregisterReceiver(videoPreviewReceiver);
        }
        // Recycles the whole tree from the layout root found in onCreate.
        recycleView(findViewById(2131627929));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 4 is the Back key. It is routed through the back view's click handler so that
        // the key and the on-screen button behave alike.
        if (keyCode == 4 && backView != null)
        {
            backView.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onPause()
    {
        super.onPause();
        if (imageWorker != null)
        {
            // Pausing tells the image worker to end its tasks early. onResume switches that off
            // again only when resumeRefresh is set.
            imageWorker.setPauseWork(false);
            imageWorker.setExitTasksEarly(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Skipped right after the preview returns OK, so the in-progress confirm is not
        // interrupted by a refresh or a cleared flag.
        if (resumeRefresh)
        {
            if (imageWorker != null)
            {
                imageWorker.setExitTasksEarly(false);
            }
            if (imageAdapter != null)
            {
                imageAdapter.notifyDataSetChanged();
            }
            processing.set(false);
        }
        // Resets the static tag flag whenever this screen was opened with a tag name extra.
        if (!TextUtils.isEmpty(getFromExtra("tag_gather_fragment_tag_name")))
        {
            PhotoAddTagActivity.gatherTagAdded = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Writes the same keys that parseArguments reads, split the same way into video-mode keys
        // and photo-mode keys.
        outState.putInt("gallery_filter_mode", galleryFilterMode);
        outState.putInt("upload_from_extend_extra", extendUploadFrom);
        outState.putInt("upload_from", uploadFrom);
        outState.putInt("request_code", requestCode);
        if (galleryFilterMode != 1 && galleryFilterMode != 2)
        {
            outState.putInt("select_video_from", selectVideoFrom);
            if (selectVideoFrom == 2)
            {
                outState.putString("from", fromSource);
                outState.putString("saved_path", savedPath);
            }
            outState.putString("key", callbackKey);
            outState.putString("callback", callbackName);
            outState.putBoolean("is_single_video", singleVideo);
        }
        else
        {
            outState.putParcelableArrayList("photo_info_list", selectedPhotos);
            outState.putParcelableArrayList("selected_photo_info_list", selectedPhotoInfos);
            outState.putBoolean("is_single_photo", singlePhoto);
            outState.putString("text", content);
            outState.putBoolean("need_photo_effect", needPhotoEffect);
            outState.putBoolean("need_publish", needPublish);
            if (captureUri != null)
            {
                outState.putString("image_capture_uri", captureUri.getPath());
            }
            outState.putInt("max_count", maxCount);
            outState.putBoolean("show_preview", showPreview);
            outState.putBoolean("show_camera", showCamera);
            outState.putInt("new_state", newState);
            outState.putBoolean("is_from_live_pre", isFromLivePreview);
        }
    }

    @Override
    protected void onStart()
    {
        // itemWidth is the screen width minus the 2 dp gaps between columns, divided by the column
        // count. For example, 1080 px at 3× density gives (1080 − 6 × 2) / 3 = 356 in portrait,
        // and 1920 px gives (1920 − 6 × 4) / 5 = 379 in landscape.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (getResources().getConfiguration().orientation == 2)
        {
            gridView.setNumColumns(5);
            itemWidth = (widthPixels - DisplayUtil.dipToPx(2.0F) * 4) / 5;
        }
        else if (getResources().getConfiguration().orientation == 1)
        {
            gridView.setNumColumns(3);
            itemWidth = (widthPixels - DisplayUtil.dipToPx(2.0F) * 2) / 3;
        }
        if (selectedPhotos.size() != 0)
        {
            updateCount(selectedPhotos.size());
        }
        else if (selectedVideos.size() != 0)
        {
            updateCount(selectedVideos.size());
            new StringBuilder("\u82e5mSelectedVideoList\u7684\u5927\u5c0f\u4e0d\u4e3a0\uff0c\u5219mSelectedIdList\u3001mSelectedPathList\u7684\u5927\u5c0f\u4e5f\u4e0d\u4e3a0:")
                    .append(selectedVideoIds.size()).append(",").append(selectedVideoPaths.size()).append(",").append(selectedVideos.size());
            for (int i = 0; i < galleryItems.size(); i++)
            {
                galleryItems.get(i).setSelected(false);
            }
            for (int i = 0; i < selectedVideos.size(); i++)
            {
                for (int j = 0; j < galleryItems.size(); j++)
                {
                    if (galleryItems.get(j).getPath().equals(selectedVideos.get(i).getPath()))
                    {
                        galleryItems.get(j).setSelected(true);
                        videoSelectMode = true;
                        break;
                    }
                }
            }
        }
        else
        {
            updateCount(0);
        }
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void setTitle(int titleRes)
    {
        // Routes resource titles to the custom title view rather than the window title.
        setTitle(getResources().getString(titleRes));
    }

    public final void setTitle(String title)
    {
        titleText.setText(title);
    }
}
