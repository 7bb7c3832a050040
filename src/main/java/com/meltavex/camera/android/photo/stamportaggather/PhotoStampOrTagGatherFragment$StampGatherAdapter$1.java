/*
 * Handles a tap on a grid image: it logs an "Cc" OpLog event whose value is the fragment's
 * stampId, then opens PhotoCommentFragment with the stored photo and owner ids.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class PhotoStampOrTagGatherFragment$StampGatherAdapter$1 implements View.OnClickListener {
    private PhotoStampOrTagGatherFragment$StampGatherAdapter adapter;
    private long photoId;
    private long ownerId;

    PhotoStampOrTagGatherFragment$StampGatherAdapter$1(PhotoStampOrTagGatherFragment$StampGatherAdapter adapter, long photoId, long ownerId) {
        this.adapter = adapter;
        this.photoId = photoId;
        this.ownerId = ownerId;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Cc").setValue("" + adapter.fragment.stampId).commit();
        // StampGatherAdapter passes the image's createTime as photoId.
        PhotoCommentFragment.show(adapter.fragment.activity, null, this.photoId, this.ownerId, BaseCommentFragment.DEFAULT_SOURCE);
    }
}
