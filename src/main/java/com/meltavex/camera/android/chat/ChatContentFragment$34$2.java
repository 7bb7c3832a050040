/*
 * Message-fetch response handler for one session id and source; all of its behaviour comes from
 * ObtainMessageImpl, and it passes false as the superclass's third argument.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.action.message.ObtainMessageImpl;
import com.meltavex.camera.android.network.talk.db.MessageSource;

final class ChatContentFragment$34$2 extends ObtainMessageImpl {
    private ChatContentFragment$34 outer;

    ChatContentFragment$34$2(ChatContentFragment$34 outerRequest, long sessionId, MessageSource source, boolean flag) {
        super(sessionId, source, false);
    }
}
