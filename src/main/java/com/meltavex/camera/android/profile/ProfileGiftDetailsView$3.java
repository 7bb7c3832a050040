/*
 * Idle-queue task that turns a cached APNG file into an animated drawable on the target image
 * view, playing 10 times, then swaps the owner's progress bar for the gift image. If the file
 * fails validation, the gift image stays invisible and only the progress bar is removed.
 * loadGiftImage queues it, so the decoding waits until the looper has no other pending messages.
 */
package com.meltavex.camera.android.profile;

import android.net.Uri;
import android.os.MessageQueue;
import android.view.View;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.view.apng.ApngDrawable;
import com.meltavex.camera.android.view.apng.assist.FileUtils;

import java.io.File;

class ProfileGiftDetailsView$3 implements MessageQueue.IdleHandler {
    private ProfileGiftDetailsView owner;
    private String filePath;
    private AutoAttachRecyclingImageView imageView;

    ProfileGiftDetailsView$3(ProfileGiftDetailsView view, String filePath, AutoAttachRecyclingImageView imageView) {
        this.owner = view;
        this.filePath = filePath;
        this.imageView = imageView;
    }

    @Override
    public boolean queueIdle() {
        File file = new File(this.filePath);
        if (FileUtils.isFileValid(file)) {
            int[] apngInfo = FileUtils.readApngInfo(this.filePath);
            ApngDrawable apngDrawable = new ApngDrawable(Uri.fromFile(file), this.filePath, apngInfo);
            apngDrawable.setNumPlays(10);
            apngDrawable.setAnimationListener(new ProfileGiftDetailsView$3$1(this));
            this.imageView.setImageDrawable(apngDrawable);
            apngDrawable.start();
            owner.giftImage.setVisibility(View.VISIBLE);
            owner.progressBar.setVisibility(View.GONE);
        } else {
            owner.giftImage.setVisibility(View.INVISIBLE);
            owner.progressBar.setVisibility(View.GONE);
        }
        // Returning false removes this handler from the queue after a single run.
        return false;
    }
}
