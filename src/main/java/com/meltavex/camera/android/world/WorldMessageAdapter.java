/*
 * Shows world message entries two per row: getCount halves the item count, and getView binds items
 * 2*position and 2*position+1 into the left and right cells of a recycled row layout, caching that
 * row's views in a ViewHolder. Each cell is first reset to hidden, then shown according to the
 * item's type: a notify entry, a public-accounts entry, or an account tile whose image and avatar
 * load with the two LoadOptions built in the constructor. Clicks open fragments through the
 * BaseActivity, and account tiles also post Messages to the Handler passed in. setItems and
 * addItems replace or extend the internal list and refresh the view; getItemHeights exposes the
 * measured heights of the first ten rows.
 */
package com.meltavex.camera.android.world;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ReducableImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.world.profile.AccountFragment;
import com.meltavex.camera.android.world.publicAccount.PublicAccountsFragment;

import java.util.ArrayList;

/**
 * 订阅号和公众号目录适配器
 * 
 */
public class WorldMessageAdapter extends BaseAdapter {

    BaseActivity activity;

    /**
     * Owned by the adapter and only filled by copying from the lists given to setItems and
     * addItems.
     */
    private ArrayList<WorldMessageItem> items;

    /**
     * Width of one cell, half of the screen width after Methods.densityToPx(24) is taken off; used
     * as the target size for background images.
     */
    private int itemWidth;
    private int itemHeight;

    private LoadOptions imageOptions;
    private LoadOptions avatarOptions;

    /**
     * Receives the Messages posted from account tile clicks and long presses.
     */
    Handler mHandler;
    /**
     * Measured row heights, indexed by row position; only positions 0 to 9 are recorded, and
     * unmeasured slots stay 0.
     */
    int[] itemHeights = new int[10];

    public WorldMessageAdapter(BaseActivity activity, Handler mHandler) {
        this.activity = activity;
        items = new ArrayList<WorldMessageItem>();
        this.mHandler = mHandler;
        // If the screen is 1080 pixels wide and densityToPx(24) returns 72, itemWidth is (1080 -
        // 72) / 2 = 504.
        itemWidth = (this.activity.getResources().getDisplayMetrics().widthPixels - Methods
                .densityToPx(24)) / 2;
        itemHeight = Methods.densityToPx(120);
        
        // Background image options: the default background serves as both placeholder and failure
        // image, sized to one cell.
        imageOptions = new LoadOptions();
        imageOptions.stubImage = R.drawable.world_account_default_bg;
        imageOptions.imageOnFail = R.drawable.world_account_default_bg;
        imageOptions.animationForAsync = true;
        imageOptions.setSize(itemWidth, itemHeight);

        // Avatar options, sized to a square of Methods.densityToPx(44) on each side.
        avatarOptions = new LoadOptions();
        avatarOptions.stubImage = R.drawable.world_account_default_avator;
        avatarOptions.imageOnFail = R.drawable.world_account_default_avator;
        avatarOptions.setSize(Methods.densityToPx(44), Methods.densityToPx(44));
    }

    private static String TAG = "WorldAdapter";

    /**
     * Resets every child of one cell to INVISIBLE so that a recycled row shows nothing left from
     * the item it last displayed; each type branch in getView then makes visible only the views it
     * needs.
     */
    private static void hideViews(ViewHolder holder, int index) {
        holder.names[index].setVisibility(View.INVISIBLE);
        holder.avatars[index].setVisibility(View.INVISIBLE);
        holder.icons[index].setVisibility(View.INVISIBLE);
        holder.extraImages[index].setVisibility(View.INVISIBLE);
        holder.images[index].setVisibility(View.INVISIBLE);
        holder.arrows[index].setVisibility(View.INVISIBLE);
        holder.hints[index].setVisibility(View.INVISIBLE);
        holder.dots[index].setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the views of both cells of one row; index 0 is the left cell and 1 the right, matching
     * the order of the id arrays below.
     */
    static class ViewHolder {
        RelativeLayout[] containers;
        AutoAttachRecyclingImageView[] images;
        RoundedImageView[] avatars;
        TextView[] names;
        ImageView[] icons;
        AutoAttachRecyclingImageView[] extraImages;
        ImageView[] arrows;
        TextView[] hints;
        ImageView[] dots;

        private WorldMessageAdapter adapter;

        ViewHolder(WorldMessageAdapter adapter) {
            containers = new RelativeLayout[2];
            images = new AutoAttachRecyclingImageView[2];
            avatars = new RoundedImageView[2];
            names = new TextView[2];
            icons = new ImageView[2];
            extraImages = new AutoAttachRecyclingImageView[2];
            arrows = new ImageView[2];
            hints = new TextView[2];
            dots = new ImageView[2];

            this.adapter = adapter;
        }
    }

    /**
     * Each id array lists the left-cell view first and the right-cell view second, so getView can
     * look up both cells with the same loop index.
     */
    private int[] containerIds = { R.id.worldAccountContainer1,
            R.id.worldAccountContainer2 };
    private int[] imageIds = { R.id.worldAccountImage1,
            R.id.worldAccountImage2 };
    private int[] avatarIds = { R.id.worldAccountAvatar1,
            R.id.worldAccountAvatar2 };
    private int[] nameIds = { R.id.worldAccountName1, R.id.worldAccountName2 };
    private int[] iconIds = { R.id.worldAccountIcon1, R.id.worldAccountIcon2 };
    private int[] extraImageIds = { R.id.worldAccountExtraImage1,
            R.id.worldAccountExtraImage2 };
    private int[] hintIds = { R.id.worldAccountHint1, R.id.worldAccountHint2 };
    private int[] arrowIds = { R.id.worldAccountArrow1, R.id.worldAccountArrow2,};
    private int[] dotIds = {R.id.worldAccountDot1, R.id.worldAccountDot2};

    @Override
    public int getCount() {
        // Rows, not items: 5 items give ceil(5 / 2.0) = 3 rows, and 0 items give 0 rows.
        return (int) Math.ceil(items.size() / 2.0);
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing object, so getItem returns null and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up and styled only once; later calls reuse
        // the holder stored in the view's tag.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder(this);

            convertView = View.inflate(activity, R.layout.common_list_item_3,
                    null);
            for (int i = 0; i < 2; i++) {
                holder.containers[i] = (RelativeLayout) convertView
                        .findViewById(containerIds[i]);
                holder.containers[i].setVisibility(View.GONE);
                convertView.setOnClickListener(null);

                holder.images[i] = (AutoAttachRecyclingImageView) convertView
                        .findViewById(imageIds[i]);
                holder.avatars[i] = (RoundedImageView) convertView
                        .findViewById(avatarIds[i]);
                // Avatar rounding and border are set here once per inflated row, not on every
                // bind.
                holder.avatars[i].setCornerRadius(Methods.densityToPx(22));
                holder.avatars[i].setBorderWidth(Methods.densityToPx(5));
                holder.avatars[i].setBorderColor(activity.getResources()
                        .getColor(R.color.white));
                holder.names[i] = (TextView) convertView
                        .findViewById(nameIds[i]);
                holder.icons[i] = (ImageView) convertView
                        .findViewById(iconIds[i]);
                holder.extraImages[i] = (AutoAttachRecyclingImageView) convertView
                        .findViewById(extraImageIds[i]);
                holder.arrows[i] = (ImageView) convertView
                        .findViewById(arrowIds[i]);
                holder.hints[i] = (TextView) convertView
                        .findViewById(hintIds[i]);
                holder.dots[i] = (ImageView) convertView.findViewById(dotIds[i]);
            }

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Counts how many items fall in this row, at most 2: with 5 items, row 2 gets 5 - 4 = 1,
        // so only the left cell is bound.
        int index = items.size() - position * 2 >= 2 ? 2 : items.size()
                - position * 2;

        for (int i = 0; i < index; i++) {
            final WorldMessageItem item = items.get(position * 2 + i);

            // The container is made visible again because the trailing-cell loop below may have
            // hidden it when the row was last used.
            holder.containers[i].setVisibility(View.VISIBLE);
            hideViews(holder, i);

            // The notify entry shows a fixed label and icon, with the dot following the global
            // Variables.newWorldAccountNotify flag.
            if (item.type == WorldMessageItem.TYPE_ACCOUNT_NOTIFY) {
                holder.icons[i].setVisibility(View.VISIBLE);
                holder.names[i].setVisibility(View.VISIBLE);
                holder.names[i].setText(activity.getResources().getString(R.string.world_account_notify));
                Methods.logInfo(TAG, "Variables.newWorldAccountNotify = " + String.valueOf(Variables.newWorldAccountNotify));
                if(Variables.newWorldAccountNotify) {
                    holder.dots[i].setVisibility(View.VISIBLE);
                } else {
                    holder.dots[i].setVisibility(View.INVISIBLE);
                }
                holder.containers[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.world_message_item_selector_across));
                holder.containers[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.startFragmentWithParams(
                                RecommendSubscribeAccountFragment.class, null,
                                null);
                        // Clearing the flag hides the dot the next time this cell is bound.
                        Variables.newWorldAccountNotify = false;
                    }
                });
                // Returning false leaves the long press unconsumed.
                holder.containers[i].setOnLongClickListener(new View.OnLongClickListener() {
                    
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
                
            } else if (item.type == WorldMessageItem.TYPE_PUBLIC_ACCOUNT) {
                // The public-accounts entry shows only its hint and arrow on the default
                // background, and a click opens PublicAccountsFragment.
                holder.hints[i].setVisibility(View.VISIBLE);
                holder.arrows[i].setVisibility(View.VISIBLE);
                holder.containers[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.world_account_default_bg));
                holder.containers[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.startFragmentWithParams(
                                PublicAccountsFragment.class, null, null);
                    }
                });
                holder.containers[i].setOnLongClickListener(new View.OnLongClickListener() {
                    
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });

            } else {
                // Any other type is an account tile showing name, background image, avatar and
                // extra image.
                holder.images[i].setVisibility(View.VISIBLE);
                holder.names[i].setVisibility(View.VISIBLE);
                holder.avatars[i].setVisibility(View.VISIBLE);
                holder.extraImages[i].setVisibility(View.VISIBLE);

                final int inndex = i;
                holder.names[i].setText(item.name);

                final LoadOptions imgOption = imageOptions;

                final String imageUrl = item.imageUrl;
                
                // displayMode 1 loads the background through ReducableImageUtil.loadWidthImage;
                // any other value loads it straight into the view. Both use imageOptions.
                if (item.displayMode == 1) {
                    ReducableImageUtil.loadWidthImage(imageUrl, holder.images[i], imgOption, "看世界首页:方块背景");
                } else {
                    holder.images[inndex].loadImage(imageUrl,
                            imgOption, null);
                }
                
                holder.avatars[i].loadImage(item.headUrl, avatarOptions, null);

                holder.containers[i]
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens AccountFragment with the item id under "accountId", then
                                // posts a Message with what = 17 carrying the same id under
                                // "key_delete_account_id" to mHandler.
                                Bundle bundle = new Bundle();
                                bundle.putLong("accountId", item.id);
                                activity.startFragmentWithParams(
                                        AccountFragment.class, bundle,
                                        null);
                                Message msg = new Message();
                                msg.what = 17;
                                Bundle bundle_delete = new Bundle();
                                bundle_delete.putLong("key_delete_account_id", item.id);
                                msg.setData(bundle_delete);
                                mHandler.sendMessage(msg);
                            }
                        });

                // 长按删除公众账号
                holder.containers[i]
                        .setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                if (item.deletable
                                        || item.type == WorldMessageItem.TYPE_ACCOUNT_NOTIFY
                                        || item.type == WorldMessageItem.TYPE_PUBLIC_ACCOUNT) {
                                    // 不能被删除类型： 提醒，公众订阅号
                                    Methods.logInfo(TAG, "return true");
                                    return true;
                                } else {
                                    // 能被删除类型， 处理删除公众账号
                                    Message msg = new Message();
                                    msg.what = 16;
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("key_delete_account_id",
                                            item.id);
                                    msg.setData(bundle);

                                    mHandler.sendMessage(msg);
                                }
                                return true;
                            }
                        });

            }
        }

        // Cells past the last item in this row, such as the right cell of a final odd row, are
        // hidden and lose their click listener so a recycled row cannot still open an earlier
        // item.
        for (int i = index; i < 2; i++) {
            holder.containers[i].setVisibility(View.INVISIBLE);
            holder.containers[i].setOnClickListener(null);
        }

        // getHeight is 0 before the row has been laid out, so only rows already measured are
        // recorded.
        if (position < 10 && convertView.getHeight() != 0) {
            itemHeights[position] = convertView.getHeight();
        }

        return convertView;
    }

    private void updateSizes() {
        itemWidth = (activity.getResources().getDisplayMetrics().widthPixels - Methods
                .densityToPx(24)) / 2;
        itemHeight = Methods.densityToPx(120);
    }

    /**
     * Clears first, then copies the caller's elements, so the adapter never holds the caller's
     * list itself.
     */
    public final void setItems(ArrayList<WorldMessageItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items; an odd current count shifts the pairing of every added
     * item.
     */
    public final void addItems(ArrayList<WorldMessageItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, so the caller sees later updates made in getView.
     */
    public final int[] getItemHeights() {
        return itemHeights;
    }
}
