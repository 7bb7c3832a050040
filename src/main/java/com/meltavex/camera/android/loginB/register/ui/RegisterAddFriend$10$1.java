/*
 * Runnable run on the UI thread after the contact loader's callback; it asks the owning fragment
 * for recommended friends again.
 */
package com.meltavex.camera.android.loginB.register.ui;

class RegisterAddFriend$10$1 implements Runnable {
    private RegisterAddFriend$10 owner;

    RegisterAddFriend$10$1(RegisterAddFriend$10 registerAddFriend$10) {
        this.owner = registerAddFriend$10;
    }

    @Override
    public void run() {
        this.owner.owner.requestRecommendFriends();
    }
}
