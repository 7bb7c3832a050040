/*
 * Loads the own profile's cached JSON on a worker thread and applies it on the UI thread.
 * loadCache reads six cache types under the uid string but keeps only the brief-user entry.
 * onPostExecute parses that entry into the fragment's profileModel, prefers Variables.head_url for
 * the avatar, redraws the header and then requests the fresh profile, whose reply goes to the
 * fragment's profileResponse. With no usable cache, it requests the profile directly when the
 * fragment is on the own profile.
 */
package com.meltavex.camera.android.profile;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

class ProfileFragment$GetProfileCacheTask extends AsyncTask<Long, Void, ProfileFragment$CacheHolder> {
    private ProfileFragment fragment;

    private ProfileFragment$GetProfileCacheTask(ProfileFragment fragment2) {
        this.fragment = fragment2;
    }

    ProfileFragment$GetProfileCacheTask(ProfileFragment fragment2, byte b) {
        this(fragment2);
    }

    private ProfileFragment$CacheHolder loadCache(Long... lArr) {
        if (isCancelled()) {
            return null;
        }
        ProfileFragment$CacheHolder cacheHolder = new ProfileFragment$CacheHolder((byte) 0);
        try {
            String valueOf = String.valueOf(lArr[0]);
            String jasoncachetype = JasonFileUtil.JASONCACHETYPE.profileVisitor;
            // Each type is read in turn for the same key. Only the brief-user result is stored in
            // the holder, and all six reads finish before the final cancellation check.
            JasonFileUtil.loadJson(jasoncachetype, valueOf);
            String jasoncachetype2 = JasonFileUtil.JASONCACHETYPE.profileGroup;
            JasonFileUtil.loadJson(jasoncachetype2, valueOf);
            String jasoncachetype3 = JasonFileUtil.JASONCACHETYPE.profileBriefUser;
            cacheHolder.profileJson = (JsonObject) JasonFileUtil.loadJson(jasoncachetype3, valueOf);
            String jasoncachetype4 = JasonFileUtil.JASONCACHETYPE.profileFeed;
            JasonFileUtil.loadJson(jasoncachetype4, valueOf);
            String jasoncachetype5 = JasonFileUtil.JASONCACHETYPE.profileCover;
            JasonFileUtil.loadJson(jasoncachetype5, valueOf);
            String jasoncachetype6 = JasonFileUtil.JASONCACHETYPE.profileEmotion;
            JasonFileUtil.loadJson(jasoncachetype6, valueOf);
            if (isCancelled()) {
                return null;
            }
            return cacheHolder;
        } catch (Exception e) {
            return null;
        }
    }

    private void applyCache(ProfileFragment$CacheHolder cacheHolder) {
        if (cacheHolder.profileJson == null) {
            ProfileFragment profileFragment = this.fragment;
            if (profileFragment.isSelf) {
                ServiceProvider.getUserProfile(profileFragment.profileModel.uid, -287293242L, profileFragment.profileResponse, false, 1, profileFragment.statistics);
            }
        } else if (cacheHolder.profileJson != null) {
            this.fragment.dataHelper.parseUserProfile(cacheHolder.profileJson, this.fragment.profileModel);
            if (!TextUtils.isEmpty(Variables.head_url)) {
                this.fragment.profileModel.headUrl = Variables.head_url;
            }
            this.fragment.updateHeaderUi();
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
        // A null holder and an empty cache both fall here. The fresh request is made only when the
        // fragment is on the own profile.
        if (cacheHolder2 == null || cacheHolder2.profileJson == null) {
            ProfileFragment profileFragment = this.fragment;
            if (profileFragment.isSelf) {
                ServiceProvider.getUserProfile(profileFragment.profileModel.uid, -287293242L, profileFragment.profileResponse, false, 1, profileFragment.statistics);
            }
        } else if (cacheHolder2.profileJson != null) {
            this.fragment.dataHelper.parseUserProfile(cacheHolder2.profileJson, this.fragment.profileModel);
            // A non-empty avatar URL in Variables replaces the cached one before the header is
            // drawn, so the header shows that URL rather than the cached one.
            if (!TextUtils.isEmpty(Variables.head_url)) {
                this.fragment.profileModel.headUrl = Variables.head_url;
            }
            this.fragment.updateHeaderUi();
            // The network request follows the cached draw, so profileResponse later overwrites the
            // same profileModel with current data.
            ServiceProvider.getUserProfile(this.fragment.profileModel.uid, -287293242L, this.fragment.profileResponse, false, 1, this.fragment.statistics);
        }
    }
}
