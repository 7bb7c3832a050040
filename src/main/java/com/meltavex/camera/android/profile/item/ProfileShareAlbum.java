/*
 * Feed event for a shared or collected album on a profile, built from its NewsfeedItem. It
 * supplies the title, share text, model and click listeners, and wires the numbered listener
 * classes of this package, which call back in through publishDraftFor and deleteShareFor. Deletion
 * takes two steps: the delete listener confirms in a dialog, then deleteShare sends the request
 * that ProfileShareAlbum$5 answers.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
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
import com.meltavex.camera.net.INetResponse;

public class ProfileShareAlbum extends NewsfeedEvent {
    /**
     * Created lazily in getActionClickListener and reused on later calls.
     */
    private View.OnClickListener albumClickListener;

    public ProfileShareAlbum(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    /**
     * Gives the listeners of this package access to the inherited publisher call; the flag is ignored.
     */
    static void publishDraftFor(ProfileShareAlbum album, MiniPublisherMode mode, boolean flag) {
        album.openMiniPublisher(mode, false);
    }

    /**
     * The request uses the item's rank; isMe is 0 for layoutType 1 and 1 for every other layout
     * type.
     */
    private void deleteShare() {
        INetResponse iNetResponse = new ProfileShareAlbum$5(this);
        int isMe = 1;
        if (newsfeedItem.layoutType == 1) {
            isMe = 0;
        }
        ServiceProvider.deleteProfileShare(newsfeedItem.getRank(), isMe, iNetResponse, false);
    }

    /**
     * Gives the listeners of this package access to the delete request.
     */
    static void deleteShareFor(ProfileShareAlbum album) {
        album.deleteShare();
    }

    @Override
    public final XiangModel getXiangModel() {
        // The item's audio URL and origin time are passed to the model as its user name and user
        // id.
        String userName = newsfeedItem.getAudioUrl();
        long useId = newsfeedItem.getOriginTime();
        XiangPhotoInfo mPhotoInfo = null;
        String[] photos = getPhotoUrlList();
        if (photos != null) {
            // Only the first tag name is read, so a non-null tag array must hold at least one name.
            // With no photo URLs, the model gets null photo info.
            mPhotoInfo = new XiangPhotoInfo(photos, newsfeedItem.getVideoIds(), newsfeedItem.getTitle(), newsfeedItem.getCachedTime(), newsfeedItem.getTagNames() != null ? newsfeedItem.getTagNames()[0] : null, newsfeedItem.getImageTypes(), newsfeedItem.getVideoTypes());
        }
        return new XiangShareAlbumModel(System.currentTimeMillis(), userName, useId, mPhotoInfo, null, 1);
    }

    @Override
    protected final void onInitExtra() {
        // Like and favorite are registered only for layoutType 1, like only when the item is not a
        // special type as well; delete is registered for any layout once the item is loaded.
        if (newsfeedItem.layoutType == 1) {
            if (!isSpecialType()) {
                clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
            }
            clickListeners.put(ACTION_FAVORITE, new ProfileShareAlbum$3(this));
        }
        if (newsfeedItem.isLoaded) {
            clickListeners.put(ACTION_DELETE, new ProfileShareAlbum$4(this));
        }

    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long reply) {
        // The comment goes out with the item's fetch time, the reply id and the item's rank; the
        // text comes from msg.obj, so msg.obj must not be null.
        ServiceProvider.addShareComment(newsfeedItem.getFetchTime(), reply, newsfeedItem.getRank(), msg.obj.toString(), response, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0), buildCommentParams(this, msg.obj.toString()));

    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        SpannableStringBuilder shareText = new SpannableStringBuilder();
        // Share text is chosen in order: extra content, else the description, else a fixed
        // resource string; for example, empty extra content and description "abc" give "abc".
        if (!TextUtils.isEmpty(buildExtraContent())) {
            shareText = buildExtraContent();
        } else if (!TextUtils.isEmpty(newsfeedItem.getDescription())) {
            shareText = new SpannableStringBuilder(newsfeedItem.getDescription());
        }
        if (TextUtils.isEmpty(shareText)) {
            // Appended to the fresh empty builder, so the fallback text stands alone.
            shareText.append(RenrenApplication.getContext().getString(2131429423));
        }
        shareModel.shareText = shareText;

        // For example, 3 images give shareType 3, and 0 images with 5 shares give 5.
        int shareType = newsfeedItem.getImageCount();
        // An image count of 0 falls back to the share count, as in NewsfeedUserShareAlbum.
        shareModel.shareType = shareType == 0 ? newsfeedItem.getShareCount() : shareType;
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        return new ProfileShareAlbum$6(this);
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_MULI_IMAGE;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder title = new SpannableStringBuilder();
        // The title is wrapped in corner brackets; a null title becomes the text null inside them.
        title.append("【" + newsfeedItem.getTitle() + "】");
        return title;
    }

    @Override
    public final boolean isCommentable() {
        return true;
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        // The count line is a fixed resource string and does not depend on any count of the item.
        return new SpannableStringBuilder(context.getString(2131429415));
    }

    @Override
    public final View.OnClickListener getActionClickListener() {
        if (albumClickListener == null) {
            albumClickListener = new ProfileShareAlbum$7(this);
        }
        return albumClickListener;
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // A new listener is returned on each call, unlike the cached action listener.
        return new ProfileShareAlbum$8(this);
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder newsfeedViewBinder) {
        // The comment button opens the mini publisher rather than the comment screen, and the
        // share button shares under the priority check in ProfileShareAlbum$2.
        View.OnClickListener mAddPhotoClickListener = new ProfileShareAlbum$1(this);
        newsfeedViewBinder.commentButton.setOnClickListener(mAddPhotoClickListener);

        newsfeedViewBinder.shareButton.setOnClickListener(new ProfileShareAlbum$2(this));

    }

}
