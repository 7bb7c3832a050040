/*
 * Shows a group's members as a paged, pull-to-refresh list grouped into owner, admin and member
 * sections, with a gender filter in the title bar. On the management screen it also offers owner
 * and admin actions. Each page fetched from the server passes through buildGroupedList, which
 * inserts header and tip placeholder rows and works out the viewer's userRole and manageCount.
 * allMembers keeps every loaded row, and displayedMembers holds the filtered rows the adapter
 * reads. Member actions read selectedUserId and selectedUserName, set by the adapter, then go
 * through a confirmation dialog, a server call and a reload from offset 0.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Menu titles pair by position with the method names. The methods are referenced only by these
 * strings, so renaming setFindAll, setFindMale or setFindFemale needs a matching edit here.
 */
@FlipperHeadMenu(menuTitles = {2131296329, 2131296331, 2131296330}, menuMethods = {"setFindAll", "setFindMale", "setFindFemale"})
@ViewMapping(R.layout.freshman_members_fragment)
public class LbsGroupMembersFragment extends BaseNearbyUserFragment implements ScrollOverListView.OnPullDownListener {

    // These are the keys into filterViews. FILTER_MALE 1 and FILTER_FEMALE 2 equal the
    // genderFilter values compared with each member's gender field.
    private static int FILTER_NONE = -1;
    private static int FILTER_ALL = 0;
    private static int FILTER_MALE = 1;
    private static int FILTER_FEMALE = 2;
    // Role code for "no role found yet". buildGroupedList changes it to 1 when the viewer is the
    // identity-1 row, 2 for an identity-2 row, or 3 for a later section.
    private static final int ROLE_NONE = 4;

    @ViewMapping(R.id.personlist)
    ScrollOverListView mUserListView;

    @ViewMapping(R.id.manage_container)
    LinearLayout mGroupManagerContainer;

    BaseActivity activity;

    // resolveTitle maps 1 to the male title, 2 to the female title, and anything else, including
    // the initial -1, to the plain title.
    private int titleGender = -1;

    // 0 shows every row; 1 or 2 keeps only rows whose gender field equals it.
    private int genderFilter = 0;

    View headerView;
    EmptyErrorView emptyErrorView;

    private ViewGroup footerView;

    RenrenConceptDialog.Builder actionDialogBuilder;

    HashMap<Integer, TextView> filterViews = new HashMap<Integer, TextView>();

    // lastPageCount is the server's count for the latest page. pageOffset3 is the next offset to
    // request and grows by that count, so it counts server rows, not the placeholders
    // buildGroupedList adds.
    int lastPageCount = 0;
    int pageSize = 40;
    int pageOffset3 = 0;
    // Key of the highlighted filter entry. It starts at 0, which matches FILTER_ALL and the
    // initial genderFilter.
    int selectedFilter;
    int popupWidth;

    // True on the management screen opened by launch. It hides the invite header and the manager
    // entry, and turns on manage buttons.
    boolean manageable;
    // Callers set this before loadMembers. When true, the offset resets and the response replaces
    // the lists instead of appending to them.
    boolean refreshFromStart = false;
    // Records whether buildGroupedList inserted an admin or member header. Both flags reset on a
    // fresh load and are read by canManageMembers.
    boolean hasAdminHeader = false;
    boolean hasMemberHeader = false;

    PopupWindow filterPopup;
    long groupId;

    GroupInfo groupInfo;

    LbsGroupMembersFragment$MembersListAdapter membersAdapter = new LbsGroupMembersFragment$MembersListAdapter(this);

    // The adapter reads displayedMembers directly, so changes to it belong on the UI thread,
    // followed by notifyDataSetChanged.
    final ArrayList<FreshmanMembersData> displayedMembers = new ArrayList<FreshmanMembersData>();
    final ArrayList<FreshmanMembersData> allMembers = new ArrayList<FreshmanMembersData>();

    // Target of the next admin, transfer or remove request; showMemberActions sets both fields.
    long selectedUserId = 0;
    String selectedUserName = "";
    // 1 is the owner row, 2 an admin row, 3 a member, 4 none. The value starts from the user_type
    // argument and is recomputed on each fresh load.
    int userRole = ROLE_NONE;
    // Admin rows counted by buildGroupedList and adjusted by setAdmin and cancelAdmin. The adapter
    // offers set-admin only while this is below 4.
    int manageCount;

    // Loaded in createContentView. buildGroupedList copies these texts into placeholder rows, so
    // they must be set before the first page arrives.
    String ownerHeaderText;
    String adminHeaderText;
    String adminFooterText;
    String memberHeaderText;
    String memberFooterText;

    private boolean initialized;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            if (arg0 == mUserListView) {
                // List positions include header views such as the invite header, so they are
                // shifted back to displayedMembers indices. With one header, list position 3 maps
                // to displayedMembers index 2.
                arg2 = arg2 - mUserListView.getHeaderViewsCount();
                if (arg2 >= 0 && arg2 < displayedMembers.size()) {
                    FreshmanMembersData member = displayedMembers.get(arg2);
                    // Only real members, with a positive id, open a profile; header and tip rows
                    // are ignored.
                    if (member.id > 0) {
                        UserFragment2.openProfileWithStats(activity,
                                member.id,
                                member.name,
                                member.headUrl,
                                NewsfeedUtils.buildTerminalHomeParams(2));
                    }
                }
            }
        }
    };

    public final String getTitleText() {
        return activity.getString(R.string.lbs_group_members_title);
    }

    public final void onAnimationStart(Animation arg0) {
        // Loading starts here. On the first call refreshFromStart is still false, and pageOffset3
        // is still 0.
        loadMembers(refreshFromStart);
    }

    // Confirms removal. The confirmed request targets selectedUserId, which showMemberActions set
    // before this dialog could open.
    void showRemoveDialog(final int index) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMember();
            }
        };

        new RenrenConceptDialog.Builder(getHostActivity()).setMessage(R.string.lbs_group_members_delete_member_confirm)
                .setPositiveButton(R.string.lbs_group_members_delete_member, listener)
                .setNegativeButton(R.string.lbs_group_members_delete_cancel, null)
                .create(R.style.Theme_Dialog_Translucent)
                .show();
    }

    void showTransferDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                transferOwnership();
            }
        };

        // The message embeds selectedUserName. The dialog has only a confirm button and closes on
        // a touch outside it.
        new RenrenConceptDialog.Builder(activity).setMessage(getResources().getString(R.string.lbs_group_members_transfer_admin_confirm, selectedUserName))
                .setPositiveButton(R.string.ok, listener)
                .setCanceledOnTouchOutside(true)
                .create(R.style.Theme_Dialog_Translucent)
                .show();
    }

    void transferOwnership() {
        // Calls with true and false bracket the request; the false call at the end of the callback
        // runs on every path.
        Methods.postFragmentTask(activity.getCurrentFragment(), true);

        ServiceProvider.transferGroup(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue json) {
                if (json instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) json;
                    if (Methods.noError(request, jsonObject)) {
                        int code = (int) jsonObject.getNum("code");
                        String summary = jsonObject.getString("summary");
                        // Code 1 means success. The cached GroupInfo takes the new owner id, the
                        // viewer's identity becomes 3, and the screen is popped.
                        if (code == 1) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    GroupInfo groupInfo = GroupManager.INSTANCE.getGroupInfo(groupId);
                                    if (groupInfo != null) {
                                        groupInfo.ownerId = selectedUserId;
                                        groupInfo.identity = 3;
                                        GroupManager.INSTANCE.updateGroupInfo(groupInfo);
                                    }

                                    Methods.showToast(getResources().getString(R.string.lbs_group_members_transfer_admin_successed) + selectedUserName, false);
                                    activity.popFragmentOrFinish();
                                }
                            });
                        } else {
                            Methods.showToast(summary, false);
                        }
                    } else {
                        // Session errors get the network-error toast. Other errors get a dialog
                        // that only its button can close, because touches outside are turned off.
                        if (Methods.isSessionError(jsonObject)) {
                            Methods.showToast(activity, R.string.network_error, false);
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    new RenrenConceptDialog.Builder(activity).setMessage(R.string.lbs_group_members_transfer_admin_fail)
                                            .setNegativeButton(R.string.ok, null)
                                            .setCanceledOnTouchOutside(false)
                                            .create(R.style.Theme_Dialog_Translucent)
                                            .show();
                                }
                            });
                        }
                    }
                }
                Methods.postFragmentTask(activity.getCurrentFragment(), false);
            }
        }, groupId, selectedUserId, false);
    }

	/**
	 * do nothing
	 */
	private static void doNothing() {
		return;
	}

	private void readArguments() {
		if (arguments != null) {
			groupId = arguments.getLong("group_id");
			groupInfo = (GroupInfo) arguments.getSerializable("group_info");
			userRole = arguments.getInt("user_type");
			manageable = arguments.getBoolean("isManageable");
		}
	}

	private String networkErrorText() {
		return getResources().getString(R.string.network_error);
	}

	// Decides whether the entry to the management screen shows. With both headers, owner or admin
	// qualifies; with only an admin header, only the owner; with only a member header, owner or
	// admin; with neither, nobody. Example: an owner, one admin and no members gives only
	// hasAdminHeader, so only userRole 1 sees the entry.
	private boolean canManageMembers() {
		return hasAdminHeader && hasMemberHeader ? (userRole == 1 || userRole == 2) :
				(hasAdminHeader ? (userRole == 1) :
				(hasMemberHeader &&
				(userRole == 1 || userRole == 2)));
	}

	// Rebuilds displayedMembers from allMembers under genderFilter, then updates the empty view.
	// An empty result shows a message only for filters 1 and 2; for filter 0 the empty view is
	// left as it is.
	final void refreshDisplayedMembers() {
		displayedMembers.clear();
		if (genderFilter == 0) {
			displayedMembers.addAll(allMembers);
		} else {
			ArrayList<FreshmanMembersData> filter = new ArrayList<FreshmanMembersData>();
			for (int i = 0; i < allMembers.size(); ++i) {
				FreshmanMembersData m = allMembers.get(i);
				if (m.gender == genderFilter) {
					filter.add(m);
				}
			}
			displayedMembers.addAll(filter);
			filter.clear();
		}

		membersAdapter.notifyDataSetChanged();

		if (displayedMembers.isEmpty()) {
			switch(genderFilter) {
				case 1: emptyErrorView.showMessage(R.drawable.network_error, getResources().getString(R.string.lbs_group_members_no_male));
						break;
				case 2: emptyErrorView.showMessage(R.drawable.network_error, getResources().getString(R.string.lbs_group_members_no_female));
						break;
			}
		} else {
			emptyErrorView.hide();
		}
	}

	private void refreshEmptyState() {
		// Runs the timed message on the UI thread, whatever thread the response arrives on. It is
		// used after a network error when no rows are loaded.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				emptyErrorView.showTimedMessage();
			}
		});
	}

	@ProguardKeep
	public void setFindAll() {
		// Each setFind method sets both genderFilter and titleGender, refilters, then sets the
		// title. They are reached from the title-bar menu and from the filter popup.
		genderFilter = 0;
		titleGender = genderFilter;
		refreshDisplayedMembers();

		super.setTitle(resolveTitle());
	}

	@ProguardKeep
	public void setFindMale() {
		genderFilter = 1;
		titleGender = genderFilter;
		refreshDisplayedMembers();

		super.setTitle(resolveTitle());
	}

	@ProguardKeep
	public void setFindFemale() {
		genderFilter = 2;
		titleGender = genderFilter;
		refreshDisplayedMembers();

		super.setTitle(resolveTitle());
	}

	/**
	 * set admin
	 */
	void setAdmin() {
		// When the network is available, the overlay shown by isNetworkUnavailable stays up until
		// hideOverlay runs at the end of the callback.
		if (isNetworkUnavailable())
			return;

		ServiceProvider.setGroupManagers(new INetResponse() {

			@Override
			public void response(INetRequest arg0, JsonValue json) {
				if (json instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) json;
					if (Methods.noError(arg0, jsonObject)) {

						// The fresh reload recomputes manageCount when its response arrives. Until
						// then the increment below gives the current count: from 3 admins it gives
						// 4, so the toast says admins are now full.
						refreshFromStart = true;
						loadMembers(refreshFromStart);

						++manageCount;
						if (manageCount < 4) {
							Methods.showToast(activity, R.string.lbs_group_members_set_admin_success, false);
						} else {
							Methods.showToast(activity, R.string.lbs_group_members_set_admin_success_already_full, false);
						}
					}
				}
				hideOverlay();
			}
		}, groupId, Long.toString(selectedUserId));
	}

	/**
	 * dismiss admin privilege
	 */
	void cancelAdmin() {
		if (isNetworkUnavailable())
			return;

		ServiceProvider.removeGroupManagers(new INetResponse() {

			@Override
			public void response(INetRequest arg0, JsonValue json) {
				if (json instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) json;
					if (Methods.noError(arg0, jsonObject)) {

						refreshFromStart = true;
						loadMembers(refreshFromStart);

						// The decrement holds the count until the reload's response recomputes it.
						--manageCount;
						Methods.showToast(activity, R.string.lbs_group_members_cancel_admin_success, false);
					}
				}
				hideOverlay();
			}
		}, groupId, Long.toString(selectedUserId));
	}

	// Returns true when offline, after showing a toast and hiding the overlay. When it returns
	// false, the overlay stays up for the caller's request callback to hide.
	final boolean isNetworkUnavailable() {
		boolean result = false;
		showOverlay();

		if (!Methods.isNetworkAvailable()) {
			hideOverlay();
			Methods.showToast(getResources().getString(R.string.network_error), false);
			result = true;
		}

		return result;
	}

	void removeMember() {
		if (isNetworkUnavailable())
			return;

		ServiceProvider.deleteGroupMembers(new INetResponse() {

			@Override
			public void response(INetRequest arg0, JsonValue json) {
				if (json instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) json;
					if (Methods.noError(arg0, jsonObject)) {
						// The code check, broadcast, reload and toasts are posted to the
						// application handler rather than run on the response thread.
						RenrenApplication.getApplicationHandler().post(new Runnable() {

							@Override
							public void run() {
								int code = (int) jsonObject.getNum("code");
								if (code == 1) {
									Intent intent = new Intent();
									// Notifies any receiver registered for this action string that
									// the membership changed.
									intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
									activity.sendBroadcast(intent);
									refreshFromStart = true;
									loadMembers(refreshFromStart);

									Methods.showToast(activity,
											R.string.lbs_group_members_delete_member_successful, false);
								} else {
									Methods.showToast(activity,
											R.string.lbs_group_members_delete_member_fail, false);
								}
							}
						});
					}
				}
				hideOverlay();
			}
		}, groupId, Long.toString(selectedUserId), false);
	}

    final String resolveTitle() {
        // A detached fragment gets an empty title, and manageable screens always use the manager
        // title. Otherwise titleGender picks the male, female or plain title.
        String title =
                isDetached() ?
                        "" :
                            manageable ?
                                    getResources().getString(R.string.lbs_group_members_title_manager) :
                                        getResources().getString(
                                                titleGender == 1 ?
                                                        R.string.lbs_group_members_title_male :
                                                                titleGender == 2 ?
                                                                        R.string.lbs_group_members_title_female :
                                                                            R.string.lbs_group_members_title);
        return title;
    }

	private void initFilterPopup(Context context) {
		// The popup is built once; later calls find filterPopup set and do nothing.
		if (filterPopup == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int width = Variables.screenWidthForPortrait;
			LinearLayout filterSelectLayout = (LinearLayout) layoutInflater.inflate(R.layout.gender_filter_popup, null);

			// The popup fills the screen, and a touch anywhere on its background closes it.
			// popupWidth keeps the portrait screen width for the offset in createLeftView.
			filterPopup = new PopupWindow(filterSelectLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			filterPopup.setFocusable(true);
			popupWidth = width;
			filterPopup.setOutsideTouchable(true);

			filterSelectLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					filterPopup.dismiss();
					return true;
				}
			});

			filterViews.put(FILTER_MALE, (TextView) filterSelectLayout.findViewById(R.id.find_male));
			filterViews.put(FILTER_FEMALE, (TextView) filterSelectLayout.findViewById(R.id.find_female));
			filterViews.put(FILTER_ALL, (TextView) filterSelectLayout.findViewById(R.id.find_all));

			for (final Integer integer : filterViews.keySet()) {
				final View itemView = filterViews.get(integer);
				// Each entry's tag keeps its original background drawable.
				itemView.setTag(itemView.getBackground());
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						filterPopup.dismiss();

						// Only a different entry moves the highlight; tapping the current entry
						// still re-runs its filter.
						if (selectedFilter != integer) {
							filterViews.get(selectedFilter).setSelected(false);
							itemView.setSelected(true);
						}

						if (integer == FILTER_MALE) {
							setFindMale();
						} else if (integer == FILTER_FEMALE) {
							setFindFemale();
						} else if (integer == FILTER_ALL) {
							setFindAll();
						}

						// Updated after the filter call, so the next tap is compared against this
						// entry.
						selectedFilter = integer;
					}
				});
			}

			// Highlights the initial entry, which is FILTER_ALL because selectedFilter starts at
			// 0.
			View selectedView = filterViews.get(selectedFilter);
			if (selectedView != null) {
				selectedView.setSelected(true);
			}
		}
	}

	final void loadMembers(boolean refreshFromStart) {
		// The parameter only resets the offset. Whether the response clears the lists depends on
		// the refreshFromStart field, so callers set the field and pass it.
		if (refreshFromStart) {
			pageOffset3 = 0;
		}

		requestMembersPage(pageOffset3, pageSize);
	}

	// The UI step below uses the value the field refreshFromStart held when the request was sent.
	private void requestMembersPage(int pageOffset, final int pageSize) {
	    final boolean fromStart = refreshFromStart;
	    ServiceProvider.getGroupMembersByPage(new INetResponse() {

	        @Override
	        public void response(INetRequest request, JsonValue json) {
	            if (json instanceof JsonObject) {
	                Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> pair = noError(json);
	                switch (pair.first) {
	                case NOERROR:
	                    mUserListView.refreshComplete();
	                    final LbsGroupMembersFragment$FreshmanMembersResponseData data = LbsGroupMembersFragment$FreshmanMembersResponseData.parseFrom(pair.second);
	                    // pageOffset3 advances by the server's count, not the parsed list size,
	                    // and it does so before the UI step runs.
	                    lastPageCount = (int) pair.second.getNum("count");
	                    pageOffset3 += lastPageCount;

	                    runOnUiThread(new Runnable() {

	                        @Override
	                        public void run() {
	                            // A fresh load resets every derived value so buildGroupedList can
	                            // recompute role, counts and headers from the first page; 4 is
	                            // ROLE_NONE.
	                            if(fromStart) {
	                                displayedMembers.clear();
	                                allMembers.clear();
	                                manageCount = 0;
	                                hasAdminHeader = false;
	                                hasMemberHeader = false;
	                                userRole = 4;
	                            }
	                            if (data.members != null) {
	                                // buildGroupedList inserts placeholders into data.members
	                                // itself, so both lists receive the grouped rows.
	                                buildGroupedList(data.members);
	                                displayedMembers.addAll(data.members);
	                                allMembers.addAll(data.members);
	                                membersAdapter.notifyDataSetChanged();
	                            }

                                // The manager entry follows canManageMembers, but on the
                                // manageable screen it is hidden again below.
                                if(canManageMembers()) {
                                    mGroupManagerContainer.setVisibility(View.VISIBLE);
                                } else{
                                    mGroupManagerContainer.setVisibility(View.GONE);
                                }

	                            refreshDisplayedMembers();

	                            if (manageable) {
	                                LbsGroupMembersFragment.super.setTitle(getResources().getString(R.string.lbs_group_members_title_manager));
		                            mGroupManagerContainer.setVisibility(View.GONE);
	                            } else {
	                                LbsGroupMembersFragment.super.setTitle(resolveTitle());
	                            }

	                            mUserListView.notifyLoadComplete();
	                            // Example with pageSize 40: a page of 40 keeps the footer for more
	                            // loading, while a page of 25 hides it.
	                            if (lastPageCount < pageSize) {
	                                mUserListView.setHideFooter();
	                            } else {
	                                mUserListView.setShowFooter();
	                            }
	                            if (!manageable) {
		                            // Outside the management screen, the invite row in the list
		                            // header shows only when a role was found. headerView exists
		                            // only on this screen.
		                            if (userRole == 4) {
		                                headerView.findViewById(R.id.invite_layout).setVisibility(View.GONE);
		                            } else {
		                                headerView.findViewById(R.id.invite_layout).setVisibility(View.VISIBLE);
		                            }
                                }
	                        }
	                    });
	                    break;
	                case NETWORKERROR:
	                    Log.d("Alpha", "getMembersListByPageRequest NETWORKERROR");
	                    // On network failure with nothing loaded, the empty view shows its timed
	                    // message; the list reports the error either way.
	                    if (displayedMembers.size() == 0) {
	                        refreshEmptyState();
	                    }

	                    mUserListView.notifyError(RenrenApplication.getContext()
	                            .getResources()
	                            .getString(R.string.network_error));
	                    break;
	                default:
	                    // Any other result shows a generic error string in the list.
	                    mUserListView.notifyError(RenrenApplication.getContext()
	                            .getResources()
	                            .getString(R.string.PopularizePublisherActivity_4));
	                    break;
	                }
	            }
	            // Runs for every response, including non-object ones, and ends the overlay that
	            // createContentView showed.
	            hideOverlay();
	        }
	    }, groupId, pageOffset, pageSize, false);
	}

	// Inserts the owner/admin/member section headers and tips, and works out the current user's role
	private void buildGroupedList(List<FreshmanMembersData> allMembers) {
	    // An empty page leaves everything unchanged. Example: rows [owner A, admin B, member C]
	    // with the viewer B become [owner header, A, admin header, B, member header, C], with
	    // userRole 2, manageCount 1 and both header flags true.
	    if (allMembers.size() == 0) {
	        return;
	    }

	    // Counts admin rows. It is reset on a fresh load and accumulates across grouped pages.

	    for (int i = 0; i < allMembers.size(); i++) {
	        // At index 0, an identity-1 row gets the owner header inserted before it, and i moves
	        // onto that row. Any other first row is skipped, with no header.
	        if (i == 0) {
	            if(allMembers.get(i).identity == 1) {
	                allMembers.add(i++, createPlaceholderData(ownerHeaderText, 0));
	            } else {
	                continue;
	            }

	            if(Variables.user_id == allMembers.get(i).id) {
	                userRole = 1;
	            }
	        } else {
	            // Same identity as the row before: above 2 is an ordinary member, and finding the
	            // viewer there sets role 3 and stops the scan. Identity 2 or lower counts one more
	            // toward manageCount.
	            if(allMembers.get(i).identity == allMembers.get(i - 1).identity) {
	                if(allMembers.get(i).identity > 2) {
	                    if(Variables.user_id == allMembers.get(i).id) {
	                        userRole = 3;
	                        break;
	                    }
	                } else {
	                    ++manageCount;
	                    if(Variables.user_id == allMembers.get(i).id) {
	                        userRole = 2;
	                    }
	                }
	            } else if(allMembers.get(i).identity == 2) {
                    // The first row of an identity-2 run gets the admin header. i++ steps past the
                    // inserted header onto the row, so the id check below reads the member, not
                    // the placeholder.
                    allMembers.add(i++, createPlaceholderData(adminHeaderText, 0));
                    hasAdminHeader = true;

                    if(Variables.user_id == allMembers.get(i).id) {
                        userRole = 2;
                    }
                    ++manageCount;
                } else {
	                // Any other identity change starts the member section. An admin viewer with no
	                // admin header yet first gets an empty admin header and its tip.
	                if(userRole == 2 && !hasAdminHeader) {
	                    allMembers.add(i++, createPlaceholderData(adminHeaderText, 0));
	                    allMembers.add(i++, createPlaceholderData(adminFooterText, -1));
	                }
	                allMembers.add(i++, createPlaceholderData(memberHeaderText, 0));
	                hasMemberHeader = true;

	                if(Variables.user_id == allMembers.get(i).id) {
	                    userRole = 3;
	                }
	            }
	        }
	    }

	    // When the viewer is the owner and the page holds only the owner row and its header (size
	    // 2), an empty admin section with its set-admin tip is added.
	    if(!hasAdminHeader && userRole == 1 && allMembers.size() == 2) {
	        allMembers.add(createPlaceholderData(adminHeaderText, 0));
	        allMembers.add(createPlaceholderData(adminFooterText, -1));
	    }
	    // Without a member section, owners and admins (userRole 1 or 2) get a member header and
	    // the invite tip.
	    if(!hasMemberHeader && userRole <= 2) {
	        allMembers.add(createPlaceholderData(memberHeaderText, 0));
	        allMembers.add(createPlaceholderData(memberFooterText, -1));
	    }
	}

	 static FreshmanMembersData createPlaceholderData(String text, int id) {
		// In the adapter, id 0 makes a header row and -1 a tip row.
		FreshmanMembersData val = new FreshmanMembersData();
		val.name = text;
		val.id = id;
		return val;
	}

	public final void onLoadMore() {
		// A pull-to-refresh under way has reset the offset, so a load-more now would ask for its
		// first page again and list it twice.
		if (mUserListView.isRefreshing()) {
			mUserListView.notifyLoadMoreComplete();
			return;
		}
		// An append load keeps the offset and extends the lists.
		refreshFromStart = false;
		loadMembers(refreshFromStart);
	}

	public final View createLeftView(Context arg0, ViewGroup arg1) {
		if (filterAnchorView == null) {
			filterAnchorView = TitleBarUtils.createDrawableImageView(arg0, R.drawable.profile_left);
			addTitleBarNode(filterAnchorView, R.drawable.profile_left, R.drawable.maintab_nav_bg_press);
			initFilterPopup(arg0);
			filterAnchorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int filterViewWidth = v.getRight() - v.getLeft();
					if (!filterPopup.isShowing()) {
						// The x offset is half of the anchor width minus popupWidth. Example: an
						// anchor 120 px wide and popupWidth 720 give (120 - 720) / 2 = -300.
						filterPopup.showAsDropDown(titleBar, (filterViewWidth - popupWidth) / 2, 0);
					}
				}
			});
		}

		return filterAnchorView;
	}

	private View filterAnchorView;

	private TitleBar titleBar;

	public final void detachFrom(ViewGroup arg0) {
		// Stores the given group, cast to TitleBar, as the anchor for the filter popup. It must be
		// set before the filter icon is tapped.
		this.titleBar = (TitleBar) arg0;
	}

	@Override
	public final View createContentView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
        // These texts must load before the first page arrives, because buildGroupedList copies
        // them into placeholder rows.
        ownerHeaderText = activity.getResources().getString(R.string.lbs_group_members_owner);
        adminHeaderText = activity.getResources().getString(R.string.lbs_group_members_management_lecturer);
        adminFooterText = activity.getResources().getString(R.string.lbs_group_members_set_lecturer);
        memberHeaderText = activity.getResources().getString(R.string.lbs_group_members_members);
        memberFooterText = activity.getResources().getString(R.string.lbs_group_members_invite_members);

		// The arguments set the initial userRole. A later fresh load resets it to 4 and recomputes
		// it from the rows.
		if (arguments != null) {
		    groupId = arguments.getLong("group_id");
		    groupInfo = (GroupInfo) arguments.getSerializable("group_info");
		    userRole = arguments.getInt("user_type");
		    manageable = arguments.getBoolean("isManageable");
		}

		View view = super.createContentView(arg0, arg1, arg2);
		mUserListView.setOnPullDownListener(this);
		mUserListView.setOnItemClickListener(itemClickListener);
		actionDialogBuilder = new RenrenConceptDialog.Builder(activity);

		// Only the non-manageable screen gets the invite header and loading footer, so headerView
		// stays null on the manageable screen.
		if(!manageable) {
	        headerView = LayoutInflater.from(activity).inflate(R.layout.freshman_members_header_layout, mUserListView, false);
	        mUserListView.addHeaderView(headerView);
	        headerView.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                // Invites are refused when the group's state is 4 or the viewer's identity is
	                // 4; otherwise the invite-type screen opens with the viewer's id.
	                if (groupInfo != null && groupInfo.state == 4) {
	                    Methods.showToast(activity, R.string.lbs_group_cancel_can_not_invite, false);
	                } else if (groupInfo != null && groupInfo.identity == 4) {
	                    Methods.showToast(activity, R.string.lbs_group_invite_can_not_identify, false);
	                } else {
	                    Bundle bundle = new Bundle();
	                    bundle.putLong("userId", Variables.user_id);
	                    bundle.putSerializable("group_info", groupInfo);
	                    LbsInviteTypeSelectFragment.start(activity, bundle);
	                }
	            }
	        });

		    footerView = (ViewGroup) LayoutInflater.from(getHostActivity()).inflate(R.layout.share_people_broadcast_more_loading, mUserListView, false);
		    mUserListView.addFooterView(footerView);

        }

		mUserListView.setAdapter(membersAdapter);
		mUserListView.setRefreshable(true, 1);
		mUserListView.setOnScrollListener(new ListViewScrollListener(membersAdapter));
		mUserListView.setFooterDividersEnabled(false);

        emptyErrorView = new EmptyErrorView(getHostActivity(), arg1, mUserListView);

		// Opens this fragment again, in management mode, for the current group and role.
		mGroupManagerContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LbsGroupMembersFragment.launch(getHostActivity(), groupId, userRole, true);
            }
        });

		// This overlay stays up until the first page's response calls hideOverlay.
		showOverlay();
		initialized = true;
		return view;
	}

    public static void launch(Context context, long groupId, int userRole, boolean isManagers){
        // Builds the arguments that createContentView reads and starts the fragment through a
        // BaseActivity host. Any other kind of context starts nothing.
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putInt("user_type", userRole);
        bundle.putBoolean("isManageable", true);
        if(context instanceof BaseActivity){
            ((BaseActivity)context).startFragmentWithParams(LbsGroupMembersFragment.class, bundle, null);
        }
    }

	public final void onRefresh() {
		// Pull-to-refresh reloads from offset 0, and the lists are replaced when the response
		// arrives.
		refreshFromStart = true;
		loadMembers(refreshFromStart);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here for createContentView and the server callbacks, which read it later.
		activity = getHostActivity();
	}

	@Override
	public final void onDestroy() {
		clear();
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (initialized) {
			initialized = false;
		}
	}
}
