/*
 * Adapts a flat list of FriendItem rows into a ListView of search results, where each item's
 * numeric type code and its flags pick a row layout and a view holder. A host fills it through
 * setSearchResults, which regroups the items into friend, group and public-account sections headed
 * by separator rows, or through setItems and appendItems, which take the rows as given. Whichever
 * of these ran last sets showSeparators, and that flag together with searchMode decides separator
 * titles, whether status buttons show, and which click codes are logged. Before binding, getView
 * works out isLastInGroup for each position and stores it in a shared field, and the row binders
 * read it to choose end-of-section icons. A row click either runs the item's own gotoProfile
 * callback or logs and navigates through ServiceProvider, load-more rows call back into a Context
 * that implements FriendsListMore, and status buttons start watch or fan requests.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.friends.ExpandableFriendsDataHolder$DisGroupMemberItem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.friends.BaseCommonFriendsListAdapter;
import com.meltavex.camera.android.friends.CommonFriendItemViewHolder;
import com.meltavex.camera.android.friends.CommonPageItemViewHolder;
import com.meltavex.camera.android.friends.ExpandableFriendsDataHolder;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.worldproxy.CommonSubscribeAccountLayoutHolder;
import com.meltavex.camera.utils.PinyinSearch;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for search results that mixes separators, friends, public pages, groups, subscribed
 * accounts, focus members, contacts and load-more rows. Each view type has its own layout and
 * holder. Clicks open profiles or ask the host for more results.
 */
public class SearchFriendAdapter extends BaseCommonFriendsListAdapter {
    private Context context;
    /**
     * Shared by all positions: getView overwrites it before each bind, so its value belongs only
     * to the row being bound at that moment. Binders use it to pick which end-of-section icons or
     * dividers show, and a helper that reads it outside getView sees whatever position was
     * computed last.
     */
    private boolean isLastInGroup;
    /**
     * Every row in display order, separators and load-more rows included. getCount, getItem and
     * the view-type lookups of neighbouring rows all index into this list, and each of the three
     * setters here calls notifyDataSetChanged after changing it.
     */
    List<FriendItem> items = new ArrayList<FriendItem>();
    /**
     * Kept from the constructor. Name highlighting in the row binders goes through
     * PinyinSearch.highlightName with the item alone, not with this field.
     */
    String keyword;
    private long cachedUserId = Variables.user_id;
    private Bundle extras = new Bundle();
    /**
     * When true, the status and more buttons are hidden on every friend and contact row,
     * overriding all other status rules.
     */
    boolean hideActions = false;

    /**
     * View types must stay small non-negative integers below getViewTypeCount(), because ListView
     * uses them to index its recycled views.
     */
    private static final int VIEW_TYPE_SEPARATOR = 0;
    /**
     * Assigned to type-0 items that carry none of the group, discussion or public-account flags,
     * and to any type code that getItemViewType does not list, such as 4.
     */
    private static final int VIEW_TYPE_FRIEND = 1;
    /**
     * Assigned to items with type 1 whatever their flags; these rows use CommonPageItemViewHolder
     * and the page layout.
     */
    private static final int VIEW_TYPE_PAGE = 2;
    /**
     * Assigned to type 16 and to type-0 items flagged as group or discussion; these rows are bound
     * through LBSItemViewHolder with a member count and a distance.
     */
    private static final int VIEW_TYPE_GROUP = 3;
    /**
     * Assigned to type 21. getView discards any recycled view tagged with the load-more holder, so
     * each such row is inflated afresh.
     */
    private static final int VIEW_TYPE_LOAD_MORE = 4;
    private static final int VIEW_TYPE_FRIEND_GROUP = 5;
    /**
     * Assigned to type 22 and to type-0 public accounts; these rows use
     * CommonSubscribeAccountLayoutHolder.
     */
    private static final int VIEW_TYPE_SUBSCRIBE = 6;
    /**
     * Assigned to type 23; these rows are bound through the focus-member holder with a fan count,
     * a subtitle and a university line.
     */
    private static final int VIEW_TYPE_FOCUS_MEMBERS = 7;
    /**
     * Assigned to type 24. Contact rows inflate the same layout and holder as friend rows, but
     * they hide the info and time lines and use specificId for the subtitle.
     */
    private static final int VIEW_TYPE_CONTACT = 8;
    private String cachedKeyword;

    /**
     * One shared instance; setWatchAction attaches it to every status view whose relation status
     * is SINGLE_WATCH.
     */
    View.OnClickListener singleWatchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * One shared instance; setWatchAction attaches it to every status view whose relation status
     * is APPLY_WATCH.
     */
    View.OnClickListener applyWatchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * The callback registered with RelationSynchManager in the constructor. It is built from this
     * adapter and the constructor's context, and this field keeps it for as long as the adapter
     * lives.
     */
    private RelationSynchManager$IRelationChangedListener relationChangedListener;
    /**
     * Mode 0 and mode 1 change separator headings, status buttons and click logging; other values
     * get neither heading nor mode logging.
     */
    int searchMode = 0;
    /**
     * True after setSearchResults and false after setItems or appendItems; it selects separator
     * headings, status-view visibility and logging codes.
     */
    private boolean showSeparators = true;

    /**
     * The keyword is only stored. Relation updates are subscribed to at once, for the adapter's
     * lifetime.
     */
    public SearchFriendAdapter(Context context, int mode, String keyword) {
        // The base adapter receives the same context that the relation listener gets below; the
        // row binders and click handlers reach it through the inherited mContext.
        super(context);
        // Mode 0 is the default; the value can be changed later with setSearchMode without
        // rebuilding the adapter.
        searchMode = mode;
        this.keyword = keyword;

        // Relation changes reported by RelationSynchManager update the matching result's status.
        relationChangedListener = new SearchFriendAdapter$1(this, context);

        // The instance returned here is not kept; addListener below is a static call.
        RelationSynchManager.getInstance();
        // The listener is registered under a fixed key string.
        RelationSynchManager.addListener("key_key_search_friend", relationChangedListener);
    }

    /**
     * Does not refresh the list; the new mode is used from the next getView call.
     */
    public final void setSearchMode(int mode){
        // No refresh happens here. Separator titles and status buttons pick up the new mode at
        // their next bind, while click handlers already attached read searchMode when tapped, so
        // their logging follows the change at once.
        searchMode = mode;
    }

    /**
     * Rebuilds the list for a combined search. Items are bucketed into friends, groups and public
     * accounts, and each non-empty bucket starts with a separator item of type 20. A null or empty
     * list leaves the adapter empty.
     */
    public final void setSearchResults(List<FriendItem> list) {
        // Turning separators on switches rows to the combined-search behaviour: mode-0 headings,
        // status views hidden in mode 0, and click logging codes 2, 3 and 4.
        showSeparators = true;
        // The previous rows are dropped before anything else, so a null or empty input still
        // leaves the adapter with zero rows.
        items.clear();
        // Friends, groups and public accounts each get their own bucket. Items keep their input
        // order inside a bucket, and the buckets are joined in the fixed order friends, groups,
        // accounts.
        List<FriendItem> f1 = new ArrayList<FriendItem>();
        List<FriendItem> g1 = new ArrayList<FriendItem>();
        List<FriendItem> p1 = new ArrayList<FriendItem>();

        if (list != null && list.size() > 0) {
            // Each input item goes into exactly one bucket according to its flags. item.type is
            // not consulted here, so a type-1 page with no flags lands in the friend bucket yet is
            // still drawn as a page row, and its separator then reads as a page heading.
            for (FriendItem i : list) {
                // Group and discussion-group flags take precedence over isPublicAccount, the same
                // precedence getItemViewType applies to type-0 items.
                if (i.isGroupItem || i.isDiscussionGroup) {
                    g1.add(i);
                } else if (i.isPublicAccount) {
                    p1.add(i);
                } else {
                    f1.add(i);
                }
            }
            // A fresh separator is created per bucket; type 20 is what getItemViewType maps to
            // VIEW_TYPE_SEPARATOR.
            if (f1.size() > 0) {
                // Example: the input [friend A, group G, friend B] yields [separator, A, B,
                // separator, G]; with no public accounts, no third separator is added.
                FriendItem sep = new FriendItem();
                sep.type = 20;
                f1.add(0, sep);
            }
            if (g1.size() > 0) {
                FriendItem sep = new FriendItem();
                sep.type = 20;
                g1.add(0, sep);
            }
            if (p1.size() > 0) {
                FriendItem sep = new FriendItem();
                sep.type = 20;
                p1.add(0, sep);
            }

            // Joining in this order puts the sections as friends, groups, accounts, whatever order
            // the search returned the items in.
            items.addAll(f1);
            items.addAll(g1);
            items.addAll(p1);
            if (f1.size() == 0 && g1.size() == 0 && p1.size() == 0) {
                items.addAll(list);
                FriendItem sep = new FriendItem();
                sep.type = 20;
                items.add(0, sep);
            }
        }
        // The list is refreshed even when the input was null or empty, which shows an empty list.
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows as given, without separators added. Separator titles then come from the
     * row that follows each separator. A null list just clears the rows.
     */
    public final void setItems(List<FriendItem> list) {
        // With separator mode off, friend and contact rows show their status view even in mode 0,
        // and mode-0 clicks log nothing, because the logging codes 2, 3 and 4 require
        // showSeparators.
        showSeparators = false;
        // The same list object is kept; only its contents are replaced.
        items.clear();
        if (list != null) {
            // The given items are added as references, so later edits to those FriendItem objects
            // appear at the next redraw.
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the existing ones without clearing them. A null list changes nothing but
     * still triggers a refresh, and separator mode is turned off either way.
     */
    public final void appendItems(List<FriendItem> list) {
        showSeparators = false;
        if (list != null) {
            // Appended rows follow the old ones, so a separator that used to be the last row now
            // takes its title from the first appended row.
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives title changes forwarded by relationChangedListener.
     */
    public final void onUserInfoChanged(long userId, String title) {
    }

    @Override
    public int getCount() {
        // Separators and load-more rows are counted too, so getCount() - 1 in the binders is the
        // index of the last row of any kind.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list. The neighbour lookups
        // of position + 1 and position - 1 in getView depend on callers keeping inside that range.
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Maps item.type to a view type. Type 0 is split by its flags, 16 is a group, and 20 to 24 are
     * separator, load-more, subscribe, focus-member and contact rows. Any other code falls back to
     * a friend row.
     */
    @Override
    public int getItemViewType(int position) {
        // The cast holds because items stores only FriendItem objects.
        FriendItem item = (FriendItem) getItem(position);
        // Every case below, default included, overwrites this starting value.
        int resultType = VIEW_TYPE_FRIEND;
        switch (item.type) {
            case 0:
                // Group and discussion flags win over isPublicAccount, so a type-0 item with both
                // shows as a group.
                if (item.isDiscussionGroup || item.isGroupItem) {
                    resultType = VIEW_TYPE_GROUP;
                } else {
                    if (item.isPublicAccount) {
                        resultType = VIEW_TYPE_SUBSCRIBE;
                    } else {
                        resultType = VIEW_TYPE_FRIEND;
                    }
                }
                break;
            // Type 1 becomes a page row without looking at the group or account flags.
            case 1:
                resultType = VIEW_TYPE_PAGE;
                break;
            // Type 16 is a group row even when isGroupItem and isDiscussionGroup are both false.
            case 16:
                resultType = VIEW_TYPE_GROUP;
                break;

            case 20:
                resultType = VIEW_TYPE_SEPARATOR;
                break;
            case 21:
                resultType = VIEW_TYPE_LOAD_MORE;
                break;
            case 22:
                resultType = VIEW_TYPE_SUBSCRIBE;
                break;
            case 23:
                resultType = VIEW_TYPE_FOCUS_MEMBERS;
                break;
            case 24:
                resultType = VIEW_TYPE_CONTACT;
                break;
            // Example: a type-4 item, which the click handlers send to the home screen, falls here
            // and is drawn with the friend layout.
            default:
                resultType = VIEW_TYPE_FRIEND;
                break;
        }

        return resultType;
    }

    /**
     * Gives the same result as getItemViewType for every item.type.
     */
    private static int resolveViewType(FriendItem item) {
        // SUBSCRIBE is the starting value because case 22 and a type-0 public account leave
        // viewType unassigned.
        int viewType = VIEW_TYPE_SUBSCRIBE;
        switch (item.type) {
            case 0:
                // Example: type 0 with only isPublicAccount set passes both tests without any
                // assignment and returns the starting SUBSCRIBE value, the same result
                // getItemViewType gives.
                if (!item.isDiscussionGroup && !item.isGroupItem) {
                    if (!item.isPublicAccount) {
                        viewType = VIEW_TYPE_FRIEND;
                    }
                    break;
                }
                viewType = VIEW_TYPE_GROUP;
                break;
            case 1:
                viewType = VIEW_TYPE_PAGE;
                break;
            case 16:
                viewType = VIEW_TYPE_GROUP;
                break;
            case 20:
                viewType = VIEW_TYPE_SEPARATOR;
                break;
            case 21:
                viewType = VIEW_TYPE_LOAD_MORE;
                break;
            case 22:
                break;
            case 23:
                viewType = VIEW_TYPE_FOCUS_MEMBERS;
                break;
            case 24:
                viewType = VIEW_TYPE_CONTACT;
                break;
            default:
                viewType = VIEW_TYPE_FRIEND;
                break;
        }
        return viewType;
    }

    /**
     * ListView requires every value from getItemViewType to be below this count. The constants
     * above run from 0 to 8, so 10 leaves room, and any new type constant must stay below 10.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // isLastInGroup is an instance field shared by every binder. It is recomputed here for
        // each position before binding, and the bind* methods rely on it having been set for the
        // same position.
        int itemType = getItemViewType(position);
        // Cleared for every position, so a true value computed for the previous row cannot carry
        // over to this one.
        isLastInGroup = false;
        // Only a change of view type at the next row marks the end of a group. The very last row
        // is never flagged here, so each binder checks position == getCount() - 1 separately.
        if(position < this.getCount()-1){
            // Example: rows typed [SEPARATOR, FRIEND, FRIEND, LOAD_MORE] flag positions 0 and 2,
            // because each is followed by a row of another type. Position 1 is followed by another
            // friend row and stays unflagged.
            if(getItemViewType(position+1) != itemType){
                isLastInGroup = true;
            }
        }
        // Views holding a separator or load-more holder are never reused. Dropping them makes the
        // matching branch below inflate a fresh row, so such a view never comes back bound as
        // another row type.
        if (convertView != null && convertView.getTag() instanceof SearchFriendAdapter.LoadMoreItemHolder) {
            convertView = null;
        }
        if (convertView != null && convertView.getTag() instanceof SearchFriendAdapter.SeparatorViewHolder) {
            convertView = null;
        }
        // Each branch inflates a row when convertView is null, stores its holder as the view's
        // tag, and binds only when the tag is that branch's holder; a view that carries another
        // holder is returned unchanged and unbound.
        switch (itemType) {
            case VIEW_TYPE_SEPARATOR: {
                SearchFriendAdapter.SeparatorViewHolder holder = null;
                if (convertView == null) {
                    holder = new SearchFriendAdapter.SeparatorViewHolder();
                    // Inflating with a null parent means the layout params of the separator
                    // layout's root are not applied; the other row types are inflated the same
                    // way.
                    convertView = (View) layoutInflater.inflate(R.layout.common_friends_list_sub_fragment_item_separator, null);
                    holder.titleText = (TextView) convertView.findViewById(R.id.common_friends_list_sub_fragment_item_separator_text);
                    convertView.setTag(holder);
                }
                // For a freshly inflated view this test always passes, because the tag was set
                // just above.
                if (convertView.getTag() instanceof SearchFriendAdapter.SeparatorViewHolder) {
                    holder = (SearchFriendAdapter.SeparatorViewHolder) convertView.getTag();
                    // In setItems/appendItems mode the title names the kind of the next row. For
                    // kinds not listed, such as load-more, the text inflated with the layout
                    // stays, because separators are always freshly inflated.
                    if(!showSeparators){
                        // The separator title is taken from the type of the following row, so a
                        // separator must never be the last row: getItem(position + 1) would throw
                        // IndexOutOfBoundsException.
                        switch (getItemViewType(position + 1)) {
                            case VIEW_TYPE_FRIEND:
                            case VIEW_TYPE_CONTACT:
                                holder.titleText.setText("好友");
                                break;
                            case VIEW_TYPE_PAGE:
                                holder.titleText.setText("公共主页");
                                break;
                            case VIEW_TYPE_GROUP:
                                holder.titleText.setText("群组");
                                break;
                            case VIEW_TYPE_SUBSCRIBE:
                                holder.titleText.setText("公众号");
                                break;
                        }
                    }else{
                        // searchMode only affects separator titles in separator mode; rows placed
                        // by setItems or appendItems get their title from the next row whatever
                        // the mode.
                        if(searchMode == 0){
                            // This heading stays only when the next row is none of the four listed
                            // kinds; otherwise the switch below replaces it.
                            holder.titleText.setText(R.string.contact_list_item_me);
                            switch (getItemViewType(position + 1)) {
                                case VIEW_TYPE_FRIEND:
                                case VIEW_TYPE_CONTACT:
                                    holder.titleText.setText("好友");
                                    break;
                                case VIEW_TYPE_PAGE:
                                    holder.titleText.setText("公共主页");
                                    break;
                                case VIEW_TYPE_GROUP:
                                    holder.titleText.setText("群组");
                                    break;
                                case VIEW_TYPE_SUBSCRIBE:
                                    holder.titleText.setText("公众号");
                                    break;
                            }
                        }else if(searchMode == 1){
                            // In mode 1 every separator has the same fixed heading, whatever
                            // follows it. For modes other than 0 and 1 the title is left as
                            // inflated.
                            holder.titleText.setText("我关注的公共主页");
                        }
                    }
                }
            }
            break;
            case VIEW_TYPE_FRIEND: {
                CommonFriendItemViewHolder itemHolder = null;
                if (convertView == null) {
                    itemHolder = new CommonFriendItemViewHolder();
                    convertView = (View) layoutInflater.inflate(R.layout.common_friends_list_sub_fragment_item, null);
                    // bindViews finds the child views once per inflated row, and later binds of a
                    // recycled row only read the holder's fields.
                    itemHolder.bindViews(convertView);
                    convertView.setTag(itemHolder);
                }
                if (convertView.getTag() instanceof CommonFriendItemViewHolder) {
                    itemHolder = (CommonFriendItemViewHolder) convertView.getTag();
                    // The holder is cleared first because the row view may be recycled from
                    // another item.
                    itemHolder.clear();
                    // Read through getItem, so a position past the end throws here rather than
                    // binding a blank row.
                    FriendItem item = (FriendItem) getItem(position);
                    // Friend rows with an empty name are cleared but not filled.
                    if (item != null && !TextUtils.isEmpty(item.name)) {
                        // The last row of a section, or of the whole list, shows the vip icon in
                        // place of the arrow.
                        if(isLastInGroup) {
                            itemHolder.vipIconView.setVisibility(View.VISIBLE);
                            itemHolder.arrowIcon.setVisibility(View.GONE);
                        }else {
                            // Reached only when isLastInGroup is false. getView never flags the
                            // final row, so this test is what gives the last row the vip icon.
                            if (position == getCount() - 1) {
                                itemHolder.vipIconView.setVisibility(View.VISIBLE);
                                itemHolder.arrowIcon.setVisibility(View.GONE);
                            } else {
                                itemHolder.vipIconView.setVisibility(View.GONE);
                                itemHolder.arrowIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        // PinyinSearch.highlightName is called again several times further down
                        // for the width budget, each time with the same item.
                        itemHolder.nameView.setText(PinyinSearch.highlightName(item));
                        // A positive fan count takes precedence over the description as the info
                        // line.
                        if (item.fansCount > 0) {
                            itemHolder.infoView.setVisibility(View.VISIBLE);
                            // The count is passed as the argument of the
                            // common_friend_list_subtitle_fans string, so its wording and number
                            // format come from that resource.
                            itemHolder.infoView.setText(mContext.getResources().getString(R.string.common_friend_list_subtitle_fans, item.fansCount));
                        } else if (!TextUtils.isEmpty(item.desc)) {
                            itemHolder.infoView.setVisibility(View.VISIBLE);
                            itemHolder.infoView.setText(item.desc);
                        } else {
                            itemHolder.infoView.setVisibility(View.GONE);
                        }
                        String network = item.network;
                        if (!TextUtils.isEmpty(network)) {
                            // The time line is shown only when network text exists; otherwise it
                            // is hidden, so a recycled row does not keep the previous item's
                            // network.
                            itemHolder.timeView.setVisibility(View.VISIBLE);
                            // The network field is rendered as HTML markup, not shown as literal
                            // text.
                            itemHolder.timeView.setText(Html.fromHtml(network));
                        } else {
                            itemHolder.timeView.setVisibility(View.GONE);
                        }

                        // The listener captures this row's item, so it is set again on every bind
                        // to follow recycling.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An item's own gotoProfile callback overrides logging and the
                                // default navigation.
                                if (item.gotoProfile != null) {
                                    // mContext is cast to Activity when the row is tapped, so an
                                    // adapter built with a non-Activity context fails only at
                                    // click time, in this handler and in the other row handlers
                                    // alike.
                                    item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                                } else {
                                    // searchMode and showSeparators are read when the row is
                                    // tapped, not when it is bound, so switching between
                                    // setSearchResults and setItems changes what an on-screen row
                                    // logs even before it is redrawn.
                                    if (searchMode == 0 && showSeparators) {
                                        StatisticsManager.logSquare("3");
                                    } else if (searchMode == 1) {
                                        StatisticsManager.logSquare("1");
                                    }
                                    // Items of type 4 open the home screen instead of a profile.
                                    if (item.type == 4) {
                                        ServiceProvider.gotoHome((Activity) mContext);
                                    } else {
                                        // item.from is passed along with the id, so the profile
                                        // screen receives the source recorded on the item.
                                        ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                    }
                                }
                            }
                        });

                        // Combined search in mode 0 never shows the status view on friend rows.
                        if(searchMode==0&&showSeparators){
                            itemHolder.statusView.setVisibility(View.GONE);
                        }else {
                            // Rows with item.isFriend set get a blue button with the
                            // friend_suggest_add_friend text that calls addFriend; other rows show
                            // their relation status.
                            if (item.isFriend) {
                                itemHolder.statusView.setVisibility(View.VISIBLE);
                                // The login_button text style and the blue background are applied
                                // directly to the status view each time such a row is bound.
                                itemHolder.statusView.setTextAppearance(RenrenApplication.getContext(), R.style.login_button);
                                itemHolder.statusView.setBackgroundResource(R.drawable.button_blue);
                                itemHolder.statusView.setText(R.string.friend_suggest_add_friend);
                                itemHolder.moreButton.setVisibility(View.GONE);
                                itemHolder.statusView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // The tapped view is cast to Button, so the status view in
                                        // this layout must be a Button; addFriend disables it
                                        // until the request ends.
                                        addFriend(item.userId, item, (Button) v);
                                    }
                                });
                            } else {
                                // Ids in Methods.isSpecialIdRange never show the relation status
                                // view.
                                itemHolder.statusView.setVisibility(Methods.isSpecialIdRange(item.userId) ? View.GONE : View.VISIBLE);
                                itemHolder.moreButton.setVisibility(View.GONE);
                                // The button's text and look come from item.relationStatus, and
                                // setWatchAction then attaches the click action for that same
                                // status.
                                RelationUtils.updateRelationButton(itemHolder.statusView, item.relationStatus);
                                setWatchAction(itemHolder.statusView, item);
                            }
                        }
                        // This check must come after the rules above: it hides both buttons for
                        // the signed-in user's own row or when hideActions is set, whatever those
                        // rules chose.
                        if(item.userId == Variables.user_id || hideActions){
                            itemHolder.statusView.setVisibility(View.GONE);
                            itemHolder.moreButton.setVisibility(View.GONE);
                        }

                        // 根据控件的宽度对文字进行显示
                        if (itemHolder.nameView == null || PinyinSearch.highlightName(item) == null || TextUtils.isEmpty(PinyinSearch.highlightName(item))) {
                        } else {
                            // The subtitle gets what is left of the portrait screen width after
                            // 75dp, the name width (capped at 80dp) and 10dp. Example at 3 px per
                            // dp on a 1080px screen with a 300px name: 1080 - 225 - 240 - 30 =
                            // 585px.
                            int width = (int) itemHolder.nameView.getPaint().measureText(PinyinSearch.highlightName(item).toString());
                            int maxAvailableWidth;
                            if (width > Methods.densityToPx(80)) {
                                maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - Methods.densityToPx(80) - Methods.densityToPx(10);
                            } else {
                                maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - width - Methods.densityToPx(10);
                            }
                            // Continuing the example, an info text 200px wide leaves 585 - 200 -
                            // 30 = 355px. A status text 150px wide then leaves 355 - 150 - 60 =
                            // 145px for the subtitle.
                            if (itemHolder.infoView != null && !TextUtils.isEmpty(itemHolder.infoView.getText().toString())) {
                                maxAvailableWidth = maxAvailableWidth - (int) itemHolder.infoView.getPaint().measureText(itemHolder.infoView.getText().toString()) - Methods.densityToPx(10);
                            }
                            // This reads the visibility chosen by the status rules above,
                            // including the own-user and hideActions override, so it must run
                            // after them.
                            if (itemHolder.statusView.getVisibility() == View.VISIBLE) {
                                maxAvailableWidth = maxAvailableWidth - (int) itemHolder.statusView.getPaint().measureText(itemHolder.statusView.getText().toString()) - Methods.densityToPx(20);
                            }

                            // A budget of zero or less hides the subtitle entirely instead of
                            // ellipsizing it to nothing.
                            if (maxAvailableWidth > 0) {
                                // The nickname takes precedence over the numeric id, and both are
                                // prefixed with "@". A row with neither, and userId 0, has no
                                // subtitle.
                                if (!TextUtils.isEmpty(item.nickName)) {
                                    // maxAvailableWidth is in pixels. TextUtils.ellipsize measures
                                    // with the subtitle's own paint and cuts the end with an
                                    // ellipsis when the text is wider.
                                    String nickName = "@" + item.nickName;
                                    CharSequence csText = TextUtils.ellipsize(nickName, itemHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                                    itemHolder.subtitleView.setText(csText);
                                    itemHolder.subtitleView.setVisibility(View.VISIBLE);
                                } else if (item.userId != 0) {
                                    // Example: a row with no nickname and userId 12345 shows
                                    // "@12345", cut to the same budget as a nickname would be.
                                    String userId = "@" + item.userId;
                                    CharSequence csText = TextUtils.ellipsize(userId, itemHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                                    itemHolder.subtitleView.setText(csText);
                                    itemHolder.subtitleView.setVisibility(View.VISIBLE);
                                } else {
                                    itemHolder.subtitleView.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.subtitleView.setVisibility(View.GONE);
                            }
                        }

                        String headUrl = item.headUrl;
                        // Called with whatever headUrl holds, null or empty included.
                        loadImage(itemHolder.avatarView, headUrl);
                        // StarUtil decides the badge from the VIP and star flags together; the
                        // gender icon view is the one that receives it.
                        StarUtil.setStarBadge(itemHolder.genderIcon, item.isVipFlag,item.isStarFlag);
                    }
                }
            }
            break;
            case VIEW_TYPE_PAGE: {
                CommonPageItemViewHolder pageHolder = null;
                if (convertView == null) {
                    pageHolder = new CommonPageItemViewHolder();
                    convertView = (View) layoutInflater.inflate(R.layout.common_page_list_sub_fragment_item, null);
                    pageHolder.bindViews(convertView);
                    convertView.setTag(pageHolder);
                }
                if (convertView.getTag() instanceof CommonPageItemViewHolder) {
                    pageHolder = (CommonPageItemViewHolder) convertView.getTag();
                    // At a section end, page rows hide the arrow and show the divider, instead of
                    // the vip icon that friend rows show.
                    if(isLastInGroup) {
                        pageHolder.arrowIcon.setVisibility(View.GONE);
                        pageHolder.dividerView.setVisibility(View.VISIBLE);
                    }else {
                        if (position == getCount() - 1) {
                            pageHolder.dividerView.setVisibility(View.VISIBLE);
                            pageHolder.arrowIcon.setVisibility(View.GONE);
                        } else {
                            pageHolder.dividerView.setVisibility(View.GONE);
                            pageHolder.arrowIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    FriendItem item = (FriendItem) getItem(position);

                    // The name is highlighted through PinyinSearch, while the description and
                    // status lines below are built from fixed string resources.
                    pageHolder.nameText.setText(PinyinSearch.highlightName(item));

                    // fansCount is a long narrowed to int for the format argument, so counts above
                    // Integer.MAX_VALUE wrap.
                    int fans = (int) item.fansCount;
                    String verify = item.classification;
                    String avatarUrl = item.headUrl;
                    // The add icon follows item.isFriend; the action button is hidden in both
                    // cases.
                    boolean showFollowBtn = item.isFriend;
                    pageHolder.verifyIcon.setVisibility(View.VISIBLE);
                    pageHolder.remarkText.setVisibility(View.GONE);
                    // descText is written only when the formatted text is non-empty; otherwise it
                    // keeps whatever a recycled row last showed.
                    String fansText = String.format(mContext.getResources().getString(R.string.home_common_page_list_item_fans), fans);
                    if (!TextUtils.isEmpty(fansText)) {
                        pageHolder.descText.setText(fansText);
                    }
                    String classText = String.format(mContext.getResources().getString(R.string.home_common_page_list_item_classify), verify);
                    if (!TextUtils.isEmpty(classText))
                        pageHolder.statusText.setText(classText);
                    // Both branches hide the action button; item.isFriend only toggles the add
                    // icon.
                    if (showFollowBtn) {
                        pageHolder.actionButton.setVisibility(View.GONE);
                        pageHolder.addIcon.setVisibility(View.VISIBLE);
                    } else {
                        pageHolder.actionButton.setVisibility(View.GONE);
                        pageHolder.addIcon.setVisibility(View.GONE);
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.gotoProfile != null) {
                                item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                            } else {
                                // Page rows log code 4 in combined mode 0 and code 1 in mode 1.
                                if (searchMode == 0 && showSeparators) {
                                    StatisticsManager.logSquare("4");
                                } else if (searchMode == 1) {
                                    StatisticsManager.logSquare("1");
                                }
                                if (item.type == 4) {
                                    ServiceProvider.gotoHome((Activity) mContext);
                                } else {
                                    ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                }
                            }
                        }
                    });
                    // clear() runs after the name, texts, icons and click listener have been set
                    // and just before the avatar loads; what it resets is decided by
                    // CommonPageItemViewHolder.
                    pageHolder.clear();
                    loadImage(pageHolder.avatarImage, avatarUrl);
                }
            }
            break;
            case VIEW_TYPE_GROUP: {
                SearchFriendAdapter.LBSItemViewHolder lbsHolder = null;
                if (convertView == null) {
                    lbsHolder = new SearchFriendAdapter.LBSItemViewHolder();
                    // The group layout is inflated without a parent, and each child view is looked
                    // up once here and kept in the holder.
                    convertView = (View) layoutInflater.inflate(R.layout.renren_group_list_item, null);

                    lbsHolder.photo = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.renren_group_list_item_photo);
                    lbsHolder.titleText = (TextView) convertView.findViewById(R.id.renren_group_list_item_title);
                    lbsHolder.distanceText = (TextView) convertView.findViewById(R.id.renren_group_list_item_distance);
                    lbsHolder.addressText = (TextView) convertView.findViewById(R.id.renren_group_list_item_address);
                    lbsHolder.timeText = (TextView) convertView.findViewById(R.id.renren_group_list_item_time);
                    lbsHolder.vipIcon = (ImageView) convertView.findViewById(R.id.renren_group_list_item_vipicon);
                    lbsHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.common_friend_list_item_icon);
                    lbsHolder.moreIcon = (ImageView) convertView.findViewById(R.id.renren_group_list_item_more_icon);
                    lbsHolder.thumbnail = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.renren_group_icon_level_thumbnail);
                    convertView.setTag(lbsHolder);
                }
                if (convertView.getTag() instanceof SearchFriendAdapter.LBSItemViewHolder) {
                    lbsHolder = (SearchFriendAdapter.LBSItemViewHolder) convertView.getTag();

                    // The vip icon is shown by default and hidden only on rows that are neither
                    // last in their section nor last in the list.
                    lbsHolder.vipIcon.setVisibility(View.VISIBLE);

                    FriendItem item = (FriendItem) getItem(position);
                    // The plain item name is shown here, without the PinyinSearch highlighting
                    // that friend, page and subscribe rows get.
                    lbsHolder.titleText.setText(item.name);
                    // On a section's last row only the arrow is hidden; the vip icon keeps the
                    // visible state set above.
                    if(isLastInGroup) {
                        lbsHolder.arrowIcon.setVisibility(View.GONE);
                    }else {
                        if(position == getCount() - 1) {
                            lbsHolder.vipIcon.setVisibility(View.VISIBLE);
                            lbsHolder.arrowIcon.setVisibility(View.GONE);
                        }else{
                            lbsHolder.vipIcon.setVisibility(View.GONE);
                            lbsHolder.arrowIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // Without a chatRoom, only the title and icons are bound; counts, distance,
                    // description, click listener and images keep whatever the view last showed.
                    if(item.chatRoom != null){
                        // Rooms with groupType 3 show a bare member count in gray and no distance.
                        // Other rooms show "members/max" with a colour based on how full they are.
                        if(item.chatRoom.groupType.intValue() == 3){
                            // groupMemberCount is unboxed through intValue, so it must be non-null
                            // for type-3 rooms as well.
                            lbsHolder.distanceText.setText(Integer.toString(item.chatRoom.groupMemberCount.intValue()));
                            lbsHolder.distanceText.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
                        }else {
                            // groupMemberCount and maxMemberCount are unboxed here, so both must
                            // be non-null for rooms whose groupType is not 3, or a
                            // NullPointerException is thrown.
                            int memberCount = item.chatRoom.groupMemberCount;
                            int maxParticipantCount = item.chatRoom.maxMemberCount;

                            // Float division avoids integer truncation: 40/50 gives 0.8 and gets
                            // the limit colour, while 39/50 gives 0.78 and stays gray. With a
                            // maximum of 0 the ratio is NaN or Infinity; both fail the "< 0.8f"
                            // test, so the limit colour is used.
                            float percent = memberCount / ((float) maxParticipantCount);
                            if (percent < 0.8f) {
                                lbsHolder.distanceText.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
                            } else {
                                lbsHolder.distanceText.setTextColor(mContext.getResources().getColor(R.color.groups_title_text_limit));
                            }

                            // Example: 12 members of 50 shows "12/50" in gray, since 0.24 is below
                            // 0.8.
                            lbsHolder.distanceText.setText(memberCount + "/" + maxParticipantCount);
                        }
                        if (lbsHolder.moreIcon != null) {
                            lbsHolder.moreIcon.setVisibility(View.GONE);
                        }

                        // groupType is unboxed again here; a null groupType would already have
                        // thrown at the first check above.
                        if (item.chatRoom.groupType.intValue() == 3) {
                            lbsHolder.addressText.setVisibility(View.GONE);
                        } else {
                            double d = 0;
                            String str = null;
                            // groupDistance is a decimal number of kilometres. Empty or null
                            // leaves d at 0, which shows "0.0m". A non-numeric string makes
                            // parseDouble throw NumberFormatException.
                            if (!TextUtils.isEmpty(item.groupDistance)) {
                                d = Double.parseDouble(item.groupDistance);
                                d = d * 1000; // 默认单位为 km, 转换到m单位
                            }
                            // Below 1 km the metre value keeps the double's own digits: "0.5" km
                            // gives 500.0 and shows "500.0m". toPlainString expands exponent forms
                            // such as "1.0E-4" into plain digits.
                            if (d < 1000) {
                                str = "" + d;
                                BigDecimal bigDecimal = new BigDecimal(str);
                                lbsHolder.addressText.setText(bigDecimal.toPlainString() + "m");
                            } else {
                                // Converts back to kilometres before formatting with two decimals.
                                d = d / 1000;
                                str = "" + d;
                                // At 1 km or more the value goes back to kilometres with exactly
                                // two decimals, rounded half up: "2.5" shows "2.50km" and "1"
                                // shows "1.00km".
                                BigDecimal bigDecimal = new BigDecimal(str).setScale(2,
                                        BigDecimal.ROUND_HALF_UP);
                                lbsHolder.addressText.setText(bigDecimal.toPlainString() + "km");
                            }
                            lbsHolder.addressText.setVisibility(View.VISIBLE);
                        }
                        // An empty or null description hides the line, so recycled rows do not
                        // keep an old description.
                        if (TextUtils.isEmpty(item.chatRoom.groupDescription)) {
                            lbsHolder.timeText.setVisibility(View.GONE);
                        } else {
                            lbsHolder.timeText.setVisibility(View.VISIBLE);
                            lbsHolder.timeText.setText(item.chatRoom.groupDescription);
                        }

                        // Group clicks log code 2 in combined mode 0 and code 1 in mode 1.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.gotoProfile != null) {
                                    item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                                } else {
                                    if (searchMode == 0 && showSeparators) {
                                        StatisticsManager.logSquare("2");
                                    } else if (searchMode == 1) {
                                        StatisticsManager.logSquare("1");
                                    }
                                    if (item.type == 4) {
                                        ServiceProvider.gotoHome((Activity) mContext);
                                    } else {
                                        ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                    }
                                }
                            }
                        });

                        String avatarUrl = item.headUrl;
                        // With an empty URL the photo is neither cleared nor loaded, so a recycled
                        // view keeps its previous picture.
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            if (lbsHolder.photo != null) {
                                lbsHolder.photo.setImageDrawable(null);
                            }
                            loadImage(lbsHolder.photo, avatarUrl);
                        }
                        // The level icon is shown only for a non-zero groupLevel.
                        if (item.groupLevel != 0) {
                            // The level icon is loaded by the thumbnail view itself, not through
                            // the adapter's loadImage.
                            lbsHolder.thumbnail.loadImage(item.levelIconUrl);
                            lbsHolder.thumbnail.setVisibility(View.VISIBLE);
                        }else {
                            lbsHolder.thumbnail.setVisibility(View.GONE);
                        }
                    }
                }
            }
            break;
            case VIEW_TYPE_LOAD_MORE: {
                SearchFriendAdapter.LoadMoreItemHolder loadMoreHolder;
                if (convertView == null) {
                    loadMoreHolder = new SearchFriendAdapter.LoadMoreItemHolder();
                    // A load-more view is inflated on every bind of this type, because getView
                    // drops any recycled view that carries this holder.
                    convertView = (View) layoutInflater.inflate(R.layout.common_friends_list_sub_fragment_item_loadmore, null);
                    loadMoreHolder.loadMore = convertView.findViewById(R.id.common_friends_list_sub_fragment_load_more);
                    loadMoreHolder.progressIndicator = convertView.findViewById(R.id.common_friends_list_sub_fragment_loading_progress);
                    convertView.setTag(loadMoreHolder);
                }
                if (convertView.getTag() instanceof SearchFriendAdapter.LoadMoreItemHolder) {
                    // The load-more row acts on the section above it, so it must not be the first
                    // row: position - 1 would make getItem throw.
                    final int previous = getItemViewType(position - 1);
                    // previous is captured when the row is bound; if rows move without a rebind,
                    // the click still acts on the section type recorded then.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only page and friend sections are logged on load-more; group and
                            // other sections are not.
                            if (previous == VIEW_TYPE_PAGE) {
                                // Both load-more log calls pass "6003" as a second argument after
                                // the section code.
                                StatisticsManager.logSquare("16","6003");
                            }
                            if (previous == VIEW_TYPE_FRIEND) {
                                StatisticsManager.logSquare("17","6003");
                            }

                            // More results can only be requested when the adapter's context
                            // implements FriendsListMore; otherwise a click only logs.
                            if (mContext instanceof AbstractQuickSearchWorldEntry.FriendsListMore) {
                                AbstractQuickSearchWorldEntry.FriendsListMore friendsMore = (AbstractQuickSearchWorldEntry.FriendsListMore) mContext;
                                // A page section asks for more users and a group section for more
                                // groups. Any other preceding type, including subscribe and
                                // contact, falls through to more friends.
                                if (previous == VIEW_TYPE_PAGE) {
                                    // The host receives the localized search_friend_page text as a
                                    // CharSequence along with the request.
                                    friendsMore.onMoreUsers(mContext.getResources().getText(R.string.search_friend_page));
                                } else if (previous == VIEW_TYPE_GROUP) {
                                    friendsMore.onMoreGroups(mContext.getResources().getText(R.string.search_group_text));
                                } else {
                                    friendsMore.onMoreFriends(mContext.getResources().getText(R.string.search_friend_people));
                                }
                            }

                        }
                    });
                }
            }
            break;
            case VIEW_TYPE_CONTACT: {
                CommonFriendItemViewHolder contactHolder = null;
                if (convertView == null) {
                    contactHolder = new CommonFriendItemViewHolder();
                    convertView = (View) layoutInflater.inflate(R.layout.common_friends_list_sub_fragment_item, null);
                    contactHolder.bindViews(convertView);
                    convertView.setTag(contactHolder);

                }
                if (convertView.getTag() instanceof CommonFriendItemViewHolder) {
                    contactHolder = (CommonFriendItemViewHolder) convertView.getTag();
                    // The holder is cleared before each bind, as for friend rows, because the view
                    // may come from another contact.
                    contactHolder.clear();
                    FriendItem item = (FriendItem) getItem(position);
                    if (item != null) {
                        // An empty or null name is replaced with "" on the shared item itself, so
                        // contact rows are shown even without a name.
                        if(TextUtils.isEmpty(item.name)){
                            item.name="";
                        }
                        // At a section end only the arrow is hidden; vipIconView is left as
                        // clear() set it.
                        if(isLastInGroup) {
                            contactHolder.arrowIcon.setVisibility(View.GONE);
                        }else {
                            if (position == getCount() - 1) {
                                contactHolder.vipIconView.setVisibility(View.VISIBLE);
                                contactHolder.arrowIcon.setVisibility(View.GONE);
                            } else {
                                contactHolder.vipIconView.setVisibility(View.GONE);
                                contactHolder.arrowIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        // The plain name is shown, while the width budget below measures the
                        // highlighted name from PinyinSearch.
                        contactHolder.nameView.setText(item.name);

                        // Contact rows never show the info or time lines, so the width budget
                        // below has no info deduction.
                        contactHolder.infoView.setVisibility(View.GONE);
                        contactHolder.timeView.setVisibility(View.GONE);


                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.gotoProfile != null) {
                                    item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                                } else {
                                    // Contact clicks log code 3, the same code as friend rows, in
                                    // combined mode 0.
                                    if (searchMode == 0 && showSeparators) {
                                        StatisticsManager.logSquare("3");
                                    } else if (searchMode == 1) {
                                        StatisticsManager.logSquare("1");
                                    }
                                    if (item.type == 4) {
                                        ServiceProvider.gotoHome((Activity) mContext);
                                    } else {
                                        ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                    }
                                }
                            }
                        });

                        if(searchMode==0&&showSeparators){
                            contactHolder.statusView.setVisibility(View.GONE);
                        }else {
                            if (item.isFriend) {
                                contactHolder.statusView.setVisibility(View.VISIBLE);
                                contactHolder.statusView.setTextAppearance(RenrenApplication.getContext(), R.style.login_button);
                                contactHolder.statusView.setBackgroundResource(R.drawable.button_blue);
                                contactHolder.statusView.setText(R.string.friend_suggest_add_friend);
                                contactHolder.moreButton.setVisibility(View.GONE);
                                contactHolder.statusView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        addFriend(item.userId, item, (Button) v);
                                    }
                                });
                            } else {
                                // Unlike friend rows, contact rows show the status view for every
                                // id, including ids in the special range.
                                contactHolder.statusView.setVisibility(View.VISIBLE);
                                RelationUtils.updateRelationButton(contactHolder.statusView, item.relationStatus);
                                setWatchAction(contactHolder.statusView, item);
                            }
                        }
                        if(item.userId == Variables.user_id || hideActions){
                            contactHolder.statusView.setVisibility(View.GONE);
                            contactHolder.moreButton.setVisibility(View.GONE);
                        }

                        // 根据控件的宽度对文字进行显示
                        if (contactHolder.nameView == null || PinyinSearch.highlightName(item) == null || TextUtils.isEmpty(PinyinSearch.highlightName(item))) {
                        } else {
                            // Same width budget as friend rows, without the info-line step.
                            int width = (int) contactHolder.nameView.getPaint().measureText(PinyinSearch.highlightName(item).toString());
                            int maxAvailableWidth;
                            if (width > Methods.densityToPx(80)) {
                                maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - Methods.densityToPx(80) - Methods.densityToPx(10);
                            } else {
                                maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - width - Methods.densityToPx(10);
                            }

                            if (contactHolder.statusView.getVisibility() == View.VISIBLE) {
                                maxAvailableWidth = maxAvailableWidth - (int) contactHolder.statusView.getPaint().measureText(contactHolder.statusView.getText().toString()) - Methods.densityToPx(20);
                            }

                            if (maxAvailableWidth > 0) {
                                // Contacts show specificId as the subtitle in place of a nickname,
                                // falling back to the numeric id.
                                if (!TextUtils.isEmpty(item.specificId)) {
                                    String nickName = "@" + item.specificId;
                                    CharSequence csText = TextUtils.ellipsize(nickName, contactHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                                    contactHolder.subtitleView.setText(csText);
                                    contactHolder.subtitleView.setVisibility(View.VISIBLE);
                                } else if (item.userId != 0) {
                                    String userId = "@" + item.userId;
                                    CharSequence csText = TextUtils.ellipsize(userId, contactHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                                    contactHolder.subtitleView.setText(csText);
                                    contactHolder.subtitleView.setVisibility(View.VISIBLE);
                                } else {
                                    contactHolder.subtitleView.setVisibility(View.GONE);
                                }
                            } else {
                                contactHolder.subtitleView.setVisibility(View.GONE);
                            }
                        }

                        String headUrl = item.headUrl;
                        loadImage(contactHolder.avatarView, headUrl);
                        StarUtil.setStarBadge(contactHolder.genderIcon, item.isVipFlag,item.isStarFlag);
                    }
                }
            }
            break;
            // A group row with three variants: chat-room groups show member counts, discussion
            // groups show counts from SearchFriendManager, and other items show only a head image.
            case VIEW_TYPE_FRIEND_GROUP: {
                SearchFriendAdapter.FriendGroupViewHolder itemHolder = null;
                if (convertView == null) {
                    itemHolder = new SearchFriendAdapter.FriendGroupViewHolder();
                    // The inflated root is cast to LinearLayout, so the root element of
                    // friend_group_list_fragment_item must be one.
                    convertView = (LinearLayout) layoutInflater.inflate(R.layout.friend_group_list_fragment_item, null);
                    itemHolder.name = (TextView) convertView.findViewById(R.id.group_name);
                    itemHolder.arrowIcon = (ImageView) convertView.findViewById(2131628430);
                    itemHolder.groupCount = (TextView) convertView.findViewById(R.id.group_friend_count);
                    itemHolder.divider = convertView.findViewById(R.id.group_item_diver);
                    itemHolder.groupView = convertView.findViewById(R.id.group_diver);
                    itemHolder.headView = (ChatHeadView) convertView.findViewById(R.id.header_image);
                    convertView.setTag(itemHolder);
                }

                if (convertView.getTag() instanceof SearchFriendAdapter.FriendGroupViewHolder) {
                    itemHolder = (SearchFriendAdapter.FriendGroupViewHolder) convertView.getTag();
                    // At a section end only groupView is hidden; divider keeps the visibility it
                    // had.
                    if (isLastInGroup) {
                        itemHolder.groupView.setVisibility(View.GONE);
                    } else {
                        if (position == getCount() - 1) {
                            itemHolder.divider.setVisibility(View.VISIBLE);
                            itemHolder.groupView.setVisibility(View.GONE);
                        } else {
                            itemHolder.divider.setVisibility(View.GONE);
                            itemHolder.groupView.setVisibility(View.VISIBLE);
                        }
                    }

                    FriendItem item = (FriendItem) getItem(position);
                    itemHolder.name.setText(PinyinSearch.highlightName(item));
                    // The count starts hidden, and only the chat-room and discussion branches show
                    // it again.
                    itemHolder.groupCount.setVisibility(View.GONE);

                    // isGroupItem is checked before isDiscussionGroup, so an item with both flags
                    // is bound as a chat-room group.
                    if (item.isGroupItem) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.gotoProfile != null) {
                                    item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                                } else {
                                    if (searchMode == 0 && showSeparators) {
                                        StatisticsManager.logSquare("2");
                                    } else if (searchMode == 1) {
                                        StatisticsManager.logSquare("1");
                                    }
                                    if (item.type == 4) {
                                        ServiceProvider.gotoHome((Activity) mContext);
                                    } else {
                                        ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                    }
                                }
                            }
                        });

                        // Without a chatRoom the group branch sets only the listener; the count
                        // stays hidden and the head image keeps its last content.
                        Room chatRoom = item.chatRoom;
                        if (chatRoom != null) {
                            int maxParticipantCount = 0;
                            // Until the room's maximum is known, 20 is shown as the member count
                            // and the maximum is treated as 0.
                            int memberCount = 20;
                            // A null maxMemberCount leaves the maximum at 0.
                            if (chatRoom.maxMemberCount != null) {
                                maxParticipantCount = chatRoom.maxMemberCount.intValue();
                            }
                            if (chatRoom.maxMemberCount != null) {
                                memberCount = chatRoom.groupMemberCount.intValue();
                            }

                            itemHolder.arrowIcon.setVisibility(View.VISIBLE);
                            itemHolder.groupCount.setVisibility(View.VISIBLE);

                            // With a maximum of 0 only the member count is shown, for example
                            // "20"; otherwise "members/max", for example "20/40".
                            if (maxParticipantCount != 0) {
                                // String concatenation turns the two ints into plain decimal
                                // digits.
                                itemHolder.groupCount.setText(memberCount + "/"
                                        + maxParticipantCount);
                            } else {
                                itemHolder.groupCount.setText(String.valueOf(memberCount));
                            }

                            // The alternate colour marks a full room: members equal the maximum
                            // and are above zero.
                            if (memberCount > 0 && memberCount == maxParticipantCount) {
                                itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558549));
                            } else {
                                itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558548));
                            }

                            String headUrl = item.headUrl;
                            if (!TextUtils.isEmpty(headUrl)) {
                                // ChatHeadView rows load their head through loadHeadImage, not
                                // through loadImage.
                                loadHeadImage(itemHolder.headView, headUrl);
                            } else {
                                itemHolder.headView.setImageResource(R.drawable.default_group_head);
                            }
                        }
                    } else {
                        // Discussion groups are recognized by flag; their member data comes from
                        // SearchFriendManager rather than from the item.
                        if (item.isDiscussionGroup) {
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.gotoProfile != null) {
                                        item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                                    } else {
                                        if (searchMode == 0 && showSeparators) {
                                            StatisticsManager.logSquare("2");
                                        } else if (searchMode == 1) {
                                            StatisticsManager.logSquare("1");
                                        }
                                        if (item.type == 4) {
                                            ServiceProvider.gotoHome((Activity) mContext);
                                        } else {
                                            ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                        }
                                    }
                                }
                            });

                            // This branch reads item.room, not the item.chatRoom that the
                            // chat-room branch uses.
                            Room room = item.room;


                            itemHolder.arrowIcon.setVisibility(View.VISIBLE);
                            itemHolder.groupCount.setVisibility(View.VISIBLE);
                            ExpandableFriendsDataHolder$DisGroupMemberItem item1 = null;
                            // Discussion members are looked up by room.roomId, so item.room must
                            // be non-null here. No match shows "0" and leaves the head view
                            // unchanged.
                            item1 = SearchFriendManager.getInstance().getDisGroupMemberItem(room.roomId);

                            // When no cached entry exists, "0" is shown in whatever colour the
                            // view last had, and the head view is not changed.
                            if (item1 == null) {
                                itemHolder.groupCount.setText("0");
                            } else {
                                // headUrls is given to the view and also kept as the view's tag.
                                itemHolder.headView.setUrls(item1.headUrls);
                                itemHolder.headView.setTag(item1.headUrls);
                                itemHolder.groupCount.setText(String.valueOf(item1.memberCount));
                                // A discussion group counts as full at exactly 100 members.
                                if (item1.memberCount > 0 && item1.memberCount == 100) {
                                    itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558549));
                                } else {
                                    itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558548));
                                }
                            }
                        } else {
                            // Items with neither flag still get a click listener that logs code 2.
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.gotoProfile != null) {
                                        item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                                    } else {
                                        if (searchMode == 0 && showSeparators) {
                                            StatisticsManager.logSquare("2");
                                        } else if (searchMode == 1) {
                                            StatisticsManager.logSquare("1");
                                        }
                                        if (item.type == 4) {
                                            ServiceProvider.gotoHome((Activity) mContext);
                                        } else {
                                            ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                        }
                                    }
                                }
                            });
                            //非群组，每个列表照常显示
                            itemHolder.arrowIcon.setVisibility(View.GONE);
                            itemHolder.groupCount.setVisibility(View.GONE);
                            String headUrl = item.headUrl;
                            if (!TextUtils.isEmpty(headUrl)) {
                                loadHeadImage(itemHolder.headView, headUrl);
                            } else {
                                itemHolder.headView.setImageResource(R.drawable.default_group_head);
                            }
                        }
                    }
                }
            }
            break;
            case VIEW_TYPE_SUBSCRIBE: {
                CommonSubscribeAccountLayoutHolder accountHolder = null;
                if (convertView == null) {
                    accountHolder = new CommonSubscribeAccountLayoutHolder();
                    convertView = (View) layoutInflater.inflate(R.layout.common_subscribe_account_list_sub_fragment_item, null);
                    accountHolder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.image_account_custom_avatar);
                    // The avatar is rounded with a 35dp corner radius.
                    accountHolder.avatarImage.setCornerRadius(Methods.densityToPx(35));
                    accountHolder.nameText = (TextView) convertView.findViewById(R.id.text_subscribe_account_name);
                    accountHolder.subtitleText = (TextView) convertView.findViewById(R.id.text_subscribe_account_subtitle);
                    accountHolder.subscribeButton = (Button) convertView.findViewById(R.id.button_subscribe_action);
                    accountHolder.statusIcon = (ImageView) convertView.findViewById(2131624094);
                    // badgeIcon is looked up by common_friend_list_item_icon, the same id that
                    // group rows use for their arrow.
                    accountHolder.badgeIcon = (ImageView) convertView.findViewById(R.id.common_friend_list_item_icon);
                    convertView.setTag(accountHolder);
                }
                if (convertView.getTag() instanceof CommonSubscribeAccountLayoutHolder) {
                    accountHolder = (CommonSubscribeAccountLayoutHolder) convertView.getTag();
                    // On a section's last row only the badge icon is hidden.
                    if(isLastInGroup) {
                        // At a section end only badgeIcon is hidden; statusIcon keeps its previous
                        // visibility.
                        accountHolder.badgeIcon.setVisibility(View.GONE);
                    }else {
                        if (position == getCount() - 1) {
                            accountHolder.statusIcon.setVisibility(View.VISIBLE);
                            accountHolder.badgeIcon.setVisibility(View.GONE);
                        } else {
                            accountHolder.statusIcon.setVisibility(View.GONE);
                            accountHolder.badgeIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    FriendItem item = (FriendItem) getItem(position);

                    accountHolder.nameText.setText(PinyinSearch.highlightName(item));
                    accountHolder.nameText.setVisibility(View.VISIBLE);

                    // desc is set and shown even when it is null or empty.
                    accountHolder.subtitleText.setText(item.desc);
                    accountHolder.subtitleText.setVisibility(View.VISIBLE);

                    String headUrl = item.headUrl;

                    accountHolder.avatarImage.setVisibility(View.VISIBLE);
                    // The subscribe button is hidden on every row, although a listener is still
                    // attached below.
                    accountHolder.subscribeButton.setVisibility(View.GONE);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.gotoProfile != null) {
                                item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                            } else {
                                if (searchMode == 0 && showSeparators) {
                                    // Subscribe clicks log code 4, the same code as page rows, in
                                    // combined mode 0.
                                    StatisticsManager.logSquare("4");
                                } else if (searchMode == 1) {
                                    StatisticsManager.logSquare("1");
                                }
                                if (item.type == 4) {
                                    ServiceProvider.gotoHome((Activity) mContext);
                                } else {
                                    ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                }
                            }
                        }
                    });

                    accountHolder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    if (accountHolder.avatarImage != null) {
                        // The avatar is cleared before loading so a recycled row does not show the
                        // previous image while the new one loads.
                        accountHolder.avatarImage.setImageDrawable(null);
                    }
                    loadImage(accountHolder.avatarImage, headUrl);
                }
            }
            break;
            case VIEW_TYPE_FOCUS_MEMBERS: {
                SearchFriendAdapter$FocusMembersItemHolder itemHolder = null;
                if (convertView == null) {
                    itemHolder = new SearchFriendAdapter$FocusMembersItemHolder();
                    convertView = layoutInflater.inflate(R.layout.focus_member_list_item, null);
                    itemHolder.bindViews(convertView);
                    convertView.setTag(itemHolder);
                }
                // Yields null when the view's tag is not a focus-member holder, and then the row
                // is returned unbound.
                final SearchFriendAdapter$FocusMembersItemHolder holder = convertView != null && convertView.getTag() instanceof SearchFriendAdapter$FocusMembersItemHolder ? (SearchFriendAdapter$FocusMembersItemHolder) convertView.getTag() : null;
                if (holder != null) {
                    // Read from items directly rather than through getItem; it is the same
                    // element.
                    final FriendItem item = items.get(position);
                    if(isLastInGroup) {
                        holder.badgeImage.setVisibility(View.GONE);
                    }else {
                        if (position == getCount() - 1) {
                            holder.actionIcon.setVisibility(View.VISIBLE);
                            holder.badgeImage.setVisibility(View.GONE);
                        } else {
                            holder.actionIcon.setVisibility(View.GONE);
                            holder.badgeImage.setVisibility(View.VISIBLE);
                        }
                    }

                    String headUrl = item.headUrl;
                    loadImage(holder.headImage, headUrl);

                    // The plain name is shown, and the width budget below measures the same plain
                    // name.
                    holder.name.setText(item.name);

                    if(item.fansCount<100000L){
                        holder.content.setText((item.fansCount>=0? item.fansCount : 0)+"位粉丝");
                    }else if(item.fansCount>=100000){
                        // Counts of 100000 and above are shown in units of 万 (ten thousand) with
                        // one decimal, truncated rather than rounded. The long division by 1000
                        // drops the last three digits first. For example, 123456 becomes 123, then
                        // 12.3, shown as "12.3万位粉丝", and 129999 becomes "12.9", not 13.0.
                        long fa = item.fansCount/1000;
                        // The pattern "#####0.0" prints at least one integer digit and exactly one
                        // decimal, so the single decimal of fa/10.0 is printed as computed.
                        DecimalFormat df = new DecimalFormat( "#####0.0");
                        String s = String.valueOf(df.format(fa/10.0));
                        // A whole number of 万 loses its ".0", so 150000 becomes 150, then 15.0,
                        // and is shown as "15万位粉丝". Counts below 100000 are shown as is, and
                        // negative counts are shown as 0.
                        if(s.endsWith(".0")){
                            // Removes the last two characters, which the check above has confirmed
                            // are ".0".
                            String s1 = df.format(fa/10.0).substring(0,df.format(fa/10.0).length()-2);
                            holder.content.setText(s1+"万位粉丝");
                        }else {
                            holder.content.setText(df.format(fa / 10.0) + "万位粉丝");

                        }

                    }
                    // Rows with an empty name skip the width step, so the subtitle keeps its
                    // previous text and visibility.
                    if (holder.name == null || TextUtils.isEmpty(item.name)) {
                    } else {
                        // 根据控件的宽度对文字进行显示
                        int width = (int) holder.name.getPaint().measureText(item.name);
                        int maxAvailableWidth;
                        if (width > Methods.densityToPx(80)) {
                            maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - Methods.densityToPx(80) - Methods.densityToPx(10);
                        } else {
                            maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - width - Methods.densityToPx(10);
                        }

                        // The fans text width is deducted only when fansCount is non-zero, even
                        // though the text is always set above.
                        if (holder.content != null && item.fansCount != 0) {
                            maxAvailableWidth = maxAvailableWidth - (int) holder.content.getPaint().measureText(holder.content.getText().toString()) - Methods.densityToPx(10);
                        }

                        if (maxAvailableWidth > 0) {
                            if (!TextUtils.isEmpty(item.nickName)) {
                                String nickName = "@" + item.nickName;
                                CharSequence csText = TextUtils.ellipsize(nickName, holder.subtitle.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                                holder.subtitle.setText(csText);
                                holder.subtitle.setVisibility(View.VISIBLE);
                            } else if (item.userId != 0) {
                                String userId = "@" + item.userId;
                                CharSequence csText = TextUtils.ellipsize(userId, holder.subtitle.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                                holder.subtitle.setText(csText);
                                holder.subtitle.setVisibility(View.VISIBLE);
                            } else {
                                holder.subtitle.setVisibility(View.GONE);
                            }
                        } else {
                            holder.subtitle.setVisibility(View.GONE);
                        }
                    }

                    // extraText is shown even for an empty university name, while the action
                    // layout below is hidden in that case.
                    holder.extraText.setVisibility(View.VISIBLE);
                    holder.extraText.setText(item.univName);

                    // The action layout is shown only when there is a university name.
                    if(TextUtils.isEmpty(item.univName)){
                        // The action layout depends only on univName, even when isChecked later
                        // replaces the text with the classification.
                        holder.actionLayout.setVisibility(View.GONE);
                    }else{
                        holder.actionLayout.setVisibility(View.VISIBLE);
                    }
                    // For items with isChecked == 1, the classification replaces the university
                    // name in the same text view.
                    if(item.isChecked == 1){
                        holder.extraText.setText(item.classification);
                    }

                    // Set visible first; without this, a recycled row whose icon the else branch
                    // hid would stay hidden even when the new item has a flag.
                    holder.statusIcon.setVisibility(View.VISIBLE);

                    // A VIP flag takes precedence over the star flag; with neither, the status
                    // icon is hidden.
                    if(item.isVipFlag){
                        // The VIP icon wins when both flags are set.
                        holder.statusIcon.setImageResource(R.drawable.vip_member_new_icon);
                    }else if(item.isStarFlag){
                        holder.statusIcon.setImageResource(R.drawable.discover_star_icon_78);
                    } else{
                        holder.statusIcon.setVisibility(View.GONE);
                    }

                    // tagText is hidden on every bind.
                    holder.tagText.setVisibility(View.GONE);
                    // Focus-member clicks write no log entry, unlike the other row types.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.gotoProfile != null) {
                                item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                            } else {

                                if (item.type == 4) {
                                    ServiceProvider.gotoHome((Activity) mContext);
                                } else {
                                    ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                                }
                            }
                        }
                    });
                }
            }
            break;
        }
        return convertView;
    }

    /**
     * Binds a focus-member row exactly as getView does. It tolerates a null view or a view with
     * another holder by doing nothing.
     */
    private void bindFocusMemberItem(View view, int position) {
        // This helper checks view for null, whereas the other bind helpers call view.getTag()
        // straight away and so need a non-null view.
        final SearchFriendAdapter$FocusMembersItemHolder holder = view != null && view.getTag() instanceof SearchFriendAdapter$FocusMembersItemHolder ? (SearchFriendAdapter$FocusMembersItemHolder) view.getTag() : null;
        if (holder != null) {
            final FriendItem item = items.get(position);
            // Relies on isLastInGroup already holding this position's value.
            if(isLastInGroup) {
                holder.badgeImage.setVisibility(View.GONE);
            }else {
                if (position == getCount() - 1) {
                    holder.actionIcon.setVisibility(View.VISIBLE);
                    holder.badgeImage.setVisibility(View.GONE);
                } else {
                    holder.actionIcon.setVisibility(View.GONE);
                    holder.badgeImage.setVisibility(View.VISIBLE);
                }
            }

            String headUrl = item.headUrl;
            loadImage(holder.headImage, headUrl);

            holder.name.setText(item.name);

            // Same fan-count format as getView: under 100000 the raw count, otherwise 万 with one
            // truncated decimal.
            if(item.fansCount<100000L){
                holder.content.setText((item.fansCount>=0? item.fansCount : 0)+"位粉丝");
            }else if(item.fansCount>=100000){
                // Example: 2500000 becomes 2500, then 250.0, and is shown as "250万位粉丝" once the
                // ".0" is trimmed.
                long fa = item.fansCount/1000;
                DecimalFormat df = new DecimalFormat( "#####0.0");
                String s = String.valueOf(df.format(fa/10.0));
                if(s.endsWith(".0")){
                    String s1 = df.format(fa/10.0).substring(0,df.format(fa/10.0).length()-2);
                    holder.content.setText(s1+"万位粉丝");
                }else {
                    holder.content.setText(df.format(fa / 10.0) + "万位粉丝");
                }
            }
            if (holder.name != null && !TextUtils.isEmpty(item.name)) {
                // 根据控件的宽度对文字进行显示
                int width = (int) holder.name.getPaint().measureText(item.name);
                int maxAvailableWidth;
                if (width > Methods.densityToPx(80)) {
                    maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - Methods.densityToPx(80) - Methods.densityToPx(10);
                } else {
                    maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - width - Methods.densityToPx(10);
                }

                if (holder.content != null && item.fansCount != 0) {
                    maxAvailableWidth = maxAvailableWidth - (int) holder.content.getPaint().measureText(holder.content.getText().toString()) - Methods.densityToPx(10);
                }

                if (maxAvailableWidth > 0) {
                    if (!TextUtils.isEmpty(item.nickName)) {
                        String nickName = "@" + item.nickName;
                        CharSequence csText = TextUtils.ellipsize(nickName, holder.subtitle.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                        holder.subtitle.setText(csText);
                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else if (item.userId != 0) {
                        String userId = "@" + item.userId;
                        CharSequence csText = TextUtils.ellipsize(userId, holder.subtitle.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                        holder.subtitle.setText(csText);
                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.subtitle.setVisibility(View.GONE);
                    }
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                }
            }

            holder.extraText.setVisibility(View.VISIBLE);
            holder.extraText.setText(item.univName);

            if(TextUtils.isEmpty(item.univName)){
                holder.actionLayout.setVisibility(View.GONE);
            }else{
                holder.actionLayout.setVisibility(View.VISIBLE);
            }
            if(item.isChecked == 1){
                holder.extraText.setText(item.classification);
            }

            holder.statusIcon.setVisibility(View.VISIBLE);

            if(item.isVipFlag){
                holder.statusIcon.setImageResource(R.drawable.vip_member_new_icon);
            }else if(item.isStarFlag){
                holder.statusIcon.setImageResource(R.drawable.discover_star_icon_78);
            } else{
                holder.statusIcon.setVisibility(View.GONE);
            }

            holder.tagText.setVisibility(View.GONE);
            // The listener captures this item, so it must be set again whenever the view is bound
            // to another position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.gotoProfile != null) {
                        item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                    } else {
                        if (item.type == 4) {
                            ServiceProvider.gotoHome((Activity) mContext);
                        } else {
                            ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds a friend row exactly as the friend branch of getView does. The view must be non-null,
     * and isLastInGroup must already be set for this position.
     */
    private void bindFriendItem(View view, int position) {
        // A view whose tag is not a friend holder is left untouched.
        if (view.getTag() instanceof CommonFriendItemViewHolder) {
            CommonFriendItemViewHolder itemHolder = (CommonFriendItemViewHolder) view.getTag();
            itemHolder.clear();
            FriendItem item = (FriendItem) getItem(position);
            // A row with an empty name is cleared and gets no new click listener.
            if (item != null && !TextUtils.isEmpty(item.name)) {
                if(isLastInGroup) {
                    itemHolder.vipIconView.setVisibility(View.VISIBLE);
                    itemHolder.arrowIcon.setVisibility(View.GONE);
                }else {
                    if (position == getCount() - 1) {
                        itemHolder.vipIconView.setVisibility(View.VISIBLE);
                        itemHolder.arrowIcon.setVisibility(View.GONE);
                    } else {
                        itemHolder.vipIconView.setVisibility(View.GONE);
                        itemHolder.arrowIcon.setVisibility(View.VISIBLE);
                    }
                }
                itemHolder.nameView.setText(PinyinSearch.highlightName(item));
                if (item.fansCount > 0) {
                    itemHolder.infoView.setVisibility(View.VISIBLE);
                    itemHolder.infoView.setText(mContext.getResources().getString(R.string.common_friend_list_subtitle_fans, item.fansCount));
                } else if (!TextUtils.isEmpty(item.desc)) {
                    itemHolder.infoView.setVisibility(View.VISIBLE);
                    itemHolder.infoView.setText(item.desc);
                } else {
                    itemHolder.infoView.setVisibility(View.GONE);
                }
                String network = item.network;
                if (!TextUtils.isEmpty(network)) {
                    itemHolder.timeView.setVisibility(View.VISIBLE);
                    itemHolder.timeView.setText(Html.fromHtml(network));
                } else {
                    itemHolder.timeView.setVisibility(View.GONE);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.gotoProfile != null) {
                            item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                        } else {
                            // Reads searchMode and showSeparators at click time, like the
                            // listeners in getView.
                            if (searchMode == 0 && showSeparators) {
                                StatisticsManager.logSquare("3");
                            } else if (searchMode == 1) {
                                StatisticsManager.logSquare("1");
                            }
                            if (item.type == 4) {
                                ServiceProvider.gotoHome((Activity) mContext);
                            } else {
                                ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                            }
                        }
                    }
                });

                if(searchMode==0&&showSeparators){
                    itemHolder.statusView.setVisibility(View.GONE);
                }else {
                    if (item.isFriend) {
                        itemHolder.statusView.setVisibility(View.VISIBLE);
                        itemHolder.statusView.setTextAppearance(RenrenApplication.getContext(), R.style.login_button);
                        itemHolder.statusView.setBackgroundResource(R.drawable.button_blue);
                        itemHolder.statusView.setText(R.string.friend_suggest_add_friend);
                        itemHolder.moreButton.setVisibility(View.GONE);
                        itemHolder.statusView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                addFriend(item.userId, item, (Button) v);
                            }
                        });
                    } else {
                        itemHolder.statusView.setVisibility(Methods.isSpecialIdRange(item.userId) ? View.GONE : View.VISIBLE);
                        itemHolder.moreButton.setVisibility(View.GONE);
                        RelationUtils.updateRelationButton(itemHolder.statusView, item.relationStatus);
                        setWatchAction(itemHolder.statusView, item);
                    }
                }
                // Runs after the status rules, so the own-user and hideActions override wins.
                if(item.userId == Variables.user_id || hideActions){
                    itemHolder.statusView.setVisibility(View.GONE);
                    itemHolder.moreButton.setVisibility(View.GONE);
                }

                // 根据控件的宽度对文字进行显示
                if (itemHolder.nameView != null && PinyinSearch.highlightName(item) != null && !TextUtils.isEmpty(PinyinSearch.highlightName(item))) {
                    int width = (int) itemHolder.nameView.getPaint().measureText(PinyinSearch.highlightName(item).toString());
                    int maxAvailableWidth;
                    if (width > Methods.densityToPx(80)) {
                        maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - Methods.densityToPx(80) - Methods.densityToPx(10);
                    } else {
                        maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - width - Methods.densityToPx(10);
                    }
                    if (itemHolder.infoView != null && !TextUtils.isEmpty(itemHolder.infoView.getText().toString())) {
                        maxAvailableWidth = maxAvailableWidth - (int) itemHolder.infoView.getPaint().measureText(itemHolder.infoView.getText().toString()) - Methods.densityToPx(10);
                    }
                    if (itemHolder.statusView.getVisibility() == View.VISIBLE) {
                        maxAvailableWidth = maxAvailableWidth - (int) itemHolder.statusView.getPaint().measureText(itemHolder.statusView.getText().toString()) - Methods.densityToPx(20);
                    }

                    if (maxAvailableWidth > 0) {
                        if (!TextUtils.isEmpty(item.nickName)) {
                            String nickName = "@" + item.nickName;
                            CharSequence csText = TextUtils.ellipsize(nickName, itemHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                            itemHolder.subtitleView.setText(csText);
                            itemHolder.subtitleView.setVisibility(View.VISIBLE);
                        } else if (item.userId != 0) {
                            String userId = "@" + item.userId;
                            CharSequence csText = TextUtils.ellipsize(userId, itemHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                            itemHolder.subtitleView.setText(csText);
                            itemHolder.subtitleView.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.subtitleView.setVisibility(View.GONE);
                        }
                    } else {
                        itemHolder.subtitleView.setVisibility(View.GONE);
                    }
                }

                String headUrl = item.headUrl;
                loadImage(itemHolder.avatarView, headUrl);
                StarUtil.setStarBadge(itemHolder.genderIcon, item.isVipFlag,item.isStarFlag);
            }
        }
    }

    /**
     * Sets a separator title with the same rules as getView. A separator in the last position
     * makes the lookup of position + 1 throw.
     */
    private void bindSeparator(View view, int position) {
        // A view without a separator holder is left as it is.
        if (view.getTag() instanceof SearchFriendAdapter.SeparatorViewHolder) {
            SearchFriendAdapter.SeparatorViewHolder holder = (SearchFriendAdapter.SeparatorViewHolder) view.getTag();
            // Outside separator mode the title follows the next row's type; when the next row is
            // of any other type, the title is not written at all.
            if(!showSeparators){
                switch (getItemViewType(position + 1)) {
                    case VIEW_TYPE_FRIEND:
                    case VIEW_TYPE_CONTACT:
                        holder.titleText.setText("好友");
                        break;
                    case VIEW_TYPE_PAGE:
                        holder.titleText.setText("公共主页");
                        break;
                    case VIEW_TYPE_GROUP:
                        holder.titleText.setText("群组");
                        break;
                    case VIEW_TYPE_SUBSCRIBE:
                        holder.titleText.setText("公众号");
                        break;
                }
            }else{
                if(searchMode == 0){
                    holder.titleText.setText(R.string.contact_list_item_me);
                    switch (getItemViewType(position + 1)) {
                        case VIEW_TYPE_FRIEND:
                        case VIEW_TYPE_CONTACT:
                            holder.titleText.setText("好友");
                            break;
                        case VIEW_TYPE_PAGE:
                            holder.titleText.setText("公共主页");
                            break;
                        case VIEW_TYPE_GROUP:
                            holder.titleText.setText("群组");
                            break;
                        case VIEW_TYPE_SUBSCRIBE:
                            holder.titleText.setText("公众号");
                            break;
                    }
                }else if(searchMode == 1){
                    // Mode 1 ignores the next row entirely.
                    holder.titleText.setText("我关注的公共主页");
                }
            }
        }
    }

    /**
     * Attaches the load-more click for a row that must not be first, because it reads the view
     * type of the row above.
     */
    private void bindLoadMoreItem(View view, int position) {
        if (view.getTag() instanceof SearchFriendAdapter.LoadMoreItemHolder) {
            // Position 0 would make this lookup throw, so the row must follow another row.
            final int previous = getItemViewType(position - 1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // previous can match at most one of the two logging tests, so each tap makes
                    // at most one log call.
                    if (previous == VIEW_TYPE_PAGE) {
                        StatisticsManager.logSquare("16","6003");
                    }
                    if (previous == VIEW_TYPE_FRIEND) {
                        StatisticsManager.logSquare("17","6003");
                    }

                    // Without FriendsListMore on the context, a tap ends after logging.
                    if (mContext instanceof AbstractQuickSearchWorldEntry.FriendsListMore) {
                        AbstractQuickSearchWorldEntry.FriendsListMore friendsMore = (AbstractQuickSearchWorldEntry.FriendsListMore) mContext;
                        if (previous == VIEW_TYPE_PAGE) {
                            friendsMore.onMoreUsers(mContext.getResources().getText(R.string.search_friend_page));
                        } else if (previous == VIEW_TYPE_GROUP) {
                            friendsMore.onMoreGroups(mContext.getResources().getText(R.string.search_group_text));
                        } else {
                            friendsMore.onMoreFriends(mContext.getResources().getText(R.string.search_friend_people));
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds a group row with the three variants of getView's friend-group branch. item.room must
     * be non-null for discussion groups.
     */
    private void bindFriendGroupItem(View view, int position) {
        // Same three variants as getView's friend-group branch: chat room, discussion, or plain
        // head image.
        if (view.getTag() instanceof SearchFriendAdapter.FriendGroupViewHolder) {
            SearchFriendAdapter.FriendGroupViewHolder itemHolder = (SearchFriendAdapter.FriendGroupViewHolder) view.getTag();
            if (isLastInGroup) {
                itemHolder.groupView.setVisibility(View.GONE);
            } else {
                if (position == getCount() - 1) {
                    itemHolder.divider.setVisibility(View.VISIBLE);
                    itemHolder.groupView.setVisibility(View.GONE);
                } else {
                    itemHolder.divider.setVisibility(View.GONE);
                    itemHolder.groupView.setVisibility(View.VISIBLE);
                }
            }

            FriendItem item = (FriendItem) getItem(position);
            itemHolder.name.setText(PinyinSearch.highlightName(item));
            itemHolder.groupCount.setVisibility(View.GONE);

            // isGroupItem wins over isDiscussionGroup, as in getView.
            if (item.isGroupItem) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.gotoProfile != null) {
                            item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                        } else {
                            if (searchMode == 0 && showSeparators) {
                                StatisticsManager.logSquare("2");
                            } else if (searchMode == 1) {
                                StatisticsManager.logSquare("1");
                            }
                            if (item.type == 4) {
                                ServiceProvider.gotoHome((Activity) mContext);
                            } else {
                                ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                            }
                        }
                    }
                });

                Room chatRoom = item.chatRoom;
                if (chatRoom != null) {
                    int memberCount = 20;
                    int maxParticipantCount;
                    if (chatRoom.maxMemberCount != null) {
                        maxParticipantCount = chatRoom.maxMemberCount;
                    } else {
                        maxParticipantCount = 0;
                    }
                    if (chatRoom.maxMemberCount != null) {
                        memberCount = chatRoom.groupMemberCount;
                    }

                    itemHolder.arrowIcon.setVisibility(View.VISIBLE);
                    itemHolder.groupCount.setVisibility(View.VISIBLE);

                    // Example: 15 members with a maximum of 0 shows "15"; 15 of 30 shows "15/30".
                    if (maxParticipantCount != 0) {
                        itemHolder.groupCount.setText(memberCount + "/" + maxParticipantCount);
                    } else {
                        itemHolder.groupCount.setText(String.valueOf(memberCount));
                    }

                    if (memberCount > 0 && memberCount == maxParticipantCount) {
                        itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558549));
                    } else {
                        itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558548));
                    }

                    String headUrl = item.headUrl;
                    if (!TextUtils.isEmpty(headUrl)) {
                        loadHeadImage(itemHolder.headView, headUrl);
                    } else {
                        itemHolder.headView.setImageResource(R.drawable.default_group_head);
                    }
                }
            } else if (item.isDiscussionGroup) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.gotoProfile != null) {
                            item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                        } else {
                            if (searchMode == 0 && showSeparators) {
                                StatisticsManager.logSquare("2");
                            } else if (searchMode == 1) {
                                StatisticsManager.logSquare("1");
                            }
                            if (item.type == 4) {
                                ServiceProvider.gotoHome((Activity) mContext);
                            } else {
                                ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                            }
                        }
                    }
                });

                Room room = item.room;
                itemHolder.arrowIcon.setVisibility(View.VISIBLE);
                itemHolder.groupCount.setVisibility(View.VISIBLE);
                // item.room must be non-null here, because the lookup uses its roomId.
                ExpandableFriendsDataHolder$DisGroupMemberItem item1 = SearchFriendManager.getInstance().getDisGroupMemberItem(room.roomId);
                if (item1 == null) {
                    itemHolder.groupCount.setText("0");
                } else {
                    itemHolder.headView.setUrls(item1.headUrls);
                    itemHolder.headView.setTag(item1.headUrls);
                    itemHolder.groupCount.setText(String.valueOf(item1.memberCount));
                    if (item1.memberCount > 0 && item1.memberCount == 100) {
                        itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558549));
                    } else {
                        itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558548));
                    }
                }
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.gotoProfile != null) {
                            item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                        } else {
                            if (searchMode == 0 && showSeparators) {
                                StatisticsManager.logSquare("2");
                            } else if (searchMode == 1) {
                                StatisticsManager.logSquare("1");
                            }
                            if (item.type == 4) {
                                ServiceProvider.gotoHome((Activity) mContext);
                            } else {
                                ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                            }
                        }
                    }
                });
                //非群组，每个列表照常显示
                itemHolder.arrowIcon.setVisibility(View.GONE);
                itemHolder.groupCount.setVisibility(View.GONE);
                String headUrl = item.headUrl;
                if (!TextUtils.isEmpty(headUrl)) {
                    loadHeadImage(itemHolder.headView, headUrl);
                } else {
                    itemHolder.headView.setImageResource(R.drawable.default_group_head);
                }
            }
        }
    }

    /**
     * Binds a public page row as getView does, including the narrowing of fansCount to int.
     */
    private void bindPageItem(View view, int position) {
        // A view with another tag is left unbound.
        if (view.getTag() instanceof CommonPageItemViewHolder) {
            CommonPageItemViewHolder pageHolder = (CommonPageItemViewHolder) view.getTag();
            if(isLastInGroup) {
                pageHolder.arrowIcon.setVisibility(View.GONE);
                pageHolder.dividerView.setVisibility(View.VISIBLE);
            }else {
                if (position == getCount() - 1) {
                    pageHolder.dividerView.setVisibility(View.VISIBLE);
                    pageHolder.arrowIcon.setVisibility(View.GONE);
                } else {
                    pageHolder.dividerView.setVisibility(View.GONE);
                    pageHolder.arrowIcon.setVisibility(View.VISIBLE);
                }
            }

            FriendItem item = (FriendItem) getItem(position);

            pageHolder.nameText.setText(PinyinSearch.highlightName(item));

            // fansCount is narrowed to int here, as in getView.
            int fans = (int) item.fansCount;
            String verify = item.classification;
            String avatarUrl = item.headUrl;
            boolean showFollowBtn = item.isFriend;
            pageHolder.verifyIcon.setVisibility(View.VISIBLE);
            pageHolder.remarkText.setVisibility(View.GONE);
            String fansText = String.format(mContext.getResources().getString(R.string.home_common_page_list_item_fans), fans);
            if (!TextUtils.isEmpty(fansText)) {
                pageHolder.descText.setText(fansText);
            }
            String classText = String.format(mContext.getResources().getString(R.string.home_common_page_list_item_classify), verify);
            if (!TextUtils.isEmpty(classText))
                pageHolder.statusText.setText(classText);
            // Both branches hide actionButton; only the add icon depends on isFriend.
            if (showFollowBtn) {
                pageHolder.actionButton.setVisibility(View.GONE);
                pageHolder.addIcon.setVisibility(View.VISIBLE);
            } else {
                pageHolder.actionButton.setVisibility(View.GONE);
                pageHolder.addIcon.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.gotoProfile != null) {
                        item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                    } else {
                        if (searchMode == 0 && showSeparators) {
                            StatisticsManager.logSquare("4");
                        } else if (searchMode == 1) {
                            StatisticsManager.logSquare("1");
                        }
                        if (item.type == 4) {
                            ServiceProvider.gotoHome((Activity) mContext);
                        } else {
                            ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                        }
                    }
                }
            });
            // clear() follows the text setup and the listener, just before the avatar loads, in
            // the same order as getView.
            pageHolder.clear();
            loadImage(pageHolder.avatarImage, avatarUrl);
        }
    }

    /**
     * Binds a subscribed-account row as getView does; the subscribe button is always hidden.
     */
    private void bindSubscribeAccountItem(View view, int position) {
        // A view with another tag is left unbound.
        if (view.getTag() instanceof CommonSubscribeAccountLayoutHolder) {
            CommonSubscribeAccountLayoutHolder accountHolder = (CommonSubscribeAccountLayoutHolder) view.getTag();
            if(isLastInGroup) {
                accountHolder.badgeIcon.setVisibility(View.GONE);
            }else {
                if (position == getCount() - 1) {
                    accountHolder.statusIcon.setVisibility(View.VISIBLE);
                    accountHolder.badgeIcon.setVisibility(View.GONE);
                } else {
                    accountHolder.statusIcon.setVisibility(View.GONE);
                    accountHolder.badgeIcon.setVisibility(View.VISIBLE);
                }
            }

            FriendItem item = (FriendItem) getItem(position);

            accountHolder.nameText.setText(PinyinSearch.highlightName(item));
            accountHolder.nameText.setVisibility(View.VISIBLE);

            // desc is set and shown even when empty.
            accountHolder.subtitleText.setText(item.desc);
            accountHolder.subtitleText.setVisibility(View.VISIBLE);

            String headUrl = item.headUrl;

            accountHolder.avatarImage.setVisibility(View.VISIBLE);
            accountHolder.subscribeButton.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.gotoProfile != null) {
                        item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                    } else {
                        if (searchMode == 0 && showSeparators) {
                            StatisticsManager.logSquare("4");
                        } else if (searchMode == 1) {
                            StatisticsManager.logSquare("1");
                        }
                        if (item.type == 4) {
                            ServiceProvider.gotoHome((Activity) mContext);
                        } else {
                            ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                        }
                    }
                }
            });

            accountHolder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            if (accountHolder.avatarImage != null) {
                accountHolder.avatarImage.setImageDrawable(null);
            }
            loadImage(accountHolder.avatarImage, headUrl);
        }
    }

    /**
     * Binds a group row as getView does: a member ratio of 0.8 or more gets the limit colour, and
     * distances are shown in m below 1 km and in km with two decimals above.
     */
    private void bindGroupItem(View view, int position) {
        // A view without an LBSItemViewHolder tag is left unbound.
        if (view.getTag() instanceof SearchFriendAdapter.LBSItemViewHolder) {
            SearchFriendAdapter.LBSItemViewHolder lbsHolder = (SearchFriendAdapter.LBSItemViewHolder) view.getTag();

            lbsHolder.vipIcon.setVisibility(View.VISIBLE);

            FriendItem item = (FriendItem) getItem(position);
            // The plain name is used, as in getView's group branch.
            lbsHolder.titleText.setText(item.name);
            if(isLastInGroup) {
                lbsHolder.arrowIcon.setVisibility(View.GONE);
            }else {
                if(position == getCount() - 1) {
                    lbsHolder.vipIcon.setVisibility(View.VISIBLE);
                    lbsHolder.arrowIcon.setVisibility(View.GONE);
                }else{
                    lbsHolder.vipIcon.setVisibility(View.GONE);
                    lbsHolder.arrowIcon.setVisibility(View.VISIBLE);
                }
            }
            if(item.chatRoom != null){
                // groupType and groupMemberCount are unboxed, so both must be non-null whenever a
                // chatRoom is present.
                if(item.chatRoom.groupType.intValue() == 3){
                    lbsHolder.distanceText.setText(Integer.toString(item.chatRoom.groupMemberCount.intValue()));
                    lbsHolder.distanceText.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
                }else {
                    int memberCount = item.chatRoom.groupMemberCount;
                    int maxParticipantCount = item.chatRoom.maxMemberCount;

                    // A maximum of 0 gives NaN or Infinity, both of which select the limit colour.
                    float percent = memberCount / ((float) maxParticipantCount);
                    if (percent < 0.8f) {
                        lbsHolder.distanceText.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
                    } else {
                        lbsHolder.distanceText.setTextColor(mContext.getResources().getColor(R.color.groups_title_text_limit));
                    }

                    lbsHolder.distanceText.setText(memberCount + "/" + maxParticipantCount);
                }
                if (lbsHolder.moreIcon != null) {
                    lbsHolder.moreIcon.setVisibility(View.GONE);
                }

                if (item.chatRoom.groupType.intValue() == 3) {
                    lbsHolder.addressText.setVisibility(View.GONE);
                } else {
                    double d = 0;
                    String str = null;
                    // A non-numeric distance string makes parseDouble throw NumberFormatException,
                    // which ends the bind.
                    if (!TextUtils.isEmpty(item.groupDistance)) {
                        d = Double.parseDouble(item.groupDistance);
                        d = d * 1000; // 默认单位为 km, 转换到m单位
                    }
                    // Example: "2" km becomes 2000 m, which is not below 1000, so it goes back to
                    // 2.0 and shows "2.00km".
                    if (d < 1000) {
                        str = "" + d;
                        BigDecimal bigDecimal = new BigDecimal(str);
                        lbsHolder.addressText.setText(bigDecimal.toPlainString() + "m");
                    } else {
                        d = d / 1000;
                        str = "" + d;
                        BigDecimal bigDecimal = new BigDecimal(str).setScale(2,
                                BigDecimal.ROUND_HALF_UP);
                        lbsHolder.addressText.setText(bigDecimal.toPlainString() + "km");
                    }
                    lbsHolder.addressText.setVisibility(View.VISIBLE);
                }
                // An empty or null description hides the line.
                if (TextUtils.isEmpty(item.chatRoom.groupDescription)) {
                    lbsHolder.timeText.setVisibility(View.GONE);
                } else {
                    lbsHolder.timeText.setVisibility(View.VISIBLE);
                    lbsHolder.timeText.setText(item.chatRoom.groupDescription);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.gotoProfile != null) {
                            item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                        } else {
                            if (searchMode == 0 && showSeparators) {
                                StatisticsManager.logSquare("2");
                            } else if (searchMode == 1) {
                                StatisticsManager.logSquare("1");
                            }
                            if (item.type == 4) {
                                ServiceProvider.gotoHome((Activity) mContext);
                            } else {
                                ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                            }
                        }
                    }
                });

                // An empty URL leaves the photo unchanged.
                String avatarUrl = item.headUrl;
                if (!TextUtils.isEmpty(avatarUrl)) {
                    if (lbsHolder.photo != null) {
                        lbsHolder.photo.setImageDrawable(null);
                    }
                    loadImage(lbsHolder.photo, avatarUrl);
                }
                // A groupLevel of 0 hides the level thumbnail.
                if (item.groupLevel != 0) {
                    lbsHolder.thumbnail.loadImage(item.levelIconUrl);
                    lbsHolder.thumbnail.setVisibility(View.VISIBLE);
                }else {
                    lbsHolder.thumbnail.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds a contact row as getView does. An empty name is normalized to "" on the item itself.
     */
    private void bindContactItem(View view, int position) {
        // A view with another tag is left unbound.
        if (view.getTag() instanceof CommonFriendItemViewHolder) {
            CommonFriendItemViewHolder contactHolder = (CommonFriendItemViewHolder) view.getTag();
            contactHolder.clear();
            FriendItem item = (FriendItem) getItem(position);
            if (item != null) {
                if(TextUtils.isEmpty(item.name)){
                    // Writes "" back into the shared FriendItem, so any other code that holds the
                    // same item sees the change.
                    item.name="";
                }
                if(isLastInGroup) {
                    contactHolder.arrowIcon.setVisibility(View.GONE);
                }else {
                    if (position == getCount() - 1) {
                        contactHolder.vipIconView.setVisibility(View.VISIBLE);
                        contactHolder.arrowIcon.setVisibility(View.GONE);
                    } else {
                        contactHolder.vipIconView.setVisibility(View.GONE);
                        contactHolder.arrowIcon.setVisibility(View.VISIBLE);
                    }
                }
                contactHolder.nameView.setText(item.name);

                // Both the info line and the time line stay hidden for contacts.
                contactHolder.infoView.setVisibility(View.GONE);
                contactHolder.timeView.setVisibility(View.GONE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.gotoProfile != null) {
                            item.gotoProfile.gotoProfile((Activity) mContext, item.userId);
                        } else {
                            if (searchMode == 0 && showSeparators) {
                                StatisticsManager.logSquare("3");
                            } else if (searchMode == 1) {
                                StatisticsManager.logSquare("1");
                            }
                            if (item.type == 4) {
                                ServiceProvider.gotoHome((Activity) mContext);
                            } else {
                                ServiceProvider.gotoProfile((Activity) mContext, item.userId, item.from);
                            }
                        }
                    }
                });

                // Combined search in mode 0 hides the contact status view.
                if(searchMode==0&&showSeparators){
                    contactHolder.statusView.setVisibility(View.GONE);
                }else {
                    if (item.isFriend) {
                        contactHolder.statusView.setVisibility(View.VISIBLE);
                        contactHolder.statusView.setTextAppearance(RenrenApplication.getContext(), R.style.login_button);
                        contactHolder.statusView.setBackgroundResource(R.drawable.button_blue);
                        contactHolder.statusView.setText(R.string.friend_suggest_add_friend);
                        contactHolder.moreButton.setVisibility(View.GONE);
                        contactHolder.statusView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                addFriend(item.userId, item, (Button) v);
                            }
                        });
                    } else {
                        // Shown for every id, unlike friend rows, which hide it for the special id
                        // range.
                        contactHolder.statusView.setVisibility(View.VISIBLE);
                        RelationUtils.updateRelationButton(contactHolder.statusView, item.relationStatus);
                        setWatchAction(contactHolder.statusView, item);
                    }
                }
                // Runs last, so it overrides the status rules above.
                if(item.userId == Variables.user_id || hideActions){
                    contactHolder.statusView.setVisibility(View.GONE);
                    contactHolder.moreButton.setVisibility(View.GONE);
                }

                // 根据控件的宽度对文字进行显示
                if (contactHolder.nameView != null && PinyinSearch.highlightName(item) != null && !TextUtils.isEmpty(PinyinSearch.highlightName(item))) {
                    int width = (int) contactHolder.nameView.getPaint().measureText(PinyinSearch.highlightName(item).toString());
                    int maxAvailableWidth;
                    if (width > Methods.densityToPx(80)) {
                        maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - Methods.densityToPx(80) - Methods.densityToPx(10);
                    } else {
                        maxAvailableWidth = Variables.screenWidthForPortrait - Methods.densityToPx(75) - width - Methods.densityToPx(10);
                    }

                    // No info-line deduction here, since contact rows hide the info line.
                    if (contactHolder.statusView.getVisibility() == View.VISIBLE) {
                        maxAvailableWidth = maxAvailableWidth - (int) contactHolder.statusView.getPaint().measureText(contactHolder.statusView.getText().toString()) - Methods.densityToPx(20);
                    }

                    if (maxAvailableWidth > 0) {
                        // specificId comes first, then the numeric id, and with neither there is
                        // no subtitle.
                        if (!TextUtils.isEmpty(item.specificId)) {
                            String nickName = "@" + item.specificId;
                            CharSequence csText = TextUtils.ellipsize(nickName, contactHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                            contactHolder.subtitleView.setText(csText);
                            contactHolder.subtitleView.setVisibility(View.VISIBLE);
                        } else if (item.userId != 0) {
                            String userId = "@" + item.userId;
                            CharSequence csText = TextUtils.ellipsize(userId, contactHolder.subtitleView.getPaint(), maxAvailableWidth, TextUtils.TruncateAt.END);
                            contactHolder.subtitleView.setText(csText);
                            contactHolder.subtitleView.setVisibility(View.VISIBLE);
                        } else {
                            contactHolder.subtitleView.setVisibility(View.GONE);
                        }
                    } else {
                        contactHolder.subtitleView.setVisibility(View.GONE);
                    }
                }

                String headUrl = item.headUrl;
                loadImage(contactHolder.avatarView, headUrl);
                StarUtil.setStarBadge(contactHolder.genderIcon, item.isVipFlag,item.isStarFlag);
            }
        }
    }

    /**
     * Fills member counts and the head image for a chat-room group. Without a room nothing is
     * changed.
     */
    private void bindChatRoomGroup(SearchFriendAdapter.FriendGroupViewHolder itemHolder, FriendItem item) {
        // Fills a chat-room group's count and head image from item.chatRoom.
        Room chatRoom = item.chatRoom;
        if (chatRoom != null) {
            // The default of 20 members is kept only while maxMemberCount is null.
            int memberCount = 20;
            int maxParticipantCount;
            if (chatRoom.maxMemberCount != null) {
                maxParticipantCount = chatRoom.maxMemberCount;
            } else {
                maxParticipantCount = 0;
            }
            if (chatRoom.maxMemberCount != null) {
                memberCount = chatRoom.groupMemberCount;
            }
            itemHolder.arrowIcon.setVisibility(View.VISIBLE);
            itemHolder.groupCount.setVisibility(View.VISIBLE);
            // Example: 20 members of 40 shows "20/40" in the normal colour; 40 of 40 shows "40/40"
            // in the full-room colour.
            if (maxParticipantCount != 0) {
                itemHolder.groupCount.setText(memberCount + "/" + maxParticipantCount);
            } else {
                itemHolder.groupCount.setText(String.valueOf(memberCount));
            }
            if (memberCount > 0 && memberCount == maxParticipantCount) {
                itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558549));
            } else {
                itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558548));
            }
            // An empty head URL falls back to the default_group_head drawable.
            String headUrl = item.headUrl;
            if (!TextUtils.isEmpty(headUrl)) {
                loadHeadImage(itemHolder.headView, headUrl);
            } else {
                itemHolder.headView.setImageResource(R.drawable.default_group_head);
            }
        }
    }

    /**
     * Fills the member count for a discussion group from SearchFriendManager. item.room must be
     * non-null; a missing entry shows "0".
     */
    private void bindDiscussionGroup(SearchFriendAdapter.FriendGroupViewHolder itemHolder, FriendItem item) {
        // item.room is read without a null check, so a null room throws NullPointerException when
        // roomId is read.
        Room room = item.room;
        itemHolder.arrowIcon.setVisibility(View.VISIBLE);
        // The count is shown even when no member entry exists.
        itemHolder.groupCount.setVisibility(View.VISIBLE);
        ExpandableFriendsDataHolder$DisGroupMemberItem item1 = SearchFriendManager.getInstance().getDisGroupMemberItem(room.roomId);
        if (item1 == null) {
            itemHolder.groupCount.setText("0");
        } else {
            itemHolder.headView.setUrls(item1.headUrls);
            itemHolder.headView.setTag(item1.headUrls);
            itemHolder.groupCount.setText(String.valueOf(item1.memberCount));
            // Exactly 100 members selects the full colour; any other count gets the normal one.
            if (item1.memberCount > 0 && item1.memberCount == 100) {
                itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558549));
            } else {
                itemHolder.groupCount.setTextColor(mContext.getResources().getColor(2131558548));
            }
        }
    }

    /**
     * For items that are neither chat rooms nor discussions, hides the count and arrow and shows
     * the head image or the default group head.
     */
    private void bindPlainGroup(SearchFriendAdapter.FriendGroupViewHolder itemHolder, FriendItem item) {
        // Both the arrow and the count are hidden for plain items.
        itemHolder.arrowIcon.setVisibility(View.GONE);
        itemHolder.groupCount.setVisibility(View.GONE);
        String headUrl = item.headUrl;
        if (!TextUtils.isEmpty(headUrl)) {
            loadHeadImage(itemHolder.headView, headUrl);
        } else {
            itemHolder.headView.setImageResource(R.drawable.default_group_head);
        }
    }

    /**
     * Attaches the click action for the status view according to relationStatus. Statuses other
     * than the three handled here leave the view's listener as it is.
     */
    private void setWatchAction(final TextView tv, final FriendItem item) {
        // mContext must be an Activity; the cast throws ClassCastException otherwise. The row
        // click handlers make the same cast.
        final Activity act = (Activity)mContext;
        // A switch on an enum reads its ordinal, so a null relationStatus throws
        // NullPointerException before any listener is set.
        switch (item.relationStatus) {
            case SINGLE_WATCH:
                // The shared singleWatchListener replaces any listener left from a previous bind.
                tv.setOnClickListener(singleWatchListener);
                break;
            case APPLY_WATCH:
                tv.setOnClickListener(applyWatchListener);
                break;
            case NO_WATCH:
                // A new listener per row captures this item and text view, so the relation call
                // acts on the row that was tapped.
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // RelationUtils.a receives the text view as well as the status read at
                        // click time.
                        RelationUtils.requestWatch(act, item.userId, false, null, "3G_ANDROID_SEARCH");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the request that makes the current user a fan of the account with this id. The button
     * stays disabled until a reply arrives, so repeated taps cannot send duplicate requests.
     */
    protected final void addFriend(long id, final FriendItem item, final Button sender) {
        // The log entry is written before the request, so it is recorded whatever the outcome.
        StatisticsManager.logSquare("8");
        sender.setEnabled(false);
        // id is the account sent to ServiceProvider.makeAccountFans, while item is used only in
        // the callbacks to report its userId; false and 10103 are passed through unchanged.
        ServiceProvider.makeAccountFans(id, new AbsAddAccountFansObserver() {
            @Override
            protected void onAddAccountSuccess() {
                // The shared friends holder is updated before the redraw so that rebinding sees
                // the new state.
                ExpandableFriendsDataHolder.getInstance().notifyFriendAdded(item.userId);
                // On success the button is not re-enabled here; the redraw rebinds the row from
                // the updated state.
                SearchFriendAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected void onAddAccountFail(int errorCode, String msg, Bundle bundle) {
                // Every failure re-enables the button first, the 218 case included.
                sender.setEnabled(true);
                // Error code 218 is handled like success: the id is reported to
                // ExpandableFriendsDataHolder and the list is redrawn.
                if (errorCode == 218) {
                    ExpandableFriendsDataHolder.getInstance().notifyFriendAdded(item.userId);
                    SearchFriendAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            protected void onAddAccountNetError(int errorCode, String msg, Bundle bundle) {
                // A network error only re-enables the button so the user can retry; nothing is
                // recorded.
                sender.setEnabled(true);
            }
        }, false, 10103);
    }

    /**
     * Holder for separator rows; only the title changes per bind.
     */
    class SeparatorViewHolder {
        TextView titleText;
    }

    /**
     * Holder for load-more rows; its tag also marks views that getView never reuses.
     */
    class LoadMoreItemHolder {
        View loadMore;
        View progressIndicator;
    }

    /**
     * Holder for group rows: distanceText shows member counts, addressText the distance, and
     * timeText the room description.
     */
    class LBSItemViewHolder {
        AutoAttachRecyclingImageView photo;
        TextView titleText;
        TextView distanceText;
        TextView addressText;
        TextView timeText;
        ImageView arrowIcon;
        ImageView moreIcon;
        ImageView vipIcon;
        AutoAttachRecyclingImageView thumbnail;
    }

    /**
     * Holder for friend-group rows: divider and groupView switch at the end of a section or of the
     * list.
     */
    class FriendGroupViewHolder {
        TextView name;
        /**
         * Chat-room and plain rows fill it through loadHeadImage or the default head, and
         * discussion rows through setUrls.
         */
        ChatHeadView headView;
        View divider;
        View groupView;
        ImageView arrowIcon;
        TextView groupCount;
    }

    /**
     * Does not refresh the list; the value applies from the next bind.
     */
    public final void setHideActions(boolean hide){
        // Rows already on screen keep their buttons until they are rebound.
        hideActions = hide;
    }


}
