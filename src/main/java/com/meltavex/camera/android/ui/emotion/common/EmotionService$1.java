/*
 * Forwards item clicks from the single grid built by buildEmotionPage to
 * EmotionService.onEmotionItemClick, passing that grid so its item count locates the delete cell.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class EmotionService$1 implements AdapterView.OnItemClickListener {
    private EmotionService service;
    private GridView gridView;

    EmotionService$1(EmotionService service, GridView gv) {
        this.service = service;
        gridView = gv;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        service.onEmotionItemClick(gridView, view, i);
    }
}
