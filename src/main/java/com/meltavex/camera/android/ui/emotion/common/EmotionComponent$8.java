/*
 * Worker behind markSelectedType. It checks the entry of the shared emotionTypes list whose name
 * matches the selected type and unchecks all others. It then sends message 88 so the grid redraws
 * with on and off icons. Matching is by name, so a newly built type object selects the existing
 * entry with the same name.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Message;

import java.util.List;

class EmotionComponent$8 extends Thread {
    private EmotionComponent$EmotionType selectedType;
    private EmotionComponent component;

    EmotionComponent$8(EmotionComponent component, EmotionComponent$EmotionType emotionType) {
        this.component = component;
        this.selectedType = emotionType;
    }

    public void run() {
        List<EmotionComponent$EmotionType> types;
        int i = 0;
        List<EmotionComponent$EmotionType> types2 = EmotionComponent.emotionTypes;
        while (true) {
            types = types2;
            // The size is read again on each turn of the loop over the live shared list.
            if (i >= types.size()) {
                break;
            }
            EmotionComponent$EmotionType tmpType = EmotionComponent.emotionTypes.get(i);
            if (tmpType.getEmotionName().equals(this.selectedType.getEmotionName())) {
                tmpType.setChecked(true);
            } else {
                tmpType.setChecked(false);
            }
            i++;
            types2 = types;
        }
        // Message 88 only triggers a redraw; the checked flags were already changed in place
        // above.
        Message m = this.component.uiHandler.obtainMessage();
        m.what = 88;
        this.component.uiHandler.sendMessage(m);
    }
}
