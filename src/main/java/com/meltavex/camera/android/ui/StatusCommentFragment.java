/*
 * Shows one status with its comment list and lets the user comment, delete comments and share the
 * status. The status fields (mTitle, mContent, mFromName, mFromId, the two emoticons and
 * forwardStatusId) are filled from launch arguments in parseArguments, or from the detail response
 * in loadData. refreshDetailView, getXiangModel, onPrepareShare and publishComment all read these
 * same fields. A non-null mFromName selects the share-status header binder over the plain status
 * binder. A share runs from publishComment to the publisher activity and back through handler,
 * which queues the feed task.
 */
package com.meltavex.camera.android.ui;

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
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters$CommentFrom;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.comment.CommentInterface;
import com.meltavex.camera.android.comment.CommentItem;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareStatusViewBinder;
import com.meltavex.camera.android.newsfeed.binder.StatusViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.MenuEvent.ExitCallback;
import com.meltavex.camera.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.camera.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = { R.id.feed_detail_menu , R.id.feed_message_menu}, menuMethods = { "onHeadMenuClick3", "onHeadMenuClick4" })
public class StatusCommentFragment extends BaseCommentFragment implements CommentInterface
                                                                  , ExitCallback
                                                                  , RefreshCallback
                                                                  , ReturnTopCallback{

    // Created lazily by getHeadBinder and replaced in refreshDetailView with a share binder once
    // mFromName is known. The casts to ShareStatusViewBinder or StatusViewBinder rely on which
    // binder mFromName selected.
    private NewsfeedViewBinder statusBinder;
    // Status opened when the forwarded text is tapped; set from the "forward_status_id" argument
    // or the detail response's "id".
    long forwardStatusId;
    // Set to 1 by parseArguments when both title and content arguments are empty, and back to 0
    // when the detail carries location data. Later comment-page requests pass it on.
    int emptyContentFlag;
    String bigEmoticon;// 本条状态的 超级表情
    // Used in place of bigEmoticon whenever mFromName is non-empty.
    String forwardBigEmoticon;
    String mFromName;
    // A value of 0 means no forwarded author: getXiangModel, onPrepareShare and publishComment
    // then fall back to the status's own user and mTitle.
    long mFromId;
    String mContent;
    
    // Stores the name, uid, source id and type under keys that parseArguments does not read
    // itself; they are left to the base class's readArguments.
    public static void startFromUser(Activity activty, String mFromName, long mFromId, long forwardStatusId, int type) {
        Bundle args = new Bundle();
        args.putString("user_name", mFromName);
        args.putLong("uid", mFromId);
        args.putLong("source_id", forwardStatusId);
        args.putInt("fromType", type);

        Class<? extends BaseFragment> fragment = StatusCommentFragment.class;
        // Any caller that is not a DexLoadActivity and not fromTypeDetail must be a BaseActivity, or
        // the cast below throws ClassCastException.
        if (activty instanceof DexLoadActivity || type == fromTypeDetail) {
            TerminalIAcitvity.launch(activty, fragment, args);
        } else {
            ((BaseActivity) activty).startFragmentWithParams(fragment, args, null);
        }
    }
    
    // Always launches through CommentActivity, whatever the calling activity is. putFeedArgs fills
    // the shared keys, and the lines below map newsfeed getters onto the status keys.
    public static void startFromNewsfeed(Activity activity, NewsfeedItem item, int fromType) {
        Bundle args = new Bundle();
        putFeedArgs(args, item, fromType);
        // These keys must match the ones read in parseArguments; a renamed key silently reads back
        // as null or 0.
        args.putLong("from_id", item.getOriginTime());
        args.putString("from_name", item.getAudioUrl());
        args.putString("title", item.getTitle());
        args.putString("content", item.getMediaLabel());
        args.putString("status_cool_emotion", item.getCaption());
        args.putString("forward_status_cool_emotion", item.getSubCaption());
        args.putLong("forward_status_id", item.getDuration());
        CommentActivity.launch(activity, StatusCommentFragment.class, args);
    }
    

    // Does nothing until getHeadBinder has created statusBinder. With a forwarded author, the
    // header is switched to the share binder and re-added, so the new binder's views are the ones
    // on screen. It then binds the forwarded text and its source. Without one, only the big
    // emoticon is loaded.
    final void refreshDetailView() {
        if (statusBinder != null) {
            if(mFromName != null) {
                if (!(statusBinder instanceof ShareStatusViewBinder)) {
                    statusBinder = NewsfeedTemplate.SHARE_STATUS_DETAIL.createBinder(this);
                    super.addHeaderViews();
                }
  
                SpannableStringBuilder content = new SpannableStringBuilder();
                content = RichTextParser.getInstance().buildText(mActivity, mContent);
                View.OnClickListener toDetailClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startFromUser always goes through TerminalIAcitvity when given
                        // fromTypeDetail, so this works from any fallback activity.
                        startFromUser(VarComponent.getFallbackActivity(), mFromName, mFromId, forwardStatusId, fromTypeDetail);
                    }
                };
                ((ShareStatusViewBinder)statusBinder).bindTitle(content, toDetailClickListener);
                // source
                ((ShareStatusViewBinder)statusBinder).bindSource(mFromName, createUserClickListener(mFromId, mFromName));
                
                ((ShareStatusViewBinder)statusBinder).containerView.setOnClickListener(toDetailClickListener);
                ((ShareStatusViewBinder)statusBinder).containerView.setOnClickListener(null);
                ((ShareStatusViewBinder)statusBinder).titleView.setOnClickListener(null);
            } else {
                // This branch casts to StatusViewBinder, which holds because getHeadBinder picks
                // STATUS_DETAIL when mFromName is null.
                if (!TextUtils.isEmpty(bigEmoticon)) {
                    ((StatusViewBinder)statusBinder).loadEmotion(bigEmoticon);
                }
            }
           
            // Called after any binder swap, so the head fields bind into the binder now in use.
            super.refreshHead();

            // content
            if (!TextUtils.isEmpty(mTitle)) {
                SpannableStringBuilder title = new SpannableStringBuilder();
                title = RichTextParser.getInstance().buildText(mActivity, mTitle);
                statusBinder.contentView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                statusBinder.contentView.setText(title);
                if(statusBinder instanceof ShareStatusViewBinder) {
                    ((ShareStatusViewBinder)statusBinder).titleView.setText(title);
                    ((ShareStatusViewBinder)statusBinder).titleView.setMaxLines(1000);
                }
                LongClickMenuListener longClick = new LongClickMenuListener(mActivity, mTitle);
                statusBinder.contentView.setOnLongClickListener(longClick);
                // 为”复制内容“选项添加选中文字
                statusBinder.contentView.setOnCreateContextMenuListener(this);
            } else {
                // mTitle is empty when the arguments had no title or when the detail's
                // is_auto_add_content is 1.
                statusBinder.contentView.setVisibility(View.GONE);
            }
            
            // The header is shown once the detail view is bound.
            setHeaderVisible(true);
        }
    }
    
    // Receives the publisher's callback once a share is confirmed: arg1 == 1 means also post to
    // the feed, and obj carries the privacy string. The share count goes up by one only when
    // inputText equals the fixed literal, and the new count is copied into publisherMode so both
    // stay equal.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if ("\u5206\u4eab".equals(inputText)) {
                setShareCount(publisherMode.getShareCount() + 1);
                publisherMode.setShareCount(getShareCount());
            }
            InputPublisherFragment.setSoundEdited();
            boolean share_tofeed_flag = false;
            if (msg.arg1 == 1) {
                share_tofeed_flag = true;
            }
            String privacy = (String) msg.obj;
            QueueCommend.OnResponseListener tofeedListener = new QueueCommend.OnResponseListener() {

                public final void onResponse(BaseRequest request, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
                    JsonObject jsonObject = (JsonObject) jsonValue;

                    if (!Methods.noError(request, jsonObject)) {
                        // For error code 20300, the queued requests of this group are discarded
                        // and the server's error_msg is shown.
                        if (jsonObject.getNum("error_code") == 20300) {
                            QueueManager.getInstance().discardRequest(request.getGroupId());
                            String errorString = jsonObject.getString("error_msg");
                            Methods.showToast(errorString, false);
                        }
                        // Session errors get the generic network toast as well, in addition to any
                        // 20300 toast.
                        if (Methods.isSessionError(jsonObject)) {
                            Methods.showToastByNetworkError();
                        }
                    } else {
                        Methods.showToast(inputText
                                + RenrenApplication.getContext().getResources().getString(R.string.feed_share_success), true);

                        if (baseRequestModel instanceof ShareRequestModel
                                && ((ShareRequestModel) baseRequestModel).getType() == 1) {
                        }
                    }
                }
            };
            // The status snapshot is serialized to JSON and queued with this status's source and
            // user ids. setNeedRefresh runs after queuing, whatever the eventual response.
            XiangModel xiang = getXiangModel();
            ServiceProvider.enqueueFeedTask(xiang.toJson().toString(), privacy, getSourceId(), getUserId(), share_tofeed_flag, false, null, false, tofeedListener, buildReplyParams());
            InputPublisherFragment.setNeedRefresh();
        }
    };

    // A refresh reloads from the current pageNum and commentCursor.
    public final void onRefresh() {
        loadData();
    }

    public final void refreshExtra() {
        // Opened from a feed item the content is already held; other entries build the detail view
        // once the detail response arrives.
        if (!needLoadDetail) {
            refreshDetailView();
        }

    }
    
    // On the first page, the detail and the first comment page are fetched in one batch. Later
    // pages fetch only comments, with the like info added when no comments are held. The shared
    // response from createCommentsResponse handles comment pages in both cases.
    public final void loadData() {
        INetResponse response = createCommentsResponse();
        // Page 1 marks the first load, which fetches the status detail together with the
        // first page. Later loads only page through comments and never refetch the detail.
        if ( pageNum == 1 ) {
            INetResponse detailResponse = new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue o) {
                    // Responses after detach, non-object bodies and error responses leave every
                    // field unchanged, so the detail view is not rebuilt.
                    if ( isDetached() ) return;
                    if (!(o instanceof JsonObject)) {
                        return;
                    }
                    JsonObject jsonObject = (JsonObject) o;
                    if ( !Methods.noError(req, jsonObject, false) ) {
                        return;
                    }
                    
                    String timeStr = DateFormat.formatFriendlyTime(jsonObject.getNum("time"));
                    setTime(timeStr);
                    
                    mTitle = jsonObject.getString("content");
                    // A missing sourceControl defaults to 99, which publishComment treats as
                    // sharing allowed.
                    sourceControl = (int) jsonObject.getNum("sourceControl",
                            99L);
                    
                    // update user name here
                    nickName = jsonObject.getString("nickName");
                    
                    if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                        final JsonObject infoJson = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                        // Missing flags read as 0, so isStar and isRedHost stay false; isRedHost
                        // is true only for the value 6.
                        isStar = infoJson.getNum("star_icon_flag", 0) == 1;
                        isRedHost = infoJson.getNum("red_host_flag", 0) == 6;
                        // headView is updated inside a Runnable posted with runOnUiThread, not
                        // directly from the callback.
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                vipIconUrl = infoJson.getString("vip_icon_url_new");
                                if (!TextUtils.isEmpty(vipIconUrl)) {
                                    headView.setVipUrl(vipIconUrl);
                                }
                                vipHeadIconUrl = infoJson.getString("vip_head_icon_url");
                                if (!TextUtils.isEmpty(vipHeadIconUrl)) {
                                    headView.setVipHeadUrl(vipHeadIconUrl);
                                }
                            }
                        });
                    }
                    
                    // A value of 1 clears mTitle, which later hides the content view and makes
                    // sharing fall back to the emoticon.
                    int is_auto_add_content = (int) jsonObject.getNum("is_auto_add_content");
                    if (is_auto_add_content == 1) {
                        mTitle = "";
                    }
                    
                    bigEmoticon = jsonObject.getString("big_emoticon");
                    // user_name also fills userName, but only when userName is still empty.
                    mFromName = jsonObject.getString("user_name");
                    // 转发状态数据
                    if(TextUtils.isEmpty(userName)) {
                        userName = mFromName;
                    }
                    // mContent, mFromId, forwardBigEmoticon and forwardStatusId come from the same
                    // object as mTitle. After a detail load, the forwarded-source fields therefore
                    // describe this status itself, again with is_auto_add_content clearing the
                    // text.
                    mContent = jsonObject.getString("content");
                    int is_auto_add_content2 = (int) jsonObject.getNum("is_auto_add_content");
                    if (is_auto_add_content2 == 1) {
                        mContent = "";
                    }
                    mFromId = jsonObject.getNum("user_id");
                    forwardBigEmoticon = jsonObject.getString("big_emoticon");
                    forwardStatusId = jsonObject.getNum("id");
                    setForwardText(mTitle);
                    
                    // location
                    JsonObject lbs_data = jsonObject.getJsonObject("lbs_data");
                    // Location is applied only for a non-empty lbs_data object; its presence also
                    // resets emptyContentFlag to 0.
                    if (lbs_data != null && lbs_data.size() > 0) {
                        long lbs_id = lbs_data.getNum("id");
                        String lbs_pid = lbs_data.getString("pid");
                        String lbs_pname = lbs_data.getString("pname");
                        String lbs_location = lbs_data.getString("location");
                        placeName = lbs_pname;
                        address = lbs_location;
                        emptyContentFlag = 0;
                    }
                    
                    int share_count = (int) jsonObject.getNum("share_count");
                    setShareCount(share_count);
                    // for like info
                    JsonObject likeInfo = jsonObject.getJsonObject("like");
                    parseLikeInfo(likeInfo);
                    
                    // The view is rebuilt only after every field above is set, so
                    // refreshDetailView sees a consistent state.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshDetailView();
                        }
                    });
                }
            };
            // The detail request sits at index 0 and the first 20 comments at index 1, both sent
            // together by runBatch.
            INetRequest[] reqs = new INetRequest[2];
            reqs[1] = ServiceProvider.getCommentPage(getUserId(), getSourceId(), commentCursor, 20, 0, 0, response, null, true);
            reqs[0] = ServiceProvider.getCommentInfo(getUserId(), getSourceId(), detailResponse, true, true);
            ServiceProvider.runBatch(reqs);
        } else {
            // If comments are already held, the next page is fetched alone. Otherwise, for example
            // when a refresh emptied the list, the page is batched with a like-info request for
            // likeData's text.
            if (getCommentItems() != null && getCommentItems().size() != 0) {
                ServiceProvider.getCommentPage(getUserId(), getSourceId(), commentCursor, 20, emptyContentFlag, 0, response,
                        null, false);
            } else {
                final INetRequest req = ServiceProvider.getCommentPage(getUserId(), getSourceId(), commentCursor, 20,  emptyContentFlag, 0, response,
                        null, true);
                ServiceProvider.runBatch(new INetRequest[] { req, requestLikeInfo(likeData.getText(), true) });
            }
        }
        // The cursor is used by one request only and then cleared.
        this.isRefreshing = true;
        commentCursor = null;
    }

    // Tags comment events with this instance's hash code, which identifies the fragment only as
    // well as hashCode distinguishes instances.
    protected final int getCommentFlag() {
        return this.hashCode();
    }

    protected final int getPageType() {
        return 1;
    }

    protected final Bundle buildArguments() {
        return null;
    }

    // Falls back to the status's own user (userName, getUserId, mTitle) when mFromName is null or
    // mFromId is 0. The emoticon choice is separate and depends only on mFromName being non-empty.
    // Example: mFromName "" with mFromId 5 keeps the name "" and uid 5, but uses bigEmoticon.
    protected final XiangModel getXiangModel() {
        
        String name = mFromName;
        long uid = mFromId;
        String content = mContent;
        if(name == null || uid == 0) {
            name = userName;
            uid = getUserId();
            content = mTitle;
        }
        String cool = bigEmoticon;
        if(!TextUtils.isEmpty(mFromName)) {
            cool = forwardBigEmoticon;
        }
        
        // 构建转发状态实体
        XiangModel build = new XiangPublishStatusModel(System.currentTimeMillis(), name, uid,
                null, content, cool);
        return build;
    }

    // Picks the binder once, from mFromName at the first call; later switches happen only in
    // refreshDetailView.
    protected final NewsfeedViewBinder getHeadBinder() {
        if (statusBinder == null) {
            if (mFromName != null) {
                statusBinder = NewsfeedTemplate.SHARE_STATUS_DETAIL.createBinder(this);
            } else {
                statusBinder = NewsfeedTemplate.STATUS_DETAIL.createBinder(this);
            }
        }
        return statusBinder;
    }
    
    // After the base class's handling, sends a STATUS-origin delete for the comment id under this
    // source and user; deleteCommentResponse handles the reply.
    public final void deleteComment(CommentItem commentItem) {
        super.deleteComment(commentItem);
        BaseCommentFragment$DeleteCommentParameters params = new BaseCommentFragment$DeleteCommentParameters(BaseCommentFragment$DeleteCommentParameters$CommentFrom.STATUS);
        params.commentId = commentItem.getId();
        params.sourceId = mSourceId;
        params.userId = this.userId;
        ServiceProvider.deleteComment(deleteCommentResponse, params, false);
    }

    // A non-empty mode text is prefixed to the content. For example, text "Reply @x: " and content
    // "hi" give "Reply @x: hi"; null or "" text sends the content alone.
    protected final void sendComment(MiniPublisherMode mode, long targetUserId) {
        INetResponse response = createSendCommentResponse();
        String content = mode.getContent();
        if (mode.getText() != null && !mode.getText().equals("")) {
            content = mode.getText() + content;
        }
        ServiceProvider.sendStatusComment(getSourceId(), getUserId(), targetUserId, content, response, false,
                 Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, false, 0), buildEcommentParams(content));
    }

    // The share text is mContent when mFromId is non-zero, otherwise mTitle. If that is empty and
    // mFromId is 0, the text falls back to bigEmoticon (mFromName empty) or forwardBigEmoticon.
    // Example: mFromId 0, mTitle "", mFromName null gives bigEmoticon.
    public final void onPrepareShare(ShareModel mModel) {
        super.onPrepareShare(mModel);
       
        long userId = mFromId;
        String commentTitle = mContent;
        if(userId == 0) {
            commentTitle = mTitle;
        }

        if( TextUtils.isEmpty(commentTitle) && userId == 0) {
            commentTitle = (TextUtils.isEmpty(mFromName)) ? bigEmoticon
                        : forwardBigEmoticon;
        }
        mModel.shareText = commentTitle;
      
    }

    public final void publishComment(String title, Bundle extra) {
        // Sharing is refused with a toast unless sourceControl is 99 or the app is in new mode;
        // inputText stays unchanged in that case.
        if ((sourceControl != 99) && !SettingManager.getInstance().isNewMode()) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.feed_share_toaster), false);
            return;
        }
        // inputText is read later by the handler and the queue listener to choose the counter
        // update and build the success toast.
        inputText = title;
        
        // The same selection rule as onPrepareShare, so the publisher's text matches the share
        // text.
        String content = mFromId == 0?mTitle:mContent;
        
        // The empty-content fallback applies only when mFromId is 0, so a forwarded status with
        // empty mContent passes "".
        if( TextUtils.isEmpty(content) && mFromId == 0) {
            content = (TextUtils.isEmpty(mFromName)) ? bigEmoticon
                        : forwardBigEmoticon;
        }
        // handler is passed along so the publisher's confirmation comes back to handleMessage,
        // which reads the inputText set above.
        InputPublisherActivity.showShareStatusPublisher(VarComponent.getTopActivity(), getSourceId(), getUserId(),
                userName, this.getForwardText(), 2, getXiangModel()
                        .toJson().toString(), handler,
                content);
    } 
    
    // A null bundle leaves every field at its current value. Otherwise mTitle and mContent are
    // never null afterwards.
    @Override
    protected final void parseArguments(Bundle arg) {
        if (arg == null) {
            return;
        }
        super.readArguments(arg);
        mTitle = arg.getString("title");
        if (mTitle == null) {
            mTitle = "";
        }

        mContent = arg.getString("content");
        if (mContent == null) {
            mContent = "";
        } else {
            // The forward text is set only when a "content" argument was present.
            setForwardText(mTitle);
        }

        // getLong gives 0 for a missing key, so no "from_id" means no forwarded author.
        mFromId = arg.getLong("from_id");
        mFromName = arg.getString("from_name");
        bigEmoticon = arg.getString("status_cool_emotion");
        forwardBigEmoticon = arg.getString("forward_status_cool_emotion");
        forwardStatusId = arg.getLong("forward_status_id");
        emptyContentFlag = 0;
        // Example: title "" and content absent, which becomes "", give flag 1; any non-empty title
        // or content gives 0.
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mContent)) {
            emptyContentFlag = 1;
        }

    }
    
    @Override
    public final void onDetach() {
        // Fragment state is cleared before the base detach runs.
        this.clear();
        super.onDetach();
        
    }
    
    @Override
    public final void onViewCreated(View v, Bundle savedInstance) {
        super.onViewCreated(v, savedInstance);
    }
   
}
