/*
 * Opens the audience-info view for the audience entry tapped in the fragment's audience list.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class AudienceItemClickListener implements AdapterView.OnItemClickListener {

    private BaseLiveRoomFragment fragment;

    AudienceItemClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
        // position is used directly as an index into audienceList, so the adapter rows must match
        // that list one to one, with no header row in front.
        final LiveRoomAudienceModel audienceModel = fragment.audienceList.get(position);
        fragment.showAudienceInfo(audienceModel);
    }

}
