/*
 * Feeds the new-friends list with three kinds of row, chosen by each item's state: friend rows,
 * section tag rows and one pending-requests header row. Binding attaches listener objects that
 * carry the adapter and the item, and those listeners start server, storage and relation requests
 * whose replies come back through callbacks. The callbacks change items and the shared pending
 * counters, then redraw rows through mHandler or the activity's UI thread. The adapter also shares
 * request lists with NewFriendsFragment, follows relation changes through a listener registered
 * when it is built, and keeps an edit mode whose multi-selection lives in selectedItems.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.search.NewsFriendsListView$PinnedHeaderAdapter;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.view.SelectorTextView;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsAdapter extends BaseAdapter implements NewsFriendsListView$PinnedHeaderAdapter {
    /**
     * These match the values getItemViewType returns: 0 for friend rows, 1 for tag rows and 2 for
     * the header row.
     */
    private static final int TYPE_APPLY = 2;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TAG = 1;
    /**
     * Extra keys of the request-list refresh broadcast.
     */
    private static String EXTRA_TYPE = "type";
    private static String EXTRA_USER_ID = "user_id";
    private ListView listView;
    private LayoutInflater inflater;
    private RelationSynchManager relationSynchManager;
    private RelationSynchManager$IRelationChangedListener relationListener;
    private ListViewScrollListener scrollListener;
    Context mContext;
    /**
     * Created on the constructing thread, so posted tasks run on that thread's looper. The adapter
     * must be built on the UI thread for posted tasks to touch views.
     */
    Handler mHandler;
    /**
     * Number of pending requests shown in the header. setData sets it, and dropRequestItem lowers
     * it by one per finished request, never below 0.
     */
    int pendingCount;
    protected ArrayList<NewsFriendItem> items = new ArrayList<NewsFriendItem>();
    /**
     * Count view of the header row, captured when that row is inflated; it is null until then.
     */
    TextView countView;
    NewFriendsAdapter$OnIgnoreAllRequestListener ignoreAllListener;
    NewFriendsAdapter$OnItemSelectedListener itemSelectedListener;
    boolean editMode = false;
    /**
     * Items chosen in edit mode, kept in step with each item's selected flag.
     */
    ArrayList<NewsFriendItem> selectedItems = new ArrayList<NewsFriendItem>();

    public NewFriendsAdapter(Context context) {
        this.mContext = context;
        this.mHandler = new Handler();
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.relationSynchManager = RelationSynchManager.getInstance();
        this.relationListener = new NewFriendsAdapter$RelationChangeListener(this);
        // Registered under the key key_new_friend so that relation changes for listed users reach
        // the rows.
        RelationSynchManager.addListener("key_new_friend", this.relationListener);
    }

    /**
     * Styles the button from the item's relation status and picks its click action. NO_WATCH
     * follows, SINGLE_WATCHED follows back, and APPLY_WATCH removes the listener; any other status
     * keeps whatever listener the button already has.
     */
    private void setupFollowButton(TextView btn, NewsFriendItem item) {
        RelationUtils.updateRelationButton(btn, item.relationStatus);
        // Type 1089 rows get a fixed label in place of the one set by updateRelationButton.
        if (item.getType() == 1089) {
            btn.setText("关注");
        }
        switch (item.relationStatus) {
            case NO_WATCH:
                btn.setOnClickListener(new NewFriendsAdapter$FollowClickListener(this, item));
                return;
            case SINGLE_WATCHED:
                btn.setOnClickListener(new NewFriendsAdapter$ApplyClickListener(this, item));
                return;
            case APPLY_WATCH:
                btn.setOnClickListener(null);
                return;
            default:
                return;
        }
    }

    /**
     * Cleans up a request that has been acted on. Types 581 and 1089 are removed on the server and
     * deleted from storage. Type 256 is saved with its new status, removed on the server and
     * followed by a friends list sync broadcast. Other types are left alone.
     */
    final void handleItemAction(NewsFriendItem item) {
        if (item.getType() == 581 || item.getType() == 1089) {
            removeNewsById(item.getNewsId());
            try {
                ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).deleteNewsFriendByNewsId(this.mContext, item.getNewsId());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        } else if (item.getType() == 256) {
            try {
                ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).updateStatusById(this.mContext, item);
            } catch (NotFoundDAOException e2) {
                e2.printStackTrace();
            }
            removeNewsById(item.getNewsId());
            this.mContext.sendBroadcast(new Intent("com.meltavex.camera.android.action.incSyncFriendsList"));
        }
    }

    /**
     * For a type 256 row, sets the button and flags to finished (checked, mode 1) or back to
     * accept (unchecked, mode 0, clickable); a null view only updates the flags. Other types
     * change nothing, but the list is always redrawn.
     */
    final void updateApplyState(boolean isFinished, NewsFriendItem item, TextView view) {
        if (256 == item.getType()) {
            if (isFinished) {
                if (view != null) {
                    view.setTextAppearance(RenrenApplication.getContext(), 2131296321);
                    view.setBackgroundResource(2130837778);
                    view.setText(2131428394);
                }
                item.setChecked(true);
                item.setMode(1);
            } else {
                if (view != null) {
                    view.setTextAppearance(RenrenApplication.getContext(), 2131296314);
                    view.setBackgroundResource(2130837774);
                    view.setText(2131428392);
                    view.setClickable(true);
                    view.setEnabled(true);
                }
                item.setChecked(false);
                item.setMode(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Asks the server to remove the news entry. The reply goes to RemoveNewsResponse, which leaves
     * the list as it is.
     */
    public static void removeNewsById(long newsId) {
        new StringBuilder("removeNewsByNewsId newsId = ").append(newsId);
        ServiceProvider.removeNews(new NewFriendsAdapter$RemoveNewsResponse(), newsId);
    }

    /**
     * The item must have a user id, because it is unboxed to a long here.
     */
    final void openUserProfile(NewsFriendItem item) {
        UserFragment2.openProfileWithHead(this.mContext, item.getUserId().longValue(), item.getUserName(), item.getHeadUrl());
    }

    /**
     * Binds a full request row: the content text, the common-friends text, and then either the
     * selection checkbox in edit mode or an action button that depends on the item's type and
     * checked state.
     */
    private void bindItemView(NewsFriendItem item, View view, NewFriendsAdapter$ViewHolder holder) {
        String content;
        holder.name.setText(item.getUserName());
        content = item.getContent();
        if (item.getType() == 581) {
            if (!TextUtils.isEmpty(content)) {
                // Content that starts with a fixed opening phrase or contains a fixed request
                // phrase is replaced by one standard line; any other content is shown as written.
                if (content.startsWith("我是") || content.contains("申请加你为好友")) {
                    holder.content.setText("想关注你");
                } else {
                    holder.content.setText(content);
                }
            }
            // Type 581 rows always show a fixed contact line instead of a common-friends count.
            holder.sameFriendsText.setText("你有TA的联系方式");
        } else {
            if (!TextUtils.isEmpty(content)) {
                if (content.startsWith("我是") || content.contains("申请加你为好友")) {
                    holder.content.setText("想关注你");
                } else {
                    holder.content.setText(content);
                }
            } else if (item.getType() == 1089) {
                holder.content.setText("关注了你");
            } else if (item.getType() == 256) {
                holder.content.setText("想关注你");
            }
            // getRelatedUserId() is shown as the common-friends count; for example, 4 becomes "4"
            // followed by a fixed suffix.
            if (item.getRelatedUserId() > 0) {
                holder.sameFriendsText.setText(new StringBuilder(String.valueOf(item.getRelatedUserId())).append("个共同好友").toString());
                holder.sameFriendsText.setVisibility(View.VISIBLE);
            } else {
                holder.sameFriendsText.setText("");
            }
        }
        // The button size is reset on every bind because bindSimpleItem may have widened it for a
        // recycled type 1089 row.
        int applyButtonWidth = mContext.getResources().getDimensionPixelSize(R.dimen.new_friends_normal_apply_button_width);
        int applyButtonHeight = mContext.getResources().getDimensionPixelSize(R.dimen.new_friends_normal_apply_button_height);
        LinearLayout.LayoutParams applyLayoutParams = new LinearLayout.LayoutParams(applyButtonWidth, applyButtonHeight);
        applyLayoutParams.width = applyButtonWidth;
        holder.actionButton.setLayoutParams(applyLayoutParams);
        if (this.editMode) {
            holder.actionButton.setVisibility(View.GONE);
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                holder.selectCheckBox.setChecked(true);
            } else {
                holder.selectCheckBox.setChecked(false);
            }
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setVisibility(View.GONE);
            // Types 581 and 1089 use the relation-based follow button; all other types use the
            // accept flow below.
            if (item.getType() == 581 || item.getType() == 1089) {
                setupFollowButton(holder.actionButton, item);
            } else if (item.isChecked()) {
                holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.MemberApplied);
                holder.actionButton.setText(R.string.hasFollowed);
                try {
                    ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).deleteNewsFriendByNewsId(this.mContext, item.getNewsId());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setAction("com.meltavex.camera.android.action.notifyFriendRequestList");
                intent.putExtra(EXTRA_TYPE, 0);
                intent.putExtra(EXTRA_USER_ID, item.getUserId());
                RenrenApplication.getContext().sendBroadcast(intent);
                removeNewsById(item.getNewsId());
                holder.actionButton.setOnClickListener(new NewFriendsAdapter$EmptyClickListener(this));
            } else {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.MemberApply);
                holder.actionButton.setBackgroundResource(R.drawable.bg_btn_red_selector);
                holder.actionButton.setText(R.string.accept);
                holder.actionButton.setOnClickListener(new NewFriendsAdapter$AcceptClickListener(this, item, holder));
            }
        }
        holder.avatar.setOnClickListener(new NewFriendsAdapter$ItemCheckClickListener(this, item, holder));
        view.setOnClickListener(new NewFriendsAdapter$ItemClickListener(this, item));
        // Long press is offered only for unchecked rows that are present in the fragment's request
        // list; every other row turns long click off.
        if (NewFriendsFragment.newsFriends.contains(item) && !item.isChecked()) {
            view.setOnLongClickListener(new NewFriendsAdapter$ItemLongClickListener(this, item));
        } else {
            view.setLongClickable(false);
        }
        loadAvatar(holder.avatar, item.getHeadUrl());
    }

    /**
     * Binds a state 1 row: the name, the status text (or the description in its place), and a
     * relation follow button. The common-friends text and the checkbox are hidden.
     */
    private void bindSimpleItem(NewsFriendItem item, View convertView, NewFriendsAdapter$ViewHolder viewHolder) {
        int normal_apply_width = mContext.getResources().getDimensionPixelSize(R.dimen.new_friends_normal_apply_button_width);
        // Type 1089 rows get a 70 dp button and all other rows the normal dimension width; the
        // height is the normal dimension in both cases.
        int long_apply_width = DisplayUtil.dipToPx(70.0F);
        LinearLayout.LayoutParams applyLayoutParams = new LinearLayout.LayoutParams(normal_apply_width, mContext.getResources().getDimensionPixelSize(R.dimen.new_friends_normal_apply_button_height));
        if (item.getType() == 1089) {
            applyLayoutParams.width = long_apply_width;
        } else {
            applyLayoutParams.width = normal_apply_width;
        }
        viewHolder.actionButton.setLayoutParams(applyLayoutParams);
        viewHolder.name.setText(item.getUserName());
        String statusText = item.getContent();
        if (TextUtils.isEmpty(statusText)) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(statusText);
        }
        // When the status is empty the description takes its place; when both are empty the
        // content view stays hidden.
        String recommendText = item.getDesc();
        if (TextUtils.isEmpty(recommendText)) {
            if (TextUtils.isEmpty(statusText)) {
                viewHolder.content.setVisibility(View.GONE);
            }
        } else if (TextUtils.isEmpty(statusText)) {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(recommendText);
        }
        viewHolder.sameFriendsText.setVisibility(View.GONE);
        viewHolder.selectCheckBox.setVisibility(View.GONE);
        setupFollowButton(viewHolder.actionButton, item);
        convertView.setOnClickListener(new NewFriendsAdapter$AvatarClickListener(this, item));
        viewHolder.avatar.setOnClickListener(new NewFriendsAdapter$ContentClickListener(this, item));
        loadAvatar(viewHolder.avatar, item.getHeadUrl());
    }

    /**
     * Fills the header row with the count and wires the ignore-all button. For example,
     * pendingCount 2 gives "2" followed by the friends_count text.
     */
    private void bindFriendApplyView(View view) {
        NewFriendsAdapter$FriendApplyViewHolder holder = (NewFriendsAdapter$FriendApplyViewHolder) view.getTag();
        holder.titleView.setText(R.string.people_want_follow_me);
        holder.countView.setText(new StringBuilder(String.valueOf(this.pendingCount)).append(RenrenApplication.getContext().getResources().getString(R.string.friends_count)).toString());
        holder.applyButton.setOnClickListener(new NewFriendsAdapter$IgnoreAllClickListener(this));
    }

    private static void bindTagView(View v) {
        ((NewFriendsAdapter$TagViewHolder) v.getTag()).titleView.setText(R.string.friends);
    }

    /**
     * An empty URL loads nothing, so the row keeps the image cleared by ViewHolder.clear().
     * Otherwise the default head image shows while loading and on failure.
     */
    private static void loadAvatar(AutoAttachRecyclingImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            imageView.loadImage(url, options, null);
        }
    }

    /**
     * Removes a finished request from the pending count and from the fragment's shared lists, then
     * refreshes the header on the handler thread. A null item, any other type, or a count already
     * at 0 changes nothing, so the count never goes negative.
     */
    final void dropRequestItem(NewsFriendItem item) {
        if (item != null && ((item.getType() == 581 || item.getType() == 256 || item.getType() == 1089) && this.pendingCount > 0)) {
            this.pendingCount--;
            NewFriendsFragment.newsFriends.remove(item);
            synchronized (NewFriendsFragment.pendingRequestItems) {
                NewFriendsFragment.pendingRequestItems.remove(item);
            }
            this.mHandler.post(new NewFriendsAdapter$HeaderCountUpdater(this));
        }
    }

    private NewsFriendItem getItemAt(int position) {
        return this.items.get(position);
    }

    /**
     * Returns true when this item and the next both have titles and the titles differ. Callers
     * must keep position + 1 in range, as getPinnedHeaderState does. For example, titles A then B
     * give true, while A then A, or any null title, give false.
     */
    private boolean isSectionBoundary(int position) {
        boolean z = false;
        NewsFriendItem current = getItemAt(position);
        NewsFriendItem next = getItemAt(position + 1);
        if (!(current == null || next == null)) {
            String sectionTitle = current.getTitle();
            String nextSectionTitle = next.getTitle();
            if (!(sectionTitle == null || nextSectionTitle == null || sectionTitle.equals(nextSectionTitle))) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Binds a state 0 or state 1 friend row after clearing the recycled avatar. A row with no user
     * name gets nothing beyond that clearing.
     */
    private void bindRow(View convertView, int position) {
        NewFriendsAdapter$ViewHolder holder = (NewFriendsAdapter$ViewHolder) convertView.getTag();
        holder.clear();
        NewsFriendItem item = getItemAt(position);
        if (item != null && !TextUtils.isEmpty(item.getUserName())) {
            // For any row but the last, position is below getCount() - 1, so this shows the top
            // divider only when the next row is not a tag row. For example, with 5 rows, row 4 and
            // any row just before a tag hide both dividers.
            if (position != getCount() - 1 && (position >= getCount() - 1 || getItemViewType(position + 1) != 1)) {
                holder.dividerTop.setVisibility(View.VISIBLE);
                holder.dividerBottom.setVisibility(View.GONE);
            } else {
                holder.dividerTop.setVisibility(View.GONE);
                holder.dividerBottom.setVisibility(View.GONE);
            }
            new StringBuilder("item.getRedStar() = ").append(item.getVipInfo()).append("getUserName = ").append(item.getUserName()).append("zhubo").append(item.position);
            holder.vipBadge.setVisibility(View.VISIBLE);
            // item.position 6 picks the star badge ahead of the VIP flag, a VIP value of "1" picks
            // the icon, and anything else hides the badge.
            if (item.position == 6) {
                holder.vipBadge.setImageResource(R.drawable.vip_badge_star);
            } else if (item.getVipInfo().equals("1")) {
                holder.vipBadge.setImageResource(R.drawable.vip_badge_icon);
            } else {
                holder.vipBadge.setVisibility(View.GONE);
            }
            // State 0 gets the full request layout and state 1 the simple layout; other states
            // bind nothing more.
            if (item.getState() == 0) {
                bindItemView(item, convertView, holder);
            } else if (item.getState() == 1) {
                bindSimpleItem(item, convertView, holder);
            }
        }
    }

    /**
     * Sets the pinned header text for the row at position. A first row in state 0 or 2 uses a
     * fixed heading; otherwise the item's title is used, and an empty title leaves the header's
     * previous text.
     */
    @Override
    public final void configurePinnedHeader(View headerView, int position) {
        if (getCount() != 0 && headerView != null) {
            NewsFriendItem item = getItemAt(position);
            String title = item.getTitle();
            TextView headerTextView = (TextView) headerView.findViewById(R.id.header_text);
            if (position == 0) {
                switch (item.getState()) {
                    case 0:
                        headerTextView.setText("新的朋友");
                        return;
                    case 2:
                        headerTextView.setText("可能认识的人");
                        return;
                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(title)) {
                headerTextView.setText(title);
            }
        }
    }

    /**
     * Selects the requests (NewFriendsFragment.newsFriends), the rows edit mode gives a checkbox;
     * selectedItems is rebuilt from them so it matches the per-item flags.
     */
    public final void selectAll() {
        for (NewsFriendItem item : NewFriendsFragment.newsFriends) {
            item.setSelected(true);
        }
        this.selectedItems.clear();
        this.selectedItems.addAll(NewFriendsFragment.newsFriends);
        notifyDataSetChanged();
    }

    public final ArrayList<NewsFriendItem> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Unlike selectAll, this clears the flag on every listed item, not only on the fragment's
     * requests.
     */
    public final void clearSelection() {
        for (NewsFriendItem item : this.items) {
            item.setSelected(false);
        }
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Sends the accept for userId. The reply handler gets the item and the button so it can
     * restyle the row and update the counts.
     */
    public final void sendFollowRequest(long userId, TextView followButton, NewsFriendItem item) {
        NewFriendsAdapter$AddFriendResponse acceptCallback = new NewFriendsAdapter$AddFriendResponse(this, item, followButton);
        String[] sources = new String[]{"3G_ANDROID_MSG"};
        ServiceProvider.acceptFriendRequest(userId, acceptCallback, false);
    }

    public final void setIgnoreAllListener(NewFriendsAdapter$OnIgnoreAllRequestListener listener) {
        this.ignoreAllListener = listener;
    }

    public final void setItemSelectedListener(NewFriendsAdapter$OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here; count becomes the header's pending count.
     */
    public final void setData(List<NewsFriendItem> items, int count) {
        this.pendingCount = count;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Switching redraws every row so that request rows swap their action button for the checkbox
     * or back; the current selection is kept.
     */
    public final void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for an empty list or a negative position, 2 when the row ends a section, and 1
     * otherwise. For example, titles A, A, B give 1, 2, 1.
     */
    @Override
    public final int getPinnedHeaderState(int position) {
        int realPosition = position;
        if (getCount() == 0 || realPosition < 0) {
            return 0;
        }
        if (realPosition < getCount() - 1 && isSectionBoundary(realPosition)) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Positions serve as ids, so an id does not follow its item when the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * State 2 maps to the tag row type 1, state 3 to the header type 2, and every other state to
     * the friend row type 0.
     */
    @Override
    public int getItemViewType(int position) {
        NewsFriendItem item = getItemAt(position);
        if (item.getState() == 2) {
            return 1;
        }
        if (item.getState() == 3) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Inflates a row only when no recycled view is given and keeps its holder in the view's tag.
     * The list reuses views by view type, so the holder class in the tag matches the type bound
     * below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int type = getItemViewType(position);
        if (v == null) {
            switch (type) {
                case 0:
                    NewFriendsAdapter$ViewHolder holder = new NewFriendsAdapter$ViewHolder(this);
                    v = (LinearLayout) this.inflater.inflate(R.layout.friend_items, null);
                    holder.avatar = (RoundedImageView) v.findViewById(R.id.avatar_image);
                    holder.name = (TextView) v.findViewById(R.id.friend_items_zone_name);
                    holder.content = (TextView) v.findViewById(R.id.status);
                    holder.sameFriendsText = (TextView) v.findViewById(R.id.same_friends_text);
                    holder.actionButton = (TextView) v.findViewById(R.id.friend_items_action_btn);
                    holder.dividerBottom = (ImageView) v.findViewById(R.id.divider_bottom);
                    holder.selectCheckBox = (CheckBox) v.findViewById(R.id.request_item_checkbox);
                    v.setTag(holder);
                    holder.dividerTop = (ImageView) v.findViewById(R.id.divider_top);
                    holder.vipBadge = (ImageView) v.findViewById(R.id.vip_badge);
                    break;
                case 1:
                    NewFriendsAdapter$TagViewHolder tagHolder = new NewFriendsAdapter$TagViewHolder(this);
                    v = this.inflater.inflate(R.layout.new_friends_tag_listitem, null);
                    tagHolder.titleView = (TextView) v.findViewById(2131628432);
                    v.setTag(tagHolder);
                    break;
                case 2:
                    NewFriendsAdapter$FriendApplyViewHolder applyHolder = new NewFriendsAdapter$FriendApplyViewHolder(this);
                    v = this.inflater.inflate(R.layout.new_friends_apply_listitem, null);
                    applyHolder.titleView = (TextView) v.findViewById(2131628432);
                    applyHolder.countView = (TextView) v.findViewById(2131628433);
                    // The header's count view is remembered so HeaderCountUpdater can refresh it
                    // without a rebind; a later header inflation replaces it.
                    this.countView = applyHolder.countView;
                    applyHolder.applyButton = (SelectorTextView) v.findViewById(2131628434);
                    v.setTag(applyHolder);
                    break;
            }
        }
        switch (type) {
            case 0:
                bindRow(v, position);
                break;
            case 1:
                bindTagView(v);
                break;
            case 2:
                bindFriendApplyView(v);
                break;
        }
        return v;
    }
}
