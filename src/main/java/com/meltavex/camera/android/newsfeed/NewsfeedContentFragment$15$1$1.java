/*
 * UI-thread step that swaps matched placeholders for the real feed events fetched from the server.
 * toRemoveKeys and toShowEvent are parallel lists from $15$1, so the key at position i pairs with
 * the fetched event at position i. Each placeholder is removed, its audio is stopped if it is
 * playing, and the real event is inserted unless its id is already shown. The key is then dropped
 * from both pending maps, and the adapter is refreshed once at the end.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.binder.SingleImageViewBinder;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentFragment$15$1$1 implements Runnable {
    private NewsfeedContentFragment$15$1 outer;
    private ArrayList toRemoveKeys;
    private ArrayList toShowEvent;

    NewsfeedContentFragment$15$1$1(NewsfeedContentFragment$15$1 outer, ArrayList arrayList, ArrayList arrayList2) {
        this.outer = outer;
        this.toRemoveKeys = arrayList;
        this.toShowEvent = arrayList2;
    }

    @Override
    public void run() {
        List<NewsfeedEvent> newEventList = this.outer.outer.fragment.eventList;
        for (Object key : this.toRemoveKeys) {
            // indexOf gives the pair position; $15$1 never adds a key twice, so this equals the
            // loop position.
            int currentKey = this.toRemoveKeys.indexOf(key);
            NewsfeedEvent event = (NewsfeedEvent) this.outer.outer.fragment.pendingEvents.get(key);
            if (event != null) {
                NewsfeedItem item = event.getNewsfeedItem();
                if (item != null) {
                    AudioModel audioModel = item.getAudioModel();
                    if (audioModel != null) {
                        String feedId = audioModel.getId();
                        if (feedId != null && feedId.equals(AudioModel.getPlayingUrl())) {
                            SoundPlayer.getInstance().stop();
                        }
                    }
                }
            }
            newEventList.remove(this.outer.outer.fragment.pendingEvents.get(key));
            // eventIdSet blocks a duplicate when the real event is already in the list. In that
            // case the placeholder is still removed and nothing is inserted.
            if (!this.outer.outer.fragment.eventIdSet.contains(((NewsfeedEvent) this.toShowEvent.get(currentKey)).getId())) {
                this.outer.outer.fragment.emptyErrorView.hide();
                this.outer.outer.fragment.showEmptyView(false);
                this.outer.outer.fragment.horTipsBuilder.applyLayout(this.outer.outer.fragment.tipsLayoutParams, false);
                newEventList.add(NewsfeedContentFragment.access$5500(this.outer.outer.fragment, newEventList), (NewsfeedEvent) this.toShowEvent.get(currentKey));
                this.outer.outer.fragment.eventIdSet.add(((NewsfeedEvent) this.toShowEvent.get(currentKey)).getId());
            }
            this.outer.outer.fragment.pendingEvents.remove(key);
            // Removing the key from deletingEvents lets a later queue callback for the same
            // request add a placeholder again.
            this.outer.outer.fragment.deletingEvents.remove(key);
        }
        SingleImageViewBinder.sDeferTopicBanner = false;
        this.outer.outer.fragment.adapter.setEvents(newEventList);
    }
}
