/*
 * Switches the list footer on or off on the UI thread, using the flag captured at construction;
 * setFooterShown builds one per call so callers on any thread can use it.
 */
package com.meltavex.camera.android.friends.contact;

class InviteContactToFriendsFragment$2 implements Runnable {
    
    private InviteContactToFriendsFragment fragment;
    private boolean visible;
    
    InviteContactToFriendsFragment$2(InviteContactToFriendsFragment fragment , boolean visible){
        this.fragment = fragment;
        this.visible = visible;
    }
    @Override
    public void run() {
        if (visible) {
            fragment.listView.setShowFooter();
        } else {
            fragment.listView.setHideFooter();
        }
        
    }

}
