/*
 * Hosts ChatContentFragment and offers static starters for each way of entering a chat. Each
 * starter writes sessionId, sessionName, and the names of the MessageSource and ChatAction enums
 * into a Bundle, then adds its own extras. It wraps the Bundle in a WrapIntent aimed at this
 * activity, adds the same intent flag, and shows it. If the activity already holds a fragment, a
 * request to start another one opens a new activity instead of stacking. onCreate calls
 * Variables.finishOtherInstances before the normal setup.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity$WrapIntent;
import com.meltavex.camera.android.utils.Variables;

import java.util.HashMap;

public class ChatContentActivity extends TerminalIAcitvity {
    /**
     * sessionType and actionType are stored as enum name() strings, so the reader has to convert
     * them back with valueOf on the same enums, and renaming a constant breaks that lookup.
     */
    public static void startChat(Context context, long j, String str, MessageSource messageSource, ChatAction chatAction) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", j);
        bundle.putString("sessionName", str);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        TerminalIAcitvity$WrapIntent wrapIntent = new TerminalIAcitvity$WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        // All six starters add this same flag, 268435456, to the wrapped intent before calling
        // show().
        wrapIntent.getIntent().addFlags(268435456);
        wrapIntent.show();
    }

    /**
     * This starter adds the MessageHistory as a Serializable under "toSendMessage".
     */
    public static void startChatWithMessage(Context context, long j, String str, MessageSource messageSource, ChatAction chatAction, MessageHistory messageHistory) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", j);
        bundle.putString("sessionName", str);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putSerializable("toSendMessage", messageHistory);
        TerminalIAcitvity$WrapIntent wrapIntent = new TerminalIAcitvity$WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(268435456);
        wrapIntent.show();
    }

    /**
     * The same as startChatWithMessage, plus the "extraComment" string.
     */
    public static void startChatWithComment(Context context, long j, String str, MessageSource messageSource, ChatAction chatAction, MessageHistory messageHistory, String str2) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", j);
        bundle.putString("sessionName", str);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putSerializable("toSendMessage", messageHistory);
        bundle.putString("extraComment", str2);
        TerminalIAcitvity$WrapIntent wrapIntent = new TerminalIAcitvity$WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(268435456);
        wrapIntent.show();
    }

    /**
     * The eight trailing strings go in order to recordId, secretGiftState, secretGiftPostscript,
     * secretGiftImg, secretGiftActurl, secretGiftActurlForIos, secretGiftName and secretGiftLevel.
     * Swapping two of them still compiles but stores each under the wrong key.
     */
    public static void startSecretGiftChat(Context context, long j, String str, MessageSource messageSource, ChatAction chatAction, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", j);
        bundle.putString("sessionName", str);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putString("recordId", str2);
        bundle.putString("secretGiftState", str3);
        bundle.putString("secretGiftPostscript", str4);
        bundle.putString("secretGiftImg", str5);
        bundle.putString("secretGiftActurl", str6);
        bundle.putString("secretGiftActurlForIos", str7);
        bundle.putString("secretGiftName", str8);
        bundle.putString("secretGiftLevel", str9);
        TerminalIAcitvity$WrapIntent wrapIntent = new TerminalIAcitvity$WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(268435456);
        wrapIntent.show();
    }

    /**
     * This starter adds the caller's source string as "fromType".
     */
    public static void startChatFrom(Context context, long j, String str, MessageSource messageSource, String str2, ChatAction chatAction) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", j);
        bundle.putString("sessionName", str);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putString("fromType", str2);
        TerminalIAcitvity$WrapIntent wrapIntent = new TerminalIAcitvity$WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(268435456);
        wrapIntent.show();
    }

    public static void startChatFromGreet(Context context, long j, String str, MessageSource messageSource, boolean z, ChatAction chatAction) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", j);
        bundle.putString("sessionName", str);
        bundle.putString("sessionType", messageSource.name());
        bundle.putString("actionType", chatAction.name());
        bundle.putBoolean("fromGreet", true);
        TerminalIAcitvity$WrapIntent wrapIntent = new TerminalIAcitvity$WrapIntent(context, ChatContentFragment.class, bundle, null, ChatContentActivity.class);
        wrapIntent.getIntent().addFlags(268435456);
        wrapIntent.show();
    }

    @Override // com.meltavex.camera.android.ui.newui.TerminalIAcitvity
    public final void startFragmentWithParams(Class<? extends BaseFragment> cls, Bundle bundle, HashMap<String, Object> hashMap) {
        // When the container already has a fragment, the new one is launched through launchWithMap
        // rather than added to this activity. The base class handles only the first fragment.
        if (getContainerFragmentManager().getCount() > 0) {
            TerminalIAcitvity.launchWithMap(this, cls, bundle, hashMap);
        } else {
            super.startFragmentWithParams(cls, bundle, hashMap);
        }
    }

    @Override // com.meltavex.camera.android.ui.newui.TerminalIAcitvity
    public final void startFragmentWithParamsForResult(Class<? extends BaseFragment> cls, Bundle bundle, HashMap<String, Object> hashMap, int i) {
        // This follows the same rule as startFragmentWithParams and passes request code i to
        // launchForResultWithMap.
        if (getContainerFragmentManager().getCount() > 0) {
            TerminalIAcitvity.launchForResultWithMap(this, cls, bundle, i, hashMap);
        } else {
            super.startFragmentWithParamsForResult(cls, bundle, hashMap, i);
        }
    }

    @Override // com.meltavex.camera.android.ui.newui.TerminalIAcitvity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        // The call receives this class and this instance and runs before super.onCreate.
        Variables.finishOtherInstances(getClass(), this);
        super.onCreate(bundle);
    }
}
