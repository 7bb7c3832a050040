/*
 * Shows a blog's comment page: launch arguments seed the title, content, cover URL and password,
 * then comments are loaded through ServiceProvider. The blog detail or the like list is loaded
 * with them when needed, and a lazily created BlogViewBinder shows the blog header. The static
 * start methods build the Bundle that parseArguments later reads, so their keys must match.
 * loadBlogInfo responses overwrite the same title, content, cover and counter fields, then rebind
 * the header on the UI thread. Share and forward requests arrive as messages on shareHandler,
 * which is handed to the base class through setParentHandler, and go out either as a resource
 * share or, for page accounts forwarding, as a link share.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters$CommentFrom;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.comment.CommentInterface;
import com.meltavex.camera.android.comment.CommentItem;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareBolgModel;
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
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Menu titles and menu methods are matched by position and called by name, which is why
 * onHeadMenuClick2 carries ProguardKeep and must keep its name.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = {2131428196, 2131428472, 2131428471}, menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class BlogCommentFragment extends BaseCommentFragment implements CommentInterface, MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Cover image URL: seeded from the backgroundUrl argument, replaced by blog_origin_url from
    // the detail response, and used for the header cover and the share image.
    String backgroundUrl;
    private BlogViewBinder blogViewBinder;
    // Blog body text: read from the arguments only when no password is set, otherwise it stays
    // unset until loadBlogInfo fills it.
    String mContent;
    // Holds the last batch from onRefresh or onPostUpdate, replaced on each call.
    private INetRequest[] pendingRequests;
    // Fixed JSON extra passed with every page-account comment request.
    private String fromParam = "{\"isFrom\":\"20000001\"}";
    // Receives the text entered in the share/forward publisher and sends it.
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // On the share-label path the share counter is raised before the sourceControl check,
            // so it rises even when the share is then refused. Only sourceControl 99 lets the
            // share continue, and loadBlogInfo defaults it to 99 when the response lacks it.
            if ("分享".equals(BlogCommentFragment.this.inputText)) {
                BlogCommentFragment.this.setShareCount(BlogCommentFragment.this.publisherMode.getShareCount() + 1);
                BlogCommentFragment.this.publisherMode.setShareCount(BlogCommentFragment.this.getShareCount());
                if (BlogCommentFragment.this.sourceControl != 99) {
                    Methods.showToast(R.string.blog_comment_fragment_noshare, false);
                    return;
                }
            }
            InputPublisherFragment.setSoundEdited();
            // message.obj carries the publisher text and arg2 an extra int passed unchanged to
            // shareResource; message.what picks the external share target further down.
            String obj = (String) message.obj;
            int arg2 = message.arg2;
            InputPublisherFragment.setNeedRefresh();
            QueueCommend.OnResponseListener onResponseListener = new QueueCommend.OnResponseListener() {
                @Override
                public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> model) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // The success toast is the input text followed by a thanks string, or a fixed
                    // message when the input is the share label.
                    if (Methods.noError(baseRequest, jsonObject)) {
                        if ("分享".equals(BlogCommentFragment.this.inputText)) {
                            Methods.showToast("示例网分享成功", true);
                        } else {
                            Methods.showToast(BlogCommentFragment.this.inputText + RenrenApplication.getContext().getResources().getString(R.string.blog_comment_fragment_thanks), true);
                        }
                        if (!(model instanceof ShareRequestModel) || ((ShareRequestModel) model).getType() != 1) {
                            return;
                        }
                        return;
                    }
                    // Error code 20300 gets its own toast, and for the share label the failure
                    // toast below can appear as well.
                    if ((int) jsonObject.getNum("error_code") == 20300) {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.send_cannotOpinionError) + BlogCommentFragment.this.inputText, false);
                    }
                    if ("分享".equals(BlogCommentFragment.this.inputText)) {
                        Methods.showToast("示例网分享失败", true);
                    }
                }
            };
            // 0 when forwarding, 1 otherwise
            int type = BlogCommentFragment.this.inputText.equals(RenrenApplication.getContext().getResources().getString(R.string.shenqing_forward)) ? 0 : 1;
            // Page accounts that forward use a link share through shareBlog, which skips both
            // shareResource and the external share screen below.
            if (Utils.isPageAccount(getUserId()) && type == 0) {
                shareBlog(obj);
                InputPublisherFragment.setNeedRefresh();
            } else {
                ServiceProvider.shareResource(getXiangKey(), getSourceId(), getUserId(), 1, type, obj, null, 0L, 0L, arg2, null, false, onResponseListener, buildReplyParams());
                // A positive what opens WXEntryActivity with the same fields buildArguments
                // produces, plus share settings. For example, what 1 sets share_type 6 and no
                // share_to, and what 5 sets share_type 8 with share_to qq. A value such as 3 sets
                // neither key but still opens the screen with from set to fxfb.
                if (message.what > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", BlogCommentFragment.this.mTitle);
                    bundle.putString("description", BlogCommentFragment.this.mContent);
                    bundle.putLong("source_id", getSourceId());
                    bundle.putLong("onwerid", getUserId());
                    bundle.putString("type", "blog");
                    bundle.putString("img_url", BlogCommentFragment.this.backgroundUrl);
                    if (message.what == 1) {
                        bundle.putInt("share_type", 6);
                    } else if (message.what == 2) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wb_web");
                    } else if (message.what == 4) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_wb");
                    } else if (message.what == 5) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "qq");
                    } else if (message.what == 6) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_qq");
                    } else if (message.what == 7) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "qq_wb");
                    } else if (message.what == 8) {
                        bundle.putInt("share_type", 8);
                        bundle.putString("share_to", "wx_wb_qq");
                    }
                    bundle.putString("from", "fxfb");
                    WXEntryActivity.show(VarComponent.getRootContext(), bundle);
                }
            }
        }
    };

    // Lazily creates the BLOG_DETAIL binder. getHeadBinder does the same on the same field, so
    // whichever runs first creates it and both return that instance.
    private BlogViewBinder getBlogViewBinder() {
        if (this.blogViewBinder == null) {
            this.blogViewBinder = (BlogViewBinder) NewsfeedTemplate.BLOG_DETAIL.createBinder(this);
        }
        return this.blogViewBinder;
    }

    // putFeedArgs writes the feed fields first. The title, the description stored as content, and
    // the first image stored as backgroundUrl are added afterwards for parseArguments to read.
    public static void startFromNewsfeed(Activity activity, NewsfeedItem newsfeedItem, String password, int from) {
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, newsfeedItem, from);
        bundle.putString("password", password);
        bundle.putString("title", newsfeedItem.getTitle());
        bundle.putString("content", newsfeedItem.getDescription());
        bundle.putString("backgroundUrl", NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
        CommentActivity.show(activity, BlogCommentFragment.class, bundle);
    }

    // fromType is always stored as fromTypeMessage, and from only picks the container. When from
    // equals fromTypeMessage a terminal activity opens, otherwise a fragment is pushed, and
    // nothing opens if the activity is not a BaseActivity.
    public static void startFromTerminal(Activity activity, String ownerName, long ownerId, long sourceId, String title, int from) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", ownerId);
        bundle.putString("user_name", ownerName);
        bundle.putLong("source_id", sourceId);
        bundle.putInt("fromType", BaseCommentFragment.fromTypeMessage);
        bundle.putString("title", title);
        if (from == BaseCommentFragment.fromTypeMessage) {
            TerminalIAcitvity.show(activity, BlogCommentFragment.class, bundle);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).pushFragment(BlogCommentFragment.class, bundle, null);
        }
    }

    // Passes the like data and share count along with the blog fields, and does nothing unless the
    // activity is a BaseActivity.
    public static void startWithLike(Activity activity, String ownerName, long ownerId, long sourceId, String timeFrom, String title, String content, String password, LikeDataImpl like, int shareCount, int from) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", ownerId);
        bundle.putString("user_name", ownerName);
        bundle.putLong("source_id", sourceId);
        bundle.putString("time_from", timeFrom);
        bundle.putInt("fromType", from);
        bundle.putInt("share_count", shareCount);
        bundle.putParcelable("like", like);
        bundle.putString("password", password);
        bundle.putString("title", title);
        bundle.putString("content", content);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).pushFragment(BlogCommentFragment.class, bundle, null);
        }
    }

    // Same as startWithLike plus the campus fields; the sharer head URL is stored under both
    // sharerHeadUrl and head_url.
    private static void startWithCampus(Activity activity, String ownerName, long ownerId, long sourceId, String timeFrom, String title, String content, String password, LikeDataImpl like, int shareCount, int from, long campusFeedId, long campusFeedUserId, int campusType, long campusTopSchoolId, String sharerHeadUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", ownerId);
        bundle.putString("user_name", ownerName);
        bundle.putLong("source_id", sourceId);
        bundle.putString("time_from", timeFrom);
        bundle.putInt("fromType", from);
        bundle.putInt("share_count", shareCount);
        bundle.putParcelable("like", like);
        bundle.putString("password", password);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putLong("campusFeedId", campusFeedId);
        bundle.putLong("campusFeedUserId", campusFeedUserId);
        bundle.putLong("campusTopSchoolId", campusTopSchoolId);
        bundle.putString("sharerHeadUrl", sharerHeadUrl);
        bundle.putString("head_url", sharerHeadUrl);
        bundle.putInt("stype_campus", campusType);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).pushFragment(BlogCommentFragment.class, bundle, null);
        }
    }

    @Override
    public final void onRefresh() {
        INetRequest[] requests;
        // Message launches and password-protected blogs fetch the detail from the server, so
        // detail and comments go out as one batch. Other launches already have title and content
        // from their arguments and only reload comments through loadData.
        if (this.fromMessage || !TextUtils.isEmpty(getPassword())) {
            this.pendingRequests = new INetRequest[2];
            this.pendingRequests[0] = loadBlogInfo();
            this.pendingRequests[1] = requestComments();
            requests = this.pendingRequests;
        } else {
            loadData();
            return;
        }
        ServiceProvider.sendBatch(requests);
    }

    @Override
    @ProguardKeep
    public void onHeadMenuClick2() {
        // A password-protected blog cannot be shared from the head menu; a tip toast is shown
        // instead.
        if (!TextUtils.isEmpty(getPassword())) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_comment_fragment_no_password_tip), true);
        } else {
            publishComment(RenrenApplication.getContext().getResources().getString(R.string.user_share), buildArguments());
        }
    }

    @Override
    protected final void parseArguments(Bundle bundle) {
        // readArguments handles the shared keys first, and the rest are read here. A negative
        // feedType is replaced with 601.
        if (bundle != null) {
            readArguments(bundle);
            this.backgroundUrl = bundle.getString("backgroundUrl");
            setPassword(bundle.getString("password"));
            this.mTitle = bundle.getString("title");
            if (this.feedType < 0) {
                setFeedType(601);
            }
            // Registers shareHandler so that publisher share and forward messages reach the logic
            // above.
            setParentHandler(this.shareHandler);
            setForwardText("");
            // With a password set, the body is not taken from the arguments; it arrives later from
            // loadBlogInfo.
            if (getPassword() == null || "".equals(getPassword())) {
                this.mContent = bundle.getString("content");
            }
        }
    }

    @Override
    protected final Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.mTitle);
        bundle.putString("description", this.mContent);
        bundle.putLong("source_id", getSourceId());
        bundle.putLong("onwerid", getUserId());
        bundle.putString("type", "blog");
        bundle.putString("img_url", this.backgroundUrl);
        return bundle;
    }

    @Override
    protected final int getCommentFlag() {
        // Uses the instance hash code, so the flag differs per fragment instance rather than per
        // blog.
        return hashCode();
    }

    @Override
    protected final int getSourceType() {
        return 0;
    }

    @Override
    protected final AtFriendsInfo getAtFriendsInfo() {
        return new AtFriendsInfo(getUserId(), getSourceId(), 1);
    }

    @Override
    protected final XiangModel getXiangModel() {
        // Stamped with the current time on each call. Title and content are whatever the fields
        // hold at that moment, which may be null before the detail loads.
        return new XiangShareBolgModel(System.currentTimeMillis(), this.userName, getUserId(), getSourceId(), this.mTitle, this.mContent, null);
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        if (this.blogViewBinder == null) {
            this.blogViewBinder = (BlogViewBinder) NewsfeedTemplate.BLOG_DETAIL.createBinder(this);
        }
        return this.blogViewBinder;
    }

    @Override
    public final void deleteComment(CommentItem commentItem) {
        // The base class runs first. A BLOG delete request is then built from the comment id, with
        // userId in placeId and mSourceId in createTime, and sent with the base class's
        // deleteCommentResponse.
        super.deleteComment(commentItem);
        BaseCommentFragment$DeleteCommentParameters deleteCommentParameters = new BaseCommentFragment$DeleteCommentParameters(BaseCommentFragment$DeleteCommentParameters$CommentFrom.BLOG);
        deleteCommentParameters.id = commentItem.getId();
        deleteCommentParameters.placeId = this.userId;
        deleteCommentParameters.createTime = this.mSourceId;
        ServiceProvider.deleteComment(this.deleteCommentResponse, deleteCommentParameters, false);
    }

    @Override
    protected final void sendComment(MiniPublisherMode miniPublisherMode, long replyUserId) {
        INetResponse createNetResponse = super.createSendCommentResponse();
        // Non-empty prefix text is joined directly before the content: text "Re: " and content
        // "nice" give "Re: nice". Null or empty text sends the content alone.
        String content = (miniPublisherMode.getText() == null || miniPublisherMode.getText().equals("")) ? miniPublisherMode.getContent() : miniPublisherMode.getText() + miniPublisherMode.getContent();
        // Page accounts use the public-account endpoint, which takes the owner and reply ids as
        // int and sends the BlogContentFragment extra JSON. Other blogs use addBlogComment with
        // ecomment params built from the same content.
        if (Utils.isPageAccount(getUserId())) {
            ServiceProvider.addPublicAccountComment(getSourceId(), (int) getUserId(), (int) replyUserId, content, 2, 0, BlogContentFragment.fromExtraJson, createNetResponse, false);
        } else {
            ServiceProvider.addBlogComment(getSourceId(), getUserId(), replyUserId, content, 0, createNetResponse, false, buildEcommentParams(content));
        }
    }

    @Override
    public final void onPrepareShare(ShareModel shareModel) {
        super.onPrepareShare(shareModel);
        shareModel.shareText = this.mTitle;
        ArrayList<String> arrayList = new ArrayList<>();
        // The share image falls back to the default profile drawable, wrapped in the drawable
        // scheme, when no cover URL is known.
        if (!TextUtils.isEmpty(this.backgroundUrl)) {
            arrayList.add(this.backgroundUrl);
        } else {
            arrayList.add(RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(R.drawable.profile_default_head)));
        }
        shareModel.imagePaths = arrayList;
    }

    @Override
    public final void loadData() {
        INetResponse createErrorResponse = super.createCommentsResponse();
        // The likeData text serves as the like key. With no key, only comments are fetched. With a
        // key but no loaded users, comments and like info go out together as a batch. With users
        // already present, only comments are reloaded.
        String likeKey = this.likeData.getText();
        if (likeKey == null) {
            if (Utils.isPageAccount(getUserId())) {
                reloadComments(createErrorResponse);
            } else {
                // Page size is fixed at 20 and pageNum selects the page. Requests sent alone pass
                // a trailing false, while the batch members below pass true.
                ServiceProvider.getBlogComments(getSourceId(), getUserId(), this.pageNum, 20, getPassword(), 0, createErrorResponse, this.commentLog, false);
            }
        } else if (this.likeData.getUsers() == null || this.likeData.getUsers().size() == 0) {
            INetRequest[] requests = new INetRequest[2];
            if (Utils.isPageAccount(getUserId())) {
                requests[0] = ServiceProvider.getPageBlogComments(getSourceId(), getUserId(), 2, this.pageNum, 20, this.fromParam, 0, createErrorResponse, this.commentLog, true);
            } else {
                requests[0] = ServiceProvider.getBlogComments(getSourceId(), getUserId(), this.pageNum, 20, getPassword(), 0, createErrorResponse, this.commentLog, true);
            }
            requests[1] = requestLikeInfo(likeKey, true);
            ServiceProvider.sendBatch(requests);
        } else if (Utils.isPageAccount(getUserId())) {
            reloadComments(createErrorResponse);
        } else {
            ServiceProvider.getBlogComments(getSourceId(), getUserId(), this.pageNum, 20, getPassword(), 0, createErrorResponse, this.commentLog, false);
        }
        // commentLog is cleared after sending so it rides on one request only; reloadComments
        // clears it as well.
        this.isRefreshing = true;
        this.commentLog = null;
    }

    // Sends a page-account comment fetch on its own, using fromParam, and consumes commentLog.
    private void reloadComments(INetResponse iNetResponse) {
        ServiceProvider.getPageBlogComments(getSourceId(), getUserId(), 2, this.pageNum, 20, this.fromParam, 0, iNetResponse, this.commentLog, false);
        this.commentLog = null;
    }

    // Builds a comments request for a batch without sending it, choosing the page-account or
    // regular endpoint by owner id. It also marks the fragment as refreshing and consumes
    // commentLog.
    private INetRequest requestComments() {
        INetResponse createErrorResponse = super.createCommentsResponse();
        this.isRefreshing = true;
        INetRequest request = Utils.isPageAccount(getUserId()) ? ServiceProvider.getPageBlogComments(getSourceId(), getUserId(), 2, this.pageNum, 20, this.fromParam, 0, createErrorResponse, this.commentLog, true) : ServiceProvider.getBlogComments(getSourceId(), getUserId(), this.pageNum, 20, getPassword(), 0, createErrorResponse, this.commentLog, true);
        this.commentLog = null;
        return request;
    }

    @Override
    public final void refreshExtra() {
        // Feed and share launches bind the header right away from argument data, and detail
        // launches hide the header.
        if (this.fromType == BaseCommentFragment.fromTypeFeed || this.fromType == BaseCommentFragment.fromTypeShare) {
            bindBlogView();
        }
        if (this.fromType == BaseCommentFragment.fromTypeDetail) {
            setHeaderVisible(false);
        }
    }

    @Override
    public final void onPostUpdate() {
        // The comments request comes first here and the blog detail comes second, the reverse of
        // onRefresh. Both go out as one batch.
        this.pendingRequests = new INetRequest[2];
        this.pendingRequests[0] = requestComments();
        this.pendingRequests[1] = loadBlogInfo();
        ServiceProvider.sendBatch(this.pendingRequests);
    }

    final void bindBlogView() {
        // Returns for detail launches, and when called before the head binder exists, because
        // every view below lives on the binder.
        if (this.fromType == BaseCommentFragment.fromTypeDetail || this.blogViewBinder == null) {
            return;
        }
        super.refreshHead();
        // Tapping the content area or the title opens the full blog through
        // createDetailClickListener.
        this.blogViewBinder.contentContainer.setOnClickListener(createDetailClickListener());
        if (!TextUtils.isEmpty(this.mTitle)) {
            this.blogViewBinder.subtitle.setOnClickListener(createDetailClickListener());
            this.blogViewBinder.subtitle.setVisibility(View.VISIBLE);
            this.blogViewBinder.subtitle.setText(this.mTitle, TextView.BufferType.SPANNABLE);
            this.blogViewBinder.subtitle.setOnLongClickListener(new LongClickMenuListener(this.mActivity, this.mTitle));
        } else {
            this.blogViewBinder.subtitle.setVisibility(View.GONE);
        }
        this.blogViewBinder.updateCover(this.backgroundUrl, getSourceId());
        if (!TextUtils.isEmpty(this.mContent)) {
            this.blogViewBinder.content.setVisibility(View.VISIBLE);
            // The body text goes through RichTextParser, so it is shown as spannable rich text.
            SpannableStringBuilder builder = RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), this.mContent);
            this.blogViewBinder.content.setText(builder, TextView.BufferType.SPANNABLE);
            this.blogViewBinder.content.setOnTouchListener(new NewsfeedOnTouchListener());
            this.blogViewBinder.content.setOnLongClickListener(new LongClickMenuListener(this.mActivity, this.mContent));
        } else {
            this.blogViewBinder.content.setVisibility(View.GONE);
        }
        // Dialog presentations leave the header visibility as it is.
        if (this.isDialog) {
            return;
        }
        setHeaderVisible(true);
    }

    private View.OnClickListener createDetailClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at tap time rather than when the listener is created, so
                // values loaded later by loadBlogInfo are passed. The cast requires mActivity to
                // be a BaseActivity.
                BlogContentFragment.startBlogInBaseActivity((BaseActivity) BlogCommentFragment.this.mActivity, getUserId(), BlogCommentFragment.this.userName, getSourceId(), BlogCommentFragment.this.mTitle, BlogCommentFragment.this.mContent, getTime(), getFeedType());
            }
        };
    }

    private INetRequest loadBlogInfo() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                // Responses that arrive after detach, or that are not JSON objects, are dropped,
                // and responses that fail noError change nothing.
                if (BlogCommentFragment.this.isDetached() || !(jsonValue instanceof JsonObject)) {
                    return;
                }
                final JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    // sourceControl defaults to 99 when the key is absent, which is the value
                    // shareHandler requires for a share-label share.
                    BlogCommentFragment.this.sourceControl = (int) jsonObject.getNum("sourceControl", 99L);
                    BlogCommentFragment.this.mTitle = jsonObject.getString("title");
                    BlogCommentFragment.this.setTime(DateFormat.formatTime(jsonObject.getNum("time")));
                    BlogCommentFragment.this.mContent = jsonObject.getString("content");
                    BlogCommentFragment.this.backgroundUrl = jsonObject.getString("blog_origin_url");
                    BlogCommentFragment.this.setCommentCount((int) jsonObject.getNum("comment_count"));
                    BlogCommentFragment.this.setShareCount((int) jsonObject.getNum("share_count"));
                    JsonObject likeJson = jsonObject.getJsonObject("like");
                    BlogCommentFragment.this.vipText = jsonObject.getString("nickName");
                    if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                        final JsonObject vipInfo = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                        boolean redHost = true;
                        // star_icon_flag 1 marks a VIP, and red_host_flag must equal 6 for
                        // isRedHost. For example, flags 1 and 0 give isVipUser true and isRedHost
                        // false.
                        BlogCommentFragment.this.isVipUser = vipInfo.getNum("star_icon_flag", 0L) == 1;
                        BlogCommentFragment blogCommentFragment = BlogCommentFragment.this;
                        if (vipInfo.getNum("red_host_flag", 0L) != 6) {
                            redHost = false;
                        }
                        blogCommentFragment.isRedHost = redHost;
                        // The icon URLs are applied on the UI thread because they touch headView;
                        // an empty URL leaves the current icon in place.
                        BlogCommentFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BlogCommentFragment.this.vipUrl = vipInfo.getString("vip_icon_url_new");
                                if (!TextUtils.isEmpty(BlogCommentFragment.this.vipUrl)) {
                                    BlogCommentFragment.this.headView.setVipUrl(BlogCommentFragment.this.vipUrl);
                                }
                                BlogCommentFragment.this.vipHeadIconUrl = vipInfo.getString("vip_head_icon_url");
                                if (!TextUtils.isEmpty(BlogCommentFragment.this.vipHeadIconUrl)) {
                                    BlogCommentFragment.this.headView.setVipHeadUrl(BlogCommentFragment.this.vipHeadIconUrl);
                                }
                            }
                        });
                    }
                    BlogCommentFragment.this.parseLikeInfo(likeJson); // the detail's like only: onLikeResponse asks the detail again (onPostUpdate)
                    // bindBlogView touches views, so it is posted to the UI thread after all the
                    // fields above are set.
                    BlogCommentFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BlogCommentFragment.this.bindBlogView();
                        }
                    });
                }
            }
        };
        // Built with the batch flag true and returned without being sent; onRefresh and
        // onPostUpdate put it in a batch.
        return ServiceProvider.getBlogDetail(getUserId(), getSourceId(), getPassword(), 0, 1, iNetResponse, true, true);
    }

    public final void shareBlog(String text) {
        // The share URL comes from a format resource filled with the owner id and then the blog
        // id. Null text becomes an empty string.
        String format = String.format(getResources().getString(R.string.common_blogcontent_share_url), Long.valueOf(getUserId()), Long.valueOf(getSourceId()));
        ServiceProvider.shareLink(this.mTitle, "", format, 0, "", text != null ? text : "", new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jsonObject)) {
                        // A result of 1 shows the success toast and any other value shows the
                        // failure toast. Responses that fail noError or are not objects show
                        // nothing here.
                        if (1 == jsonObject.getNum("result")) {
                            BlogCommentFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.share_success), true);
                                }
                            });
                        } else {
                            BlogCommentFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.share_failed), true);
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
