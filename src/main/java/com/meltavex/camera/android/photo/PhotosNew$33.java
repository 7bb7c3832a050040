/*
 * Click handler that shares the current album into a chat. It builds a FEED_TO_TALK MessageHistory
 * whose FeedTalk describes the album (owner, parent album id, name, first photo and its like data)
 * and launches RecentSessionContentFragment through TerminalIAcitvity with that message in the
 * bundle. When PhotosNew.isShareForbidden() is true, it only shows the user_album_un_share toast.
 */
package com.meltavex.camera.android.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.RecentSessionContentFragment;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;

class PhotosNew$33 implements View.OnClickListener {
    private PhotosNew photosNew;

    PhotosNew$33(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.photosNew.isShareForbidden()) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.user_album_un_share), false);
            return;
        }
        MessageHistory messageHistory = new MessageHistory();
        messageHistory.type = MessageType.FEED_TO_TALK;
        messageHistory.feedTalk = new FeedTalk();
        // The feed type is 2013 for user ids in Methods.isSpecialIdRange and 709 otherwise.
        messageHistory.feedTalk.type = Integer.toString(Methods.isSpecialIdRange(this.photosNew.picsDataHolder.userId) ? 2013 : 709);
        messageHistory.data0 = FeedTalk.class.getName();
        // feedId is fixed at 0; the album is identified by sourceId, the parent album id.
        messageHistory.feedTalk.feedId = Long.toString(0L);
        messageHistory.feedTalk.userId = Long.toString(this.photosNew.picsDataHolder.userId);
        messageHistory.feedTalk.sourceId = Long.toString(this.photosNew.getParentAlbumId());
        messageHistory.feedTalk.userName = this.photosNew.picsDataHolder.userName;
        messageHistory.feedTalk.title = this.photosNew.picsDataHolder.mAlbumName;
        // prefer the thumbnail url, fall back to the large one
        String mainUrl;
        if (this.photosNew.picsDataHolder.thumbUrls == null) {
            mainUrl = this.photosNew.picsDataHolder.largeUrls.get(0);
        } else if (this.photosNew.picsDataHolder.largeUrls == null) {
            mainUrl = this.photosNew.picsDataHolder.thumbUrls.get(0);
        } else if (TextUtils.isEmpty(this.photosNew.picsDataHolder.thumbUrls.get(0))) {
            mainUrl = this.photosNew.picsDataHolder.largeUrls.get(0);
        } else {
            mainUrl = this.photosNew.picsDataHolder.thumbUrls.get(0);
        }
        messageHistory.feedTalk.mainUrl = mainUrl;
        // mediaId, the url and the like fields all read index 0, so the holder needs at least one
        // pid, one url and one like entry.
        messageHistory.feedTalk.mediaId = Long.toString(this.photosNew.picsDataHolder.pids.get(0).longValue());
        // The content is the drop_down_new_photo_title string formatted with loadedCount.
        messageHistory.feedTalk.content = VarComponent.getResources2().getString(R.string.drop_down_new_photo_title, Integer.valueOf(this.photosNew.picsDataHolder.loadedCount));
        messageHistory.feedTalk.isFoward = "0";
        messageHistory.feedTalk.goodId = this.photosNew.picsDataHolder.mLikeDatas.get(0).getText();
        messageHistory.feedTalk.likeCount = Integer.toString(this.photosNew.picsDataHolder.mLikeDatas.get(0).getCount());
        // isLike is "0" when the first photo is liked and "1" when it is not.
        messageHistory.feedTalk.isLike = this.photosNew.picsDataHolder.mLikeDatas.get(0).isLiked() ? "0" : "1";
        messageHistory.feedTalk.fromType = String.valueOf(this.photosNew.picsDataHolder.picsType);
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", 5);
        bundle.putInt("type", 7);
        // userId and feed_id are sent as 0, and hash_code carries the holder's hashCode.
        bundle.putLong("userId", 0L);
        bundle.putString("source_filter", "com.meltavex.camera.android.ALBUM_FEED_TO_TALK_ACTION");
        bundle.putLong("feed_id", 0L);
        bundle.putSerializable("feed_message", messageHistory);
        bundle.putInt("hash_code", this.photosNew.picsDataHolder.hashCode());
        TerminalIAcitvity.launchWithMap(VarComponent.getTopActivity(), RecentSessionContentFragment.class, bundle, null);
    }
}
