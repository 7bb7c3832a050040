/*
 * Runnable for the UI thread that makes countText visible and sets it to a string resource
 * formatted with the stored count, e.g. count 5 is filled into the resource's placeholder.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$33 implements Runnable {
    private int count;
    private UserFragment2 fragment;

    UserFragment2$33(UserFragment2 userFragment2, int i) {
        this.fragment = userFragment2;
        this.count = i;
    }

    @Override
    public void run() {
        this.fragment.countText.setVisibility(0);
        this.fragment.countText.setText(String.format(this.fragment.getResources().getString(2131429178), Integer.valueOf(this.count)));
    }
}
