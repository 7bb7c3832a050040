package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;

/**
 * Runs the prepared preload requests as one batch through ServiceProvider.runBatch;
 * loadInitialPages posts it one second after building them.
 */
class FollowStarFragment$14 implements Runnable {
    private FollowStarFragment outer;
    private INetRequest[] requests;

    FollowStarFragment$14(FollowStarFragment fragment, INetRequest[] requests) {
        this.requests = requests;
    }

    @Override
    public void run() {
        ServiceProvider.runBatch(requests);
    }
}
