/*
 * Bundles a list position, its parent view and an adapter for one GetEmotionGIFDecodeTask, which
 * reads only position and viewGroup.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.ViewGroup;

class Param {

    int position;
    ViewGroup viewGroup;
    ImageAdapter adapter;

    public Param(int position, ViewGroup viewGroup, ImageAdapter adapter){
        this.position = position;
        this.viewGroup = viewGroup;
        this.adapter = adapter;
    }
}
