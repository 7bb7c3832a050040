package com.meltavex.camera.android.chat;

/**
 * Runs on the UI thread to inflate the activity notice into the chat screen and show it with the
 * count of unseen activities.
 */
class ChatContentFragment$53$4 implements Runnable {
    final ChatContentFragment$53 response;
    private int count;

    ChatContentFragment$53$4(ChatContentFragment$53 response, int count) {
        this.response = response;
        this.count = count;
    }

    @Override
    public void run() {
        ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(this.response.fragment.rootLayout).formatText(2131428300, Integer.valueOf(this.count))
                .setButtonListener(new ChatContentFragment$53$3(this.response))
                .setOnCloseCallBack(new ChatContentFragment$53$2(this.response));
        ChatContentFragment$NoticeLayoutMode.showNotice();
    }
}
