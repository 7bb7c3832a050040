/*
 * Applies one friend-list reply to the fragment on the UI thread. A reply accepted by
 * Methods.noError appends parsed friends to the shared items list, updates the title with the
 * count, and decides whether the load-more footer stays; an empty result swaps in an inflated
 * empty view. A session error or any other reply stops the refresh and hides the footer, with an
 * error view. A value that is not a JsonObject only hides the empty/error view and the overlay.
 */
package com.meltavex.camera.android.friends.contact;

import android.view.View;
import android.view.ViewStub;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginfree.LoginFreeFactory;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class InviteContactToFriendsFragment$3$1 implements Runnable {
    private InviteContactToFriendsFragment$3 response;
    private JsonValue value;
    private INetRequest request;
    
    InviteContactToFriendsFragment$3$1(InviteContactToFriendsFragment$3 outer , JsonValue value , INetRequest request){
        this.response = outer;
        this.value = value;
        this.request = request;
    }
    @Override
    public void run() {
        response.fragment.emptyErrorView.hide();

        if (value instanceof JsonObject) {
            JsonObject json = (JsonObject) value;
            if (Methods.noError(request, json)) {
                
                // onViewCreated sets refreshPending for the first load, so items are cleared
                // before this page is appended; onLoadMore clears the flag so later pages
                // accumulate.
                if (response.fragment.refreshPending) 
                    response.fragment.resetItems();
                response.fragment.listView.refreshComplete();
                int itemCount = response.fragment.items == null ? 0 : response.fragment.items.size();
                // itemCount is read before this page is added, and 50 matches the page size COUNT,
                // so the footer stays while results remain beyond this page: count 120 with 0
                // items gives 120 > 50, shown; count 80 with 50 items gives 80 > 100, hidden.
                response.fragment.setFooterShown(json.getNum("count") > itemCount + 50);
                JsonArray array = json.getJsonArray("friend_list");
                if (array != null && array.size() > 0) {

                    response.fragment.title.setVisibility(View.VISIBLE);
                    response.fragment.icon.setVisibility(View.VISIBLE);
                    response.fragment.title.setText(response.fragment.resources.getString(R.string.category_friend, json.getNum("count")));

                    if (array != null) {
                        JsonObject[] jsonObjectArray = new JsonObject[array.size()];
                        array.copyInto(jsonObjectArray);

                        // Entries that LoginFreeFactory.parse returns null for are skipped, so
                        // items can grow by less than the array size.
                        for (JsonObject object : jsonObjectArray) {
                            if(LoginFreeFactory.parse(object)!=null)
                                response.fragment.items.add(LoginFreeFactory.parse(object));
                        }
                    }
                    response.fragment.adapter.setItems(response.fragment.items);
                }
                // Checked after appending, so it fires only when this reply added no friends and
                // nothing was loaded before.
                if (response.fragment.items != null && response.fragment.items.size() == 0) {
                    response.fragment.icon.setVisibility(View.GONE);
                    response.fragment.title.setVisibility(View.VISIBLE);
                    response.fragment.title.setText(response.fragment.resources.getString(R.string.category_no_friend));
                    View stub = response.fragment.rootView.findViewById(R.id.category_friend_null_stub);
                    // findViewById finds a ViewStub only until its first inflation; on a later
                    // empty reply the result is not a ViewStub, emptyView is null and the list
                    // keeps the empty view set earlier.
                    View emptyView = stub instanceof ViewStub ? ((ViewStub) stub).inflate() : null;
                    response.fragment.listView.setAdapter(null);
                    if (emptyView != null)
                        response.fragment.listView.setEmptyView(emptyView);
                    response.fragment.setFooterShown(false);
                }
            }
            else if (Methods.isSessionError(json)) {
                // Friends already on screen stay there; the title and icon are hidden and the
                // timed message shown only when the list is empty.
                if (response.fragment.items != null && response.fragment.items.size() == 0) {
                    response.fragment.title.setVisibility(View.GONE);
                    response.fragment.icon.setVisibility(View.GONE);
                    response.fragment.emptyErrorView.showTimedMessage();
                }
                response.fragment.listView.refreshComplete();
                response.fragment.setFooterShown(false);

            }else {
                
                // Any other reply sets the no-friend title and the empty tip without touching
                // items.
                response.fragment.title.setVisibility(View.VISIBLE);
                response.fragment.title.setText(response.fragment.resources.getString(R.string.category_no_friend));
                response.fragment.icon.setVisibility(View.GONE);
                response.fragment.emptyErrorView.showMessageRes(R.drawable.view_empty_icon,
                        R.string.contact_empty_tip);
                response.fragment.listView.refreshComplete();
                response.fragment.setFooterShown(false);

            }
        }
        // Reached for every reply, including non-object values, so the overlay is removed
        // whichever branch ran.
        if (response.fragment.isOverlayShowing())
            response.fragment.hideOverlay();
    }

}
