/*
 * Callback run by NoticeLayoutMode after its close view hides the notice.
 */
package com.meltavex.camera.android.chat;

public interface ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    void onClose();
}
