/*
 * Text watcher for the search box that switches the friend list between its full, indexed form and
 * a filtered result. An empty or blank query restores the pull-down header, the letter index and
 * the full list. Any other query hides these, filters the data holder by the text and shows the
 * empty view when nothing matches. Every change ends by scrolling the list back to the top.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.camera.android.R;

class AddToBlackListFragment$4 implements TextWatcher {
    private AddToBlackListFragment fragment;

    AddToBlackListFragment$4(AddToBlackListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Only an exactly empty string disables the clear button here; the other two callbacks
        // trim first, so there blank text also counts as empty.
        if (fragment.searchEditText.getText().toString().equals("")) {
            fragment.searchEditText.disableClearButton();
        }

        // 轻按软键盘上的搜索按钮之后..把换行符删掉
        if (s.length() > 0) {
            // Only the last character is checked, so a newline at the end is removed and one
            // elsewhere stays. Editing the Editable here fires the watcher again with the shorter
            // text.
            final int index = s.length() - 1;
            if (s.charAt(index) == '\n') {
                s.delete(index, index + 1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (fragment.searchEditText.getText().toString().trim().equals("")) {
            fragment.searchEditText.disableClearButton();

        }
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // The text is trimmed, so a query of only spaces behaves like an empty one and brings back
        // the full list.
        if (fragment.searchEditText.getText().toString().trim().equals("")) {
            fragment.layoutHolder.listView.setShowHeader();
            fragment.searchEditText.disableClearButton();

            if (fragment.layoutHolder.letterListView != null && fragment.layoutHolder.letterListView.getVisibility() == View.GONE) {
                fragment.layoutHolder.letterListView.setVisibility(View.VISIBLE);
            }

            fragment.layoutHolder.headerLayout.setVisibility(View.VISIBLE);
            /** 设置搜索结果 */
            fragment.dataHolder.searchFriend("");
            fragment.friendSelectAdapter.refreshData();
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.layoutHolder.listView.setHideHeader();
            fragment.searchEditText.enableClearButton();
            fragment.layoutHolder.listView.headerState = 0;

            if (fragment.layoutHolder.letterListView != null && fragment.layoutHolder.letterListView.getVisibility() != View.GONE) {
                fragment.layoutHolder.letterListView.setVisibility(View.GONE);
            }

            /** 设置搜索结果 */
            fragment.dataHolder.searchFriend(s);
            fragment.friendSelectAdapter.refreshData();
            fragment.layoutHolder.headerLayout.setVisibility(View.GONE);
            // The count is read after refreshData, so it reflects the filtered result; zero
            // matches shows the empty view with the no-result text.
            if (fragment.friendSelectAdapter.getCount() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyTextView.setText(R.string.friends_empty_search_toast);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
            }
        }
        // Both branches jump back to the first row, so a new filter never leaves the list scrolled
        // partway down.
        fragment.returnTop();
    }
}
