/*
 * Backs the comment page of a shared post: subclasses fill the share metadata through the setters,
 * and this class uses it to load comments, draw the header and post or delete comments.
 * refreshList and createShareRequest both ask for the first page of share comments with the same
 * 20, 0 arguments. Both pass mPendingQueryExtra and then clear it, so each extra value is used by
 * one query only. updateShareReason and updateShareBinder draw the header from forwardComment,
 * fromName and fromId, so those setters must run first. sendComment and deleteComment pair the
 * inherited response handlers with the share-specific ServiceProvider calls.
 */
package com.meltavex.camera.android.comment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.like.LikeUser;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedShareBinder;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

public abstract class ShareCommentFragment extends BaseCommentFragment{
    
    private String shareUrl;
    
    /**
     * Turns the publisher's photo option on only when 0, and is written to the saved state under
     * "type".
     */
    private int shareType;
    
    private String fromName;

	private long ownerSourceId;

    private long fromId;

    /**
     * Backs both getForwardText and setForwardText; read by applyForwardComment and
     * updateShareReason.
     */
    private String forwardComment;

    private static int sSequence = 0;

    private static int defaultShareType = 1;
    
    protected boolean shareFlag;

    /**
     * Passed to the next comment query and set to null right after, so it applies to a single
     * request.
     */
    private String mPendingQueryExtra;

    /**
     * Picks one of three ways to load comments from the inherited likeData. With a share reason
     * and no like users, the comment request (last argument true) is batched with requestLikeInfo.
     * With a share reason and at least one like user, or with no reason, only the comment request
     * is made (last argument false).
     */
    public final void refreshList() {
    	INetResponse response = super.createCommentsResponse();
        String share_reason = likeData.getText();
    	List<LikeUser> likeUsers = likeData.getUsers();
        
        if (share_reason != null) {
            if (likeUsers != null && likeUsers.size() != 0) {
                ServiceProvider.getShareComments(response, getSourceId(), getOwnerId(), getCommentType(),
                        20, 0, this.mPendingQueryExtra, false);
            } else {
                ServiceProvider.runBatch(new INetRequest[] {
                        ServiceProvider.getShareComments(response, getSourceId(),
                                getOwnerId(), getCommentType(), 20, 0, this.mPendingQueryExtra, true),
                        requestLikeInfo(share_reason, true)});
            }
        } else {
        	ServiceProvider.getShareComments(response, getSourceId(), getOwnerId(), getCommentType(),
                                             20, 0, this.mPendingQueryExtra, 
                                             false);
        }

        // Both steps run whatever branch was taken, so the pending extra is consumed even when a
        // batch was built.
        isRefreshing = true;
        this.mPendingQueryExtra = null;
    }
    
    /**
     * Copies the forward comment into the inherited forwardText only while isShareFlag is false.
     */
    public final void applyForwardComment() {
        if (!isShareFlag) {
            forwardText = this.forwardComment;
        }
    }
    
    @Override
    public final String getForwardText() {
        return this.forwardComment;
    }
    
    /**
     * Same comment query as refreshList's batch branch, returned unsent so a subclass can put it
     * in its own batch; it also marks the list refreshing and consumes the pending extra.
     */
    public final INetRequest createShareRequest(){
        INetResponse response = super.createCommentsResponse();
        isRefreshing = true;
        INetRequest share = ServiceProvider.getShareComments(response, getSourceId(), getOwnerId(), getCommentType(),
                20, 0, this.mPendingQueryExtra, true);
        this.mPendingQueryExtra = null;
        
        return share;
    }
    
    /**
     * Fallback header text when forwardComment is null or empty; subclasses may override it.
     */
    public String getShareTitle() {
        return getHostActivity().getApplicationContext().getString(
                R.string.newsfeed_item_share);
    }

    private static MessageHistory getMessageHistory() {
        return null;
    }

    public final int getShareType() {
        return this.shareType;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    protected boolean isTitleRequired() {
        return false;
    }

    protected abstract boolean isVideoShare();

    public final long getOwnerSourceId() {
        return ownerSourceId;
    }

    public final long getFromId() {
        return fromId;
    }

    public final String getFromName() {
        return fromName;
    }

    protected abstract int getShareSourceType();

    /**
     * When isShareFlag is false the header text view is hidden. Otherwise it shows forwardComment,
     * or getShareTitle when that is null or empty, parsed by RichTextParser. The long-click menu
     * gets the same text.
     */
    public final void updateShareReason() {
        if (!isShareFlag) {
            getHeadBinder().contentView.setVisibility(View.GONE);
        } else {
        	String shareTitle = forwardComment;
        	if (TextUtils.isEmpty(shareTitle)) {
        		shareTitle = getShareTitle();
        	}
        	
        	SpannableStringBuilder ssb = RichTextParser.getInstance().buildText(mActivity, shareTitle);
            getHeadBinder().contentView.setText(ssb, TextView.BufferType.SPANNABLE);
            getHeadBinder().contentView.setOnLongClickListener(
                    new LongClickMenuListener(mActivity, shareTitle));
            getHeadBinder().contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Casts the head binder, so a subclass's getHeadBinder must return a NewsfeedShareBinder or
     * this throws ClassCastException.
     */
    public final void updateShareBinder() {
        NewsfeedShareBinder shareBinder = (NewsfeedShareBinder) getHeadBinder();
        shareBinder.bindSource(fromName, 
                createUserClickListener(this.fromId, fromName));
    }

    /**
     * The superclass step runs first; then a delete marked as coming from a share is sent with the
     * comment id and this fragment's owner and source ids.
     */
    @Override
    public final void deleteComment(CommentItem addedComment) {
        super.deleteComment(addedComment);
        
        BaseCommentFragment$DeleteCommentParameters dcp =
            new BaseCommentFragment$DeleteCommentParameters(BaseCommentFragment$DeleteCommentParameters$CommentFrom.SHARE);
        dcp.id = addedComment.getId();
        dcp.ownerId = ownerId;
        dcp.sourceId = mSourceId;
        
        ServiceProvider.deleteComment(deleteCommentResponse, dcp, false);
    }

    /**
     * A non-empty publisher text is put in front of the content, so text "ab" and content "cd"
     * send "abcd"; a null or empty text sends only the content.
     */
    @Override
    protected final void sendComment(MiniPublisherMode publisherMode, long atId) {
        INetResponse response = super.createSendCommentResponse();

        String contentStr;
        if (publisherMode.getText() != null && !publisherMode.getText().equals("")) {
            contentStr = publisherMode.getText() + publisherMode.getContent();
        } else {
            contentStr = publisherMode.getContent();
        }

        ServiceProvider.addShareComment(getOwnerId(), atId, getSourceId(),
                contentStr, response, Methods.buildNetworkParam(
                    VarComponent.getTopActivity(),
                    0, isVideoShare(), 0),
                buildEcommentParams(contentStr));
    }

    public final void setOwnerSourceId(final long ownerSourceId) {
        this.ownerSourceId = ownerSourceId;
    }

    public final void setFromId(final long fromId) {
        this.fromId = fromId;
    }

    /**
     * Keeps the built publisher in the inherited field and enables photos only when shareType is
     * 0.
     */
    @Override
    protected final MiniPublisherMode buildPublisher(String newcid, long uid, long placehold) {
    	publisherMode = super.buildPublisher(newcid, uid, placehold);
        final boolean ePhoto = this.shareType == 0;
        publisherMode.setPhotoEnabled(ePhoto);
        return publisherMode;
    }

    public final void setShareUrl(final String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    @Override
    public final void setForwardText(final String forwardComment) {
        this.forwardComment = forwardComment;
    }

    public final void setShareType(final int shareType) {
        this.shareType = shareType;
    }

    @Override
    public final boolean handleError(JsonObject response) {
        // Error code 20001 triggers showSessionExpired. Every code, including that one, still
        // returns false.
        final long errorCode = response.getNum("error_code");
        if (errorCode == 20001) {
            showSessionExpired();
        }
        return false;
    }

    /**
     * Saves shareType under the same "type" key that the live subclass reads in parseArguments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", shareType);
    }

}
