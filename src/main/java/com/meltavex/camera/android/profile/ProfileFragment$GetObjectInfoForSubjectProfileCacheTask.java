/*
 * On a worker thread, reads the brief-profile JSON cached under the given id. Then, on the UI
 * thread, it parses any cache hit into the fragment's cachedProfileModel and requests the fresh
 * profile for the fragment's profileModel.uid, with the reply going to profileResponse.
 * Cancellation is checked both before and after the disk read.
 */
package com.meltavex.camera.android.profile;

import android.os.AsyncTask;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.utils.json.JsonObject;

class ProfileFragment$GetObjectInfoForSubjectProfileCacheTask extends AsyncTask<Long, Void, ProfileFragment$CacheHolder> {
    private ProfileFragment fragment;

    private ProfileFragment$GetObjectInfoForSubjectProfileCacheTask(ProfileFragment fragment2) {
        this.fragment = fragment2;
    }

    /**
     * The byte argument only distinguishes this constructor from the private one it delegates to.
     */
    ProfileFragment$GetObjectInfoForSubjectProfileCacheTask(ProfileFragment fragment2, byte b) {
        this(fragment2);
    }

    private ProfileFragment$CacheHolder loadCache(Long... lArr) {
        if (isCancelled()) {
            return null;
        }
        ProfileFragment$CacheHolder cacheHolder = new ProfileFragment$CacheHolder((byte) 0);
        try {
            String valueOf = String.valueOf(lArr[0]);
            String jasoncachetype = JasonFileUtil.JASONCACHETYPE.profileBriefUser;
            // Only the first id is used. A cache entry that is not a JsonObject makes the cast
            // throw, and that lands in the catch below.
            cacheHolder.profileJson = (JsonObject) JasonFileUtil.loadJson(jasoncachetype, valueOf);
            if (isCancelled()) {
                return null;
            }
            return cacheHolder;
        } catch (Exception e) {
            return cacheHolder;
        }
    }

    private void applyCache(ProfileFragment$CacheHolder cacheHolder) {
        if (cacheHolder != null) {
            if (cacheHolder.profileJson != null) {
                this.fragment.dataHelper.parseUserProfile(cacheHolder.profileJson, this.fragment.cachedProfileModel);
            }
            ServiceProvider.getUserProfile(this.fragment.profileModel.uid, -287293242L, this.fragment.profileResponse, false, 1, this.fragment.statistics);
        }
    }

    @Override
    protected ProfileFragment$CacheHolder doInBackground(Long... lArr) {
        return loadCache(lArr);
    }

    @Override 
    protected void onPostExecute(ProfileFragment$CacheHolder cacheHolder) {
        ProfileFragment$CacheHolder cacheHolder2 = cacheHolder;
        // A cancelled AsyncTask reaches onCancelled instead of this method. In practice, then, the
        // holder is not null here, and only a missing cache skips the parse.
        if (cacheHolder2 != null) {
            if (cacheHolder2.profileJson != null) {
                this.fragment.dataHelper.parseUserProfile(cacheHolder2.profileJson, this.fragment.cachedProfileModel);
            }
            ServiceProvider.getUserProfile(this.fragment.profileModel.uid, -287293242L, this.fragment.profileResponse, false, 1, this.fragment.statistics);
        }
    }
}
