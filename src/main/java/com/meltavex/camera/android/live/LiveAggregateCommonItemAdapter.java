/*
 * Feeds a list with one row per LiveDataItem. Each row shows a cover, a live or replay badge, a
 * styled viewer count, the title, the host avatar, a star badge, a host tag, the name and the
 * city. getView inflates live_aggregate_common_item only for new rows and keeps its views in a
 * LiveAggregateHolder on the row's tag. On every call it rebinds the item's values and click
 * listeners, because recycled rows still show the previous item. Items with liveState 0 count as
 * live and are also passed to LiveInfoHelper; any other state is shown as a replay. setItems
 * replaces the whole list.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LiveAggregateCommonItemAdapter extends BaseAdapter {

    /**
     * The same Context the constructor receives, as an Activity. Click listeners use it to open
     * profile and live room screens.
     */
    Activity baseActivity;
    /**
     * The same Context cast to BaseActivity. Construction throws ClassCastException if the context
     * is not a BaseActivity. formatViewerInfo reads resources through it.
     */
    private BaseActivity mContext;
    private LayoutInflater inflater = null;
    /**
     * Avatar loading uses common_default_head both as the placeholder and as the image shown when
     * loading fails.
     */
    private LoadOptions headOptions;
    /**
     * Cover loading requests a bitmap of screenWidth by imageHeight and shows
     * square_discover_live_default when loading fails.
     */
    private LoadOptions coverOptions;

    private ViewGroup.LayoutParams layoutParams;
    private int screenWidth;
    /**
     * Height-to-width ratio used for the cover bitmap size. For a 1080 px portrait width,
     * imageHeight is (int) 607.5 = 607.
     */
    private float imageRatio = 0.5625F;
    private int imageHeight;

    private List<LiveDataItem> items = new ArrayList<LiveDataItem>();
    /**
     * Decides whether a cover click logs an OpLog event first. Only the value 10002 logs; the
     * default of 10000 does not.
     */
    int entrySource = 10000;

    /**
     * Reads Variables.screenWidthForPortrait once, so cover sizes are fixed when the adapter is
     * created.
     */
    public LiveAggregateCommonItemAdapter(Context mContext) {
    	
        this.mContext = (BaseActivity) mContext;
        baseActivity = (Activity) mContext;
        inflater = LayoutInflater.from(mContext);

        headOptions = new LoadOptions();

        headOptions.stubImage = R.drawable.common_default_head;
        headOptions.imageOnFail = R.drawable.common_default_head;

        screenWidth = Variables.screenWidthForPortrait;
        imageHeight = (int) (screenWidth * this.imageRatio);
        
        coverOptions = new LoadOptions();
        coverOptions.imageOnFail = R.drawable.square_discover_live_default;
        coverOptions.setSize(screenWidth, imageHeight);
    }

    /**
     * LiveDataItem keeps the red-host and star flags as numbers. Any nonzero value counts as set
     * for StarUtil.
     */
    private static void setStarBadge(ImageView view, LiveDataItem item) {

        StarUtil.setStarBadge(view, item.redHostFlag != 0, item.starIconFlag != 0);
    }

    /**
     * With a null or empty URL, no load starts and the view keeps whatever image it already had.
     */
    private void loadHeadImage(RoundedImageView view, String url) {

        if (!TextUtils.isEmpty(url)) {
            view.loadImage(url, headOptions, null);
        }
    }

    /**
     * Each listener captures the final item, so a click opens the profile or room of the item
     * bound when the listener was set. The listener is replaced on every bind.
     */
    private void setClickListeners(LiveAggregateCommonItemAdapter$LiveAggregateHolder holder, final LiveDataItem item) {

        holder.userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragment.openProfileWithName(baseActivity, item.userName, item.playerId);
            }
        });

        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragment.openProfileWithName(baseActivity, item.userName, item.playerId);
            }
        });

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OpLog event is submitted before the live room starts, and only for entry
                // source 10002.
                if (entrySource == 10002) {
                    OpLog.create("Bl").append("Ka").submit();
                }
                LiveVideoActivity.startLiveRoom(baseActivity, item.liveRoomId, item.playerId);
            }
        });
    }

    /**
     * Fills a string resource as a format. The like count is passed as an Integer and the viewer
     * count as a Long, in that order.
     */
    private String formatViewerInfo(LiveDataItem item) {

        // format string resource
        return String.format(mContext.getResources().getString(2131428407), Integer.valueOf(item.likeCount),
                Long.valueOf(item.viewerCount));
    }

    /**
     * Binds one item into an already filled holder. When the title is empty, titleView keeps its
     * previous text. When headUrl is empty, no avatar load starts.
     */
    private void bindItem(LiveAggregateCommonItemAdapter$LiveAggregateHolder holder, LiveDataItem item) {

        if (!TextUtils.isEmpty(item.title)) {
            holder.titleView.setText(item.title);
        }

        //观看人数
        String viewerCount = String.valueOf(item.viewerCount);

        // String.valueOf of a number is never empty, so this branch always runs.
        if (!TextUtils.isEmpty(viewerCount)) {
            int firstSpanLength = viewerCount.length();
            String statText;
            if (item.liveState == 0) {
                statText = viewerCount + "人在看";
            } else {
                statText = viewerCount + "人看过";
            }
            int secondSpanLength = statText.length();
            SpannableString statSpannable = new SpannableString(statText);
            // Example: 1234 viewers while live gives "1234人在看". Characters 0 to 4 (the digits) get
            // 14 dp bold italic, and characters 4 to 7 get 12 dp. The true flag makes the sizes
            // dp, not pixels.
            statSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, firstSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statSpannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, firstSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statSpannable.setSpan(new AbsoluteSizeSpan(12, true), firstSpanLength, secondSpanLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.viewCountView.setText(statSpannable);
        }

        holder.coverImage.loadImage(item.coverImgUrl, coverOptions, new BaseImageLoadingListener());

        if (item.liveState == 0) {
            // Only live rooms are registered with LiveInfoHelper; replays are not.
            LiveInfoHelper.Instance.addAndFetch(item.liveRoomId, item.playerId);
        }

        if (item.liveState == 0) {
            //直播
            holder.statusBackground.setBackgroundResource(R.drawable.live_red_icon);
            holder.statusIcon.setImageResource(R.drawable.live_camera_icon);
            holder.statusText.setText("直播");
        } else {
            //回放
            holder.statusBackground.setBackgroundResource(R.drawable.live_have_view_icon);
            holder.statusIcon.setImageResource(R.drawable.live_replay_icon);
            holder.statusText.setText("回放");
        }

        RoundedImageView headImage = holder.headImage;
        String headUrl = item.headUrl;
        if (!TextUtils.isEmpty(headUrl)) {
            headImage.loadImage(headUrl, headOptions, null);
        }

        StarUtil.setStarBadge(holder.starBadge, item.redHostFlag != 0, item.starIconFlag != 0);

        // The tag is made INVISIBLE rather than GONE, so it still takes space in the row.
        if (!TextUtils.isEmpty(item.liveHostTag)) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(item.liveHostTag);
            if (item.hasNewHostTag) {
                holder.tagView.setBackgroundResource(R.drawable.live_new_tag);
                holder.tagView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.tagView.setBackgroundResource(R.drawable.live_old_tag);
                holder.tagView.setTextColor(Color.parseColor("#505050"));
            }
        } else {
            holder.tagView.setVisibility(View.INVISIBLE);
        }

        if (holder.userNameView != null && !TextUtils.isEmpty(item.userName)) {
            holder.userNameView.setText(item.userName);
        }

        // A missing city is shown as "地球".
        if (!TextUtils.isEmpty(item.city)) {
            holder.cityView.setVisibility(View.VISIBLE);
            holder.cityView.setText(item.city);
        } else {
            holder.cityView.setText("地球");
        }
    }

    /**
     * liveState 0 selects the red live badge with the camera icon. Every other value selects the
     * replay badge.
     */
    private static void setLiveStatus(LiveAggregateCommonItemAdapter$LiveAggregateHolder holder, LiveDataItem item) {

        if (item.liveState == 0) {
            //直播
            holder.statusBackground.setBackgroundResource(R.drawable.live_red_icon);
            holder.statusIcon.setImageResource(R.drawable.live_camera_icon);
            holder.statusText.setText("直播");
        } else {
            //回放
            holder.statusBackground.setBackgroundResource(R.drawable.live_have_view_icon);
            holder.statusIcon.setImageResource(R.drawable.live_replay_icon);
            holder.statusText.setText("回放");
        }
    }

    /**
     * Copies the caller's elements into this adapter's own list, so later changes to the caller's
     * list do not reach the adapter. A null list throws on addAll; an empty one clears the rows.
     */
    public final void setItems(List<LiveDataItem> items) {
    	
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    
    /**
     * Sets the value that cover clicks compare against 10002 before logging.
     */
    private void setEntrySource(int entrySource) {
        this.entrySource = entrySource;
    }
    
    @Override
    public int getCount() {
    	
        return items.size();
    }

    @Override
    public Object getItem(int position) {
    	
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
    	
        // The position itself is used as the ID, so IDs are not stable across setItems.
        return position;
    }
    
    /**
     * Set at the start of each getView call and copied to a final local before listeners capture
     * it.
     */
    private LiveDataItem currentItem;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LiveAggregateCommonItemAdapter$LiveAggregateHolder holder = null;

        currentItem = (LiveDataItem) getItem(position);
        
        // No view to recycle, so a row is inflated and its views are looked up once into a new
        // holder.
        if (convertView == null) {
        	
        	holder = new LiveAggregateCommonItemAdapter$LiveAggregateHolder(this);
            
            // Inflating with a null parent drops the layout params of the XML root, so list params
            // are set explicitly on the next line.
            convertView = inflater.inflate(R.layout.live_aggregate_common_item, null);

            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
																	 ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.starBadge = (ImageView) convertView.findViewById(R.id.star_view);
            holder.headImage = (RoundedImageView) convertView.findViewById(R.id.image_head);
            holder.titleView = (TextView) convertView.findViewById(R.id.live_title_view);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.viewer_count);

            // The cover view is laid out as a square whose side is the portrait screen width.
            // coverOptions still requests a bitmap of screenWidth by imageHeight.
            RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
            																		   ViewGroup.LayoutParams.WRAP_CONTENT);
            image_params.width = Variables.screenWidthForPortrait;
            image_params.height = Variables.screenWidthForPortrait;
            
            holder.coverImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.live_show_cover_iv);
            holder.coverImage.setLayoutParams(image_params);
            
            convertView.findViewById(R.id.bottom_layer);
            holder.statusText = (TextView) convertView.findViewById(R.id.live_status_text);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.live_status_icon);
            holder.statusBackground = (LinearLayout) convertView.findViewById(R.id.live_status_background);

            // The holder rides on the row so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (LiveAggregateCommonItemAdapter$LiveAggregateHolder) convertView.getTag();
        }
        
        // The first row drops the padding that the layout gives it.
        if (position == 0) {
            convertView.setPadding(0, 0, 0, 0);
        }
        
		// Clearing the bitmap stops a recycled row from showing the previous item's cover while
		// the new one loads.
		holder.coverImage.setImageBitmap(null);
    	
		// Anonymous listeners need a final reference. Copying currentItem here pins the item for
		// this row even after currentItem changes on later calls.
		final LiveDataItem item = currentItem;
		
        holder.userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	ProfileFragment.openProfileWithName(((Activity) baseActivity), item.userName, item.playerId);
            }
        });
        
        holder.headImage.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View v) {
            	
            	ProfileFragment.openProfileWithName(((Activity) baseActivity), item.userName, item.playerId);
            }
        });
        
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View v) {
            	
            	// Logs the entry event only for entry source 10002, before the live room opens.
            	if (entrySource == 10002) {
            		
                    OpLog.create("Bl").append("Ka").submit();
            	}
                
            	LiveVideoActivity.startLiveRoom(baseActivity, item.liveRoomId, item.playerId);
            }
        });
        
	    // An empty title is written as "" so a recycled row does not keep the previous item's
	    // title.
	    if (!TextUtils.isEmpty(item.title)) {
            holder.titleView.setText(item.title);
        } else {
            holder.titleView.setText("");
        }
        
	    //观看人数
	    String viewerCount = "";
	    viewerCount = String.valueOf(item.viewerCount);
	    
	    // String.valueOf of a number is never empty, so the styled count is always set. For a
	    // replay with 56 views, the text is "56人看过" with spans 0 to 2 and 2 to 5.
	    if (!TextUtils.isEmpty(viewerCount)) {
	    	
	    	int firstSpanLength = viewerCount.length();
            int secondSpanLength;
            String statText;
            
            if (item.liveState == 0) {
            	
            	statText = viewerCount + "人在看";
            } else {
            	
            	statText = viewerCount + "人看过";
            }
            
            secondSpanLength = statText.length();
            SpannableString statSpannable = new SpannableString(statText);
            AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(14, true);
            statSpannable.setSpan(firstSizeSpan, 0, firstSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan secondStyleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
            statSpannable.setSpan(secondStyleSpan, 0, firstSpanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan secondSizeSpan = new AbsoluteSizeSpan(12, true);
            statSpannable.setSpan(secondSizeSpan, firstSpanLength, secondSpanLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.viewCountView.setText(statSpannable);
	    }
        
	    // The listener passed here is a fresh BaseImageLoadingListener for each bind.
	    holder.coverImage.loadImage(item.coverImgUrl, coverOptions, new BaseImageLoadingListener());
        
	    if (item.liveState == 0) {
	    	
	    	// Only live rooms (liveState 0) are registered with LiveInfoHelper.
	    	LiveInfoHelper.Instance.addAndFetch(item.liveRoomId, item.playerId);
	    }
	    
        if (item.liveState == 0) {
            //设置直播状态显示
            //直播
            holder.statusBackground.setBackgroundResource(R.drawable.live_red_icon);
            holder.statusIcon.setImageResource(R.drawable.live_camera_icon);
            holder.statusText.setText("直播");
        } else {
            //回放
            holder.statusBackground.setBackgroundResource(R.drawable.live_have_view_icon);
            holder.statusIcon.setImageResource(R.drawable.live_replay_icon);
            holder.statusText.setText("回放");
        }
        
        // When headUrl is empty, no load starts and the avatar view is left as it is.
        if (!TextUtils.isEmpty(item.headUrl)) {
        	
        	holder.headImage.loadImage(item.headUrl, headOptions, null);
        }
        
        StarUtil.setStarBadge(holder.starBadge, item.redHostFlag != 0, item.starIconFlag != 0);
        
        // A missing tag is made INVISIBLE, so the tag keeps its space and the rest of the line
        // does not shift.
        if (!TextUtils.isEmpty(item.liveHostTag)) {
       	
       	holder.tagView.setVisibility(View.VISIBLE);
           holder.tagView.setText(item.liveHostTag);
           
           if (item.hasNewHostTag) {
           	
               holder.tagView.setBackgroundResource(R.drawable.live_new_tag);
               holder.tagView.setTextColor(Color.parseColor("#FFFFFF"));
           } else {
           	
               holder.tagView.setBackgroundResource(R.drawable.live_old_tag);
               holder.tagView.setTextColor(Color.parseColor("#505050"));
           }
       } else {
       	
       	holder.tagView.setVisibility(View.INVISIBLE);
       }
        
        // The null check covers a layout without tv_username. When the name is missing, the text
        // is cleared so the row does not show the previous name.
        if (holder.userNameView != null && !TextUtils.isEmpty(item.userName)) {
        	
            holder.userNameView.setText(item.userName);
        } else if (holder.userNameView != null) {
            holder.userNameView.setText("");
        }
        
        // An empty or null city shows "地球".
        if (!TextUtils.isEmpty(item.city)) {

            holder.cityView.setVisibility(View.VISIBLE);
            
            holder.cityView.setText(item.city);
        } else {
        	
            holder.cityView.setText("地球");
        }
        
		return convertView;
	}
    
    /**
     * A single view type lets any recycled row be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
    	
        return 1;
    }
}
