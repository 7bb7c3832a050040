/*
 * A Runnable that, when run, dismisses PreviewActivity's progress dialog, but only when the dialog
 * exists and is currently showing.
 */
package com.meltavex.camera.android.shortvideo;

class PreviewActivityDismissTask implements Runnable{
    private PreviewActivity activity;
    
    PreviewActivityDismissTask(PreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if(activity.progressDialog!=null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }                
    }
}
