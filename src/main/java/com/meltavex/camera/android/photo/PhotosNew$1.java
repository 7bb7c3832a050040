/*
 * Sets the host's title view from its data holder. It writes the album name first, and for a page
 * account with a user name of at least two characters it replaces that with the name followed by a
 * resource string.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;

class PhotosNew$1 implements Runnable {
    
    private PhotosNew host;

    PhotosNew$1(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void run() {
        String sourceName = this.host.picsDataHolder.userName;
        this.host.titleView.setText(this.host.picsDataHolder.mAlbumName);
        // A null or one-character user name goes to the album-name branch instead, which does
        // nothing when the album name is also null.
        if (Utils.isPageUid(this.host.picsDataHolder.userId) && sourceName != null && sourceName.length() >= 2) {
            this.host.titleView.setText(
                    this.host.picsDataHolder.userName + 
                    RenrenApplication.getContext().getResources().getString(2131427644));
        } else if (this.host.picsDataHolder.mAlbumName != null) {
            this.host.titleView.setText(this.host.picsDataHolder.mAlbumName);
        }
    }
    
}
