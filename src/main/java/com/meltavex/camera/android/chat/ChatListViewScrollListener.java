/*
 * Listens to both scrolling and touches on the chat message list. onScroll records the first
 * visible index on a ScrollOverListView and sets the adapter's keepAtBottom when the view is near
 * the last rows. Scroll state 1 turns on auto refresh unless a refresh is already running. A touch
 * hides the keyboard and the publisher and emotion panels, except for the first release after the
 * first load, which only clears ChatContentFragment's static isFirstLoad flag.
 */
package com.meltavex.camera.android.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;

public class ChatListViewScrollListener implements View.OnTouchListener, AbsListView.OnScrollListener {
    private ChatListAdapter listAdapter;
    private ChatContentFragment chatFragment;

    public ChatListViewScrollListener(ChatListAdapter chatListAdapter,
            ChatContentFragment chatContentFragment) {
        this.listAdapter = chatListAdapter;
        this.chatFragment = chatContentFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (absListView instanceof ScrollOverListView) {
            ((ScrollOverListView) absListView).setFirstItemIndex(i);
            new StringBuilder("first--").append(i).append("---visibleItemCount--").append(i2).append("---total--")
                    .append(i3);
            // The view counts as at the bottom when its last visible row is within four of the
            // total. With total 50 and 8 rows visible, a first row of 40 gives 48, which is not
            // below 46, so keepAtBottom is true. A first row of 30 gives 38, so it is false.
            if (i + i2 < i3 - 4) {
                this.listAdapter.keepAtBottom = false;
            } else {
                this.listAdapter.keepAtBottom = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Only state 1 acts; state 0 and every other value return at once.
        switch (i) {
            case 0:
            default:
                return;
            case 1:
                if (!(absListView instanceof ScrollOverListView)) {
                    return;
                }
                // Auto refresh is switched on only if the list is not already refreshing, and any
                // pending autoRefreshFlag is then cleared.
                if (!((ScrollOverListView) absListView).isRefreshing()) {
                    ((ScrollOverListView) absListView).setAutoRefresh(true);
                }
                if (((ScrollOverListView) absListView).autoRefreshFlag) {
                    ((ScrollOverListView) absListView).autoRefreshFlag = false;
                }
                return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While isFirstLoad is set, only an event with action 1 clears it, and any other action
        // does nothing. The panels start hiding from the touch after that.
        if (ChatContentFragment.isFirstLoad && motionEvent.getAction() == 1) {
            ChatContentFragment.isFirstLoad = false;
        } else if (!ChatContentFragment.isFirstLoad) {
            new StringBuilder("chatlistview--motionevent--").append(motionEvent.getAction());
            Methods.hideKeyboard(this.chatFragment.mEditText);
            if (this.chatFragment.publisherPanel != null) {
                this.chatFragment.publisherPanel.setVisibility(View.GONE);
            }
            if (this.chatFragment.emotionPanel != null) {
                this.chatFragment.emotionPanel.setVisibility(View.GONE);
            }
            // The gif emotion pool is cleared once the emotion panel is hidden.
            GifEmotionPool.clear();
            this.chatFragment.keyboardToggle.setImageResource(R.drawable.publisher_keyboard_toggle);
            this.chatFragment.plusButton.setImageResource(R.drawable.chat_plus_background);
        }
        // Returning false leaves the event to the list, so it still scrolls after the panels
        // close.
        return false;
    }
}
