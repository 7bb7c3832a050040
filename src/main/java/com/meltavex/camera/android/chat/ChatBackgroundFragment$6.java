/*
 * Applies a grid item as the background, either for the current session or for all sessions.
 * dbOperation writes the path, empty for the default item, and returns it; onDbOperationFinishInUI
 * then broadcasts the change, records the path in the fragment, moves the in-use mark in the grid
 * and closes the host activity with RESULT_OK. The two private helpers repeat these same two
 * halves.
 */
package com.meltavex.camera.android.chat;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.db.module.ChatBackground;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class ChatBackgroundFragment$6 extends DBInUiRequest {
    private ChatBackgroundFragment fragment;
    private ChatBackgroundFragment$RecommendBgItem item;
    /**
     * True writes every session's row plus the global "-1" row; false writes only the row of the
     * fragment's session.
     */
    private boolean isGlobal;

    ChatBackgroundFragment$6(ChatBackgroundFragment chatBackgroundFragment, Object o, ChatBackgroundFragment$RecommendBgItem recommendBgItem, boolean z) {
        super(null);
        fragment = chatBackgroundFragment;
        item = recommendBgItem;
        isGlobal = z;
    }

    private String saveBackgroundPath() {
        // The default item stores an empty path, which ChatBackgroundFragment$5 reads as the
        // default item being in use.
        String path = "";
        if (!item.isDefault) {
            path = item.getLocalPath();
        }
        if (isGlobal) {
            new Update(ChatBackground.class).set("background_path = ?", path).execute();
            ChatBackground model = Model.load(ChatBackground.class, "session_id = ?", String.valueOf("-1"));
            if (model == null) {
                model = new ChatBackground();
                model.sessionId = "-1";
            }
            model.backgroundPath = path;
            model.save();
        } else {
            ChatBackground model = Model.load(ChatBackground.class, "session_id = ?", fragment.sessionId);
            if (model == null) {
                model = new ChatBackground();
                model.sessionId = String.valueOf(fragment.sessionId);
            }
            model.backgroundPath = path;
            model.save();
        }
        return path;
    }

    private void finishWithPath(String newPath) {
        fragment.getHostActivity().sendBroadcast(new Intent("com.meltavex.camera.chat.ChatContentFragment.update_chat_background"));
        fragment.currentBackgroundPath = newPath;
        item.setUsing(true);
        if (fragment.gridAdapter.getSelectedPosition() != -1) {
            ChatBackgroundFragment$RecommendBgItem old = (ChatBackgroundFragment$RecommendBgItem) fragment.gridAdapter.getItem(fragment.gridAdapter.getSelectedPosition());
            old.setUsing(false);
        }
        fragment.gridAdapter.notifyDataSetChanged();
        fragment.getHostActivity().setResult(Activity.RESULT_OK);
        fragment.getHostActivity().finish();
    }

    @Override
    public Object dbOperation(Object request) {
        // Only non-default items carry a file path; the default item leaves the stored path empty.
        String path = "";
        if (!item.isDefault) {
            path = item.getLocalPath();
        }
        if (isGlobal) {
            // Every row is overwritten first so per-session choices give way to the global one,
            // then the "-1" row is made sure to exist.
            new Update(ChatBackground.class).set("background_path = ?", path).execute();
            ChatBackground model = Model.load(ChatBackground.class, "session_id = ?", String.valueOf("-1"));
            if (model == null) {
                model = new ChatBackground();
                model.sessionId = "-1";
            }
            model.backgroundPath = path;
            model.save();
        } else {
            // Session rows are keyed by the fragment's sessionId, read from the launch arguments
            // in onCreate.
            ChatBackground model = Model.load(ChatBackground.class, "session_id = ?", fragment.sessionId);
            if (model == null) {
                model = new ChatBackground();
                model.sessionId = String.valueOf(fragment.sessionId);
            }
            model.backgroundPath = path;
            model.save();
        }
        return path;
    }

    @Override
    public void onDbOperationFinishInUI(Object request, Object results) {
        // results is the path that dbOperation returned.
        String newPath = (String) results;
        // The broadcast announces the new background to receivers of this action; RESULT_OK below
        // tells the launching screen that a change was made.
        fragment.getHostActivity().sendBroadcast(new Intent("com.meltavex.camera.chat.ChatContentFragment.update_chat_background"));
        fragment.currentBackgroundPath = newPath;
        item.setUsing(true);
        // selectedPosition is the last grid position the adapter bound while its item was in use,
        // or -1 if there was none; the item there is unmarked after the new one is marked.
        if (fragment.gridAdapter.getSelectedPosition() != -1) {
            ChatBackgroundFragment$RecommendBgItem old = (ChatBackgroundFragment$RecommendBgItem) fragment.gridAdapter.getItem(fragment.gridAdapter.getSelectedPosition());
            old.setUsing(false);
        }
        fragment.gridAdapter.notifyDataSetChanged();
        fragment.getHostActivity().setResult(Activity.RESULT_OK);
        fragment.getHostActivity().finish();
    }

}
