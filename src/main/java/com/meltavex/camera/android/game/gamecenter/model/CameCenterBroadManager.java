/*
 * Routes two kinds of broadcasts to one GameCenterBroadInterface listener: the game manager's
 * download events and the system's package add and remove events. startListening stores the
 * listener and registers one receiver of each kind on the application context, and
 * unregisterReceivers removes them again. Both receivers read the listener field each time a
 * broadcast arrives.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.meltavex.camera.android.base.RenrenApplication;

/**
 * App运行状态广播接受者
 * 
 * 
 */
public class CameCenterBroadManager {
    private BroadcastReceiver statusReceiver, gameReceiver;
    /**
     * Package-private, so both receiver classes can read it when a broadcast arrives.
     */
    GameCenterBroadInterface listener;


    /**
     * 注册监听广播
     */
    private void registerReceivers() {

        // 游戏管理广播
        gameReceiver = new CameCenterBroadManager$1(this);

        IntentFilter mGamefilter = new IntentFilter();
        // This action string must match the one the game manager broadcasts with, because no
        // shared constant ties the two together.
        mGamefilter.addAction("com.meltavex.camera.android.game.base.manager.GamManagerBroadcast");
        RenrenApplication.getContext().registerReceiver(gameReceiver, mGamefilter);

        // app安装状态广播
        statusReceiver = new CameCenterBroadManager$2(this);
        IntentFilter statusfileter = new IntentFilter();
        statusfileter.addAction(Intent.ACTION_PACKAGE_ADDED);
        statusfileter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would
        // match none of them.
        statusfileter.addDataScheme("package");
        RenrenApplication.getContext().registerReceiver(statusReceiver, statusfileter);

    }

    /**
     * 取消监听
     */
    public final void unregisterReceivers() {
        // Each receiver is unregistered only if it was created. The fields are not cleared
        // afterwards.
        if (statusReceiver != null) {
            RenrenApplication.getContext().unregisterReceiver(statusReceiver);
        }
        if (gameReceiver != null) {
            RenrenApplication.getContext().unregisterReceiver(gameReceiver);
        }

    }

    /**
     * 监听回调
     * 
     * @param listener
     */
    public final void startListening(GameCenterBroadInterface listener) {
        // Each call creates and registers two new receivers and keeps only the newest pair in the
        // fields. Call unregisterReceivers before calling this again, or the earlier pair can no
        // longer be reached.
        this.listener = listener;
        
        gameReceiver = new CameCenterBroadManager$1(this);

        IntentFilter mGamefilter = new IntentFilter();
        mGamefilter.addAction("com.meltavex.camera.android.game.base.manager.GamManagerBroadcast");
        RenrenApplication.getContext().registerReceiver(gameReceiver, mGamefilter);

        statusReceiver = new CameCenterBroadManager$2(this);
        IntentFilter statusfileter = new IntentFilter();
        statusfileter.addAction(Intent.ACTION_PACKAGE_ADDED);
        statusfileter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        statusfileter.addDataScheme("package");
        RenrenApplication.getContext().registerReceiver(statusReceiver, statusfileter);
    }
}
