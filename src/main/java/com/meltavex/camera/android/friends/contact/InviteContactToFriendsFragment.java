/*
 * Sends the contacts loaded by ContactManager to ServiceProvider.getContactFriends and lists the
 * friend_list entries of each reply, one page at a time. createContentView loads the contacts and
 * builds the list, overlay and empty/error view; onViewCreated marks a pending refresh and shows
 * the overlay; onAnimationStart sends the first request, the only one that carries the contacts.
 * Replies are applied on the UI thread by InviteContactToFriendsFragment$3$1, which fills the
 * items list, while onLoadMore fetches the next page. clear, run from onDestroy, releases the
 * lists and views.
 */
package com.meltavex.camera.android.friends.contact;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.contact.ContactManager;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.loginfree.LoginFreeFactory;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

@BackTop(methodName = "returnTopScroll")
public class InviteContactToFriendsFragment extends MiniPublishFragment implements ScrollOverListView.OnPullDownListener{
    /**
     * When true, the next accepted reply clears items before appending; set by onViewCreated,
     * cleared by onLoadMore.
     */
    boolean refreshPending;
    Resources resources;
    FrameLayout rootView;
    private static int displayMode = 1;
    GetFriendsAdapter adapter;
    /**
     * Page size sent with each request; the reply handler uses the same 50 when deciding whether
     * to keep the footer.
     */
    private static int COUNT = 50;
    private static int selectionMode = 2;
    /**
     * Starts at 1 and is incremented before each load-more request.
     */
    private int page = 1;
    private boolean requested = false;
    /**
     * Read once when the fragment object is built, falling back to an empty string when the phone
     * number is null; passed as the filter argument of each request.
     */
    private String filter = Variables.phoneNumber == null ? "" : Variables.phoneNumber;
    private ContactManager contactManager;
    /**
     * Appended to by the reply handler and emptied in place by resetItems and clear; setItems
     * passes it to the adapter after changes.
     */
    protected ArrayList<Object> items = new ArrayList<Object>();
    private Contact[] contacts;
    ScrollOverListView listView;
    private Activity activity;
    TextView title;
    ImageView icon;
    EmptyErrorView emptyErrorView;
    /**
     * Adds each entry that LoginFreeFactory.parse turns into a non-null item, then refreshes the
     * adapter; a null array changes nothing.
     */
    private void appendContacts(JsonArray contacts) {

        if (contacts != null) {
            JsonObject[] array = new JsonObject[contacts.size()];
            contacts.copyInto(array);

            for (JsonObject object : array) {
                if(LoginFreeFactory.parse(object)!=null)
                    items.add(LoginFreeFactory.parse(object));
            }

            adapter.setItems(items);
        }
    }

    /**
     * Each call builds a new reply handler; refreshPending as it stands when the reply arrives
     * decides whether results replace or extend the list.
     */
    private void requestContacts() {
        InviteContactToFriendsFragment$3 response = new InviteContactToFriendsFragment$3(this);

        // The contact list is uploaded only with the first request
        if (requested) {
            ServiceProvider.getContactFriends(null, page, COUNT, 1, filter, 0, response, 10100, 2);

        } else {
            ServiceProvider.getContactFriends(contacts, page, COUNT, 1, filter, 0, response, 10100, 2);
            requested = true;

        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page advances before the request, and refreshPending is cleared so the reply appends to
        // the loaded items instead of clearing them.
        page++;
        refreshPending = false;
        requestContacts();
    }

    @Override
    public View createLeftView(Context c, ViewGroup viewGroup) {
        // The left title view shows the send_again text; its click handler pops twice.
        View view = TitleBarUtils.createSelectorTitleText(c, resources.getString(R.string.send_again));

        view.setOnClickListener(new InviteContactToFriendsFragment$4(this));
        return view;
    }

    /**
     * Empties items in place and passes it to the adapter so the list redraws empty; the adapter
     * check lets this run before createContentView has built the adapter.
     */
    void resetItems() {

        if (items != null) {
            items.clear();
        }
        if (items != null && adapter != null) {
            adapter.setItems(items);
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        activity = getHostActivity();
        resources = getResources();

        // Loaded here, before onAnimationStart sends the first request, because requestContacts
        // passes this array only on its first call.
        contactManager = ContactManager.getInstance(activity);
        contacts = contactManager.loadContacts();

        rootView = (FrameLayout) inflater.inflate(R.layout.invite_contact  , viewGroup , false);
        title = (TextView) rootView.findViewById(R.id.title_text_view);
        icon = (ImageView) rootView.findViewById(R.id.title_icon_view);
        listView = (ScrollOverListView) rootView.findViewById(R.id.get_friends_scoll_listview);
        // No header, and this fragment is the pull listener, so load-more events reach onLoadMore.
        listView.setHideHeader();
        listView.setOnPullDownListener(this);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        
        adapter = new GetFriendsAdapter(activity,this);
        
        listView.setAdapter(adapter);
        // The overlay is added here and later shown by InviteContactToFriendsFragment$1;
        // EmptyErrorView is then built over rootView and listView.
        addDefaultOverlay(rootView);
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
        
        int ori = activity.getResources().getConfiguration().orientation;
        
        return rootView;
    }

    /**
     * Named in the class's BackTop annotation, so renaming it needs that string changed too.
     */
    @ProguardKeep
    public void returnTopScroll() {
        if (listView != null) {
            listView.scrollToTop();
        }

    }
    protected void setFooterShown(final boolean shown) {
        // Posted through runOnUiThread so the reply handler and other callers can switch the
        // footer from any thread.
        runOnUiThread(new InviteContactToFriendsFragment$2(this, shown));
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // When the network is down at animation start no request is sent, and nothing here retries
        // it.
        if (Methods.isNetworkAvailable()) {
            requestContacts();
        }
    }

    @Override
    public void clear() {
        // Child tags are cleared while listView is still referenced, since it is set to null right
        // after; contacts and filter are dropped last.
        setFooterShown(false);
        if (items != null) {
            items.clear();
        }
        if (adapter != null) {
            adapter.clear();
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); ++i) {
                listView.getChildAt(i).setTag(null);
            }
            listView = null;
        }
        contacts = null;

        filter = null;
    }

    @Override
    public String getTitleText() {
        return resources.getString(R.string.mini_contact);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知适配器的数据发生了改变
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onDestroy() {
        // clear runs before super.onDestroy, while the fields it releases are still set.
        clear();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With network, refreshPending makes the first reply replace items and the posted Runnable
        // shows the overlay; without it, the timed message shows only when nothing is loaded.
        // super is called after this work.
        if (Methods.isNetworkAvailable()) {
            refreshPending = true;
            runOnUiThread(new InviteContactToFriendsFragment$1(this));
        } else {
            if (items != null && items.size() == 0) {
                emptyErrorView.showTimedMessage();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
