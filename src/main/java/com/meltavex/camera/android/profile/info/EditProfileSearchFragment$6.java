/*
 * Result-row click handler that stores the row's id and name as the pick, puts the name in the
 * search box and hides the results.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.widget.AdapterView;

class EditProfileSearchFragment$6 implements AdapterView.OnItemClickListener {
    private EditProfileSearchFragment fragment;

    EditProfileSearchFragment$6(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.schoolId = this.fragment.schoolIds.get(position);
        this.fragment.schoolName = this.fragment.schoolNames.get(position);
        // setText fires the TextWatcher in EditProfileSearchFragment$5, which sees text equal to
        // schoolName and hides the list instead of searching, so schoolName must be set first.
        this.fragment.searchInput.setText(this.fragment.schoolName);
        this.fragment.searchInput.setSelection(this.fragment.schoolName.length());
        this.fragment.resultList.setVisibility(View.INVISIBLE);
        this.fragment.closeIcon.setVisibility(View.GONE);
        this.fragment.searchIcon.setVisibility(View.VISIBLE);
        this.fragment.clearButton.setVisibility(View.GONE);
    }
}
