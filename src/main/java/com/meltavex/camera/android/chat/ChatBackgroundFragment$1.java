/*
 * Opens the gallery so the user can pick a local photo as the chat background. The fragment's
 * onActivityResult then receives the pick, copies the photo and applies it.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.publisher.photo.PhotoManager;

/**
 * 选择本地图片
 */
class ChatBackgroundFragment$1 implements View.OnClickListener {
    private ChatBackgroundFragment fragment;

    ChatBackgroundFragment$1(ChatBackgroundFragment chatBackgroundFragment) {
        fragment = chatBackgroundFragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the host activity but started through the fragment, so the
        // result comes back to the fragment.
        Intent intent = new Intent(fragment.getHostActivity(), GalleryActivity.class);
        Bundle bundle = PhotoManager.buildPhotoBundle(1, 0);
        bundle.putInt("upload_from", 20);
        intent.putExtras(bundle);
        // 101 must equal pickPhotoRequestCode, or onActivityResult ignores the result.
        fragment.startActivityForResult(intent, 101);
    }
}
