/*
 * Loads a cached profile JSON on a background thread and applies it to the fragment on the UI
 * thread. doInBackground reads the profileBriefUser cache keyed by the first Long argument
 * converted to a string. onPostExecute passes any result to handleProfileResponse, then overrides
 * profileModel.headUrl with Variables.head_url when that value is non-empty.
 */
package com.meltavex.camera.android.profile.oct;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

class UserGroupsFragment2015$GetProfileCacheTask extends AsyncTask<Long, Void, JsonObject> {
    private UserGroupsFragment2015 fragment;

    private UserGroupsFragment2015$GetProfileCacheTask(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    /**
     * Package-visible constructor that forwards to the private one; the byte argument is ignored.
     */
    UserGroupsFragment2015$GetProfileCacheTask(UserGroupsFragment2015 userGroupsFragment2015, byte unused) {
        this(userGroupsFragment2015);
    }

    private JsonObject loadCache(Long... lArr) {
        // Cancellation is checked both before and after the file read, and returns null either
        // time.
        if (isCancelled()) {
            return null;
        }
        try {
            // lArr[0] must be present. A missing argument, like any other exception here, is
            // caught below and yields null.
            JsonObject jsonObject = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.profileBriefUser, String.valueOf(lArr[0]));
            if (isCancelled()) {
                return null;
            }
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    private void applyCache(JsonObject jsonObject) {
        if (jsonObject != null) {
            this.fragment.handleProfileResponse(jsonObject);
            if (!TextUtils.isEmpty(Variables.head_url)) {
                this.fragment.profileModel.headUrl = Variables.head_url;
            }
        }
    }

    @Override
    protected JsonObject doInBackground(Long... lArr) {
        return loadCache(lArr);
    }

    @Override
    protected void onPostExecute(JsonObject jsonObject) {
        // A null result, from a cancelled task, a missing cache or a failed read, changes nothing.
        if (jsonObject != null) {
            this.fragment.handleProfileResponse(jsonObject);
            // Applied after handleProfileResponse so the global head URL replaces whatever the
            // cached JSON set.
            if (!TextUtils.isEmpty(Variables.head_url)) {
                this.fragment.profileModel.headUrl = Variables.head_url;
            }
        }
    }
}
