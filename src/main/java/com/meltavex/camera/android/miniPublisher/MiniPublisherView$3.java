/*
 * Sends the composed text. It first checks the length limit, then stores the text with line breaks
 * normalised as the mode's content. It records the mentioned friends and logs an at-statistics
 * entry for the current screen. The mode then goes to the commit listener, the send callback or
 * the send-text listener, in that order of preference.
 */
package com.meltavex.camera.android.miniPublisher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.desktop.FragmentStatisticsMap;
import com.meltavex.camera.android.friends.at.AtFreqFriendsTools;
import com.meltavex.camera.android.publisher.PublisherEditText;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.FragmentManager;
import com.meltavex.camera.android.utils.Methods;

/**
 * Send button. Does nothing without a send listener, commit listener or send callback. Needs topView and emotionComponent, which
 * exist only while attached and initialised.
 */
class MiniPublisherView$3 implements View.OnClickListener {
    private MiniPublisherView publisherView;
    
    MiniPublisherView$3(MiniPublisherView view) {
        publisherView = view;
    }
    @Override
    public void onClick(View v) {
        final MiniPublisherMode mode = publisherView.miniPublisherMode;
        if (publisherView.sendTextListenner != null || mode.commitListener != null || mode.sendCallback != null) {
            String text = publisherView.editText.getText().toString();
            // countTextLength is used rather than String.length, so the 140 limit follows the
            // publisher's own counting. Over the limit, a toast is shown and nothing is sent or
            // cleared.
            if (text != null && PublisherEditText.countTextLength(text) > 140) {
                Methods.showToast(publisherView.mContext.getResources().getString(
                        2131428503), false);
                return;
            }
            // Empty text leaves the mode's earlier content in place. Each CRLF pair becomes one
            // space, then any lone CR or LF does too, and the ends are trimmed: "a", CRLF, "b", LF
            // is stored as "a b".
            if (!TextUtils.isEmpty(text)) {
                text = text.replace("\r\n", " ").replace('\r', ' ')
                        .replace('\n', ' ').trim();
                publisherView.miniPublisherMode.setContent(text);
            }
            publisherView.topView.setDispatchSwitch(false);

            publisherView.emotionComponent.flushPendingEmotions();
            AtFreqFriendsTools.recordAtFriends(publisherView.mContext, publisherView.editText);
            // The statistics entry is written only when at least one friend is mentioned and the
            // current screen has a key in FragmentStatisticsMap.
            if (publisherView.atLogic != null && publisherView.atLogic.atUserIds != null && publisherView.atLogic.atUserIds.size() > 0) {
                BaseFragment fragment = null;
                // Uses the view's own context when it is an Activity, otherwise the activity given
                // to setActivity; either one is cast to BaseActivity.
                final BaseActivity baseActivity = publisherView.getContext() instanceof Activity ? (BaseActivity) publisherView.getContext() : (BaseActivity) publisherView.mActivity;
                FragmentManager manager = baseActivity.getBaseFragmentManager();
                if (manager != null)
                    fragment = manager.getTopFragment();
                // The key is looked up by the top fragment's simple class name. When there is no
                // fragment manager or top fragment, the activity's class name is used instead.
                String FSK = null;
                if (fragment != null) {
                    FSK = FragmentStatisticsMap.fragmentStatistics
                            .get(fragment.getClass().getSimpleName());
                } else {
                    FSK = FragmentStatisticsMap.fragmentStatistics.get(baseActivity
                            .getClass().getSimpleName());
                }
                if (FSK != null) {
                    StringBuilder sb = new StringBuilder();
                    for (Long at : publisherView.atLogic.atUserIds) {
                        sb.append(at.longValue()).append(",");
                    }
                    // Drops the trailing comma, so ids 12 and 34 give "12,34".
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    StatisticsLog.AT.createBuilder().setType(1).setSource(FSK)
                            .setExtra(sb.toString()).commit();
                }
            }
            publisherView.hideKeyboard();
            // A commit listener or send callback returning true has handled the send itself.
            boolean handled = mode.commitListener != null && mode.commitListener.onCommit(mode.getContent());
            // The send callback is asked only when the commit listener did not handle the send.
            // The send-text listener runs only when neither of them did.
            handled = handled || mode.sendCallback != null && mode.sendCallback.onSend(mode);
            if (!handled && publisherView.sendTextListenner != null) {
                publisherView.sendTextListenner.onSendText(mode);
            }
            // Clears the text and content and resets the panels after every send path, handled or
            // not.
            publisherView.resetInput(true);
        }
    }
}
