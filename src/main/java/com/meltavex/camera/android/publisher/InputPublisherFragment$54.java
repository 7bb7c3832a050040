/*
 * Handles the reply listing the pages the user can publish as. If the fragment is not stopped and
 * the reply is an error-free JSON object, it rebuilds massOrgList from page_info_list and shows
 * the page tab. An absent or empty list instead schedules the keyboard. A reply with an error
 * hides the page tab. A non-object reply or a stopped fragment changes nothing.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.publisher.Identity.MassOrgnizationInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class InputPublisherFragment$54 implements INetResponse {
    private InputPublisherFragment fragment;

    InputPublisherFragment$54(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // The stopped flag is checked first, so a reply that arrives after the fragment has
        // stopped is dropped without touching its state.
        if (!this.fragment.stopped && (response instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) response;
            if (Methods.noError(request, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("page_info_list");
                if (jsonArray != null) {
                    int size = jsonArray.size();
                    if (size > 0) {
                        JsonObject[] pages = new JsonObject[size];
                        jsonArray.copyInto(pages);
                        // The list is cleared only once at least one entry has arrived, so an
                        // absent or empty array keeps the previous entries.
                        this.fragment.massOrgList.clear();
                        for (int i = 0; i < size; i++) {
                            MassOrgnizationInfo info = new MassOrgnizationInfo();
                            JsonObject pageObject = pages[i];
                            info.userId = pageObject.getNum("id");
                            info.userName = pageObject.getString("page_name");
                            info.headUrl = pageObject.getString("head_url");
                            // type is read as a number and narrowed to int before the comparison
                            // below.
                            info.status = (int) pageObject.getNum("type");
                            // Entries of type 3 are skipped, so pages of types 1, 3 and 2 leave
                            // two entries. showSelectPageTab(true) is still called even if every
                            // entry was skipped.
                            if (info.status != 3) {
                                this.fragment.massOrgList.add(info);
                            }
                        }
                        this.fragment.showSelectPageTab(true);
                        return;
                    }
                    // Reached when page_info_list is present but empty.
                    this.fragment.showKeyboardDelayed();
                    return;
                }
                this.fragment.showKeyboardDelayed();
                return;
            }
            // Reached only when Methods.noError reports an error for this request.
            this.fragment.showSelectPageTab(false);
        }
    }
}
