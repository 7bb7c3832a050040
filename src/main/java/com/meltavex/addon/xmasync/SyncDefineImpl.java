/*
 * Forwards friend-list sync requests to an implementation loaded at run time from the
 * plugin_xma_sdk.apk plugin. getInstance hands out one shared instance. Each syncFriendList call
 * logs its arguments, builds or reuses a class loader for the plugin, instantiates the class named
 * by AddonConstants.XmaIncSync and passes every argument through unchanged. Any loading, casting
 * or instantiation failure becomes a RuntimeException.
 */
package com.meltavex.addon.xmasync;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonLoader;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.xma.incsync.ISyncDefine;

public class SyncDefineImpl implements ISyncDefine {

    private static SyncDefineImpl instance = null;
    private ISyncDefine addonSyncDefine = null;
    private Context mContext = RenrenApplication.getContext();
    private Resources res;
    private AddonLoader loader = new AddonLoader(mContext);
    /**
     * Static, so the plugin class loader is created once and shared by every later call.
     */
    private static ClassLoader classLoader;
    
    private SyncDefineImpl(){
       
    }

   public static synchronized SyncDefineImpl getInstance() {
        if (instance == null) {
            instance = new SyncDefineImpl();
        }
        return instance;
    }

    @Override
    public void syncFriendList(String ticket, long versionId, String serverHost,
            Handler handler, int messageWhat, long sleepTime,boolean bookCommunityInfo) {
        // The ticket is logged only as null or masked, never in clear.
        Methods.logInfo("syncqbb", "ticket: "+(ticket == null ? "null" : "***") +", versionId: "+versionId+
                ", serverHost: "+serverHost+", messageWhat: "+messageWhat+
                ", sleepTime: "+sleepTime+", bookCommunityInfo: "+bookCommunityInfo);
        
        if(loader == null && mContext  != null) {
            loader = new AddonLoader(mContext);
        }
        // With neither a loader nor a context, the call returns silently without syncing.
        if(loader != null ){
            try {
                AddonConstants.XmaIncSync sync = new AddonConstants.XmaIncSync();
                
                if(classLoader == null){
                    classLoader = loader.createClassLoader("plugin_xma_sdk.apk",
                            mContext.getClassLoader());
                }
                // A fresh implementation object is created on every call; only the class loader is
                // reused.
                addonSyncDefine = (ISyncDefine) classLoader.loadClass(sync.getImplClassName())
                        .newInstance();
                
                if(addonSyncDefine != null) {
                    addonSyncDefine.syncFriendList(ticket, versionId, serverHost, handler, messageWhat, sleepTime,bookCommunityInfo);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder("error ").append(e);
                // The original exception is printed above but is not attached as the cause.
                throw new RuntimeException("load sync addon exception");
            }
        }
    }

}
