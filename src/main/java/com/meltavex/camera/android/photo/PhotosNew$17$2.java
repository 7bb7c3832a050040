package com.meltavex.camera.android.photo;

import android.content.DialogInterface;

class PhotosNew$17$2 implements DialogInterface.OnClickListener {
    private int[] choice;
    private PhotosNew$17 owner;

    PhotosNew$17$2(PhotosNew$17 owner, int[] choice) {
        this.owner = owner;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the level the item listener stored in choice[0]. If no item was tapped, it is
        // still the current level.
        this.owner.host.changePrivacy(choice[0]);
        dialog.dismiss();
    }

}
