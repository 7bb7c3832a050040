/*
 * Runnable that puts the title input's cursor at the trimmed text length, focuses that input, then
 * calls LivePreRoomActivity.access$8600 on the activity.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$9$1 implements Runnable
{
    private LivePreRoomActivity$9 owner;

    LivePreRoomActivity$9$1(LivePreRoomActivity$9 llivePreRoomActivity$9) {
        this.owner = llivePreRoomActivity$9;
    }

    @Override
    public void run() {
        // Trimming changes the position when there are leading spaces. For example, "  ab" trims
        // to length 2, so the cursor lands at index 2, not at the end (4).
        this.owner.activity.titleInput.setSelection(this.owner.activity.titleInput.getText().toString().trim().length());
        this.owner.activity.titleInput.requestFocus();
        LivePreRoomActivity.access$8600(this.owner.activity);
    }
}
