/*
 * Builds the cells of one secret-gift page for a GridView. Each cell gets a fixed height and a
 * square image sized from that height, and a corner tag icon picked by priority. Its price label
 * width is measured to fit the price text and a trailing heart icon. Divider visibility is set
 * from the cell's position in a four-column, two-row page.
 */
package com.meltavex.camera.android.gift.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gift.model.SecretGift;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.view.IconImageView;

import java.util.List;

public class SecterGiftGridAdapter extends BaseAdapter {
    private Context context;
    private List<SecretGift> gifts;
    private LayoutInflater inflater;
    private int itemHeight;
    private LoadOptions mLoadOptions;
    /**
     * Side of the square gift image, 10/21 of the cell height. For example, a 315 px cell gives
     * 150 px. It is also the size requested through mLoadOptions.
     */
    private int size;

    public class ViewHolder {
        private View rootView;
        public RelativeLayout badgeLayout;
        public TextView badgeText;
        public View bottomDivider;
        public AutoAttachRecyclingImageView image;
        public TextView nameText;
        public TextView priceText;
        public View rightDivider;
        public IconImageView tagIcon;
    }

    public SecterGiftGridAdapter(Context context, List<SecretGift> list, int itemHeight) {
        this.context = context;
        this.gifts = list;
        this.inflater = LayoutInflater.from(context);
        this.itemHeight = itemHeight;
        this.mLoadOptions = new LoadOptions();
        this.size = (itemHeight * 10) / 21;
        this.mLoadOptions.setSize(this.size, this.size);
    }

    public static void hideDividers(ViewHolder viewHolder) {
        viewHolder.rightDivider.setVisibility(View.INVISIBLE);
        viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
    }

    /**
     * Assumes positions 0 to 7 of one page: i % 4 == 3 is the right column, which gets no right
     * divider, and only the first row keeps a bottom divider. So i = 3 hides the right divider,
     * and i = 6 hides the bottom one.
     */
    public static void updateItemDividers(int i, ViewHolder viewHolder) {
        if (i % 4 == 3) {
            viewHolder.rightDivider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rightDivider.setVisibility(View.VISIBLE);
        }
        if (i >= 4) {
            viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return this.gifts.size();
    }

    @Override
    public Object getItem(int i) {
        return this.gifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are only unique within this page's list.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SecretGift secretGift = (SecretGift) getItem(i);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate((int) R.layout.gift_secret_layout, null);
            viewHolder.priceText = (TextView) view.findViewById(R.id.gift_item_price_textview);
            viewHolder.nameText = (TextView) view.findViewById(R.id.gift_item_desc_textview);
            viewHolder.image = (AutoAttachRecyclingImageView) view.findViewById(R.id.gift_item_img);
            viewHolder.tagIcon = (IconImageView) view.findViewById(R.id.tag_icon);
            viewHolder.rightDivider = view.findViewById(R.id.v_dive);
            viewHolder.bottomDivider = view.findViewById(R.id.h_dive);
            viewHolder.badgeLayout = (RelativeLayout) view.findViewById(R.id.magic_ranking_layout);
            viewHolder.badgeText = (TextView) view.findViewById(R.id.magic_ranking);
            // GridView children need AbsListView params. The inflated view normally has none
            // because it was inflated without a parent, so a new MATCH_PARENT by itemHeight
            // instance is used then.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, this.itemHeight);
            if (view.getLayoutParams() != null) {
                layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            }
            layoutParams.height = this.itemHeight;
            view.setLayoutParams(layoutParams);
            // The image's existing params are resized in place, which takes effect because the
            // view has not been laid out yet.
            viewHolder.image.getLayoutParams().width = this.size;
            viewHolder.image.getLayoutParams().height = this.size;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only one tag icon is shown, checked in this order: VIP, a server icon URL, limitType 2,
        // then new gift. INVISIBLE keeps the icon's space, so cells stay aligned.
        if (secretGift.vipGift == 1) {
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
            viewHolder.tagIcon.setImageResource(R.drawable.gift_item_vip);
        } else if (!TextUtils.isEmpty(secretGift.giftIcon)) {
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
            viewHolder.tagIcon.loadImage(secretGift.giftIcon);
        } else if (secretGift.limitType == 2) {
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
            viewHolder.tagIcon.setImageResource(R.drawable.gift_item_season);
        } else if (secretGift.isNewGift == 1) {
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
            viewHolder.tagIcon.setImageResource(R.drawable.gift_item_new);
        } else {
            viewHolder.tagIcon.setVisibility(View.INVISIBLE);
        }
        int sortOrder = secretGift.sortOrder;
        // The badge is hidden on every bind, including recycled cells.
        viewHolder.badgeLayout.setVisibility(View.GONE);
        viewHolder.priceText.setVisibility(View.VISIBLE);
        // The heart sits at the right end of the price text; its intrinsic bounds are used as the
        // drawable size.
        Drawable heartDrawable = ContextCompat.getDrawable(this.context, R.drawable.gift_icon_heart);
        viewHolder.priceText.setCompoundDrawablesWithIntrinsicBounds(null, null, heartDrawable, null);
        LinearLayout.LayoutParams priceLayoutParams = (LinearLayout.LayoutParams) viewHolder.priceText.getLayoutParams();
        // A Paint with the label's text size measures the price string the same way the label will
        // draw it.
        Paint paint = new Paint();
        paint.setTextSize(viewHolder.priceText.getTextSize());
        // 16 is the value of Gravity.CENTER_VERTICAL.
        viewHolder.priceText.setGravity(16);
        // Fit the price label to its text plus the trailing heart icon.
        float measureText = paint.measureText(new StringBuilder().append(secretGift.price).toString()) + ((float) viewHolder.priceText.getCompoundDrawablePadding());
        // Width is text width plus drawable padding plus the heart's minimum width plus 10 px. For
        // example, 30 + 4 + 24 + 10 gives 68.
        priceLayoutParams.width = (int) (measureText + ((float) this.context.getResources().getDrawable(R.drawable.gift_icon_heart).getMinimumWidth())) + 10;
        viewHolder.priceText.setLayoutParams(priceLayoutParams);
        viewHolder.priceText.setText(new StringBuilder().append(secretGift.price).toString());
        viewHolder.nameText.setText(secretGift.giftName);
        // The small picture is used when tinyPicUrl is non-empty; otherwise picUrl is used. Either
        // one is loaded with the square size set in the constructor.
        viewHolder.image.loadImage(TextUtils.isEmpty(secretGift.tinyPicUrl) ? secretGift.picUrl : secretGift.tinyPicUrl, this.mLoadOptions, null);
        // Dividers are reset on every bind because recycled cells keep the visibility from their
        // previous position.
        updateItemDividers(i, viewHolder);
        return view;
    }
}
