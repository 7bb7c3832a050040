/*
 * Sends item clicks from each grid built by buildEmotionPages to onEmotionItemClick, along with
 * that grid, whose item count tells the service which cell deletes.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class EmotionService$3 implements AdapterView.OnItemClickListener {
    private EmotionService service;
    private GridView gridView;

    EmotionService$3(EmotionService emotionService, GridView gv) {
        service = emotionService;
        gridView = gv;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        service.onEmotionItemClick(gridView, view, i);
    }
}
