/*
 * Title-bar back handler: it finishes with index -1, which isValidIndex rejects, so the caller
 * receives a cancelled result.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private ChooseMusicActivity activity;
    
    BackClickListener(ChooseMusicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finishWithResult(-1);
    }

}
