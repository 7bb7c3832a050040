/*
 * Database request that looks up the stored background image path for the fragment's session and
 * applies it on the UI side: a missing path or file leaves the chat list in the disabled color,
 * while an existing file is loaded into a background view that is inflated from a ViewStub the
 * first time it is needed.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;

import android.text.TextUtils;
import android.view.ViewStub;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.module.ChatBackground;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.ui.base.resources.RRResources;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.utils.FileUtils;

class ChatContentFragment$19 extends DBInUiRequest {
    final ChatContentFragment fragment;

    ChatContentFragment$19(ChatContentFragment chatContentFragment, Object obj) {
        super(null);
        this.fragment = chatContentFragment;
    }

    @Override
    public Object dbOperation(Object obj) {
        return loadSessionBackgroundPath();
    }

    private String loadSessionBackgroundPath() {
        return ChatBackground.querySessionBackgroundPath(this.fragment.sessionId);
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object result) {
        // The result is the path returned by dbOperation; null, an empty string or a path whose
        // file is gone all take the plain-color branch and return before any view is inflated.
        String str = (String) result;
        RRResources resources = ThemeManager.getInstance().getCurrentResources();
        if (TextUtils.isEmpty(str) || !FileUtils.fileExists(str)) {
            this.fragment.chatListView.setBackgroundColor(resources.getColor(R.color.disabled));
            return;
        }
        // A ViewStub can be inflated only once, so the inflated view is kept in chatBackgroundView
        // and reused on later loads.
        if (this.fragment.chatBackgroundView == null) {
            this.fragment.chatBackgroundView = (AutoAttachRecyclingImageView) ((ViewStub) this.fragment.rootLayout.findViewById(R.id.chat_background_text_stub)).inflate();
        }
        // The path is wrapped in the loader's file scheme, and the listener switches the list
        // color while the image loads.
        this.fragment.chatBackgroundView.loadImage(RecyclingUtils.Scheme.FILE.wrap(str), LoadOptions.defaultOption(), new ChatContentFragment$19$1(this, resources));
    }

    private void applyBackground(String str) {
        RRResources resources = ThemeManager.getInstance().getCurrentResources();
        if (TextUtils.isEmpty(str) || !FileUtils.fileExists(str)) {
            this.fragment.chatListView.setBackgroundColor(resources.getColor(R.color.disabled));
            return;
        }
        if (this.fragment.chatBackgroundView == null) {
            this.fragment.chatBackgroundView = (AutoAttachRecyclingImageView) ((ViewStub) this.fragment.rootLayout.findViewById(R.id.chat_background_text_stub)).inflate();
        }
        this.fragment.chatBackgroundView.loadImage(RecyclingUtils.Scheme.FILE.wrap(str), LoadOptions.defaultOption(), new ChatContentFragment$19$1(this, resources));
    }
}
