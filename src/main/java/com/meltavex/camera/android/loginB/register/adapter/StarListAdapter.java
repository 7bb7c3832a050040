/*
 * Supplies StarItem rows to a list widget. setItems copies the given items into the adapter's own
 * list and notifies. getView then inflates a row or reuses one, keeping its views in a
 * StarListAdapter$StarHolder stored as the row's tag. It fills the head image, the name with a
 * live-state icon, the badge, reason, subtitle and select box, and either four thumbnails or none.
 * Every image goes through loadImage, which picks rounded or default LoadOptions by the view's
 * type, and each bind attaches a new StarListAdapter$1 so a tap flips isLive on the item the row
 * currently shows.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.loginB.register.data.StarItem;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class StarListAdapter extends BaseAdapter{
    private Context context;
    private BaseActivity activity;
    /**
     * setItems replaces this list's contents rather than keeping the caller's list, but the
     * StarItem objects are shared, so isLive changes from row clicks show up in the caller's items
     * too.
     */
    private List<StarItem> items = new ArrayList<StarItem>();
    private LayoutInflater inflater = null;

    /**
     * Side length in px of each square thumbnail, computed once in the constructor from the
     * portrait screen width at that moment.
     */
    private int itemWidth = 0;
    
    //布局缩略图宽度
    private static int computeItemWidth() {
        // Width of each of four square thumbnails: the portrait width less Methods.densityToPx(3), split
        // four ways and rounded up. With 1080 px and a 30 px reserve, (1080 - 30) / 4 = 262.5,
        // which becomes 263. Rounding up can make the four cells up to 3 px wider than the space
        // left.
        int itemWidth = (int) Math.ceil((Variables.screenWidthForPortrait - Methods.densityToPx(3)) / 4d);
        return itemWidth;
    }
    
    // 显示状态的图标
    private Drawable firstStateIcon;
    private Drawable secondStateIcon;
    /**
     * The two hint strings are only compared with item.bio, along with "1" and "0", to choose
     * between firstStateIcon and secondStateIcon.
     */
    private String firstStateText;
    private String secondStateText;
    //异步图片加载参数
    private LoadOptions roundedLoadOptions;
    private LoadOptions defaultLoadOptions;
    
    /**
     * The context must be a BaseActivity: it is cast here, and any other Context throws
     * ClassCastException. Its resources supply the hint texts and icons below.
     */
    public StarListAdapter(Context context) {
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = computeItemWidth();
        
        // 加载异步图片参数
        roundedLoadOptions = new LoadOptions();
        LoadOptions loadOptions = roundedLoadOptions;
        int n = 2130837879;
        // Stub and failure image are the same resource, so a pending load, a failed load and an
        // empty URL all show one placeholder.
        loadOptions.stubImage = n;
        loadOptions.imageOnFail = n;

        // 加载异步图片参数
        defaultLoadOptions = new LoadOptions();
        LoadOptions loadOptions2 = defaultLoadOptions;
        int n2 = 2130840518;
        // Same placeholder rule for the default options, with another resource.
        loadOptions2.stubImage = n2;
        loadOptions2.imageOnFail = n2;
        
        // 直播/非直播状态的文本
        String liveText = this.activity.getResources().getString(R.string.regB_search_starlist_livetext);
        this.firstStateText = this.activity.getResources().getString(R.string.live_starlist_livehint);
        this.secondStateText = this.activity.getResources().getString(R.string.live_starlist_non_livehint);
        
        // 直播/非直播状态的图标
        this.firstStateIcon = this.activity.getResources().getDrawable(R.drawable.live_more_living_icon);
        this.secondStateIcon = this.activity.getResources().getDrawable(R.drawable.live_more_unliving_icon);
    }

    /**
     * Fills a holder from one item with the same steps getView runs inline. An empty reason or
     * subtitle leaves the old text in place, and no click listener is set.
     */
    private void bindItem(StarListAdapter$StarHolder holder, StarItem item) {
        // 加载异步图片
        this.loadImage(holder.headImage, item.headUrl);
        // 加载用户名
        holder.nameText.setText(item.name);
        // 显示直播状态的图标
        if (firstStateText.equals(item.bio) || "1".equals(item.bio)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.firstStateIcon, null);
        } else if (secondStateText.equals(item.bio) || "0".equals(item.bio)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.secondStateIcon, null);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // 显示新的图标
        if (item.fansCount == 1) {
            // The badge shows only when fansCount is exactly 1. INVISIBLE rather than GONE keeps
            // its space, so the row's layout does not shift.
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.INVISIBLE);
        }
        // 星友原因
        if (item.reason != null && !"".equals(item.reason)) {
            holder.reasonText.setText(item.reason);
        }
        // 直播标题
        if (item.subtitle != null && !"".equals(item.subtitle)) {
            holder.subtitleText.setText(item.subtitle);
        }
        // 显示选中状态
        if (item.isLive) {
            holder.selectBox.setImageResource(2130839804);
        } else {
            holder.selectBox.setImageResource(2130839805);
        }
        // 缩略图
        if (item.tags != null && item.tags.size() >= 4) {
            // Thumbnails need at least four tags. Only the first four are loaded; with fewer tags,
            // or null tags, the whole strip is hidden.
            holder.thumbsLayout.setVisibility(View.VISIBLE);
            this.loadImage(holder.thumb1, item.tags.get(0));
            this.loadImage(holder.thumb2, item.tags.get(1));
            this.loadImage(holder.thumb3, item.tags.get(2));
            this.loadImage(holder.thumb4, item.tags.get(3));
        } else {
            holder.thumbsLayout.setVisibility(View.GONE);
        }
    }

    // 绑定点击监听事件
    private void bindClickListener(StarListAdapter$StarHolder holder, StarItem item) {
        // A fresh listener per bind ties the box to this item and holder, replacing the listener
        // left from whatever item the row showed before.
        holder.selectBox.setOnClickListener(new StarListAdapter$1(this, item, holder));
    }

    // 绑定状态图标
    private void bindStatusIcon(StarListAdapter$StarHolder holder, StarItem item) {
        // equals is called on the non-null hint text, so a null bio matches neither branch and
        // simply removes any icon. "1" and "0" are accepted as well as the two hint texts.
        if (firstStateText.equals(item.bio) || "1".equals(item.bio)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.firstStateIcon, null);
        } else if (secondStateText.equals(item.bio) || "0".equals(item.bio)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.secondStateIcon, null);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    // 绑定缩略图
    private void bindThumbnails(StarListAdapter$StarHolder holder, StarItem item) {
        if (item.tags != null && item.tags.size() >= 4) {
            holder.thumbsLayout.setVisibility(View.VISIBLE);
            this.loadImage(holder.thumb1, item.tags.get(0));
            this.loadImage(holder.thumb2, item.tags.get(1));
            this.loadImage(holder.thumb3, item.tags.get(2));
            this.loadImage(holder.thumb4, item.tags.get(3));
        } else {
            holder.thumbsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty URL loads nothing and shows the placeholder image instead. The options are
     * picked by the view's runtime type.
     */
    private void loadImage(AutoAttachRecyclingImageView imageView, String url) {
        // TextUtils.isEmpty treats null and "" alike, so both take the placeholder branch below.
        if (!TextUtils.isEmpty(url)) {
            // RoundedImageView is a subtype of the parameter type, so head images get
            // roundedLoadOptions and the plain thumbnails get defaultLoadOptions.
            if (imageView instanceof RoundedImageView) {
                imageView.loadImage(url, roundedLoadOptions, null);
            } else {
                imageView.loadImage(url, defaultLoadOptions, null);
            }
        } else {
            // No load is started for an empty URL, so the view is reset and given the matching
            // stub resource directly.
            imageView.reset();
            imageView.setImageResource(imageView instanceof RoundedImageView ? roundedLoadOptions.stubImage : defaultLoadOptions.stubImage);
        }
    }
    
    /**
     * 设置数据
     */
    public final void setItems(List<StarItem> items) {
        // A null list throws from addAll after clear has already run, leaving the adapter empty
        // and not notified.
        this.items.clear();
        this.items.addAll(items);
        // Makes the list widget call getCount and getView again for the new data.
        notifyDataSetChanged();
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
      // Ids are just positions, so an id does not follow its item when setItems reorders the list.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarItem item = (StarItem) getItem(position);
        StarListAdapter$StarHolder mHolder;
        // No row to recycle: inflate one and look up its views once into a new holder.
        if (convertView == null) {
            mHolder = new StarListAdapter$StarHolder(this);
            convertView = inflater.inflate(R.layout.regb_change_starlist_item, null);
            mHolder.headImage = (RoundedImageView) convertView.findViewById(R.id.regb_third_friend_item_head_iv);
            mHolder.badgeView = (ImageView) convertView.findViewById(R.id.regb_third_friend_item_badge_iv);
            mHolder.nameText = (TextView) convertView.findViewById(R.id.regb_third_friend_item_name_tv);
            mHolder.subtitleText = (TextView) convertView.findViewById(R.id.regb_third_friend_item_livetitle_tv);
            mHolder.reasonText = (TextView) convertView.findViewById(R.id.regb_third_friend_item_reason_tv);
            mHolder.selectBox = (ImageView) convertView.findViewById(R.id.regb_third_friend_item_select_iv);
            mHolder.thumbsLayout = (LinearLayout) convertView.findViewById(R.id.regb_third_friend_item_row_layout);
            // 动态改变缩略图大小
            mHolder.thumb1 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.regb_third_friend_item_img1);
            ((LinearLayout.LayoutParams) mHolder.thumb1.getLayoutParams()).width = itemWidth;
            ((LinearLayout.LayoutParams) mHolder.thumb1.getLayoutParams()).height = itemWidth;
            mHolder.thumb2 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.regb_third_friend_item_img2);
            ((LinearLayout.LayoutParams) mHolder.thumb2.getLayoutParams()).width = itemWidth;
            ((LinearLayout.LayoutParams) mHolder.thumb2.getLayoutParams()).height = itemWidth;
            mHolder.thumb3 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.regb_third_friend_item_img3);
            ((LinearLayout.LayoutParams) mHolder.thumb3.getLayoutParams()).width = itemWidth;
            ((LinearLayout.LayoutParams) mHolder.thumb3.getLayoutParams()).height = itemWidth;
            mHolder.thumb4 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.regb_third_friend_item_img4);
            ((LinearLayout.LayoutParams) mHolder.thumb4.getLayoutParams()).width = itemWidth;
            ((LinearLayout.LayoutParams) mHolder.thumb4.getLayoutParams()).height = itemWidth;
            // Thumbnail sizes are set only here, at inflate, and reused rows keep them; for
            // example, each thumbnail becomes 263 by 263 px on a 1080 px screen with a 30 px
            // reserve. The casts assume the thumbnails sit in a LinearLayout.
            convertView.setTag(mHolder);
        } else {
            // Recycled row: its holder comes from the tag set at inflate, which assumes every
            // convertView was made by this method.
            mHolder = (StarListAdapter$StarHolder) convertView.getTag();
        }

        // 加载异步图片
        this.loadImage(mHolder.headImage, item.headUrl);
        // 加载用户名
        mHolder.nameText.setText(item.name);
        // 显示直播状态的图标
        if (firstStateText.equals(item.bio) || "1".equals(item.bio)) {
            mHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.firstStateIcon, null);
        } else if (secondStateText.equals(item.bio) || "0".equals(item.bio)) {
            mHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.secondStateIcon, null);
        } else {
            mHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // 显示新的图标
        if (item.fansCount == 1) {
            mHolder.badgeView.setVisibility(View.VISIBLE);
        } else {
            mHolder.badgeView.setVisibility(View.INVISIBLE);
        }
        // 星友原因
        if (item.reason != null && !"".equals(item.reason)) {
            mHolder.reasonText.setText(item.reason);
        } else {
            // Cleared when empty so a recycled row does not keep the reason of the item it showed
            // before.
            mHolder.reasonText.setText("");
        }
        // 直播标题
        if (item.subtitle != null && !"".equals(item.subtitle)) {
            mHolder.subtitleText.setText(item.subtitle);
        } else {
            mHolder.subtitleText.setText("");
        }
        // 显示选中状态
        if (item.isLive) {
            // Same image pair as StarListAdapter$1, so a bound row and a tapped row look alike for
            // the same isLive value.
            mHolder.selectBox.setImageResource(2130839804);
        } else {
            mHolder.selectBox.setImageResource(2130839805);
        }
        // 缩略图
        if (item.tags != null && item.tags.size() >= 4) {
            mHolder.thumbsLayout.setVisibility(View.VISIBLE);
            this.loadImage(mHolder.thumb1, item.tags.get(0));
            this.loadImage(mHolder.thumb2, item.tags.get(1));
            this.loadImage(mHolder.thumb3, item.tags.get(2));
            this.loadImage(mHolder.thumb4, item.tags.get(3));
        } else {
            mHolder.thumbsLayout.setVisibility(View.GONE);
        }
        // Replaced on every call, because a recycled row's box must flip the item it shows now,
        // not the one it was inflated for.
        mHolder.selectBox.setOnClickListener(new StarListAdapter$1(this, item, mHolder));

        return convertView;
    }
}
