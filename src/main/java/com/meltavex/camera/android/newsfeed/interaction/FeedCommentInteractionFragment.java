/*
 * Comment list for one feed item, built on BaseCommentFragment, with the publisher visible by
 * default and a banner header. loadData picks the request from feedType: types 1621 and 1622 fetch
 * photo comments, and every other type fetches page comments, 20 per page. onLoadSuccess and
 * onLoadFailure report the comment count, or 0 on failure, to the optional communicator. A tap on
 * the action button or the banner rebuilds the publisher and opens its input. setHasMore shows the
 * banner once there are no more pages.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters$CommentFrom;
import com.meltavex.camera.android.comment.CommentItem;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.camera.android.utils.ConstConversion;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

/**
 * menuTitles and menuMethods each hold three entries, the same number kept in headMenuCount.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = {2131428205, 2131428492, 2131428491}, menuMethods = {
        "onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"
})
public class FeedCommentInteractionFragment extends BaseCommentFragment {

    private static int headMenuCount = 3;

    // Filled from the "attached_photo_ids" argument; for feed type 1621 its first element, if
    // there is one, is the photo whose comments load.
    private long[] attachedPhotoIds;

    private INetRequest[] netRequests;

    private Button actionButton;

    // Hidden on an action-button click and on input blur, and shown again when the publisher input
    // changes.
    protected ViewGroup publisherContainer;

    // Null until addHeaderViews inflates it, so addHeaderViews must run before the Runnable that
    // setHasMore queues, which uses it without a check.
    protected View bannerView;
    
    // Receives the comment count after each load; it may be null, as with the one-argument
    // constructor.
    private IntercomponentCommunicatableFragment communicator;

    private boolean isFromPhotosNew;

    // Fixed JSON sent as the extra parameters of every page-comment request in loadData.
    private String extraParams = "{\"isFrom\":\"20000001\"}";

    // Stores args in the inherited arguments field; the communicator may be null, and both load
    // callbacks check for that.
    public FeedCommentInteractionFragment(Bundle args,IntercomponentCommunicatableFragment communicator) {
        arguments = args;
        this.communicator = communicator;
    }

    @Override
    public final void refreshExtra() {
        loadData();
    }

    @Override
    protected final void initExtraViews() {
        // Runs while the comment layout is built, before MiniPublishFragment holds it as contentView.
        actionButton = (Button) rootView.findViewById(R.id.comment_publisher_action_button);
        publisherContainer = (ViewGroup) rootView.findViewById(R.id.comment_publisher_container);

        // onBannerClick replays this listener through performClick, so both entry points behave
        // the same.
        actionButton.setOnClickListener(new FeedCommentInteractionFragment$1(this));
    }
    
    @Override
    public final void loadData() {
        INetResponse commentsResponse = super.createCommentsResponse();
        switch (feedType) {
        case 1621:
        case 1622:
            // Photo id 0 is sent when type 1621 has no attached photo ids.
            long photoId = 0l;
            // Trace: 1621 sends topn 1 with the first attached photo id, and 1622 sends topn 2
            // with getSourceId(); both use a page size of 20.
            int topn = 2;

            if (1621 == feedType) {
                topn = 1;

                if (attachedPhotoIds != null && attachedPhotoIds.length > 0) {
                    photoId = attachedPhotoIds[0];
                }
            } else {
                photoId = super.getSourceId();
            }
            ServiceProvider.requestPhotoComments(groupAlbumId, groupId, photoId,
                    topn, pageNum, 20, true, commentsResponse, false);
            break;
        default:
            // Every other feed type lands here, passing commentCursor from the previous page along
            // with extraParams.
            ServiceProvider.getPageBlogComments(getSourceId(), getOwnerId(), getSourceType(),
                    pageNum, 20, extraParams, 0, commentsResponse, commentCursor, false);
            break;
        }
        // Cleared right after the request takes it, so a later loadData sends null unless
        // commentCursor is set again in between.
        commentCursor = null;
        isRefreshing = true;
    }

    @Override
    protected final int getCommentFlag() {
        return this.hashCode();
    }

    @Override
    protected final AtFriendsInfo getAtFriendsInfo() {
        // Example: feedType 701 gives type 2 and an AtFriendsInfo built from owner, source and 2;
        // a type not listed keeps 0 and returns null.
        int type = 0;
        switch (feedType) {
        case 601:
        case 9001:
            type = 1;
            break;
        case 701:
            type = 2;
            break;
        case 709:
        case 9000:
            type = 3;
            break;
        default:
            break;
        }
        if (type != 0) {
            return new AtFriendsInfo(getOwnerId(), getSourceId(), type);
        }
        return null;
    }

    @Override
    protected final int getSourceType() {
        return ConstConversion.convert(feedType);
    }

    @Override
    protected final Bundle buildArguments() {
        return null;
    }

    @Override
    protected final XiangModel getXiangModel() {
        return null;
    }

    @Override
    protected final <T extends NewsfeedViewBinder> T getHeadBinder() {
        return null;
    }

    @Override
    protected final boolean isPublisherVisibleByDefault() {
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.common_comment_layout;
    }

    @Override
    public final void addHeaderViews() {
        // With a null parent, the banner's root layout attributes are not applied; addView gives
        // it the header layout's default params.
        bannerView = LayoutInflater.from(mActivity).inflate(
                R.layout.panel_event_comment_banner, null);
        headerLayout.addView(bannerView);

        bannerView.setOnClickListener(new FeedCommentInteractionFragment$2(this));
    }

    /** The banner under the last comment opens the comment input, as the action button does. */
    final void onBannerClick() {
        // Relies on initExtraViews having set actionButton.
        actionButton.performClick();
    }

    @Override
    protected final void initLikeData() {
        // The mode is forced to 106 when present; a null mode is still passed on to
        // showPublisherWithMode.
        MiniPublisherMode publisherMode = buildPublisher(null, 0l, 0l);
        if (publisherMode != null) {
            publisherMode.resetMode(106);
            // This listener shows or hides publisherContainer as the input changes or blurs.
            publisherMode
                    .setOnInputStateChangeListener(new FeedCommentInteractionFragment$3(this));
        }
        showPublisherWithMode(publisherMode);
    }

    @Override
    protected final void onLoadSuccess() {
        super.onLoadSuccess();

        // Example: a load that returns no comments shows the empty icon and string when the empty
        // view exists, and the communicator then receives 0.
        if (getCommentCount() == 0 && emptyErrorView != null) {
             emptyErrorView.showEmpty(R.drawable.common_icon_empty, R.string.video_record_abandon_prompt);
        }
        
        if(communicator != null){
            // Code 0 carries the loaded count; onLoadFailure sends the same code with a count of
            // 0.
            communicator.handleCommunication(0, getCommentCount());
        }
    }

    @Override
    protected final void onLoadFailure() {
        super.onLoadFailure();
        
        if(communicator != null){
            communicator.handleCommunication(0, 0);
        }
    }

    @Override
    public final void deleteComment(CommentItem item) {
        // The base delete runs first; then the server delete is requested with the owner,
        // mSourceId and the item id, and its reply goes to deleteCommentResponse.
        super.deleteComment(item);
        ServiceProvider.requestDeleteComment(getOwnerId(), mSourceId, item.getId(),
                getSourceType(), deleteCommentResponse, false);
    }

    @Override
    protected final void sendComment(MiniPublisherMode publisherMode, long sourceId) {
        INetResponse publishCommentResponse = super.createSendCommentResponse();
        // Example: text "ab" and content "cd" are sent as "abcd"; a null or empty text sends the
        // content alone.
        String content = publisherMode.getContent();
        if (publisherMode.getText() != null && !publisherMode.getText().equals("")) {
            content = publisherMode.getText() + content;
        }
        // The owner id and sourceId are narrowed to int, so values beyond the int range wrap.
        ServiceProvider.requestAddComment("1.0", false, (int) getOwnerId(), getSourceId(),
                getSourceType(), content, (int) sourceId, "", 0, null, false, 0, publishCommentResponse);
    }
    
    @Override
    protected final void setHasMore(boolean hasMore) {
        super.setHasMore(hasMore);
        // The banner shows once there are no more comments; it is changed only on the UI thread.
        runOnUiThread(new FeedCommentInteractionFragment$4(this, !hasMore));
    }

    @Override
    protected final void parseArguments(Bundle bundle) {
        // A null bundle leaves every field at its current value.
        if (bundle != null) {
            super.readArguments(bundle);
            // Missing keys give null for the password and photo ids and false for the photos-new
            // flag, while privacy falls back to 99.
            setPassword(bundle.getString("password"));
            attachedPhotoIds = bundle.getLongArray("attached_photo_ids");
            isFromPhotosNew = bundle.getBoolean("is_from_photosnew");

            privacy = bundle.getInt("privacy", 99);
            // A feedType still negative after readArguments becomes 104 (106 - 2).
            if (feedType < 0) {
                setFeedType(106 - 2);
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Same reload as refreshExtra, keeping the current pageNum.
        loadData();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base comment list opens neither the commented photo nor another activity, so nothing
        // is switched off here.
    }

    // Maps a source type to the origin of a comment; 3, 4 and any value not listed give PHOTOS.
    // For example, 25 gives STATUS.
    private static BaseCommentFragment$DeleteCommentParameters$CommentFrom toCommentFrom(int sourceType) {
    	BaseCommentFragment$DeleteCommentParameters$CommentFrom commentFrom = BaseCommentFragment$DeleteCommentParameters$CommentFrom.PHOTOS;
        switch (sourceType) {
        case 2:
            //Blog
            commentFrom = BaseCommentFragment$DeleteCommentParameters$CommentFrom.BLOG;
            break;

        case 3:
        case 4:
            commentFrom = BaseCommentFragment$DeleteCommentParameters$CommentFrom.PHOTOS;
            break;

        case 9:
            //Share
            commentFrom = BaseCommentFragment$DeleteCommentParameters$CommentFrom.SHARE;
            break;

        case 25:
            //Status
            commentFrom = BaseCommentFragment$DeleteCommentParameters$CommentFrom.STATUS;
            break;

        case 32:
            //Shortvideo
            commentFrom = BaseCommentFragment$DeleteCommentParameters$CommentFrom.SHORTVIDEO;
            break;

        default:
            break;
        }
        return commentFrom;
    }

    // Same feedType table as getAtFriendsInfo: 601 or 9001 give 1, 701 gives 2, 709 or 9000 give
    // 3, and all others give 0.
    private int mapSourceType() {
    	int sourceType = 0;
        switch (feedType) {
        case 601:
        case 9001:
            sourceType = 1;
            break;
        case 701:
            sourceType = 2;
            break;
        case 709:
        case 9000:
            sourceType = 3;
            break;
        default:
            break;
        }
        return sourceType;
    }

    // Builds the fragment without a communicator, so load results are reported to no one.
    private FeedCommentInteractionFragment(Bundle args) {
        this(args, null);
    }
}
