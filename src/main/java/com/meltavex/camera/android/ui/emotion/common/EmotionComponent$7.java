/*
 * Polling loop started by startHandlerPolling: while the component's running flag is true it posts
 * to the component's handler, a $3, then sleeps 150 ms. stopPolling and destroy end it at the
 * loop's next check.
 */
package com.meltavex.camera.android.ui.emotion.common;

class EmotionComponent$7 extends Thread {
    private EmotionComponent component;

    EmotionComponent$7(EmotionComponent component) {
        this.component = component;
    }

    public void run() {
        while (this.component.running) {
            this.component.handler.post(null);
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
