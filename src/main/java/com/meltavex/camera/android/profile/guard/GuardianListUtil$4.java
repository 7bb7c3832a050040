/*
 * Runnable posted by fillAndRefresh through the application handler. It toggles the empty hint
 * against otherGuardians and then tells both adapters that their lists changed.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

class GuardianListUtil$4 implements Runnable {
    private GuardianListUtil util;

    GuardianListUtil$4(GuardianListUtil guardianlistutil) {
        util = guardianlistutil;
    }

    @Override
    public void run() {
        if (util.emptyHint != null) {
            // The hint is shown only when no guardians exist beyond the top four; for example, a
            // reply with three entries leaves otherGuardians empty.
            if (util.otherGuardians != null && util.otherGuardians.size() != 0) {
                util.emptyHint.setVisibility(View.GONE);
            } else {
                util.emptyHint.setVisibility(View.VISIBLE);
            }
        }
        util.listAdapter.notifyDataSetChanged();
        util.knightAdapter.notifyDataSetChanged();
    }
}
