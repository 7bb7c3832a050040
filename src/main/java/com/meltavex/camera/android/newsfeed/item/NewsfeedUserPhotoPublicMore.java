/*
 * Feed event for a multi-image photo item: from the wrapped NewsfeedItem it builds the title text,
 * registers per-action click listeners, hands listeners to the view binder, and fills share,
 * comment, history and Xiang models. Most listeners are small package classes that hold this
 * object and call back into its share, publisher and URL methods. Its own state is the title
 * field, which buildContent writes and hasRichTitle reads, so the rich-title checks in onInitExtra
 * see whatever the last buildContent left there. canHandleEvent matches another, fake event to
 * this one by type group or by a shared photo URL.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedUserPhotoPublicMore extends NewsfeedEvent{

    /**
     * Written only by buildContent and read by hasRichTitle; it starts as the empty string and
     * becomes null when the item has no usable tag name.
     */
    private String title = "";
    public NewsfeedUserPhotoPublicMore(NewsfeedItem ni,
            MiniPublishFragment miniPublishFragment) {
        super(ni, miniPublishFragment);
    }

    // Lets the listener classes of this package reach the inherited publisher method.
    static void openMiniPublisher(NewsfeedUserPhotoPublicMore more, MiniPublisherMode mode, boolean ignored) {
        more.openMiniPublisher(mode, false);
    }

    /**
     * Fills the inherited clickListeners map, one entry per action key; several keys are added
     * only when their condition holds, so not every action is present for every item.
     */
    @Override
    protected final void onInitExtra() {
        boolean hasRichTitle = hasRichTitle();
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        if(!isSpecialType()) {
            clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
        }
        
        clickListeners.put(ACTION_FAVORITE, new NewsfeedUserPhotoPublicMore$3(this));
        
        // ACTION_COLLECT needs deletion rights, no topic link in a muted title, and either feed
        // sub type 0 or a NewsfeedContentRecommendFragment host; the last two parts are the same
        // test that guards ACTION_DELETE below.
        if(canDelete() && !hasRichTitle && ((newsfeedItem.getFeedSubType() == 0) || (miniPublishFragment instanceof NewsfeedContentRecommendFragment))) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
        }
        
        clickListeners.put(ACTION_FORWARD, new NewsfeedUserPhotoPublicMore$4(this));
        
        clickListeners.put(ACTION_REPLY, new NewsfeedUserPhotoPublicMore$5(this));
        
        if (isNotOwnUnhidden(newsfeedItem)) {
            // Element 0 is read from source ids, so that array must be non-empty at this point.
            // The tag name is null when the tag-name array is null or empty.
            String[] tagNames = newsfeedItem.getTagNames();
            // The index 0 is applied to getVideoIds(), so that array must be non-null and
            // non-empty here.
            clickListeners.put(ACTION_SHARE, createClickListener(2, newsfeedItem.getVideoIds()[0],
                    null, getFirstPhotoUrl(), tagNames != null && tagNames.length > 0 ? tagNames[0] : null, null, newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), null));
        }
        // Deletion is offered only when the item's own loaded and visible flags are both set.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
            if (!hasRichTitle && ((newsfeedItem.getFeedSubType() == 0) || (miniPublishFragment instanceof NewsfeedContentRecommendFragment))) {
                clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
            }
        }
    }
    
    
    @Override
    public final int getLayoutType() {
        return 1;
    }
    
    @Override
    public final int getExtraCount() {
        // Feeds the share-button and collect listeners; the toggle listener ignores it and passes
        // 8.
        return isSpecialType()?136:8;
    }
    
    /**
     * An item that is not muted gets false without its title being looked at; for a muted item the
     * answer depends on the title stored by the latest buildContent.
     */
    private boolean hasRichTitle() {
        boolean hasRichTitle = false;
        if(newsfeedItem.isMuted()){
        	RichTextParser.getInstance();
        	hasRichTitle = RichTextParser.containsTopicLink(title);
        }
        return hasRichTitle;
    }

    /**
     * Takes tag name 0, falling back to tag name 1 only when the first is empty and a second
     * exists; for tags {"", "Trip"} the title is "Trip".
     */
    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String title = null;
        if(newsfeedItem.getTagNames() != null && newsfeedItem.getTagNames().length>0)
            title = newsfeedItem.getTagNames()[0];
        if(TextUtils.isEmpty(title) && newsfeedItem.getTagNames() != null && newsfeedItem.getTagNames().length>1)
            title = newsfeedItem.getTagNames()[1];
        // The local variable shadows the field, so this assignment is what makes the chosen title,
        // even null, visible to hasRichTitle.
        this.title = title;
        if(!TextUtils.isEmpty(title)){
            builder.append(title);
            builder = RichTextParser.getInstance().buildFeedText(VarComponent.getFallbackActivity(),
                    builder.toString(), newsfeedItem);
        }
        return builder;
    }

    @Override
    public final boolean isCommentable() {
        return true;
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.MULI_IMAGE;
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        // Each binding attaches new listeners: the comment button opens the mini publisher and the
        // share button runs the priority-gated share.
        binder.commentButton.setOnClickListener(new NewsfeedUserPhotoPublicMore$1(this));
        binder.shareButton.setOnClickListener(new NewsfeedUserPhotoPublicMore$2(this));
    }

    /**
     * When the types differ the answer is whether both fall in the same group; when they match it
     * is whether the two photo URL lists share at least one URL.
     */
    @Override
    protected final boolean canHandleEvent(NewsfeedEvent fake) {
		boolean result = false;
        if (getType() != fake.getType()) {
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+ " type match fail:"+"real type = "+ getType()+",fake type = "+ fake.getType());
            result = isSameGroup(getType(), fake.getType());
        } else {
            String[] urls = getPhotoUrlList();
            String[] xiangUrls = fake.getPhotoUrlList();
            if (urls != null && xiangUrls != null) {
                // Compares every pair and stops at the first equal one; for {a, b} against {c, b}
                // it returns true at i = 1, k = 1. Elements of this item's list must be non-null,
                // since equals is called on them.
                for (int i = 0; i < urls.length; i++) {
                    for (int k = 0; k < xiangUrls.length; k++) {
                        if(urls[i].equals(xiangUrls[k])){
                            Methods.logInfo("FakeFeedMatcher", "equal4Xiang return : true");
                            return true;
                        }
                    }
                }
                Methods.logInfo("FakeFeedMatcher", "equal4Xiang return : false  其它原因");
                // result is never changed on this branch, so it is false here.
                return result;
            } else {
                String info = getClass().getSimpleName()+" urls match fail:"
                       +(urls == null ? "real urls == null," : ",")
                       +(xiangUrls == null ? "xiangUrls urls == null" : "");
                Log.d("FakeFeedMatcher", info);
            }
        }
        return result;
    }

    @Override
    public final View.OnClickListener getToggleClickListener(boolean isDetail) {
        // isDetail is not consulted; each call returns a new toggle listener.
        return new NewsfeedUserPhotoPublicMore$6(this);
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        return new NewsfeedUserPhotoPublicMore$8(this);
    }

    @Override
    public final void sendCommentMessage(final Message msg, INetResponse response, long userId) {
        // msg.obj is cast to String and used both as the comment text and in buildCommentParams,
        // so it must be a String or null; the network flag passed is true when the audio length is
        // 0.
        ServiceProvider.addFeedComment(newsfeedItem.getRank(), 0L,newsfeedItem.getFetchTime(), userId,
                (String) msg.obj, msg.arg1, response,false, Methods
                        .buildNetworkParam(VarComponent.getTopActivity(),
                                0, newsfeedItem.getAudioLength() == 0,
                                newsfeedItem.getAudioSize()), buildCommentParams(
                        this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        // Share text comes from the share text, else the description, else a fixed resource
        // string.
        super.fillShareModel(model);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(getShareText())) {
            builder = new SpannableStringBuilder(getShareText());
        } else if (!TextUtils.isEmpty(newsfeedItem.getDescription())) {
            builder = new SpannableStringBuilder(newsfeedItem.getDescription());
        }
        if (TextUtils.isEmpty(builder)) {
            builder.append(RenrenApplication.getContext().getString(2131429423));
        }
        model.shareText = builder;
        // shareType takes the image count, or the share count when there are no images: 3 images
        // gives 3, while 0 images with share count 5 gives 5.
        int photoCount = newsfeedItem.getImageCount();
        model.shareType = photoCount == 0 ? newsfeedItem.getShareCount() : photoCount;
    }
    
    @Override
    public final View.OnClickListener getActionClickListener() {
        return new NewsfeedUserPhotoPublicMore$7(this);
    }
    
    @Override
    public final XiangModel getXiangModel() {
        // Builds a new share-album model on every call, stamped with the current time and with the
        // item's fetch-time value in the user-id position.
        String summery = newsfeedItem.getSummary();
        long userId = newsfeedItem.getFetchTime();
        long rank = newsfeedItem.getRank();

        // tagName is null when the array is null or empty; otherwise element 0 is read.
        String tagName = newsfeedItem.getTagNames() != null && newsfeedItem.getTagNames().length > 0 ? newsfeedItem.getTagNames()[0] :  null ;
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(
                newsfeedItem.getImageUrls(), newsfeedItem.getVideoIds(),  newsfeedItem.getTitle(),
                rank, tagName, newsfeedItem.getImageTypes(),
                newsfeedItem.getVideoTypes());
        XiangModel obj = new XiangShareAlbumModel(System.currentTimeMillis(),
                summery, userId, photoInfo, null);
        return obj;
    }

	@Override
	public final MessageHistory convertHistory(final MessageHistory history) {
		// Mutates and returns the given history; element 0 of both the image URL and video id
		// arrays is read, so both must be non-empty, and history.feedTalk must already be set.
		history.feedTalk.mainUrl = newsfeedItem.getImageUrls()[0];
		history.feedTalk.mediaId = String.valueOf(newsfeedItem.getVideoIds()[0]);
		history.feedTalk.content = VarComponent.getResources2().getString(R.string.newsfeed_forward_talk_public_text, newsfeedItem.getShareCount());
		history.feedTalk.isFoward = "0";
		return history;
	}
}
