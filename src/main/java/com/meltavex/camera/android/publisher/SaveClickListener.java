/*
 * Confirm-button handler of the privacy fragment: it logs one OpLog event chosen by the current
 * privacyValue, then returns that value to the caller and closes the host activity.
 */
package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

/**
 * 确定保存按钮监听器，将值返回给外部activity，关闭限权Activity
 */
class SaveClickListener implements View.OnClickListener {

    private PublisherPrivacyFragment owner;

    SaveClickListener(PublisherPrivacyFragment publisherPrivacyFragment) {
        this.owner = publisherPrivacyFragment;
    }

    @Override
    public void onClick(View v) {
        // Values other than -1, 0 and 99 log nothing but are still returned.
        switch(owner.privacyValue)
        {
        case -1:
            OpLog.create("Ca").setAction("Fi").commit();
            break;
        case 0:
            OpLog.create("Ca").setAction("Fj").commit();
            break;
        case 99:
            OpLog.create("Ca").setAction("Fk").commit();
            break;
        }

        Intent intent = new Intent();
        // Uses the same privacy_value key the fragment reads from its arguments, so a caller can
        // pass the result back in when reopening it.
        intent.putExtra("privacy_value", owner.privacyValue);
        owner.getHostActivity().setResult(Activity.RESULT_OK, intent);
        owner.getHostActivity().finish();
    }
}
