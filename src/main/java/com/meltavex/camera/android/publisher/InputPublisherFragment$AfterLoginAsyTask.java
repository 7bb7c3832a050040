package com.meltavex.camera.android.publisher;

import android.os.AsyncTask;

/**
 * After a third-party login the account's settings are saved in the background, then the privacy
 * and share rows are shown again for the signed-in user.
 */
class InputPublisherFragment$AfterLoginAsyTask extends AsyncTask<Void, Void, Void> {
    private InputPublisherFragment fragment;

    InputPublisherFragment$AfterLoginAsyTask(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.fragment.savePrivacySettings();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        new InputPublisherFragment$57(this.fragment).run();
        this.fragment.updatePublishButton();
    }
}
