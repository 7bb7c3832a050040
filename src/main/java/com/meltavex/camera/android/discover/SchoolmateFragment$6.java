/*
 * Handles the response to one friends request and remembers whether it was a refresh. On success
 * it sets hasFriendCount, parses friends, advances pageIndex and, while isFirstPage holds, parses
 * schools, then posts SchoolmateFragment$6$1 to the UI thread. An error result posts
 * SchoolmateFragment$6$2 instead.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SchoolmateFragment$6 implements INetResponse {
    final SchoolmateFragment fragment;
    final boolean isRefresh;

    SchoolmateFragment$6(SchoolmateFragment schoolmateFragment, boolean isRefresh) {
        this.fragment = schoolmateFragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        // Any value that is not a JsonObject is dropped with no UI update, so the overlay and
        // refresh indicator are not cleared.
        if (jsonValue instanceof JsonObject) {
            JsonObject result = (JsonObject) jsonValue;
            if (Methods.noError(request, result)) {
                boolean hasMore = result.getBool("has_more");

                // A count of -1 disables switching to the major filter.
                this.fragment.hasFriendCount = result.getNum("firends_count") != -1;

                JsonArray friendArray = result.getJsonArray("friends");
                // isRefresh decides whether the shared friends list is cleared first or appended
                // to.
                SchoolmateFragment.parseFriendsOf(this.fragment, friendArray, isRefresh);

                // Incremented only on success, so a failed load-more retries the same page.
                this.fragment.pageIndex++;
                if (this.fragment.isFirstPage) {
                    JsonArray schoolArray = result.getJsonArray("schools");
                    SchoolmateFragment.parseSchoolsOf(this.fragment, schoolArray);
                    if (this.fragment.schools.size() > 0) {
                        // The first school becomes the default filter and is sent with later
                        // requests.
                        this.fragment.selectedSchool = this.fragment.schools.get(0);
                    }
                }
                this.fragment.runOnUiThread(new SchoolmateFragment$6$1(this, hasMore));
            } else {
                // The result goes along so the error runnable can check it for a session error.
                fragment.runOnUiThread(new SchoolmateFragment$6$2(this, result));
            }
        }
    }
}
