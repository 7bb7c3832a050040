/*
 * Runnable that calls notifyDataSetChanged on the given adapter once it is posted to a handler.
 */
package com.meltavex.camera.android.topic;

class TopicItemAdapter$1 implements Runnable {

    private TopicItemAdapter adapter;
    
    TopicItemAdapter$1(TopicItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
