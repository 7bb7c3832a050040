/*
 * Rebuilds the fragment's recommendItems from the DB: dbOperation reads the session's current
 * background path and the cached recommendations, then onDbOperationFinishInUI hands the finished
 * list to the grid adapter, which copies it.
 */
package com.meltavex.camera.android.chat;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.db.module.ChatBackground;
import com.meltavex.camera.android.network.talk.db.module.RecommendChatBackground;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;

import java.io.File;
import java.util.List;

class ChatBackgroundFragment$5 extends DBInUiRequest<Object, Object> {
    private ChatBackgroundFragment fragment;

    ChatBackgroundFragment$5(ChatBackgroundFragment chatBackgroundFragment, Object o) {
        super(null);
        fragment = chatBackgroundFragment;
    }

    @Override
    public Object dbOperation(Object request) {
        fragment.currentBackgroundPath = ChatBackground.querySessionBackgroundPath(fragment.sessionId);
        List<RecommendChatBackground> list = new Select().from(RecommendChatBackground.class).execute();
        // Clearing drops the placeholder added in onCreateView and any earlier results; the
        // adapter keeps its own copy, so the grid is unchanged until setData runs.
        fragment.recommendItems.clear();

        // 总是认为 currentBackgroundPath = null 时表示全局背景
        if (TextUtils.isEmpty(fragment.currentBackgroundPath)) {
            // The default item always sits at position 0 and is marked in use when the stored path
            // is empty.
            fragment.recommendItems.add(new ChatBackgroundFragment$RecommendBgItem(fragment, "", "", true, true, true));
        } else {
            fragment.recommendItems.add(new ChatBackgroundFragment$RecommendBgItem(fragment, "", "", true, false, true));
        }

        for (int i = 0; i < list.size(); i++) {
            String realImage = list.get(i).realImage;
            // Same formula as RecommendBgItem's local path, so this check looks where a download
            // is saved: backgroundDir/md5(user_id + realImage).jpg.
            String thumb = ChatBackgroundFragment.backgroundDir + File.separator + Md5.toMD5(Variables.user_id + realImage) + ".jpg";
            boolean b_downloaded = ChatBackgroundFragment.fileExists(thumb);
            // An item counts as in use only when the stored path equals its local file path
            // exactly.
            boolean b_using = thumb.equals(fragment.currentBackgroundPath);
            fragment.recommendItems.add(new ChatBackgroundFragment$RecommendBgItem(fragment, list.get(i).thumb, realImage, b_downloaded, b_using, false));
        }

        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object request, Object results) {
        fragment.gridAdapter.setData(fragment.recommendItems);
    }
}
