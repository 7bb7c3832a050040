/*
 * Click handler shared by the more icon and the more label. It closes the card, then opens the
 * follow-up menu chosen by managerState, which bindAudience sets from who views whom.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

class LiveVideoPersonalInfoDialog$10 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$10(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        switch (dialog.managerState) {
            case AsAPlayer:

                dialog.dismiss();
                dialog.showManagerDialog();
                break;
            case AsAManager:

                dialog.dismiss();

                dialog.showAdminOptions();
                break;
            case AsAOrdinaryWatcher:

                dialog.dismiss();
                // Ordinary watchers get the list menu through postPlayerOptionsFor, which posts
                // showPlayerOptions to the UI thread.
                LiveVideoPersonalInfoDialog.postPlayerOptionsFor(dialog);
                break;
            // DoNotShow does nothing; on the viewer's own card the more icon and label are hidden
            // anyway.
            default:
                break;
        }
    }
}
