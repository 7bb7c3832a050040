/*
 * Runnable that makes the title's right icon clickable again; NearbyUsersFragment$8$2 posts it 500
 * ms after applying a page.
 */
package com.meltavex.camera.android.friends.nearby;

class NearbyUsersFragment$8$2$1 implements Runnable {
    private NearbyUsersFragment$8$2 owner;

    NearbyUsersFragment$8$2$1(NearbyUsersFragment$8$2 task) {
        this.owner = task;
    }

    @Override
    public void run() {
        this.owner.owner.fragment.titleRightIcon.setClickable(true);
    }
}
