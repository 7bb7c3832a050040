/*
 * Handles clicks on the member list. It maps the clicked position to an entry and marks that entry
 * as selected. It then returns the whole list and the chosen index to the caller as the activity
 * result and closes the screen.
 */
package com.meltavex.camera.android.publisher.Identity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectMassOrgAdminFragment$1 implements AdapterView.OnItemClickListener {
    private SelectMassOrgAdminFragment fragment;

    SelectMassOrgAdminFragment$1(SelectMassOrgAdminFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so positions are offset by one
        int actPosition = position - 1;
        // Example: position 3 selects adminList index 2. The header click (actPosition -1) and
        // clicks past the end do nothing.
        if (actPosition >= 0 && actPosition < this.fragment.adminList.size()) {
            this.fragment.adapter.setSelectedId(((MassOrgnizationInfo)this.fragment.adminList.get(actPosition)).userId);
            this.fragment.adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("admin_mass_id", this.fragment.adminList);
            intent.putExtra("selected_index", actPosition);
            // -1 is Android's RESULT_OK value. The caller reads the chosen entry from the returned
            // list with the returned index.
            this.fragment.activity.setResult(-1, intent);
            this.fragment.activity.popFragmentOrFinish();
        }
    }
}
