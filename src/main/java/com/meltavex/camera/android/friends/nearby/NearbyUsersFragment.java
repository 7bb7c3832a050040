/*
 * Shows a paged list of users near the device's location and, when opened for a group, lets the
 * user pick some of them and invite them. Nothing loads until a shared-preference opt-in is set,
 * either from the agreement view or from earlier. A load first gets coordinates from the locator
 * when none are held, then requests pages from ServiceProvider.getShareDefault, appending each
 * non-empty page to loadedUsers. The list adapter draws from loadedUsers. In invite mode,
 * selectedUsers and selectedUserIds feed the bottom selection bar and the confirm button, and
 * groupMemberIds marks people who are already members.
 */
package com.meltavex.camera.android.friends.nearby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.lbsgroup.model.UserInfo;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@ViewMapping(R.layout.nearby_users_fragment_layout)
public class NearbyUsersFragment extends BaseNearbyUserFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Preference key for the opt-in flag; only the stored value 1 counts as accepted, and a
     * missing key reads as 0.
     */
    private static final String AGREEMENT_KEY = "AllowNearbyUserAgreement";
    private static int AGREEMENT_ALLOWED = 1;
    private static int AGREEMENT_DENIED;
    private static int SEX_ANY = -1;
    private static int FIND_ALL;
    private static int FIND_MALE = 1;
    private static int FIND_FEMALE = 2;
    private static int FIND_NONE = 3;
    private static final int NO_PAGE = -1;
    private static int[] iconOffsets;
    private static int[] iconResIds;
    private static Drawable placeholderDrawable;
    LayoutInflater inflater;
    private int columnWidthPx;
    private int gapPx;
    PopupWindow filterPopup;
    EmptyErrorView emptyView;
    private BDMapLocationImpl locationHelper;
    long groupId;
    private int userCount;
    private View rootView2;
    ImageView titleRightIcon;
    private int filterPosition;
    GroupInfo groupInfo;
    int groupType;
    private NearbyUsersFragment$SelectContactGridAdapter selectedAdapter;
    private RelationStatus relationStatus;
    private int screenWidth;
    /**
     * Rows shown by userListAdapter; cleared on a reload or an opt-out and appended to page by
     * page, always on the main thread.
     */
    final ArrayList<NearbyUserData> loadedUsers = new ArrayList<>();
    String[] filterOptionLabels = null;
    View.OnClickListener[] filterOptionListeners = null;
    AdapterView.OnItemClickListener filterItemClickListener = null;
    private boolean firstLoad = true;
    RenrenConceptDialog filterDialog = null;
    /**
     * Set to 0 once the filter options are built; nothing shown reads it afterwards.
     */
    int selectedFilterIndex = -1;
    /**
     * Sentinel for "no coordinates yet": 255000000 microdegrees is 255 degrees, outside any real
     * latitude or longitude, so loadUsers fetches a location fix first.
     */
    long longitudeE6 = 255000000L;
    long latitudeE6 = 255000000L;
    /**
     * Gender filter sent with each page request: 0 all, 1 male, 2 female, as set by setFindAll,
     * setFindMale and setFindFemale.
     */
    int genderFilter = 0;
    /**
     * Index of the last page appended; -1 means none, so the next request asks for page 0.
     */
    int pageIndex = -1;
    /**
     * Filter popup rows keyed 0 to 3 in the same order as genderFilter, with 3 being the opt-out
     * row.
     */
    HashMap<Integer, View> filterViews = new HashMap<>();
    /**
     * True only when the fragment was opened with "is_invite"; it switches rows from opening
     * profiles to toggling selection.
     */
    boolean inviteMode = false;
    boolean fromGroupCreate = false;
    /**
     * Ids of people already in the group; their rows get the "all" indicator and cannot be
     * selected.
     */
    ArrayList<Long> groupMemberIds = new ArrayList<>();
    /**
     * Selected users in pick order for the selection bar; selectedUserIds holds the same ids for
     * quick lookups, and both are changed together.
     */
    final ArrayList<NearbyUserData> selectedUsers = new ArrayList<>();
    final HashSet<Long> selectedUserIds = new HashSet<>();

    static {
        int[] resIds = {2130839958, 2130839955, 2130839962, 2130839956, 2130839965, 2130839959, 2130839957, 2130839960,
                2130839966, 2130839961, 2130839964, 2130839963};
        int[] offsets = {0, 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    }

    public NearbyUsersFragment() {
        RelationStatus relationStatus = RelationStatus.NO_WATCH;
    }

    /**
     * Only a stored 1 means accepted, so any other stored value acts as not accepted.
     */
    private static boolean isAgreementAccepted() {
        return SharedPrefHelper.getInt(AGREEMENT_KEY, 0) == 1;
    }

    /**
     * Does nothing until the user has opted in. In invite mode with no member ids yet, it fetches
     * the group's members first so already-joined rows are marked before the first page is drawn.
     * An invalid member response stops the load entirely.
     */
    final void loadNearbyUsers() {
        if (isAgreementAccepted()) {
            if (!this.inviteMode || (this.groupMemberIds != null && !this.groupMemberIds.isEmpty())) {
                loadUsers(true);
            } else {
                ServiceProvider.getGroupMembers(new INetResponse() {
                    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (ServiceProvider.isResponseValid(jsonValue) && (jsonValue instanceof JsonArray)) {
                            NearbyUsersFragment.this.parseMemberIds((JsonArray) jsonValue);
                            NearbyUsersFragment.this.loadUsers(true);
                        }
                    }
                }, this.groupId, false);
            }
        }
    }

    /**
     * Builds the full-screen filter popup once, so later calls keep the existing popup and its
     * selection state.
     */
    private void initFilterPopup() {
        if (this.filterPopup == null) {
            LinearLayout layoutFilter = (LinearLayout) this.inflater.inflate(R.layout.nearby_users_layout_filter, null);
            int screenWidthForPortrait = Variables.screenWidthForPortrait;
            this.filterPopup = new PopupWindow(layoutFilter, -1, -1);
            this.filterPopup.setFocusable(true);
            this.filterPopup.setOutsideTouchable(true);
            this.filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
            this.filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public final void onDismiss() {
                }
            });
            // Any touch on the popup's background while it is showing dismisses it and consumes
            // the event.
            layoutFilter.setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View v, MotionEvent event) {
                    if (NearbyUsersFragment.this.filterPopup == null || !NearbyUsersFragment.this.filterPopup.isShowing()) {
                        return false;
                    }
                    NearbyUsersFragment.this.filterPopup.dismiss();
                    return true;
                }
            });
            this.filterViews.put(0, layoutFilter.findViewById(R.id.nearby_users_find_all));
            this.filterViews.put(1, layoutFilter.findViewById(R.id.nearby_users_find_male));
            this.filterViews.put(2, layoutFilter.findViewById(R.id.nearby_users_find_female));
            this.filterViews.put(3, layoutFilter.findViewById(R.id.nearby_users_not_allow_find));
            // Pre-selects the row that matches the current genderFilter, for example row 2 when
            // the filter is female.
            if (this.filterViews.get(this.genderFilter) != null) {
                this.filterViews.get(this.genderFilter).setSelected(true);
            }
            // Each row's listener walks every row, so exactly one row ends up selected and the
            // others are cleared.
            for (final Integer position : this.filterViews.keySet()) {
                this.filterViews.get(position).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        for (Integer i : NearbyUsersFragment.this.filterViews.keySet()) {
                            View child = (View) NearbyUsersFragment.this.filterViews.get(i);
                            if (i.intValue() == position) {
                                child.setSelected(true);
                                switch (position) {
                                    case 0:
                                        NearbyUsersFragment.this.setFindAll();
                                        break;
                                    case 1:
                                        NearbyUsersFragment.this.setFindMale();
                                        break;
                                    case 2:
                                        NearbyUsersFragment.this.setFindFemale();
                                        break;
                                    // The opt-out row cancels nearby lookup, resets the filter,
                                    // shows the empty message and clears the stored opt-in, so the
                                    // next loadNearbyUsers call does nothing.
                                    case 3:
                                        NearbyUsersFragment.cancelNearbyRequest();
                                        NearbyUsersFragment.this.setFindAll();
                                        NearbyUsersFragment.this.emptyView.showNoDatas(NearbyUsersFragment.this.getEmptyMessage());
                                        NearbyUsersFragment.setAgreementAccepted(false);
                                        break;
                                }
                                if (NearbyUsersFragment.this.filterPopup != null && NearbyUsersFragment.this.filterPopup.isShowing()) {
                                    NearbyUsersFragment.this.filterPopup.dismiss();
                                }
                            } else {
                                child.setSelected(false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Group type 0 goes through a database event, while types 1 to 3 call the invite service; any
     * other type sends nothing.
     */
    private void sendInvitations() {
        switch (this.groupType) {
            case 0:
                DBEvent.sendDbRequest(new NearbyUsersFragment$1(this));
                return;
            case 1:
            case 2:
            case 3:
                // Joins the selected ids with commas and no trailing comma, for example ids 11, 22
                // and 33 become "11,22,33".
                String ids = "";
                for (int i = 0; i < this.selectedUsers.size(); i++) {
                    if (i != this.selectedUsers.size() - 1) {
                        ids = ids + this.selectedUsers.get(i).id + ",";
                    } else {
                        ids = ids + this.selectedUsers.get(i).id;
                    }
                }
                ServiceProvider.inviteGroupMembers(new INetResponse() {
                    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (ServiceProvider.isResponseValid(jsonValue) && (jsonValue instanceof JsonObject)) {
                            JsonObject result = (JsonObject) jsonValue;
                            // A request error shows a generic failure toast. errorCode 0 means
                            // success, so the host activity closes. Any other code lists the names
                            // from "userNames" in a dialog.
                            if (!Methods.noError(iNetRequest, result, false)) {
                                Methods.showToast(NearbyUsersFragment.this.getResources().getString(R.string.group_set_error), false);
                            } else if (result.getNum("errorCode") == 0) {
                                Methods.showToast(NearbyUsersFragment.this.getResources().getString(R.string.group_invite_send_success), false);
                                NearbyUsersFragment.this.getHostActivity().finish();
                            } else {
                                new RenrenConceptDialog.Builder(NearbyUsersFragment.this.getHostActivity()).setTitle(R.string.network_request_tip).setMessage(NearbyUsersFragment.this.getResources().getString(R.string.contact_getfriends_invite_failed) + ": " + result.getString("userNames")).setNegativeButton(R.string.network_request_ok, null).create().show();
                            }
                        }
                    }
                }, this.groupId, ids, false);
                return;
            default:
                return;
        }
    }

    private void initSelectedBar() {
        // Unit 1 is density-independent pixels, so at density 2.0 the gap is 20 px and each column
        // is 70 px.
        this.gapPx = (int) TypedValue.applyDimension(1, 10.0f, getResources().getDisplayMetrics());
        this.columnWidthPx = (int) TypedValue.applyDimension(1, 35.0f, getResources().getDisplayMetrics());
        this.selectedContainer = (LinearLayout) this.rootView2.findViewById(R.id.layout_selected_container);
        if (this.inviteMode) {
            this.selectedContainer.setVisibility(View.VISIBLE);
        } else {
            this.selectedContainer.setVisibility(View.GONE);
        }
        this.selectedScroll = (HorizontalScrollView) this.selectedContainer.findViewById(R.id.layout_hsv_section);
        this.selectedGrid = (GridView) this.selectedContainer.findViewById(R.id.layout_selected_grid);
        this.confirmText = (TextView) this.selectedContainer.findViewById(R.id.layout_button_confirm);
        this.confirmText.setText(R.string.network_request_ok);
        this.selectedCount = (TextView) this.selectedContainer.findViewById(R.id.layout_selected_count);
        this.selectedCount.setVisibility(View.GONE);
        // The confirm button acts only when something is selected and the button is clickable;
        // refreshSelectedBar switches clickability as the selection changes.
        this.confirmText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (!NearbyUsersFragment.this.selectedUserIds.isEmpty() && NearbyUsersFragment.this.confirmText.isClickable()) {
                    NearbyUsersFragment.this.sendInvitations();
                }
            }
        });
        this.confirmText.setClickable(false);
        this.selectedScroll.setSmoothScrollingEnabled(true);
        // Starts with no data; refreshSelectedBar later gives it selectedUsers.
        this.selectedAdapter = new NearbyUsersFragment$SelectContactGridAdapter(this, (byte) 0);
        this.selectedAdapter.setData(null);
        this.selectedGrid.setAdapter(this.selectedAdapter);
        this.selectedGrid.setColumnWidth(this.columnWidthPx);
        this.selectedGrid.setClickable(false);
        this.selectedGrid.setAddStatesFromChildren(true);
        this.selectedGrid.setVerticalFadingEdgeEnabled(false);
        this.selectedGrid.setCacheColorHint(0);
        this.selectedGrid.setScrollingCacheEnabled(false);
        this.selectedGrid.setDrawingCacheEnabled(false);
        this.selectedGrid.setAlwaysDrawnWithCacheEnabled(false);
        this.selectedGrid.setWillNotCacheDrawing(true);
    }

    private void clearSelection() {
        if (this.inviteMode) {
            this.selectedUserIds.clear();
            this.selectedUsers.clear();
            refreshSelectedBar();
            this.userListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives an empty string instead of reading resources once the fragment is detached.
     */
    private String getEmptyMessage() {
        return isDetached() ? "" : getResources().getString(R.string.nearby_users_empty);
    }

    /**
     * Posts to the UI thread because these helpers are also called from location and network
     * callbacks.
     */
    private void showLoadingView() {
        runOnUiThread(new Runnable() {
            public final void run() {
                NearbyUsersFragment.this.showOverlay();
            }
        });
    }

    private void hideLoadingView() {
        runOnUiThread(new Runnable() {
            public final void run() {
                NearbyUsersFragment.this.hideOverlay();
                NearbyUsersFragment.this.emptyView.hide();
            }
        });
    }

    private void showEmptyView() {
        runOnUiThread(new Runnable() {
            public final void run() {
                NearbyUsersFragment.this.emptyView.showNoDatas(NearbyUsersFragment.this.getEmptyMessage());
            }
        });
    }

    private void reloadFromStart() {
        loadUsers(true);
    }

    private void loadNextPage() {
        loadUsers(false);
    }

    private void fetchInviteMembers() {
        ServiceProvider.getGroupMembers(new INetResponse() {
            public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (ServiceProvider.isResponseValid(jsonValue) && (jsonValue instanceof JsonArray)) {
                    NearbyUsersFragment.this.parseMemberIds((JsonArray) jsonValue);
                    NearbyUsersFragment.this.loadUsers(true);
                }
            }
        }, this.groupId, false);
    }

    /**
     * Calls closeNearbyLocation with no response handler, so its outcome is not observed here.
     */
    private static void cancelNearbyRequest() {
        ServiceProvider.closeNearbyLocation((INetResponse) null, false);
    }

    /**
     * Re-binds the bar to selectedUsers, shows the count badge only when it is above zero, and
     * widens the grid to fit.
     */
    final void refreshSelectedBar() {
        this.selectedAdapter.setData(this.selectedUsers);
        this.selectedAdapter.notifyDataSetChanged();
        this.confirmText.setClickable(this.selectedUsers.size() > 0);
        if (this.selectedUsers.size() > 0) {
            this.selectedCount.setVisibility(View.VISIBLE);
            this.selectedCount.setText("" + this.selectedUsers.size());
        } else {
            this.selectedCount.setVisibility(View.GONE);
        }
        // one column more than the selected users
        int columns = this.selectedUsers.size() + 1;
        this.selectedGrid.setNumColumns(columns);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.selectedGrid.getLayoutParams();
        // Each column takes gap plus column width: with 3 selected at density 2.0 that is 4
        // columns of 90 px, so 360 px.
        layoutParams.width = columns * (this.gapPx + this.columnWidthPx);
        this.selectedGrid.setLayoutParams(layoutParams);
        // The short delay lets the new width be laid out before the scroll jumps right, so the
        // newest pick is visible.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            public final void run() {
                NearbyUsersFragment.this.selectedScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 10L);
    }

    // removes the last entry with the given id
    static void removeUserById(ArrayList<NearbyUserData> list, long id) {
        // With duplicate ids the last match wins; with no match, remove(null) leaves the list
        // unchanged.
        NearbyUserData target = null;
        for (NearbyUserData user : list) {
            if (user.id == id) {
                target = user;
            }
        }
        list.remove(target);
    }

    private static String formatElapsed(long millis) {
        long elapsed = System.currentTimeMillis() - millis;
        if (elapsed <= 0 || elapsed >= 60000) {
            if (elapsed >= 60000 && elapsed < 3600000) {
                return (elapsed / 60000) + "分钟前";
            } else if (elapsed < 3600000 || elapsed >= 86400000) {
                return (elapsed / 86400000) + "天前";
            } else {
                return (elapsed / 3600000) + "小时前";
            }
        } else {
            return (elapsed / 1000) + "秒前";
        }
    }

    /**
     * In invite mode a tap toggles selection, except for existing members, who get a toast
     * instead. Both selection collections change together and then the bar and rows redraw.
     * Outside invite mode a tap opens the user's profile.
     */
    private void onUserClicked(NearbyUserData user) {
        if (this.inviteMode) {
            if (this.groupMemberIds.contains(user.id)) {
                Toast.makeText(getHostActivity(), R.string.group_member_already_joined, Toast.LENGTH_SHORT).show();
            } else {
                if (this.selectedUserIds.contains(user.id)) {
                    removeUserById(this.selectedUsers, user.id);
                    this.selectedUserIds.remove(user.id);
                } else {
                    this.selectedUsers.add(user);
                    this.selectedUserIds.add(user.id);
                }
                refreshSelectedBar();
                this.userListAdapter.notifyDataSetChanged();
            }
        } else {
            UserFragment2.openProfileWithStats(getHostActivity(), user.id, user.name, user.headUrl, NewsfeedUtils.buildTerminalHomeParams(6));
        }
    }

    /**
     * Adds the opt-in view to the root. Accepting stores the flag, shows the bottom bar, rebinds
     * the title bar, removes this view and starts the first load.
     */
    private void addAgreementView(LayoutInflater inflater, ViewGroup viewGroup) {
        final View footerView = inflater.inflate(R.layout.nearby_users_allow_share_layout, null);
        final ViewGroup viewGroup2 = viewGroup;
        footerView.findViewById(R.id.allow_share_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                NearbyUsersFragment.setAgreementAccepted(true);
                NearbyUsersFragment.this.rootView2.findViewById(R.id.nearby_users_bottom_bar).setVisibility(View.VISIBLE);
                NearbyUsersFragment.this.bindTitleBarListener();
                viewGroup2.removeView(footerView);
                NearbyUsersFragment.this.loadNearbyUsers();
            }
        });
        viewGroup.addView(footerView);
    }

    /**
     * Stores 1 for accepted and 0 for declined, the values isAgreementAccepted checks.
     */
    public static void setAgreementAccepted(boolean accepted) {
        if (accepted) {
            SharedPrefHelper.putInt2(AGREEMENT_KEY, 1);
        } else {
            SharedPrefHelper.putInt2(AGREEMENT_KEY, 0);
        }
    }

    /**
     * Loads one page, or page 0 again when reload is true. Without coordinates it gets a fix
     * first, and that path always comes back as a reload. A reload disables the title icon until a
     * valid response arrives and resets pageIndex, so the request asks for pageIndex + 1 = 0.
     */
    final void loadUsers(boolean reload) {
        if (this.firstLoad) {
            showLoadingView();
            this.firstLoad = false;
        }
        if (this.latitudeE6 == 255000000L || this.longitudeE6 == 255000000L) {
            loadByLocation(reload);
            return;
        }
        showLoadingView();
        if (reload) {
            this.titleRightIcon.setClickable(false);
            this.pageIndex = -1;
        }
        final boolean z = reload;
        // Captures the filter sent with this request, so a response that arrives after the user
        // changed the filter is dropped.
        final int sendArg = this.genderFilter;
        ServiceProvider.getShareDefault(this.latitudeE6, this.longitudeE6, sendArg, this.pageIndex + 1, new INetResponse() {
            public final void response(final INetRequest request, final JsonValue jsonValue) {
                // The list the adapter shows changes on the main thread only, where the list view lays it out.
                if (!Methods.isOnMainThread()) {
                    RenrenApplication.getApplicationHandler().post(() -> response(request, jsonValue));
                    return;
                }
                NearbyUsersFragment.this.hideLoadingView();
                if (sendArg != NearbyUsersFragment.this.genderFilter) {
                    return;
                }
                // A failed first page shows the empty view. A failed later page only shows the
                // footer again, and the rows already loaded stay.
                if (!ServiceProvider.isResponseValid(jsonValue) || !(jsonValue instanceof JsonObject)) {
                    if (z) {
                        NearbyUsersFragment.this.showEmptyView();
                    } else {
                        NearbyUsersFragment.this.mUserListView.setShowFooter();
                        NearbyUsersFragment.this.userListAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                NearbyUsersFragment.this.titleRightIcon.setClickable(true);
                JsonObject jsonRoot = (JsonObject) jsonValue;
                // The response is applied only when its "localUserId" matches the signed-in user;
                // otherwise it is ignored.
                if (Variables.user_id == Long.parseLong(jsonRoot.getString("localUserId"))) {
                    JsonArray sourceList = jsonRoot.getJsonArray("distanceUserList");
                    ArrayList<NearbyUserData> target = new ArrayList<>();
                    if (sourceList != null && sourceList.size() > 0) {
                        for (Object source : sourceList.getValue()) {
                            target.add(NearbyUserData.parse((JsonObject) source));
                        }
                    }
                    // On a reload the old rows are cleared only after a valid response, and
                    // "userCount" is recorded then.
                    if (z) {
                        NearbyUsersFragment.this.loadedUsers.clear();
                        int count = (int) jsonRoot.getNum("userCount");
                        NearbyUsersFragment.this.userCount = count;
                        if (NearbyUsersFragment.this.fromGroupCreate) {
                            Methods.showToast((CharSequence) String.format("找到%d个同级下面些附近的人，马上添加她们吧", new Object[]{Integer.valueOf(count)}), false);
                        }
                    }
                    // pageIndex moves forward only when the page has rows, so an empty later page
                    // hides the footer and the same index is kept.
                    if (!target.isEmpty()) {
                        NearbyUsersFragment.this.pageIndex++;
                        NearbyUsersFragment.this.loadedUsers.addAll(target);
                        NearbyUsersFragment.this.rootView2.findViewById(R.id.nearby_users_bottom_bar).setVisibility(View.VISIBLE);
                    } else if (z) {
                        NearbyUsersFragment.this.userListAdapter.notifyDataSetChanged();
                        NearbyUsersFragment.this.showEmptyView();
                        return;
                    } else {
                        NearbyUsersFragment.this.mUserListView.setHideFooter();
                    }
                    NearbyUsersFragment.this.userListAdapter.notifyDataSetChanged();
                }
            }
        }, false);
    }

    /**
     * The reload flag is not passed on; a successful fix always triggers loadUsers(true). A
     * failure hides the spinner and shows a network-error toast without retrying.
     */
    private void loadByLocation(boolean reload) {
        showLoadingView();
        this.locationHelper.startLocate(new BDMapLocationImpl.LocateStatusListener() {
            public final void onLocateStart() {
            }

            public final void onLocateFinish() {
            }

            public final void onLocateFailed(String s) {
                NearbyUsersFragment.this.hideLoadingView();
                Methods.showToastByNetworkError();
            }

            public final void onLocateSuccess(double latitude, double longitude) {
                NearbyUsersFragment.this.hideLoadingView();
                // Skips storing and loading when the fragment is detached or its state is 4.
                if (!NearbyUsersFragment.this.isDetached() && NearbyUsersFragment.this.state != 4) {
                    // Converts degrees to microdegrees by truncation, for example 39.9042 becomes
                    // 39904200.
                    NearbyUsersFragment.this.latitudeE6 = (long) (latitude * 1E6);
                    NearbyUsersFragment.this.longitudeE6 = (long) (longitude * 1E6);
                    NearbyUsersFragment.this.loadUsers(true);
                }
            }
        });
    }

    /**
     * Parses the number before the metre character and truncates it. Below 1000 it prints metres,
     * otherwise kilometres with two truncated decimals: "850米" gives "850m", "1234.5米" gives 1234
     * and so "1.23km", and 1050 gives "1.05km". Any parse failure, including null input, is caught
     * and gives "0m".
     */
    static String formatDistance(String strDistance) {
        int distance;
        try {
            distance = (int) Double.parseDouble(strDistance.split("米")[0]);
        } catch (Exception e) {
            e.printStackTrace();
            distance = 0;
        }
        return distance < 1000 ? distance + "m" : distance / 1000 + "." + distance % 1000 / 100 + distance % 100 / 10 + "km";
    }

    /**
     * In invite mode "group_info" must be present, since its fields are read at once.
     * "group_member_ids" may be absent, in which case loadNearbyUsers fetches the members.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            this.inviteMode = bundle.getBoolean("is_invite", false);
            if (this.inviteMode) {
                this.groupInfo = (GroupInfo) bundle.getSerializable("group_info");
                this.groupId = this.groupInfo.groupId;
                this.groupType = this.groupInfo.groupType;
                this.groupMemberIds = (ArrayList) bundle.getSerializable("group_member_ids");
                this.fromGroupCreate = bundle.getBoolean("from_group_create", false);
            }
        }
    }

    /**
     * Creates the member list if needed and appends each non-zero "user_id"; entries with id 0 are
     * skipped.
     */
    private void parseMemberIds(JsonArray jsonArray) {
        JsonObject[] jsonObjects = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jsonObjects);
        if (this.groupMemberIds == null) {
            this.groupMemberIds = new ArrayList<>();
        }
        for (JsonObject jsonObject : jsonObjects) {
            if (jsonObject.getNum("user_id") != 0) {
                this.groupMemberIds.add(Long.valueOf(jsonObject.getNum("user_id")));
            }
        }
    }

    /**
     * Starts the fragment only on a BaseActivity host; any other activity gets no effect.
     */
    public static void show(Activity activity, Bundle params) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startFragmentWithParams(NearbyUsersFragment.class, params, null);
        }
    }

    @ViewMapping(R.id.listview_user)
    ScrollOverListView mUserListView;

    private LinearLayout selectedContainer;

    HorizontalScrollView selectedScroll;

    GridView selectedGrid;

    private TextView confirmText;

    private TextView selectedCount;

    private View pendingView;

    @Override
    public final String getTitleText() {
        return this.inviteMode ? getResources().getString(R.string.nearby_users_invite_title) : getResources().getString(R.string.nearby_users_title);
    }

    /**
     * Called when the list asks for more rows; it appends the next page without clearing.
     */
    @Override
    public final void onLoadMore() {
        loadUsers(false);
    }

    /**
     * Built once. The five labels line up with four listeners, so the fifth, cancel, label fails
     * the length check in the item listener and runs nothing. The fourth option goes through the
     * confirm dialog in clearLocationInfoAndExit.
     */
    public final void initFilterOptions() {
        if (this.filterOptionLabels == null) {
            getHostActivity().getResources();
            this.filterOptionLabels = new String[]{"全部附近的人", "只看男生", "只看女生", "不允许从附近的人找到我", "取消"};
            View.OnClickListener findMaleListener = new View.OnClickListener() {
                public final void onClick(View view) {
                    NearbyUsersFragment.this.setFindMale();
                }
            };
            View.OnClickListener findFemaleListener = new View.OnClickListener() {
                public final void onClick(View view) {
                    NearbyUsersFragment.this.setFindFemale();
                }
            };
            this.filterOptionListeners = new View.OnClickListener[]{new View.OnClickListener() {
                public final void onClick(View view) {
                    NearbyUsersFragment.this.setFindAll();
                }
            }, findMaleListener, findFemaleListener, new View.OnClickListener() {
                public final void onClick(View view) {
                    NearbyUsersFragment.this.clearLocationInfoAndExit();
                }
            }};
            this.filterItemClickListener = new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < NearbyUsersFragment.this.filterOptionListeners.length) {
                        NearbyUsersFragment.this.filterOptionListeners[position].onClick(view);
                    }
                }
            };
            this.selectedFilterIndex = 0;
        }
    }

    /**
     * The icon is created once but its visibility is re-evaluated each call, so it shows only
     * after opt-in. Each tap builds a new options dialog.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup leftRoot) {
        if (this.titleRightIcon == null) {
            this.titleRightIcon = TitleBarUtils.createTitleBarImageView(context);
            this.titleRightIcon.setImageResource(R.drawable.contacts_setting);
            this.titleRightIcon.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    NearbyUsersFragment.this.initFilterOptions();
                    new RenrenConceptDialog.Builder(NearbyUsersFragment.this.getHostActivity()).setItems(NearbyUsersFragment.this.filterOptionLabels, NearbyUsersFragment.this.filterItemClickListener).create().show();
                }
            });
        }
        this.titleRightIcon.setVisibility(isAgreementAccepted() ? View.VISIBLE : View.GONE);
        return this.titleRightIcon;
    }

    /**
     * Relies on super.createContentView having filled mUserListView, since nothing here assigns
     * it. The inflater must be stored before initFilterPopup, which uses it. initSelectedBar runs
     * last because it looks up views under rootView2.
     */
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView2 = super.createContentView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        this.locationHelper = new BDMapLocationImpl(getHostActivity().getApplicationContext());
        this.mUserListView.setAdapter(this.userListAdapter);
        this.mUserListView.setOnPullDownListener(this);
        // Turns on automatic fetching of more rows, which leads to onLoadMore.
        this.mUserListView.setAutoFetchMore(true, 1);
        this.mUserListView.setOnScrollListener(new ListViewScrollListener(this.userListAdapter));
        this.mUserListView.setFooterDividersEnabled(false);
        this.mUserListView.setDivider(null);
        initFilterPopup();
        this.emptyView = new EmptyErrorView(getHostActivity(), (ViewGroup) this.rootView2, this.mUserListView);
        addDefaultOverlay((ViewGroup) this.rootView2);
        // Adds the opt-in view only when not yet accepted; otherwise loading starts straight away
        // in onAnimationStart.
        if (!isAgreementAccepted() && (this.rootView2 instanceof ViewGroup)) {
            addAgreementView(inflater, (ViewGroup) this.rootView2);
        }
        initSelectedBar();
        return this.rootView2;
    }

    /**
     * Loading begins when the fragment's enter animation starts.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        loadNearbyUsers();
    }

    /**
     * Opt-out after confirmation: stops lookup and the locator, resets the filter, clears the
     * stored opt-in and the rows, shows the empty view and hides the bottom bar and agreement
     * view. The negative button only closes the dialog.
     */
    @ProguardKeep
    public void clearLocationInfoAndExit() {
        new RenrenConceptDialog.Builder(getHostActivity()).setMessage("选择此功能，您自己也将无法查看附近的人，是否继续？").setPositiveButton("坚持关闭", new View.OnClickListener() {
            public final void onClick(View v) {
                NearbyUsersFragment.cancelNearbyRequest();
                NearbyUsersFragment.this.locationHelper.onStop();
                NearbyUsersFragment.this.setFindAll();
                NearbyUsersFragment.setAgreementAccepted(false);
                NearbyUsersFragment.this.loadedUsers.clear();
                NearbyUsersFragment.this.userListAdapter.notifyDataSetChanged();
                NearbyUsersFragment.this.showEmptyView();
                NearbyUsersFragment.this.bindTitleBarListener();
                NearbyUsersFragment.this.rootView2.findViewById(R.id.nearby_users_bottom_bar).setVisibility(View.GONE);
                ((ViewGroup) NearbyUsersFragment.this.rootView2).removeView(NearbyUsersFragment.this.rootView2.findViewById(R.id.layout_allow_share_agreement));
            }
        }).setNegativeButton("我再想想", null).create().show();
    }

    @Override
    public final void detachFrom(ViewGroup parent) {
        super.detachFrom(parent);
    }

    /**
     * Resetting latitude alone is enough, because loadUsers checks either coordinate against the
     * sentinel, so a pull-down always gets a fresh location fix.
     */
    @Override
    public final void onRefresh() {
        this.latitudeE6 = 255000000L;
        loadUsers(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readArguments(this.arguments);
        getHostActivity().getWindowManager().getDefaultDisplay().getWidth();
        getResources().getDrawable(R.drawable.common_default_head);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        setTitleBarShown(true);
    }

    /**
     * The locator is left running while a refresh is in progress, because that refresh may be
     * waiting on a fix.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (!this.mUserListView.isRefreshing()) {
            this.locationHelper.onStop();
        }
    }

    /**
     * Each filter setter changes genderFilter before refreshing, so responses still in flight for
     * the old value are dropped in loadUsers.
     */
    @ProguardKeep
    public void setFindAll() {
        this.genderFilter = 0;
        this.mUserListView.refresh();
    }

    @ProguardKeep
    public void setFindFemale() {
        this.genderFilter = 2;
        this.mUserListView.refresh();
    }

    @ProguardKeep
    public void setFindMale() {
        this.genderFilter = 1;
        this.mUserListView.refresh();
    }

    /**
     * Row adapter over loadedUsers. getItem and getItemId return placeholders, so taps are handled
     * by a listener on each row's container instead.
     */
    public final class NearbyUserListAdapter extends BaseAdapter {
        private NearbyUserListAdapter() {
        }

        public final int getCount() {
            return NearbyUsersFragment.this.loadedUsers.size();
        }

        public final Object getItem(int i) {
            return null;
        }

        public final long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a row and its holder only when no recycled view is given, then rebinds every
         * field, because a recycled view still carries the previous user's state.
         */
        public final View getView(final int position, View convertView, ViewGroup parent) {
            NearbyUserListItemHolder holder;
            final NearbyUserData nearbyUser = (NearbyUserData) NearbyUsersFragment.this.loadedUsers.get(position);
            if (convertView == null) {
                holder = new NearbyUserListItemHolder();
                convertView = View.inflate(NearbyUsersFragment.this.getHostActivity(), R.layout.nearby_users_item_layout, null);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.nearby_users_item_container);
                holder.avatarStamp = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.nearby_users_avatar_stamp);
                holder.userNameStamp = (TextView) convertView.findViewById(R.id.nearby_users_name_stamp);
                holder.basicDescriptionStamp = (TextView) convertView.findViewById(R.id.nearby_users_desc_stamp);
                holder.locationStamp = (TextView) convertView.findViewById(R.id.nearby_users_location_stamp);
                holder.sexStamp = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.nearby_users_sex_stamp);
                holder.distanceStamp = (TextView) convertView.findViewById(R.id.nearby_users_distance_stamp);
                holder.vipIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.vip_icon);
                holder.isFollowedImageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.is_followed_image);
                holder.selectedIndicator = (ImageView) convertView.findViewById(R.id.select_indicator);
                holder.fadeArea = (LinearLayout) convertView.findViewById(R.id.fade_area);
                if (NearbyUsersFragment.this.inviteMode) {
                    ((RelativeLayout.LayoutParams) holder.fadeArea.getLayoutParams()).width = (int) ((((double) Variables.screenWidthForPortrait) * 0.8d) + 0.5d);
                    // The indicator cannot take focus or clicks, so taps fall through to the row
                    // container.
                    holder.selectedIndicator.setFocusable(false);
                    holder.selectedIndicator.setFocusableInTouchMode(false);
                    holder.selectedIndicator.setClickable(false);
                    holder.selectedIndicator.setLongClickable(false);
                }
                convertView.setTag(holder);
            } else {
                holder = (NearbyUserListItemHolder) convertView.getTag();
            }
            holder.selectedIndicator.setImageResource(R.drawable.sharer_select_indicator);
            if (NearbyUsersFragment.this.inviteMode) {
                holder.selectedIndicator.setVisibility(View.VISIBLE);
                // Membership is checked before selection, so a member always shows the "all"
                // indicator; rows neither selected nor joined hide it.
                if (NearbyUsersFragment.this.groupMemberIds.contains(Long.valueOf(nearbyUser.id))) {
                    holder.selectedIndicator.setImageResource(R.drawable.sharer_select_all);
                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                } else if (NearbyUsersFragment.this.selectedUserIds.contains(Long.valueOf(nearbyUser.id))) {
                    holder.selectedIndicator.setImageResource(R.drawable.sharer_select_selected);
                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIndicator.setVisibility(View.GONE);
                }
            } else {
                holder.selectedIndicator.setVisibility(View.GONE);
                holder.isFollowedImageView.setVisibility(View.GONE);
                // Outside invite mode the follow badge shows only for SINGLE_WATCHED.
                if (nearbyUser.relationStatus == RelationStatus.SINGLE_WATCHED) {
                    holder.isFollowedImageView.setVisibility(View.VISIBLE);
                }
            }
            holder.vipIcon.setVisibility(View.GONE);
            LoadOptions headOption = new LoadOptions();
            headOption.stubImage = R.drawable.common_default_head;
            headOption.imageOnFail = R.drawable.common_default_head;
            holder.avatarStamp.loadImage(nearbyUser.headUrl, headOption, null);
            holder.userNameStamp.setText(nearbyUser.name);
            holder.basicDescriptionStamp.setText(nearbyUser.school);
            int sex = nearbyUser.gender;
            // Gender 1 shows the male icon and 0 the female icon.
            if (sex == 1) {
                holder.sexStamp.setImageResource(R.drawable.male_signal);
            } else if (sex == 0) {
                holder.sexStamp.setImageResource(R.drawable.female_signal);
            }
            holder.locationStamp.setText(nearbyUser.home);
            holder.distanceStamp.setText(NearbyUsersFragment.formatDistance(nearbyUser.distance));
            // The listener is replaced on every bind, so a recycled row acts on its current user.
            holder.container.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    NearbyUsersFragment.this.onUserClicked(nearbyUser);
                }
            });
            if (convertView == NearbyUsersFragment.this.pendingView) {
                NearbyUsersFragment.this.pendingView = null;
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById calls.
     */
    private class NearbyUserListItemHolder {
        AutoAttachRecyclingImageView avatarStamp;
        TextView basicDescriptionStamp;
        RelativeLayout container;
        TextView distanceStamp;
        LinearLayout fadeArea;
        AutoAttachRecyclingImageView isFollowedImageView;
        TextView locationStamp;
        AutoAttachRecyclingImageView sexStamp;
        ImageView selectedIndicator;
        TextView userNameStamp;
        AutoAttachRecyclingImageView vipIcon;

        private NearbyUserListItemHolder() {
        }
    }

    /**
     * Created with the fragment, so it exists before createContentView attaches it to the list.
     */
    final NearbyUserListAdapter userListAdapter = new NearbyUserListAdapter();
}
