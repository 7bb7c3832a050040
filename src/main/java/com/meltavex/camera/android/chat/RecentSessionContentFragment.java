package com.meltavex.camera.android.chat;

/**
 * The share target picker that TerminalIAcitvity opens for shares into chat: the contact chooser,
 * which reads the same "action_type" arguments.
 */
public class RecentSessionContentFragment extends ChatContactContentFragment {
}
