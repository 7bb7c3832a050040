/*
 * Shows one dialog chosen by the error code it was built with, and moves the activity's static
 * dialog state to the next code. The codes form a cycle: 35002 sets 35005, 35005 sets 35006, 35006
 * and 35007 set 35008, and 35008 sets 35002 again. Each dialog uses the shared key listener
 * LivePreRoomActivity$4$1. None of them can be cancelled or closed by an outside touch. Their
 * buttons either call onBackPressed or open a binding screen.
 */
package com.meltavex.camera.android.live.preview;

import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class LivePreRoomActivity$4 implements Runnable {
    final LivePreRoomActivity activity;
    /**
     * Read by the button listeners; LivePreRoomActivity$4$6 compares it with 35007.
     */
    final int errorCode;

    LivePreRoomActivity$4(LivePreRoomActivity activity, int i) {
        this.activity = activity;
        this.errorCode = i;
    }

    @Override
    public void run() {
        // One key listener instance serves whichever dialog this run builds.
        LivePreRoomActivity$4$1 livePreRoomActivity$4$1 = new LivePreRoomActivity$4$1(this);
        switch (this.errorCode) {
            case 35002:
                LivePreRoomActivity.setDialogState(35005);
                RenrenConceptDialog create = new RenrenConceptDialog.Builder(this.activity).setMessage(2131428454).setPositiveButton(2131428589, new LivePreRoomActivity$4$2(this)).setCanceledOnTouchOutside(false).create();
                create.setSingleButtonStyle();
                create.setOnKeyListener(livePreRoomActivity$4$1);
                create.setCancelable(false);
                create.show();
                return;
            case 35005:
                LivePreRoomActivity.setDialogState(35006);
                RenrenConceptDialog create2 = new RenrenConceptDialog.Builder(this.activity).setMessage(2131428456).setPositiveButton(2131428589, new LivePreRoomActivity$4$4(this)).setNegativeButton(2131428588, new LivePreRoomActivity$4$3(this)).setCanceledOnTouchOutside(false).create();
                create2.setCancelable(false);
                create2.setOnKeyListener(livePreRoomActivity$4$1);
                create2.show();
                return;
            // Code 35006 first records 35007 and then falls through, where 35007 overwrites it
            // with 35008. Example: errorCode 35006 leaves the state at 35008 and shows the same
            // dialog as 35007.
            case 35006:
                LivePreRoomActivity.setDialogState(35007);
                // falls through
            case 35007:
                LivePreRoomActivity.setDialogState(35008);
                RenrenConceptDialog create3 = new RenrenConceptDialog.Builder(this.activity).setMessage(2131428455).setPositiveButton(2131428112, new LivePreRoomActivity$4$6(this)).setNegativeButton(2131428111, new LivePreRoomActivity$4$5(this)).setCanceledOnTouchOutside(false).create();
                create3.setCancelable(false);
                create3.setOnKeyListener(livePreRoomActivity$4$1);
                create3.show();
                return;
            case 35008:
                LivePreRoomActivity.setDialogState(35002);
                RenrenConceptDialog create4 = new RenrenConceptDialog.Builder(this.activity).setMessage(2131428446).setPositiveButton(2131428589, new LivePreRoomActivity$4$7(this)).setCanceledOnTouchOutside(false).create();
                create4.setSingleButtonStyle();
                create4.setCancelable(false);
                create4.setOnKeyListener(livePreRoomActivity$4$1);
                create4.show();
                return;
            // Any other code shows no dialog and leaves the dialog state unchanged.
            default:
                return;
        }
    }
}
