/*
 * Shows friend sections in an ExpandableListView. reloadData copies the groups from an
 * ExpandableFriendsDataHolder; each group gets a header that expands or collapses it on click.
 * Each child item gets one of three row kinds, chosen by getChildType from itemType and the item's
 * flags: a plain friend row, a group, room or public-account row, or a letter separator carrying a
 * grid of first names. Row clicks open a profile, a chat or a group feed, or in chat-picker mode
 * broadcast a business card and close the page. As a SectionIndexer it maps '$', '@' and '&' to a
 * group index and other characters to a child index inside the type-2 group, which
 * bindNameViewHolder also uses to scroll to a tapped name.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatUtil;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExpandableFriendsListAdapter
        extends BaseExpandableListAdapter implements SectionIndexer{

    /**
     * Names per grid row as assumed by pageCount and toggleSectionGrid; a section with this many
     * names or fewer never toggles. It is static and not final, so every adapter instance shares
     * one value.
     */
    private static int columnCount = 4;

    private static final int defaultSpan = 2;

    /**
     * View type codes returned by getChildType; the separator type 2 has no constant, and the
     * binding switch in getChildView uses the literals 0 and 1, which must stay equal to these.
     */
    private static final int TYPE_COMMON_ITEM = 0;
    private static final int TYPE_GROUP_ITEM = 1;
    int selectedSection;
    /**
     * Overwritten each time a header is inflated; getGroupView reads the holder it actually binds
     * back from the view tag.
     */
    private ViewHolderGroup groupHolder;
    /**
     * Like groupHolder, replaced on each separator inflation; bindSeparatorView reads its holder
     * from the view tag instead.
     */
    private ViewHolderSeprator separatorHolder;

    Context mContext;
    private LayoutInflater inflater;

    /**
     * These three flags are fixed at construction and decide what every row click does.
     */
    boolean isChatPicker = false;
    boolean isLbsMode = false;
    boolean isGroupChat = false;

    public boolean enabled = true;
    ExpandableFriendListView listView;
    private ExpandableFriendsDataHolder dataHolder;
    ExpandableFriendsListLayoutHolder layoutHolder;
    /**
     * The chat-picker click branches cast mContext to BaseActivity to call popFragmentOrFinish, so
     * that mode needs a BaseActivity here.
     */
    public ExpandableFriendsListAdapter(Activity context, ExpandableFriendsDataHolder dataHolder, ExpandableFriendListView listView, ExpandableFriendsListLayoutHolder layoutHolder,boolean isLbsMode,boolean isChatPicker ,boolean isGroupChat) {
        this.mContext = context;
        this.dataHolder = dataHolder;
        this.layoutHolder = layoutHolder;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        this.isLbsMode = isLbsMode;
        this.isChatPicker = isChatPicker;
        this.isGroupChat = isGroupChat;
    }

    /**
     * Adapter-owned snapshot of the holder's groups; every group position indexes into this list,
     * and getCommonGroup and getCommonGroupIndex lock on it while scanning.
     */
    private ArrayList<ExpandableFriendGroupModel> groupModels = new ArrayList<>();

    /**
     * Replaces all four cached collections wholesale, then tells the list to requery. Clearing
     * first matters because addAll and putAll only append, so a second reload would otherwise
     * duplicate every group and key.
     */
    public final void reloadData() {
        this.groupModels.clear();
        this.sectionKeys.clear();
        this.sectionLabels.clear();
        this.sectionNameMaps.clear();


        // Filled in the same order the holder supplies, so group positions follow the holder's
        // order.
        this.groupModels.addAll(dataHolder.getGroupModels());
        this.sectionKeys.addAll(dataHolder.getGroupIndexes());
        this.sectionLabels.addAll(dataHolder.getGroupTitles());
        this.sectionNameMaps.putAll(dataHolder.getSectionLetters());
        // 刷新视图
        notifyDataSetChanged();
    }

    /**
     * No range check: a position outside groupModels throws IndexOutOfBoundsException from
     * ArrayList.get.
     */
    public final ExpandableFriendGroupModel getGroupModel(int groupPosition) {
        return this.groupModels.get(groupPosition);
    }

    /**
     * Two-step lookup: the group by position, then the child through that group's getFriend.
     */
    private FriendItem getFriendItem(int groupPosition, int childtPosition) {
        FriendItem friend = this.groupModels.get(groupPosition).getFriend(childtPosition);
        return friend;
    }

    /*
        groupPosition	the position of the group that contains the child
        childPosition	the position of the child within the group for which the ID is wanted
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique inside one group; hasStableIds returns false, so the list does
        // not treat them as stable.
        return childPosition;
    }

    /*
        参数：groupPosition、childPosition：child的位置
         　　 isLastChild ： 返回的view是否是一组里的最后一个child
         　　 convertView  ： 可重用的view
         　　 parent： 返回的view会被添加到此parent
         　　 返回值： 对应位置数据的view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView;

        // The type is computed before the null check because both inflation and binding depend on
        // it. The list recycles views per type, within the three declared by getChildTypeCount, so
        // a non-null convertView is expected to match this type.
        int type = getChildType(groupPosition, childPosition);
        // 如果从来没有在这里inflate过，就直接inflate一个
        if (view == null) {
            switch (type) {
                // 下面的viewholder赋予给这个view
                case TYPE_COMMON_ITEM: {
                    view = inflater.inflate(2130969526, null);

                    CommonFriendItemViewHolder holder = new CommonFriendItemViewHolder();
                    holder.bindViews(view);
                    view.setTag(holder);
                    break;
                }
                case TYPE_GROUP_ITEM: {
                    LinearLayout layout = (LinearLayout) inflater.inflate(
                            2130969539, null);
                    ChildGroupViewHolder holder = new ChildGroupViewHolder();

                    // Child views are looked up once at inflation and kept on the holder, so
                    // rebinding a recycled row needs no findViewById calls.
                    holder.name = (TextView)layout.findViewById(R.id.friend_list_name);

                    holder.roomIcon = (ImageView) layout
                            .findViewById(R.id.friend_list_item_room_icon);
                    holder.groupCount = (TextView)layout.
                            findViewById(R.id.chatroom_item_group_count);
                    holder.topDivider = layout.findViewById(R.id.item_top_divider);
                    holder.bottomDivider = layout.findViewById(R.id.common_friend_list_item_divider);
                    holder.avatar = (ChatHeadView) layout.findViewById(R.id.friend_list_item_icon);

                    layout.setTag(holder);

                    view = layout;

                    break;
                }
                case 2: {
                    // Each branch stores its holder as the view's tag; the bind methods check the
                    // tag's class before casting.
                    separatorHolder = new ViewHolderSeprator();
                    LinearLayout layout = (LinearLayout) inflater.inflate(2130969411, null);
                    separatorHolder.letterText =(TextView)layout.findViewById(R.id.common_friend_list_index_text);
                    separatorHolder.arrowIcon = (ImageView) layout.findViewById(R.id.common_friend_list_arrow_icon);
                    separatorHolder.gridView = (GridView) layout.findViewById(R.id.chatr_groupmember_first_name_grid);
                    separatorHolder.expandButton = (LinearLayout) layout.findViewById(R.id.common_friend_list_expand_btn);
                    layout.setTag(separatorHolder);
                    view = layout;
                    break;
                }
            }
        }

        // 绑定数据到view去，并且最后返回这个view
        switch (type) {
            // These literals must match TYPE_COMMON_ITEM and TYPE_GROUP_ITEM. Case 2 falls through
            // to default, which does nothing.
            case 0:
                bindCommonItem(view, groupPosition, childPosition);
                break;
            case 1:
                bindGroupChild(view, groupPosition, childPosition);
                break;
            case 2:
                bindSeparatorView(view, groupPosition, childPosition);
            default:
                break;
        }

        return view;
    }

    /**
     * The flag is the grid's current state and the return is the new one. true gives the grid
     * FILL_PARENT height and one arrow image and returns false. false gives it a fixed height of
     * size rows and the other arrow and returns true. Starting from false, clicks therefore
     * alternate between the fixed and the FILL_PARENT layout.
     */
    public static boolean toggleGridExpand(boolean expand, View view, int size) {
        if (expand) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.
                    LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.weight = 1.0f;
            view.findViewById(R.id.chatr_groupmember_first_name_grid).setLayoutParams(lp);
            ImageView mAmImageView = (ImageView)view.findViewById(R.id.common_friend_list_arrow_icon);
            mAmImageView.setImageResource(2130840127);
            return false;
        } else {
            // Only this branch uses size. For example, 3 rows give a height of 3 * itemHeight; the
            // callers that pass true send a size that is ignored.
            int vh = size * CommonFriendListLayoutHolder.itemHeight;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.
                    LayoutParams.WRAP_CONTENT, vh);
            lp.weight = 1.0f;
            view.findViewById(R.id.chatr_groupmember_first_name_grid).setLayoutParams(lp);
            ImageView mAmImageView = (ImageView)view.findViewById(R.id.common_friend_list_arrow_icon);
            mAmImageView.setImageResource(2130840126);
            return true;
        }
    }

    /**
     * Views of a separator row: its letter, arrow, first-name grid and the button that toggles the
     * grid.
     */
    private class ViewHolderSeprator {
        TextView letterText;
        ImageView arrowIcon;
        GridView gridView;
        LinearLayout expandButton;
    }

    /**
     * A recycled view whose tag is another holder type is returned to the caller unbound.
     */
    private void bindSeparatorView(View view, int groupPosition, int childPosition) {
        if (!(view.getTag() instanceof ViewHolderSeprator)) {
            return;
        }
        ViewHolderSeprator viewHolder = (ViewHolderSeprator) view.getTag();

        FriendItem friend = getFriendItem(groupPosition, childPosition);
        // The separator letter is the item's pinyinInitial, shown as a one-character string.
        char sectionChar = friend.pinyinInitial;
        viewHolder.letterText.setText("" + sectionChar);

        // The name map is keyed by childPosition and read from the holder's live section letters,
        // not from the sectionNameMaps copy.
        Map<Integer, String> map = getSectionMap(childPosition);
        // With no names the grid adapter is removed and the method returns early, leaving arrow
        // visibility and grid height as the recycled view had them.
        if (map == null || map.size() == 0) {
            viewHolder.gridView.setAdapter(null);
            return ;}

        // Every bind resets the grid to the layout toggleGridExpand uses for true, matching the
        // new listener's initial expanded = false, so its first click switches to the fixed row
        // height.
        toggleGridExpand(true, view, map.size());
        viewHolder.arrowIcon.setVisibility(View.VISIBLE);
        // Four or fewer names fit one row, so the arrow is hidden; toggleSectionGrid also ignores
        // clicks for such sections.
        if (map.size()<=4) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.
                    LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.weight = 1.0f;
            viewHolder.gridView.setLayoutParams(lp);
            viewHolder.arrowIcon.setVisibility(View.INVISIBLE);
        }
        // A new name adapter and a new toggle listener are made on each bind, so a rebound row
        // always starts with its toggle state reset.
        ExpandableFirstNameAdapter arrayAdapter = new ExpandableFirstNameAdapter(mContext, this);
        arrayAdapter.setMap(map);
        viewHolder.gridView.setAdapter(arrayAdapter);
        viewHolder.expandButton.setOnClickListener(new ExpandToggleOnClickListener(childPosition, view, arrayAdapter));
    }

    /**
     * Returns null when the holder has no names stored for index.
     */
    private Map<Integer, String> getSectionMap(int index) {
        return dataHolder.getSectionLetters().get(index);
    }

    /**
     * Jumps the list to the row at index, the key of a name in the first-name grid.
     */
    static class IndexSelectListener implements View.OnClickListener {
        private final ExpandableFriendsListAdapter adapter;
        private final int index;

        IndexSelectListener(ExpandableFriendsListAdapter adapter, int index) {
            this.adapter = adapter;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // index goes to setSelection as a flat list position directly, without the
            // packed-position conversion that bindNameViewHolder does.
            adapter.listView.setSelection(index);
        }
    }

    /**
     * Keeps one separator row's toggle state between clicks. Its groupPosition field receives the
     * childPosition from bindSeparatorView and is used as the section-map key.
     */
    class ExpandToggleOnClickListener implements View.OnClickListener {
        private int groupPosition;
        private ExpandableFriendsListAdapter adapter;
        private View parentView;
        private ExpandableFirstNameAdapter nameAdapter;
        private boolean expanded;
        ExpandToggleOnClickListener(int groupPosition, View parentView, ExpandableFirstNameAdapter nameAdapter) {
            this.adapter = ExpandableFriendsListAdapter.this;
            this.groupPosition = groupPosition;
            this.parentView = parentView;
            this.nameAdapter = nameAdapter;
            this.expanded = false;
        }
        @Override
        public void onClick(View view) {
            // Storing the returned state is what makes the next click flip the grid back.
            expanded = adapter.toggleSectionGrid(groupPosition, view, parentView, nameAdapter, expanded);
        }

    }

    /**
     * 点击切换GridView是否展开
     *
     * @param index
     */
    public final boolean toggleSectionGrid(int index, View view, View parentView, ExpandableFirstNameAdapter nAdapter, boolean expanded) {
        Map<Integer, String> map = getSectionMap(index);
        // Null maps or maps with at most columnCount names return the state unchanged, so nothing
        // toggles.
        if (map == null || map.size() <= columnCount) {
            return expanded;
        }
        int size = map.size();
        // Rounds up to whole rows: for 10 names, 10 % 4 is 2, so the result is 10 / 4 + 1 = 3
        // rows.
        int row = pageCount(size);
        // The layout changes on parentView, the separator row; the clicked view is not used.
        expanded = toggleGridExpand(expanded, parentView, row);
        // Tells the name adapter to redraw its cells after the grid's height changed.
        nAdapter.notifyDataSetChanged();
        return expanded;
    }

    /*
        绑定普通好友条目的数据、头像和点击事件
     */
    private void bindCommonItem(View view, int groupPosition, int childPosition) {
        // Skips views whose tag is not a common-item holder, for example a recycled row of another
        // type.
        if (!(view.getTag() instanceof CommonFriendItemViewHolder)) {
            return;
        }

        CommonFriendItemViewHolder viewHolder = (CommonFriendItemViewHolder) view.getTag();
        // The holder is cleared first; the lines below then set name, time and visibility for this
        // friend.
        viewHolder.clear();

        final FriendItem friend = getFriendItem(groupPosition, childPosition);

        viewHolder.nameView.setText(friend.name);
        // The network string is rendered as HTML through Html.fromHtml. A null or empty value
        // makes it INVISIBLE, which keeps its space in the layout, unlike GONE.
        String s = friend.network;
        if (!TextUtils.isEmpty(s)) {
            viewHolder.timeView.setVisibility(View.VISIBLE);
            viewHolder.timeView.setText(Html.fromHtml(s));
        }
        else {
            viewHolder.timeView.setVisibility(View.INVISIBLE);
        }

        viewHolder.moreButton.setVisibility(View.GONE);
        // 8 is the value of View.GONE, so the check box, info and status views are hidden like
        // moreButton.
        viewHolder.checkBox.setVisibility(8);
        viewHolder.infoView.setVisibility(8);
        viewHolder.statusView.setVisibility(8);

        // 1.isChatPicker：发送名片后关闭当前页面
        // 2.isLbsMode && isGroupChat：打开单聊
        // 3.其他情况：打开UserFragment2
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChatPicker) {
                    int userType = 0;
                    // Ids in Methods.isSpecialIdRange are sent as user type 10, all others as 0.
                    if (Methods.isSpecialIdRange(friend.userId)) {
                        userType = 10;
                    } else {
                        userType = 0;
                    }
                    // The card carries a 200x200 resized avatar URL built from the user id, not
                    // the friend's headUrl.
                    ChatContentFragment.broadcastBusinessCard(friend.userId,
                            friend.name, ChatUtil.getResizedImageUrl(friend.userId, 200, 200),
                            friend.network, userType, 0);
                    ((BaseActivity) mContext).popFragmentOrFinish();
                } else if(isLbsMode&&isGroupChat){
                    // LBS group-chat mode opens a single chat with the friend instead of the
                    // profile.
                    openChat(friend.name,friend.userId);
                } else {
                    Bundle args = new Bundle();
                    args.putLong("uid", friend.userId);
                    args.putString("name", friend.name);
                    UserFragment2.openProfile(mContext, friend.userId, friend.name);
                }
            }
        });

        String url;
        url = friend.headUrl;
        // The avatar is loaded only for a non-empty headUrl; the stub and the failure image are
        // the same resource.
        if (!TextUtils.isEmpty(url)) {
            final AutoAttachRecyclingImageView view2 = viewHolder.avatarView;

            if (!TextUtils.isEmpty(url)) {
                LoadOptions lo = new LoadOptions();
                lo.stubImage = 2130837879;
                lo.imageOnFail = 2130837879;
                view2.loadImage(url, lo, null);
            }
        }
        return ;
    }

    /**
     * Opens a single chat with a normal-message action, titled with displayTitle.
     */
    public final void openChat(String displayTitle,long friendId){
        ChatContentFragment.startChat(mContext, friendId, displayTitle, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
    }


    /**
     * Ceiling division by columnCount: 8 names give 2 rows, 9 give 3, and 0 gives 0.
     */
    private static int pageCount(int size) {
        int result;
        if (size % columnCount == 0) {
            result = size / columnCount;
        } else {
            result = (size / columnCount) + 1;
        }
        return result;
    }

    /**
     * Views of a type-1 row. getChildView fills them at inflation and bindGroupChild updates them.
     */
    class ChildGroupViewHolder {
        TextView name;
        ImageView roomIcon;
        TextView groupCount;

        View topDivider;
        View bottomDivider;

        ChatHeadView avatar;


    }

    /**
     * Handles three cases: isGroupItem rows backed by chatRoom, hasExtraFlag rows backed by room,
     * and all other type-1 items. Discussion-group items without either flag take the last branch.
     */
    private void bindGroupChild(View view, int groupPosition, int childPosition) {
        if (!(view.getTag() instanceof ChildGroupViewHolder)) {
            return ;
        }

        ChildGroupViewHolder viewHolder = (ChildGroupViewHolder) view.getTag();

        final FriendItem friend = getFriendItem(groupPosition, childPosition);

        // The last child shows only the top divider; every other child shows only the bottom one.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            viewHolder.topDivider.setVisibility(View.GONE);
        }

        // The highlighted name is a default; the two room branches overwrite it with the room
        // name.
        viewHolder.name.setText(PinyinSearch.highlightName(friend));
        // The count is hidden first because a recycled view may still show one; the room branches
        // make it visible again.
        viewHolder.groupCount.setVisibility(View.GONE);

        String s;
        if (friend.isGroupItem) {
            new StringBuilder("lbsgroup + ").append(childPosition);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing when chatRoom is null. groupId is parsed as a long and
                    // throws NumberFormatException if it is not numeric.
                    if (friend.chatRoom == null) { return; }

                    if(isChatPicker){
                        // Picker mode sends the group as a card with type 100 and last argument 1,
                        // then closes the page without opening anything.
                        ChatContentFragment.broadcastBusinessCard(Long.parseLong(friend.chatRoom.groupId),
                                friend.name, friend.headUrl, friend.chatRoom.groupDescription
                                , 100, 1);
                        ((BaseActivity) mContext).popFragmentOrFinish();
                        return;
                    }
                    // Only LBS group-chat mode opens the group chat; every other case shows the
                    // group feed for groupId.
                    if(isLbsMode){
                        boolean lbsgroupHasJoined = friend.chatRoom.lbsgroupHasJoined;
                        if (isGroupChat) {
                            ChatContentFragment.startChat(mContext, Long.parseLong(friend.chatRoom.groupId),
                                    friend.name, MessageSource.GROUP, ChatAction.GROUP_CHAT);
                        } else {
                            LbsGroupFeedFragment.show(mContext, new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(friend.chatRoom.groupId)));
                        }

                    } else {
                        LbsGroupFeedFragment.show(mContext, new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(friend.chatRoom.groupId)));
                    }
                }
            });

            Room group = friend.chatRoom;
            if (group != null) {
                // 指定group的各种值到view的各种显示子view上面去
                int groupMaxCount = 0;
                // Defaults are 0 for the maximum and 20 for the count. Both reads are guarded by
                // maxMemberCount, so a room without a maximum shows 20.
                int groupCount = 20;
                if(group.maxMemberCount!=null){
                    groupMaxCount = group.maxMemberCount;
                }
                if(group.maxMemberCount!=null){
                    groupCount = group.groupMemberCount;
                }
                viewHolder.name.setText(group.roomName);
                // Type 3 shows the bare count in the first color. Other types show count/max, such
                // as 45/50, when a maximum exists, and only the count otherwise.
                if (group.groupType == 3) {
                    viewHolder.roomIcon.setVisibility(View.VISIBLE);
                    viewHolder.groupCount.setVisibility(View.VISIBLE);
                    viewHolder.groupCount.setText(Integer.toString(groupCount));
                    viewHolder.groupCount.setTextColor(mContext.getResources().
                            getColor(2131558548));
                } else {
                    viewHolder.roomIcon.setVisibility(View.VISIBLE);
                    viewHolder.groupCount.setVisibility(View.VISIBLE);
                    if(groupMaxCount!=0){
                        viewHolder.groupCount.setText(groupCount+"/"+groupMaxCount);
                    } else{
                        viewHolder.groupCount.setText(String.valueOf(groupCount));
                    }
                    // A full group, such as 50/50, gets the second color; groupCount > 0 keeps a
                    // count of 0 from matching a maximum of 0.
                    if (groupCount > 0 && groupCount == groupMaxCount) {
                        viewHolder.groupCount.setTextColor(mContext.getResources().
                                getColor(2131558549));
                    } else {
                        viewHolder.groupCount.setTextColor(mContext.getResources().
                                getColor(2131558548));
                    }
                }

                // 加载头像图片
                s = friend.headUrl;
                // Without a head URL the default image is set, so a recycled row never keeps an
                // earlier avatar.
                if (!TextUtils.isEmpty(s)) {
                    loadHeadImage(viewHolder.avatar, s);
                } else {
                    viewHolder.avatar.setImageResource(2130837879);
                }
            }

        }
        else if(friend.hasExtraFlag){
            new StringBuilder("commonGroup + ").append(childPosition);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null rooms are ignored on click; roomId is parsed as a long for the group
                    // chat.
                    if (friend.room == null) { return; }
                    new StringBuilder("commonGroup   click,").append(friend.room.roomId);
                    ChatContentFragment.startChat(mContext, Long.parseLong(friend.room.roomId),
                            friend.room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);

                }
            });
            Room room = friend.room;
            viewHolder.name.setText(friend.room.roomName);
            viewHolder.roomIcon.setVisibility(View.VISIBLE);
            viewHolder.groupCount.setVisibility(View.VISIBLE);

            // Member info is looked up by room id. When it is missing, the count shows "0" and the
            // avatar and text color stay as the recycled view had them.
            ExpandableFriendsDataHolder$DisGroupMemberItem item = dataHolder.getDisGroupMember(room.roomId);
            if (item == null) {
                viewHolder.groupCount.setText("0");
            } else {
                // Multiple URLs are handed to setUrls only when there is more than one; the full
                // list is kept as the avatar's tag either way.
                viewHolder.avatar.setUrls(item.headUrls.size() > 1 ? item.headUrls : null);
                viewHolder.avatar.setTag(item.headUrls);
                viewHolder.groupCount.setText(String.valueOf(item.memberCount));
                // The second color marks a member count of exactly 100.
                if (item.memberCount > 0 && item.memberCount == 100) {
                    viewHolder.groupCount.setTextColor(mContext.getResources().
                            getColor(2131558549));
                } else {
                    viewHolder.groupCount.setTextColor(mContext.getResources().
                            getColor(2131558548));
                }
            }
        }
        else {
            // Remaining type-1 items open a public-account chat, or in picker mode send a card
            // with type 1000 and the friend's desc.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isChatPicker){
                        ChatContentFragment.broadcastBusinessCard(friend.userId,
                                friend.name, friend.headUrl, friend.desc
                                , 1000, 0);
                        ((BaseActivity) mContext).popFragmentOrFinish();
                    } else{
                        PublicAccountChatFragment.startChat(mContext, friend.userId, friend.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
                    }
                }
            });
            viewHolder.name.setText(friend.name);
            viewHolder.roomIcon.setVisibility(View.GONE);
            viewHolder.groupCount.setVisibility(View.GONE);

            s = friend.headUrl;
            if (!TextUtils.isEmpty(s)) {
                loadHeadImage(viewHolder.avatar, s);
            } else {
                viewHolder.avatar.setImageResource(2130837879);
            }
        }
        return ;
    }

    /**
     * Returns without touching the view for an empty URL, so callers set the fallback image
     * themselves.
     */
    private static void loadHeadImage(ChatHeadView headView, String url) {
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        headView.loadImage(url);
    }

    private static void loadImageIfPresent(AutoAttachRecyclingImageView aauavView, String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadOptions lo = new LoadOptions();
            lo.stubImage = 2130837879;
            lo.imageOnFail = 2130837879;
            aauavView.loadImage(url, lo, null);
        }
    }

    @Override
    public int getChildTypeCount() {
        // Must cover every value getChildType returns: 0, 1 and 2.
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        FriendItem item = getFriendItem(groupPosition, childPosition);

        // An itemType of 0 becomes type 1 when any of the three flags is set and type 0 otherwise;
        // every other itemType becomes the separator type 2.
        if (item.itemType == 0) {
            return (item.hasExtraFlag || item.isGroupItem || item.isDiscussionGroup) ? 1 : 0;
        } else {
            return 2;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 获取该组的child数量
        ExpandableFriendGroupModel model = getGroupModel(groupPosition);
        // The count comes from the group model, so it must agree with the positions that getFriend
        // accepts.
        return model.getChildCount();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getFriendItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, which change when reloadData reorders groups.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return this.groupModels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupModel(groupPosition);
    }

    private class ViewHolderGroup {
        TextView titleText;
        TextView countText;
        ImageView arrowIcon;
    }

    /*
        参数
        groupPosition	the position of the group for which the View is returned
        isExpanded	: Whether the group is expanded or collapsed
        convertView	: The old view to reuse, if possible
        parent	: The parent that this view will eventually be attached to
     */

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // A holder is created only when a new header is inflated; recycled headers reuse the
            // tagged one.
            groupHolder = new ViewHolderGroup();
            view = inflater.inflate(2130969533, null);

            groupHolder.titleText = (TextView) view.findViewById(R.id.expandable_friends_list_title_text);
            groupHolder.countText = (TextView) view.findViewById(R.id.expandable_friends_list_count_text);
            groupHolder.arrowIcon = (ImageView) view.findViewById(R.id.common_friend_list_arrow);

            view.setTag(groupHolder);
        }

        ViewHolderGroup viewHolder = null;

        // A view with a foreign tag is returned as it is, without title, count or click handler.
        if (view.getTag() instanceof ViewHolderGroup) {
            viewHolder = (ViewHolderGroup) view.getTag();

            ExpandableFriendGroupModel group = getGroupModel(groupPosition);

            if (group != null) {
                new StringBuilder(" setGroupContentView groupPosition = ").append(groupPosition).
                        append(" groupModel = ").append(group.toString());

                // The title is chosen by group type, and type 2 is prefixed with the holder's user
                // name. Types outside 0 to 3 leave the title as the recycled view had it.
                switch (group.getType()) {
                    // 从资源文件里面获取一个String
                    case 0:
                        viewHolder.titleText.setText(mContext.getResources().
                                getString(2131428072));
                        break;
                    case 1:
                        viewHolder.titleText.setText(mContext.getResources().
                                getString(2131428075));
                        break;
                    case 2:
                        viewHolder.titleText.setText(dataHolder.getUserName() + mContext.getResources()
                                .getString(2131428073));
                        break;
                    case 3:
                        viewHolder.titleText.setText(mContext.getResources().
                                getString(2131428077));
                        break;
                }
                // The count line comes from a format string resource filled with group.getCount().
                final String countText = String.format(mContext.getResources().getString(2131428080), group.getCount());

                viewHolder.countText.setText(countText);
                // The arrow is set from the list's real expansion state, since a recycled header
                // may show the wrong one.
                if (listView.isGroupExpanded(groupPosition)) {
                    viewHolder.arrowIcon.setImageResource(2130840323);
                } else {
                    viewHolder.arrowIcon.setImageResource(2130840322);
                }

                final int index = groupPosition;
                final ViewHolderGroup holder = viewHolder;
                // 点击group标题时展开或者关闭这个group
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing only swaps the arrow. Expanding also calls setSelectedGroup,
                        // which scrolls the list so this group is selected.
                        if (listView.isGroupExpanded(index)) {
                            listView.collapseGroup(index);
                            holder.arrowIcon.setImageResource(2130840322);
                        } else {
                            listView.expandGroup(index);
                            holder.arrowIcon.setImageResource(2130840323);
                            // 滚动到这个group
                            listView.setSelectedGroup(index);
                        }
                    }
                });

            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, not stable keys.
        return false;
    }

    /*
        public abstract boolean isChildSelectable (int groupPosition, int childPosition)
        是否一个child可以被选择，这里总是返回true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*
        未使用，总是返回0
     */
    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    /*
        '$'、'@'、'&'先在group中查找对应的group位置；
        否则（或没有找到时）在类型为2的group的child中查找首字母等于section的位置，
        找不到时返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // '$', '@' and '&' return a group index when a group's section character matches. If none
        // matches, the search falls through to the type-2 group.
        if (section == '$' || section == '@' || section == '&') {
            int groupCount = getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                // getGroupModel return a groupModel
                if (section == getGroupModel(i).getSectionChar()) {

                    return i;

                }

            }
        }

        // Assumes a type-2 group exists, because getCommonGroup returns null otherwise. The result
        // is a child index in that group, not a flat position. For example, if the first friend
        // whose pinyinInitial is 'B' is child 5, 'B' gives 5, and a letter with no match gives -1.
        int length = getCommonGroup().getChildCount();
        int i = 0;
        while (true) {

            if (i >= length) {
                i = -1;
                break;
            }
            if (getCommonGroup().getFriend(i).pinyinInitial == section) {
                new StringBuilder("getPositionForSection i = ").append(i);
                break;
            }

            i++;
        }

        return i;
    }

    // 不提供section数组
    @Override
    public Object[] getSections() {
        return null;
    }

    /*
        返回类型为2的group，没有时返回null
     */
    public final ExpandableFriendGroupModel getCommonGroup() {
        // Returns the first group of type 2 in list order.
        synchronized (groupModels) {
            if (getGroupCount() > 0) {
                Iterator<ExpandableFriendGroupModel> iterator = groupModels.iterator();
                while (iterator.hasNext()) {
                    ExpandableFriendGroupModel next = iterator.next();
                    if (next.getType() == 2) {
                        return next;
                    }
                }

            }
            return null;

        }

    }

    /*
        返回类型为2的group的位置，没有时返回0
     */
    public final int getCommonGroupIndex() {
        // Falls back to 0 when there is no type-2 group, which is also a valid index of group 0.
        int result = 0;


        synchronized (groupModels) {
            if (0 < getGroupCount()) {
                final Iterator<ExpandableFriendGroupModel> iterator = this.groupModels.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else {
                        ExpandableFriendGroupModel md = iterator.next();
                        if (md.getType() == 2) {

                            // indexOf returns the first element equal to md.
                            result = this.groupModels.indexOf(md);
                            break;
                        }
                    }
                }
            }
        }


        return result;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Section keys are strings; bindNameViewHolder checks for position - 1 in string form.
     */
    public List<String> sectionKeys = new ArrayList<String>();
    public List<String> sectionLabels = new ArrayList<String>();

    /**
     * Copy of the holder's section letters, filled by reloadData and kept in key order by the
     * TreeMap; getSectionMap still reads the holder directly.
     */
    private Map<Integer, Map<Integer, String>> sectionNameMaps = new TreeMap<Integer, Map<Integer, String>>();

    /**
     * Wires a name cell so a tap scrolls the list to child position of the type-2 group.
     */
    public final void bindNameViewHolder(
            final ExpandableFirstNameAdapter.NameViewHolder vh, final int position) {
        vh.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new StringBuilder("--on click name ").append(position);

                // Records the fixed action key "10130" on each tap.
                Methods.incrementActionLogKey("10130");
                int selection = position;
                // When position - 1 is a section key, the group layout is reset through
                // toggleGridExpand(true), whose size argument is ignored.
                if (sectionKeys.contains("" + (position - 1))) {
                    toggleGridExpand(true, layoutHolder.groupLayout, 0);
                }
                int groupLayoutHeight = layoutHolder.groupLayout.getHeight();
                // A layout not yet measured reports 0, so one item height is used instead.
                if (groupLayoutHeight == 0) {
                    groupLayoutHeight = CommonFriendListLayoutHolder.itemHeight;
                }
                new StringBuilder("--on click setSelectionFromTop selection = ").append(selection);
                // The (type-2 group, child) pair is packed and turned into a flat position,
                // because setSelectionFromTop takes flat positions.
                long packedPosition = ExpandableListView.getPackedPositionForChild(getCommonGroupIndex(), selection);
                int flatPosition = listView.getFlatListPosition(packedPosition);
                new StringBuilder("--on click setSelectionFromTop flatPosition = ").append(flatPosition);

                // The target row is placed groupLayoutHeight + dividerHeight pixels below the top
                // of the list.
                listView.setSelectionFromTop(flatPosition, groupLayoutHeight + CommonFriendListLayoutHolder.dividerHeight);
                new StringBuilder("--from top y==").append(groupLayoutHeight);
                listView.smoothScrollBy(1, 0);
                // The group layout's top margin is set to one divider height after the jump.
                layoutHolder.groupLayoutParams.setMargins(0, CommonFriendListLayoutHolder.dividerHeight, 0, 0);

            }
        });
    }
}
