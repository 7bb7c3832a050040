/*
 * Persists recording session data (times, room id, activity id, push URL, encoder choice) in the
 * private "recorderData" preferences. Reads go straight to the preferences, while writes are
 * staged on a shared editor that initEditor must create first and that reach storage only when
 * commitEditor runs, so callers call initEditor, then the setters, then commitEditor.
 */
package com.meltavex.camera.android.live.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;

public class RecorderDataSaveHelper {
  private SharedPreferences mSharedPreferences;
  private SharedPreferences.Editor editor;
  private String TAG = getClass().getName();
  private Context mContext;

  public RecorderDataSaveHelper(Context context) {
    mContext = context;
    mSharedPreferences = mContext.getSharedPreferences("recorderData",
        Context.MODE_PRIVATE);
  }

  private long getCurrentTime() {
    return getLong("currentTime");
  }

  public final void clearData() {

    initEditor();
    if (editor != null) {
      editor.clear();
    } else {
      // The first initEditor may only have loaded the preferences without creating an editor, so
      // calling it again creates the editor before clearing.
      initEditor();
      editor.clear();
    }
    commitEditor();
  }

  public final void putString(String key, String value) {

    editor.putString(key, value);
  }

  /**
   * If the preferences are already loaded, this creates the editor; otherwise it only loads them
   * from the given or application context and leaves the editor as it was, so a second call is
   * needed.
   */
  public final void initEditor() {
    if (mSharedPreferences != null) {
      editor = mSharedPreferences.edit();
    } else {
      if (mContext != null) {
        mSharedPreferences = mContext.getSharedPreferences("recorderData",
            Context.MODE_PRIVATE);
      } else {
        mSharedPreferences = RenrenApplication.getContext()
            .getSharedPreferences("recorderData", Context.MODE_PRIVATE);
      }
    }
  }

  /**
   * commit writes the staged values synchronously; with no editor, nothing is written.
   */
  public final synchronized void commitEditor() {
    if (editor != null) {
      editor.commit();
    }
  }

  public final long getCalculateTime() {
    return getLong("calculateTime");
  }

  public final String getActivityId() {
    return getString("activityID");
  }

  public final long getLiveRoomId() {
    return getLong("liveRoomID");
  }

  public final String getPushUrl() {
    return getString("PushUrl");
  }

  public final boolean isHardwareEncode() {
    return mSharedPreferences.getBoolean("hardware_encode", true);
  }

  public final boolean isRecentlySaved() {
    long cTime = getLong("currentTime");
    // -1 is the default getLong returns when no time was stored, meaning nothing has been saved
    // yet.
    if (cTime == -1) {
      return false;
    }
    long time = System.currentTimeMillis();
    // Recent means within two minutes: a save 90000 ms ago gives 90000 < 120000, so this returns
    // true.
    return (time - cTime) < 120 * 1000;
  }

  public final void setCurrentTime(long time) {
    putLong("currentTime", time);
  }

  public final void setCalculateTime(long time) {
    putLong("calculateTime", time);
  }

  public final void setLiveRoomId(long liveRoomId) {
    putLong("liveRoomID", liveRoomId);
  }

  public final void setHardwareEncode(boolean enable) {
    editor.putBoolean("hardware_encode", enable);
  }

  public final String getString(String key) {
    return mSharedPreferences.getString(key, "");
  }

  public final long getLong(String key) {
    return mSharedPreferences.getLong(key, -1);
  }

  public final void setActivityId(String activityId) {
    putString("activityID", activityId);
  }

  public final void setPushUrl(String pushUrl) {
    putString("PushUrl", pushUrl);
  }

  public final void putLong(String key, long value) {
    editor.putLong(key, value);
  }

  public final void putBoolean(String key, boolean value) {
    editor.putBoolean(key, value);
  }
}
