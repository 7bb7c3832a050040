package com.meltavex.camera.android.publisher.photo;

/**
 * Interface describing an action that is to be executed when the rotate degree
 * of this View has changed.
 */
public interface RotateDegreeView$OnDegreeChangedListener {
    /**
     * The rotate degree of this View has been changed. To listen for this
     * change, you should register a {@link RotateDegreeView$OnDegreeChangedListener} with
     * the {@link RotateDegreeView#setOnDegreeChangedListener(RotateDegreeView$OnDegreeChangedListener)} method.
     * 
     * @param degree
     *            The new degree of RotateDegreeView
     */
    void onDegreeChanged(int degree);
}
