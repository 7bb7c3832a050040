package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A title bar built from left, center and right views that the fragment creates. The first
 * parameter of each create method is a Context, despite its name. attachTo and detachFrom add the
 * bar to, or remove it from, the given parent.
 */
public interface ITitleBar {

    /**
     * create the left View for Fragment on TitleBar
     * 
     * @param inflater
     *            provide to inflate view
     * @param parentView
     *            the parent view that the created View want to be attach to
     *            this
     */
    public View createLeftView(Context inflater, ViewGroup parentView);

    /**
     * create the center View for Fragment on TitleBar
     * 
     * @param inflater
     *            provide to inflate view
     * @param parentView
     *            the parent view that the created View want to be attach to
     *            this
     */
    public View createCenterView(Context inflater, ViewGroup parentView);

    /**
     * create the right View for Fragment on TitleBar
     * 
     * @param inflater
     *            provide to inflate view
     * @param parentView
     *            the parent view that the created View want to be attach to
     *            this
     */
    public View createRightView(Context inflater, ViewGroup parentView);

    /**
     * attach titleBar to its parentView
     * 
     * @param parentView
     *            the parent ViewGroup attach to
     */
    public void attachTo(ViewGroup parentView);

    /**
     * detach titleBar from its parentView
     * 
     * @param parentView
     *            the parent ViewGroup detach from
     */
    public void detachFrom(ViewGroup parentView);
}
