/*
 * Network callback for the people request of one label page, holding the DataHolder it fills. When
 * the response has no error, it parses the "populars" array, marks the first three people as
 * preselected to follow, and posts the list to the UI thread through RegisterAddHotPeople$4$1. An
 * error response posts nothing, so that page stays in its loading state.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class RegisterAddHotPeople$4 implements INetResponse {
    final RegisterAddHotPeople$DataHolder holder;
    private RegisterAddHotPeople fragment;

    RegisterAddHotPeople$4(RegisterAddHotPeople registerAddHotPeople, RegisterAddHotPeople$DataHolder dataHolder) {
        this.fragment = registerAddHotPeople;
        this.holder = dataHolder;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        Methods.logInfo("jdoe", jsonObject.toJsonString());
        if (Methods.noError(iNetRequest, jsonObject)) {
            ArrayList parseHotPeople = RecommendHotPeopleInfo.parseHotPeople(jsonObject.getJsonArray("populars"));
            // Preselection by position: with five people, indices 0, 1 and 2 get true and 3 and 4
            // get false; the follow step later sends every person still flagged.
            for (int i = 0; i < parseHotPeople.size(); i++) {
                ((RecommendHotPeopleInfo) parseHotPeople.get(i)).defaultFollow = i < 3;
            }
            this.fragment.runOnUiThread(new RegisterAddHotPeople$4$1(this, parseHotPeople));
        }
    }
}
