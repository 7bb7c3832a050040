/*
 * Posted 500 ms after a layout pass. It puts the titleInput cursor at the length of the trimmed
 * text, focuses the field and calls toggleKeyboard.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$8$1 implements Runnable {
    private LivePreRoomActivity$8 outer;

    LivePreRoomActivity$8$1(LivePreRoomActivity$8 livePreRoomActivity$8) {
        this.outer = livePreRoomActivity$8;
    }

    @Override
    public void run() {
        this.outer.activity.titleInput.setSelection(this.outer.activity.titleInput.getText().toString().trim().length());
        this.outer.activity.titleInput.requestFocus();
        this.outer.activity.toggleKeyboard();
    }
}
