/*
 * Fills the rows of a friend list that mixes separators, pinyin items, followed accounts and
 * groups. getView reads the row kind from getItemViewType. When no recycled view is given it
 * inflates a layout and attaches a holder as the view tag; otherwise it reuses the tag. It then
 * hands the view to the matching bind method, and each bind method reads its item through
 * getFriendItem, resets the holder, and sets text, icons, images and row-edge markers.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.utils.PinyinSearch;

public class MyRelationFriendAdapter extends CommonFriendListAdapter {
    /**
     * Holds the most recently created or reused group row; getView writes it, while bindGroupItem
     * reads its holder from the view tag instead.
     */
    private MyRelationFriendAdapter$GroupHolder groupHolder = null;

    /**
     * True while the list shows the follow tab.
     */
    boolean followMode;

    public final void setFollowMode(boolean followMode) {
        this.followMode = followMode;
    }

    public MyRelationFriendAdapter(Activity context, CommonFriendListDataHolder dataHolder, CommonFriendListView listView, CommonFriendListLayoutHolder layoutHolder) {
        super(context, dataHolder, listView, layoutHolder);
        // The shared data holder is set to type 0 here, so the type 13 that bindPinyinItem checks
        // can only take effect if it is set after construction.
        this.dataHolder.setType(0);
    }

    /**
     * Does nothing unless the view carries a GroupHolder tag, which getView attaches when it
     * inflates a group row.
     */
    private void bindGroupItem(View view, int position) {

        MyRelationFriendAdapter$GroupHolder groupHolder = null;
        if (view != null && view.getTag() instanceof MyRelationFriendAdapter$GroupHolder) {
            groupHolder = (MyRelationFriendAdapter$GroupHolder) view.getTag();
        }

        if (groupHolder != null) {
            // Clearing before the new load keeps a recycled row from showing the previous group's
            // avatar.
            groupHolder.clear();
            FriendItem item = getFriendItem(position);
            groupHolder.titleText.setText(item.groupDescription);
            groupHolder.nameText.setText(item.groupName);
            // Concatenating with an empty string turns the int into text, so 12 becomes "12";
            // passing the int directly to setText would be read as a resource id.
            groupHolder.countText.setText("" + item.groupMembersCount);
            this.loadImage(groupHolder.avatarView, item.groupImgUrl);
            // Only the final row, position getCount() - 1, swaps in the last-row divider; with 5
            // rows that is position 4.
            if (position == getCount() - 1) {
                groupHolder.lastDivider.setVisibility(View.VISIBLE);
                groupHolder.normalDivider.setVisibility(View.GONE);
            }else{
                groupHolder.lastDivider.setVisibility(View.GONE);
                groupHolder.normalDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindFollowItem(View view, int position) {
        CommonFriendItemViewHolder h = null;
        if (view != null && view.getTag() instanceof CommonFriendItemViewHolder) {
            h = (CommonFriendItemViewHolder) view.getTag();
        }
        if (h != null){
            updateDividerState(position,h);

            FriendItem item = getFriendItem(position);
            h.nameView.setText(item.name);
            h.clear();
            int subscriberCount = item.subscriberCount;
            if (subscriberCount > 0) {
                // The count is shown with a fixed suffix. A count of 0 or below takes the other
                // branch and shows 0 with the same suffix, so a negative count never appears.
                h.timeView.setText(subscriberCount + "关注");
                h.timeView.setVisibility(View.VISIBLE);
            }else{
                h.timeView.setText("0关注");
                h.timeView.setVisibility(View.VISIBLE);
            }            
            // Follow rows hide the more button, checkbox, info view and status view that the
            // shared friends_list_item layout contains.
            h.moreButton.setVisibility(View.GONE);
            h.checkBox.setVisibility(View.GONE);
            h.infoView.setVisibility(View.GONE);
            h.statusView.setVisibility(View.GONE);

            String url = item.headUrl;

            // A null or empty head URL skips loading, so the avatar stays as h.clear() left it.
            if (!TextUtils.isEmpty(url)) {
                loadImage(h.avatarView, url);
            }
            // The VIP flag is passed as 6 or 0, and the star flag as 1 or 0.
            StarUtil.setStarIcon(h.genderIcon, item.isVipFlag ? 6 : 0, item.isStarFlag ? 1 : 0);
            
        }        
    }

    /**
     * Chooses between two edge icons by looking at the row after this one. The last row, or a row
     * followed by an item whose name is null, shows vipIconView and hides arrowIcon; a row
     * followed by a named item does the reverse.
     */
    private void updateDividerState(int position,CommonFriendItemViewHolder h){
        FriendItem item = null;
        if(position != this.getCount() - 1){
            item = getFriendItem(position + 1);
        }
        if(position == this.getCount() - 1) {
            h.vipIconView.setVisibility(View.VISIBLE);
            h.arrowIcon.setVisibility(View.GONE); 					
        }else if(item != null){                
            if(item.name == null){
                h.vipIconView.setVisibility(View.VISIBLE);
                h.arrowIcon.setVisibility(View.GONE); 					                    	
            }else{
                h.vipIconView.setVisibility(View.GONE);
                h.arrowIcon.setVisibility(View.VISIBLE);               
            }
        }  
    }

    private void bindPinyinItem(View view, int position) {
        CommonFriendItemViewHolder h = null;
        if (view != null && view.getTag() instanceof CommonFriendItemViewHolder) {
            h = (CommonFriendItemViewHolder) view.getTag();
        }
        if (h != null) {
            FriendItem item = getFriendItem(position);

            // The name text comes from PinyinSearch.highlightName, which takes the whole item
            // rather than item.name.
            h.nameView.setText(PinyinSearch.highlightName(item));
            h.clear();

            updateDividerState(position,h);

            String highLight = item.network;

            // The network field is parsed as HTML markup. When it is empty, the time view becomes
            // INVISIBLE rather than GONE, so it still takes its space in the row.
            if (!TextUtils.isEmpty(highLight)) {
                h.timeView.setText(Html.fromHtml(highLight));
                h.timeView.setVisibility(View.VISIBLE);
            } else {
                h.timeView.setVisibility(View.INVISIBLE);
            }
            h.moreButton.setVisibility(View.GONE);
            h.checkBox.setVisibility(View.GONE);
            h.infoView.setVisibility(View.GONE);
            h.statusView.setVisibility(View.GONE);

            // A user id that has no entry in checkedMap counts as unchecked.
            boolean isChecked = dataHolder.checkedMap.get(Long.valueOf(item.userId)) != null ? dataHolder.checkedMap
                    .get(Long.valueOf(item.userId)) : false;
            // The checked state is written in both cases because a recycled row may still carry
            // the previous item's state.
            if (isChecked) {
                h.checkBox.setChecked(true);
            } else {
                h.checkBox.setChecked(false);
            }
            if (dataHolder.getType() == 13) {
                h.checkBox.setVisibility(View.GONE);
            }

            String url = item.headUrl;

            // The emptiness test is on headUrl, but the image requested is flexHeadUrl.
            if (!TextUtils.isEmpty(url)) {
                loadImage(h.avatarView, item.flexHeadUrl);
            }
        }        

    }


    // View types: 0 pinyin item, 1 separator, 2 followed item, 3 group
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = (getItemViewType(position));
        View view = convertView;
        // A null convertView means there is no recycled row, so a layout is inflated and its
        // holder is attached as the tag for later reuse.
        if (view == null) {
            switch (type) {
            case 3:
                // Inflating with a null parent returns the layout's root without attaching it
                // anywhere; the list attaches the returned view itself.
                view = layoutInflater.inflate(
                        R.layout.my_group_item, null);
                groupHolder = new MyRelationFriendAdapter$GroupHolder(view);
                view.setTag(groupHolder);
                break;
            case 1:
                view = layoutInflater
                        .inflate(R.layout.friends_separator_item,
                                null);                
                sectionHolder = new CommonFriendListAdapter.ViewHolderSeprator(this);

                sectionHolder.bindViews(view);
                view.setTag(sectionHolder);

                break;
            case 0:
            case 2:
                view = layoutInflater
                        .inflate(R.layout.friends_list_item, null);
                CommonFriendItemViewHolder h = new CommonFriendItemViewHolder();
                // Types 0 and 2 share one layout and one holder class, so a recycled row of either
                // kind can serve the other.
                h.position = position;
                h.bindViews(view);
                view.setTag(h);

                break;
            default:
                break;
            }
        } else {
            // On reuse the tag is checked with instanceof. A tag of another class is left alone,
            // and the bind method below then finds no holder and does nothing for group, pinyin or
            // follow rows.
            Object tag = view.getTag();
            switch (type) {
            case 3:
                if(tag instanceof MyRelationFriendAdapter$GroupHolder){
                    groupHolder = (MyRelationFriendAdapter$GroupHolder) tag;
                    groupHolder.position = position;
                }
                break;
            case 1:
                if (tag instanceof CommonFriendListAdapter.ViewHolderSeprator) {
                    sectionHolder = (CommonFriendListAdapter.ViewHolderSeprator) tag;
                }
                break;
            case 0:
            case 2:
                if (tag instanceof CommonFriendItemViewHolder) {
                    ((CommonFriendItemViewHolder) tag).position = position;
                }
                break;
            default:
                break;
            }
        }
        // Binding runs for both new and reused views. An unknown type returns the view unbound,
        // which is null when no convertView was given.
        switch (type) {
        case 3:           
            bindGroupItem(view,position);
            break;
        case 1:
            bindSectionHeader(view, position);
            break;
        case 0:
            bindPinyinItem(view,position);
            break;
        case 2:
            bindFollowItem(view,position);
            break;
        default:
            break;
        }

        return view;
    }

}
