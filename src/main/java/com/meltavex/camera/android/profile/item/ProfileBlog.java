/*
 * Newsfeed entry for a blog on a profile, shown with the BLOG template and a clickable title. Its
 * clicks go to small listener classes in this package, which call back into the private operations
 * through the static bridges. Those listeners read newsfeedItem's total score, stateCode and
 * isLoaded to decide whether to open content or comments, ask for input first, publish, share or
 * just show a toast. Deletion is a server request whose reply ProfileBlog$6 handles.
 */
package com.meltavex.camera.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileBlog extends NewsfeedEvent {

    public ProfileBlog(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    // Entry points used by the listener classes of this package
    static void openBlogContent(ProfileBlog blog, int showComment, String commentContent) {
        blog.openBlogContent(showComment, commentContent);
    }

    static void openBlogComment(ProfileBlog blog, View view, String commentContent) {
        blog.openBlogComment(view, commentContent);
    }

    static void publishDraft(ProfileBlog blog, MiniPublisherMode mode, boolean unused) {
        blog.openMiniPublisher(mode, false);
    }

    static void deleteBlog(ProfileBlog blog) {
        blog.deleteBlog();
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.BLOG;
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        // The comment button opens the mini publisher through ProfileBlog$2, subject to its
        // score-4 check.
        View.OnClickListener commentListener = new ProfileBlog$2(this);
        binder.commentButton.setOnClickListener(commentListener);
        binder.shareButton.setOnClickListener(new ProfileBlog$3(this));
    }

    @Override
    public final void onBinderBound(NewsfeedViewBinder binder) {
        // Content clicks use the non-comment listener, so they open the content screen or the
        // input dialog; binders of other types get no content listener here.
        View.OnClickListener listener = createClickListener(false);
        if (binder instanceof BlogViewBinder) {
            ((BlogViewBinder) binder).content.setOnClickListener(listener);
        }
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append("");
        // base records where the title starts, which is 0 here, so the span covers exactly the
        // appended title text.
        int base = contentBuilder.length();
        contentBuilder.append(newsfeedItem.getTitle());
        // The span wraps the same non-comment listener as the content view, so tapping the title
        // acts like tapping the content.
        TextViewClickableSpan titleBlogClickSpan = new TextViewClickableSpan(
                0, createClickListener(false));
        // Exclusive on both ends, so text later inserted at the title's edges does not join the
        // clickable range.
        contentBuilder.setSpan(titleBlogClickSpan, base, contentBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentBuilder;
    }

    @Override
    protected final void onInitExtra() {
        // Special-type items get no like action; forward is always registered, and delete only
        // once the item is loaded.
        if (!isSpecialType()) {
            clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
        }
        clickListeners.put(ACTION_FORWARD, new ProfileBlog$4(this));
        if (newsfeedItem.isLoaded) {
            clickListeners.put(ACTION_DELETE, new ProfileBlog$5(this));
        }
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        return createClickListener(false);
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // This is the only listener built with comment set to true, so this action leads to the
        // comment screen, while the extra listener leads to content.
        return createClickListener(true);
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        String[] urls = getPhotoUrlList();
        // Falls back to a single bundled drawable when there are no photo URLs or the first one is
        // empty; only the first entry is tested, so later empty entries pass through.
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
            urls = new String[]{RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(2130839916))};
        }
        shareModel.imagePaths = new ArrayList<String>(Arrays.asList(urls));
        shareModel.shareText = newsfeedItem.getTitleSpan();
    }

    @Override
    public final XiangModel getXiangModel() {
        String newsFeedTitle = newsfeedItem.getSummary();
        long id = newsfeedItem.getFetchTime();

        // The creation timestamp is read at each call, so two calls yield models with different
        // times.
        return new XiangShareBolgModel(System.currentTimeMillis(),
                newsFeedTitle, id, newsfeedItem.getRank(),
                newsfeedItem.getTitle(), newsfeedItem.getDescription(), null);
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse iNetResponse, long commentOnCommentId) {
        // msg.obj's text is sent twice, once as the comment body and once into buildCommentParams,
        // together with msg.arg1 and commentOnCommentId as given; msg.obj must be non-null or
        // toString throws.
        ServiceProvider.addBlogComment(newsfeedItem.getId(), 
                newsfeedItem.getFetchTime(), commentOnCommentId, 
                msg.obj.toString(), msg.arg1, 
                iNetResponse, false, buildCommentParams(this, msg.obj.toString()));
    }
    
    private View.OnClickListener createClickListener(boolean comment) {
        return new ProfileBlog$1(this, comment);
    }

    private void openBlogContent(int showComment, String commentContent) {
        // showComment is the password-protected flag: 1 when the password typed in the dialog is handed over.
        BlogContentFragment.startProtectedBlog(VarComponent.getTopActivity(), newsfeedItem
                .getFetchTime(), newsfeedItem.getSummary(), newsfeedItem
                .getId(), newsfeedItem.getTitle(), newsfeedItem
                .getDescription(), DateFormat
                .formatFriendlyTime(newsfeedItem.getTime()), null,
                showComment, commentContent, newsfeedItem.getType());
    }

    private void openBlogComment(View view, String commentContent) {
        BaseActivity activity = VarComponent.getTopActivity();
        getTimeText().toString();
        view.getId();
        // The comment screen receives the whole item plus the text from the input dialog, which is
        // null when no dialog was needed.
        BlogCommentFragment.startFromNewsfeed(activity, newsfeedItem, commentContent, BlogCommentFragment.DEFAULT_SOURCE);
    }

    /**
     * 删除Blog
     */
    private void deleteBlog() {
        // The server is given the item's rank, not its id.
        ServiceProvider.deleteBlog(newsfeedItem.getRank(), new ProfileBlog$6(this), false);
    }
}
