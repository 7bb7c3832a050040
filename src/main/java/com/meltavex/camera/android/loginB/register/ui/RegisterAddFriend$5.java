/*
 * UI-thread runnable that rebinds the adapter to the fragment's friends list and redraws the grid.
 * It shows the empty state when the list has no items and resyncs the select-all label.
 */
package com.meltavex.camera.android.loginB.register.ui;

class RegisterAddFriend$5 implements Runnable {
    private RegisterAddFriend owner;

    RegisterAddFriend$5(RegisterAddFriend registerAddFriend) {
        this.owner = registerAddFriend;
    }

    @Override
    public void run() {
        this.owner.adapter.setData(this.owner.friends);
        this.owner.adapter.notifyDataSetChanged();
        this.owner.showEmptyState(this.owner.friends.size() == 0);
        RegisterAddFriend.refreshSelectAllText(this.owner);
    }
}
