/*
 * Runnable that sets the mute button label from the audience model's gagStatus: the muted label
 * when it is 1, the mute label otherwise.
 */
package com.meltavex.camera.android.live.manager;

class ManagerDialog$1 implements Runnable {
    private ManagerDialog dialog;

    ManagerDialog$1(ManagerDialog dialog) {
        this.dialog = dialog;
    }

    

    @Override
    public void run() {
        String muteText = "";
        if(dialog.audienceModel.gagStatus ==1){
            muteText ="已禁言";
        }else{
            muteText = "禁言";
        }
        dialog.muteButton.setText(muteText);
    }
}
