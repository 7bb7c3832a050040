/*
 * Feeds a list view with ranked stamp or tag photos. setData copies the given items into
 * rankingItems and asks the view to rebind, and getView then builds or recycles one row per item.
 * Each row shows a rank badge, a photo sized by NewsfeedImageHelper, the poster's head image and
 * name, and like controls wired by bindLikeListener. The enclosing fragment supplies the activity
 * used to inflate rows and to build like updaters. Click listeners made on each bind carry the
 * row's position.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;

import java.util.ArrayList;
import java.util.List;

class PhotoStampOrTagGatherFragment$StampRankingAdapter extends BaseAdapter {
        /**
         * Refilled in place by setData. getView reads entries from it by position, so it must hold
         * at least as many items as getCount reports.
         */
        List<PhotoStampOrTagGatherFragment$RankingItem> rankingItems = new ArrayList();
        /**
         * Supplies the activity that inflates rows and the host activity handed to each like
         * updater.
         */
        final PhotoStampOrTagGatherFragment fragment;

        public PhotoStampOrTagGatherFragment$StampRankingAdapter(PhotoStampOrTagGatherFragment photoStampOrTagGatherFragment) {
            this.fragment = photoStampOrTagGatherFragment;
        }

        /**
         * An item is likeable only when it has likeData with non-empty text. For such an item, a
         * LikeCountUpdater is built and registered with LikeManager, and one touch listener tagged
         * with the source string goes on the row layout, the icon and the count view. Otherwise
         * the three listeners are cleared and the count text is blanked, so a recycled row never
         * keeps the previous item's like handling.
         */
        private void bindLikeListener(TextView likeCountView, ImageView likeIcon, LinearLayout layout, PhotoStampOrTagGatherFragment$RankingItem item) {
            boolean isLike = false;
            if (!(item.likeData == null || TextUtils.isEmpty(item.likeData.getText()))) {
                isLike = true;
            }
            // Both like views are shown in either case, so a row with no like data still shows the
            // icon, with an empty count.
            likeCountView.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.VISIBLE);
            if (isLike) {
                LikeData updater = new PhotoStampOrTagGatherFragment$LikeCountUpdater(this.fragment, item.likeData, likeIcon, layout, this.fragment.getHostActivity(), likeCountView, true);
                LikeManager.getInstance().register(updater);
                LikeOnTouchListener likeOnTouchListener = new LikeOnTouchListener(updater);
                likeOnTouchListener.setSource("stamptag_page");
                layout.setOnTouchListener(likeOnTouchListener);
                likeIcon.setOnTouchListener(likeOnTouchListener);
                updater.setLiked(updater.isLiked());
                likeCountView.setOnTouchListener(likeOnTouchListener);
            } else {
                layout.setOnTouchListener(null);
                likeIcon.setOnTouchListener(null);
                likeCountView.setOnTouchListener(null);
                likeCountView.setText("");
            }
        }

        private void setRankBadge(int i, TextView textView) {
            if (i < getCount()) {
                if (i < 3) {
                    textView.setText("");
                    if (i == 0) {
                        textView.setBackgroundResource(2130839390);
                    }
                    if (i == 1) {
                        textView.setBackgroundResource(2130839392);
                    }
                    if (i == 2) {
                        textView.setBackgroundResource(2130839393);
                    }
                } else {
                    textView.setBackgroundResource(R.drawable.photo_rankinglist);
                    textView.setText(new StringBuilder().append(i + 1).toString());
                }
            }
        }

        /**
         * A null list and an empty list both give 0; otherwise this is the list size.
         */
        public int getCount() {
            boolean hasItems = this.rankingItems != null && this.rankingItems.size() > 0;
            if (!hasItems) {
                return 0;
            }
            return this.rankingItems.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int id) {
            return 0;
        }

        /**
         * A row is inflated, and its child views cached in a ViewHolder stored as the tag, only
         * when convertView is null. A recycled row reuses that holder, so every property below is
         * set again for the new position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoStampOrTagGatherFragment$StampRankingAdapter$ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.new_sharecomments_bootom_item_ver_four, null);
                holder = new PhotoStampOrTagGatherFragment$StampRankingAdapter$ViewHolder(this, (byte) 0);
                holder.rankLayout = (LinearLayout) convertView.findViewById(R.id.rank_index_layout);
                holder.headImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.bootom_share_head);
                holder.commentText = (TextView) convertView.findViewById(R.id.bootom_share_coments);
                holder.nameText = (TextView) convertView.findViewById(R.id.bootom_share_name);
                holder.photoImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.bootom_share_photo);
                holder.likeIcon = (ImageView) convertView.findViewById(R.id.photo_ranking_like_icon);
                holder.likeCountView = (TextView) convertView.findViewById(R.id.photo_ranking_list_like);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.photo_ranking_list_item_layout);
                holder.photoLayout = (RelativeLayout) convertView.findViewById(R.id.bootom_share_photo_layout);
                convertView.setTag(holder);
            } else {
                holder = (PhotoStampOrTagGatherFragment$StampRankingAdapter$ViewHolder) convertView.getTag();
            }
            // The rank badge is drawn on nameText. Positions 0 to 2 get empty text and one of
            // three separate backgrounds. Later positions use the common ranking background and
            // show the one-based rank, so position 3 shows "4" and position 9 shows "10".
            if (position < getCount()) {
                if (position < 3) {
                    holder.nameText.setText("");
                    if (position == 0) {
                        holder.nameText.setBackgroundResource(2130839390);
                    }
                    if (position == 1) {
                        holder.nameText.setBackgroundResource(2130839392);
                    }
                    if (position == 2) {
                        holder.nameText.setBackgroundResource(2130839393);
                    }
                } else {
                    holder.nameText.setBackgroundResource(R.drawable.photo_rankinglist);
                    holder.nameText.setText(new StringBuilder().append(position + 1).toString());
                }
            }
            // The photo's width and height come from computeFillSetting, given the item's
            // rankIndex and commentCount. They are set on the layout params before the image
            // loads.
            ImageViewSetting set = NewsfeedImageHelper.getInstance().computeFillSetting(this.rankingItems.get(position).rankIndex, this.rankingItems.get(position).commentCount);
            ViewGroup.LayoutParams param = holder.photoImage.getLayoutParams();
            param.height = set.h;
            param.width = set.w;
            holder.photoImage.setLayoutParams(param);
            // Resetting to the loading background with no bitmap keeps a recycled row from showing
            // the previous item's photo while the new one loads.
            holder.photoImage.setBackgroundResource(R.drawable.feed_photo_loading);
            holder.photoImage.setImageBitmap(null);
            holder.photoImage.setVisibility(View.VISIBLE);
            // The photo falls back to the loading drawable both while pending and on failure; the
            // head image below uses the default head drawable for both.
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = R.drawable.feed_photo_loading;
            loadOptions.imageOnFail = R.drawable.feed_photo_loading;
            holder.photoImage.loadImage(this.rankingItems.get(position).imageUrl, loadOptions, null);
            LoadOptions loadOptions2 = new LoadOptions();
            loadOptions2.stubImage = R.drawable.common_default_head;
            loadOptions2.imageOnFail = R.drawable.common_default_head;
            holder.headImage.loadImage(this.rankingItems.get(position).headUrl, loadOptions2, null);
            holder.commentText.setText(this.rankingItems.get(position).userName);
            bindLikeListener(holder.likeCountView, holder.likeIcon, holder.itemLayout, this.rankingItems.get(position));
            // New listeners are made on every bind so each captures this row's current position,
            // not the position the recycled view showed before.
            holder.rankLayout.setOnClickListener(new PhotoStampOrTagGatherFragment$StampRankingAdapter$1(this, position));
            holder.photoImage.setOnClickListener(new PhotoStampOrTagGatherFragment$StampRankingAdapter$2(this, position));
            holder.photoLayout.setOnClickListener(new PhotoStampOrTagGatherFragment$StampRankingAdapter$3(this, position));
            return convertView;
        }

        /**
         * Copies items into the existing list rather than keeping the caller's list, so changes to
         * the caller's list don't reach the adapter. items must be non-null, since addAll throws
         * on null. notifyDataSetChanged then makes the list view call getView again.
         */
        public final void setData(List<PhotoStampOrTagGatherFragment$RankingItem> items) {
            if (this.rankingItems == null) {
                this.rankingItems = new ArrayList();
            }
            this.rankingItems.clear();
            this.rankingItems.addAll(items);
            notifyDataSetChanged();
        }
    }
