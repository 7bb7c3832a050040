/*
 * Shows the profile page of a location-based group: a header, a cover-photo grid, member avatars
 * and a bottom join or chat button. onCreate reads the group id and entry details from the
 * arguments and registers two broadcast receivers. onCreateView builds the views, and
 * loadGroupInfo then fetches the profile from the server. On success the parsed GroupInfo is
 * cached, refreshUi redraws the page on the UI thread, and a COMMON-mode DataLoadTask writes the
 * group to the local database. On failure, a ROOM-mode task reads the stored Room and copies its
 * fields into groupInfo before redrawing. userRole and groupType, set by either path, decide which
 * buttons and click actions appear.
 */
package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatImageViewActivity;
import com.meltavex.camera.android.chat.view.GroupMembersGridView;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.album.LbsGroupAlbumTimeGridView;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupBarcodeFragmentProxy;
import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupJoinReasonFragment;
import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupMembersFragmentProxy;
import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupProfileSettingFragmentProxy;
import com.meltavex.camera.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.profile.CoverViewV3;
import com.meltavex.camera.android.profile.ListViewForCover2;
import com.meltavex.camera.android.profile.SignatureFullScreenActivity;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LbsGroupInfoFragment extends BaseFragment implements ListViewForCover2.CoverListRefreshListener {

    /**
     * Host activity, taken in onCreate; listeners, dialogs and both receivers use it, so it must
     * be set before any of them fire.
     */
    BaseActivity activity;
    GroupInfoCoverPhotoAdapter coverPhotoAdapter;
    public ListViewForCover2 coverListView;
    TextView addressText;
    TextView bottomButtonText;
    ImageView bottomButtonIcon;
    TextView dateText;
    ViewGroup headerView;
    TextView joinButtonText;
    ImageView joinButtonIcon;
    /**
     * Mode of the most recent DataLoadTask: COMMON after a successful server load, ROOM after the
     * fallback to the stored room.
     */
    int loadType = COMMON;
    /**
     * Role of the current user in this group. The starting value 4 makes refreshUi show the join
     * button and hide settings. Roles 1 and 2 also get the edit button and the add-photo tile, and
     * a successful direct join sets 3.
     */
    int userRole = 4;
    /**
     * Copied from groupInfo by a COMMON load. requestJoinGroup stores notifications as on unless
     * this value is 2.
     */
    int notifyType = 1;
    /**
     * Join type of the group. For a non-member, 1, 2 and 3 open the join-reason page, 0 joins at
     * once, and any other value makes the bottom button do nothing.
     */
    int groupType = 1;
    /**
     * Model for the group on screen. It comes from GroupManager's cache, or is a new object
     * holding only groupId, and is later overwritten by server JSON or by a stored Room.
     */
    GroupInfo groupInfo;
    /**
     * Local chat room for the group. It may come from the arguments, from an asynchronous lookup,
     * or from the database write in a COMMON load; starting a chat needs it to be non-null.
     */
    Room room;
    TextView memberCountText;
    TextView mGroupName;
    RoundedImageView mGroupHeadImg;
    FrameLayout backButtonLayout;
    TextView editButton;
    GroupMembersGridView mGridView;
    protected CoverViewV3 coverView;
    LbsGroupAlbumTimeGridView albumGridView;
    TextView ownerNameText;
    RoundedImageView ownerAvatarView;
    View addressDivider;
    TextView groupNumberText;
    View groupNumberRow;
    View addressRow;
    View descriptionRow;
    View settingView;
    TextView descriptionText;
    AutoAttachRecyclingImageView vipBadgeView;
    AutoAttachRecyclingImageView levelIconView;
    private static int maxCoverCount = 8;
    private View placeholderView;
    View rootView;
    StatisticsEnum.ClickTypeApplyToGroup applyClickType;
    private LayoutInflater layoutInflater;
    /**
     * True until the first refreshUi run clears the list adapter. After that, onResume clears the
     * adapter on every return to the page.
     */
    boolean firstLoad = true;
    /**
     * When true, refreshUi shows every cover photo and skips the add-photo tile and the centering
     * padding.
     */
    private boolean dataLoaded = false;
    private String TAG = "LbsGroupInfoFragment";
    /**
     * Notification flag written by a COMMON load: notifyType 1 sets it true, 2 sets it false, and
     * any other value keeps the previous setting.
     */
    boolean isSendNotification = true;
    /**
     * Only the newest task is kept; each start method cancels the previous one before it executes
     * a new task.
     */
    DataLoadTask dataLoadTask;
    private StatisticsEnum.EnterGroupProfile enterProfileType = StatisticsEnum.EnterGroupProfile.OTHERS_ENTER_WAY;
    /**
     * Captured once, when the fragment object is built; checkMembership and the settings page use
     * this value.
     */
    long userId = Variables.user_id;

    private View extraView;

    /**
     * Parses the arguments the same way as initFromArguments but creates no DataLoadTask. A cached
     * GroupInfo for the id is reused; otherwise a bare one holding the id is made, so groupInfo is
     * non-null whenever arguments exist.
     */
    private void readFragmentArguments() {
        if(arguments != null) {
            long groupId = arguments.getLong("group_id");
            groupInfo = GroupManager.INSTANCE.getGroupInfo(groupId);
            if(groupInfo == null) {
                groupInfo = new GroupInfo();
                groupInfo.groupId = groupId;
            }

            // The room passed in may be null. In that case the request below looks it up by group
            // id, and the field is filled when that request runs, not before this method returns.
            room = (Room) arguments.getSerializable("mCurrentRoom");
            String type = arguments.getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(type)) {
                // valueOf throws IllegalArgumentException if the string names no constant, so
                // callers must pass an exact enum name.
                enterProfileType = StatisticsEnum.EnterGroupProfile.valueOf(type);
            }

            String source = arguments.getString("request_join_group_type");
            // The join source is read in two steps: request_join_group_type gives a key, and the
            // click type is set only when the argument stored under that key is non-empty.
            String str = arguments.getString(source);
            if(!TextUtils.isEmpty(str)){
                applyClickType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(source);
            }

            if(room == null) {
                DBEvent.sendDbRequest(new NoArgDBRequest() {

                    @Override
                    public void dbOperation() {
                        room = Room.getRoom(String.valueOf(groupInfo.groupId), null);
                    }
                });
            }
        }
    }

    /**
     * Configures the main list. The header built by setupHeaderViews is added and also passed to
     * the list's own header and binding hooks, so headerView must exist before this runs. Focus
     * handling and all dividers are turned off, and setAddStatesFromChildren makes the list show
     * its children's pressed states.
     */
    private void setupCoverListView() {
        coverListView = (ListViewForCover2)rootView.findViewById(R.id.profile_main_listview);
        coverListView.setDivider(null);

        // This fragment handles the list's refresh callback; refresh() reloads the group without
        // showing the loading overlay.
        coverListView.setCoverListRefreshListener(this);
        coverListView.setOnScrollListener(new ListViewScrollListener(new GroupInfoCoverPhotoAdapter(this)));

        coverListView.setItemsCanFocus(false);
        coverListView.setFocusable(false);
        coverListView.setAddStatesFromChildren(true);
        coverListView.setFocusableInTouchMode(false);
        coverListView.setVerticalFadingEdgeEnabled(false);
        coverListView.addHeaderView(headerView);
        coverListView.setHeaderView(headerView);
        coverListView.bindHeaderView(headerView);
        coverListView.setHeaderDividersEnabled(false);
        coverListView.setDividerHeight(0);
        coverListView.setFooterDividersEnabled(false);
        coverListView.setScrollingCacheEnabled(false);
    }

    /**
     * Inflates the list header and connects each header view to its click action. The views are
     * kept in fields that refreshUi fills later, and the cover view is left with no click listener
     * and editing off.
     */
    private void setupHeaderViews() {
        headerView = (ViewGroup) layoutInflater.inflate(R.layout.lbs_group_info_header, null);
        coverView = (CoverViewV3) headerView.findViewById(R.id.profile_cover_view);

        coverView.setOnClickListener(null);
        coverView.setEditable(false);

        mGroupHeadImg = (RoundedImageView)headerView.findViewById(R.id.group_head_img);
        mGroupHeadImg.setBorderColor(getResources().getColor(R.color.image_border_color));
        mGroupHeadImg.setBorderWidth(Methods.dpToPx(3));
        mGroupHeadImg.setCornerRadius(Methods.dpToPx(49));

        mGroupHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image viewer with the head URL first. The main URL is used as the
                // second image when present; otherwise the head URL is used for both. Nothing
                // opens when both URLs are null.
                if (groupInfo.groupMainUrl != null) {
                    ChatImageViewActivity.startFromUrls(activity, groupInfo.groupHeadUrl, groupInfo.groupMainUrl, true);
                } else if(groupInfo.groupHeadUrl != null) {
                    ChatImageViewActivity.startFromUrls(activity, groupInfo.groupHeadUrl, groupInfo.groupHeadUrl, true);
                }
            }
        });

        mGroupName = (TextView)headerView.findViewById(R.id.group_name);
        ImageView barcode = (ImageView)headerView.findViewById(R.id.group_profile_lbs_group_number_barcode);
        // Passes the id, name, head image, number and current role to the barcode page.
        // barcode_url is added only when a QR code URL is known; onActivityResult under request
        // 7415 can store a returned one into qrcodeUrl.
        barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", groupInfo.groupId);
                bundle.putString("group_name", groupInfo.groupName);
                bundle.putString("group_head_img_url", groupInfo.groupHeadUrl);
                bundle.putString("group_number", groupInfo.groupNumber);
                bundle.putInt("current_user_type", userRole);
                if (groupInfo.qrcodeUrl != null) {
                    bundle.putString("barcode_url", groupInfo.qrcodeUrl);
                }
                LbsGroupBarcodeFragmentProxy.show(activity, bundle);
            }
        });


        mGridView = (GroupMembersGridView) headerView.findViewById(R.id.lbs_group_memeber_grid);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCoverItemClick(position);
            }
        });
        // Adapter for the cover grid. refreshUi attaches it to mGridView and fills it with the
        // tiles to show.
        coverPhotoAdapter = new GroupInfoCoverPhotoAdapter(this);

        headerView.findViewById(2131361828);
        joinButtonText = (TextView) headerView.findViewById(R.id.join_text);
        joinButtonIcon = (ImageView) headerView.findViewById(R.id.join_icon);

        memberCountText = (TextView)headerView.findViewById(R.id.member_count);
        albumGridView = (LbsGroupAlbumTimeGridView)headerView.findViewById(R.id.member_grid);
        // Opens the member list with the current role, so the role shown there is whatever the
        // last load set.
        headerView.findViewById(R.id.member_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LbsGroupMembersFragmentProxy.show(activity, groupInfo, userRole);
            }
        });

        ownerNameText = (TextView)headerView.findViewById(R.id.lbs_group_creator_name);
        ownerAvatarView = (RoundedImageView)headerView.findViewById(R.id.lbs_group_creator_head_img);
        ownerAvatarView.setCornerRadius(Methods.dpToPx(35));
        headerView.findViewById(R.id.lbs_group_creator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner's profile opens only when both the owner id and the owner name are
                // known; before a load fills them, the tap does nothing.
                if(groupInfo.ownerId != 0 && !TextUtils.isEmpty(groupInfo.groupOwnerName)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", groupInfo.ownerId);
                    bundle.putString("name", groupInfo.groupOwnerName);
                    UserFragment2.openProfile(activity, groupInfo.ownerId, groupInfo.groupOwnerName);
                }
            }
        });

        addressText = (TextView)headerView.findViewById(R.id.group_address);
        addressRow = (View)headerView.findViewById(R.id.group_address_row);

        descriptionRow = (View)headerView.findViewById(R.id.group_description_row);
        headerView.findViewById(R.id.background_for_descript);
        addressDivider = headerView.findViewById(R.id.border_for_address);
        groupNumberText = (TextView)headerView.findViewById(R.id.lbs_group_number);
        groupNumberRow = (View)headerView.findViewById(R.id.lbs_group_number_wrapper);
        descriptionText = (TextView)headerView.findViewById(R.id.description);
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group description opens in the full-screen signature viewer with user id 0.
                Long userId = new Long(0);
                String signature = descriptionText.getText().toString();
                SignatureFullScreenActivity.start(activity, userId, signature);
            }
        });
        dateText = (TextView)headerView.findViewById(R.id.group_created_date);
        levelIconView = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.lbs_group_name_level);
        levelIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group level web page, passing the current user id and the group id as
                // query parameters, with the page menu turned off.
                String url = "http://levels.example/groupLevel?userId=" + Variables.user_id + "&groupId=" + groupInfo.groupId;
                Bundle extras = new Bundle();
                extras.putBoolean("conf_bool_show_menu", false);
                Methods.openUrl(url, activity, extras);
            }
        });
        vipBadgeView = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.lbs_group_name_vip);
        // The VIP badge image is fixed here; refreshUi only shows or hides it according to
        // groupVipType.
        vipBadgeView.setImageResource(R.drawable.lbs_group_header_bg);
    }

    /**
     * Grid items whose adapter id is 0 or -2 open the edit page. Any other tap opens the viewer
     * over all cover photos, starting at the tapped position.
     */
    private void onCoverItemClick(int position) {
        if(coverPhotoAdapter.getItemId(position) == 0 || coverPhotoAdapter.getItemId(position) == -2) {
            openEditPage();
        } else {
            ArrayList<Bundle> photoList = new ArrayList<Bundle>();
            // Every cover is passed in order as tiny, large and main URLs. Positions match because
            // refreshUi fills the grid from coverPics index 0 and adds the add-photo tile only at
            // the end.
            for(int i = 0; i < groupInfo.coverPics.size(); i++) {
                Bundle bundle = new Bundle();
                GroupCovPhotoModel model = groupInfo.coverPics.get(i);
                bundle.putString("small_url", model.tinyUrl);
                bundle.putString("large_url", model.largeUrl);
                bundle.putString("local_url", model.mainUrl);
                photoList.add(bundle);
            }
            ChatImageViewActivity.startFromGroupInfo(activity, photoList, position);
        }
    }

    /**
     * Called from onCreate. Creates an idle DataLoadTask, then resolves groupInfo, room and the
     * entry statistics types from the arguments.
     */
    private void initFromArguments() {
        dataLoadTask = new DataLoadTask();
        if(arguments != null) {
            long groupId = arguments.getLong("group_id");
            groupInfo = GroupManager.INSTANCE.getGroupInfo(groupId);
            if(groupInfo == null) {
                groupInfo = new GroupInfo();
                groupInfo.groupId = groupId;
            }

            room = (Room) arguments.getSerializable("mCurrentRoom");
            String type = arguments.getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(type)) {
                enterProfileType = StatisticsEnum.EnterGroupProfile.valueOf(type);
            }

            String source = arguments.getString("request_join_group_type");
            String str = arguments.getString(source);
            if(!TextUtils.isEmpty(str)){
                applyClickType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(source);
            }

            // Without a passed room, the lookup runs as a database request, so code that reads
            // room right after onCreate may still see null.
            if(room == null) {
                DBEvent.sendDbRequest(new NoArgDBRequest() {

                    @Override
                    public void dbOperation() {
                        room = Room.getRoom(String.valueOf(groupInfo.groupId), null);
                    }
                });
            }
        }
    }

    /**
     * Connects the bottom action button and the settings entry. The button's action is chosen at
     * click time from userRole and groupType, so it follows the latest load.
     */
    private void bindBottomViews() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bottom_button_layout);
        bottomButtonText = (TextView) rootView.findViewById(R.id.bottom_button_text);
        bottomButtonIcon = (ImageView) rootView.findViewById(R.id.bottom_button_icon);

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a non-member, types 1 to 3 open the join-reason page with the id, type and,
                // when known, the click type; type 0 joins at once.
                if(userRole == 4) {
                    if(groupType == 1 || groupType == 2 || groupType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("group_id", groupInfo.groupId);
                        bundle.putInt("group_type", groupInfo.groupType);
                        if(applyClickType != null) {
                            bundle.putString("click_type", applyClickType.name());
                        }
                        LbsGroupJoinReasonFragment.show(activity, bundle);

                    } else if(groupType == 0) {
                        requestJoinGroup();
                    }
                } else {
                    // A member opens the group chat. This needs room to be non-null and roomId to
                    // parse as a long; otherwise it throws.
                    ChatContentFragment.startChat(activity, Long.parseLong(room.roomId), room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
                }
            }
        });

        settingView = rootView.findViewById(R.id.setting_layout);
        settingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Settings reads identity, notify, visible and group type from groupInfo, not from
                // the userRole, notifyType and groupType fields of this fragment.
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", groupInfo);
                bundle.putInt("current_user_type", groupInfo.identity);
                bundle.putInt("current_notify_type", groupInfo.notifyType);
                bundle.putInt("current_visible_type", groupInfo.visibleState);
                bundle.putInt("current_group_type", groupInfo.groupType);
                bundle.putLong("mUserId", userId);
                bundle.putBoolean("fromChat", false);
                bundle.putBoolean("fromChatToSetting", false);
                LbsGroupProfileSettingFragmentProxy.show(getHostActivity(), bundle);
            }
        });
    }

    /**
     * Binds the same bottom button and click logic as bindBottomViews, without the settings entry.
     */
    private void bindBottomLayoutViews() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.bottom_button_layout);
        bottomButtonText = (TextView) rootView.findViewById(R.id.bottom_button_text);
        bottomButtonIcon = (ImageView) rootView.findViewById(R.id.bottom_button_icon);

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(userRole == 4) {
                    if(groupType == 1 || groupType == 2 || groupType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("group_id", groupInfo.groupId);
                        bundle.putInt("group_type", groupInfo.groupType);
                        if(applyClickType != null) {
                            bundle.putString("click_type", applyClickType.name());
                        }
                        LbsGroupJoinReasonFragment.show(activity, bundle);

                    } else if(groupType == 0) {
                        requestJoinGroup();
                    }
                } else {
                    ChatContentFragment.startChat(activity, Long.parseLong(room.roomId), room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
                }
            }
        });
    }

    /**
     * Sends a direct join request. The overlay is shown first and hidden on every response path:
     * after the refusal dialog, or at the end of the callback.
     */
    private void requestJoinGroup() {
        setLoadingVisible(true);
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if(jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if(Methods.noError(request, json)) {
                        final int code = (int) json.getNum("code");
                        final String summary = json.getString("summary");
                        // Any code other than 1 shows the server's summary in a dialog that closes
                        // only through its button, and changes no state.
                        if(code != 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new RenrenConceptDialog.Builder(activity)
                                            .setMessage(summary)
                                            .setNegativeButton(R.string.AlbumUtils_java_1, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }).setCanceledOnTouchOutside(false)
                                            .create().show();
                                }
                            });
                            setLoadingVisible(false);
                            return;
                        }
                        // Role 3 is set before the database write so the stored row carries it;
                        // the group is stored as joined, with notifications on unless notifyType
                        // is 2.
                        userRole = 3;
                        DBEvent.sendDbRequest(new SampleDBUIRequest() {

                            @Override
                            public void dbOperation() {

                                LbsGroupDao.insertOrUpdateGroupById(Long.toString(groupInfo.groupId),
                                        groupInfo.groupName, groupInfo.groupHeadUrl, groupInfo.description,
                                        groupInfo.membersCount, groupInfo.maxMemberCount, groupInfo.notifyType,
                                        groupInfo.visibleState, groupInfo.groupNumber, Long.toString(groupInfo.ownerId),
                                        notifyType != 2, groupInfo.groupOwnerName, userRole,
                                        true, groupInfo.latitude, groupInfo.longitude,
                                        groupInfo.poiName, groupInfo.groupType, groupInfo.groupLevel,
                                        groupInfo.groupScore, groupInfo.groupVipType, groupInfo.levelIcon);
                            }

                            @Override
                            public void onDbOperationFinishInUI() {
                            }
                        });
                    }
                }
                setLoadingVisible(false);
            }
        };

        // Uses the entry click type when known, otherwise the group-page type.
        if (applyClickType != null) {
            ServiceProvider.saveDynamicTwoDivCodeUrl(response, groupInfo.groupId, null, applyClickType.type, false);
        } else {
            ServiceProvider.saveDynamicTwoDivCodeUrl(response, groupInfo.groupId, null, StatisticsEnum.ClickTypeApplyToGroup.page.type, false);
        }
    }

    /**
     * Reloads the page as on first creation: the overlay is re-added over the root view and the
     * loading overlay is shown.
     */
    private void reloadPageData() {
        addDefaultOverlay((ViewGroup)rootView.getRootView());
        loadGroupInfo(false);
    }

    /**
     * Starts a COMMON task, which writes the server result into the database. Cancelling the old
     * task first means one that has not reached runLoad skips its work, because runLoad checks
     * isCancelled.
     */
    private void startFullLoad() {
        loadType = COMMON;
        if(dataLoadTask != null) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(loadType);
    }

    /**
     * ROOM mode reads the stored room instead; loadGroupInfo uses it when the server load fails.
     */
    private void startRoomLoad() {
        loadType = ROOM;
        if(dataLoadTask != null) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(loadType);
    }

    /**
     * Same steps as startRoomLoad.
     */
    private void startRoomReload() {
        loadType = ROOM;
        if(dataLoadTask != null) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(loadType);
    }

    /**
     * Finds the member, owner, address, description, date, level and VIP views again and
     * reconnects their clicks, repeating that part of setupHeaderViews; headerView must already be
     * inflated.
     */
    private void bindHeaderViews() {
        memberCountText = (TextView)headerView.findViewById(R.id.member_count);
        albumGridView = (LbsGroupAlbumTimeGridView)headerView.findViewById(R.id.member_grid);
        headerView.findViewById(R.id.member_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LbsGroupMembersFragmentProxy.show(activity, groupInfo, userRole);
            }
        });

        ownerNameText = (TextView)headerView.findViewById(R.id.lbs_group_creator_name);
        ownerAvatarView = (RoundedImageView)headerView.findViewById(R.id.lbs_group_creator_head_img);
        ownerAvatarView.setCornerRadius(Methods.dpToPx(35));
        headerView.findViewById(R.id.lbs_group_creator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(groupInfo.ownerId != 0 && !TextUtils.isEmpty(groupInfo.groupOwnerName)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", groupInfo.ownerId);
                    bundle.putString("name", groupInfo.groupOwnerName);
                    UserFragment2.openProfile(activity, groupInfo.ownerId, groupInfo.groupOwnerName);
                }
            }
        });

        addressText = (TextView)headerView.findViewById(R.id.group_address);
        addressRow = (View)headerView.findViewById(R.id.group_address_row);

        descriptionRow = (View)headerView.findViewById(R.id.group_description_row);
        headerView.findViewById(R.id.background_for_descript);
        addressDivider = headerView.findViewById(R.id.border_for_address);
        groupNumberText = (TextView)headerView.findViewById(R.id.lbs_group_number);
        groupNumberRow = (View)headerView.findViewById(R.id.lbs_group_number_wrapper);
        descriptionText = (TextView)headerView.findViewById(R.id.description);
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long userId = new Long(0);
                String signature = descriptionText.getText().toString();
                SignatureFullScreenActivity.start(activity, userId, signature);
            }
        });
        dateText = (TextView)headerView.findViewById(R.id.group_created_date);
        levelIconView = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.lbs_group_name_level);
        levelIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://levels.example/groupLevel?userId=" + Variables.user_id + "&groupId=" + groupInfo.groupId;
                Bundle extras = new Bundle();
                extras.putBoolean("conf_bool_show_menu", false);
                Methods.openUrl(url, activity, extras);
            }
        });
        vipBadgeView = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.lbs_group_name_vip);
        vipBadgeView.setImageResource(R.drawable.lbs_group_header_bg);
    }

    /**
     * Redraws the page from groupInfo, userRole and dataLoaded. The work runs inside runOnUiThread
     * because network and database callbacks call this method. It needs onCreateView to have run,
     * since it uses the header, bottom and list views, editButton and settingView.
     */
    private void refreshUi() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mGroupName.setText(groupInfo.groupName);
                groupNumberText.setText(groupInfo.groupNumber);
                // Tapping the group number opens a dialog built from the first group_number_tips
                // entry; its copy listener puts the displayed number on the clipboard.
                groupNumberRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new RenrenConceptDialog.Builder(activity)
                                .setMessage(activity.getResources().getStringArray(R.array.group_number_tips)[0])
                                .setNegativeButton(activity.getResources().getString(R.string.group_copy),
                                new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ClipboardManager cmb = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setText(groupNumberText.getText());
                                        }
                                    })
                                .setNegativeButton(
                                    activity.getResources().getString(R.string.group_dismissed),
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                .create(R.style.Base_Theme_renren_AlertDialog).show();
                    }
                });

                SpannableString memberCountStr = new SpannableString(getResources().getString(
                        R.string.lbs_group_profile_member_count, groupInfo.membersCount, groupInfo.maxMemberCount));
                // The larger size applies only to the member count's own digits, so the formatted
                // string must begin with that count. For example, 125 members gives firstIndex 3:
                // characters 0 to 2 use 18sp and the rest 13sp.
                int firstIndex = String.valueOf(groupInfo.membersCount).length();
                memberCountStr.setSpan(new AbsoluteSizeSpan(Methods.spToPx(18)), 0, firstIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                memberCountStr.setSpan(new AbsoluteSizeSpan(Methods.spToPx(13)), firstIndex, memberCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                memberCountText.setText(memberCountStr);
                ownerNameText.setText(groupInfo.groupOwnerName);
                if(!TextUtils.isEmpty(groupInfo.poiName)) {
                    addressText.setText(groupInfo.poiName);
                } else {
                    // Without a POI name, both the address row and its divider are hidden.
                    addressDivider.setVisibility(View.GONE);
                    addressRow.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(groupInfo.description)) {
                    descriptionRow.setVisibility(View.VISIBLE);
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(groupInfo.description);
                } else {
                    descriptionRow.setVisibility(View.GONE);
                    descriptionText.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(groupInfo.createDate)) {
                    // Keeps only the text before the first space of createDate.
                    dateText.setText(groupInfo.createDate.split(" ")[0]);
                }
                if (null != groupInfo.groupHeadUrl && null != mGroupHeadImg) {
                    LoadOptions options = new LoadOptions();
                    options.imageOnFail = R.drawable.temp_group_head_hallpage;
                    options.stubImage = R.drawable.temp_group_head_hallpage;
                    mGroupHeadImg.loadImage(groupInfo.groupHeadUrl, options, null);
                }

                if (null != groupInfo.ownerHeadUrl && null != ownerAvatarView) {
                    ownerAvatarView.loadImage(groupInfo.ownerHeadUrl);
                }

                if (groupInfo.memberHeadUrls.size() > 0) {
                    // At most three avatars are shown, matching the three the adapter keeps. The
                    // grid is left unchanged when there are no member URLs.
                    int count = groupInfo.memberHeadUrls.size() > 3 ? 3 : groupInfo.memberHeadUrls.size();
                    LbsGroupInfoFragment$GridAdapter adapter = new LbsGroupInfoFragment$GridAdapter(LbsGroupInfoFragment.this, 0, groupInfo.memberHeadUrls);
                    ViewGroup.LayoutParams l = albumGridView.getLayoutParams();
                    // Each cell is 35dp wide with a 10dp gap; for example, three avatars give 3 ×
                    // 35 + 2 × 10 = 125dp.
                    l.width = Methods.dpToPx(35) * count + Methods.dpToPx(10) * (count - 1);
                    albumGridView.setLayoutParams(l);
                    albumGridView.setNumColumns(count);
                    albumGridView.setAdapter(adapter);
                }

                // Roles 1 and 2 see the edit button, which is the back_button_text view, and it
                // opens the edit page.
                if(userRole == 1 || userRole == 2) {
                    editButton.setVisibility(View.VISIBLE);
                    editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openEditPage();
                        }
                    });
                } else {
                    editButton.setVisibility(View.GONE);
                }

                // Role 4 gets the join label and icon and hides settings; every other role gets
                // the say-hello label and sees settings. Both use green text.
                if(userRole == 4) {
                    bottomButtonText.setText(R.string.lbs_group_notice_join_group);
                    bottomButtonText.setTextColor(getResources().getColor(R.color.green));
                    bottomButtonIcon.setImageResource(R.drawable.icon_join_group);
                    rootView.findViewById(R.id.setting_text).setVisibility(View.GONE);
                    settingView.setVisibility(View.GONE);
                } else {
                    bottomButtonText.setText(R.string.lbs_group_notice_say_hello);
                    bottomButtonText.setTextColor(getResources().getColor(R.color.green));
                    bottomButtonIcon.setImageResource(R.drawable.icon_say_hello);
                    rootView.findViewById(R.id.setting_text).setVisibility(View.VISIBLE);
                    settingView.setVisibility(View.VISIBLE);
                }

                rootView.findViewById(R.id.lbs_group_bottom_wrapper).setVisibility(View.VISIBLE);

                // add cover photo
                mGridView.setAdapter(coverPhotoAdapter);

                // Four columns is the default. It drops to one column for the admin add-only case,
                // or to the tile count when there are two tiles or fewer.
                int colNum = 4;
                mGridView.setNumColumns(colNum);
                List<GroupCovPhotoModel> tempList = new ArrayList<GroupCovPhotoModel>();
                boolean addAlbumCover = false;
                int coverHeight = 0;
                int colWidth = 0;

                // More than 8 covers marks the album as overflowing. Non-admins then see only the
                // first 8, and when dataLoaded is set, the join button switches to its call-all
                // form.
                if (groupInfo.coverPics.size() > 8) {
                    addAlbumCover = true;
                }
                // Column width in pixels. For a 1080px screen at density 3: (1080 − 105) / 4 + 30
                // = 273.75, truncated to 273. The base cover height is 198dp, which is 594px at
                // that density.
                colWidth = (int) ((Variables.screenWidthForPortrait - 35 * Variables.density) / 4.0 + 10 * Variables.density);
                coverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 198,
                        getResources().getDisplayMetrics());
                // An admin with no covers sees one add-photo tile (photoId −2), centered with
                // padding. For the example above: vertical (594 − 273) / 2 − 9 = 151 and
                // horizontal (1080 − 273 − 36) / 2 = 385.
                if (groupInfo.coverPics.size() == 0
                        && (userRole == 1 || userRole == 2)) {
                    GroupCovPhotoModel addPhotoAlbum = new GroupCovPhotoModel();
                    addPhotoAlbum.photoId = -2l;
                    tempList.add(addPhotoAlbum);
                    int paddingVertical = (int) ((coverHeight - colWidth) / 2 - 3 * Variables.density);
                    int paddingHorizontal = (int) ((Variables.screenWidthForPortrait - colWidth - 12 * Variables.density) / 2.0);
                    mGridView.setNumColumns(1);
                    mGridView.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingVertical);
                } else {
                    // Until dataLoaded is set, admins see up to 8 covers, plus an add tile when
                    // there are fewer than 8; others see up to 8 covers, with no add tile.
                    if (dataLoaded) {
                        tempList.addAll(groupInfo.coverPics);
                    } else {
                        if (userRole == 1 || userRole == 2) {
                            if (groupInfo.coverPics.size() >= 8) {
                                tempList.addAll(groupInfo.coverPics.subList(0, 8));
                            } else {
                                tempList.addAll(groupInfo.coverPics);
                                GroupCovPhotoModel addPhotoAlbum = new GroupCovPhotoModel();
                                addPhotoAlbum.photoId = -2l;
                                tempList.add(addPhotoAlbum);
                            }
                        } else  {
                            if (addAlbumCover) {
                                tempList.addAll(groupInfo.coverPics.subList(0, 8));
                            } else {
                                tempList.addAll(groupInfo.coverPics);
                            }
                        }
                        // Four tiles or fewer fit in one row, so bottom padding centers that row
                        // within the cover height. With two tiles or fewer, the columns shrink to
                        // the tile count and side padding centers them.
                        if (tempList.size() <= 4) {
                            int paddingVertical = (int) ((coverHeight - colWidth) / 2.0 - 3 * Variables.density);
                            int paddingHorizontal = 0;
                            if (tempList.size() <= 2) {
                                paddingHorizontal = (int) ((Variables.screenWidthForPortrait - colWidth * tempList.size() - 12 * Variables.density) / 2.0);
                                mGridView.setNumColumns(tempList.size());
                            }
                            mGridView.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingVertical);
                        } else {
                            // Five or more tiles use two rows, so the cover grows to 240dp with
                            // only 5dp of bottom padding.
                            coverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                                    getResources().getDisplayMetrics());
                            mGridView.setPadding(0, 0, 0, (int) (5 * Variables.density));
                        }
                    }

                    // The join button shows its call-all form only when dataLoaded is set and
                    // there are more than 8 covers. The admin add-only branch leaves the button
                    // unchanged.
                    updateJoinButton(dataLoaded && addAlbumCover);
                }
                // With no tiles, the grid is hidden and the cover shrinks to 104dp; otherwise the
                // chosen tiles replace the adapter's data.
                if(tempList.size() > 0) {
                    mGridView.setVisibility(View.VISIBLE);
                    coverPhotoAdapter.setData(tempList);
                } else {
                    coverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104,
                            getResources().getDisplayMetrics());
                    mGridView.setVisibility(View.GONE);
                }

                // The cover view takes the full portrait screen width and the height chosen above;
                // the list then takes its header again and recalculates its scroll values.
                ViewGroup.LayoutParams tempParams = coverView.getLayoutParams();
                tempParams.width = Variables.screenWidthForPortrait;
                tempParams.height = coverHeight;
                coverView.setLayoutParams(tempParams);
                coverView.setCoverHeight(coverHeight);
                coverListView.setHeaderView(headerView);
                coverListView.setNewScrollValue(activity);

                if(groupInfo.groupVipType == 1) {
                    vipBadgeView.setVisibility(View.VISIBLE);
                } else {
                    vipBadgeView.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(groupInfo.levelIcon)) {
                    levelIconView.setVisibility(View.VISIBLE);
                    levelIconView.loadImage(groupInfo.levelIcon);
                } else {
                    levelIconView.setVisibility(View.GONE);
                }

                // Only the first redraw clears the list adapter; later visits get the same
                // clearing from onResume.
                if(firstLoad) {
                    firstLoad = false;
                    coverListView.setAdapter(null);
                }
            }
        });
    }

    /**
     * Opens the edit page for this group with its current details and covers.
     */
    public final void openEditPage() {
        LbsGroupInfoEditFragment.ParamsBuilder builder = new LbsGroupInfoEditFragment.ParamsBuilder(groupInfo.groupId,
                groupInfo.groupHeadUrl, groupInfo.groupName, groupInfo.poiName, groupInfo.description, groupType);
        List<GroupCovPhotoModel> coverPics = groupInfo.coverPics;
        builder.coverPhotos = new ArrayList<>();
        builder.coverPhotos.addAll(coverPics);
        // Remaining cover slots: maxCoverPicNum 8 with 3 covers gives maxNum 5; the bundle also
        // carries the full limit.
        builder.maxNum = groupInfo.maxCoverPicNum - groupInfo.coverPics.size();
        builder.maxPhotoCount = groupInfo.maxCoverPicNum;

        Bundle b = new Bundle();
        b.putLong("id", builder.id);
        b.putString("url", builder.url);
        b.putString("name", builder.name);
        b.putString("address", builder.address);
        b.putString("intro", builder.intro);
        b.putInt("type", builder.type);
        if(builder.coverPhotos != null) {
            b.putSerializable("cover_photo_urls", builder.coverPhotos);
        }
        b.putInt("max_num", builder.maxNum);
        b.putInt("max_photo_count", builder.maxPhotoCount);

        // The edit bundle replaces this fragment's arguments and is passed to the launch. Request
        // code 301 makes onActivityResult reload when editing returns RESULT_OK.
        arguments = b;
        DexLoadActivity.launch(activity, AddonConstants.LbsGroupInfo.class, AddonConstants.LbsGroupInfo.GroupInfoFragments.GROUP_INFO_EDIT.fragmentClassName, null,
                arguments, -1, true, true, 301);
    }

    /**
     * Receivers are registered on the host activity here and released in onDestroy; any new
     * registration needs the same pairing, or the activity leaks a receiver.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        IntentFilter filter = new IntentFilter("com.meltavex.camera.android.LbsGroupProfileSettingFragment_delete_group_action");
        activity.registerReceiver(finishReceiver, filter);
        activity.registerReceiver(refreshReceiver, new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));

        initFromArguments();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        activity.unregisterReceiver(finishReceiver);
        activity.unregisterReceiver(refreshReceiver);
    }

    /**
     * Reloads at once, without the overlay, when this fragment is the activity's current one.
     * Otherwise it sets needRefresh, so onResume reloads later.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(activity.getCurrentFragment() instanceof LbsGroupInfoFragment) {
                loadGroupInfo(true);
            } else {
                needRefresh = true;
            }
        }
    };

    /**
     * The group-delete broadcast finishes the whole host activity, not just this fragment.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(activity != null) {
                activity.finish();
            }
        }
    };

    /**
     * The order of steps matters. Header views must exist before setupCoverListView adds
     * headerView, and bindBottomViews must set settingView before refreshUi touches it. The load
     * starts last, once every view it updates is bound.
     */
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.lbs_group_info_wrapper, container, false);
        backButtonLayout = (FrameLayout)rootView.findViewById(R.id.back_button_layout);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        editButton = (TextView)rootView.findViewById(R.id.back_button_text);

        // add header views
        setupHeaderViews();
        bindBottomViews();
        setupCoverListView();

        addDefaultOverlay((ViewGroup) rootView.getRootView());
        loadGroupInfo(false);
        return rootView;
    }

    /**
     * A pending refresh from the broadcast reloads here. Otherwise, after the first draw, the list
     * adapter is cleared again; the title bar stays hidden.
     */
    @Override
    public final void onResume() {
        if(needRefresh) {
            needRefresh = false;
            loadGroupInfo(true);
        } else if(!firstLoad) {
            coverListView.setAdapter(null);
        }
        super.onResume();
        setTitleBarShown(false);
    }

    boolean needRefresh = false;

    /**
     * With isRefresh false the loading overlay is shown; pull-to-refresh and broadcast reloads
     * pass true. The single profile request runs through runBatch, and its response chooses
     * between the server data and the stored room.
     */
    final void loadGroupInfo(boolean isRefresh) {
        if(!isRefresh) {
            setLoadingVisible(true);
        }
        ServiceProvider.runBatch(new INetRequest[]{ServiceProvider.getGroupProfile(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if(value instanceof JsonObject) {
                    Pair result = BaseNearbyUserFragment.noError(value);
                    JsonObject json = (JsonObject)result.second;
                    switch((BaseNearbyUserFragment.NoErrorResult) result.first) {
                        case NOERROR: {
                            // The server data replaces groupInfo and is cached in GroupManager.
                            // Role and type are taken from it before refreshUi, and then a COMMON
                            // task stores it in the database.
                            groupInfo.fromJson(json);
                            GroupManager.INSTANCE.saveGroupInfo(groupInfo);
                            userRole = groupInfo.identity;
                            groupType = groupInfo.groupType;
                            refreshUi();
                            startFullLoad();
                            break;
                        }
                        // A network failure shows a toast and falls back to the stored room.
                        case NETWORKERROR: {
                            Methods.showToast(activity, R.string.error_other_operation, false);
                            startRoomLoad();
                            break;
                        }
                        case SERVER_ERROR: {
                            long code = json.getNum("error_code");
                            String summary = json.getString("error_msg");
                            // Error code 27100 closes the page through popFragmentOrFinish but
                            // still starts the room load. Every server error shows its message as
                            // a toast.
                            if(code == 27100) {
                                Methods.showToast(summary, false);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.popFragmentOrFinish();
                                    }
                                });
                                startRoomLoad();
                            } else {
                                Methods.showToast(summary, false);
                                startRoomLoad();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                // Runs after every response, including non-object values and unmatched results: it
                // ends the pull-to-refresh, hides the overlay and makes sure the back button is
                // visible.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverListView.refreshComplete();
                        setLoadingVisible(false);
                        if(backButtonLayout.getVisibility() == View.GONE) {
                            backButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, groupInfo.groupId, 255000000L, 255000000L, enterProfileType.getType(), true)});
    }

    /**
     * The overlay is shown only if one was added, and hidden only if it is showing, so repeated
     * calls do nothing extra.
     */
    protected final void setLoadingVisible(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    if (hasOverlay()) {
                        showOverlay();
                    }
                } else {
                    if (isOverlayShowing()) {
                        hideOverlay();
                    }
                }
            }
        });
    }

    /**
     * Request code 301 reloads after an edit. Request code 7415 stores a returned, non-empty
     * barcode_url as qrcodeUrl; any other result is ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent extras) {
        new StringBuilder("requestCode = ").append(requestCode).append(",resultCode:").append(resultCode);
        switch (requestCode) {
            // 修改圈子信息
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    loadGroupInfo(true);
                }
                break;
            case 7415:
                if (resultCode == Activity.RESULT_OK && extras != null) {
                    String barcodeUrl = extras.getStringExtra("barcode_url");
                    if (!TextUtils.isEmpty(barcodeUrl)) {
                        groupInfo.qrcodeUrl = barcodeUrl;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between the call-all and join label and icon on the header button.
     */
    private void updateJoinButton(boolean showAll) {
        if (showAll) {
            joinButtonText.setText(R.string.lbs_group_profile_call_all);
            joinButtonIcon.setImageResource(R.drawable.group_profile_call_all);
        } else {
            joinButtonText.setText(R.string.lbs_group_profile_join);
            joinButtonIcon.setImageResource(R.drawable.group_profile_join);
        }
    }

    public final String getTitleText() {
        return getResources().getString(R.string.lbs_group_profile_title);
    }

    /**
     * Pull-to-refresh callback from the list; reloads without the overlay.
     */
    @Override
    public final void refresh() {
        loadGroupInfo(true);
    }

    @Override
    public final void onVisibilityChanged() {

    }


    /**
     * Sets hasAlreadyJoined to 1 when the local database links the current user's contact to the
     * room, and to 0 when it does not. It is left unchanged when the contact or the room is
     * missing, and the result is read by the next COMMON load.
     */
    private void checkMembership(final Room room) {
        DBEvent.sendDbRequest(new SampleDBUIRequest() {
            @Override
            public void dbOperation() {
                Contact contact = Model.load(Contact.class, "userid=?", new Object[]{Long.toString(userId)});
                if (contact != null && room != null) {
                    RoomContactRelation relation = Model.load(RoomContactRelation.class, "room=? and contact=?",
                            new Object[]{room.getId(), contact.getId()});
                    if (relation != null) {
                        groupInfo.hasAlreadyJoined = 1;
                    } else {
                        groupInfo.hasAlreadyJoined = 0;
                    }
                }
            }

            @Override
            public void onDbOperationFinishInUI() {
            }
        });
    }

    /**
     * Task modes passed to DataLoadTask.execute and chosen in runLoad.
     */
    private final static int COMMON = 4;
    private final static int ROOM = 3;

    /**
     * Background task whose only job is to queue database work for the mode it receives. The
     * fragment fields it reads and writes are shared with the UI code.
     */
    class DataLoadTask extends AsyncTask<Integer, Void, Void> {

        /**
         * Same steps as onPostExecute.
         */
        private void finishIfNotCancelled(Void result) {
            if(!isCancelled()) {
                cancel(true);
                super.onPostExecute(result);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if(!isCancelled()) {
                cancel(true);
                super.onPostExecute(result);
            }
        }

        /**
         * Runs on the task's worker thread; the database work itself is queued through
         * DBEvent.sendDbRequest. A task cancelled before this point does nothing.
         */
        private Void runLoad(Integer... params) {
            if(!isCancelled()) {
                switch(params[0]) {
                    case COMMON: {
                        notifyType = groupInfo.notifyType;
                        groupType = groupInfo.groupType;
                        // notifyType 1 turns notifications on and 2 turns them off; other values
                        // keep the current isSendNotification.
                        switch (notifyType) {
                            case 1:
                                isSendNotification = true;
                                break;
                            case 2:
                                isSendNotification = false;
                                break;
                            default:
                                break;
                        }

                        DBEvent.sendDbRequest(new SampleDBUIRequest() {
                            @Override
                            public void dbOperation() {
                                // The row is marked joined only when the role is not 4 and
                                // checkMembership found a link. The returned room becomes the room
                                // field that chat uses.
                                room = LbsGroupDao.insertOrUpdateGroupById(Long.toString(groupInfo.groupId),
                                        groupInfo.groupName, groupInfo.groupHeadUrl, groupInfo.description,
                                        groupInfo.membersCount, groupInfo.maxMemberCount, groupInfo.notifyType,
                                        groupInfo.visibleState, groupInfo.groupNumber, Long.toString(groupInfo.ownerId),
                                        isSendNotification, groupInfo.groupOwnerName, userRole,
                                        userRole != 4 && groupInfo.hasAlreadyJoined == 1, groupInfo.latitude, groupInfo.longitude,
                                        groupInfo.poiName, groupInfo.groupType, groupInfo.groupLevel,
                                        groupInfo.groupScore, groupInfo.groupVipType, groupInfo.levelIcon);
                            }
                            @Override
                            public void onDbOperationFinishInUI() {
                            }
                        });
                        break;
                    }
                    case ROOM: {
                        // Looks up the room in the database, then applies the result on the UI
                        // thread.
                        DBEvent.sendDbRequest(new DBInUiRequest<Room, Object>(null) {
                            @Override
                            public Room dbOperation(Object param) {
                                return findRoom();
                            }

                            @Override
                            public void onDbOperationFinishInUI(Object param, Room result) {
                                applyRoom(result);
                            }

                            // Reuses the known room, or looks it up by group id; the result can
                            // still be null.
                            private Room findRoom() {
                                if (room == null) {
                                    return Room.getRoom(String.valueOf(groupInfo.groupId), null);
                                }
                                return room;
                            }

                            private void applyRoom(Room room) {
                                LbsGroupInfoFragment.this.room = room;

                                // Fields are copied only when a room with a user type exists. They
                                // update groupInfo and the role, type and notify fields, and
                                // groupId is re-parsed from roomId.
                                if (LbsGroupInfoFragment.this.room != null && LbsGroupInfoFragment.this.room.userType != null) {
                                    checkMembership(LbsGroupInfoFragment.this.room);
                                    groupInfo.groupName = LbsGroupInfoFragment.this.room.roomName;
                                    groupInfo.description = LbsGroupInfoFragment.this.room.groupDescription;
                                    if (LbsGroupInfoFragment.this.room.groupOwnerId != null) {
                                        groupInfo.ownerId = Long.parseLong(LbsGroupInfoFragment.this.room.groupOwnerId);
                                    }
                                    groupInfo.groupOwnerName = LbsGroupInfoFragment.this.room.groupOwnerName;
                                    groupInfo.membersCount = LbsGroupInfoFragment.this.room.groupMemberCount;
                                    groupInfo.maxMemberCount = LbsGroupInfoFragment.this.room.maxMemberCount;
                                    groupInfo.groupHeadUrl = LbsGroupInfoFragment.this.room.groupHeadUrl;
                                    groupInfo.notifyType = LbsGroupInfoFragment.this.room.notifyType;
                                    groupInfo.visibleState = LbsGroupInfoFragment.this.room.visibleType;
                                    groupInfo.groupType = LbsGroupInfoFragment.this.room.groupType;
                                    groupInfo.identity = LbsGroupInfoFragment.this.room.userType;
                                    notifyType = groupInfo.notifyType;
                                    userRole = groupInfo.identity;
                                    groupType = groupInfo.groupType;
                                    groupInfo.groupId = Long.parseLong(LbsGroupInfoFragment.this.room.roomId);
                                    groupInfo.groupNumber = LbsGroupInfoFragment.this.room.groupNumber;
                                    groupInfo.poiName = LbsGroupInfoFragment.this.room.poiName;
                                    groupInfo.latitude = LbsGroupInfoFragment.this.room.latitude;
                                    groupInfo.longitude = LbsGroupInfoFragment.this.room.longitude;
                                    groupInfo.groupLevel = LbsGroupInfoFragment.this.room.groupLevel;
                                    groupInfo.groupScore = LbsGroupInfoFragment.this.room.groupScore;
                                    groupInfo.groupVipType = LbsGroupInfoFragment.this.room.groupVipType;
                                    groupInfo.levelIcon = LbsGroupInfoFragment.this.room.levelIcon;
                                }

                                // Redraws in all cases, so a missing room still shows whatever
                                // groupInfo already holds.
                                refreshUi();
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
            return null;
        }

        /**
         * Delegates to runLoad with the mode passed to execute.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            return runLoad(params);
        }
    }
}
