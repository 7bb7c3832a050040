/*
 * Shows the first group from a group-list response: it makes the group layout and entry row
 * visible, sets the group name, and picks the action button's label and click handler from the
 * join flag. The fields carry the parsed values for the listeners UserFragment2$49$1$1, $49$1$2
 * and $49$1$3, which read them back through this task.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$49$1 implements Runnable {
    final UserFragment2$49 callback;
    final String groupName;
    private int hasJoined;
    final long groupId;
    final int groupType;
    
    UserFragment2$49$1(final UserFragment2$49 callback, final String groupName, final int hasJoined, final long groupId, final int groupType) {
        this.callback = callback;
        this.groupName = groupName;
        this.hasJoined = hasJoined;
        this.groupId = groupId;
        this.groupType = groupType;
    }
    
    @Override
    public void run() {
        this.callback.fragment.groupLayout.setVisibility(0);
        this.callback.fragment.groupEntryView.setVisibility(0);
        this.callback.fragment.groupNameText.setText(this.groupName);
        // Only exactly 1 counts as joined. Any other value, such as 0, gets the second label and
        // the join-reason handler.
        if (this.hasJoined == 1) {
            this.callback.fragment.groupActionButton.setText("\u804a\u5929");
            this.callback.fragment.groupActionButton.setOnClickListener(new UserFragment2$49$1$1(this));
        }
        else {
            this.callback.fragment.groupActionButton.setText("\u52a0\u5165");
            this.callback.fragment.groupActionButton.setOnClickListener(new UserFragment2$49$1$2(this));
        }
        this.callback.fragment.groupEntryView.setOnClickListener(new UserFragment2$49$1$3(this));
    }
}
