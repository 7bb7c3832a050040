/*
 * Shows a short-video post's detail page with its comment list, built on the shared comment
 * fragment base. Arguments arrive through the start helpers into parseArguments. loadData then
 * sends one batch: the comments together with either a like-info request, for feed entries, or a
 * video-detail request, whose reply handleDetailResponse copies onto the fields and renders
 * through updateView. getHeadBinder creates the header binder once, and on every call it also
 * builds a new inline player when texture views are supported; updateView does nothing until that
 * binder exists. Sharing goes through the handler installed as the parent handler, which posts the
 * share to the service and then opens a share activity with a bundle describing the video.
 */
package com.meltavex.camera.android.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShortVideoViewBinder;
import com.meltavex.camera.android.newsfeed.video.SingleVideoView;
import com.meltavex.camera.android.newsfeed.video.SquareRectView;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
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
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Declares two head-menu entries, each given as a numeric title and a handler method name.
 */
@FlipperHeadMenu(menuTitles = {2131428492, 2131428491}, menuMethods = {"onHeadMenuClick3", "onHeadMenuClick4"})
public class ShortVideoCommentFragment extends BaseCommentFragment implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Starts from the cover_url argument and is later overwritten by thum_url from the detail
    // response; used for sharing, the player and the header image.
    String coverUrl;
    // Only created when texture views are supported and null otherwise, so every use below is
    // null-checked.
    CommentShortVideoPlayer videoPlayer;
    // Created once in initVideoView; updateView is a no-op while this is null.
    private ShortVideoViewBinder viewBinder;
    // The mp4 URL from the detail response; a player built before that response arrives receives
    // whatever value is current at that time.
    String videoUrl;
    // Text of likeData captured after a detail response; when non-null it triggers a follow-up
    // like-info request, even if it was captured by an earlier response.
    String lastBindingId;
    // Raw time value from the detail response; the formatted form goes to setTime.
    long createTime;
    String title;
    // Passed as the order argument of both comment requests in loadData.
    private int commentOrder;
    // Square video view taken from the binder; it shows the cover and the idle or play state.
    private SquareRectView videoView;
    // Handles the share dialog result: sends the share request and opens the external share page.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When inputText equals this fixed label, the share count becomes the publisher mode's
            // max count plus one and the max count is set to match, so the two stay equal.
            if ("\u5206\u4eab".equals(ShortVideoCommentFragment.this.inputText)) {
                ShortVideoCommentFragment.this.setShareCount(ShortVideoCommentFragment.this.publisherMode.getMaxCount() + 1);
                ShortVideoCommentFragment.this.publisherMode.setMaxCount(ShortVideoCommentFragment.this.getShareCount());
            }
            InputPublisherFragment.setSoundEdited();
            // The message carries the share text in obj, and arg2 is passed on as the shareToMask
            // argument; what selects the external share target further down.
            String content = (String) msg.obj;
            int shareToMask = msg.arg2;
            InputPublisherFragment.setNeedRefresh();
            QueueCommend.OnResponseListener listener = new QueueCommend.OnResponseListener() {
                @Override
                public final void onResponse(BaseRequest request, JsonValue jsonValue, BaseRequestModel<?> model) {
                    // The toast appears only for a response without error, and it joins inputText
                    // with a fixed resource string.
                    if (Methods.noError(request, (JsonObject) jsonValue)) {
                        String tip = ShortVideoCommentFragment.this.inputText + RenrenApplication.getContext().getResources().getString(2131427414);
                        Methods.showToast(tip, true);
                        if (model instanceof ShareRequestModel && ((ShareRequestModel) model).getType() == 1) {
                        }
                    }
                }
            };
            // A label equal to this resource string sends 0 as the fifth shareResource argument;
            // any other label sends 1.
            boolean isSecretShare = ShortVideoCommentFragment.this.inputText.equals(RenrenApplication.getContext().getResources().getString(2131428872));
            // The request is queued and the share page below opens straight away; the listener
            // only reports the result later.
            ServiceProvider.shareResource(ShortVideoCommentFragment.this.getXiangKey(), ShortVideoCommentFragment.this.getSourceId(), ShortVideoCommentFragment.this.getOwnerId(), 100001, isSecretShare ? 0 : 1, content, ShortVideoCommentFragment.this.coverUrl, 0L, 0L, shareToMask, null, false, listener, ShortVideoCommentFragment.this.buildReplyParams());
            // Mirrors the keys of buildArguments (onwerid, img_url, source_id, title, type) but
            // leaves out isShortVideo and adds share_type, share_to and from.
            Bundle param = new Bundle();
            param.putLong("source_id", Long.valueOf(ShortVideoCommentFragment.this.getSourceId()).longValue());
            param.putLong("onwerid", ShortVideoCommentFragment.this.getOwnerId());
            param.putString("img_url", ShortVideoCommentFragment.this.coverUrl);
            param.putString("title", ShortVideoCommentFragment.this.title);
            param.putString("type", "stv");
            // A what of 1 gives share_type 6 with no share_to; 2, 4, 5, 6, 7 and 8 give share_type
            // 8 plus a share_to code; any other value, such as 3, leaves both keys unset.
            if (msg.what == 1) {
                param.putInt("share_type", 6);
            } else if (msg.what == 2) {
                param.putInt("share_type", 8);
                param.putString("share_to", "wb_web");
            } else if (msg.what == 4) {
                param.putInt("share_type", 8);
                param.putString("share_to", "wx_wb");
            } else if (msg.what == 5) {
                param.putInt("share_type", 8);
                param.putString("share_to", "qq");
            } else if (msg.what == 6) {
                param.putInt("share_type", 8);
                param.putString("share_to", "wx_qq");
            } else if (msg.what == 7) {
                param.putInt("share_type", 8);
                param.putString("share_to", "qq_wb");
            } else if (msg.what == 8) {
                param.putInt("share_type", 8);
                param.putString("share_to", "wx_wb_qq");
            }
            param.putString("from", "fxfb");
            // Launched from VarComponent's fallback activity, not from this fragment's own
            // activity.
            WXEntryActivity.show(VarComponent.getFallbackActivity(), param);
        }
    };

    @Override
    protected final Bundle buildArguments() {
        Bundle param = new Bundle();
        param.putLong("onwerid", getOwnerId());
        param.putString("img_url", this.coverUrl);
        param.putLong("source_id", getSourceId());
        param.putString("title", this.title);
        param.putString("type", "stv");
        param.putBoolean("isShortVideo", true);
        return param;
    }

    @Override
    protected final void parseArguments(Bundle param) {
        if (param != null) {
            super.readArguments(param);
            this.title = this.arguments.getString("title");
            if (this.title == null) {
                this.title = "";
            }
            this.coverUrl = this.arguments.getString("cover_url");
            // Hands the share handler above to the base as its parent handler.
            setParentHandler(this.handler);
            setSourceType(1011);
        }
    }

    @Override
    public final void onPrepareShare(ShareModel model) {
        super.onPrepareShare(model);
        String title = RenrenApplication.getContext().getString(2131429425);
        model.shareText = !TextUtils.isEmpty(this.title) ? this.title : title;
        model.imagePaths = new ArrayList<>(Arrays.asList(new String[]{this.coverUrl}));
        model.isSelected = true;
    }

    @Override
    public final int getCommentType() {
        return 66;
    }

    @Override
    public final void deleteComment(CommentItem item) {
        super.deleteComment(item);
        BaseCommentFragment$DeleteCommentParameters dp = new BaseCommentFragment$DeleteCommentParameters(BaseCommentFragment$DeleteCommentParameters$CommentFrom.SHORTVIDEO);
        dp.commentId = item.getId();
        dp.ownerId = this.ownerId;
        dp.id = this.mSourceId;
        ServiceProvider.deleteComment(this.deleteCommentResponse, dp, false);
    }

    @Override
    protected final void sendComment(MiniPublisherMode param, long time) {
        INetResponse netResponse = super.createSendCommentResponse();
        String reply = "";
        if (param.getText() == null || param.getText().equals("")) {
            reply = param.getContent();
        } else {
            reply = param.getText() + param.getContent();
        }
        // The same reply string also feeds buildEcommentParams, so the posted text and the extra
        // params agree.
        ServiceProvider.postComment(getSourceId(), reply, getOwnerId(), time, netResponse, false, 0, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0), buildEcommentParams(reply));
    }

    @Override
    public final void onRefresh() {
        loadData();
    }

    @Override
    public final void loadData() {
        INetResponse baseInfoResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                JsonObject json = (JsonObject) jsonValue;
                ShortVideoCommentFragment.this.handleDetailResponse(json, request);
            }
        };
        INetResponse response = super.createCommentsResponse();
        if (fromType == BaseCommentFragment.fromTypeFeed) {
            String likeId = this.likeData.getText();
            ServiceProvider.runBatch(new INetRequest[]{ServiceProvider.getComments(getSourceId(), String.valueOf(getOwnerId()), commentOrder, 20, 0, response, commentCursor, true), requestLikeInfo(likeId, true)});
        } else {
            ServiceProvider.runBatch(new INetRequest[]{ServiceProvider.getShortVideo(getSourceId(), getOwnerId(), 1, baseInfoResponse, true), ServiceProvider.getComments(getSourceId(), String.valueOf(getOwnerId()), commentOrder, 20, 0, response, commentCursor, true)});
        }
        // The refresh flag is set and the cursor cleared only after the batch has been built with
        // the old cursor value.
        this.isRefreshing = true;
        this.commentCursor = null;
    }

    // On success, every field write and view update runs inside runOnUiThread; on error only a
    // toast is shown and no field changes.
    private void handleDetailResponse(final JsonObject json, INetRequest request) {
        if (Methods.noError(request, json)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The time is formatted for display and also kept raw in createTime.
                    long time = json.getNum("time");
                    ShortVideoCommentFragment.this.setTime(DateFormat.formatFriendlyTime(time));
                    long resourceId = json.getNum("resource_id");
                    String nickname = json.getString("nickName");
                    ShortVideoCommentFragment.this.nickName = nickname;
                    String title = json.getString("content");
                    String headUrl = json.getString("head_url");
                    String userName = json.getString("user_name");
                    String videoUrl = json.getString("mp4_url");
                    String coverUrl = json.getString("thum_url");
                    int sourceControl = (int) json.getNum("sourceControl");
                    // Badge data is optional, and without it the star, red-host and VIP fields
                    // keep their earlier values. star_icon_flag must be exactly 1 and
                    // red_host_flag exactly 6, and a missing flag defaults to 0, which reads as
                    // false.
                    if (json.containsKey("userRedAndVipInfoResponse")) {
                        JsonObject userJson = json.getJsonObject("userRedAndVipInfoResponse");
                        ShortVideoCommentFragment.this.isStar = userJson.getNum("star_icon_flag", 0L) == 1;
                        ShortVideoCommentFragment.this.isRedHost = userJson.getNum("red_host_flag", 0L) == 6;
                        ShortVideoCommentFragment.this.vipIconUrl = userJson.getString("vip_icon_url_new");
                        // Header VIP images are set only for non-empty URLs, so an empty value
                        // never clears one already shown.
                        if (!TextUtils.isEmpty(ShortVideoCommentFragment.this.vipIconUrl)) {
                            ShortVideoCommentFragment.this.headView.setVipUrl(ShortVideoCommentFragment.this.vipIconUrl);
                        }
                        ShortVideoCommentFragment.this.vipHeadIconUrl = userJson.getString("vip_head_icon_url");
                        if (!TextUtils.isEmpty(ShortVideoCommentFragment.this.vipHeadIconUrl)) {
                            ShortVideoCommentFragment.this.headView.setVipHeadUrl(ShortVideoCommentFragment.this.vipHeadIconUrl);
                        }
                    }
                    // A resource_id of 0 or less keeps the current source id.
                    if (resourceId > 0L) {
                        ShortVideoCommentFragment.this.setSourceId(resourceId);
                    }
                    ShortVideoCommentFragment.this.title = title;
                    ShortVideoCommentFragment.this.videoUrl = videoUrl;
                    ShortVideoCommentFragment.this.coverUrl = coverUrl;
                    ShortVideoCommentFragment.this.headUrl = headUrl;
                    ShortVideoCommentFragment.this.userName = userName;
                    ShortVideoCommentFragment.this.createTime = time;
                    ShortVideoCommentFragment.this.sourceControl = sourceControl;
                    // likeData is read for lastBindingId only after parseLikeInfo has run on this
                    // like object.
                    JsonObject like = json.getJsonObject("like");
                    ShortVideoCommentFragment.this.parseLikeInfo(like);
                    if (ShortVideoCommentFragment.this.likeData != null) {
                        ShortVideoCommentFragment.this.lastBindingId = ShortVideoCommentFragment.this.likeData.getText();
                    }
                    // Rendering comes before the like request, which goes out only when a binding
                    // id exists, whether captured now or by an earlier response.
                    ShortVideoCommentFragment.this.updateView();
                    if (ShortVideoCommentFragment.this.lastBindingId != null) {
                        ShortVideoCommentFragment.this.requestLikeInfo(ShortVideoCommentFragment.this.lastBindingId, false);
                    }
                }
            });
        } else {
            Methods.showToast("获取ugc信息失败", false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFlipPage(false);
    }

    @Override
    public final void onDetach() {
        // Records the visit under "shortvideo_" plus the source id, for example shortvideo_42;
        // updateView records the same key each time it renders.
        recordVisit(getOwnerId(), "shortvideo_" + getSourceId(), 1);
        if (this.videoPlayer != null) {
            // Released before super.onDetach runs.
            this.videoPlayer.releasePlayer();
        }
        super.onDetach();
    }

    @Override
    public final void onPause() {
        // Playback stops here but the player is not released; release happens only in onDetach.
        super.onPause();
        if (this.videoPlayer != null) {
            this.videoPlayer.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resets the video view to idle after a pause; the player itself is not restarted.
        if (this.videoView != null) {
            this.videoView.setStateIdle();
        }
    }

    @Override
    public final void onDestroy() {
        if (this.videoPlayer != null) {
            this.videoPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void refreshExtra() {
        if (fromType == BaseCommentFragment.fromTypeFeed) {
            updateView();
        }
    }

    // Renders the head, the title text, the video cover and the click handling, and records a
    // visit on every run.
    final void updateView() {
        if (this.viewBinder != null) {
            super.refreshHead();
            SpannableStringBuilder ssb = RichTextParser.getInstance().buildText(this.mActivity, this.title);
            // An empty rich-text result hides the content view; a non-empty one is shown with
            // clickable links and a long-press menu on the raw title.
            if (!TextUtils.isEmpty(ssb)) {
                this.viewBinder.contentView.setVisibility(View.VISIBLE);
                this.viewBinder.contentView.setText(ssb, TextView.BufferType.SPANNABLE);
                this.viewBinder.contentView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                this.viewBinder.contentView.setOnLongClickListener(new LongClickMenuListener(this.mActivity, this.title));
            } else {
                this.viewBinder.contentView.setVisibility(View.GONE);
            }
            this.videoView.setVisibility(View.VISIBLE);
            final int contentMode = ImageController.getInstance().getImageMode();
            // Image mode 2 gives the video view mode 2; every other image mode, 3 included, gives
            // mode 0.
            if (contentMode == 3 || contentMode != 2) {
                this.videoView.setMode(0, false);
            } else {
                this.videoView.setMode(2, false);
            }
            // In image mode 1 no new click listener is attached, and one set by an earlier call is
            // not removed.
            if (contentMode != 1) {
                this.viewBinder.clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 3 with texture-view support plays inline, or does nothing when the
                        // player is null; every other case opens SingleVideoView with the source
                        // id, cover and owner id.
                        if (contentMode == 3 && VideoPlayerController.supportsTextureView()) {
                            if (ShortVideoCommentFragment.this.videoPlayer != null) {
                                ShortVideoCommentFragment.this.videoPlayer.play();
                                return;
                            }
                            return;
                        }
                        Intent intent = new Intent(VarComponent.getTopActivity(), SingleVideoView.class);
                        intent.putExtra("sourceId", ShortVideoCommentFragment.this.getSourceId());
                        intent.putExtra("video_cover", ShortVideoCommentFragment.this.coverUrl);
                        intent.putExtra("uid", ShortVideoCommentFragment.this.getOwnerId());
                        VarComponent.getTopActivity().startActivity(intent);
                    }
                });
            }
            this.videoView.setStateIdle(false);
            this.videoView.setImage(this.coverUrl);
            // Passes the current likeData to the binder's touch listener.
            this.viewBinder.setTouchListener(this.likeData);
            setHeaderVisible(true);
            recordVisit(getOwnerId(), "shortvideo_" + getSourceId(), 1);
        }
    }

    @Override
    protected final XiangModel getXiangModel() {
        return new XiangModel() {
            @Override
            protected final NewsfeedEvent createEvent(NewsfeedItem item) {
                return null;
            }
        };
    }

    protected final int getHeaderType() {
        return 0;
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        return initVideoView();
    }

    // The binder is created once and then reused, but videoView is read again on each call. With
    // texture-view support, a new player is assigned on every call from the current source, owner,
    // video and cover values.
    private ShortVideoViewBinder initVideoView() {
        if (this.viewBinder == null) {
            this.viewBinder = (ShortVideoViewBinder) NewsfeedTemplate.SHORT_VIDEO_DETAIL.createBinder(this);
        }
        this.videoView = this.viewBinder.squareView;
        if (VideoPlayerController.supportsTextureView()) {
            this.videoPlayer = new CommentShortVideoPlayer(this.videoView, getSourceId(), getOwnerId(), this.videoUrl, this.coverUrl);
        }
        return this.viewBinder;
    }

    @Override
    protected final int getCommentFlag() {
        return hashCode();
    }

    // A detail-type launch opens a terminal activity. Any other type starts only when the activity
    // is a BaseActivity; otherwise nothing is launched. The owner id goes under uid, unlike the
    // onwerid key of the share bundles.
    public static void start(Activity activity, long feedId, long uid, String name, int fromType) {
        Bundle param = new Bundle();
        param.putLong("source_id", feedId);
        param.putString("user_name", name);
        param.putLong("uid", uid);
        param.putInt("fromType", fromType);
        if (fromType == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(activity, ShortVideoCommentFragment.class, param);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startFragmentWithParams(ShortVideoCommentFragment.class, param, null);
        }
    }

    // Always launches through CommentActivity. On top of the shared feed arguments it adds
    // cover_url and title, which parseArguments reads, and fromName.
    public static void startFromNewsfeed(Activity activity, NewsfeedItem newsfeedItem, int fromType) {
        Bundle param = new Bundle();
        putFeedArgs(param, newsfeedItem, fromType);
        param.putString("cover_url", NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
        param.putString("fromName", newsfeedItem.getAudioUrl());
        param.putString("title", newsfeedItem.getTitle());
        CommentActivity.launch(activity, ShortVideoCommentFragment.class, param);
    }
}
