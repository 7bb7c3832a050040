/*
 * Loads a user's cached profile data off the main thread and applies it to the owning
 * UserFragment2. doInBackground reads the cached JSON entries for one user id into a
 * UserFragment2$CacheHolder. onPostExecute then runs on the main thread and passes each non-null
 * part to the fragment's profile, cover, feed, emotion and group views. A null holder only stops
 * the list's refresh animation. A holder without cached user JSON calls the fragment's refresh
 * instead. onCacheLoaded repeats the same steps as onPostExecute.
 */
package com.meltavex.camera.android.profile;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.camera.android.profile.innerlist.ProfileGroups;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Keeps a reference to the fragment for the whole run. The parameters are Long user ids and the
 * result is a UserFragment2$CacheHolder, but the raw AsyncTask types are used, so both are cast by
 * hand.
 */
class UserFragment2$GetProfileCacheTask extends AsyncTask {
    private UserFragment2 fragment;

    private UserFragment2$GetProfileCacheTask(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    /**
     * The byte argument is ignored; this overload only forwards to the private constructor.
     */
    UserFragment2$GetProfileCacheTask(UserFragment2 userFragment2, byte b) {
        this(userFragment2);
    }

    /**
     * Applies a cache holder to the fragment with the same steps as onPostExecute, which are
     * described there.
     */
    private void onCacheLoaded(UserFragment2$CacheHolder userFragment2$CacheHolder) {
        if (userFragment2$CacheHolder == null) {
            if (this.fragment.coverListView != null) {
                this.fragment.coverListView.cancelRefreshAnimation();
            }
        } else if (userFragment2$CacheHolder.userJson == null) {
            // Nothing cached yet: load the profile from the server
            this.fragment.refresh();
        } else {
            if (userFragment2$CacheHolder.userJson != null) {
                this.fragment.hideProgress();
                if (this.fragment.isTerminalUser) {
                    this.fragment.profileModel = ProfileDataHelper.parsePageModel(userFragment2$CacheHolder.userJson);
                } else {
                    this.fragment.dataHelper.parseUserProfile(userFragment2$CacheHolder.userJson, this.fragment.profileModel);
                    if (!TextUtils.isEmpty(Variables.head_url)) {
                        this.fragment.profileModel.headUrl = Variables.head_url;
                    }
                }
                this.fragment.updateViews();
            }
            if (userFragment2$CacheHolder.statusJson != null) {
                this.fragment.coverModel = new CoverModel(userFragment2$CacheHolder.statusJson);
                if (this.fragment.coverModel.isUpdatedTime()) {
                    this.fragment.switchCover(true);
                    this.fragment.loadGif(this.fragment.coverModel.dynamicCover);
                } else {
                    this.fragment.switchCover(false);
                    this.fragment.coverView.setCoverInfo(this.fragment.coverModel);
                }
            }
            if (userFragment2$CacheHolder.albumJson != null) {
                this.fragment.parseFeed(userFragment2$CacheHolder.albumJson);
            }
            if (userFragment2$CacheHolder.groupJson != null) {
                EmotionModel emotionModel = this.fragment.emotionModel;
                EmotionModel.fillFromJson(userFragment2$CacheHolder.groupJson, this.fragment.emotionModel);
                this.fragment.updateSignature();
            }
            if (userFragment2$CacheHolder.coverJson != null) {
                JsonArray jsonArray = userFragment2$CacheHolder.coverJson.getJsonArray("group_list");
                ArrayList arrayList = new ArrayList();
                int num = (int) userFragment2$CacheHolder.coverJson.getNum("private_group_Num");
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                        if (jsonObject != null) {
                            ProfileGroups profileGroups = new ProfileGroups();
                            profileGroups.parseFromJson(jsonObject);
                            arrayList.add(profileGroups);
                        }
                    }
                }
                // Private groups are shown as placeholder entries
                for (int i2 = 0; i2 < num; i2++) {
                    ProfileGroups profileGroups2 = new ProfileGroups();
                    profileGroups2.groupType = 3;
                    arrayList.add(profileGroups2);
                }
                this.fragment.showTopGroups(arrayList);
            }
            if (this.fragment.coverListView != null) {
                this.fragment.coverListView.cancelRefreshAnimation();
            }
        }
    }

    /**
     * Runs on the worker thread. Cancellation is checked before and after the reads, so a
     * cancelled task returns null and onPostExecute only stops the refresh animation. Any
     * exception is caught and also returns null, including the one thrown for an empty argument
     * array.
     */
    private UserFragment2$CacheHolder loadCacheInBackground(Long... lArr) {
        if (isCancelled()) {
            return null;
        }
        UserFragment2$CacheHolder userFragment2$CacheHolder = new UserFragment2$CacheHolder(this.fragment, (byte) 0);
        try {
            // The cache key is the decimal user id, for example 12345L becomes "12345". Every
            // entry type is looked up under that same key.
            String valueOf = String.valueOf(lArr[0]);
            // Group data is read only for non-terminal users. For a terminal user coverJson stays
            // null, so no top groups are shown.
            if (!this.fragment.isTerminalUser) {
                JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileRp, valueOf);
                userFragment2$CacheHolder.coverJson = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileGroup, valueOf);
            }
            userFragment2$CacheHolder.userJson = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileBriefUser, valueOf);
            userFragment2$CacheHolder.albumJson = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileFeed, valueOf);
            userFragment2$CacheHolder.statusJson = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileCover, valueOf);
            userFragment2$CacheHolder.groupJson = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileEmotion, valueOf);
            return isCancelled() ? null : userFragment2$CacheHolder;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // Callers must pass Long values to execute, because the varargs array is cast to Long[]
        // here, outside loadCacheInBackground's try block.
        return loadCacheInBackground((Long[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Runs on the main thread, so the fragment's views can be changed here.
        UserFragment2$CacheHolder userFragment2$CacheHolder = (UserFragment2$CacheHolder) obj;
        // Null means the task was cancelled or a read failed. Nothing is shown, but the refresh
        // animation is stopped so it does not keep running.
        if (userFragment2$CacheHolder == null) {
            if (this.fragment.coverListView != null) {
                this.fragment.coverListView.cancelRefreshAnimation();
            }
        } else if (userFragment2$CacheHolder.userJson == null) {
            // Nothing cached yet: load the profile from the server
            this.fragment.refresh();
        } else {
            if (userFragment2$CacheHolder.userJson != null) {
                this.fragment.hideProgress();
                // For a terminal user, the parsed page model replaces profileModel outright.
                // Otherwise the existing model is filled in place, and a non-empty global head_url
                // overrides the cached avatar.
                if (this.fragment.isTerminalUser) {
                    this.fragment.profileModel = ProfileDataHelper.parsePageModel(userFragment2$CacheHolder.userJson);
                } else {
                    this.fragment.dataHelper.parseUserProfile(userFragment2$CacheHolder.userJson, this.fragment.profileModel);
                    if (!TextUtils.isEmpty(Variables.head_url)) {
                        this.fragment.profileModel.headUrl = Variables.head_url;
                    }
                }
                // Views are redrawn once the profile model is set, before the cover, feed, emotion
                // and group parts are applied.
                this.fragment.updateViews();
            }
            if (userFragment2$CacheHolder.statusJson != null) {
                this.fragment.coverModel = new CoverModel(userFragment2$CacheHolder.statusJson);
                // If the cover has an updated time, the fragment switches to the dynamic cover and
                // starts loading its GIF. Otherwise the static cover view gets the model.
                if (this.fragment.coverModel.isUpdatedTime()) {
                    this.fragment.switchCover(true);
                    this.fragment.loadGif(this.fragment.coverModel.dynamicCover);
                } else {
                    this.fragment.switchCover(false);
                    this.fragment.coverView.setCoverInfo(this.fragment.coverModel);
                }
            }
            if (userFragment2$CacheHolder.albumJson != null) {
                this.fragment.parseFeed(userFragment2$CacheHolder.albumJson);
            }
            // groupJson holds the cached emotion entry. It fills the fragment's emotionModel in
            // place, and then the signature is redrawn.
            if (userFragment2$CacheHolder.groupJson != null) {
                EmotionModel emotionModel = this.fragment.emotionModel;
                EmotionModel.fillFromJson(userFragment2$CacheHolder.groupJson, this.fragment.emotionModel);
                this.fragment.updateSignature();
            }
            // coverJson holds the cached group entry. Public groups from group_list come first,
            // followed by one placeholder per private group. For example, two listed groups and a
            // private_group_Num of 3 give five entries, and the last three have groupType 3. Null
            // array elements are skipped, and a count of zero or less adds no placeholders.
            if (userFragment2$CacheHolder.coverJson != null) {
                JsonArray jsonArray = userFragment2$CacheHolder.coverJson.getJsonArray("group_list");
                ArrayList arrayList = new ArrayList();
                int num = (int) userFragment2$CacheHolder.coverJson.getNum("private_group_Num");
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                        if (jsonObject != null) {
                            ProfileGroups profileGroups = new ProfileGroups();
                            profileGroups.parseFromJson(jsonObject);
                            arrayList.add(profileGroups);
                        }
                    }
                }
                // Private groups are shown as placeholder entries
                for (int i2 = 0; i2 < num; i2++) {
                    ProfileGroups profileGroups2 = new ProfileGroups();
                    profileGroups2.groupType = 3;
                    arrayList.add(profileGroups2);
                }
                this.fragment.showTopGroups(arrayList);
            }
            // Reached after any cache hit with user data, whichever optional parts were present,
            // so the animation stops in that case too.
            if (this.fragment.coverListView != null) {
                this.fragment.coverListView.cancelRefreshAnimation();
            }
        }
    }
}
