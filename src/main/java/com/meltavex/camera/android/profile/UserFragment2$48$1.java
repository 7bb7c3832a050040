/*
 * Turns a group-list response into ProfileGroups entries and shows them through showTopGroups.
 * This runs only when noError accepts the response and the fragment's canChat flag is set. For the
 * user's own profile, the raw JSON is also cached under the uid with the profileGroup cache type.
 * A rejected response, or canChat being false, leaves the view and the cache untouched.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.profile.innerlist.ProfileGroups;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class UserFragment2$48$1 implements Runnable {
    private UserFragment2$48 callback;
    private JsonValue response;
    private INetRequest request;
    
    UserFragment2$48$1(final UserFragment2$48 callback, final JsonValue response, final INetRequest request) {
        this.callback = callback;
        this.response = response;
        this.request = request;
    }
    
    @Override
    public void run() {
        final JsonObject jsonObject = (JsonObject)this.response;
        if (Methods.noError(this.request, jsonObject) && this.callback.fragment.canChat) {
            final JsonArray jsonArray = jsonObject.getJsonArray("group_list");
            final ArrayList<ProfileGroups> listGroupBasics = new ArrayList<ProfileGroups>();
            // A missing or empty group_list still reaches showTopGroups, with an empty list.
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int size = jsonArray.size(), i = 0; i < size; ++i) {
                    final JsonObject jsonObject2 = (JsonObject)jsonArray.get(i);
                    // Null array entries are skipped, so the result can be shorter than the array.
                    // For example, three entries with one null give two groups.
                    if (jsonObject2 != null) {
                        final ProfileGroups profileGroups = new ProfileGroups();
                        profileGroups.parseFromJson(jsonObject2);
                        listGroupBasics.add(profileGroups);
                    }
                }
            }
            this.callback.fragment.showTopGroups(listGroupBasics);
            if (this.callback.fragment.isSelf) {
                JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileGroup, String.valueOf(this.callback.fragment.profileModel.uid), jsonObject);
            }
        }
    }
}
