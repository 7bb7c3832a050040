/*
 * Shows the fragment's loading overlay and hides its empty/error view, doing nothing when the
 * fragment has no overlay; onViewCreated posts it to the UI thread.
 */
package com.meltavex.camera.android.friends.contact;

class InviteContactToFriendsFragment$1 implements Runnable{
    
    private InviteContactToFriendsFragment fragment;

    InviteContactToFriendsFragment$1(InviteContactToFriendsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if(this.fragment.hasOverlay()){
            this.fragment.showOverlay();
            this.fragment.emptyErrorView.hide();
        }
        
    }

}
