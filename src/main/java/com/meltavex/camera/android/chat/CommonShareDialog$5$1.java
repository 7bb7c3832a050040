/*
 * Posted to the dialog's handler after the group is created. It hides the loading overlay,
 * retargets the data model to the new group, and sends the share with the typed note through
 * sendShareRequestDirect.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Room;

class CommonShareDialog$5$1 implements Runnable {
    private CommonShareDialog$5 parent;
    private Room room;

    CommonShareDialog$5$1(CommonShareDialog$5 parent, Room room) {
        this.parent = parent;
        this.room = room;
    }

    @Override
    public void run() {
        parent.dialog.hideLoading();

        // 设置留言
        String text = null;
        if (parent.dialog.messageEdit.getText() == null) {
            text = null;
        } else {
            text = parent.dialog.messageEdit.getText().toString();
        }

        // 把分享目标设为新建的群
        parent.dialog.dataModel.targetId = Long.parseLong(room.roomId);
        parent.dialog.dataModel.sourceName = room.roomName;
        parent.dialog.dataModel.source = MessageSource.GROUP;
        parent.dialog.sendShareRequestDirect(parent.dialog.dataModel.targetId, parent.dialog.dataModel.source,
                text);

        // 清掉之前选中的联系人
        parent.dialog.dataModel.contacts.clear();

        // 取消多选标记
        parent.dialog.dataModel.multiRecipient = false;
    }
}
