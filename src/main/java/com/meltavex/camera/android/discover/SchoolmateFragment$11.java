/*
 * Applies a school picked in the school popup: it stores the school for later requests, shows it
 * in the header, closes the popup and reloads from page 0.
 */
package com.meltavex.camera.android.discover;

class SchoolmateFragment$11 implements SchoolChooseListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$11(SchoolmateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSchoolChosen(String school) {
        fragment.selectedSchool = school;
        fragment.schoolNameView.setText(school);
        fragment.dismissSchoolPopup();
        SchoolmateFragment.resetListOf(fragment);
    }
}
