/*
 * Dialog that previews a chat message being shared, lets the user type a note and optionally
 * attach the current place, and sends the share to a chat, a group or several contacts. One of the
 * setDataFrom methods must run before the dialog is shown, because onCreate dismisses it when no
 * data was set. Place lookup runs through the location helper, a POI request and postViewState,
 * which posts view-state runnables to the resize frame. Layout changes and async results go
 * through sizeHandler. Sending runs through database requests that build, save and send the
 * messages; for several recipients, a group is created first.
 */
package com.meltavex.camera.android.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class CommonShareDialog extends Dialog {
    private LayoutInflater inflater;

    /**
     * These values match the modes handled by CommonShareDialog$9, though postViewState is called
     * with the literal numbers.
     */
    private static int poiStateLocating = 1;
    private static int poiStateLocateFailed = 2;
    private static int poiStateLocated = 4;
    private static int poiStateDefault = 5;
    private static int poiStateExtra = 6;

    BaseActivity activity;

    CommonShareDialogDataModel dataModel;

    /**
     * Set by each setDataFrom method; onCreate dismisses the dialog while this is still false.
     */
    private boolean hasData = false;

    boolean directShare = false; // 是否是直接分享，不打开第三方应用
    boolean poiEnabled = false; // 是否开启了地点
    String poiName = ""; // 定位结果地点的名字
    JsonObject poiInfo = null; // 定位返回的信息
    protected boolean deflectFlag; // 位置是否偏移
    int deflect; // 位置偏移
    /**
     * Both coordinates start at 255000000, the same value the place reply uses as its default when
     * a coordinate is missing; the located state is posted only when both differ from it.
     */
    long lonGps = 255000000L;
    long latGps = 255000000L;
    /**
     * Created in onCreate and null before that, which is why onStart and onStop check it.
     */
    BaseLocationImpl locationHelper;

    // 消息记录
    MessageHistory messageHistory;
    // 留言输入框
    EditText messageEdit;

    /**
     * Set only by the two-argument constructor; these extras go to the third-party share dialog
     * after a non-direct send.
     */
    Bundle extras;

    // 只有文本内容的View
    private View onlyTextView;
    // 只有图片内容的View
    private View onlyPhotoView;
    // 图文内容的View
    private View photoTextView;
    // 语音内容的View
    private View voiceView;
    // 视频内容的View
    private View videoView;

    private Button cancelButton, sendButton;

    // 标题
    private TextView titleView;
    private View contentContainer;
    private ImageView typeIcon;
    LinearLayout bottomLayout;
    /**
     * Taken from bottomLayout in findViews, then changed in place by SizeHandler before each
     * setLayoutParams call.
     */
    public RelativeLayout.LayoutParams layoutParams;
    private View tipContainer;
    private TextView tipView;

    /**
     * Its post queue runs the view-state runnables, and its layout callback feeds SizeHandler.
     */
    CommonShareDialogResizeFrameLayout resizeFrame;

    // POI
    RelativeLayout poiContainer;
    ImageView poiIcon;
    TextView poiNameView;
    String poiLabel;

    /**
     * Tracks whether the bottom bar is at top margin 0; SizeHandler clears it on a shrink and sets
     * it on the first growth past defaultHeight.
     */
    boolean expanded = true;
    /**
     * Read from a dimension resource in findViews.
     */
    public int defaultHeight = 0;
    /**
     * Largest measured frame height so far; it stays zero until the first measure message arrives.
     */
    public int maxHeight = 0;
    public int DEFAULT_SIZE = 0;
    /**
     * Message codes for sizeHandler; code 0 (DEFAULT_SIZE) is sent as a literal by
     * onWindowFocusChanged.
     */
    public int MODE_LAYOUT_CHANGED = 1;
    public int MODE_LAYOUT_MEASURE = 2;
    /**
     * True only while the located state is shown; the share builders attach the coordinates and
     * place name only then.
     */
    boolean poiAttached = false;

    /**
     * Created by the field initialiser, so it exists before onCreate and is bound to the looper of
     * the thread that constructs the dialog.
     */
    public Handler sizeHandler = new CommonShareDialog$SizeHandler(this);

    /**
     * 加载中框框
     */
    private View loadingView;

    /**
     * This constructor sets directShare, so Send goes through sendShareRequest and no third-party
     * dialog follows.
     */
    public CommonShareDialog(Context context) {
        super(context, 2131296353);
        // The context must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) context;
        this.maxHeight = 0;
        directShare = true;
    }

    /**
     * This constructor leaves directShare false, so Send uses sendShareRequestDirect and then
     * opens the third-party share dialog with these extras.
     */
    public CommonShareDialog(Context context, Bundle extras) {
        super(context, 2131296353);
        activity = (BaseActivity) context;
        this.extras = extras;
        this.maxHeight = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without data from a setDataFrom call there is nothing to show, so the dialog closes
        // before its layout is inflated.
        if (!hasData) {
            dismiss();
            return;
        }

        super.onCreate(savedInstanceState);
        // The location helper follows this dialog's onStart and onStop, below.
        locationHelper = new BaseLocationImpl(activity);
        locationHelper.onCreate();
        locationHelper.enableLocate(true);
        locationHelper.disableAutoLocate(false);
        locationHelper.setLocateOptions(true, false);
        setContentView(2130969528);
        inflater = LayoutInflater.from(getContext());
        // The loading overlay is inflated here but attached only when showLoading first runs.
        loadingView = inflater.inflate(2130969391, null);
        loadingView.setFocusable(true);
        // The overlay swallows touches, so the controls beneath it cannot be used while a group is
        // being created.
        loadingView.setOnTouchListener(new CommonShareDialog$1(this));
        findViews();
        // Not cancelable, so the back key does not close the dialog; Cancel and Send dismiss it
        // explicitly.
        setCancelable(false);
        // The place row starts in the default state; the posted runnable uses views that findViews
        // has just filled.
        postViewState(5);
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837629;
        options.imageOnFail = 2130837629;
        // Each share type makes its own preview layout visible; a type not listed leaves the
        // previews as inflated.
        switch (dataModel.shareType) {
        case ONLY_TEXT:
            // 显示文字分享形式
            onlyTextView.setVisibility(View.VISIBLE);

            // 设置标题
            titleView.setText(dataModel.title);
            typeIcon.setVisibility(View.GONE);

            // 显示消息框
            contentContainer.setVisibility(View.VISIBLE);
            TextView shareTextView = (TextView) findViewById(2131628334);
            shareTextView.setText(dataModel.description);
            break;
        case ONLY_PHOTO:
            // 显示图片分享
            onlyPhotoView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            contentContainer.setVisibility(View.VISIBLE);
            titleView.setText(dataModel.title);
            AutoAttachRecyclingImageView photoImageView = (AutoAttachRecyclingImageView) findViewById(2131628341);
            // A local low-resolution file is tried first, with the remote URL as the fallback on
            // failure; the photo and voice previews pass null options, while photo-text and video
            // pass the stub options.
            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(photoImageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, null);
            } else {
                if (dataModel.lowResUrl != null) {
                    photoImageView.loadImage(dataModel.lowResUrl, null, null);
                } else {
                    // With neither a local path nor a URL, an empty URI is loaded.
                    photoImageView.loadImage("", null, null);
                }
            }
            break;
        case PHOTO_TEXT:
            // 显示图文分享
            photoTextView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            // 显示消息内容
            contentContainer.setVisibility(View.VISIBLE);
            // 设置标题
            titleView.setText(dataModel.title);

            AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(2131628347);
            TextView textView = (TextView) findViewById(2131628348);

            // 设置图片链接

            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(imageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, options);
            } else if (dataModel.lowResUrl != null) {
                imageView.loadImage(dataModel.lowResUrl, options, null);
            } else {
                imageView.loadImage("", options, null);
            }

            textView.setText(dataModel.description);
            break;
        case VOICE:
            voiceView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            contentContainer.setVisibility(View.VISIBLE);
            titleView.setText(dataModel.title);

            AutoAttachRecyclingImageView voiceImageView = (AutoAttachRecyclingImageView) findViewById(2131628345);
            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(voiceImageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, null);
            } else {
                if (dataModel.lowResUrl != null) {
                    voiceImageView.loadImage(dataModel.lowResUrl, null, null);
                } else {
                    voiceImageView.loadImage("", null, null);
                }
            }
            break;
        case VIDEO:
            videoView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            contentContainer.setVisibility(View.VISIBLE);
            titleView.setText(dataModel.title);

            AutoAttachRecyclingImageView videoImageView = (AutoAttachRecyclingImageView) findViewById(2131628355);
            TextView videoTextView = (TextView) findViewById(2131628356);
            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(videoImageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, options);
            } else if (dataModel.lowResUrl != null) {
                videoImageView.loadImage(dataModel.lowResUrl, options, null);
            } else {
                videoImageView.loadImage("", options, null);
            }

            videoTextView.setText(dataModel.description);
            break;
        }

        // When the data model is valid, the tip names the source app; otherwise the alternate tip
        // container is shown instead.
        if (dataModel.valid) {
            tipView.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.GONE);
            tipView.setText(getContext().getString(
                    2131427895, dataModel.shortAppName));
        } else {
            tipView.setVisibility(View.GONE);
            tipContainer.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new CommonShareDialog$2(this));
        sendButton.setOnClickListener(new CommonShareDialog$3(this));
        // The window resizes for the keyboard, which drives the frame measurements handled by
        // SizeHandler, and the keyboard starts hidden.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Loads the local file through the file-scheme wrapper. CommonShareDialog$4 falls back to
     * lowResUrl on failure and clears the placeholder images on success. Nothing is loaded when
     * the path is empty.
     */
    private void loadShareImage(AutoAttachRecyclingImageView imageView,
            String lowResLocalPath, String lowResUrl, LoadOptions options) {
        if (!TextUtils.isEmpty(lowResLocalPath)) {
            imageView.loadImage(RecyclingUtils.Scheme.FILE
                    .wrap(lowResLocalPath), options,
                    new CommonShareDialog$4(this, lowResUrl));
        }
    }

    /**
     * Must run after setContentView. It also captures bottomLayout's params for SizeHandler and
     * registers the layout callback with defaultHeight.
     */
    private void findViews() {
        onlyTextView = findViewById(2131628333);
        onlyPhotoView = findViewById(2131628338);
        photoTextView = findViewById(2131628346);
        voiceView = findViewById(2131628342);
        videoView = findViewById(2131628354);
        cancelButton = (Button) findViewById(2131625721);
        sendButton = (Button) findViewById(2131625656);
        titleView = (TextView) findViewById(2131628329);
        contentContainer = findViewById(2131628330);
        typeIcon = (ImageView) findViewById(2131628331);
        bottomLayout = (LinearLayout) findViewById(2131628357);
        // This cast requires bottomLayout's parent to be a RelativeLayout.
        layoutParams = (RelativeLayout.LayoutParams) bottomLayout
                .getLayoutParams();
        tipContainer = findViewById(2131628358);
        tipView = (TextView) findViewById(2131628079);
        messageEdit = (EditText) findViewById(2131628359);
        resizeFrame = (CommonShareDialogResizeFrameLayout) findViewById(2131628327);
        defaultHeight = getContext().getResources().getDimensionPixelSize(
                2131230795);
        resizeFrame
                .setOnLayoutChangeListener(new CommonShareDialog$CommonShareDialogLayoutChangeListener(
                        this, defaultHeight));
        poiContainer = (RelativeLayout) findViewById(2131624428);
        poiIcon = (ImageView) findViewById(2131628086);
        poiNameView = (TextView) findViewById(2131624429);
    }

    /**
     * Repeats onCreate's rendering and button wiring from dataModel; the views must already be
     * found.
     */
    private void updateContent() {
        setCancelable(false);
        postViewState(5);
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837629;
        options.imageOnFail = 2130837629;
        switch (dataModel.shareType) {
        case ONLY_TEXT:
            // 显示文字分享形式
            onlyTextView.setVisibility(View.VISIBLE);

            // 设置标题
            titleView.setText(dataModel.title);
            typeIcon.setVisibility(View.GONE);

            // 显示消息框
            contentContainer.setVisibility(View.VISIBLE);
            TextView shareTextView = (TextView) findViewById(2131628334);
            shareTextView.setText(dataModel.description);
            break;
        case ONLY_PHOTO:
            // 显示图片分享
            onlyPhotoView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            contentContainer.setVisibility(View.VISIBLE);
            titleView.setText(dataModel.title);
            AutoAttachRecyclingImageView photoImageView = (AutoAttachRecyclingImageView) findViewById(2131628341);
            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(photoImageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, null);
            } else {
                if (dataModel.lowResUrl != null) {
                    photoImageView.loadImage(dataModel.lowResUrl, null, null);
                } else {
                    photoImageView.loadImage("", null, null);
                }
            }
            break;
        case PHOTO_TEXT:
            // 显示图文分享
            photoTextView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            // 显示消息内容
            contentContainer.setVisibility(View.VISIBLE);
            // 设置标题
            titleView.setText(dataModel.title);

            AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) findViewById(2131628347);
            TextView textView = (TextView) findViewById(2131628348);

            // 设置图片链接

            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(imageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, options);
            } else if (dataModel.lowResUrl != null) {
                imageView.loadImage(dataModel.lowResUrl, options, null);
            } else {
                imageView.loadImage("", options, null);
            }

            textView.setText(dataModel.description);
            break;
        case VOICE:
            voiceView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            contentContainer.setVisibility(View.VISIBLE);
            titleView.setText(dataModel.title);

            AutoAttachRecyclingImageView voiceImageView = (AutoAttachRecyclingImageView) findViewById(2131628345);
            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(voiceImageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, null);
            } else {
                if (dataModel.lowResUrl != null) {
                    voiceImageView.loadImage(dataModel.lowResUrl, null, null);
                } else {
                    voiceImageView.loadImage("", null, null);
                }
            }
            break;
        case VIDEO:
            videoView.setVisibility(View.VISIBLE);
            typeIcon.setVisibility(View.GONE);

            contentContainer.setVisibility(View.VISIBLE);
            titleView.setText(dataModel.title);

            AutoAttachRecyclingImageView videoImageView = (AutoAttachRecyclingImageView) findViewById(2131628355);
            TextView videoTextView = (TextView) findViewById(2131628356);
            if (!TextUtils.isEmpty(dataModel.lowResLocalPath)) {
                loadShareImage(videoImageView, dataModel.lowResLocalPath,
                        dataModel.lowResUrl, options);
            } else if (dataModel.lowResUrl != null) {
                videoImageView.loadImage(dataModel.lowResUrl, options, null);
            } else {
                videoImageView.loadImage("", options, null);
            }

            videoTextView.setText(dataModel.description);
            break;
        }

        if (dataModel.valid) {
            tipView.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.GONE);
            tipView.setText(getContext().getString(
                    2131427895, dataModel.shortAppName));
        } else {
            tipView.setVisibility(View.GONE);
            tipContainer.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new CommonShareDialog$2(this));
        sendButton.setOnClickListener(new CommonShareDialog$3(this));
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 默认的地点状态，点击后开始定位
     */
    void showDefaultPoiState() {
        poiLabel = RenrenApplication.getContext().getResources()
                .getString(2131427896);
        poiIcon.setImageResource(2130838305);
        poiNameView.setText(poiLabel);
        // This tap handler always starts locating, unlike the toggle installed while searching.
        poiContainer.setOnClickListener(new CommonShareDialog$10(this));
    }

    /**
     * 定位失败的地点状态，点击后重新定位
     */
    void showLocateFailedState() {
        poiLabel = RenrenApplication.getContext().getString(2131428841);
        poiIcon.setImageResource(2130838305);
        poiNameView.setText(poiLabel);
        poiContainer.setOnClickListener(new CommonShareDialog$11(this));
    }

    /**
     * Resets the helper's done, offline and fallback flags before each locate, so a retry after an
     * offline or fallback attempt starts online; results arrive in CommonShareDialog$12.
     */
    void startLocate() {
        locationHelper.setLocateDone(false);
        locationHelper.setServiceEnabled(true);
        locationHelper.setOfflineMode(false);
        locationHelper.setFallbackMode(false);
        locationHelper.locate(true, new CommonShareDialog$12(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Every focus change, gained or lost, resets the bottom bar to top margin 0 through
        // message 0.
        Message msg = new Message();
        msg.what = 0;
        sizeHandler.sendMessage(msg);
    }

    @Override
    public void onStop() {
        if (locationHelper != null) {
            locationHelper.onStop();
        }
    }

    @Override
    public void onStart() {
        if (locationHelper != null) {
            locationHelper.onStart();
        }
    }

    /**
     * Sets the helper's offline mode, then requests nearby places using latGps, lonGps, deflect,
     * poiInfo and deflectFlag, so these must be set first; the reply goes to CommonShareDialog$13.
     */
    final void requestPoiInfo(boolean isOffline) {
        locationHelper.setOfflineMode(isOffline);
        CommonShareDialog$13 poiResponse = new CommonShareDialog$13(this);
        ServiceProvider.getPoiListDefault(1L, this.latGps, this.lonGps,
                this.deflect, this.poiInfo, null, poiResponse, this.activity,
                this.deflectFlag, false, 383, 0);
    }

    void handlePoiError(JsonObject jsonObject) {
        int errorCode = (int) jsonObject.getNum("error_code");
        String errorMsg = jsonObject.getString("error_msg");
        // Session errors show the network-error toast and the failed state.
        if (Methods.isSessionError(jsonObject)) {
            Methods.showToastByNetworkError();
            postViewState(2);
        } else if (errorCode == 20401) {
            // Code 20401 leads to a retry only when the helper is in offline mode and not in
            // fallback mode; otherwise it fails like any other error.
            if (!locationHelper.getOfflineMode()
                    || locationHelper.getFallbackMode()) {
                postViewState(2);
                Methods.showToast(errorMsg, false);
                return;
            }
            // The lock keeps the helper's done and fallback flags consistent while they are read;
            // if locating is not done yet, nothing is posted here.
            synchronized (locationHelper.getSyncLock()) {
                locationHelper.setServiceEnabled(false);
                if (locationHelper.getLocateDone()
                        && !locationHelper.getFallbackMode()) {
                    // The retry takes the offset values from the helper's pending result and
                    // locate state, and forces online mode.
                    deflectFlag = locationHelper.getPendingResult();
                    deflect = locationHelper.getLocateState();
                    requestPoiInfo(false);
                }
            }
        } else {
            postViewState(2);
            Methods.showToast(errorMsg, false);
            // Clears offline mode on the helper after the failure.
            locationHelper.setOfflineMode(false);
        }
    }

    void parsePoiName(JsonObject poiInfo) {
        // A null info object leaves poiName unchanged.
        if (poiInfo != null) {
            poiName = poiInfo.getString("poi_name");
        }
    }

    final void postViewState(int state) {
        // Posting lets callers off the UI thread update views on it; call this only after
        // findViews, because resizeFrame must exist.
        resizeFrame.post(new CommonShareDialog$9(this, state));
    }

    /**
     * 图片加载完成后，清除分享视图中其他视图的图片资源
     */
    protected final void clearShareImages() {
        // Only the photo and voice layouts have placeholder views to clear; other share types are
        // left unchanged.
        switch (dataModel.shareType) {
        case ONLY_PHOTO:
            View tempView = onlyPhotoView.findViewById(2131628339);
            tempView.setBackgroundDrawable(null);
            ImageView imageView = (ImageView) onlyPhotoView
                    .findViewById(2131628340);
            imageView.setImageBitmap(null);
            break;
        case VOICE:
            View voiceTempView = voiceView.findViewById(2131628343);
            voiceTempView.setBackgroundDrawable(null);
            ImageView voiceImageView = (ImageView) voiceView
                    .findViewById(2131628344);
            voiceImageView.setImageBitmap(null);
            break;
        }
    }

    /**
     * The overlay is laid over the dialog's content the first time it shows.
     */
    private void showLoading() {
        if (loadingView.getParent() == null) {
            addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Later calls only make the already attached overlay visible again.
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        // The null check covers calls made before onCreate inflated the overlay.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建群并且发送
     */
    protected final void createRoomAndSend() {
        ArrayList<Contact> contacts = this.dataModel.contacts;
        // The result handler is created before the request is sent so it can receive the reply;
        // its success path retargets the share to the new group and sends it.
        CommonShareDialog$5 createRoom = new CommonShareDialog$5(this, contacts);

        // The overlay stays up until CommonShareDialog$5$1, $5$2 or $6$1 hides it.
        showLoading();

        // 发送群创建请求
        Iq createRequestIq = CreateRoom.buildCreateRoomIq(contacts);
        CommonShareDialog$6 nodeMessageSender = new CommonShareDialog$6(this,
                createRequestIq, createRoom);
        nodeMessageSender.send();
    }

    /**
     * 构建一个新的消息体
     * 
     * @param sessionId
     *            聊天窗口id，单或者群
     * @param content
     *            消息内容
     * @param msgType
     *            消息类别
     * @param sessionType
     *            聊天窗口类别
     * @return
     */
    public final MessageHistory createMessageHistory(long sessionId,
            String content, MessageType msgType, MessageSource sessionType) {
        MessageHistory messageHistory = new MessageHistory();
        // 设置消息类型
        messageHistory.type = msgType;

        // A source other than SINGLE or GROUP leaves the message's source and room unset.
        if (sessionType == MessageSource.SINGLE) {
            messageHistory.source = MessageSource.SINGLE;
        } else if (sessionType == MessageSource.GROUP) {
            messageHistory.source = MessageSource.GROUP;
            messageHistory.room = dataModel.room;
        }
        messageHistory.status = MessageStatus.SEND_ING;
        messageHistory.direction = MessageDirection.SEND_TO_SERVER;

        // 来自哪一个会话
        messageHistory.sessionId = String.valueOf(sessionId);

        // 设置数据
        messageHistory.data0 = content;

        // 发送名称
        messageHistory.fname = Variables.user_name;

        // 把说话人设置成自己
        Contact contact = Contact.getContact(Variables.user_id + "",
                Variables.user_name, Variables.head_url);
        if (contact != null) {
            messageHistory.speaker = contact;
        } else {
            contact = Contact.getContact(Variables.user_id + "",
                    Variables.user_name, Variables.head_url);
            messageHistory.speaker = contact;
        }
        return messageHistory;
    }

    /**
     * 发送分享请求
     * 
     * @param targetId
     * @param sourceType
     * @param message
     */
    protected final void sendShareRequest(long targetId,
            MessageSource sourceType, String message) {
        // Runs CommonShareDialog$7 on the database queue, where the messages are built, saved and
        // sent.
        DBEvent.sendDbRequest(new CommonShareDialog$7(this, null, targetId,
                sourceType, message));
    }

    /**
     * 设置消息的来源
     * 
     * @param rootMessage
     *            分享内容的根消息
     * @param targetId
     * @param sourceType
     * @return
     */
    public final MessageHistory buildShareMessage(
            MessageHistory rootMessage, long targetId, MessageSource sourceType) {
        MessageHistory shareMessage = null;
        // A root message that already has a session id contributes only its app payload to a new
        // app message; a root message without one is changed in place and returned.
        if (rootMessage.sessionId != null) {
            shareMessage = new MessageHistory();
            shareMessage.type = MessageType.APPMSG;
            shareMessage.appMsg = new AppMsg();
            shareMessage.appMsg = rootMessage.appMsg;
        } else {
            shareMessage = rootMessage;
        }

        // 记录图片的本地路径
        shareMessage.data1 = dataModel.lowResLocalPath;
        shareMessage.data2 = dataModel.highResLocalPath;

        // Only a GROUP target copies the data model's room into the message.
        if (sourceType == MessageSource.SINGLE) {
            shareMessage.source = MessageSource.SINGLE;
        } else if (sourceType == MessageSource.GROUP) {
            shareMessage.source = MessageSource.GROUP;
            shareMessage.room = dataModel.room;
        }
        shareMessage.status = MessageStatus.SEND_ING;
        shareMessage.direction = MessageDirection.SEND_TO_SERVER;

        // 来自哪一个会话
        shareMessage.sessionId = String.valueOf(targetId);

        // 发送名称
        shareMessage.fname = Variables.user_name;

        Contact contact = Contact.getContact(Variables.user_id + "",
                Variables.user_name, Variables.head_url);
        if (contact != null) {
            shareMessage.speaker = contact;
        } else {
            contact = Contact.getContact(Variables.user_id + "",
                    Variables.user_name, Variables.head_url);
            shareMessage.speaker = contact;
        }

        return shareMessage;
    }

    /**
     * 快捷发送分享消息,如果有内容，就发送两条
     * 
     * @param targetId
     * @param sourceType
     * @param message
     */
    protected final void sendShareRequestDirect(long targetId,
            MessageSource sourceType, String message) {
        // Runs CommonShareDialog$8 on the database queue; a blank note sends only the share
        // message.
        DBEvent.sendDbRequest(new CommonShareDialog$8(this, null, targetId,
                sourceType, message));
    }

    /**
     * 以群为分享目标设置数据
     * 
     * @param message
     * @param room
     */
    public final void setDataFromRoom(MessageHistory message, Room room) {
        // Must be called before the dialog is shown; it stores the root message that
        // buildShareMessage uses later and marks data as present.
        messageHistory = message;
        dataModel = CommonShareDialogDataModel.createFromRoom(message, room);
        hasData = true;
    }

    /**
     * 以会话为分享目标设置数据
     * 
     * @param message
     * @param session
     */
    public final void setDataFromSession(MessageHistory message, Session session) {
        // Same contract as setDataFromRoom, with a single session as the target.
        messageHistory = message;
        dataModel = CommonShareDialogDataModel.createFromSession(message,
                session);
        hasData = true;
    }

    /**
     * 以多个联系人为分享目标设置数据
     * 
     * @param message
     * @param contactList
     */
    public final void setDataFromContacts(MessageHistory message,
            ArrayList<Contact> contactList) {
        // The model built here drives the multi-recipient path, where Send creates a group from
        // these contacts first.
        messageHistory = message;
        dataModel = CommonShareDialogDataModel.createFromContacts(message,
                contactList);
        hasData = true;
    }
}
