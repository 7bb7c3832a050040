/*
 * Download handler for a gift APNG that is not yet cached, created by loadGiftImage with the temp
 * path the file is written to. On success it hands the temp file to ApngDownloadUtil and, if that
 * returns a file, posts a reload of the image. On failure it posts ProfileGiftDetailsView$4$2,
 * which hides the loading views and shows a toast.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class ProfileGiftDetailsView$4 extends FileHttpResponseHandler {
    final ProfileGiftDetailsView owner;
    final String apngUrl;
    final AutoAttachRecyclingImageView imageView;
    private String tempPath;

    ProfileGiftDetailsView$4(ProfileGiftDetailsView view, String tempPath, String apngUrl, AutoAttachRecyclingImageView imageView) {
        this.owner = view;
        this.tempPath = tempPath;
        this.apngUrl = apngUrl;
        this.imageView = imageView;
    }

    @Override
    public final void onProgress(int progress, int total) {
        super.onProgress(progress, total);
    }

    @Override
    public final void onSuccess(Object result) {
        onDownloadDone();
    }

    @Override
    public final void onFailure(Throwable error, Object result) {
        // The result is cast to File before reaching the superclass, so a result of any other
        // non-null type throws ClassCastException here.
        super.onFailure(error, (File) result);
        VarComponent.getTopActivity().runOnUiThread(new ProfileGiftDetailsView$4$2(this));
    }

    private void handleFailure(Throwable error, File file) {
        super.onFailure(error, file);
        VarComponent.getTopActivity().runOnUiThread(new ProfileGiftDetailsView$4$2(this));
    }

    private void onDownloadDone() {
        File file = new File(this.tempPath);
        File fileInfo = ApngDownloadUtil.handleDownloadedFile(file, apngUrl);

        if (fileInfo != null) {
            VarComponent.getTopActivity().runOnUiThread(new ProfileGiftDetailsView$4$1(this));

            // downloadCount counts successful downloads for this view; with maxRetryCount 2, the
            // third success and every later one also start a background ProfileGiftDetailsView$7
            // for the owner's gift.
            owner.downloadCount++;
            if (owner.downloadCount > ProfileGiftDetailsView.maxRetryCount) {
                new Thread(new ProfileGiftDetailsView$7(owner, owner.gift)).start();
            }
        }
    }
}
