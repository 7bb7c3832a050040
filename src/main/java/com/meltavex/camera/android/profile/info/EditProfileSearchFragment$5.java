/*
 * TextWatcher on the search box that acts only after each change: two or more new characters start
 * a search, the picked name hides the results, and shorter text empties them.
 */
package com.meltavex.camera.android.profile.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EditProfileSearchFragment$5 implements TextWatcher {
    private EditProfileSearchFragment fragment;

    EditProfileSearchFragment$5(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        String name = s.toString();
        if (name.length() > 1) {
            // Text equal to schoolName is written by the row click in EditProfileSearchFragment$6,
            // and this branch stops that text from starting a new search.
            if (!name.equals(this.fragment.schoolName)) {
                // Editing away from a picked school drops the pick, so done won't return a stale
                // id.
                this.fragment.schoolId = 0;
                this.fragment.schoolName = "";
                this.fragment.requestSchools(name);
            } else {
                this.fragment.resultList.setVisibility(View.INVISIBLE);
                this.fragment.closeIcon.setVisibility(View.GONE);
                this.fragment.searchIcon.setVisibility(View.VISIBLE);
                this.fragment.clearButton.setVisibility(View.GONE);
                this.fragment.hideKeyboard();
            }
        } else {
            // Zero or one character, such as after deleting down to "a", hides the list and
            // empties both lists.
            this.fragment.resultList.setVisibility(View.INVISIBLE);
            this.fragment.closeIcon.setVisibility(View.GONE);
            this.fragment.searchIcon.setVisibility(View.VISIBLE);
            this.fragment.clearButton.setVisibility(View.GONE);
            this.fragment.schoolNames.clear();
            this.fragment.schoolIds.clear();
            this.fragment.schoolAdapter.notifyDataSetChanged();
        }
    }
}
