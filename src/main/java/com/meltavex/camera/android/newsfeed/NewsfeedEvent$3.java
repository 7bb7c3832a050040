/*
 * Save listener for the mini publisher that stores the given text as a draft under the event's
 * draft key through the application context, the same DAO call the offline text-send path uses.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class NewsfeedEvent$3 implements MiniPublisherMode.onSaveModeListener {
    private NewsfeedEvent event;
    private MiniPublisherDraftDAO draftDAO;

    NewsfeedEvent$3(NewsfeedEvent newsfeedEvent, MiniPublisherDraftDAO miniPublisherDraftDAO) {
        this.event = newsfeedEvent;
        this.draftDAO = miniPublisherDraftDAO;
    }

    @Override
    public final void onSaveMode(String modeText) {
        this.draftDAO.insertDraft(RenrenApplication.getContext(), this.event.getDraftKey(), modeText);
    }
}
