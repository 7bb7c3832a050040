/*
 * Hosts a fragment chosen by class name, passes its arguments as intent extras, and plays custom
 * slide animations when opening and closing.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;

public class FeedSocialInteractionActivity extends TerminalIAcitvity {

    public static void launch(Activity activity, Class<?> fragmentClz, Bundle args) {
        // A rapid repeated call returns without starting anything.
        if (Methods.isRapidCall()) {
            return;
        }
        Intent intent = new Intent(activity, FeedSocialInteractionActivity.class);
        // The fragment is named by its class name, and its Bundle goes under a second extra.
        intent.putExtra("the_show_fragment", fragmentClz.getName());
        intent.putExtra("the_fragment_args", args);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ac_slide_in_right_to_left, R.anim.ac_plane_out_up);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing animation replaces the default one.
        overridePendingTransition(R.anim.ac_plane_out_down, R.anim.ac_slide_out_left_to_right);
    }
}
