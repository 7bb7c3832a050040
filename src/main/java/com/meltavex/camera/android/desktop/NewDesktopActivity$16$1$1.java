/*
 * Handles the gift dialog's confirm button: it closes the dialog and asks the server to give star
 * dust for the dialog's room id.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class NewDesktopActivity$16$1$1 implements View.OnClickListener {
    private NewDesktopActivity$16$1 dialog;

    NewDesktopActivity$16$1$1(NewDesktopActivity$16$1 giftDialog) {
        this.dialog = giftDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
        // roomId is -1 when the broadcast carried no roomId extra.
        ServiceProvider.giveStarDustToUsers(false, this.dialog.roomId, new NewDesktopActivity$16$1$1$1(this));
    }
}
