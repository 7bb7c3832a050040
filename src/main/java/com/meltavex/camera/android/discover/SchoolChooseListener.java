package com.meltavex.camera.android.discover;

/**
 * Interface to notify change in school name.
 * 
 */
public interface SchoolChooseListener {
  /**
   * Receives the tapped row's text. It is not called for the row already selected.
   */
  public void onSchoolChosen(String schoolName);
}
