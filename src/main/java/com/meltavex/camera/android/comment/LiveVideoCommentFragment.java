/*
 * Comment screen for a live video room. When a detail load is needed, loadData batches a comment
 * page request with a room detail request; the detail reply fills the cover, status, location and
 * VIP fields and then calls refreshView. Otherwise it requests only the comment list, and
 * refreshExtra binds the header from the arguments. refreshView binds the title text, cover,
 * status and play click to a lazily created LiveVideoViewBinder. Comments are sent and deleted
 * with type 39, and share messages go through responseHandler, which parseArguments passes to the
 * base class.
 */
package com.meltavex.camera.android.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.LiveVideoViewBinder;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.Arrays;

@FlipperHeadMenu(menuTitles = {R.id.picview_menu_back, R.id.bt_comment_reply,R.id.btn_share}, menuMethods = {
        "onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
@BackTop(methodName="backTop")
public class LiveVideoCommentFragment extends BaseCommentFragment implements
        MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback{

    private static final String TAG = "LiveCommentFragment";

    // Created on first use by obtainViewBinder or getHeadBinder; until then refreshView does
    // nothing.
    private LiveVideoViewBinder viewBinder;

    // Replaced with a fresh two-slot array on each detail load.
    private INetRequest[] netRequests = new INetRequest[2];
    // The fields from coverWidth through location are written by the detail reply handler on its
    // callback thread and read by refreshView; until a detail arrives they keep their defaults,
    // except publishTime, which parseArguments takes from the arguments.
    int coverWidth ;
    int coverHeight ;
    String coverUrl ;
    int liveState ;
    int transcodeStatus ;
    long duration ;
    int channelType ;
    long publishTime ;
    long mLbsId;
    String mPlaceId;
    String location;

    private LiveVideoViewBinder obtainViewBinder(){
        if(viewBinder == null){
            viewBinder = (LiveVideoViewBinder) NewsfeedTemplate.LIVE_VIDEO_DETAIL.createBinder(this);
        }
        return viewBinder ;
    }

    private INetRequest requestDetail() {
        LiveVideoCommentFragment$2 response = new LiveVideoCommentFragment$2(this);
        return ServiceProvider.getLiveRoom(getSourceId(), response, true);
    }

    private INetRequest requestComments() {
        INetResponse response = super.createCommentsResponse();
        // Type 39 must match the type used in deleteComment and sendComment. Fetches 20 comments
        // starting at the current page.
        return ServiceProvider.getCommentList(getSourceId(), getOwnerId(), 39, (pageNum - 1) * 20, 20, null, 0,
                response, getCommentFlag(), true);
    }

    // Passed to the base class through setParentHandler; its handleMessage issues share requests.
    private Handler responseHandler = new LiveVideoCommentFragment$1(this);

    @Override
    public final void loadData() {
        if(needLoadDetail){
            netRequests = new INetRequest[2];
            // The comment page is keyed by livevideo_ plus the source id, and both requests run as
            // one batch.
            netRequests[0] = requestCommentPage("livevideo_" + mSourceId, true);
            netRequests[1] = requestDetail();
            ServiceProvider.runBatch(netRequests);
        } else {
            // opened from the feed, which hands on the room: only its comments are asked
            ServiceProvider.runBatch(requestComments());
        }
    }
    
    // Called on the UI thread by the detail success runnable, and by refreshExtra when no detail
    // is loaded.
    final void refreshView() {
        if(viewBinder!=null){
          super.refreshHead();

          final SpannableStringBuilder sb = RichTextParser.getInstance().buildText(
                  mActivity, mTitle);
          // An empty result hides the content view instead of showing blank text.
          if(!TextUtils.isEmpty(sb)){
              viewBinder.contentView.setVisibility(View.VISIBLE);
              viewBinder.contentView.setText(sb, TextView.BufferType.SPANNABLE);
              viewBinder.contentView.setMovementMethod(CustomLinkMovementMethod
                      .getInstance());
              viewBinder.contentView.setOnLongClickListener(new LongClickMenuListener(
                      mActivity, sb.toString()));
          }else{
              viewBinder.contentView.setVisibility(View.GONE);
          }

          // The cover and status come from fields set by the detail reply.
          viewBinder.loadCover(coverUrl,coverWidth,coverHeight);

          viewBinder.updateStatus(publishTime,duration,liveState,transcodeStatus,channelType);

          viewBinder.bindPlayClick(getHostActivity(), getSourceId(), getOwnerId());
          // The header stays hidden until the detail is bound.
          setHeaderVisible(true);
        }
    }
    @Override
    public final void refreshExtra() {
        loadingView.setVisibility(View.GONE);
        // While a detail request is running, its reply triggers refreshView, so only the
        // comments-only path refreshes here.
        if(!needLoadDetail){
            refreshView();
        }
    }

    public final void onNothing() {
    }

    @Override
    protected final int getCommentFlag() {
        // The instance hash code is the flag passed to getCommentList, so it differs between
        // fragment instances.
        return this.hashCode();
    }

    @Override
    protected final AtFriendsInfo getAtFriendsInfo() {
        return new AtFriendsInfo(getOwnerId(), getSourceId(), 0);
    }

    @Override
    protected final Bundle buildArguments() {
        return null;
    }

    @Override
    public final XiangModel getXiangModel() {
        return null;
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        if (viewBinder == null) {
            viewBinder = (LiveVideoViewBinder) NewsfeedTemplate.LIVE_VIDEO_DETAIL.createBinder(this);
        }
        return viewBinder;
    }

    @Override
    public final void deleteComment(CommentItem entry) {
        // Base handling runs first; then the server delete is sent with the same type 39 used for
        // listing, and the reply goes to deleteCommentResponse.
        super.deleteComment(entry);
        BaseCommentFragment$DeleteCommentParameters parameters = new BaseCommentFragment$DeleteCommentParameters(
        		BaseCommentFragment$DeleteCommentParameters$CommentFrom.COMMENT);
        parameters.ownerId = ownerId;
        parameters.sourceId = mSourceId;
        parameters.type = 39;
        parameters.commentId = entry.getId();
        ServiceProvider.deleteComment(deleteCommentResponse, parameters,false);
    }

    @Override
    protected final void sendComment(MiniPublisherMode mode, long TracerId) {
        INetResponse response = super.createSendCommentResponse();
        String content = null;
        // A non-empty text prefix is joined to the content, e.g. text "A " plus content "hi" gives
        // "A hi"; a null or empty text sends only the content.
        if (mode.getText() != null && !mode.getText().equals("")) {
            content = mode.getText() + mode.getContent();
        } else {
            content = mode.getContent();
        }
        ServiceProvider.addCommentToEntry(getOwnerId(), getSourceId(),
                39, content, TracerId, response, buildEcommentParams(content),false);
    }

    @Override
    public final void onPrepareShare(ShareModel model) {
        super.onPrepareShare(model);
        // A null or empty title falls back to the fixed default share text, and the cover URL
        // becomes the only image path.
        model.shareText = TextUtils.isEmpty(mTitle)?
                "发布直播":
                        mTitle;
        model.imagePaths = new ArrayList<String>(Arrays.asList(coverUrl));
        model.isSelected = true;
    }
    @Override
    protected final MiniPublisherMode buildPublisher(String hint, long id,
            long time) {
        MiniPublisherMode mode = super.buildPublisher(hint, id, time);
        // Photo attachment is turned off for replies on this screen.
        mode.setPhotoEnabled(false);
        return mode;
    }

    @SuppressLint("NewApi")
    @Override
    protected final void parseArguments(Bundle args) {
        // Null arguments leave every field untouched, including the handler link.
        if (args != null) {
            readArguments(args);
            mTitle = args.getString("title");
            publishTime = args.getLong("publish_time");
            // Source type 1113 and the share handler are set for every non-null argument bundle.
            setSourceType(1113);
            setParentHandler(responseHandler);
        }
    }

    public static void startFromNewsfeed(Activity fromActivity,
                                         NewsfeedItem shows, int JumpTo) {
        Bundle bundle = new Bundle();
        // title and publish_time are read back by parseArguments.
        putFeedArgs(bundle, shows, JumpTo);
        bundle.putString("title", shows.getTitle());
        bundle.putLong("publish_time", shows.getTime());
        CommentActivity.launch(fromActivity, LiveVideoCommentFragment.class, bundle);
    }

    @Override
    public final void onRefresh() {
        // A refresh repeats the full loadData path.
        loadData();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a pull refresh; the request code is not checked.
        if (Activity.RESULT_OK == resultCode) {
            onPullRefresh(true);
        }
    }

    public static void startFromUser(Context mContext, long mUId, String mUName,
                                     long mSourceId, int fromTypeId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUName);
        bundle.putLong("uid", mUId);
        bundle.putLong("source_id", mSourceId);
        bundle.putInt("fromType", fromTypeId);
        // Opens through TerminalIAcitvity rather than CommentActivity, and no title or
        // publish_time is passed, so parseArguments reads them as null and 0.
        TerminalIAcitvity.launch(mContext, LiveVideoCommentFragment.class, bundle);
    }

}
