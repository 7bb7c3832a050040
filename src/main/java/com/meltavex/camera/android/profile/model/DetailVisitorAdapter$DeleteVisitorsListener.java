/*
 * Callback the adapter invokes with each visitor removed through a delete button.
 */
package com.meltavex.camera.android.profile.model;

public interface DetailVisitorAdapter$DeleteVisitorsListener {
    void onVisitorDeleted(ProfileVisitor visitor);
}
