/*
 * Shows and cancels status-bar notifications, gated by user settings read from SettingManager.
 * showNotification returns early in four cases: notifications are off, the app-foreground rule
 * applies, the time-range rule applies, or a LiveRecorderActivity on top of
 * Variables.activityStack is not stopping. Otherwise it fills a NotificationCompat builder, picks
 * lights, sound and vibration from further flags, and posts the final notify to the application
 * handler. getPendingIntent maps the jump type to a broadcast or activity PendingIntent. The
 * NotificationManager is fetched lazily and cached, and both notify and cancel use it.
 */
package com.meltavex.camera.android.notificationManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.setting.NewsTimePickerFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Config;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.voice.VoiceManager;

public class NotificationHelper {

    /**
     * Jump types accepted by getPendingIntent; any other value leaves the notification without a
     * content intent.
     */
    private static final int BROADCASTMODE = 256;
    private static final int ACTIVITYMODE = 257;
    
	private static final String TAG = "NotificationHelper";
	private NotificationManager notificationManager;
	private Context mContext;
	public  NotificationHelper(Context context){
	    this.mContext = context;
	}
	
	/**
	 * Looked up from the context on first use and reused afterwards.
	 */
	final NotificationManager getNotificationManager(){
	    if(notificationManager == null){
	           notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    }
	    return notificationManager;
	}
	public final void showNotification(final int notificationId, final int smallIconId, final int largeIconId,
            final String contentTitle, final String tickerText,final String content, final boolean voice, final boolean vibrate, final Intent intent, final int jumpType) {

        if(!SettingManager.getInstance().isSettingFlag1()){
            return ;
        }
        //勿扰模式
        if(!SettingManager.getInstance().isSettingFlag2()&&Methods.isAppInForeground(mContext)){
            return; 
        }else{

            // Reached only when flag 2 is set or the app is in the background; flag 3 then
            // suppresses the notification while the current time falls in the picked range.
            long startTime = System.currentTimeMillis();
            if(SettingManager.getInstance().isSettingFlag3()&&NewsTimePickerFragment.isInTimeRange(startTime)){
                return; 
            }
        }
        //直播页面在最上层且未停止时不显示通知
        if(!Variables.activityStack.empty()){
            BaseActivity baseActivity = Variables.activityStack.peek();
            if(baseActivity instanceof LiveRecorderActivity){
                LiveRecorderActivity liveRecorderActivity = ((LiveRecorderActivity)baseActivity);
                if(!liveRecorderActivity.isStopping){
                    return ;
                }
            }
        }
        
        // Bitmask for setDefaults. With flags 5 and 6 set and voice requested, it becomes
        // DEFAULT_LIGHTS | DEFAULT_SOUND; it stays 0 when neither applies. Sound is also dropped
        // while VoiceManager is playing.
        int defaults = 0;
        if(SettingManager.getInstance().isSettingFlag5()){
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        if(voice && !VoiceManager.getInstance().isPlaying() && SettingManager.getInstance().isSettingFlag6()){
            defaults |= Notification.DEFAULT_SOUND;
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(smallIconId)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), largeIconId))
                .setTicker(tickerText)
                .setAutoCancel(true)
                .setContentIntent(getPendingIntent(intent, jumpType))
                .setContentTitle(contentTitle)
                .setContentText(content)
                .setDefaults(defaults);
        if(vibrate && SettingManager.getInstance().isSettingFlag4()) {
            // Config.RETRY_DELAYS is passed as the vibration pattern.
            builder.setVibrate(Config.RETRY_DELAYS);
        }
        // The builder is filled in on the calling thread, but building and notify run on the
        // application handler; a failure there is printed and logged, not rethrown.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    Notification notification = builder.getNotification();
                    getNotificationManager().notify(notificationId, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                    Methods.printStackToLog(e);
                }
            }
        });
	}
	
	private PendingIntent getPendingIntent(Intent intent,int jumpType){
	    PendingIntent contentIntent = null;
	    switch(jumpType){
	    case BROADCASTMODE:
	        // Request code 0 with FLAG_UPDATE_CURRENT means an equal intent reuses the existing
	        // PendingIntent and has its extras replaced by this one's.
	        contentIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        break;
	    case ACTIVITYMODE:
	        contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            break;
	    }
	    return contentIntent;
	}
	
	public final void cancelNotification(int notificationId) {
	    getNotificationManager().cancel(notificationId);
	}
}
