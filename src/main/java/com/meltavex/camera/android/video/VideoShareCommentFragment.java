/*
 * Shows the comment page for a shared video. The static launchers pack feed or look-around data
 * into a Bundle, and parseArguments unpacks it into the VideoData holder and fragment fields.
 * loadData then sends batched requests whose responses refill VideoData and redraw the share
 * header through a lazily created share binder. The source-info response may overwrite values
 * taken from the arguments and then either chain a video-info request or redraw at once. Posting a
 * share goes through shareHandler, which sends the share request and opens the share-target
 * screen.
 */
package com.meltavex.camera.android.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.comment.ShareCommentFragment;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.lookaround.LookAroundFeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedShareBinder;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.video.SingleVideoView;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareVideoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVideoInfo;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.webview.VideoWebViewActivity;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

@FlipperHeadMenu(menuTitles = {R.string.head_menu_favorites,
        R.string.menu_return_top,
        R.string.menu_refresh,
}, menuMethods = {
        "onHeadMenuClick2",
        "onHeadMenuClick3",
        "onHeadMenuClick4"
})
@BackTop(methodName = "backTop")
public class VideoShareCommentFragment extends ShareCommentFragment implements MenuEvent.ExitCallback,MenuEvent.RefreshCallback,MenuEvent.ReturnTopCallback {
    // Set in onCreate from getHostActivity and used for runOnUiThread in response callbacks and to
    // launch the web player. It shadows a superclass field of the same name, which
    // refreshShareView reaches explicitly as super.mActivity.
    Activity mActivity;

    // Set only by the source-info response when it carries a non-empty photo, so it stays null
    // until then; handed to the short-video player.
    String coverPhotoUrl;
    // Created in onCreate before super.onCreate; parseArguments writes into it without a null
    // check, so it must exist by then.
    protected VideoData videoData;
    private NewsfeedShareBinder shareBinder;
    // Two-slot array reused by every loadData branch that batches two requests; the slot order
    // differs between branches.
    private INetRequest[] requests = new INetRequest[2];
    // Starts as the bundle's share_url and is replaced by the response's url; used by the web
    // player and the model from getXiangModel.
    String shareUrl;
    // 1, the default, means the video URL still has to be resolved; any other value means the
    // bundle's video_url is taken as already loaded.
    private int videoSupport;
    // 是否是短视频
    boolean isShortVideo = false;
    // Bundle value, or 0 when the key is missing, until the source-info response replaces it with
    // source_id; used by the short-video player and the share-target arguments.
    long sourceId;

    // Lazily creates the binder once with this fragment; every later caller gets the same
    // instance.
    private NewsfeedShareBinder getShareBinder() {
        if (shareBinder == null) {
            shareBinder = (NewsfeedShareBinder) NewsfeedTemplate.SHARE_VIDEO_DETAIL.createBinder(this);
        }
        return shareBinder;
    }

    // videoData is null until onCreate, hence the check before clearing it ahead of the superclass
    // state.
    @Override
    public void clear() {
        if (videoData != null) {
            videoData.clear();
        }
        super.clear();
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        if (bundle != null) {
            super.readArguments(bundle);
            // 转发时多一个转发原因
            setForwardText(bundle.getString("share_reason"));
            isShortVideo = bundle.getBoolean("is_shortvideo",false);
            // The fields below hold more than their names say: high-quality holds needLoadDetail,
            // duration holds the source id and size holds the user id. requestShareSourceInfo and
            // shareResource read them back through getDuration and getSize, so both sides must
            // change together.
            videoData.setHighQuality(needLoadDetail);
            videoData.setDuration(getSourceId());
            setFromName(bundle.getString("from_name"));
            videoData.setSize(getUserId());
            setFromId(bundle.getLong("from_id",0L));
            // shareHandler is a field initializer, so it already exists when this runs.
            setParentHandler(shareHandler);

            setFeedType(bundle.getInt("feedType"));
            videoSupport = bundle.getInt("video_support", 1);
            // Progress holds videoSupport, which getXiangModel reads back through getProgress.
            videoData.setProgress(videoSupport);
            shareUrl = bundle.getString("share_url");

            // Example: no video_support key gives 1, so loaded stays false and share_url becomes
            // the video URL to resolve; with 2, loaded is true and video_url is used as is.
            String videoUrl;
            if (videoSupport == 1) {
                videoData.setLoaded(false);
                videoUrl = bundle.getString("share_url");
            } else {
                videoData.setLoaded(true);
                videoUrl = bundle.getString("video_url");
            }
            videoData.setVideoUrl(videoUrl);
            videoData.setName(bundle.getString("title"));
            videoData.setCoverUrl(bundle.getString("coverUrl"));

            // A type of 1 marks a forward, which makes loadData skip every video-info and
            // source-info request.
            int type = bundle.getInt("type",0);
            setShareType(type);

            if (type == 1) {
                isForwardType = true;
            }

            sourceId = bundle.getLong("collection_source_id");

        }
        // Runs after the bundle branch, so 110 is the last value passed here whatever the bundle's
        // feedType was.
        setFeedType(110);
    }

    // Set only in parseArguments and never reset.
    private boolean isForwardType = false;

    final void refreshShareView() {
        // shareBinder is created lazily by getShareBinder, so this does nothing until a binder has
        // been requested, for example through getHeadBinder.
        if (shareBinder != null) {
            super.applyForwardComment();
            super.updateShareReason();
            super.updateShareBinder();
            // isShortVideo is read at click time, so a later source-info response that changes it
            // also changes which player opens.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShortVideo) {
                        SingleVideoView.start3(VarComponent.getTopActivity(), sourceId, getFromId(), coverPhotoUrl);
                    } else {
                        if (videoData.getVideoUrl() != null) {
                            Methods.incrementActionLogKey(videoData.getVideoUrl().split("com")[0] + "com");
                        }
                        VideoWebViewActivity.launchVideo(mActivity, RenrenApplication.getContext().getResources().getString(R.string.video_default_title),
                                videoData.getName(), videoData.getVideoUrl(), videoData.getCoverUrl(),shareUrl,false);
                    }
                }
            };
            // 加载图片
            getShareBinder().bindImage(videoData.getCoverUrl(), clickListener, R.drawable.iphone_video_bg_top_right);

            String content1 = videoData.getName();
            SpannableStringBuilder spannable = RichTextParser.getInstance().buildText(
                    super.mActivity, content1);
            getShareBinder().bindTitle(spannable, clickListener);
            getShareBinder().containerView.setOnClickListener(clickListener);
            // isDeleted comes from the superclass; a deleted share keeps its header hidden even
            // after binding.
            if (!isDeleted) {
                setHeaderVisible(true);
            }
        }
    }

    @Override
    protected int getShareSourceType() {
        return -1;
    }

    // Builds a video-info request keyed on the video URL at build time, so callers must set that
    // URL first. The callback switches to the UI thread, fills videoData only on success, and
    // still redraws on an error body as long as it is a JsonObject.
    final INetRequest requestVideoUrl(final boolean cache) {
        INetResponse response = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue response) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (null != response && response instanceof JsonObject) {
                            JsonObject result = (JsonObject) response;
                            if (Methods.noError(request, result)) {
                                videoData.fillFromJson(result);
                            }
                            refreshShareView();
                        }
                    }
                });
            }
        };
        return ServiceProvider.getVideoInfo(response, videoData.getVideoUrl(), cache);
    }

    // Cached shorthand for requestShareSourceInfo.
    private INetRequest requestShareSource() {
        return requestShareSourceInfo(true);
    }

    // Unlike requestVideoUrl, a non-JsonObject response is dropped here before switching threads,
    // so neither a redraw nor error handling follows.
    private INetRequest requestShareSourceInfo(final boolean cache) {
        INetResponse response = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue response) {
                if (null != response && response instanceof JsonObject) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            final JsonObject result = (JsonObject) response;
                            if (Methods.noError(request, result)) {
                                sourceId = result.getNum("source_id");
                                // A missing flag_set defaults to 1, so sharing stays allowed.
                                isShareFlag = result.getNum("flag_set", 1L) == 1L;
                                setForwardText(result.getString("forward_comment"));
                                setFromName(result.getString("source_owner_name"));
                                setFromId(result.getNum("source_owner_id"));
                                nickName = result.getString("nickName");
                                if (result.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject user_r_v = result.getJsonObject("userRedAndVipInfoResponse");
                                    isStar = user_r_v.getNum("star_icon_flag", 0L) == 1L;
                                    // The host flag counts only when red_host_flag is exactly 6;
                                    // other non-zero values leave it false.
                                    isRedHost = user_r_v.getNum("red_host_flag", 0L) == 6L;
                                    vipIconUrl = user_r_v.getString("vip_icon_url_new");
                                    if (!TextUtils.isEmpty(vipIconUrl)) {
                                        headView.setVipUrl(vipIconUrl);
                                    }
                                    vipHeadIconUrl = user_r_v.getString("vip_head_icon_url");
                                    if (!TextUtils.isEmpty(vipHeadIconUrl)) {
                                        headView.setVipHeadUrl(vipHeadIconUrl);
                                    }
                                }
                                String url = result.getString("url");
                                String videoUrl = result.getString("video_url");
                                // This repeats the parseArguments rule from the response: with
                                // video_support 1, url becomes the video URL to resolve; otherwise
                                // video_url is used as loaded. shareUrl takes url in both cases.
                                int videoSupport = (int) result.getNum("video_support", 1L);
                                videoData.setProgress(videoSupport);
                                String videoUrlStr = null;
                                shareUrl = url;
                                if (videoSupport == 1) {
                                    videoData.setLoaded(false);
                                    videoUrlStr = url;
                                } else {
                                    videoData.setLoaded(true);
                                    videoUrlStr = videoUrl;
                                }

                                // Only fills the time when none is set yet, for example when no
                                // time_from came in the arguments.
                                if (getTime() == null || getTime().equals("")) {
                                    setTime(DateFormat.formatFriendlyTime(result.getNum("time")));
                                }
                                videoData.setVideoUrl(videoUrlStr);
                                // Title and photo only overwrite when non-empty, so argument
                                // values survive a response that leaves them blank.
                                if (!TextUtils.isEmpty(result.getString("title"))) {
                                    videoData.setName(result.getString("title"));
                                }
                                String photo = result.getString("photo");
                                if (!TextUtils.isEmpty(photo)) {
                                    videoData.setCoverUrl(photo);
                                    coverPhotoUrl = (photo);
                                }
                                // Type 10 takes isShortVideo from is_shortvideo and sets feed 110.
                                // Type 23 sets feed 2006 and keeps isShortVideo. Type 100001
                                // forces short video. Any other type changes neither.
                                if (result.getNum("type") == 10L) {
                                    isShortVideo = result.getNum("is_shortvideo") == 1L;
                                    setFeedType(110);
                                } else if(result.getNum("type") == 23L){
                                    setFeedType(2006);
                                } else if (result.getNum("type") == 100001L) {
                                    isShortVideo = true;
                                }

                                JsonObject jo = result.getJsonObject("like");
                                parseLikeInfo(jo);
                                // The video URL is stored above before this point, so the chained
                                // uncached video-info request is keyed on the response's URL; that
                                // request redraws in its own callback.
                                if (!videoData.isLoaded()) {
                                    requestVideoUrl(false);
                                } else {
                                    refreshShareView();
                                }

                            } else {
                                // The error path leaves videoData untouched and passes the result
                                // to handleError.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleError(result);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };

        return ServiceProvider.getShareInfo(videoData.getDuration(),
                videoData.getSize(), getShareType(), 0,
                -1, -1, -1,
                response, cache, true);

    }

    // The keys written here are the ones parseArguments reads, so a rename must change both sides.
    // The type key takes shareId, and a value of 1 makes the page a forward.
    public static void startFromNewsfeed(Activity act, NewsfeedItem item,int feedId, int shareId, boolean isShortVideo) {
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, item,feedId);
        bundle.putString("share_reason", getDisplayText(item));
        bundle.putString("share_url", item.getVideoName());
        bundle.putLong("collection_source_id", item.getCachedTime());
        bundle.putLong("from_id", item.getOriginTime());
        bundle.putInt("video_support", item.getMediaCount());
        bundle.putString("title", item.getTitle());
        bundle.putString("coverUrl", NewsfeedImageHelper.getFirstImageUrl(item));
        bundle.putString("video_url", item.getVideoUrl());
        bundle.putString("from_name", item.getAudioUrl());
        bundle.putBoolean("is_shortvideo", isShortVideo);
        bundle.putInt("type", shareId);
        CommentActivity.launch(act,VideoShareCommentFragment.class, bundle);
    }

    // Only user and source keys are set. parseArguments therefore sees video_support 1 and a null
    // share_url, so videoData starts unloaded with a null video URL. Detail launches use
    // TerminalIAcitvity; otherwise only a BaseActivity host opens the page, and any other activity
    // opens nothing.
    public static void startFromUser(Activity activity, String trim, long userId,
                                     long ownerSourceId, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", trim);
        bundle.putLong("uid", userId);
        bundle.putLong("source_id", ownerSourceId);
        bundle.putInt("fromType", fromType);
        if (fromType == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(activity, VideoShareCommentFragment.class, bundle);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startFragmentWithParams(
                    VideoShareCommentFragment.class, bundle, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate; see the videoData field.
        videoData = new VideoData();
        super.onCreate(savedInstanceState);
        mActivity = getHostActivity();
    }

    // Short videos and forwards send only the share request. An unloaded video pairs the share
    // request with source info when needLoadDetail was set, or with a cached video-info request
    // otherwise. A loaded video pairs it with cached source info.
    @Override
    public void loadData() {
        // 分享详情页，不需要请求短视频播放地址
        if (isShortVideo || isForwardType) {
            ServiceProvider.runBatch(new INetRequest[]{createShareRequest()});
        } else {
            if (!videoData.isLoaded()) {
                if (videoData.isHighQuality()) {
                    requests[0] = requestShareSourceInfo(true);
                    requests[1] = createShareRequest();
                    ServiceProvider.runBatch(requests);
                } else {
                    requests[0] = requestVideoUrl(true);
                    requests[1] = createShareRequest();
                    ServiceProvider.runBatch(requests);
                }
            } else {
                // getShareBinder creates the binder here if needed, so refreshShareView's null
                // check passes afterwards. An uncached source-info request is also built when the
                // bound text is still empty.
                if (TextUtils.isEmpty(getShareBinder().contentView.getText())) {
                    requestShareSourceInfo(false);
                }
                requests[0] = createShareRequest();
                requests[1] = requestShareSourceInfo(true);
                ServiceProvider.runBatch(requests);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // The first call from the superclass creates the binder that refreshShareView later binds.
    @Override
    protected NewsfeedViewBinder getHeadBinder() {
        return getShareBinder();
    }


    // Runs after the superclass defaults and replaces text and images with the video title and a
    // single-element cover list.
    @Override
    public void onPrepareShare(ShareModel shareModel) {
        super.onPrepareShare(shareModel);

        shareModel.shareText = videoData.getName();
        shareModel.imagePaths = new ArrayList<String>(Arrays.asList(videoData.getCoverUrl()));
        shareModel.isSelected = true;
    }

    // Takes the post text from msg.obj, the origin code from msg.arg2 and the share target from
    // msg.what. It sends the share and opens WXEntryActivity right away, without waiting for the
    // listener.
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // When inputText is the hard-coded share label, the share count is raised in both the
            // fragment and publisherMode so they stay equal.
            if ("分享".equals(inputText)) {
                setShareCount(publisherMode.getShareCount() + 1);
                publisherMode.setShareCount(getShareCount());
            }

            InputPublisherFragment.setSoundEdited();
            String content = (String) msg.obj;
            int from = msg.arg2;

            InputPublisherFragment.setNeedRefresh();
            QueueCommend.OnResponseListener listener = new QueueCommend.OnResponseListener() {
                @Override
                public final void onResponse(BaseRequest baseRequest, JsonValue jsonResponse,
                                     BaseRequestModel<?> baseRequestModel) {
                    if (Methods.noError(baseRequest, (JsonObject) jsonResponse)) {
                        if ("分享".equals(inputText)) {
                            Methods.showToast("Acme分享成功", false);
                        } else {
                            Methods.showToast(inputText
                                    + RenrenApplication.getContext().getResources().
                                    getString(R.string.newsfeed_page_publish_success),
                                    true);
                        }
                        if (baseRequestModel instanceof ShareRequestModel && ((ShareRequestModel) baseRequestModel).getType() == 1) {
                        }
                    } else {
                        if ("分享".equals(inputText)) {
                            Methods.showToast("Acme分享失败", true);
                        }
                    }
                }
            };

            // Privacy is 0 only when inputText matches the xiang_privacy_share string; everything
            // else is sent as 1.
            int privacy = inputText.equals(
                    RenrenApplication.getContext().getResources().getString(
                            R.string.xiang_privacy_share))
                    ? 0
                    : 1;

            // Source id and user id come from videoData's duration and size slots set in
            // parseArguments; the resource type is fixed at 10.
            ServiceProvider.shareResource(getXiangKey(),
                    videoData.getDuration(),
                    videoData.getSize(), 10,
                    privacy, content, videoData.getVideoUrl(),
                    0L, 0L, from,
                    null, false, listener
                    , buildReplyParams());

            Bundle args = new Bundle();
            args.putLong("source_id", sourceId);
            args.putLong("onwerid", getFromId());
            args.putString("img_url", videoData.getCoverUrl());
            args.putString("title", videoData.getName());
            args.putString("type", "stv");
            // what 1 sets share_type 6 with no share_to. Codes 2 and 4 to 8 set share_type 8 plus
            // a share_to code. Any other value, such as 3, adds neither key.
            if (msg.what == 1) {
                args.putInt("share_type", 6);
            } else if (msg.what == 2) {
                args.putInt("share_type", 8);
                args.putString("share_to", "wb_web");
            } else if (msg.what == 4) {
                args.putInt("share_type", 8);
                args.putString("share_to", "wx_wb");
            } else if (msg.what == 5) {
                args.putInt("share_type", 8);
                args.putString("share_to", "qq");
            } else if (msg.what == 6) {
                args.putInt("share_type", 8);
                args.putString("share_to", "wx_qq");
            } else if (msg.what == 7) {
                args.putInt("share_type", 8);
                args.putString("share_to", "qq_wb");
            } else if (msg.what == 8) {
                args.putInt("share_type", 8);
                args.putString("share_to", "wx_wb_qq");
            }
            args.putString("from", "fxfb");
            WXEntryActivity.show(VarComponent.getFallbackActivity(), args);
        }
    };

    // The host falls back to the current user when the name is null or the id is 0; both are
    // replaced together, so the name and id never mix.
    @Override
    public XiangModel getXiangModel() {
        String host = getFromName();
        long hostId = getFromId();
        if (host == null || hostId == 0) {
            host = userName;
            hostId = getUserId();
        }

        // Without a cover URL no photo info is built and the model gets null.
        String[] urls = videoData.getCoverUrl() != null ? new String[]{
                videoData.getCoverUrl()
        } : null;
        XiangPhotoInfo photoInfo = urls != null ? new XiangPhotoInfo(urls) : null;
        XiangVideoInfo videoInfo = new XiangVideoInfo(shareUrl, videoData.getVideoUrl(), videoData.getProgress());
        return new XiangShareVideoModel(System.currentTimeMillis(), host, hostId, null, mTitle, videoInfo, photoInfo);
    }

    // Short videos can be posted without a title.
    @Override
    protected boolean isTitleRequired() {
        return !isShortVideo;
    }

    // Prefills like state in a parcelable LikeDataImpl so the page can show it before any
    // response. is_shortvideo is written as false and type as 0, so the page loads as a normal,
    // non-forward video.
    public static void startFromLookAround(Activity activity, LookAroundFeedItem item, boolean isShortVideo) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", item.commentId);
        bundle.putString("user_name", item.ownerName);
        bundle.putString("head_url", item.nickname);
        bundle.putString("time_from", DateFormat.formatFriendlyTime(item.createTime));
        bundle.putLong("source_id", item.timestamp);
        bundle.putInt("share_count", (int) item.viewCount);
        LikeDataImpl like = new LikeDataImpl();
        like.setTimestamp(item.commentId);
        like.setText(item.detailUrl);
        like.setLiked(item.liked);
        like.setCount(item.score);
        bundle.putParcelable("like", like);

        bundle.putString("share_url", item.shareUrl);
        bundle.putLong("from_id", item.ownerUserId);
        bundle.putInt("video_support", item.videoType);
        bundle.putString("title", item.mTitle);
        bundle.putString("coverUrl", item.imageUrl);
        bundle.putString("video_url", item.mVideoUrl);
        bundle.putString("from_name", item.ownerName);
        bundle.putBoolean("is_shortvideo", false);
        bundle.putInt("type", 0);

        // Only a BaseActivity host starts the fragment; any other activity opens nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startFragmentWithParams(
                    VideoShareCommentFragment.class, bundle, null);
        }
    }

    @Override
    protected boolean isVideoShare() {
        return false;
    }

    // Builds the same share-target keys as shareHandler, plus isShortVideo.
    @Override
    protected Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putLong("onwerid", getFromId());
        args.putString("img_url", videoData.getCoverUrl());
        args.putLong("source_id", sourceId);
        args.putString("title", videoData.getName());
        args.putString("type", "stv");
        args.putBoolean("isShortVideo", isShortVideo);
        args.putLong("onwerid", getFromId());
        return args;
    }

    // When needLoadDetail is set, the source-info response redraws once it arrives; otherwise the
    // argument data is enough to redraw now.
    @Override
    public void refreshExtra() {
        if (!needLoadDetail) {
            refreshShareView();
        }
    }

    @Override
    public int getCommentType() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return getHostActivity().getApplicationContext().getString(
                R.string.share_comment_title_share_video);
    }

    // The flag comes from this instance's hash, so a recreated fragment can get a different value.
    @Override
    protected int getCommentFlag() {
        return hashCode();
    }
}
