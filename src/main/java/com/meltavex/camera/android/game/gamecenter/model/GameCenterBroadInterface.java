/*
 * Callbacks for a package's download events and for that package being installed or removed, each
 * keyed by package name.
 */
package com.meltavex.camera.android.game.gamecenter.model;

public interface GameCenterBroadInterface {
    
    void onDownloadStart(String packageName);
    
    void downLoadSuccess(String packageName);
    
    void onDownloadFailed(String packageName);
    
    void onDownloadCanceled(String packageName);
    
    void onPackageAdded(String packageName);
    
    void onPackageRemoved(String packageName);

}
