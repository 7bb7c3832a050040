/*
 * Shows the comment page for a shared live video, with a header that shows the video and its share
 * reason. Arguments from the feed version of show are unpacked in parseArguments. loadData then
 * either batches the share-comment request with a live-detail request, or just refreshes the list
 * and lets refreshExtra draw the header from the arguments. The live response runs on the UI
 * thread: it overwrites the share fields, title, cover and counts, parses likes and calls
 * bindVideoView. bindVideoView runs the ShareCommentFragment header steps and then binds the
 * image, title and counts. responseHandler is registered as the parent handler. It turns publisher
 * results into a shareResource upload whose listener shows success or failure toasts.
 */
package com.meltavex.camera.android.comment;

import android.app.Activity;
import android.content.Context;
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
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedShareBinder;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareVideoViewBinder;
import com.meltavex.camera.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The three title resource ids are matched by position with the three handler method names.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = {2131428205, 2131428492, 2131428491},
        menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class ShareLiveVideoCommentFragment extends ShareCommentFragment
        implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    // Created lazily by getHeadBinder or getVideoBinder, whichever runs first; both return this
    // one instance.
    private ShareVideoViewBinder videoBinder;

    // Taken first from the "coverUrl" argument, then replaced by the live response's "photo"
    // value.
    String coverUrl;
    // Hides the inherited mActivity and is set in onCreate; the live callback uses it for
    // runOnUiThread, and bindVideoView reaches the inherited one through super.
    Activity mActivity;

    // The instance hash code serves as this fragment's comment flag.
    @Override
    protected final int getCommentFlag() {
        return this.hashCode();
    }

    private NewsfeedShareBinder getVideoBinder() {
        if (videoBinder == null) {
            videoBinder = (ShareVideoViewBinder) NewsfeedTemplate.SHARE_VIDEO_DETAIL
                    .createBinder(this);
        }
        return videoBinder;
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        if (videoBinder == null) {
            videoBinder = (ShareVideoViewBinder) NewsfeedTemplate.SHARE_VIDEO_DETAIL
                    .createBinder(this);
        }
        return videoBinder;
    }

    @Override
    protected final Bundle buildArguments() {
        return null;
    }

    // Does nothing until a binder exists. The order is fixed: forwardText is copied first, then
    // the reason text and source owner are drawn. Only after that are the image, title and counts
    // bound, with one listener that opens the live room for ownerSourceId and fromId.
    final void bindVideoView() {
        if (videoBinder == null)
            return;
        super.applyForwardComment();
        super.updateShareReason();
        super.updateShareBinder();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveVideoActivity.startLiveRoom(getHostActivity(), getOwnerSourceId(), getFromId());
            }
        };

        videoBinder.bindImage(coverUrl, listener, R.drawable.detail_noraml_videoshow5);
        SpannableStringBuilder ssb = RichTextParser.getInstance().buildText(super.mActivity,
                mTitle);
        videoBinder.bindTitle(ssb, listener);
        videoBinder.containerView.setOnClickListener(listener);
        // The first argument is the viewer count and the second the total like count, as the live
        // response stores them: a viewerCount of 120 arrives here as width 120.
        videoBinder.setCounts(liveVideoItem.width,
                liveVideoItem.playerId);
        // Runs again after each live response; showing the header again changes nothing.
        setHeaderVisible(true);
    }

    // Slot 0 holds the share-comment request and slot 1 the live-detail request; the array is
    // refilled on each loadData.
    private INetRequest[] requestQueue = new INetRequest[2];

    // Fixed fallback header text used when the forward comment is empty.
    @Override
    public final String getShareTitle() {
        return "分享直播";
    }

    // Passed into the network parameters built in sendComment.
    @Override
    protected final boolean isVideoShare() {
        return false;
    }

    @Override
    protected final int getShareSourceType() {
        return -1;
    }

    // Shares the title as text and the cover as the only image; a null coverUrl still gives a
    // one-element list holding null.
    @Override
    public final void onPrepareShare(ShareModel shareModel) {
        super.onPrepareShare(shareModel);
        shareModel.shareText = mTitle;

        ArrayList<String> list = new ArrayList<String>(Arrays.asList(coverUrl));
        shareModel.imagePaths = list;
        shareModel.isSelected = true;
    }

    // With needLoadDetail the comments and live detail are fetched in one batch. Without it, only
    // the comment list is refreshed and the header comes from the arguments through refreshExtra.
    @Override
    public final void loadData() {
        if(needLoadDetail){
            requestQueue[0] = createShareRequest();
            requestQueue[1] = createLiveRequest();
            ServiceProvider.runBatch(requestQueue);
        } else {
            refreshList();
        }
    }

    // Builds the live-detail request. Its callback ignores any response that is not a JSON object
    // and moves the rest onto the UI thread before touching fields or views.
    private INetRequest createLiveRequest() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JsonObject jsonObject = (JsonObject) response;
                            if (Methods.noError(request, jsonObject)) {
                                // "flag_set" defaults to 1, so a response without it shows the
                                // share reason in the header.
                                isShareFlag = 1 == jsonObject.getNum("flag_set", 1);
                                setForwardText(jsonObject
                                        .getString("forward_comment"));
                                setFromName(jsonObject
                                        .getString("source_owner_name"));
                                setFromId(jsonObject.getNum("source_owner_id"));
                                setOwnerSourceId(jsonObject.getNum("source_id"));
                                nickName = jsonObject.getString("nickName");

                                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                                	final JsonObject userRedAndVipInfoResponse = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                                	 // Both flags default to 0 when absent: star needs exactly 1
                                	 // and red host needs exactly 6. Each VIP URL is passed to
                                	 // headView only when it is non-empty.
                                	 isStar = 1 == userRedAndVipInfoResponse.getNum("star_icon_flag", 0);
                                     isRedHost = 6 == userRedAndVipInfoResponse.getNum("red_host_flag", 0);
                                     
                                     vipIconUrl = userRedAndVipInfoResponse.getString("vip_icon_url_new");
                                     if(!TextUtils.isEmpty(vipIconUrl)) {
                                         headView.setVipUrl(vipIconUrl);
                                     }
                                     
                                     vipHeadIconUrl = userRedAndVipInfoResponse.getString("vip_head_icon_url");
                                     if(!TextUtils.isEmpty(vipHeadIconUrl)) {
                                         headView.setVipHeadUrl(vipHeadIconUrl);
                                     }
                                }  
                                
                                mTitle = jsonObject.getString("title");
                                coverUrl = jsonObject.getString("photo");       
                                final JsonObject videoJsonObject = jsonObject.getJsonObject("live_video");
                                // Without a "live_video" object the item keeps its earlier counts
                                // and duration.
                                if (videoJsonObject != null) {
                                	// The like total goes into playerId and the viewer count into
                                	// width, because those are the two fields bindVideoView passes
                                	// to setCounts.
                                	liveVideoItem.playerId = (int) videoJsonObject.getNum("totalLikeCount");
                                	liveVideoItem.width = (int) videoJsonObject.getNum("viewerCount");
                                	liveVideoItem.duration = videoJsonObject.getNum("duration");
                                }
                             
                                final JsonObject likes = jsonObject.getJsonObject("like");
                                // Likes are parsed before bindVideoView so the header is drawn
                                // with every field updated above.
                                parseLikeInfo(likes);
                                bindVideoView();
                            } else {
                                // This queues a second UI-thread step, so handleError runs after
                                // this runnable returns.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleError(jsonObject);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        return ServiceProvider.getShare(getSourceId(), getOwnerId(), getShareType(),
                1, -1, -1, -1, response, true, true);
    }

    // When the detail is not fetched, the header is drawn from the argument values; otherwise the
    // live response draws it.
    @Override
    public final void refreshExtra() {
        if (!needLoadDetail) {
            bindVideoView();
        }
    }

    // Packs the feed item into the argument keys that parseArguments reads back, with the first
    // image as the cover and the caller's type under "type", then opens CommentActivity.
    public static void show(Activity activity, NewsfeedItem newsfeedItem,
            int position, int type) {
        Bundle arguments = new Bundle();
        putFeedArgs(arguments, newsfeedItem, position);
        arguments.putString("share_reason",
                getDisplayText(newsfeedItem));
        arguments.putLong("owner_source_id", newsfeedItem.getCachedTime());
        arguments.putLong("from_id", newsfeedItem.getOriginTime());
        arguments.putString("from_name", newsfeedItem
                .getAudioUrl());
        arguments.putString("title", newsfeedItem.getTitle());
        arguments.putString("coverUrl",NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
        arguments.putInt("type", type);
        CommentActivity.launch(activity,
                ShareLiveVideoCommentFragment.class, arguments);
    }

    // Opens the fragment in TerminalIAcitvity with user, source and type values under their own
    // keys, which parseArguments does not read.
    public static void show(final Context context, final long uid, final String username,
                                  final long sourceId, final int  type) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        bundle.putLong("uid", uid);
        bundle.putLong("source_id", sourceId);
        bundle.putInt("fromType", type);
        TerminalIAcitvity.launch(context, ShareLiveVideoCommentFragment.class, bundle);
    }

    // Holds the live counts and duration written by the live response.
    NewsfeedLiveVideoItem liveVideoItem = new NewsfeedLiveVideoItem();

    // A null bundle leaves every field unset. Otherwise the inherited arguments are read first,
    // then the share fields and cover. responseHandler is registered, and shareType defaults to 0,
    // which enables photos in the publisher.
    @Override
    protected final void parseArguments(Bundle bundle) {
        if (bundle == null)
            return;
        super.readArguments(bundle);
        this.setFromId(bundle.getLong("from_id", 0L));
        this.setFromName(bundle.getString("from_name"));
        this.setForwardText(bundle.getString("share_reason"));
        this.setOwnerSourceId(bundle.getLong("owner_source_id"));
        coverUrl = bundle.getString("coverUrl");

        setParentHandler(responseHandler);
        this.setShareType(bundle.getInt("type", 0));
        setSourceType(117);
    }
    
    // Reads the file path from msg.obj and a width from arg2. For the "分享" action it sets the
    // share count to the publisher's max count plus one (4 gives 5) and copies getShareCount back
    // as the new max.
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if ("分享".equals(inputText)) {
                setShareCount(publisherMode.getMaxCount() + 1);
                publisherMode.setMaxCount(getShareCount());
            }
            InputPublisherFragment.setSoundEdited();
            String path = (String) msg.obj;
            int mWidth = msg.arg2;
            InputPublisherFragment.setNeedRefresh();

            // On success, the "分享" action gets its own fixed toast, and any other action gets
            // inputText followed by the send-success string. A failure shows a toast only for
            // "分享".
            QueueCommend.OnResponseListener responseListener = new QueueCommend.OnResponseListener() {

                @Override
                public final void onResponse(BaseRequest request,
                        JsonValue json, BaseRequestModel<?> model) {

                    final JsonObject result = (JsonObject) json;
                    if (Methods.noError(request, result)) {
                        if ("分享"
                                .equals(inputText)) {
                            Methods.showToast("示例网分享成功", false);
                        } else {
                        Methods.showToast(inputText
                                + RenrenApplication.getContext().
                                getResources().getString(R.string.feeds_str_commentFragment_send_success),
                                true);
                        }
                        if (model instanceof ShareRequestModel
                                && ((ShareRequestModel) model)
                                        .getType() == 1) {
                        }
                    } else {

                        if ("分享"
                                .equals(inputText)) {
                            Methods.showToast("示例网分享失败", true);
                        }
                    }
                }
            };
            int priority = 0;
            // inputText must be non-null here, unlike the literal-first comparisons above. The
            // public-reply action gets priority 0 and every other action gets 1.
            if (inputText.equals(RenrenApplication.getContext()
                    .getResources().getString(R.string.feeds_str_commentFragment_public_reply)))
                priority = 0;
            else
                priority = 1;

            // The upload carries the path and width from the message, the priority chosen above,
            // and the reply parameters; the listener above handles the result.
            ServiceProvider.shareResource(getXiangKey(),
                    getSourceId(), getOwnerId(), 158, priority, path, null, 0L, 0L,
                    mWidth, null, false, responseListener, buildReplyParams());
        }

    };

    @Override
    public final void initExtraViews() {
        super.initExtraViews();
    }

    // Caches the host activity after the superclass setup, so the live response can post to its UI
    // thread.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this.getHostActivity();
    }

    @Override
    public final XiangModel getXiangModel() {
        return null;
    }

}
