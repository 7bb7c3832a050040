package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.ui.base.resources.RRResources;

/**
 * Image-loading listener for the chat background picture: the chat list shows the disabled color
 * while the image loads and turns transparent once loading completes, so the loaded image can
 * show.
 */
class ChatContentFragment$19$1 extends BaseImageLoadingListener {
    private ChatContentFragment$19 owner;
    private RRResources resources;

    ChatContentFragment$19$1(ChatContentFragment$19 chatContentFragment$19, RRResources rRResources) {
        this.owner = chatContentFragment$19;
        this.resources = rRResources;
    }

    @Override
    public void onLoadingStarted(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        // The base listener is called first in both callbacks so its own handling still runs
        // before the list color changes.
        super.onLoadingStarted(str, recyclingImageView, loadOptions);
        this.owner.fragment.chatListView.setBackgroundColor(this.resources.getColor(R.color.disabled));
    }

    @Override
    public void onLoadingComplete(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean z) {
        super.onLoadingComplete(str, recyclingImageView, loadOptions, drawable, z);
        // The transparent color comes from the host activity's resources, not from the theme
        // resources kept at construction.
        this.owner.fragment.chatListView.setBackgroundColor(this.owner.fragment.getHostActivity().getResources().getColor(R.color.transparent));
    }
}
