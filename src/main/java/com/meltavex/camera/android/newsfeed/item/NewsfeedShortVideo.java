/*
 * Turns a short-video newsfeed entry into a card with its own click handlers, title text and
 * chat-message form. onInitExtra fills the inherited clickListeners table from flags on
 * newsfeedItem, and the binder, play, secondary and toggle listeners are wired separately. Most
 * handlers check the same review condition at click time: maxCount equal to 100 with repeatCount 0
 * means the video is still under review. While that holds, playback, commenting and sharing show a
 * toast instead of acting. Deletion runs through delete(), which asks the server and then
 * broadcasts the removed feed id so that lists can drop the card.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.video.SingleVideoView;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Each instance wraps one NewsfeedItem. Nearly every handler reads newsfeedItem or
 * getNewsfeedItem() when clicked, not when created, so later changes to the item's counts or flags
 * are picked up.
 */
public class NewsfeedShortVideo extends NewsfeedEvent {

    public NewsfeedShortVideo(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    @Override
    public final int getLayoutType() {
        return 66;
    }

    @Override
    public final void sendCommentMessage(Message message, INetResponse iNetResponse, long presentTime) {
        // message.obj must hold the comment text as a String. It is sent as the body and also
        // passed to buildCommentParams. message.arg1 is forwarded unchanged.
        ServiceProvider.postComment(newsfeedItem.getRank(), (String) message.obj, newsfeedItem.getFetchTime(), presentTime, iNetResponse, false, message.arg1, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0), buildCommentParams(this, (String) message.obj));
	}

    @Override
    public final void fillShareModel(ShareModel model) {
        // The superclass fills the model first, so the isSelected assignment below overrides
        // whatever value super set.
        super.fillShareModel(model);
        model.isSelected = true;
    }

    @Override
    protected final void onInitExtra() {
        // Sticky items get no listener under ACTION_REPORT.
        if (!getNewsfeedItem().isSticky) {
            clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        }
        // Only video feeds, or items of type 1011, get a like handler. It is the toggle listener
        // with isFavorite true, so the privacy and review checks in getToggleClickListener still
        // apply.
        if (newsfeedItem!=null&&(newsfeedItem.isVideoFeed()||newsfeedItem.getType()==1011)){
            clickListeners.put(ACTION_LIKE, getToggleClickListener(true));
        }
        clickListeners.put(ACTION_FAVORITE, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(VarComponent.getTopActivity(), 100001,
						newsfeedItem.getRank(),
						newsfeedItem.getFetchTime(), "收藏短视频", "收藏");
			}
		});//收藏
        // The collect action is registered only when canDelete() allows it.
        if (canDelete()) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
        }
        if (isNotOwnUnhidden(newsfeedItem)) {
            // videoId must be a decimal number string, because Long.parseLong throws
            // NumberFormatException for anything else, including null.
            clickListeners.put(ACTION_SHARE, createClickListener(9, Long.valueOf(Long.parseLong(newsfeedItem.videoId)), newsfeedItem.getTitle(), newsfeedItem.publicTag, newsfeedItem.getTitle(), null, Long.valueOf(newsfeedItem.getFetchTime()), newsfeedItem.getSummary(), null));
        }

        // A delete handler is registered only for items that are both loaded and visible. The
        // condition below is true only when maxCount is exactly 100: for example, 100 uses
        // createDeleteListener, while 0 or 50 uses createFirstClickListener.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
            if (getNewsfeedItem().maxCount > 0 && getNewsfeedItem().maxCount == 100) {
                if (getNewsfeedItem().repeatCount == 1) {
                    clickListeners.put(ACTION_DELETE, createDeleteListener());       //删除
                } else {
                    clickListeners.put(ACTION_DELETE, createDeleteListener());       //删除
                }
            } else {
                clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
            }
        }
	}

	private void delete() {

        long fetchTime = newsfeedItem.getFetchTime();
        // The response callback runs asynchronously. It reads newsfeedItem again when the response
        // arrives rather than capturing the id now.
        ServiceProvider.deleteShortVideo(newsfeedItem.getRank(), fetchTime,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue result) {
                        // The result is cast to JsonObject without a type check, so a non-object
                        // response would throw ClassCastException here.
                        JsonObject json = (JsonObject) result;
                        if (!Methods.noError(request, json)) {
                            Methods.showToast("删除失败", false);
                        } else {
                            // A response that passes the error check but reports a result other
                            // than 1 does nothing at all: there is no toast and no broadcast.
                            if (json.getNum("result") == 1) {
                                // 刷掉该feed
                                Intent intent = new Intent("com.meltavex.camera.android.DELETE_SHORT_VIDEO");
                                intent.putExtra("DELETE_FEED_ID", newsfeedItem.getId());
                                // Receivers registered for this action use DELETE_FEED_ID to
                                // remove the card. The local list is not changed directly here.
                                VarComponent.getTopActivity().sendBroadcast(intent);
                            }
                        }
                    }
                }, false);
    }
    private  View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Sticky items need the user to confirm in a dialog, and only the positive
                    // button calls delete(). The negative button has a null listener, so it only
                    // closes the dialog. Non-sticky items are deleted at once.
                    if (newsfeedItem.isSticky) {
                        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(VarComponent
                                .getFallbackActivity());
                        builder.setMessage("你的好友将无法看到此条新鲜事\n"
                                + "确认删除?");
                        builder.setPositiveButton(RenrenApplication.getContext().getResources()
                                        .getString(2131427987),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete();
                                    }
                                });
                        builder.setNegativeButton(RenrenApplication.getContext().getResources()
                                        .getString(2131427984),
                                null);
                        builder.create().show();
                    } else {
                        delete();
                    }
            }
        };
    }
    @Override
    protected final SpannableStringBuilder buildTitle() { // the title span, which the card shows (ShortVideoViewBinder.getCommentText)
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The gray prefix "(审核中...)" is exactly 8 characters long. Span range 0 to 8 therefore
        // colors only the prefix and none of the parsed title appended after it.
        if (getNewsfeedItem().maxCount > 0 && getNewsfeedItem().maxCount == 100 && getNewsfeedItem().repeatCount == 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(VarComponent.getResources2().getColor(2131558960));
            spannableStringBuilder.append("(审核中...)");
            spannableStringBuilder.setSpan(colorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The title goes through RichTextParser, so markup inside it becomes spans. It is appended
        // after the optional prefix so that the prefix span offsets stay valid.
        spannableStringBuilder.append(RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), newsfeedItem.getTitle()));
        return spannableStringBuilder;
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHORT_VIDEO;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Same under-review prefix and span range as buildTitle. Change both together so
        // the title and the content stay consistent.
        if (getNewsfeedItem().maxCount > 0 && getNewsfeedItem().maxCount == 100 && getNewsfeedItem().repeatCount == 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(VarComponent.getResources2().getColor(2131558960));
            spannableStringBuilder.append("(审核中...)");
            spannableStringBuilder.setSpan(colorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), newsfeedItem.getTitle()));
        return spannableStringBuilder;
    }

    @Override
    public final boolean isLikeable() {
        return true;
    }

    private View.OnClickListener playClickListener;

    @Override
    public final View.OnClickListener getActionClickListener() {
        // The play listener is created once per instance and reused on later calls. This is safe
        // to cache because it checks the review state each time it is clicked.
        if (playClickListener == null) {
            playClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getNewsfeedItem().maxCount > 0 && getNewsfeedItem().maxCount == 100 && getNewsfeedItem().repeatCount == 0) {
                        Methods.showToast("视频审核中，请稍后再试", false);
                    } else {
                        // Playback uses the display rank and time rather than getRank and
                        // getFetchTime, plus the first image URL as a thumbnail.
                        SingleVideoView.start3(VarComponent.getTopActivity(), newsfeedItem.getDisplayRank(), newsfeedItem.getDisplayTime(), newsfeedItem.getFirstImageUrl());
                    }
            	}
            };
        }
        return playClickListener;
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // Unlike the play listener, a new listener is built on every call.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded) {
                    if (getNewsfeedItem().maxCount > 0 && getNewsfeedItem().maxCount == 100 && getNewsfeedItem().repeatCount == 0) {
                        Methods.showToast("视频审核中，请稍后再试", false);
                    } else {
                        getTimeText().toString();
                        v.getId();
                        // The comment screen opens with the default source and receives the whole
                        // item.
                        ShortVideoCommentFragment.startFromNewsfeed(VarComponent.getFallbackActivity(), getNewsfeedItem(), BaseCommentFragment.DEFAULT_SOURCE);
                    }
                }
            }
        };
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder newsfeedViewBinder) {
        newsfeedViewBinder.commentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Under review, the comment button only shows a toast. Otherwise it opens the
                // inline mini publisher in mode 100 with both -1 arguments.
                if (getNewsfeedItem().maxCount > 0 && getNewsfeedItem().maxCount == 100 && getNewsfeedItem().repeatCount == 0) {
                    Methods.showToast("视频审核中，请稍后再试", false);
                } else {
                    MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
                    openMiniPublisher(mode, true);
                }
            }
        });
        // The share button uses the toggle listener with isFavorite false. The like action
        // registered in onInitExtra uses the same listener with true.
        newsfeedViewBinder.shareButton.setOnClickListener(getToggleClickListener(false));
    }

    @Override
    public final View.OnClickListener getToggleClickListener(final boolean isFavorite) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only privacy level 99 may be shared
                if (newsfeedItem.getPriority() != 99) {
                    Methods.showToast(miniPublishFragment.getResources().getString(2131429149),
                    false);
                } else {
                    if (getNewsfeedItem().maxCount > 0 && getNewsfeedItem().maxCount == 100 && getNewsfeedItem().repeatCount == 0) {
                        Methods.showToast("视频审核中，请稍后再试", false);
                    } else {
                        // The share call receives the video URL, and isFavorite is passed through
                        // unchanged so one listener covers both uses.
                        share(VarComponent.getTopActivity(),
                                100001,
                                newsfeedItem.getRank(),
                                newsfeedItem.getFetchTime(),
                                newsfeedItem.getVideoUrl(),
                                "分享",
                                isFavorite);
                    }
                }
            }
        };
    }

    @Override
    public final MessageHistory convertHistory(final MessageHistory history) {
        // The history entry is changed in place and returned. Its type becomes an app message
        // whose title node holds the item's summary.
        history.type = MessageType.APPMSG;
        history.appMsg = new AppMsg();
        history.appMsg.appId = "0";
        history.appMsg.sdkVer = "1.0";
        history.appMsg.title = new XMPPNode("title");
        history.appMsg.title.setValue(newsfeedItem.getSummary());
        history.appMsg.action = new XMPPNode("action");
        history.appMsg.action.setValue("1");
        history.appMsg.type = new XMPPNode("type");
        history.appMsg.type.setValue("10");
        // getThumbUrls() must return at least one URL, because index 0 is read without a length
        // check. An empty array throws ArrayIndexOutOfBoundsException.
        history.feedTalk.mainUrl = newsfeedItem.getThumbUrls()[0];
        history.feedTalk.isFoward = "0";
        // feedTalk is filled first and then linked into appMsg. history.feedTalk must already be
        // non-null when this method is called.
        history.appMsg.feedToTalk = history.feedTalk;
        return history;
    }

}
