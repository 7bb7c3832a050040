package com.meltavex.camera.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * The message menus of ChatListAdapter. currentMessage is the message the open menu was shown
 * for. Each item listener maps the item positions of its R.array.message_menu_* to actions: the
 * menus of sent messages are (forward, delete), the failed ones (resend, delete), the failed text
 * menu (resend, copy, delete) and the text menu is ChatListAdapter$Event$10 (delete, copy, remove).
 */
class ChatListAdapter$Event {
    private static final int FORWARD = 0;
    private static final int DELETE = 1;
    private static final int RESEND = 2;
    private static final int COPY = 3;

    ChatListAdapter adapter;
    ChatMessageModel currentMessage;

    AdapterView.OnItemClickListener mMessageMenuClickListener = menu(FORWARD, DELETE);
    AdapterView.OnItemClickListener mFailMessageMenuClickListener = menu(RESEND, DELETE);
    AdapterView.OnItemClickListener mTextMessageMenuClickListener = new ChatListAdapter$Event$10(this);
    AdapterView.OnItemClickListener mFailTextMessageMenuClickListener = menu(RESEND, COPY, DELETE);
    AdapterView.OnItemClickListener mSecretImageMenuClickListener = menu(FORWARD, DELETE);
    AdapterView.OnItemClickListener mFailSecretImageMenuClickListener = menu(RESEND, DELETE);
    AdapterView.OnItemClickListener mVideoMenuClickListener = menu(FORWARD, DELETE);
    AdapterView.OnItemClickListener mFailVideoMessageMenuClickListener = menu(RESEND, DELETE);
    AdapterView.OnItemClickListener mSendMenuClickListener = menu(FORWARD, DELETE);
    AdapterView.OnItemClickListener mFailSendMenuClickListener = menu(RESEND, DELETE);
    AdapterView.OnItemClickListener mFailedMenuClickListener = menu(FORWARD, DELETE);
    AdapterView.OnItemClickListener mFailedMenuFailedClickListener = menu(RESEND, DELETE);
    AdapterView.OnItemClickListener textOrOtherMenuListener = menu(FORWARD, DELETE);
    AdapterView.OnItemClickListener textOrOtherFailedMenuListener = menu(RESEND, DELETE);
    View.OnClickListener mDeleteClickListener = new ChatListAdapter$Event$1(this);
    View.OnClickListener recallListener = new ChatListAdapter$Event$1(this);
    View.OnClickListener cancelDialogListener = null;
    View.OnClickListener recallCancelListener = null;

    ChatListAdapter$Event(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    private AdapterView.OnItemClickListener menu(final int... actions) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentMessage == null || position >= actions.length) {
                    return;
                }
                switch (actions[position]) {
                    case FORWARD:
                        adapter.forwardToContact(currentMessage);
                        break;
                    case DELETE:
                        adapter.showConfirmDelete(currentMessage);
                        break;
                    case RESEND:
                        adapter.resendByType(currentMessage);
                        break;
                    case COPY:
                        ((ClipboardManager) adapter.activity.getSystemService("clipboard"))
                                .setText(currentMessage.getMessageHistory().data0);
                        break;
                }
            }
        };
    }
}
