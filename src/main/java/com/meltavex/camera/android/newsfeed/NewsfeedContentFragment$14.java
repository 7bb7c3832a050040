/*
 * Runnable that removes one placeholder event, looked up by its request key in pendingEvents, from
 * the fragment's list and then refreshes the adapter. If the placeholder's audio is the one
 * currently playing, playback is stopped first so the sound does not outlive its item. An unknown
 * key does nothing.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.model.AudioModel;

class NewsfeedContentFragment$14 implements Runnable {
    private NewsfeedContentFragment fragment;
    private Object key;

    NewsfeedContentFragment$14(NewsfeedContentFragment fragment, Object obj) {
        this.fragment = fragment;
        this.key = obj;
    }

    @Override
    public void run() {
        NewsfeedEvent event = (NewsfeedEvent) this.fragment.pendingEvents.get(this.key);
        if (event != null) {
            NewsfeedItem item = event.getNewsfeedItem();
            if (item != null) {
                AudioModel model = item.getAudioModel();
                if (model != null) {
                    String id = model.getId();
                    if (id != null && id.equals(AudioModel.getPlayingUrl())) {
                        SoundPlayer.getInstance().stop();
                    }
                }
            }
            this.fragment.eventList.remove(event);
            this.fragment.pendingEvents.remove(this.key);
            this.fragment.adapter.setEvents(this.fragment.eventList);
        }
    }
}
