package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.StatusSetRequestModel;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.blog.BlogPublisherFragment;
import com.meltavex.camera.android.friends.at.AtLogic;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.lbs.LocationCache;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.Identity.MassOrgnizationInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The input publisher screen: text with photos, a voice, a big emotion, a place and privacy. The
 * tag in the arguments picks the theme that lays the screen out and submits it. Text publishers
 * hand the text to the launcher's handler (obj = text, arg1 = 1 to also share to the feed, arg2 =
 * the target page id); the launcher calls setSoundEdited() and setNeedRefresh() when it has taken
 * the text, and the screen closes itself once needRefresh is set.
 */
public class InputPublisherFragment extends BaseFragment {
    private static final long NO_LOCATION = 255000000L;
    /** AlbumCreateFragment, opened from the album list's create row, answers under this code. */
    private static final int REQUEST_CREATE_ALBUM = 1356;

    /** Set by the launcher once the publish is handed off; the screen then closes. */
    static boolean needRefresh;
    /** Set by the launcher while it still works on the handed-off text. */
    static boolean soundEdited;
    /** The text and target page id last handed to the launcher. */
    static String inputText;
    static int inputTarget;

    InputPublisherActivity activity;
    Bundle arguments;
    InputPublisherViews views;
    PublisherTheme theme;
    String publishTag;
    android.content.res.Resources resources;
    final Handler uiHandler = new InputPublisherFragment$27(this);
    final AtomicBoolean submitting2 = new AtomicBoolean(false);
    BlogPublisherFragment blogFragment;
    AtLogic atLogic;
    MultiImageManager imageManager = new MultiImageManager();
    FullScreenGuideView guideView;
    Dialog exitDialog;
    SelectAlbumPopupWindow albumPopup;
    TextView titleTextView;
    View rightTitleView;
    View publishButton;
    private BroadcastReceiver authReceiver;
    private BroadcastReceiver thirdAppReceiver;
    private BroadcastReceiver registerReceiver;

    /* text */
    int maxLength = InputPublisherActivity.MAX_LENGTH;
    boolean overLimit;
    int mode = -1;
    int mType;
    int privacy = -1;
    String whisperText;
    String reason;
    int focusPosition;
    boolean needSoftInput = true;
    boolean blocked;
    boolean stopped;

    /* emotion */
    boolean hasEmotion;
    String emotionName;
    boolean emotionPanelShown;
    EmotionComponent emotionComponent;

    /* photos and voice */
    ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
    Sound_Pic_Data soundPicData;
    boolean soundFlagI;
    boolean soundFlagJ;
    boolean editorHeightSet;
    int editorMaxHeight;
    int unusedIndex;
    String localPath;
    String qrCodePath;
    int uploadFrom;
    int uploadFromExtra;
    String uploadExtra;
    String albumIdString;
    String defaultAlbumName;
    boolean albumVisible = true;
    AlbumInfo albumInfo = new AlbumInfo();
    boolean isFromH5;
    long groupId;

    /* pages and sharing */
    long shareToPageId;
    String pageName;
    String pageAvatar;
    int pageType;
    ArrayList<MassOrgnizationInfo> massOrgList = new ArrayList<MassOrgnizationInfo>();
    boolean showToThird;
    boolean isThirdShare;
    int registerFrom;

    /* place */
    SharedPreferences positionPrefs;
    LocationHelper locationHelper;
    boolean locationOn;
    boolean hasLocation;
    boolean needLoadStatus;
    boolean deflectFlag;
    boolean pidMatched;
    boolean poiSelected;
    long gpsLatitude = NO_LOCATION;
    long gpsLongitude = NO_LOCATION;
    long latitude = NO_LOCATION;
    long longitude = NO_LOCATION;
    int needDeflect;
    String placeName;
    String poiName;
    String savedPoi;
    String savedPid;
    String savedPname;
    String tempString;
    String poiListJson;
    JsonObject poiJson = new JsonObject();
    JsonObject selectedPoi;

    /** The album the photos go to. */
    static class AlbumInfo {
        String albumName;
        int albumType;
        int privacy;
    }

    /** Locates once through Baidu and keeps the last fix for the POI requests. */
    static class LocationHelper {
        private final BDMapLocationImpl locator;
        private final Context context;
        private int locateType;

        LocationHelper(Context context) {
            this.context = context;
            this.locator = new BDMapLocationImpl(context);
        }

        void start(BDMapLocationImpl.LocateStatusListener listener) {
            locator.startLocate(listener);
        }

        /** Records how the last fix was made (20: from the POI service). */
        void notifyLocation(int type) {
            locateType = type;
        }

        LocationCache getLocation() {
            return LocationCache.loadFromPrefs(context);
        }
    }

    public static void setNeedRefresh() {
        needRefresh = true;
    }

    public static void setSoundEdited() {
        soundEdited = true;
    }

    public static String getInputText() {
        return inputText;
    }

    public static int getInputTarget() {
        return inputTarget;
    }

    /** Sharing to a third party needs a signed-in user. */
    static boolean canShareNow() {
        return Variables.user_id > 0;
    }

    public final void setBlogFragment(BlogPublisherFragment blogFragment) {
        this.blogFragment = blogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRefresh = false;
        soundEdited = false;
        activity = (InputPublisherActivity) getHostActivity();
        resources = getResources();
        positionPrefs = activity.getSharedPreferences("position", Context.MODE_PRIVATE);
        locationHelper = new LocationHelper(activity);
        if (arguments == null) {
            arguments = new Bundle();
        }
        publishTag = arguments.getString("tag", InputPublisherActivity.STATUS_PUBLISHER_TAG);
        maxLength = arguments.getInt("maxlength", InputPublisherActivity.MAX_LENGTH);
        privacy = arguments.getInt("privacy_value", 99);
        reason = arguments.getString("reason");
        uploadFrom = arguments.getInt("upload_from", 0);
        uploadFromExtra = arguments.getInt("upload_from_extend_extra", 0);
        isThirdShare = arguments.getBoolean("share_is_form_third_app", false);
        showToThird = arguments.getBoolean("is_show_share_to_third", false);
        groupId = arguments.getLong("groupid");
        qrCodePath = arguments.getString("share_qr_code_path");
        ArrayList<PhotoInfoModel> photos = arguments.getParcelableArrayList("photo_info_list");
        if (photos != null) {
            photoList.addAll(photos);
        }
        authReceiver = new InputPublisherFragment$4(this);
        activity.registerReceiver(authReceiver,
                new IntentFilter("com.meltavex.camera.android.publisher.InputPublisherFragment.authWB"));
        thirdAppReceiver = new InputPublisherFragment$33(this);
        activity.registerReceiver(thirdAppReceiver, new IntentFilter("third_app_share_appname_appIcon"));
        registerReceiver = new InputPublisherFragment$62(this);
        activity.registerReceiver(registerReceiver, new IntentFilter("register_from_nologin_publisher"));
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(authReceiver);
        activity.unregisterReceiver(thirdAppReceiver);
        activity.unregisterReceiver(registerReceiver);
        super.onDestroy();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        arguments = args;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new InputPublisherViews(inflater, container);
        views.editText.addTextChangedListener(new InputPublisherFragment$15(this));
        views.editText.setOnFocusChangeListener(new InputPublisherFragment$18(this));
        views.editText.setOnTouchListener(new InputPublisherFragment$17(this));
        views.editText.setOnLongClickListener(new InputPublisherFragment$14(this));
        views.rootLayout.findViewById(R.id.inputpublisher_close_button).setOnClickListener(new InputPublisherFragment$43(this));
        // The activity's title bar holds the back icon, the title and the publish button.
        titleTextView = activity.getTitleTextView();
        rightTitleView = activity.rightIconView;
        publishButton = activity.saveTextView;
        rightTitleView.setOnClickListener(new InputPublisherFragment$46(this));
        publishButton.setOnClickListener(new InputPublisherFragment$45(this));
        views.rootLayout.setOnKeyboardChangeListener(new InputPublisherFragment$13(this));
        views.cameraButton.setOnClickListener(new InputPublisherFragment$22(this));
        views.emojiButton.setOnClickListener(new InputPublisherFragment$3(this));
        emotionComponent = new EmotionComponent(activity, views.editText);
        emotionComponent.setSelectListener(new InputPublisherFragment$2(this));
        views.recorderView.setRecorderListener(new InputPublisherFragment$20(this));
        views.playerView.setPlayerListenner(new InputPublisherFragment$21(this));
        views.photoGrid.setOnItemClickListener(new InputPublisherFragment$23(this));
        views.locationLayout.setOnClickListener(new InputPublisherFragment$31(this));
        views.panelToggle.setOnClickListener(new InputPublisherFragment$19(this));
        views.sendButton.setOnClickListener(new InputPublisherFragment$45(this));
        views.wxShareButton.setOnClickListener(new InputPublisherFragment$24(this));
        views.syncButton.setOnClickListener(new InputPublisherFragment$25(this));
        views.qqShareButton.setOnClickListener(new InputPublisherFragment$26(this));
        views.checkBox.setOnCheckedChangeListener(new InputPublisherFragment$12(this));
        String text = arguments.getString("text");
        if (!TextUtils.isEmpty(text)) {
            views.editText.setText(text);
            focusPosition = text.length();
        }
        String hint = arguments.getString("hint");
        if (hint != null) {
            views.editText.setHint(hint);
        }
        if (titleTextView != null && !arguments.getBoolean("is_show_blog", false)) {
            titleTextView.setText(arguments.getString("title"));
        }
        if (isPhotoType() && titleTextView != null) {
            initAlbumSelect();
        }
        theme = createTheme();
        theme.applyTo(this);
        updatePublishButton();
        return views.rootLayout;
    }

    private PublisherTheme createTheme() {
        if (InputPublisherActivity.COMMENT_PUBLISHER_TAG.equals(publishTag)) {
            return new CommentPublisherTheme();
        } else if (InputPublisherActivity.PHOTO_PUBLISHER_TAG.equals(publishTag)) {
            return new PhotoPublisherTheme();
        } else if (InputPublisherActivity.SHARE_PUBLISHER_TAG.equals(publishTag)) {
            return new SharePublisherTheme();
        } else if (InputPublisherActivity.MESSAGE_PUBLISHER_TAG.equals(publishTag)) {
            return new MessagePublisherTheme();
        } else if (InputPublisherActivity.SHARE_STATUS_PUBLISHER_TAG.equals(publishTag)) {
            return new ShareStatusTheme();
        } else if (InputPublisherActivity.CHECKIN_PUBLISHER_TAG.equals(publishTag)) {
            return new CheckInPublisherTheme();
        } else if (InputPublisherActivity.GROUP_STATUS_PUBLISHER_TAG.equals(publishTag)) {
            return new GroupStatusPublisherTheme();
        } else if (InputPublisherActivity.SHARE_LINK_PUBLISHER_TAG.equals(publishTag)) {
            return new SharePublishLinkTheme();
        } else if (InputPublisherActivity.SHORT_VIDEO_PUBLISHER_TAG.equals(publishTag)) {
            return new VideoPublisherTheme();
        }
        return new StatusPublisherTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        if (theme != null) {
            theme.onStart();
        }
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_ALBUM) {
            if (resultCode == Activity.RESULT_OK && data != null && albumPopup != null) {
                String title = data.getStringExtra("title");
                long albumId = data.getLongExtra("id", 0L);
                int visible = data.getIntExtra("visible", 99);
                albumPopup.addAlbum(title, albumId, visible, data.getIntExtra("type", 0));
                selectAlbum(title, albumId, visible, data.getIntExtra("type", 0));
            }
            return;
        }
        if ((requestCode == 128 || requestCode == 129) && resultCode == Activity.RESULT_OK && data != null) {
            // the place picked in the check-in list (CheckInListAdapter's poiData)
            JsonObject poi = (JsonObject) JsonParser.parse(data.getStringExtra("poiData"));
            onPoiSelected(false, poi.getString("poi_name"), poi.getString("pid"), poi.getNum("lat"), poi.getNum("lon"));
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            ArrayList<PhotoInfoModel> photos = data.getExtras().getParcelableArrayList("photo_info_list");
            if (photos != null) {
                photoList.clear();
                photoList.addAll(photos);
                updatePublishButton();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* ---------------- type of the screen ---------------- */

    final boolean isStatusType() {
        return InputPublisherActivity.STATUS_PUBLISHER_TAG.equals(publishTag)
                || InputPublisherActivity.TOPIC_PUBLISHER_TAG.equals(publishTag)
                || InputPublisherActivity.NO_LOGIN_PUBLISHER_TAG.equals(publishTag);
    }

    final boolean isGeneralStatus() {
        return InputPublisherActivity.STATUS_PUBLISHER_TAG.equals(publishTag);
    }

    final boolean isPhotoType() {
        return InputPublisherActivity.PHOTO_PUBLISHER_TAG.equals(publishTag);
    }

    final boolean isVideoType() {
        return InputPublisherActivity.SHORT_VIDEO_PUBLISHER_TAG.equals(publishTag);
    }

    final boolean isGroupType() {
        return InputPublisherActivity.GROUP_STATUS_PUBLISHER_TAG.equals(publishTag);
    }

    final boolean isCommentType() {
        return InputPublisherActivity.COMMENT_PUBLISHER_TAG.equals(publishTag);
    }

    /** A status still waiting for its place: the location row is then switched on. */
    final boolean isStatusPending() {
        return isStatusType() && !hasLocation;
    }

    final boolean shouldShowEmotion() {
        return isStatusType() && (photoList == null || photoList.isEmpty());
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    final boolean isWxInstalled() {
        return isInstalled("com.tencent.mm");
    }

    final boolean isQqInstalled() {
        return isInstalled("com.tencent.mobileqq");
    }

    /* ---------------- text and buttons ---------------- */

    /**
     * The text to publish, or null when it is over the limit (the counter shows by how much) or, with checkBlank,
     * empty. trim strips the surrounding blanks.
     */
    final String getValidatedText(boolean allowEmpty, boolean checkBlank, boolean trim) {
        String text = views.editText.getText().toString();
        if (trim) {
            text = text.trim();
        }
        if (overLimit || PublisherEditText.countTextLength(text) > maxLength) {
            return null;
        }
        if (!allowEmpty && checkBlank && TextUtils.isEmpty(text) && photoList.isEmpty() && !hasEmotion) {
            return null;
        }
        return text;
    }

    final int getPrivacyValue() {
        return privacy;
    }

    final void updatePublishButton() {
        if (publishButton == null || views == null) {
            return;
        }
        boolean hasContent = views.editText.getText().length() > 0 || !photoList.isEmpty() || hasEmotion
                || (soundPicData != null && soundPicData.recordSuccess);
        publishButton.setEnabled(hasContent && !overLimit);
    }

    final void openAtFriends() {
        if (atLogic == null && views != null) {
            atLogic = new AtLogic(views, activity);
        }
    }

    final void showKeyboard() {
        views.editText.requestFocus();
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(views.editText, 0);
    }

    final void showKeyboardDelayed() {
        views.editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 300);
    }

    final void hideKeyboard() {
        Methods.hideKeyboard(views.editText);
    }

    final void hideGuideAnim(boolean animate) {
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
        }
    }

    final void clearInputCache() {
        SharedPreferences.Editor editor = positionPrefs.edit();
        editor.remove(Variables.user_id + "_" + publishTag);
        editor.commit();
    }

    final void handleBack() {
        hideKeyboard();
        if (theme != null) {
            theme.onStop();
        }
        activity.finish();
    }

    final void finishWithResult(Activity host) {
        hideKeyboard();
        clearInputCache();
        if (theme != null) {
            theme.onStop();
        }
        // the launcher that waits for a result (the short-video steps) reads the written text back
        host.setResult(Activity.RESULT_OK, new Intent().putExtra("text", views.editText.getText().toString()));
        host.finish();
    }

    /** Hands the text to the launcher's handler and waits until it is taken. */
    final void submitMain() {
        if (!submitting2.compareAndSet(false, true)) {
            return;
        }
        String text = getValidatedText(false, arguments.getBoolean("check_blank", true), false);
        Handler handler = InputPublisherActivity.getPublishHandler();
        if (text == null || handler == null) {
            submitting2.set(false);
            return;
        }
        Message message = Message.obtain(handler);
        // a shared status is forwarded by its own post (NewsfeedEvent's share handler hands what 3 to onMessage)
        message.what = InputPublisherActivity.SHARE_STATUS_PUBLISHER_TAG.equals(publishTag) ? 3 : 0;
        message.obj = text;
        message.arg1 = views.syncRenrenBox != null && views.syncRenrenBox.isChecked() ? 1 : 0;
        message.arg2 = (int) shareToPageId;
        inputText = text;
        inputTarget = message.arg2;
        message.sendToTarget();
        hideKeyboard();
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * A status: with a launcher's handler the text goes to it; with photos it is their description; else it goes
     * through the upload queue as a status (the big emotion as its share text, a page as its associate).
     */
    final void submitPublishText() {
        if (InputPublisherActivity.getPublishHandler() != null) {
            submitMain();
            return;
        }
        if (!photoList.isEmpty()) {
            submitPhotoPublish();
            return;
        }
        String text = getValidatedText(false, arguments.getBoolean("check_blank", true), false);
        if (text == null || !submitting2.compareAndSet(false, true)) {
            return;
        }
        if (!TextUtils.isEmpty(qrCodePath)) {
            // a bar code's share: its picture goes up as a single photo, the text its description
            new Thread(new InputPublisherFragment$42(this, qrCodePath, text)).start();
            finishWithResult(activity);
            return;
        }
        StatusSetRequestModel model = new StatusSetRequestModel(System.currentTimeMillis(), text,
                hasEmotion ? emotionName : null, shareToPageId, pageName, pageAvatar, placeExtra(), false, null, 0, privacy);
        model.setResponseListener(new InputPublisherFragment$39(this, text));
        model.addRequest();
        views.editText.setEnabled(false);
        QueueManager.getInstance().addModel(model, false);
        finishWithResult(activity);
    }

    final void submitPhotoPublish() {
        String text = getValidatedText(true, false, false);
        if (text == null || !submitting2.compareAndSet(false, true)) {
            return;
        }
        boolean wx = views.syncRenrenBox != null && views.syncRenrenBox.isChecked();
        boolean wb = views.syncWeiboBox != null && views.syncWeiboBox.isChecked();
        new Thread(new InputPublisherFragment$40(this, text, wx, wb, false)).start();
    }

    final void submitAlbumPublish() {
        String text = getValidatedText(true, false, false);
        if (text == null || !submitting2.compareAndSet(false, true)) {
            return;
        }
        new Thread(new InputPublisherFragment$41(this, text)).start();
        finishWithResult(activity);
    }

    final void savePrivacySettings() {
        positionPrefs.edit().putInt(Variables.user_id + "_privacy", privacy).commit();
    }

    /** Shares a link; with a message key the third app is told of the result. */
    final void sendShareLink(boolean showXiang, String title, String description, String url, String thumbUrl,
            int shareFlag, int appId, String messageKey, String appName, String appUrl) {
        String text = getValidatedText(true, false, false);
        if (text == null || !submitting2.compareAndSet(false, true)) {
            return;
        }
        ServiceProvider.shareLink(title, text, url, shareFlag, description, thumbUrl, new InputPublisherFragment$38(this));
    }

    /** A share without a thumb url: the local thumb goes up with the link. */
    final void uploadThirdShareFile(boolean showXiang, String title, String description, String url, int from,
            String thumbLocalPath, int shareFlag, int appId, byte[] thumbData, int shareType, String messageKey,
            String appName, String appUrl) {
        sendShareLink(showXiang, title, description, url, thumbLocalPath, shareFlag, appId, messageKey, appName, appUrl);
    }

    final void appendWXAuthPrivacyRing(boolean shown) {
        if (shown && privacy == 99) {
            privacy = 0;
            uiHandler.post(new InputPublisherFragment$57(this));
        }
    }

    final void checkLogin(int requestCode) {
        registerFrom = requestCode;
        uiHandler.post(new InputPublisherFragment$61(this));
    }

    /* ---------------- album ---------------- */

    /**
     * The photo publisher's title names the album the photos go to; a tap lists the user's albums, whose first row
     * creates one.
     */
    private void initAlbumSelect() {
        albumPopup = new SelectAlbumPopupWindow(activity);
        albumPopup.setOnAlbumSelectListener(new SelectAlbumPopupWindow$OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected(boolean createNew, String title, long albumId, int sourceControl, int albumType) {
                if (createNew) {
                    activity.startFragmentWithParamsForResult(AlbumCreateFragment.class, null, null, REQUEST_CREATE_ALBUM);
                } else {
                    selectAlbum(title, albumId, sourceControl, albumType);
                }
            }
        });
        albumPopup.setOnDismissListener(new InputPublisherFragment$11(this));
        titleTextView.setOnClickListener(new InputPublisherFragment$10(this));
        views.scrollView.setOnTouchListener(new InputPublisherFragment$5(this));
        albumPopup.reloadAlbums();
    }

    final void selectAlbum(String title, long albumId, int privacy, int albumType) {
        albumIdString = String.valueOf(albumId);
        albumInfo.albumName = title;
        albumInfo.privacy = privacy;
        albumInfo.albumType = albumType;
        titleTextView.setText(title);
    }

    /* ---------------- photos and voice ---------------- */

    final void pickPhotos() {
        Intent intent = new Intent(activity, com.meltavex.camera.android.gallery.GalleryActivity.class);
        intent.putParcelableArrayListExtra("photo_info_list", photoList);
        startActivityForResult(intent, 1355);
    }

    final void removePhotoAt(int position) {
        photoList.remove(position);
        updatePublishButton();
    }

    final void setSoundPicData(Sound_Pic_Data data) {
        soundPicData = data;
    }

    final void refreshSoundUi() {
        boolean hasSound = soundPicData != null && soundPicData.recordSuccess;
        views.playerView.setVisibility(hasSound ? View.VISIBLE : View.GONE);
        views.voiceButton.setSelected(hasSound);
        updatePublishButton();
    }

    /* ---------------- place ---------------- */

    final void requestLocation() {
        locationHelper.start(new InputPublisherFragment$29(this));
    }

    final void requestPoiList(LocationCache location) {
        long lat = location != null ? location.lat : gpsLatitude;
        long lon = location != null ? location.lon : gpsLongitude;
        ServiceProvider.getPoiListDefault(Variables.user_id, lat, lon, needDeflect, null, null,
                new InputPublisherFragment$28(this), activity, deflectFlag, false, 0, 0);
    }

    final void checkPoiList(JsonArray poiList) {
        pidMatched = false;
        if (poiList == null || savedPid == null) {
            return;
        }
        for (int i = 0; i < poiList.size(); i++) {
            JsonObject poi = (JsonObject) poiList.get(i);
            if (savedPid.equals(poi.getString("pid"))) {
                pidMatched = true;
                return;
            }
        }
    }

    /** The place picked for the status as its request carries it (XiangPublishStatusModel reads the same keys), or null. */
    final JsonObject placeExtra() {
        if (!hasLocation || savedPid == null) {
            return null;
        }
        JsonObject extra = new JsonObject();
        extra.put("place_id", savedPid);
        extra.put("place_name", savedPname);
        extra.put("gps_latitude", latitude);
        extra.put("gps_longitude", longitude);
        return extra;
    }

    final void updateLocationStatus(int flag) {
        activity.runOnUiThread(new InputPublisherFragment$30(this, flag));
    }

    final void resetLocationUi() {
        hasLocation = false;
        placeName = null;
        views.locationText.setText(resources.getString(2131428842));
    }

    final void saveLocateOn(boolean on) {
        positionPrefs.edit().putBoolean(Variables.user_id + "_locate_on", on).commit();
    }

    final void onLocationChanged() {
        locationOn = positionPrefs.getBoolean(Variables.user_id + "_locate_on", false);
        if (locationOn) {
            requestLocation();
        }
    }

    final void onLocationEnabled() {
        locationOn = true;
        requestLocation();
        updateLocationStatus(1);
    }

    final void onPoiSelected(boolean locked, String name, String pid, Long lat, Long lon) {
        poiName = name;
        savedPid = pid;
        savedPname = name;
        if (lat != null && lon != null) {
            latitude = lat.longValue();
            longitude = lon.longValue();
        }
        poiSelected = true;
        hasLocation = true;
        activity.runOnUiThread(new InputPublisherFragment$53(this, name, locked, pid));
    }

    /* ---------------- pages ---------------- */

    final void requestPageList() {
        ServiceProvider.getPageList(Variables.user_id, new InputPublisherFragment$54(this), 1, 100, false);
    }

    final void showSelectPageTab(boolean visible) {
        activity.runOnUiThread(new InputPublisherFragment$56(this, visible));
    }

    final void selectPage(long pageId) {
        shareToPageId = pageId;
    }

    final void showPageInfo(String name, String avatar) {
        pageName = name;
        pageAvatar = avatar;
    }

    /* ---------------- the pieces' helpers ---------------- */

    static long getUploaderId(InputPublisherFragment fragment) {
        return fragment.shareToPageId > 0 ? fragment.shareToPageId : Variables.user_id;
    }

    /** Sharing outside needs a public post: a post to self only becomes public. */
    static void checkShareAuth(InputPublisherFragment fragment, boolean share) {
        if (share && fragment.privacy == 99) {
            fragment.privacy = 0;
            fragment.uiHandler.post(new InputPublisherFragment$57(fragment));
        }
    }

    static void updateWeiboState(InputPublisherFragment fragment, boolean selected) {
        checkShareAuth(fragment, selected);
    }

    static void showSyncPopup(InputPublisherFragment fragment) {
        fragment.uiHandler.post(new InputPublisherFragment$58(fragment));
    }

    static void showPrivacyPanel(InputPublisherFragment fragment) {
        fragment.views.sharePanel.setVisibility(View.VISIBLE);
    }

    static void setSoftInputEnabled(InputPublisherFragment fragment, boolean enabled) {
        fragment.needSoftInput = enabled;
    }

    static void setPoiSelected(InputPublisherFragment fragment, boolean selected) {
        fragment.poiSelected = selected;
    }

    static void setLocalPath(InputPublisherFragment fragment, String path) {
        fragment.localPath = path;
    }

    static void setKeyboardState(InputPublisherFragment fragment, boolean shown) {
        fragment.editorHeightSet = shown;
    }

    static void setEmotionPanelVisible(InputPublisherFragment fragment, boolean visible) {
        fragment.emotionPanelShown = visible;
    }

    static void setEmotionPanelState(InputPublisherFragment fragment, boolean opened) {
        fragment.emotionPanelShown = opened;
    }

    static void clearEmotion(InputPublisherFragment fragment) {
        fragment.hasEmotion = false;
        fragment.emotionName = null;
        fragment.updatePublishButton();
    }

    static void saveEditedPhoto(InputPublisherFragment fragment, String path, PhotoInfoModel photo) {
        photo.filePath = path;
    }

    static void clearPhotoList(InputPublisherFragment fragment, ArrayList<PhotoInfoModel> photos) {
        photos.clear();
    }

    static void resetAfterSubmit(InputPublisherFragment fragment) {
        fragment.submitting2.set(false);
        fragment.hasEmotion = false;
        fragment.emotionName = null;
        fragment.soundPicData = null;
    }

    static void onSendRetry(InputPublisherFragment fragment) {
        fragment.submitting2.set(false);
        fragment.submitMain();
    }

    static void handleErrorResponse(InputPublisherFragment fragment, JsonObject response) {
        fragment.updateLocationStatus(2);
    }

    static QueueManager getRequestQueue(InputPublisherFragment fragment) {
        return QueueManager.getInstance();
    }

    static void finishAfterShareCancel(InputPublisherFragment fragment) {
        fragment.activity.setResult(Activity.RESULT_CANCELED);
        fragment.activity.finish();
    }

    static void resetLocationState(InputPublisherFragment fragment) {
        fragment.hasLocation = false;
        fragment.locationOn = false;
        fragment.poiName = null;
        fragment.placeName = null;
        fragment.saveLocateOn(false);
        fragment.resetLocationUi();
    }

    static void clearLocationCache(InputPublisherFragment fragment, String key) {
        fragment.positionPrefs.edit().remove(key == null ? Variables.user_id + "mLbsData" : key).commit();
    }

    /** Whether two fixes (in millionths of a degree) lie within about 1 km of each other. */
    static boolean checkRange(InputPublisherFragment fragment, long lat1, long lon1, long lat2, long lon2) {
        return Math.abs(lat1 - lat2) <= 10000 && Math.abs(lon1 - lon2) <= 10000;
    }

    static void applyLocationInfo(InputPublisherFragment fragment, JsonObject info) {
        if (info != null) {
            fragment.latitude = info.getNum("lat", NO_LOCATION);
            fragment.longitude = info.getNum("lon", NO_LOCATION);
        }
    }
}
