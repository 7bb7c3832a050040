package com.meltavex.camera.android.photo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.camera.android.service.ServiceProvider;

/**
 * Comments on an album. The album is the comment source: "source_id" is the album id and "uid"
 * its owner, as in the push and desktop launches that pass those keys.
 */
public class AlbumCommentFragment extends BaseCommentFragment {
    String albumName;

    /**
     * password is the album's password, empty for an open album.
     */
    public static void show(Activity activity, String userName, long uid, long albumId, String password, int from) {
        Bundle bundle = createArgs(userName, uid, albumId, null, from);
        bundle.putString("password", password);
        CommentActivity.launch(activity, AlbumCommentFragment.class, bundle);
    }

    public static void open(Activity activity, String userName, long uid, long albumId, String title, int from) {
        CommentActivity.launch(activity, AlbumCommentFragment.class, createArgs(userName, uid, albumId, title, from));
    }

    public static void launchComment(Activity activity, NewsfeedItem item, String password, int from) {
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, item, from);
        bundle.putString("password", password);
        bundle.putString("album_name", item.getTitle());
        CommentActivity.launch(activity, AlbumCommentFragment.class, bundle);
    }

    private static Bundle createArgs(String userName, long uid, long albumId, String title, int from) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", uid);
        bundle.putLong("source_id", albumId);
        bundle.putString("album_name", title);
        bundle.putInt("fromType", from);
        return bundle;
    }

    @Override
    protected final void parseArguments(Bundle bundle) {
        if (bundle != null) {
            readArguments(bundle);
            setPassword(bundle.getString("password"));
            this.albumName = bundle.getString("album_name");
        }
    }

    @Override
    protected final Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.albumName);
        bundle.putLong("source_id", getSourceId());
        bundle.putLong("onwerid", getUserId());
        bundle.putString("type", "album");
        return bundle;
    }

    @Override
    protected final XiangModel getXiangModel() {
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(new String[]{""}, this.albumName, getSourceId(), null,
                new int[]{0}, new int[]{0});
        return new XiangShareAlbumModel(System.currentTimeMillis(), this.userName, getUserId(), photoInfo, null);
    }

    /**
     * The album has no feed head of its own; the list starts with its comments.
     */
    @Override
    protected final <T extends NewsfeedViewBinder> T getHeadBinder() {
        return null;
    }

    @Override
    protected final void initExtraViews() {
    }

    @Override
    public final void refreshExtra() {
    }

    /** A comment on the album (album.addAlbumComment, by the album's id); the list reloads once it is added. */
    @Override
    protected final void sendComment(MiniPublisherMode mode, long replyUserId) {
        String content = TextUtils.isEmpty(mode.getText()) ? mode.getContent() : mode.getText() + mode.getContent();
        ServiceProvider.sendAlbumComment(getSourceId(), getUserId(), content, String.valueOf(getSourceId()),
                createSendCommentResponse(), false);
    }

    @Override
    public final void loadData() {
        ServiceProvider.getAlbumComments(getSourceId(), getUserId(), this.pageNum, 20, getPassword(),
                createCommentsResponse(), this.commentLog, false);
        // The comment log is sent with one request only.
        this.commentLog = null;
    }
}
