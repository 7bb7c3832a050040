/*
 * Database request sent by ChatSearchAdapter$2 when a group system message session is tapped:
 * dbOperation marks every group system message as read, and the UI callback does nothing.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

    class ChatSearchAdapter$2$1 extends SampleDBUIRequest {
        private ChatSearchAdapter$2 owner;

        ChatSearchAdapter$2$1(ChatSearchAdapter$2 owner) {
        }

        @Override
        public void dbOperation() {
            GroupSysMsg.setAllGroupSysMsgHasRead();
        }

        @Override
        public void onDbOperationFinishInUI() {
        }
    }
