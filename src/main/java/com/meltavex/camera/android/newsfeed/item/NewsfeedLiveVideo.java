/*
 * Models a live-video entry in the news feed as a NewsfeedEvent subclass that wraps one
 * NewsfeedItem and the MiniPublishFragment hosting it. onInitExtra fills the inherited
 * clickListeners map according to sticky, loaded, visible, sub-type, host and ownership checks.
 * onBinderAttached wires the comment and share buttons of a view binder. The remaining overrides
 * pick a template, build display text, send comments and turn the item into a chat app-message.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.LiveVideoCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedLiveVideo extends NewsfeedEvent {
    public NewsfeedLiveVideo(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    @Override
    public final boolean canShowActions() {
        // Fixed false for every live-video item, whatever the state of the wrapped item.
        return false;
    }

    @Override
    public final int getExtraCount() {
        // Both share calls below also pass this constant as their second argument, so changing it
        // changes what share receives.
        return 158;
    }

    @Override
    protected final void onInitExtra() {
        // Sticky items get no listener under ACTION_REPORT.
        if (!this.newsfeedItem.isSticky) {
            this.clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        }
        this.clickListeners.put(ACTION_FAVORITE, new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the share button, this path also passes the video name before the two
                // fixed labels.
                NewsfeedLiveVideo.this.share(VarComponent.getTopActivity(), NewsfeedLiveVideo.this.getExtraCount(), NewsfeedLiveVideo.this.newsfeedItem.getRank(), NewsfeedLiveVideo.this.newsfeedItem.getFetchTime(), NewsfeedLiveVideo.this.newsfeedItem.getVideoName(), "收藏直播", "收藏");
            }
        });
        // Requires canDelete plus either sub-type 0 or a recommend-fragment host; for example,
        // sub-type 2 under any other host skips the entry even when deletable.
        if (canDelete() && (this.newsfeedItem.getFeedSubType() == 0 || (this.miniPublishFragment instanceof NewsfeedContentRecommendFragment))) {
            this.clickListeners.put(ACTION_COLLECT, createUserClickListener(this.newsfeedItem.getFetchTime(), this.newsfeedItem.getSummary()));
        }
        if (isNotOwnUnhidden(this.newsfeedItem)) {
            // The first argument is 12 when the live video status is 0 and 11 for any other
            // status; the title fills two slots and rank and fetch time are boxed to Long.
            this.clickListeners.put(ACTION_SHARE, createClickListener(this.newsfeedItem.getLiveVideo().status == 0 ? 12 : 11, Long.valueOf(this.newsfeedItem.getRank()), this.newsfeedItem.getTitle(), null, this.newsfeedItem.getTitle(), null, Long.valueOf(this.newsfeedItem.getFetchTime()), this.newsfeedItem.getSummary(), null));
        }
        // Uses the same sub-type/host test as above but gates on isLoaded and isVisible instead of
        // canDelete; sticky items get the confirm-dialog deleter, others createFirstClickListener.
        if (this.newsfeedItem.isLoaded && this.newsfeedItem.isVisible() && (this.newsfeedItem.getFeedSubType() == 0 || (this.miniPublishFragment instanceof NewsfeedContentRecommendFragment))) {
            if (this.newsfeedItem.isSticky) {
                this.clickListeners.put(ACTION_DELETE, createDeleteListener());
            } else {
                this.clickListeners.put(ACTION_DELETE, createFirstClickListener(this.newsfeedItem));
            }
        }
    }

    private View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Built once per click, before the dialog opens, and captured by the
                // positive-button listener for that dialog.
                final INetResponse response = NewsfeedEvent.createDeleteResponse(NewsfeedLiveVideo.this.newsfeedItem);
                new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(NewsfeedEvent.getDeleteConfirmMessage(NewsfeedLiveVideo.this.newsfeedItem)).setPositiveButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        // The room delete runs only from the positive button; dismissing the
                        // dialog sends nothing.
                        ServiceProvider.deleteLiveRoom(NewsfeedLiveVideo.this.newsfeedItem.getFetchTime(), NewsfeedLiveVideo.this.newsfeedItem.getId(), response, false);
                    }
                }).create().show();
            }
        };
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        // The null check comes first, so getMoreText is never called on a null item; any more-text
        // other than this exact label yields LIVE_VIDEO.
        if (this.newsfeedItem == null || !"直播推荐".equals(this.newsfeedItem.getMoreText())) {
            return NewsfeedTemplate.LIVE_VIDEO;
        }
        return NewsfeedTemplate.RECOMMEND_LIVE_VIDEO;
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        super.fillShareModel(model);
        // Set after the superclass fills the model, so it overrides whatever value super chose.
        model.isSelected = true;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // The item is passed along with its title so the parser can use it as context for the
        // spannable result.
        return RichTextParser.getInstance().parse(VarComponent.getFallbackActivity(), this.newsfeedItem.getTitle(), this.newsfeedItem);
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long rootId) {
        // msg.obj is cast to String twice, as comment text and for the extra params, so a
        // non-String obj throws ClassCastException before any request goes out.
        ServiceProvider.addCommentToEntry(this.newsfeedItem.getFetchTime(), this.newsfeedItem.getRank(), 39, (String) msg.obj, rootId, response, buildCommentParams(this, (String) msg.obj), false);
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        binder.commentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the publisher in mode 100 with null and -1 arguments; the false flag is
                // passed unchanged.
                NewsfeedLiveVideo.this.openMiniPublisher(new MiniPublisherMode(100, null, -1, -1), false);
            }
        });
        binder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a priority of exactly 99 reaches share; any other value shows the
                // server-unavailable toast using the host fragment's resources.
                if (NewsfeedLiveVideo.this.newsfeedItem.getPriority() != 99) {
                    Methods.showToast(NewsfeedLiveVideo.this.miniPublishFragment.getResources().getString(R.string.common_network_server_unavailable), false);
                } else {
                    NewsfeedLiveVideo.this.share(VarComponent.getTopActivity(), NewsfeedLiveVideo.this.getExtraCount(), NewsfeedLiveVideo.this.newsfeedItem.getRank(), NewsfeedLiveVideo.this.newsfeedItem.getFetchTime(), "分享直播", "分享");
                }
            }
        });
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Clicks are ignored while isLoaded is set.
                if (!NewsfeedLiveVideo.this.isLoaded) {
                    LiveVideoCommentFragment.startFromNewsfeed(VarComponent.getFallbackActivity(), NewsfeedLiveVideo.this.newsfeedItem, BaseCommentFragment.fromTypeFeed);
                }
            }
        };
    }

    @Override
    public final MessageHistory convertHistory(MessageHistory history) {
        // Mutates the given history in place and returns the same object.
        history.type = MessageType.APPMSG;
        history.appMsg = new AppMsg();
        history.appMsg.appId = "0";
        history.appMsg.sdkVer = "1.0";
        history.appMsg.title = new XMPPNode("title");
        history.appMsg.title.setValue(this.newsfeedItem.getSummary());
        history.appMsg.action = new XMPPNode("action");
        history.appMsg.action.setValue("1");
        history.appMsg.type = new XMPPNode("type");
        history.appMsg.type.setValue("10");
        // history.feedTalk is dereferenced here and then attached as feedToTalk, so it must
        // already be non-null.
        history.feedTalk.mainUrl = getFirstPhotoUrl();
        history.feedTalk.isFoward = "0";
        history.appMsg.feedToTalk = history.feedTalk;
        return history;
    }
}
