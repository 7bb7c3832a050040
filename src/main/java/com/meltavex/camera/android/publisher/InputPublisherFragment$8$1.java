/*
 * Click handler that opens SelectMassOrgAdminFragment with the fragment's activity, the
 * massOrgList that $54 fills, the current shareToPageId and the code 1023.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.publisher.Identity.SelectMassOrgAdminFragment;

class InputPublisherFragment$8$1 implements View.OnClickListener {
    private InputPublisherFragment$8 parent;

    InputPublisherFragment$8$1(InputPublisherFragment$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        SelectMassOrgAdminFragment.start(this.parent.fragment.activity, this.parent.fragment.massOrgList, this.parent.fragment.shareToPageId, 1023);
    }
}
