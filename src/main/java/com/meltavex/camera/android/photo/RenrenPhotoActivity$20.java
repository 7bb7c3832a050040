/*
 * Sends a photo share once message 0 arrives with the typed text in obj. If the target id is
 * recognized as a room, the share goes through the activity's sharePhotoToAlbum with the photo
 * info and position, and the publisher is told to refresh. Any other target gets a share message
 * through ServiceProvider, and the listener created here sends its reply to the UI thread.
 */
package com.meltavex.camera.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class RenrenPhotoActivity$20 extends Handler {
    final RenrenPhotoActivity activity;
    private long targetId;
    private int position;
    private long sourceId;

    RenrenPhotoActivity$20(RenrenPhotoActivity activity, long targetId, long sourceId, int position) {
        this.activity = activity;
        this.targetId = targetId;
        this.sourceId = sourceId;
        this.position = position;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The text must be a String in obj; any other type fails the cast.
                String text = (String) message.obj;
                RenrenPhotoActivity$20$1 listener = new RenrenPhotoActivity$20$1(this);
                if (Utils.isRoomId(this.targetId)) {
                    this.activity.sharePhotoToAlbum(text, this.targetId, this.sourceId, this.activity.photoInfo, this.position);
                    InputPublisherFragment.setNeedRefresh();
                    String mAlbumName = this.activity.photoInfo.mAlbumName;
                    return;
                }
                // The network param flag is true when the voice id at this position is 0 or less.
                // The position must be a valid index into photoInfo.voiceIds.
                ServiceProvider.sendShareMessage(this.sourceId, this.targetId, 2, 1, text, null, 0L, 0L, null, false, Methods.buildNetworkParam(VarComponent.getCurrentActivity(), 0, this.activity.photoInfo.voiceIds.get(this.position).longValue() <= 0L, 0), 0, listener, this.activity.buildDefaultParams());
                return;
            default:
                return;
        }
    }
}
