/*
 * Newsfeed event for a blog entry on a profile page. It renders the title as one clickable span,
 * wires the share and comment buttons, and registers the favorite, like and delete actions. It
 * also builds the models used for sharing and forwarding. A delete runs from ProfileShareBlog$5
 * through its dialog button ProfileShareBlog$5$1 to callRequestDelete and then the reply handler
 * ProfileShareBlog$6, and both of the last two split on layoutType 1 versus any other value.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileShareBlog extends NewsfeedEvent {
    

    /**
     * Created on the first getExtraClickListener call and then reused, so the title span and every
     * later caller share one instance.
     */
    private View.OnClickListener titleClickListener;
    
    public ProfileShareBlog(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    // Lets the listener classes reach the inherited publishDraft; the flag is not passed on
    static void callPublishDraft(ProfileShareBlog blog, MiniPublisherMode mode, boolean flag) {
        blog.openMiniPublisher(mode, false);
    }

    // Lets the delete dialog's listener start the delete request
    static void callRequestDelete(ProfileShareBlog blog) {
        INetResponse response = new ProfileShareBlog$6(blog);
        // Layout type 1 maps to delete type 0, and any other value, for example 2, maps to 1;
        // ProfileShareBlog$6 uses the same test to pick its broadcast.
        int type = blog.newsfeedItem.layoutType == 1 ? 0 : 1;
        ServiceProvider.deleteShare(blog.newsfeedItem.getRank(), type, response, false);
    }
    
    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_BLOG;
    }

    @Override
    public final SpannableStringBuilder buildCountText(final Context context) {
        // The count line is a fixed resource string and does not depend on the item.
        return new SpannableStringBuilder(context.getString(2131429416));
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String title = newsfeedItem.getTitle();
        builder.append(title);
        // The span runs from 0 to the title's length, so a tap anywhere on the title runs the
        // cached title listener. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge
        // out of the span.
        builder.setSpan(new TextViewClickableSpan(highlightColor, getExtraClickListener()), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // Returns a new listener on every call, unlike the cached title listener.
        return new ProfileShareBlog$7(this);
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        if (titleClickListener == null) {
            titleClickListener = new ProfileShareBlog$1(this);
        }
        return titleClickListener;
    }

    @Override
    protected final void onInitExtra() {
        // spanFlag 1 adds the label share action, and the like action too unless the item is a special type.
        // Only isLoaded decides whether the delete confirmation is offered.
        if (newsfeedItem.getSpanFlag() == 1) {
            if (!isSpecialType()) {
                clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
            }
            clickListeners.put(ACTION_FAVORITE, new ProfileShareBlog$4(this));
        }
        if (newsfeedItem.isLoaded) {
            clickListeners.put(ACTION_DELETE, new ProfileShareBlog$5(this));
        }
    }
    
    private void requestDelete() {
        INetResponse response = new ProfileShareBlog$6(this);
        int type = newsfeedItem.layoutType == 1 ? 0 : 1;
        ServiceProvider.deleteShare(newsfeedItem.getRank(), type, response, false);
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        // Each attach sets fresh listeners. The comment button opens the mini publisher and sends
        // nothing itself.
        binder.shareButton.setOnClickListener(new ProfileShareBlog$2(this));
        View.OnClickListener onClickListener = new ProfileShareBlog$3(this);
        binder.commentButton.setOnClickListener(onClickListener);
    }

    
    @Override
    public final XiangModel getXiangModel() {
        // These are the same getters the title tap passes to the detail screen: the audio URL goes
        // in as leader, the origin time as feed id and the cached time as user id.
        String leader = newsfeedItem.getAudioUrl();
        long feedId = newsfeedItem.getOriginTime();
        long userId = newsfeedItem.getCachedTime();
        String title = newsfeedItem.getTitle();
        String content = newsfeedItem.getDescription();
        // The current time is read on each call, so every call builds a new model; the last
        // argument is null.
        return new XiangShareBolgModel(System.currentTimeMillis(), leader, feedId, userId, title, content, null);
    } 
    
    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long shareCount) {
        // msg.obj must not be null, since toString is called on it. Its text is sent both as the
        // share body and inside the comment params.
        String canvalsJson = msg.obj.toString();
        ServiceProvider.shareFeed(newsfeedItem.getFetchTime(), shareCount, newsfeedItem.getRank(),
                canvalsJson, 
                response, Methods
                .getShareParams(VarComponent.getTopActivity(), 0, true, 0), 
                 buildCommentParams(this,
                        canvalsJson));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] imagePaths = getPhotoUrlList();
        // Falls back to a bundled drawable when the list is null or empty, or when its first entry
        // is null or empty. Only the first entry is checked, so later empty paths stay in the
        // list.
        if (imagePaths == null || imagePaths.length == 0 || TextUtils.isEmpty(imagePaths[0])) {
            imagePaths = new String[] { RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(2130839916)) };
        }
        // Copied into a new ArrayList so the model gets a resizable list rather than the
        // fixed-size view that Arrays.asList returns.
        shareModel.imagePaths = new ArrayList<String>(Arrays.asList(imagePaths));
        shareModel.shareText = newsfeedItem.getTitleSpan();
    }

}
