// Stand-in for the like game's background service (part of the separate game program): the result dialog starts it
// while a round's result shows and stops it when the player leaves; this stand-in keeps nothing running.
package com.meltavex.camera.android.like.game;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LikeGameService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
