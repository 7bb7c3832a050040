/*
 * UI-thread step for the privacy-level reply. On success it stores privacy_level as the fragment's
 * mode, and when the checkbox is checked it makes privacyView unclickable.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class InputPublisherFragment$7$1 implements Runnable {
    private INetRequest request;
    private InputPublisherFragment$7 parent;
    private JsonObject object;

    InputPublisherFragment$7$1(InputPublisherFragment$7 parent, INetRequest request, JsonObject jsonObject) {
        this.parent = parent;
        this.request = request;
        this.object = jsonObject;
    }

    @Override
    public void run() {
        if (Methods.noError(this.request, this.object)) {
            // Integer.valueOf parses the value's string form, so "-1" gives mode -1 and a
            // non-numeric value throws NumberFormatException.
            this.parent.fragment.mode = Integer.valueOf(this.object.getJsonValue("privacy_level").toString());
            // When the box is unchecked, the clickable state of privacyView is left as it was.
            if (this.parent.fragment.views.checkBox.isChecked()) {
                this.parent.fragment.views.privacyView.setClickable(false);
            }
        }
    }
}
