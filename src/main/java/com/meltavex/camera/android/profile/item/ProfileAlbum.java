/*
 * Adapts one album newsfeed item to the NewsfeedEvent framework. It sends album comments through
 * ServiceProvider, fills share data, builds a clickable title line and sets listeners for the
 * secondary, comment and share buttons. Most click paths test the item's stateCode, total score
 * and isLoaded flag. When the total score is 4 and neither a stateCode nor the loaded check lets
 * it through, a password dialog or a toast stands between the user and the album or comment page.
 * Every listener reads this.newsfeedItem when clicked, not when it is created.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.net.INetResponse;

public class ProfileAlbum extends NewsfeedEvent {
    public ProfileAlbum(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    /**
     * Takes the comment text from message.obj and an int from message.arg1, so callers must set a
     * non-null obj or toString throws. The item's id, its fetch time and targetId are passed
     * along, and the last flag is always false.
     */
    @Override
    public final void sendCommentMessage(Message message, INetResponse iNetResponse, long targetId) {
        ServiceProvider.sendAlbum(this.newsfeedItem.getId(), this.newsfeedItem.getFetchTime(),targetId, message.obj.toString(),message.arg1, iNetResponse, false);
    }

    /**
     * Share text comes from the first non-empty source: extra content, then the item's title span,
     * then a new builder with a fixed resource string appended. shareType is the image count, or
     * the share count when the image count is 0. For example, 0 images and 3 shares give 3.
     */
    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        SpannableStringBuilder buildContent = new SpannableStringBuilder();
        if (TextUtils.isEmpty(buildExtraContent())) {
            if (!TextUtils.isEmpty(this.newsfeedItem.getTitleSpan())) {
                buildContent = this.newsfeedItem.getTitleSpan();
            }
        } else {
            buildContent = buildExtraContent();
        }
        // This is only true when both earlier sources were empty, so the resource string goes into
        // the fresh builder and never onto the title span.
        if (TextUtils.isEmpty(buildContent)) {
            buildContent.append(RenrenApplication.getContext().getString(2131429423));
        }
        shareModel.shareText = buildContent;
        int imageCount = this.newsfeedItem.getImageCount();
        if (imageCount == 0) {
            imageCount = this.newsfeedItem.getShareCount();
        }
        shareModel.shareType = imageCount;
    }

    /**
     * Every album item uses the multi-image template.
     */
    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.MULI_IMAGE;
    }

    /**
     * Builds the title, then "(", the image count and a resource suffix, and runs that text
     * through RichTextParser. The parsed text becomes one clickable span. A title "Trip" with 12
     * images gives the raw text "Trip(12" plus the suffix.
     */
    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The builder is still empty here, so the span starts at 0.
        int length = spannableStringBuilder.length();
        RichTextParser instance = RichTextParser.getInstance();
        BaseActivity baseActivity = VarComponent.getFallbackActivity();
        StringBuilder sb = new StringBuilder();
        sb.append(this.newsfeedItem.getTitle());
        NewsfeedItem newsfeedItem = this.newsfeedItem;
        Context context = RenrenApplication.getContext();
        Resources resources = context.getResources();
        sb.append("(" + newsfeedItem.getImageCount() + resources.getString(2131427655));
        spannableStringBuilder.append(instance.buildText(baseActivity, sb.toString()));
        // Length after the append, used as the span's end.
        int length2 = spannableStringBuilder.length();
        TextViewClickableSpan span = new TextViewClickableSpan(VarComponent.getTopActivity().getResources().getColor(2131558938), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album opens directly when stateCode is -1 or 1, or when the total score is
                // not 4. Only a score of 4 with any other stateCode goes through the password
                // dialog.
                if (ProfileAlbum.this.newsfeedItem.stateCode == -1 || ProfileAlbum.this.newsfeedItem.getTotalScore() != 4 || ProfileAlbum.this.newsfeedItem.stateCode == 1) {
                    // The direct launch passes 0L, 0 and a null string. The password path passes
                    // -1L, 1 and the typed text in those positions.
                    PhotosNew.launch(VarComponent.getTopActivity(), ProfileAlbum.this.newsfeedItem.getFetchTime(), ProfileAlbum.this.newsfeedItem.getSummary(), ProfileAlbum.this.newsfeedItem.getRank(), 0L, ProfileAlbum.this.newsfeedItem.getTitle(), null, null, null, null, null, null,null, 0, null, 0, 0,-100,ProfileAlbum.this.newsfeedItem.getPriority());

                    return;
                }
                final RenrenConceptDialog dialog = NewsfeedEvent.createPasswordDialog(VarComponent.getFallbackActivity());
                dialog.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String inputText = dialog.getInputText();
                        dialog.dismiss();
                        // Unlike the secondary listener, this path does not check the input, so
                        // empty text is passed through as typed.
                        PhotosNew.launch(VarComponent.getTopActivity(), ProfileAlbum.this.newsfeedItem.getFetchTime(), ProfileAlbum.this.newsfeedItem.getSummary(), ProfileAlbum.this.newsfeedItem.getRank(), -1L, ProfileAlbum.this.newsfeedItem.getTitle(), null, null, null, null, null, null,null, 1, inputText, 0, 0,-100,ProfileAlbum.this.newsfeedItem.getPriority());

                    }
                });
                dialog.show();
            }
        });
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later does
        // not join the clickable span.
        spannableStringBuilder.setSpan(span, length, length2, 33);
        return spannableStringBuilder;
    }

    /**
     * Picks one of three routes to AlbumCommentFragment.launchComment. stateCode -1 goes straight
     * in with "1". A score other than 4, or a loaded item, goes in with null. Otherwise the user
     * must enter a password first.
     */
    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFullScore;
                if (ProfileAlbum.this.newsfeedItem.getTotalScore() == 4) {
                    isFullScore = true;
                } else {
                    isFullScore = false;
                }
                boolean loaded = ProfileAlbum.this.newsfeedItem.isLoaded;
                // Checked before the score, so stateCode -1 skips the password even when the score
                // is 4.
                if (ProfileAlbum.this.newsfeedItem.stateCode == -1) {
                    BaseActivity activity = VarComponent.getTopActivity();
                    NewsfeedItem item = ProfileAlbum.this.newsfeedItem;
                    ProfileAlbum.this.getTimeText().toString();
                    AlbumCommentFragment.launchComment(activity, item, "1", BaseCommentFragment.DEFAULT_SOURCE);
                } else if (!isFullScore || loaded) {
                    ProfileAlbum.this.buildContent().toString();
                    AlbumCommentFragment.launchComment(VarComponent.getTopActivity(), ProfileAlbum.this.newsfeedItem, null, BaseCommentFragment.DEFAULT_SOURCE);
                } else {
                    // Reached only when the score is 4, the item is not loaded and stateCode is
                    // not -1.
                    final RenrenConceptDialog dialog = NewsfeedEvent.createPasswordDialog(VarComponent.getFallbackActivity());
                    dialog.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String inputText = dialog.getInputText();
                            // Null or empty input shows a toast and returns without dismissing, so
                            // the dialog stays open for another try.
                            if (inputText == null || "".equals(inputText)) {
                                // The toast is posted through runOnUiThread on the top activity.
                                VarComponent.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(VarComponent.getTopActivity(), RenrenApplication.getContext().getResources().getString(2131427656), 0).show();
                                    }
                                });
                                return;
                            }
                            // The dialog is dismissed before the comment page opens, and the typed
                            // text becomes the third launch argument.
                            dialog.dismiss();
                            BaseActivity activity = VarComponent.getTopActivity();
                            NewsfeedItem item = ProfileAlbum.this.newsfeedItem;
                            ProfileAlbum.this.getTimeText().toString();
                            AlbumCommentFragment.launchComment(activity, item, inputText, BaseCommentFragment.DEFAULT_SOURCE);
                        }
                    });
                    dialog.show();
                }
            }
        };
    }

    /**
     * Replaces the click listeners on the binder's comment and share buttons. Each listener checks
     * the item's current state when it is clicked.
     */
    @Override
    protected final void onBinderAttached(NewsfeedViewBinder newsfeedViewBinder) {
        newsfeedViewBinder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFullScore = true;
                if (ProfileAlbum.this.newsfeedItem.getTotalScore() != 4) {
                    isFullScore = false;
                }
                // Any item whose score is not 4, or that is loaded, opens the mini publisher with
                // the same MiniPublisherMode arguments on every branch below. The special-id
                // branch also logs a trace first.
                if (!isFullScore || ProfileAlbum.this.newsfeedItem.isLoaded) {
                    if (Methods.isSpecialIdRange(ProfileAlbum.this.newsfeedItem.getFetchTime())) {
                        Methods.logTrace("null", "jz", "============jin-ru-zhu-zhan-xiang-ce");
                        openMiniPublisher(new MiniPublisherMode(100, null,-1,-1), false);
                        return;
                    } else if (ProfileAlbum.this.newsfeedItem.isLoaded){
                        openMiniPublisher(new MiniPublisherMode(100, null,-1,-1), false);
                    }else {
                        openMiniPublisher(new MiniPublisherMode(100, null, -1, -1), false);
                    }
                    return;
                }
                // The remaining case, a score of 4 on an unloaded item, only shows a toast.
                VarComponent.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VarComponent.getTopActivity(), RenrenApplication.getContext().getResources().getString(2131427656), 0).show();
                    }
                });
            }
        });
        newsfeedViewBinder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean shareable = false;
                // Priority must be exactly 99. Any other value shows a toast from the fragment's
                // resources and stops.
                if (ProfileAlbum.this.newsfeedItem.getPriority() != 99) {
                    Methods.showToast(ProfileAlbum.this.miniPublishFragment.getResources().getString(2131429149), false);
                    return;
                }
                // With priority 99, the total score must also be 99 for sharing. Any other score
                // shows a different toast.
                if (ProfileAlbum.this.newsfeedItem.getTotalScore() == 99) {
                    shareable = true;
                }
                if (!shareable) {
                    VarComponent.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VarComponent.getTopActivity(), RenrenApplication.getContext().getResources().getString(2131427657), 0).show();
                        }
                    });
                } else {
                    // Shares with type 8, the item's rank and fetch time, and two resource
                    // strings.
                    share(VarComponent.getTopActivity(), 8, ProfileAlbum.this.newsfeedItem.getRank(), ProfileAlbum.this.newsfeedItem.getFetchTime(), RenrenApplication.getContext().getResources().getString(2131427627), RenrenApplication.getContext().getResources().getString(2131429310));
                }
            }
        });
    }
}
