/*
 * Reacts to edits in the contact search box. Empty or whitespace-only text restores the full list
 * together with its header, create-group view, invite view and empty view. Any other text hides
 * these views, filters dataHolder, and turns on the empty state when no row matches. Every change
 * scrolls the list back to the top, and a trailing newline is removed after the edit.
 */
package com.meltavex.camera.android.chat;

import android.text.Editable;
import android.text.TextWatcher;

class ChatContactContentFragment$9 implements TextWatcher {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$9(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The text is trimmed first, so a box holding only spaces counts as empty.
        if (this.fragment.searchEditText.getText().toString().trim().equals("")) {
            this.fragment.searchEditText.disableClearButton();
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.fragment.searchEditText.getText().toString().trim().equals("")) {
            this.fragment.layoutHolder.refreshHeader.setShowHeader();
            if (this.fragment.createGroupView != null) {
                this.fragment.createGroupView.setVisibility(0);
            }
            if (this.fragment.inviteView != null) {
                this.fragment.inviteView.setVisibility(0);
            }
            this.fragment.searchEditText.disableClearButton();
            // The empty view is shown again only if it is currently gone (8), which reverses the
            // hiding done in the search branch.
            if (this.fragment.layoutHolder.emptyView != null && this.fragment.layoutHolder.emptyView.getVisibility() == 8) {
                this.fragment.layoutHolder.emptyView.setVisibility(0);
                this.fragment.layoutHolder.emptyHint.setVisibility(0);
            }
            // filter("") resets the data, and refreshData must follow so that the adapter picks up
            // the full list.
            this.fragment.dataHolder.filter("");
            this.fragment.friendAdapter.refreshData();
            ChatContactContentFragment.setEmptyStateVisible(this.fragment, false);
        } else {
            this.fragment.layoutHolder.refreshHeader.setHideHeader();
            if (this.fragment.createGroupView != null) {
                this.fragment.createGroupView.setVisibility(8);
            }
            if (this.fragment.inviteView != null) {
                this.fragment.inviteView.setVisibility(8);
            }
            this.fragment.searchEditText.hideHint();
            this.fragment.layoutHolder.refreshHeader.headerOffset = 0;
            if (this.fragment.layoutHolder.emptyView != null && this.fragment.layoutHolder.emptyView.getVisibility() != 8) {
                this.fragment.layoutHolder.emptyView.setVisibility(8);
                this.fragment.layoutHolder.emptyHint.setVisibility(8);
            }
            // The raw charSequence is the filter query, not a trimmed copy, so " an" is searched
            // with its leading space.
            this.fragment.dataHolder.filter(charSequence);
            this.fragment.friendAdapter.refreshData();
            this.fragment.layoutHolder.emptyHint.setVisibility(8);
            // The empty state is driven by the adapter's count after refreshData. Zero matches
            // show it, and any match hides it.
            if (this.fragment.friendAdapter.getCount() == 0) {
                ChatContactContentFragment.setEmptyStateVisible(this.fragment, true);
            } else {
                ChatContactContentFragment.setEmptyStateVisible(this.fragment, false);
            }
        }
        // This runs in both branches, so each keystroke returns the list to its first row.
        this.fragment.returnTop();
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Unlike the two checks above, this one does not trim.
        if (this.fragment.searchEditText.getText().toString().equals("")) {
            this.fragment.searchEditText.disableClearButton();
        }
        // Only one trailing newline is removed, so "ab\n" becomes "ab". The delete fires this
        // watcher again, and that second pass finds no newline and stops.
        if (editable.length() > 0 && editable.charAt(editable.length() - 1) == '\n') {
            editable.delete(editable.length() - 1, editable.length());
        }
    }
}
