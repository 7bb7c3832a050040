/*
 * Clear button handler that sets the location status to 5 and replaces poiJson and selectedPoi
 * with empty objects.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.utils.json.JsonObject;

class InputPublisherFragment$30$2 implements View.OnClickListener {
    private InputPublisherFragment$30 statusTask;

    InputPublisherFragment$30$2(InputPublisherFragment$30 this$1) {
        this.statusTask = this$1;
    }

    @Override
    public void onClick(View v) {
        // After these resets, later reads of place_id and place_name on poiJson get no value.
        this.statusTask.fragment.updateLocationStatus(5);
        this.statusTask.fragment.poiJson = new JsonObject();
        this.statusTask.fragment.selectedPoi = new JsonObject();
    }
}
