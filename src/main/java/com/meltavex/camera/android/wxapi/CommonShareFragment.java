/*
 * Shows a bottom share panel, or sends a share straight away, for content described by the host
 * activity's intent extras, to WeChat, Weibo or the in-app renren publisher. onCreateView creates
 * the Weibo and WeChat SDK handles first, then readShareExtras reads the extras; a positive
 * share_type sends the share at once with no panel, while zero or less inflates the panel and
 * later shares on button clicks. Title, description, links and the thumbnail bitmap are fields
 * shared by the builders and senders, and several paths fill in defaults on them. Results come
 * back through the WeChat and Weibo callbacks at the bottom, which show a toast and usually finish
 * the host activity. A broadcast receiver also closes the host when another share target is
 * picked.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.chat.RecentSessionContentFragment;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboHttpException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CommonShareFragment extends Fragment implements
        View.OnClickListener, WeiboAuthListener, RequestListener {

    /**
     * Host activity, set in onCreateView; every finish() and SDK context in this class goes
     * through it.
     */
    WXEntryActivity activity;

    /**
     * Minimum value of getWXAppSupportAPI() that onViewCreated accepts before setting
     * wxTimelineSupported.
     */
    private static int wxTimelineSupportedVersion = 0x21020001;

    /**
     * Read once in initWeChatApi; the two WeChat buttons refuse to share and show a toast while it
     * is false.
     */
    private boolean wxInstalled;

    /**
     * Stays false unless onViewCreated finds the client's API level at or above
     * wxTimelineSupportedVersion; the wxsession button needs it.
     */
    private boolean wxTimelineSupported;

    private IWXAPI wxApi;

    /**
     * Used when the Weibo client is installed; the WeiboAuth and StatusesAPI fields serve the web
     * OAuth and upload path when it is not.
     */
    private IWeiboShareAPI weiboShareApi;
    private WeiboAuth weiboAuth;
    private StatusesAPI statusesApi;
    /**
     * Either read from AccessTokenKeeper or parsed in onComplete(Bundle) after authorization.
     */
    private Oauth2AccessToken accessToken;

    private static String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";

    /**
     * 分割符区隔scope字段
     */
    private static String weiboScope = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /** 提供给微信分享的网站的标题 */
    private String title;

    /** 分享内容的sourceId */
    private long sourceId;

    /** 提供给微信分享的图片的url */
    private String imageUrl;

    /** 内容所有者ID */
    private long ownerId;

    /** 分享类型：photo, album, blog，topic, chart */
    private String type = "";
    private String description;
    /**
     * From the share_type extra: 1 and 2 send text to WeChat at once, 3 goes to Weibo at once, and
     * zero or less shows the panel. Later callbacks test it to decide whether to finish the host.
     */
    private int shareType;
    /**
     * When present it replaces the link built from url, type, ownerId and sourceId, and it is the
     * only link the renren button publishes.
     */
    private String shareUrl;
    /**
     * Caller-supplied image; where it is non-null every sender uses it in place of the loaded or
     * default thumbnail.
     */
    private Bitmap shareBitmap;
    /**
     * Extras bundle under share_to_renren_friend_args; readShareExtras only reads its hash_code
     * entry into renrenHashCode.
     */
    private Bundle renrenFriendArgs;
    /** 微信分享链接前缀 */
    private String url = "http://mt.photoshare.example/outshare/";

    boolean fromFeed = false;
    /**
     * Taken from renrenFriendArgs when it holds hash_code; otherwise it stays 0.
     */
    int renrenHashCode;

    private int reservedFlag;

    private LinearLayout renrenButton;
    private LinearLayout weiboButton;
    private LinearLayout wxSessionButton;
    private LinearLayout wxTimelineButton;
    private LinearLayout unusedButton;
    private TextView cancelView;
    private ViewGroup panelLayout;
    private ImageView leftIconView;
    private ImageView rightIconView;

    private View rootView;

    private ProgressDialog progressDialog;
    /**
     * Bitmap for share previews: set by loadThumbnail's callback, by a default icon decode, or
     * copied from shareBitmap; it is recycled in onResp and onDestroy.
     */
    Bitmap thumbnail;

    /**
     * Set right after registerReceiver so onDestroy only unregisters a receiver that was
     * registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Closes the host when a broadcast with the inner-web share action arrives, so the panel does
     * not stay open after another share target was chosen.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The isEmpty check keeps a broadcast with no action from reaching equals on null.
            if (!TextUtils.isEmpty(action)
                    && action.equals("com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION")) {
                // close share panel if user choose other share item;
                Log.i("zhangsan", "onReceive: close");
                activity.finish();
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The class depends on WXEntryActivity as host; any other host is finished.
        Activity hostActivity = getActivity();
        if (hostActivity instanceof WXEntryActivity) {
            activity = (WXEntryActivity) hostActivity;
        } else {
            hostActivity.finish();
        }
        // Built before readShareExtras because a direct Weibo share (share_type 3) can show it
        // right away.
        progressDialog = new ProgressDialog(activity,
                R.style.Public_Dialog_Style_NoBgDim);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        // Both SDK handles must exist before readShareExtras, since its switch sends shares
        // through them for positive share types.
        initWeiboSdk();
        initWeChatApi();

        readShareExtras();
        // Nothing to share: the host is closed. finish() only schedules the close, so the method
        // goes on and still registers the receiver.
        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(title)
                && TextUtils.isEmpty(type) && shareType <= 0) {
            getActivity().finish();
        }

        // Positive share types were already sent by readShareExtras, so no panel is inflated and
        // null is returned; with no view, onViewCreated is not called.
        if (shareType <= 0) {
            rootView = View.inflate(activity, R.layout.fragment_layout, null);
        }

        IntentFilter filter = new IntentFilter(
                "com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION");

        // Registered here and not in onStart, so it pairs with the unregister in onDestroy once
        // per view creation.
        activity.registerReceiver(shareReceiver, filter);
        receiverRegistered = true;
        Log.i("zhangsan", "onCreateView: isRegisterReceiver="
                + receiverRegistered);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; both catches only print the trace, so teardown continues to the bitmap
        // recycle.
        try {
            if (receiverRegistered) {
                activity.unregisterReceiver(shareReceiver);
                Log.i("zhangsan", "onDestroy: unregisterReceiver");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Frees the thumbnail's pixel memory; a shareBitmap copied into thumbnail is recycled too.
        if (null != thumbnail) {
            thumbnail.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // For a direct Weibo share through the client app, the host closes when the client comes
        // to the foreground instead of waiting for a result.
        if (weiboShareApi.isWeiboAppInstalled() && shareType == 3) {
            activity.finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);

        // Same test as checkWeChatTimelineSupport; until it passes, the wxsession button shows the
        // install toast.
        if (wxApi.getWXAppSupportAPI() >= wxTimelineSupportedVersion) {
            wxTimelineSupported = true;
        }
        // A restored state means the host was recreated while a Weibo share was in progress, so
        // the host intent is handed back to the SDK to deliver the result instead of loading a new
        // thumbnail.
        if (null != savedInstanceState) {
            weiboShareApi.handleWeiboResponse(getActivity().getIntent(), activity);
        } else {
            // 加载缩略图
            if (!TextUtils.isEmpty(imageUrl)) {
                // Loads asynchronously; a share sent before the callback fires falls back to the
                // default icon.
                loadThumbnail(imageUrl);
            }
        }
    }

    private void initViews(View view) {
        renrenButton = (LinearLayout) view.findViewById(R.id.share_panel_renren);
        weiboButton = (LinearLayout) view.findViewById(R.id.share_panel_weibo);
        wxSessionButton = (LinearLayout) view.findViewById(R.id.share_panel_wxsession);
        wxTimelineButton = (LinearLayout) view.findViewById(R.id.share_panel_wxtimeline);
        // Lookup results are discarded; leftIconView and rightIconView are never assigned.
        view.findViewById(R.id.share_panel_left_icon);
        view.findViewById(R.id.share_panel_right_icon);
        cancelView = (TextView) view.findViewById(R.id.share_panel_cancel);
        panelLayout = (ViewGroup) view.findViewById(R.id.share_panel_layout);

        renrenButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        wxSessionButton.setOnClickListener(this);
        wxTimelineButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // 点击面板以外的区域时收起面板
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getY() < panelLayout.getTop()) {
                    hidePanel();
                    return true;
                }
                return false;
            }
        });

        // Slides the panel up from one panel height below its place to its laid-out position;
        // fillAfter keeps it there, and the 50 ms offset delays the start after layout.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(500);
        translateAnimation.setStartOffset(50);
        panelLayout.startAnimation(translateAnimation);
    }

    /**
     * Copies every extra into fields and, for share_type 1 to 3, sends the share at once from
     * inside onCreateView. Missing keys give null for strings and 0 for numbers, so an intent
     * without share_type takes the panel path.
     */
    private void readShareExtras() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            title = bundle.getString("title");
            sourceId = bundle.getLong("source_id");
            imageUrl = bundle.getString("img_url");
            ownerId = bundle.getLong("onwerid");
            type = bundle.getString("type");
            description = bundle.getString("description");
            shareType = bundle.getInt("share_type");
            shareUrl = bundle.getString("share_url");
            shareBitmap = bundle.<Bitmap> getParcelable("share_bitmap");
            renrenFriendArgs = bundle.getBundle("share_to_renren_friend_args");
            fromFeed = bundle.getBoolean("share_to_renren_friend_from_feed");

            if (renrenFriendArgs != null
                    && renrenFriendArgs.containsKey("hash_code")) {
                renrenHashCode = renrenFriendArgs.getInt("hash_code");
                Log.i("zhangsan", "mShareToRrHashCode = " + renrenHashCode);
            }

            switch (shareType) {
                // Direct text share to the WeChat timeline; the host is finished right after
                // sendReq without waiting for onResp.
                case 1:
                    OpLog.create("Xa").withType(toStatType(type)).withChannel("wx").commit();
                    shareTextToWeChat(true);
                    activity.finish();
                    break;
                // Same text share but to the default chat scene, logged under the py channel.
                case 2:
                    OpLog.create("Xa").withType(toStatType(type)).withChannel("py").commit();
                    shareTextToWeChat(false);
                    activity.finish();
                    break;
                // Direct Weibo share: use the client if installed, else a saved valid token posts
                // through StatusesAPI, else web authorization starts and onComplete(Bundle)
                // resumes the upload.
                case 3:
                    OpLog.create("Xa").withType(toStatType(type)).withChannel("wb").commit();
                    if (weiboShareApi.isWeiboAppInstalled()) {
                        shareMultiMessageToWeibo(true);
                    } else {
                        accessToken = AccessTokenKeeper
                                .readAccessToken(activity);
                        // An expired or missing token goes to authorization rather than a failing
                        // upload.
                        if (null != accessToken && accessToken.isSessionValid()) {
                            progressDialog.setMessage("正在分享");
                            progressDialog.show();
                            sendWeiboStatus(accessToken);
                        } else {
                            weiboAuth.anthorize(this);
                        }
                    }
                    break;
                default: {
                    break;
                }
            }
        }
    }

    /***
     * init weibo sdk.
     */
    private void initWeiboSdk() {
        // The WeiboAuth object is created whether or not the client is installed, since it is the
        // fallback for sharing without the client app.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(
                activity, ThirdConstant.weiboAppKey);
        if (weiboShareApi.isWeiboAppInstalled()) {
            weiboShareApi.registerApp();
        }
        weiboAuth = new WeiboAuth(activity, ThirdConstant.weiboAppKey,
                weiboRedirectUrl, weiboScope);
    }

    private void initWeChatApi() {
        // registerApp must run before sendReq; handleIntent lets a WeChat result carried in the
        // launch intent reach the activity as handler.
        wxApi = WXAPIFactory.createWXAPI(activity,
                ThirdConstant.wechatAppId, false);
        wxApi.registerApp(ThirdConstant.wechatAppId);
        wxApi.handleIntent(activity.getIntent(), activity);
        wxInstalled = wxApi.isWXAppInstalled();
    }

    /**
     * Same check as in onViewCreated; it sets the flag only upward and never clears it.
     */
    private void checkWeChatTimelineSupport() {
        if (wxApi.getWXAppSupportAPI() >= wxTimelineSupportedVersion) {
            wxTimelineSupported = true;
        }
    }

    /**
     * Posts buildShareText plus an image through StatusesAPI, with this class as listener, so
     * onComplete(String) or onWeiboException gets the result.
     */
    private void sendWeiboStatus(Oauth2AccessToken accessToken) {
        statusesApi = new StatusesAPI(accessToken);
        String str = buildShareText();
        Methods.writeLog("微博分享sendMultimessage2");
        // shareBitmap wins over everything. The default icon is used when no thumbnail has been
        // loaded.
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(getResources(),
                    R.drawable.common_share_icon);
        }
        if (null != shareBitmap) {
            thumbnail = shareBitmap;
        }
        Methods.writeLog("微博分享sendMultimessage2: content is " + str);
        // Only skipped if the default icon decode returns null and no shareBitmap was given; then
        // no request is sent and the progress dialog stays up.
        if (thumbnail != null) {
            statusesApi.upload(str, thumbnail, null, null, this);
        }
    }

    /**
     * Callers skip the share when this returns false, and the toast tells the user why.
     */
    private boolean checkNetworkAvailable() {
        final boolean isAvailable = Methods.isNetworkAvailable();
        if (!isAvailable) {
            Methods.showToast("网络无法连接，请检查您的网络", false);
        }
        return isAvailable;
    }

    private String buildShareText() {
        String link = getResources().getString(R.string.copyright)
                + url + type + "/"
                + ownerId + "/"+  sourceId;
        if ("AssActivity".equals(type)) {
            if (!TextUtils.isEmpty(shareUrl)) {
                link = shareUrl;
            } else {
                link = "http://st.photoshare.example/activity/" + sourceId;
            }
        }
        // The null check is needed here because type comes from the extras and may be missing; the
        // AssActivity test above is safe on null already.
        if (type != null && type.startsWith("H5")) {
            if (!TextUtils.isEmpty(shareUrl)) {
                link = shareUrl;
            } else {
                link = "http://www.photoshare.example";
            }
        }
        StringBuffer str = new StringBuffer();

        // Title wins over description. A description alone carries the link only for panel shares;
        // direct shares (shareType above 0) send the description bare.
        if (!TextUtils.isEmpty(title)) {
            str.append(title).append(link);
        } else {
            if (!TextUtils.isEmpty(description)) {
                if (shareType <= 0) {
                    str.append(description).append(link);
                } else {
                    str.append(description);
                }
            } else {
                str.append(link);
            }
        }
        return str.toString();
    }

    /**
     * Reverse of the opening slide; the host is finished only when the animation ends, so the
     * panel is seen leaving first.
     */
    final void hidePanel() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getActivity().finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelLayout.startAnimation(translateAnimation);
    }

    /**
     * Same call as the renren branch of onClick; with no shareUrl it does nothing.
     */
    private void openRenrenPublisher() {
        if (!TextUtils.isEmpty(shareUrl)) {
            InputPublisherActivity.showShareLinkPublisher(activity, false, true, shareUrl, null, title, imageUrl, 0, 0, 0);
        }
    }

    /**
     * Opens RecentSessionContentFragment on the current top activity with renrenFriendArgs as its
     * arguments.
     */
    private void openRenrenFriendPicker() {
        TerminalIAcitvity.launchWithMap(
                VarComponent.getTopActivity(),
                RecentSessionContentFragment.class,
                renrenFriendArgs,
                null);
    }

    private static String currentTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Transaction id such as webpage followed by the current milliseconds; two calls in the same
     * millisecond with the same prefix give equal ids.
     */
    private String buildTransactionId(String prefix) {
        return prefix + String.valueOf(System.currentTimeMillis());
    }

    private WebpageObject buildWebpageObject() {
        WebpageObject webPage = new WebpageObject();
        webPage.identify = Utility.generateGUID();
        if (TextUtils.isEmpty(title)) {
            title = activity
                    .getString(R.string.copyright);
        }
        if (TextUtils.isEmpty(description)) {
            description = activity
                    .getString(R.string.copyright);
        }
        if (thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(getResources(),
                    R.drawable.common_share_icon);
        }
        webPage.setThumbImage(thumbnail);
        webPage.description = description;
        webPage.title = title;
        return webPage;
    }

    /**
     * The Weibo text object carries the same text as the StatusesAPI upload.
     */
    private TextObject buildTextObject() {
        TextObject text = new TextObject();
        text.text = buildShareText();
        return text;
    }

    /**
     * Turns the five known content types into short statistics codes; null becomes an empty string
     * and any other value, such as an H5 type, is returned as it is.
     */
    private static String toStatType(String type) {
        if ("photo".equals(type)) {
            type = "dtxs";
        } else if ("album".equals(type)) {
            type = "xcxs";
        } else if ("blog".equals(type)) {
            type = "rzxs";
        } else if ("topic".equals(type)) {
            type = "htjh";
        } else if ("chart".equals(type)) {
            type = "tzjh";
        } else if (type == null) {
            type = "";
        }
        return type;
    }

    /**
     * Text-only WeChat message made from description; title, link and thumbnail are not sent.
     */
    private void shareTextToWeChat(boolean wxTimeline) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = description;
        WXMediaMessage mediaMessage = new WXMediaMessage(textObject);
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("textObj");
        // Without the timeline scene the request keeps the SDK's default scene.
        if (wxTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = mediaMessage;
        wxApi.sendReq(req);
    }

    private void shareWebpageToWeChat(boolean wxTimeline) {
        WXWebpageObject pageObject = new WXWebpageObject();
        StringBuffer sb = new StringBuffer();
        // Example: type album, ownerId 5, sourceId 7 with no shareUrl gives url followed by
        // album/5/7.
        if (TextUtils.isEmpty(shareUrl)) {
            sb.append(url).append(type).append("/")
                    .append(ownerId).append("/")
                    .append(sourceId);
            pageObject.webpageUrl = sb.toString();
        } else {
            pageObject.webpageUrl = shareUrl;
        }

        WXMediaMessage mediaMessage = new WXMediaMessage(pageObject);
        // shareBitmap first; otherwise the default icon when there is no image URL or the download
        // has not finished; otherwise the loaded thumbnail.
        if (shareBitmap != null) {
            thumbnail = shareBitmap;
        } else if (imageUrl == null || thumbnail == null) {
            thumbnail = BitmapFactory.decodeResource(getResources(),
                    R.drawable.common_share_icon);
        }

        // Panel shares of photo or album get a tip string: as the title for the timeline, or as
        // the description for a chat, each only when that field is empty.
        if (null != type) {
            if (type.equals("photo") || type.equals("album")) {
                if (shareType <= 0) {
                    if (wxTimeline && TextUtils.isEmpty(title)) {
                        title = activity.getString(R.string.copyright_tip);
                    }
                    if (TextUtils.isEmpty(description) && !wxTimeline) {
                        description = activity.getString(R.string.copyright_tip);
                    }
                }
            }
        }

        mediaMessage.title = title;
        mediaMessage.description = description;
        // thumbData gets the bytes of whichever bitmap the choice above picked.
        mediaMessage.thumbData = ImageUtil.bitmapToBytes(thumbnail);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        if (wxTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.message = mediaMessage;
        wxApi.sendReq(req);
    }

    /**
     * The view is never attached to a layout; it only drives the 120 by 120 load, and the result
     * is kept only when it is a BitmapDrawable.
     */
    private void loadThumbnail(final String imgUrl) {
        LoadOptions options = new LoadOptions();
        options.setSize(120, 120);
        AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(
                getActivity());
        imageView.loadImage(imgUrl, options, new BaseImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view,
                                          LoadOptions loadOptions, Drawable returned, boolean hasDecoded) {
                if (returned instanceof BitmapDrawable) {
                    thumbnail = ((BitmapDrawable) returned).getBitmap();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes the host even when shareUrl is empty and no publisher opens.
            case R.id.share_panel_renren:
                if (!TextUtils.isEmpty(shareUrl)) {
                    InputPublisherActivity.showShareLinkPublisher(activity, false, true, shareUrl, null, title, imageUrl, 0, 0, 0);
                }
                activity.finish();
                break;
            case R.id.share_panel_wxtimeline:
                // Needs the client installed and a network; it sends with false, so the default
                // scene is used and the py channel is logged.
                if (wxInstalled) {
                    if (checkNetworkAvailable()) {
                        OpLog.create("Xa").withType(toStatType(type)).withChannel("py").commit();
                        shareWebpageToWeChat(false);
                        activity.finish();
                    }
                } else {
                    Methods.showToast("对不起，请先安装微信再分享", false);
                }
                break;
            case R.id.share_panel_wxsession:
                // Needs wxTimelineSupported as well; it sends with true, so the timeline scene is
                // set and the wx channel is logged.
                if (wxInstalled && wxTimelineSupported) {
                    if (checkNetworkAvailable()) {
                        OpLog.create("Xa").withType(toStatType(type)).withChannel("wx").commit();
                        shareWebpageToWeChat(true);
                        activity.finish();
                    }
                } else {
                    Methods.showToast("对不起，请先安装微信再分享", false);
                }
                break;
            case R.id.share_panel_weibo:
                // Same three-way choice as share_type 3 in readShareExtras, but only after a
                // network check; the host stays open here, so the result callbacks close or keep
                // it.
                if (checkNetworkAvailable()) {
                    OpLog.create("Xa").withType(toStatType(type)).withChannel("wb").commit();
                    if (weiboShareApi.isWeiboAppInstalled()) {
                        shareMultiMessageToWeibo(true);
                    } else {
                        accessToken = AccessTokenKeeper
                                .readAccessToken(activity);
                        if (null != accessToken && accessToken.isSessionValid()) {
                            progressDialog.setMessage("正在分享");
                            progressDialog.show();
                            sendWeiboStatus(accessToken);
                        } else {
                            weiboAuth.anthorize(this);
                        }
                    }
                }
                break;
            case R.id.share_panel_cancel:
                hidePanel();
                break;
        }
    }

    /*
     * 微信分享回调
     */
    @ProguardKeep
    public void onResp(BaseResp resp) {
        // Maps the WeChat result code to a message; any code not listed shows the generic failure
        // text.
        int resId;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resId = R.string.wechat_share_succeed;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resId = R.string.share_canceled;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resId = R.string.share_auth_deny;
                break;
            default:
                resId = R.string.share_failed;
                break;
        }
        Methods.showToast(activity.getResources().getString(resId), true);
        // Recycled here before finish; onDestroy calls recycle on the same bitmap again.
        if (thumbnail != null) {
            thumbnail.recycle();
        }
        activity.finish();
    }

    /*
     * 微博客户端分享回调
     */
    @ProguardKeep
    public void onResponse(BaseResponse response) {
        // Codes 0, 1 and 2 are treated as success, cancel and failure; other codes show nothing,
        // but the host is still finished.
        switch (response.errCode) {
            case 0:
                Methods.showToast(activity.getResources().getString(R.string.share_succeed), true);
                break;
            case 1:
                Methods.showToast(activity.getResources().getString(R.string.weibo_share_canceled), true);
                break;
            case 2:
                Methods.showToast(activity.getResources().getString(R.string.weibo_share_failed), true);
                break;
            default:
                break;
        }
        activity.finish();
    }

    /*
     * 微博分享
     */
    @ProguardKeep
    public void responseWB(Intent intent) {
        // The SDK reports the parsed result to the activity passed as handler.
        weiboShareApi.handleWeiboResponse(intent,
                activity);
    }

    private void shareMultiMessageToWeibo(boolean supportWeiboMessenger) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        ImageObject imageObject = new ImageObject();
        // Blog shares send text only, so no default icon is decoded for them unless shareBitmap is
        // given.
        if (thumbnail == null && !"blog".equals(type)) {
            thumbnail = BitmapFactory.decodeResource(getResources(),
                    R.drawable.common_share_icon);
        }
        if (null != shareBitmap) {
            thumbnail = shareBitmap;
        }
        if (thumbnail != null) {
            imageObject.imageData = ImageUtil.bitmapToBytes(thumbnail);
        }
        TextObject textObject = new TextObject();
        String txt = buildShareText();
        textObject.text = txt;

        weiboMessage.textObject = textObject;
        // The image goes with the message only for panel shares that are not blogs; direct shares
        // and blogs send text alone.
        if (!"blog".equals(type)) {
            if (shareType <= 0) {
                weiboMessage.imageObject = imageObject;
            }
        }

        // 用transaction唯一标识一个请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Millisecond time makes the transaction id unique per request unless two requests are
        // sent in the same millisecond.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 发送请求消息到微博，唤起微博分享界面
        if (!weiboShareApi.sendRequest(request)) {
            Methods.showToast("请安装最新版新浪客户端", true);
        }
    }

    // weibo status upload callback
    @Override
    public void onComplete(String response) {
        // Result of the StatusesAPI upload; only a direct share (shareType 3) finishes the host,
        // so the panel stays after a panel share.
        progressDialog.dismiss();
        Methods.showToast(getActivity().getResources().getString(
                R.string.share_succeed), true);
        if (shareType == 3) {
            activity.finish();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        progressDialog.dismiss();
        // An HTTP error is treated as a bad token: the stored one is cleared and authorization
        // starts again; any other error shows the network toast.
        if (e instanceof WeiboHttpException) {
            AccessTokenKeeper.clear(activity);
            weiboAuth.anthorize(this);
        } else {
            Methods.showToast("网络无法连接，请检查您的网络", true);
            if (shareType > 0) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCancel() {
        // Authorization was cancelled; direct shares close the host because no panel is showing.
        progressDialog.dismiss();
        if (shareType > 0) {
            activity.finish();
        }
        Methods.showToast("发送取消", true);

    }

    /**
     * 授权完成回调，获取新浪微博的accesstoken
     */
    @Override
    public void onComplete(Bundle values) {
        // An invalid token ends here silently: no dialog, no upload and nothing saved.
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        Methods.writeLog("微博分享onComplete");
        if (accessToken.isSessionValid()) {
            progressDialog.setMessage("正在分享");
            progressDialog.show();
            sendWeiboStatus(accessToken);
            // Saved after the upload starts, so the next Weibo share without the client can skip
            // authorization.
            AccessTokenKeeper.writeAccessToken(activity, accessToken);
        }
    }
}
