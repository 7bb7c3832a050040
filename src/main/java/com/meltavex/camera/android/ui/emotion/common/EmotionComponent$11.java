/*
 * Worker that parses a pack's emotion.xml off the main thread and hands the key list to the
 * component's uiHandler as message 66, where showGifItems builds the gif pages.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Message;

import java.util.List;

class EmotionComponent$11 extends Thread {
    private EmotionComponent component;
    private EmotionComponent$EmotionType curType;

    EmotionComponent$11(EmotionComponent component, EmotionComponent$EmotionType emotionType) {
        this.component = component;
        this.curType = emotionType;
    }

    public void run() {
        List<String> keys = EmotionComponent.parseEmotionXml(this.curType.getEmotionName());
        // With nothing to show, only the switching lock is released and the current pages stay as
        // they are.
        if (keys == null || keys.size() <= 0) {
            EmotionComponent.isSwitching = false;
            return;
        }
        Message m = this.component.uiHandler.obtainMessage();
        m.what = 66;
        m.obj = keys;
        this.component.uiHandler.sendMessage(m);
    }
}
