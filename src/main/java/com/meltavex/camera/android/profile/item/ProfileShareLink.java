/*
 * Newsfeed event for a shared link on a profile page. Its title text goes through RichTextParser
 * rather than becoming one clickable span. Its extra click listener, a cached ProfileShareLink$1,
 * opens the web page given by the getVideoName value. The share and favorite actions pass that
 * same value along with the rank and fetch time. Deletion follows a dialog, callRequestDelete and
 * ProfileShareLink$6 reply path, split on layoutType 1 versus any other value.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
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
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileShareLink extends NewsfeedEvent {
    

    /**
     * getExtraClickListener sets this to the same object as linkClickListener, so both fields end
     * up holding one ProfileShareLink$1.
     */
    private View.OnClickListener titleClickListener;
    
    /**
     * Created lazily, either by getExtraClickListener before it is copied into titleClickListener,
     * or by getLinkClickListener.
     */
    private View.OnClickListener linkClickListener;
    
    public ProfileShareLink(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    // Lets the listener classes reach the inherited publishDraft; the flag is not passed on
    static void callPublishDraft(ProfileShareLink link, MiniPublisherMode mode, boolean flag) {
        link.openMiniPublisher(mode, false);
    }

    // Lets the delete dialog's listener start the delete request
    static void callRequestDelete(ProfileShareLink link) {
        INetResponse response = new ProfileShareLink$6(link);
        // Layout type 1 maps to delete type 0, and any other value maps to 1, the same test
        // ProfileShareLink$6 applies to its broadcast.
        int type = link.newsfeedItem.layoutType == 1 ? 0 : 1;
        ServiceProvider.deleteShare(link.newsfeedItem.getRank(), type, response, false);
    }
    
    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_LINK;
    }

    @Override
    public final SpannableStringBuilder buildCountText(final Context context) {
        // The count line is a fixed resource string and does not depend on the item.
        return new SpannableStringBuilder(context.getString(2131429418));
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String title = newsfeedItem.getTitle();
        // A null or empty title returns an empty builder. Otherwise the builder is replaced by
        // RichTextParser's result for the title text, and that result is returned as is.
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
            builder = RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), 
                    builder.toString());
        }
        return builder;
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // Returns a new listener on every call, unlike the cached title listener.
        return new ProfileShareLink$7(this);
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        // Once titleClickListener is set, both checks are skipped. On the first call an existing
        // linkClickListener is reused, so at most one ProfileShareLink$1 is built for the two
        // fields.
        if (titleClickListener == null) {
            if (linkClickListener == null) {
                linkClickListener = new ProfileShareLink$1(this);
            }
            titleClickListener = linkClickListener;
        }
        return titleClickListener;
    }

    @Override
    protected final void onInitExtra() {
        // No like action is registered here; spanFlag 1 only adds the favorite action.
        if (newsfeedItem.getSpanFlag() == 1) {
            clickListeners.put(ACTION_FAVORITE, new ProfileShareLink$4(this));
        }
        // Whether the delete confirmation is offered depends only on isLoaded.
        if (newsfeedItem.isLoaded) {
            clickListeners.put(ACTION_DELETE, new ProfileShareLink$5(this));
        }
    }
    
    private View.OnClickListener getLinkClickListener() {
        if (linkClickListener == null) {
            linkClickListener = new ProfileShareLink$1(this);
        }
        return linkClickListener;
    }
    
    private void requestDelete() {
        INetResponse response = new ProfileShareLink$6(this);
        int type = newsfeedItem.layoutType == 1 ? 0 : 1;
        ServiceProvider.deleteShare(newsfeedItem.getRank(), type, response, false);
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        // Each attach sets fresh listeners. The comment button opens the mini publisher and sends
        // nothing itself.
        binder.shareButton.setOnClickListener(new ProfileShareLink$2(this));
        View.OnClickListener onClickListener = new ProfileShareLink$3(this);
        binder.commentButton.setOnClickListener(onClickListener);
    }
    
    @Override
    public final XiangModel getXiangModel() {
        // The forwarding model is built with a null leader.
        String leader = null;
        String[] imageUrl = getPhotoUrlList();
        XiangPhotoInfo photoInfo = null;
        // photoInfo stays null only when there is no photo list; an empty array is still wrapped.
        if (imageUrl != null) {
            photoInfo = new XiangPhotoInfo(imageUrl);
        }
        // The getVideoName value follows the description, the same value the share and link-tap
        // handlers use.
        return new XiangShareLinkModel(System.currentTimeMillis(), leader,
                newsfeedItem.getTitle(), newsfeedItem.getDescription(), newsfeedItem.getVideoName(), photoInfo);
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long shareCount) {
        // msg.obj must not be null, since toString is called on it. Its text is sent both as the
        // share body and inside the comment params.
        String canvalsJson = msg.obj.toString();
        // The network params come from Methods.buildNetworkParam called with the top activity, 0,
        // true and 0.
        ServiceProvider.shareFeed(newsfeedItem.getFetchTime(), shareCount, newsfeedItem.getRank(),
                canvalsJson 
                , response, 
                Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0), 
                buildCommentParams(this,
                        canvalsJson));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] imagePaths = getPhotoUrlList();
        // Falls back to a bundled drawable when the list is null or empty, or when its first entry
        // is null or empty. Only the first entry is checked.
        if (imagePaths == null || imagePaths.length == 0 || TextUtils.isEmpty(imagePaths[0])) {
            imagePaths = new String[] { RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(2130839917)) };
        }
        // Copied into a new ArrayList so the model gets a resizable list rather than the
        // fixed-size view that Arrays.asList returns.
        shareModel.imagePaths = new ArrayList<String>(Arrays.asList(imagePaths));
        shareModel.shareText = newsfeedItem.getTitleSpan();
    }

}
