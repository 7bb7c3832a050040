/*
 * Receiver registered by registerSchoolReceiver for the edit-school-finished action. It copies the
 * new school's request params, name and info into the fragment, where saveUniversityInfo sends
 * them as they are, and shows the name in the dialog's school text view.
 */
package com.meltavex.camera.android.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.profile.info.NewSchoolInfo;

import java.util.HashMap;

class DiscoverRelationshipFragment$2 extends BroadcastReceiver {
    private DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$2(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.params = (HashMap) intent.getSerializableExtra("params");
        this.fragment.schoolName = intent.getStringExtra("school_name");
        this.fragment.schoolInfo = (NewSchoolInfo) intent.getSerializableExtra("school_info");
        // schoolNameView is assigned in DiscoverRelationshipFragment$4.onCreate, so the school
        // dialog must have been created before a broadcast arrives.
        this.fragment.schoolNameView.setText(this.fragment.schoolName);
        StringBuilder stringBuilder = new StringBuilder("updateSchoolParams: ");
        stringBuilder.append(this.fragment.params != null ? this.fragment.params.toString() : null);
    }
}
