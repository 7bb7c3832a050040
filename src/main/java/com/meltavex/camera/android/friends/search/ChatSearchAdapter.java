/*
 * Turns chat search results into up to three sections (friends, groups and public accounts), each
 * headed by a separator row. updateItems sorts the items, splits them into section lists,
 * collapses all sections and calls rebuildDisplayList, which flattens them into displayItems, the
 * list that getCount, getItem and getView read. A collapsed section shows at most 20 items, and a
 * section with more than 20 also gets a load-more row whose listener flips its flag and rebuilds.
 * getView picks a layout by view type and hands each content row to a session, LBS-invite or
 * contact binder that attaches a click listener.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.android.friends.BaseCommonFriendsListAdapter;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatSearchAdapter extends BaseCommonFriendsListAdapter {
    private static final String TAG = "ChatSearchAdapter";

    /**
     * View-type codes returned by itemTypeOf. The click listeners compare against the literals 3,
     * 4 and 5, so these values must stay in step with them. Code 0 is kept for unrecognised items.
     */
    private static final int TYPE_SEPARATOR = 1;//二级标题
    private static final int TYPE_LOAD_MORE = 2;//查看更多
    private static final int TYPE_FRIEND = 3;//一级标题内容－好友
    private static final int TYPE_GROUP = 4;//一级标题内容－群组
    private static final int TYPE_PUBLIC_ACCOUNT = 5;//一级标题内容－公众号

    /**
     * Rows the list shows: the section items plus the synthetic separator (type 20) and load-more
     * (type 21) items that addSection creates.
     */
    private List<FriendItem> displayItems = new ArrayList<FriendItem>();
    /**
     * Section lists in sorted order, refilled only by updateItems.
     */
    private List<FriendItem> friendItems = new ArrayList<FriendItem>();
    private List<FriendItem> groupItems = new ArrayList<FriendItem>();
    private List<FriendItem> publicItems = new ArrayList<FriendItem>();

    /**
     * Expansion flags, reset to false by updateItems and toggled by the load-more listener.
     */
    boolean friendsExpanded = false;
    boolean groupsExpanded = false;
    boolean publicExpanded = false;

    Activity mActivity;

    /**
     * context must be an Activity, or the cast below throws ClassCastException.
     */
    public ChatSearchAdapter(Context context) {
        super(context);
        mActivity = (Activity) context;
    }

        /**
         * Binds a session row whose last message is an LBS group invite. It sets the avatar from
         * the first head URL (or null), the highlighted name, the time label, and either the last
         * message text or the draft, then adds a listener that opens the session as a group chat.
         */
        private void bindFriendView(View convertView,final int position) {
            ChatSearchAdapter$SearchViewHolder holder = (ChatSearchAdapter$SearchViewHolder) convertView.getTag();
            holder.clear();
            Session sessionItem = ((FriendItem) getItem(position)).session;
            // Rows are recycled, so both branches set the divider; only the last row hides it.
            if (position == (this.getCount() - 1)) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            String headUrl = sessionItem.name;
            headUrl = (sessionItem.headUrls.size() > 0) ? sessionItem.headUrls.get(0) : null;
            loadHeadImage(holder.avatar, headUrl);
            holder.userName.setText(PinyinSearch.highlightName((FriendItem) getItem(position)));
            long lastMsgTime = sessionItem.lastMsgTime;
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateFormat.formatDateLabel(lastMsgTime));
            holder.content.setVisibility(View.VISIBLE);
            // A draft takes priority over the last message. The prefix string is coloured, and the
            // exclusive-exclusive span covers only the prefix's own length, so the draft appended
            // after it keeps the default colour.
            if (TextUtils.isEmpty(sessionItem.draft)) {
                holder.content.setText(sessionItem.lastMsgText);
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder(mActivity.getResources().getString(2131429061));
                ForegroundColorSpan span = new ForegroundColorSpan(mActivity.getResources().getColor(2131558440));
                sb.setSpan(span, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(RenrenEmotionTools.parseEmotion(sessionItem.draft));
                holder.content.setText(sb);
            }
            convertView.setClickable(true);
            convertView.setOnClickListener(new ChatSearchAdapter$1(this, sessionItem));
        }


        /**
         * Binds every other session row. It does not call holder.clear(); it sets the divider,
         * content, time and status icon itself, and sets the mute icon inside the single and group
         * branches. The name defaulted below goes to the click listener, while the name view shows
         * the highlighted item name.
         */
        private void bindSessionView(View convertView,final int position) {
            ChatSearchAdapter$SearchViewHolder holder = (ChatSearchAdapter$SearchViewHolder) convertView.getTag();
            Session sessionItem = ((FriendItem) getItem(position)).session;
            holder.divider.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            String headUrl = null;
            String sessionName = "";
            if (sessionItem.source == MessageSource.SINGLE) {
                sessionName = sessionItem.name;
                headUrl = (sessionItem.headUrls.size() > 0) ? sessionItem.headUrls.get(0) : null;
                // A head URL that already starts with the fixed resize prefix is loaded unchanged.
                // Any other URL first goes through ServiceProvider.buildSizedUrl with argument 2.
                if (headUrl != null) {
                    String pica = "http://img.example/gn?op=resize&w=50&h=50&p=";
                    if (headUrl.startsWith(pica)) {
                        loadHeadImage(holder.avatar, headUrl);
                    } else {
                        loadHeadImage(holder.avatar, ServiceProvider.buildSizedUrl(headUrl, 2));
                    }
                } else {
                    holder.avatar.setImageResource(2130837879);
                }
                // The mute icon shows when isSendNotification is false.
                holder.muteIcon.setVisibility(sessionItem.isSendNotification ? View.GONE : View.VISIBLE);
            } else if (sessionItem.source == MessageSource.GROUP) {
                if (sessionItem.roomType == RoomType.DISCUESSION_GROUP) {
                    sessionName = sessionItem.name;
                    // Discussion groups pass the whole URL list only when it has two or more
                    // entries; with one entry or none, setUrls gets null.
                    holder.avatar.setUrls(sessionItem.headUrls.size() > 1 ? sessionItem.headUrls : null);
                    holder.muteIcon.setVisibility(sessionItem.isSendNotification ? View.GONE : View.VISIBLE);
                } else {
                    new StringBuilder("聊天Session列表 - LBS群组聊天, sessionItem.headUrls.size() = ")
                            .append(sessionItem.headUrls.size());
                    sessionName = sessionItem.name;
                    // The default image is set first, so a room with no head URL still gets an
                    // image. A group system message replaces it with its own image.
                    holder.avatar.setImageResource(2130837879);
                    if (sessionItem.lastMsgType == MessageType.GROUPSYSMSG) {
                    	holder.avatar.setImageResource(2130840218);
                    } else if (sessionItem.headUrls.size() > 0){
                        loadHeadImage(holder.avatar, sessionItem.headUrls.get(0));
                    }
                    holder.muteIcon.setVisibility(sessionItem.isSendNotification ? View.GONE : View.VISIBLE);
                }
            }
            sessionName = TextUtils.isEmpty(sessionName) ? RenrenApplication.getContext().getResources().getString(2131427530) : sessionName;
            holder.userName.setText(PinyinSearch.highlightName((FriendItem) getItem(position)));
            long lastMsgTime = sessionItem.lastMsgTime;
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateFormat.formatDateLabel(lastMsgTime));
            // Both branches set a colour, because a recycled row would otherwise keep the previous
            // one.
            if ("voice_unplayed".equals(sessionItem.lastMsgExtra)
                    && (sessionItem.lastMsgType == MessageType.AUDIO || sessionItem.lastMsgType == MessageType.MUSIC_AUDIO)) {
                holder.content.setTextColor(Color.RED);//有语音消息未读设置为红色
            } else {
                holder.content.setTextColor(RenrenApplication.getContext().getResources().getColor(2131558886));
            }
            // With no draft, an empty last message clears the text, and any other last message
            // goes through parseEmotion. A draft is shown behind a coloured prefix, as in
            // bindFriendView.
            if (TextUtils.isEmpty(sessionItem.draft)) {
                if (TextUtils.isEmpty(sessionItem.lastMsgText) || sessionItem.lastMsgText.equals("64")) {
                    holder.content.setText("");
                } else  if (!sessionItem.lastMsgText.equals("64")){// a last message of "64" is not shown
                    holder.content.setText(RenrenEmotionTools.parseEmotion(sessionItem.lastMsgText));
                }
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder(mActivity.getResources().getString(2131429061));
                ForegroundColorSpan span = new ForegroundColorSpan(mActivity.getResources().getColor(2131558440));
                sb.setSpan(span, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(RenrenEmotionTools.parseEmotion(sessionItem.draft));
                holder.content.setText(sb);
            }
            // lastMsgStatus must be non-null, since equals is called on it. Sending and failed
            // states each show their own icon, and any other status hides the icon.
            if (sessionItem.lastMsgStatus.equals(MessageStatus.SEND_ING)) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(2130840212);
            } else if (sessionItem.lastMsgStatus.equals(MessageStatus.SEND_FAILED)){
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(2130840211);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            convertView.setClickable(true);
            final String mySessionName = sessionName;
            convertView.setOnClickListener(new ChatSearchAdapter$2(this, sessionItem, mySessionName));
        }

        /**
         * Binds a non-session search result, and only when the row's tag is a SearchViewHolder.
         * After clear, an item with an empty name returns early and gets no new listener.
         * Otherwise the method fills the name, avatar and content by type, using the same rules as
         * bindAvatar and bindItemContent, and attaches a listener that opens the matching chat.
         */
        private void bindContactView(View convertView, final int position) {
            if (convertView.getTag() instanceof ChatSearchAdapter$SearchViewHolder) {
                ChatSearchAdapter$SearchViewHolder holder = (ChatSearchAdapter$SearchViewHolder) convertView.getTag();
                holder.clear();
                holder.divider.setVisibility(View.VISIBLE);
                FriendItem friendItem = (FriendItem) getItem(position);
                int type = itemTypeOf(friendItem);
                if (friendItem == null || TextUtils.isEmpty(friendItem.name)) {
                    return;
                }
                holder.userName.setText(PinyinSearch.highlightName(friendItem));
                switch (type) {
                case TYPE_FRIEND:
                case TYPE_PUBLIC_ACCOUNT:
                    String url = friendItem.headUrl;
                    if (TextUtils.isEmpty(url)) {
                        holder.avatar.setImageResource(2130837879);
                    } else {
                        loadHeadImage(holder.avatar, url);
                    }
                    break;
                case TYPE_GROUP:
                    // Group items read room.groupHeadUrl directly, so they must carry a room.
                    // Discussion groups show the URLs in tagList when a room exists.
                    if (friendItem.isGroupItem) {
                        String groupUrl = friendItem.room.groupHeadUrl;
                        if (TextUtils.isEmpty(groupUrl)) {
                            holder.avatar.setImageResource(2130837879);
                        } else {
                            loadHeadImage(holder.avatar, groupUrl);
                        }
                    } else if(friendItem.isDiscussionGroup) {
                        if (friendItem.room != null) {
                            holder.avatar.setUrls(friendItem.tagList);
                        } else {
                            holder.avatar.setImageResource(2130837879);
                        }
                    }
                    break;
                default:
                    break;
                }

                switch (type) {
                case TYPE_FRIEND:
                    String relativeInfo = friendItem.network;
                    if (!TextUtils.isEmpty(relativeInfo)) {
                        holder.content.setVisibility(View.VISIBLE);
                        holder.content.setText(Html.fromHtml(relativeInfo));
                    } else {
                        holder.content.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_PUBLIC_ACCOUNT:
                    //公众号不显示关系，这里空着
                    break;
                case TYPE_GROUP:
                	if (friendItem.isGroupItem) {
                        Room room = friendItem.room;
                        if (room != null) {
                            // A null maximum counts as 20 and a null member count as 0. Example:
                            // 20 members with no maximum gives "20/20" in the full colour; a
                            // maximum of 0 shows just the count; 5 of 20 gives "5/20" in the
                            // normal colour.
                            int maxMemberCount = room.maxMemberCount == null? 20 : room.maxMemberCount;
                            int memberCount = room.groupMemberCount == null? 0 : room.groupMemberCount;
                            holder.statusIcon.setVisibility(View.VISIBLE);
                            holder.statusIcon.setImageResource(2130840321);
                            holder.content.setVisibility(View.VISIBLE);
                            if (maxMemberCount != 0) {
                                holder.content.setText((memberCount + "") + "/" + (maxMemberCount + ""));
                            } else {
                                holder.content.setText(String.valueOf(memberCount));
                            }
                            if ((memberCount > 0)  && (memberCount == maxMemberCount)) {
                                holder.content.setTextColor(mContext.getResources().getColor(2131558549));
                            } else {
                                holder.content.setTextColor(mContext.getResources().getColor(2131558548));
                            }
                        } else {
                            holder.content.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
                }

                // The listener works out the item's type again when the row is tapped.
                convertView.setOnClickListener(new ChatSearchAdapter$3(this, friendItem));
            }
        }

      /**
       * Titles a separator from the row after it. addSection never adds a separator for an empty
       * section, so position + 1 always holds that section's first item.
       */
      private void bindSeparatorView(View convertView, int position) {
            if (convertView.getTag() instanceof ChatSearchAdapter$SeparatorViewHolder) {
                ChatSearchAdapter$SeparatorViewHolder holder = (ChatSearchAdapter$SeparatorViewHolder) convertView.getTag();
                int followingItemType = getItemViewType(position + 1);
                switch (followingItemType) {
                case TYPE_FRIEND:
                    holder.titleText.setText("好友");
                    break;
                case TYPE_PUBLIC_ACCOUNT:
                    holder.titleText.setText("公众号");
                    break;
                case TYPE_GROUP:
                    holder.titleText.setText("群组");
                    break;
                default:
                    break;
                }
            }
        }
        /**
         * Reads the type of the row above, which is the last shown item of the section, because
         * addSection puts the load-more row directly after that section's items. The listener uses
         * the same type to choose which flag to flip.
         */
        private void bindLoadMoreView(View convertView, int position) {
            if (convertView.getTag() instanceof ChatSearchAdapter$LoadMoreItemHolder) {
                ChatSearchAdapter$LoadMoreItemHolder holder = (ChatSearchAdapter$LoadMoreItemHolder) convertView.getTag();
                int previousItemType = getItemViewType(position - 1);
                switch (previousItemType) {
                case TYPE_FRIEND:
                    setExpandIcon(holder.expandIcon, friendsExpanded);
                    break;
                case TYPE_GROUP:
                    setExpandIcon(holder.expandIcon, groupsExpanded);
                    break;
                case TYPE_PUBLIC_ACCOUNT:
                    setExpandIcon(holder.expandIcon, publicExpanded);
                    break;
                default:
                    break;
                }
                convertView.setOnClickListener(new ChatSearchAdapter$4(this, previousItemType));
            }
        }

        /**
         * Flattens the sections in the fixed order friends, groups, public accounts, then notifies
         * the list so that getView runs for the new rows. Callers must change the flags or section
         * lists before calling this.
         */
        final void rebuildDisplayList() {
            displayItems.clear();
            //若好友有数据则显示
            addSection(friendItems, friendsExpanded);
            //若群组有数据则显示
            addSection(groupItems, groupsExpanded);
            //若公众号有数据则显示
            addSection(publicItems, publicExpanded);
            notifyDataSetChanged();
        }

    /**
     * Static entry point used by the contact-row listener; the adapter argument is not read.
     */
    static int itemTypeFor(ChatSearchAdapter adapter, FriendItem item) {
        return itemTypeOf(item);
    }

        /**
         * Chooses a contact row's avatar. Friends and public accounts use the item's headUrl,
         * group items use the room's groupHeadUrl, and discussion groups with a room use the
         * tagList URLs. The default image is used when the URL is empty or a discussion group has
         * no room.
         */
        private void bindAvatar(ChatSearchAdapter$SearchViewHolder holder, FriendItem friendItem, int type) {
            switch (type) {
            case TYPE_FRIEND:
            case TYPE_PUBLIC_ACCOUNT:
                String url = friendItem.headUrl;
                if (TextUtils.isEmpty(url)) {
                    holder.avatar.setImageResource(2130837879);
                } else {
                    loadHeadImage(holder.avatar, url);
                }
                break;
            case TYPE_GROUP:
                if (friendItem.isGroupItem) {
                    String groupUrl = friendItem.room.groupHeadUrl;
                    if (TextUtils.isEmpty(groupUrl)) {
                        holder.avatar.setImageResource(2130837879);
                    } else {
                        loadHeadImage(holder.avatar, groupUrl);
                    }
                } else if(friendItem.isDiscussionGroup) {
                    if (friendItem.room != null) {
                        holder.avatar.setUrls(friendItem.tagList);
                    } else {
                        holder.avatar.setImageResource(2130837879);
                    }
                }
                break;
            default:
                break;
            }
        }

        /**
         * Picks the expanded or collapsed icon for a load-more row.
         */
        private static void setExpandIcon(ImageView icon, boolean expand) {
			if (expand) {
				icon.setImageResource(2130837714);// 展开标志
			} else {
				icon.setImageResource(2130837713);
			}
		}

        /**
         * Fills a contact row's content line by type, using the same rules as the second switch in
         * bindContactView: HTML network text for friends, nothing for public accounts, and member
         * counts for group items.
         */
        private void bindItemContent(ChatSearchAdapter$SearchViewHolder holder, FriendItem friendItem, int type) {
            switch (type) {
            case TYPE_FRIEND:
                String relativeInfo = friendItem.network;
                if (!TextUtils.isEmpty(relativeInfo)) {
                    holder.content.setVisibility(View.VISIBLE);
                    holder.content.setText(Html.fromHtml(relativeInfo));
                } else {
                    holder.content.setVisibility(View.GONE);
                }
                break;
            case TYPE_PUBLIC_ACCOUNT:
                //公众号不显示关系，这里空着
                break;
            case TYPE_GROUP:
            	if (friendItem.isGroupItem) {
                    Room room = friendItem.room;
                    if (room != null) {
                        int maxMemberCount = room.maxMemberCount == null? 20 : room.maxMemberCount;
                        int memberCount = room.groupMemberCount == null? 0 : room.groupMemberCount;
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(2130840321);
                        holder.content.setVisibility(View.VISIBLE);
                        if (maxMemberCount != 0) {
                            holder.content.setText((memberCount + "") + "/" + (maxMemberCount + ""));
                        } else {
                            holder.content.setText(String.valueOf(memberCount));
                        }
                        if ((memberCount > 0)  && (memberCount == maxMemberCount)) {
                            holder.content.setTextColor(mContext.getResources().getColor(2131558549));
                        } else {
                            holder.content.setTextColor(mContext.getResources().getColor(2131558548));
                        }
                    } else {
                        holder.content.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
            }
        }

        /**
         * getView uses this to decide whether a session row goes to bindFriendView instead of
         * bindSessionView.
         */
        private static boolean isLbsInvite(Session session) {
            return session.lastMsgType == MessageType.LBS_GROUP_INVITE;
          }


    /**
     * Maps an item to its view type. For ordinary items (type 0), either group flag wins, so an
     * item marked as both public account and group counts as a group; otherwise isPublicAccount
     * decides between public account and friend. Types 20 and 21 are the synthetic rows that
     * addSection creates. Any other type gives 0, which updateItems drops and for which getView
     * neither inflates nor binds a view.
     */
    static int itemTypeOf(FriendItem friendItem) {
        switch (friendItem.type) {
        case 0:
        	if (!friendItem.isDiscussionGroup && !friendItem.isGroupItem) {
            	if (friendItem.isPublicAccount) {
            		return TYPE_PUBLIC_ACCOUNT;
            	} else {
                    return TYPE_FRIEND;
            	}
        	} else {
                return TYPE_GROUP;
        	}
        case 20:
            return TYPE_SEPARATOR;
        case 21:
            return TYPE_LOAD_MORE;
        default:
            break;
        }
        return 0;
    }

    /**
     * Appends one section: nothing for an empty list, otherwise a separator, the items, and a
     * load-more row when the section has more than 20 items. Example: 25 items collapsed give 22
     * rows (separator, 20 items, load-more), and expanded give 27. Exactly 20 items give 21 rows
     * and no load-more row.
     */
    private void addSection(List<FriendItem> sectionItems, boolean expand) {
        if (sectionItems.size() == 0) {
            return;
        }
        FriendItem separatorItem = new FriendItem();
        separatorItem.type = 20;
        displayItems.add(separatorItem);
        // collapsed sections show at most 20 items
        if ((sectionItems.size() >= 20) && (!expand)) {
            displayItems.addAll(sectionItems.subList(0, 20));
        } else {
            displayItems.addAll(sectionItems);
        }
        // The load-more row stays while the section is expanded, so the section can be collapsed
        // again.
        if (sectionItems.size() > 20) {
            FriendItem moreItem = new FriendItem();
            moreItem.type = 21;
            displayItems.add(moreItem);
        }
    }

    /**
     * Replaces all results. The caller's list is sorted in place, so its order changes. Every
     * section starts collapsed, and items whose type is not friend, group or public account are
     * dropped before the rows are rebuilt.
     */
    public final void updateItems(final List<FriendItem> newItems) {
        friendItems.clear();
        groupItems.clear();
        publicItems.clear();
        friendsExpanded = false;
        groupsExpanded = false;
        publicExpanded = false;

        // Sorting before partitioning keeps each section in comparator order: sessions first,
        // newest message first.
        Collections.sort(newItems, new ChatSearchAdapter$FriendItemComparator(this, (byte) 0));

        for (FriendItem item : newItems) {
            switch (itemTypeOf(item)) {
            case TYPE_FRIEND:
                friendItems.add(item);
                break;
            case TYPE_PUBLIC_ACCOUNT:
            	publicItems.add(item);
            	break;
            case TYPE_GROUP:
                groupItems.add(item);
                break;
            default:
                break;
            }
        }
        rebuildDisplayList();
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypeOf(displayItems.get(position));
    }

    /**
     * Six types cover codes 0 through 5, where 0 is the unrecognised-item code.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Builds or reuses a row view. A recycled content row keeps its SearchViewHolder and is bound
     * again, while a separator or load-more view is thrown away and inflated anew. Content rows
     * are then dispatched: sessions with an LBS invite go to bindFriendView, other sessions go to
     * bindSessionView, and non-session items go to bindContactView.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        // separator and load-more rows are never reused
        if (view != null && view.getTag() instanceof ChatSearchAdapter$LoadMoreItemHolder) {
            view = null;
        }
        if (view != null && view.getTag() instanceof ChatSearchAdapter$SeparatorViewHolder) {
            view = null;
        }
        if (view == null) {
            switch (type) {
            case TYPE_SEPARATOR:
                final ChatSearchAdapter$SeparatorViewHolder separatorViewHolder = new ChatSearchAdapter$SeparatorViewHolder(this);
                view = layoutInflater.inflate(2130969542, null);
                separatorViewHolder.titleText = (TextView) view.findViewById(2131628432);
                view.setTag(separatorViewHolder);
                break;
            case TYPE_LOAD_MORE:// 查看更多，展开列表的按钮行
                final ChatSearchAdapter$LoadMoreItemHolder loadMoreItemHolder = new ChatSearchAdapter$LoadMoreItemHolder(this);
                view = layoutInflater.inflate(2130969545, null);
                loadMoreItemHolder.expandIcon = (ImageView) view.findViewById(2131628439);
                view.setTag(loadMoreItemHolder);
                break;
            case TYPE_FRIEND:
            case TYPE_GROUP:
            case TYPE_PUBLIC_ACCOUNT:
                final ChatSearchAdapter$SearchViewHolder holder = new ChatSearchAdapter$SearchViewHolder(this, (byte) 0);
                view = layoutInflater.inflate(2130968647, null);
                // These lookups use the same ids as SearchViewHolder.bindViews.
                holder.avatar = (ChatHeadView) view.findViewById(2131624361);
                holder.statusIcon = (ImageView) view.findViewById(2131624365);
                holder.userName = (TextView) view.findViewById(2131624362);
                holder.time = (TextView) view.findViewById(2131624363);
                holder.content = (TextView) view.findViewById(2131624366);
                holder.muteIcon = (ImageView) view.findViewById(2131624367);
                holder.divider = view.findViewById(2131624368);
                view.setTag(holder);
                break;
            default:
                break;
            }
        }
        switch (type) {
        case TYPE_SEPARATOR:
            bindSeparatorView(view, position);
            break;
        case TYPE_LOAD_MORE:
            bindLoadMoreView(view, position);
            break;
        case TYPE_FRIEND:
        case TYPE_GROUP:
        case TYPE_PUBLIC_ACCOUNT:
            FriendItem item = displayItems.get(position);
            if (item.isSession) {
                if (isLbsInvite(item.session)) {
                    bindFriendView(view, position);
                } else {
                    bindSessionView(view, position);
                }
            } else {
                bindContactView(view, position);
            }
            break;
        default:
            break;
        }
        return view;
    }
}
