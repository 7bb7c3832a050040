/*
 * Click handler for one star avatar built by the star-row runnable. It opens that person's profile
 * from the adapter's activity, which it reaches through the enclosing runnable.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.live.model.StarPerson;
import com.meltavex.camera.android.profile.ProfileFragment;

class LiveAggregateHotItemAdapter$3$1 implements View.OnClickListener {
    private LiveAggregateHotItemAdapter$3 outerTask;
    private StarPerson person;

    LiveAggregateHotItemAdapter$3$1(LiveAggregateHotItemAdapter$3 outerTask, StarPerson person) {
        this.outerTask = outerTask;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The boolean asks the profile to open on its live tab, and the uid comes from the
        // person's hostId.
        bundle.putBoolean("is_select_live_tab", true);
        bundle.putLong("uid", person.hostId);
        ProfileFragment.openProfileFromBundle(outerTask.owner.baseActivity, bundle);
    }
}
