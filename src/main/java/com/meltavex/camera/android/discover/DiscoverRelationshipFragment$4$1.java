/*
 * Radio group listener of the school dialog; it keeps the fragment's schoolName and schoolId
 * matched to the checked choice.
 */
package com.meltavex.camera.android.discover;

import android.widget.RadioGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.profile.info.EditSchoolFillFragment;

class DiscoverRelationshipFragment$4$1 implements RadioGroup.OnCheckedChangeListener {
    private DiscoverRelationshipFragment$4 dialog;

    DiscoverRelationshipFragment$4$1(DiscoverRelationshipFragment$4 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.discover_dialog_first_button /*2131624582*/:
                this.dialog.fragment.schoolName = this.dialog.firstUniv;
                // universityId and secondUniversityId come from the recommended-universities
                // response, so each shown name is paired with its own id.
                this.dialog.fragment.schoolId = this.dialog.fragment.universityId;
                return;
            case R.id.discover_dialog_second_button /*2131624583*/:
                this.dialog.fragment.schoolName = this.dialog.secondUniv;
                this.dialog.fragment.schoolId = this.dialog.fragment.secondUniversityId;
                return;
            case R.id.discover_dialog_school_button /*2131624584*/:
                this.dialog.fragment.schoolName = this.dialog.fragment.schoolNameView.getText().toString();
                // -1 marks a school entered by hand. The edit screen is started with request code
                // 1011, which onActivityResult matches as SCHOOL_REQUEST_CODE to receive the
                // chosen school.
                this.dialog.fragment.schoolId = -1;
                EditSchoolFillFragment.startEditSchool(this.dialog.fragment.activity, 1011, this.dialog.fragment.profileModel, 0);
                return;
            default:
                return;
        }
    }
}
