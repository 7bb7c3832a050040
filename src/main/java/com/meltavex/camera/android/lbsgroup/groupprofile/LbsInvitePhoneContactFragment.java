/*
 * Lists the device's phone contacts so the user can tick several and invite them to the group
 * whose id arrives in the "group_id" argument. show() packs that id into a bundle and onCreate
 * reads it back. When the fragment's animation starts, contacts are read on a background thread,
 * turned into FriendItems by the data holder, and an adapter refresh plus side-bar letter update
 * is posted to the UI thread. Tapping a row toggles it in selectedItems and relabels the invite
 * button; the button opens a confirm dialog whose positive action calls inviteSelectedContacts,
 * which sends the numbers and resets the selection. The layout, data and adapter holders are built
 * lazily by their getters, and the adapter getter reads layoutHolder.listView, so it depends on
 * getLayoutHolder having run first.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.contact.ContactManager;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.BaseCommonFriendListFragment;
import com.meltavex.camera.android.friends.CommonFriendItemViewHolder;
import com.meltavex.camera.android.friends.CommonFriendListAdapter;
import com.meltavex.camera.android.friends.CommonFriendListDataHolder;
import com.meltavex.camera.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.camera.android.friends.CommonFriendListView;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@BackTop(methodName = "returnTopScroll")
public class LbsInvitePhoneContactFragment extends BaseCommonFriendListFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Shows the empty-contacts message in place of the list; it is only created in onViewCreated,
     * so setEmpty and the loader threads dereference null if they run before that.
     */
    EmptyErrorView emptyErrorView;
    /**
     * Created on first call to getFriendListAdapter and reused afterwards; onResume and the
     * UI-thread refresh use it directly without a null check.
     */
    PhoneContactListAdapter contactListAdapter;
    /**
     * Its label reflects how many contacts are ticked, and it is made unclickable whenever the
     * selection becomes empty.
     */
    protected Button inviteButton;
    CommonFriendListDataHolder dataHolder;
    private CommonFriendListLayoutHolder layoutHolder;
    private ViewGroup rootView;
    /**
     * Target group for the invitation, passed unchanged to inviteGroupMembers.
     */
    long groupId;
    /**
     * Replaced as a whole on every load by setContacts rather than appended to.
     */
    List<FriendItem> friendItems = new ArrayList<>();
    /**
     * Ticked contacts in the order they were ticked, which is also the order their numbers are
     * joined when sending; membership uses List.contains, so FriendItem equality decides whether a
     * row counts as selected.
     */
    protected List<FriendItem> selectedItems = new ArrayList<>();

    @Override
    public final String getTitleText() {
        return "通讯录好友";
    }

    /**
     * Pull-down refresh is switched off in onViewCreated, and this listener callback does nothing.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
    }

    /**
     * Renders contact rows with a checkbox and phone number, and section header rows through the
     * base adapter; keeps the owning fragment so row clicks can reach selectedItems and
     * inviteButton.
     */
    class PhoneContactListAdapter extends CommonFriendListAdapter {
        final LbsInvitePhoneContactFragment fragment;

        public PhoneContactListAdapter(LbsInvitePhoneContactFragment owner, Activity act, CommonFriendListDataHolder holder, CommonFriendListView listView, CommonFriendListLayoutHolder layoutHolder) {
            super(act, holder, listView, layoutHolder);
            this.fragment = owner;
        }

        /**
         * Binds one contact row onto a view whose tag already holds a CommonFriendItemViewHolder,
         * and returns without touching anything when the view is null or carries another tag.
         */
        private void bindContactItem(View convertView, int position) {
            CommonFriendItemViewHolder itemHolder = null;
            if (convertView != null && (convertView.getTag() instanceof CommonFriendItemViewHolder)) {
                itemHolder = (CommonFriendItemViewHolder) convertView.getTag();
            }
            if (itemHolder == null) {
                return;
            }
            // The vipIconView is hidden only on the final row; with 10 rows, position 9 gets GONE
            // (8) and positions 0 to 8 get VISIBLE (0).
            if (position == getCount() - 1) {
                itemHolder.vipIconView.setVisibility(8);
            } else {
                itemHolder.vipIconView.setVisibility(0);
            }
            itemHolder.infoView.setVisibility(8);
            itemHolder.statusView.setVisibility(8);
            itemHolder.moreButton.setVisibility(8);
            final FriendItem friendItem = getFriendItem(position);
            // The tick is recomputed from selectedItems on every bind because row views are
            // recycled; without this a reused row would show the previous contact's state.
            itemHolder.checkBox.setChecked(this.fragment.selectedItems.contains(friendItem));
            itemHolder.checkBox.setVisibility(0);
            itemHolder.nameView.setText(PinyinSearch.highlightName(friendItem));
            // The timeView slot is reused to show the contact's phone number.
            itemHolder.timeView.setText(friendItem.webContactPhoneNum);
            final CommonFriendItemViewHolder clickedHolder = itemHolder;
            // Toggles the contact's selection and updates the invite button
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Toggling is symmetric: an item present in the list is removed and unticked,
                    // otherwise it is added and ticked.
                    if (fragment.selectedItems.contains(friendItem)) {
                        fragment.selectedItems.remove(friendItem);
                        clickedHolder.checkBox.setChecked(false);
                    } else {
                        fragment.selectedItems.add(friendItem);
                        clickedHolder.checkBox.setChecked(true);
                    }
                    if (fragment.selectedItems.isEmpty()) {
                        fragment.inviteButton.setText(2131428354);
                        fragment.inviteButton.setClickable(false);
                        return;
                    }
                    // With a non-empty selection the label is formatted with the current count, so
                    // ticking a third contact passes 3 into the string.
                    fragment.inviteButton.setText(fragment.getHostActivity().getString(2131428355, Integer.valueOf(fragment.selectedItems.size())));
                    fragment.inviteButton.setClickable(true);
                }
            });
            itemHolder.clear();
            itemHolder.avatarView.setVisibility(8);
        }

        /**
         * A missing convertView is inflated for view type 0 (contact) or 1 (section header) and
         * tagged with a matching holder; a recycled view keeps its holder, and then the row is
         * bound for its type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int groupType = getItemViewType(position);
            if (convertView == null) {
                switch (groupType) {
                    case 0:
                        convertView = this.layoutInflater.inflate(2130969526, null);
                        CommonFriendItemViewHolder holder = new CommonFriendItemViewHolder();
                        holder.bindViews(convertView);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        View inflate = this.layoutInflater.inflate(2130969411, null);
                        // The new header holder is stored both in the view's tag and in the shared
                        // sectionHolder field, so a later recycle of this view can find it again.
                        this.sectionHolder = new CommonFriendListAdapter.ViewHolderSeprator(this);
                        this.sectionHolder.bindViews(inflate);
                        inflate.setTag(this.sectionHolder);
                        convertView = inflate;
                        break;
                }
            } else {
                Object tag = convertView.getTag();
                switch (groupType) {
                    case 0:
                        if (tag instanceof CommonFriendItemViewHolder) {
                        }
                        break;
                    case 1:
                        if (tag instanceof CommonFriendListAdapter.ViewHolderSeprator) {
                            // The shared sectionHolder field is pointed at this recycled row's
                            // holder, so bindSectionHeader writes into this row.
                            this.sectionHolder = (CommonFriendListAdapter.ViewHolderSeprator) tag;
                            break;
                        }
                        break;
                }
            }
            switch (groupType) {
                case 0:
                    CommonFriendItemViewHolder itemHolder = null;
                    // If the tag is not an item holder, the view is returned unbound at the else
                    // branch below instead of being filled.
                    if (convertView != null && (convertView.getTag() instanceof CommonFriendItemViewHolder)) {
                        itemHolder = (CommonFriendItemViewHolder) convertView.getTag();
                    }
                    if (itemHolder != null) {
                        if (position == getCount() - 1) {
                            itemHolder.vipIconView.setVisibility(8);
                        } else {
                            itemHolder.vipIconView.setVisibility(0);
                        }
                        itemHolder.infoView.setVisibility(8);
                        itemHolder.statusView.setVisibility(8);
                        itemHolder.moreButton.setVisibility(8);
                        // Declared final so the click listener created for this bind captures the
                        // item at this position.
                        final FriendItem friendItem = getFriendItem(position);
                        itemHolder.checkBox.setChecked(this.fragment.selectedItems.contains(friendItem));
                        itemHolder.checkBox.setVisibility(0);
                        itemHolder.nameView.setText(PinyinSearch.highlightName(friendItem));
                        itemHolder.timeView.setText(friendItem.webContactPhoneNum);
                        final CommonFriendItemViewHolder clickedHolder = itemHolder;
                        // A new listener is set on every bind, so a recycled row never keeps the
                        // previous contact's click target.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                if (fragment.selectedItems.contains(friendItem)) {
                                    fragment.selectedItems.remove(friendItem);
                                    clickedHolder.checkBox.setChecked(false);
                                } else {
                                    fragment.selectedItems.add(friendItem);
                                    clickedHolder.checkBox.setChecked(true);
                                }
                                if (fragment.selectedItems.isEmpty()) {
                                    fragment.inviteButton.setText(2131428354);
                                    fragment.inviteButton.setClickable(false);
                                    return;
                                }
                                fragment.inviteButton.setText(fragment.getHostActivity().getString(2131428355, Integer.valueOf(fragment.selectedItems.size())));
                                fragment.inviteButton.setClickable(true);
                            }
                        });
                        itemHolder.clear();
                        itemHolder.avatarView.setVisibility(8);
                        break;
                    } else {
                        return convertView;
                    }
                case 1:
                    // Header text comes from the base adapter, using whichever holder
                    // sectionHolder points at now.
                    bindSectionHeader(convertView, position);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Entry point for opening the screen; the id stored under "group_id" is what onCreate reads.
     */
    public static void show(BaseActivity baseActivity, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        baseActivity.startFragmentWithParams(LbsInvitePhoneContactFragment.class, bundle, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.logInfo("", "--execute LbsInvitePhoneContactFragment oncreate");
        // Bundle.getLong yields 0 when the key is absent, so opening the fragment without show()
        // leaves groupId at 0.
        this.groupId = this.arguments.getLong("group_id");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) this.layoutInflater.inflate(R.layout.layout_lbs_invite_friend_common_group_view, null);
        // The overlay added here is shown while contacts load in onAnimationStart and hidden again
        // by refreshListOnUiThread.
        addDefaultOverlay(this.rootView);
        this.inviteButton = (Button) this.rootView.findViewById(2131625265);
        this.inviteButton.setClickable(false);
        this.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The size check keeps the dialog from opening with nothing selected, independent
                // of the button's clickable flag; the negative button gets no listener and just
                // closes.
                if (LbsInvitePhoneContactFragment.this.selectedItems.size() > 0) {
                    new RenrenConceptDialog.Builder(LbsInvitePhoneContactFragment.this.getHostActivity()).setTitle(R.string.invite_contact_dialog_title).setPositiveButton(R.string.invite_contect_dialog_confirm, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v2) {
                            LbsInvitePhoneContactFragment.this.inviteSelectedContacts();
                        }
                    }).setNegativeButton(R.string.common_cancel, null).create().show();
                }
            }
        });
        return this.rootView;
    }

    @Override
    public final void onResume() {
        // contactListAdapter must already exist here, since it is dereferenced without a null
        // check.
        this.contactListAdapter.refreshData();
        super.onResume();
    }

    /**
     * Reads contacts on a new thread so the database query stays off the UI thread; on zero
     * contacts the list is emptied and the empty message shown instead of calling setContacts.
     */
    private void loadContacts() {
        new Thread() {
            @Override
            public final void run() {
                Contact[] contacts = ContactManager.getInstance(LbsInvitePhoneContactFragment.this.hostActivity).loadContacts();
                Methods.logInfo("", "--get contact from db size==" + contacts.length);
                if (contacts.length == 0) {
                    LbsInvitePhoneContactFragment.this.setEmpty();
                    LbsInvitePhoneContactFragment.this.refreshListOnUiThread();
                    return;
                }
                LbsInvitePhoneContactFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        LbsInvitePhoneContactFragment.this.emptyErrorView.hide();
                    }
                });
                // setContacts runs on the worker thread, so friendItems and the data holder's list
                // are replaced there; only the adapter refresh and view changes are posted to the
                // UI thread.
                LbsInvitePhoneContactFragment.this.setContacts(contacts);
                LbsInvitePhoneContactFragment.this.refreshListOnUiThread();
            }
        }.start();
    }

    /**
     * Clears the adapter's item and section lists and shows the empty message, both posted to the
     * UI thread.
     */
    public final void setEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LbsInvitePhoneContactFragment.this.contactListAdapter.friendItems.clear();
                LbsInvitePhoneContactFragment.this.contactListAdapter.sectionLetters.clear();
                int resId = R.drawable.bg_common_empty;
                String emptyText = LbsInvitePhoneContactFragment.this.getResources().getString(R.string.lbs_invite_contact_empty_text);
                LbsInvitePhoneContactFragment.this.emptyErrorView.showMessage(resId, emptyText);
            }
        });
    }

    /**
     * Posting the hide lets worker threads call this without touching views off the UI thread.
     */
    public final void hideEmptyView() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LbsInvitePhoneContactFragment.this.emptyErrorView.hide();
            }
        });
    }

    @Override
    public final CommonFriendListAdapter getFriendListAdapter() {
        // Built once, from dataHolder and layoutHolder.listView; both must already be set when
        // this first runs.
        if (this.contactListAdapter == null) {
            this.contactListAdapter = new PhoneContactListAdapter(this, this.hostActivity, this.dataHolder, this.layoutHolder.listView, this.layoutHolder);
        }
        return this.contactListAdapter;
    }

    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        if (this.layoutHolder == null) {
            this.layoutHolder = new CommonFriendListLayoutHolder();
        }
        return this.layoutHolder;
    }

    @Override
    public final CommonFriendListDataHolder getDataHolder() {
        if (this.dataHolder == null) {
            this.dataHolder = new CommonFriendListDataHolder();
            // Type 14 is the same value setContacts passes to buildContactItems.
            this.dataHolder.setType(14);
        }
        return this.dataHolder;
    }

    /**
     * Redraws the adapter from the data holder, drops the loading overlay if it is up, and
     * rebuilds the side-bar index letters from the new data.
     */
    private void refreshListOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LbsInvitePhoneContactFragment.this.contactListAdapter.refreshData();
                if (LbsInvitePhoneContactFragment.this.isOverlayShowing()) {
                    LbsInvitePhoneContactFragment.this.hideOverlay();
                }
                LbsInvitePhoneContactFragment.this.updateSideBarLetters();
            }
        });
    }

    private void setContacts(Contact[] contacts) {
        // Builds the items with type 14; the result may be null or empty, which is handled below.
        this.friendItems = CommonFriendListDataHolder.buildContactItems(contacts, 14);
        PinyinUtils.clearCache();
        // On a null or empty result only setEmpty runs, so dataHolder keeps whatever list it had
        // before.
        if (this.friendItems == null || this.friendItems.size() <= 0) {
            setEmpty();
        } else {
            this.dataHolder.setFriendList(this.friendItems);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Contacts come from a local load, so pull-down refresh is disabled to match the empty
        // onRefresh.
        this.layoutHolder.listView.setRefreshable(false);
        // Built here because it needs both rootView from onCreateView and the list view created by
        // the base class's view setup.
        this.emptyErrorView = new EmptyErrorView(this.hostActivity, this.rootView, this.layoutHolder.listView);
    }

    /**
     * Contact loading starts when the transition animation starts, with the overlay shown first if
     * one was added.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        if (hasOverlay()) {
            showOverlay();
        }
        new Thread() {
            @Override
            public final void run() {
                // The same load-and-post sequence as loadContacts: empty result shows the empty
                // message, otherwise the message is hidden, items are rebuilt and the list
                // refreshed.
                Contact[] contacts = ContactManager.getInstance(LbsInvitePhoneContactFragment.this.hostActivity).loadContacts();
                Methods.logInfo("", "--get contact from db size==" + contacts.length);
                if (contacts.length == 0) {
                    LbsInvitePhoneContactFragment.this.setEmpty();
                    LbsInvitePhoneContactFragment.this.refreshListOnUiThread();
                    return;
                }
                LbsInvitePhoneContactFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        LbsInvitePhoneContactFragment.this.emptyErrorView.hide();
                    }
                });
                LbsInvitePhoneContactFragment.this.setContacts(contacts);
                LbsInvitePhoneContactFragment.this.refreshListOnUiThread();
            }
        }.start();
    }

    // Sends the selected phone numbers as a comma-separated list, then clears the selection
    private void inviteSelectedContacts() {
        // Spaces are stripped from each number and commas go only between entries, so "12 34" and
        // "56 78" become "1234,5678"; an empty selection gives an empty string.
        String webContactPhoneNum = "";
        for (int i = 0; i < this.selectedItems.size(); i++) {
            webContactPhoneNum = String.valueOf(webContactPhoneNum) + this.selectedItems.get(i).webContactPhoneNum.replace(" ", "");
            if (i < this.selectedItems.size() - 1) {
                webContactPhoneNum = String.valueOf(webContactPhoneNum) + ",";
            }
        }
        // Only a response that Methods.noError accepts shows a toast, posted to the UI thread; any
        // other response produces no message here.
        ServiceProvider.inviteGroupMembers(new INetResponse() {
            @Override
            public final void response(INetRequest request, JsonValue jsonValue) {
                if (Methods.noError(request, (JsonObject) jsonValue)) {
                    LbsInvitePhoneContactFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(LbsInvitePhoneContactFragment.this.hostActivity, LbsInvitePhoneContactFragment.this.getHostActivity().getString(R.string.feed_response_10128600), 0).show();
                        }
                    });
                }
            }
        }, this.groupId, Variables.user_id, 2, webContactPhoneNum, "", false);
        // Every entry still true in the data holder's checkedMap is set back to false; puts only
        // target keys already present in the map.
        for (Map.Entry<Long, Boolean> entry : this.dataHolder.checkedMap.entrySet()) {
            if (entry.getValue().booleanValue()) {
                this.dataHolder.checkedMap.put(entry.getKey(), false);
            }
        }
        // The visual reset and clearing of selectedItems happen regardless of the request's
        // outcome, since the response callback does not touch them.
        this.contactListAdapter.notifyDataSetChanged();
        this.selectedItems.clear();
        // The label returns to its no-selection text, the same one shown when the last tick is
        // removed.
        this.inviteButton.setText(2131428354);
    }
}
