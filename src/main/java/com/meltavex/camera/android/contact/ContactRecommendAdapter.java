/*
 * Backs a list of recommended contacts, turning each Contact into an AdapterItem that tracks
 * whether a friend request can be sent, is pending or has been sent. getView binds a recycled row
 * to its item, showing name, avatar and a button whose label and enabled state follow the item's
 * state. Tapping an enabled button logs the tap and, when the network is up, asks the item to send
 * the request. The reply is handled on the UI thread, where it moves the state and calls
 * notifyDataSetChanged so rows redraw. The owning fragment calls clear to drop the items and the
 * list view and fragment references.
 */
package com.meltavex.camera.android.contact;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.AddFriendAction;
import com.meltavex.camera.android.friends.IAddFriendActionListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class ContactRecommendAdapter extends BaseAdapter {
    private Context context;
    ContactRecommendFragment fragment;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor, one item per contact in the same order, so a list position
     * indexes both arrays; stays null when no contacts were given.
     */
    private AdapterItem[] adapterItems;
    private Contact[] contacts;
    Resources resources;
    private AbsListView listView;
    private ListViewScrollListener scrollListener;

    /**
     * Pairs one contact with its request state; every callback changes state and then notifies the
     * adapter, and the new state only reaches the screen when the row is next bound.
     */
    class AdapterItem implements AddFriendState {
        // 0: can be added, 1: request in progress, 3: request sent
        public int state;
        Contact contact;
        final ContactRecommendAdapter adapter;

        public AdapterItem(ContactRecommendAdapter viewsAdapter,
                Contact _contact) {
            this.adapter = viewsAdapter;
            this.state = 0;
            this.contact = _contact;
        }

        /**
         * Sends the request through AddFriendAction instead of ServiceProvider. Its listener
         * reacts only to cancel, which returns the item to 0, and to rejection, which is shown as
         * sent (3) with the same toast as success; the other callbacks leave state untouched.
         */
        private void sendAddFriendAction(String defaultSubject, String fromSubject) {
            IAddFriendActionListener listener = new IAddFriendActionListener() {

                @Override
                public final void onAddFriendRequested() {
                }

                @Override
                public final void onAddFriendFinished() {
                }

                @Override
                public final void onAddFriendCancelled() {
                    // Listener callbacks hop to the host activity's UI thread before changing
                    // state, because notifyDataSetChanged makes the list redraw its rows.
                    fragment.getHostActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    state = 0;
                                    ContactRecommendAdapter.this
                                            .notifyDataSetChanged();
                                }
                            });

                }

                @Override
                public final void onAddFriendRejected() {
                    fragment
                            .getHostActivity()
                            .runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            state = 3;
                                            ContactRecommendAdapter.this
                                                    .notifyDataSetChanged();
                                            Methods.showToast(
                                                    resources
                                                            .getString(R.string.add_friend_has_sended),
                                                    true);
                                        }
                                    });
                }

                @Override
                public final void onAddFriendAccepted() {

                }
            };

            AddFriendAction fAction = new AddFriendAction(listener, adapter.fragment.getHostActivity());
            fAction.addFriend(contact.userId, defaultSubject, 593, null, 5, fromSubject, null);


        }

        /**
         * A Handler created this way is bound to the looper of the thread that builds the item,
         * which is the thread running createContentView, since buildItems runs from the adapter
         * constructor.
         */
        private Handler handler=new Handler();

        public final void addFriend(String defaultSubject, String fromSubject) {

            // The switch to 1 is posted rather than set directly, so it and the redraw run after
            // the current click handler returns, not during it.
            handler.post(new Runnable() {

                public void run() {

                    state = 1;
                    adapter.notifyDataSetChanged();
                }
            });

            // Puts the current user's name into the greeting text; only the user-id branch below
            // sends it.
            String greetingStr = adapter.resources.getString(R.string.add_friend_greeting, Variables.user_name);
            INetResponse response = new INetResponse() {

                @Override
                public void response(final INetRequest request, final JsonValue value) {
                    // The network reply is moved onto the UI thread before any state change or
                    // adapter notification.
                    adapter.fragment.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // If the value is null or not an object, or a successful reply has a
                            // result other than 1, the item returns to 0 so the add can be retried.
                            if (value != null && value instanceof JsonObject) {
                                JsonObject object = (JsonObject) value;
                                if (Methods.noError(request, object)) {
                                    int result = (int) object.getNum("result");
                                    if (result == 1) {
                                        state = 3;
                                        adapter.notifyDataSetChanged();
                                        Methods.showToast(adapter.resources.getString(R.string.add_friend_has_sended), true);
                                    }
                                } else {
                                    state = 0;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // Runs after the checks above, so it only sees items still pending: a
                            // state of 3 from a result of 1 is kept. Example: a reply with no
                            // error but result 2 leaves state at 1 after the block above, and this
                            // step resets it to 0.
                            if (state == 1) {
                                state = 0;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            };

            // A user id of 0 marks a contact known only by phone, so the request goes by the first
            // phone number instead; that branch needs the contact to have at least one phone
            // entry.
            if (contact.userId != 0l) {
                boolean isRunningFlag = Variables.isRunningFlag;
                ServiceProvider.addFriendRequest(contact.userId, greetingStr, response, false, 593, 5, null, null);
            } else {
                ServiceProvider.quasiFriendRequest(contact.phones.get(0).number, response, false);
            }
        }

    }

    /**
     * Caches the three child views of a row and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class Holder {
        AutoAttachRecyclingImageView image;

        TextView name;

        Button button;
        private ContactRecommendAdapter adapter;

        /**
         * Dropping the bitmap keeps a reused row from showing the previous contact's picture.
         */
        final void clear() {
            if (image != null) {
                image.setImageBitmap(null);
            }
        }
    }

    /**
     * The fragment argument must really be a ContactRecommendFragment, because it is cast here and
     * later used for getHostActivity and runOnUiThread. Setting the scroll listener replaces any
     * listener the list view already had.
     */
    ContactRecommendAdapter(Context context, MiniPublishFragment fragment,
            AbsListView listView, Contact[] contacts) {
        this.context = context;
        this.resources = this.context.getResources();
        this.contacts = contacts;
        this.fragment = (ContactRecommendFragment) fragment;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        this.scrollListener = new ListViewScrollListener(this);
        this.listView.setOnScrollListener(this.scrollListener);
        buildItems();
    }

    /**
     * For a null or empty array adapterItems stays null, and getCount then reports 0.
     */
    private void buildItems() {
        if (this.contacts != null && this.contacts.length > 0) {
            this.adapterItems = new AdapterItem[this.contacts.length];
            int i = 0;
            Contact[] source = this.contacts;
            int length = source.length;
            for (int j = 0; j < length; j++) {
                Contact contact = source[j];
                this.adapterItems[i] = new AdapterItem(this, contact);
                i++;
            }
        }
    }

    /**
     * Applies the same binding steps as getView to a view that already carries a Holder tag.
     */
    private void bindView(int position, View view) {
        Holder holder = (Holder) view.getTag();
        if (holder.image != null) {
            holder.image.setImageBitmap(null);
        }
        final AdapterItem item = this.adapterItems[position];
        Contact contact = item.contact;
        long userId = contact.userId;
        String userName = contact.userName;
        String headUrl = contact.headUrl;
        holder.name.setText(userName);

        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        if (headUrl != null) {
            holder.image.loadImage(headUrl, options, null);
        } else {
            holder.image.loadImage("", options, null);
        }

        switch (item.state) {
        case 0:
            holder.button.setEnabled(true);
            holder.button.setTextColor(this.resources
                    .getColor(R.color.white));

            holder.button.setText(this.resources.getText(R.string.contact_friend_add));
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    StatisticsLog.ADD_FRIEND.createBuilder().setCount(1).setSource("7")
                            .setTargetId(String.valueOf(item.contact.userId)).commit();
                    if (Methods.isNetworkAvailable()) {
                        item.addFriend(null, null);
                    }
                }
            });
            break;
        case 1:
            holder.button.setTextColor(resources
                    .getColor(R.color.black));
            holder.button.setEnabled(false);

            break;
        case 3:
            holder.button.setTextColor(this.resources
                    .getColor(R.color.black));
            holder.button
                    .setText(this.resources.getText(R.string.contacts_people_phone_requested));
            holder.button.setEnabled(false);
            break;
        }
    }

    @Override
    public int getCount() {
        return this.adapterItems == null ? 0 : this.adapterItems.length;
    }

    @Override
    public Object getItem(int position) {
        // With no items this returns Integer 0 rather than null; otherwise it returns the
        // AdapterItem, so callers must check the type before casting.
        return this.adapterItems == null ? Integer.valueOf(0)
                : this.adapterItems[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view;
        // Only a fresh row is inflated and tagged with a new Holder; a recycled row reuses the
        // Holder it already carries.
        if (convertView == null) {
            holder = new Holder();
            view = this.inflater.inflate(R.layout.contact_recmmond_list_item,
                    null);
            holder.image = (AutoAttachRecyclingImageView) view
                    .findViewById(R.id.contact_recommond_headurl);

            holder.name = (TextView) view
                    .findViewById(R.id.contact_recommond_name);
            holder.button = (Button) view
                    .findViewById(R.id.contact_recommond_addfriend);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The old bitmap is cleared before the new load so a recycled row never briefly shows
        // another contact's avatar.
        if (holder.image != null) {
            holder.image.setImageBitmap(null);
        }
        final AdapterItem item = this.adapterItems[position];
        Contact contact = item.contact;
        long userId = contact.userId;
        String userName = contact.userName;
        String headUrl = contact.headUrl;
        holder.name.setText(userName);

        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        // A null head URL is replaced with an empty string. Both cases carry the same default-head
        // stub and failure images.
        if (headUrl != null) {
            holder.image.loadImage(headUrl, options, null);
        } else {
            holder.image.loadImage("", options, null);
        }

        // Each bind re-applies the button look from state, so a row is refreshed only when
        // notifyDataSetChanged causes it to be bound again.
        switch (item.state) {
        case 0:
            holder.button.setEnabled(true);
            holder.button.setTextColor(this.resources
                    .getColor(R.color.white));

            holder.button.setText(this.resources.getText(R.string.contact_friend_add));
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tap is logged before the network check, so taps made while offline are
                    // counted even though no request is sent.
                    StatisticsLog.ADD_FRIEND.createBuilder().setCount(1).setSource("7")
                            .setTargetId(String.valueOf(item.contact.userId)).commit();
                    if (Methods.isNetworkAvailable()) {
                        item.addFriend(null, null);
                    }
                }
            });
            break;
        // Only the colour and enabled flag change here; the label keeps whatever the row showed
        // last, and the listener from case 0 stays attached but gets no clicks while the button is
        // disabled.
        case 1:
            holder.button.setTextColor(resources
                    .getColor(R.color.black));
            holder.button.setEnabled(false);

            break;
        case 3:
            holder.button.setTextColor(this.resources
                    .getColor(R.color.black));
            holder.button
                    .setText(this.resources.getText(R.string.contacts_people_phone_requested));
            holder.button.setEnabled(false);
            break;
        }
        return convertView;
    }

    /**
     * adapterItems is nulled before the notify, so the redraw sees a count of 0. The notify fires
     * only while contacts is still set, so a second call does not notify again.
     */
    protected final void clear() {
        if (this.adapterItems != null) {
            this.adapterItems = null;
        }
        if (this.contacts != null) {
            this.contacts = null;
            this.notifyDataSetChanged();
        }
        if (this.listView != null) {
            this.listView = null;
        }
        if (this.scrollListener != null) {
            this.scrollListener = null;
        }
        if (this.fragment != null) {
            this.fragment = null;
        }
    }
}
