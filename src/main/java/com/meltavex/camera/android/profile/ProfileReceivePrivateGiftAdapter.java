/*
 * Shows received gifts as a two-column list, pairing them so that each list row holds one or two
 * gifts. setGifts replaces the stored gifts and calls rebuildRows to group them. getCount and
 * getView then read those pairs, padding short lists with placeholder rows that hold no gift. A
 * tap on either cell reaches the listener given to setOnItemClickListener as a row and column
 * pair, and GiftListLineViewHolder keeps each row's looked-up views on the row view's tag.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileReceivePrivateGiftAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<ReceiveGiftModel> gifts = new ArrayList<ReceiveGiftModel>();
    /**
     * Pairs built by rebuildRows; each inner list holds one or two models and backs one list row.
     */
    private List<List<ReceiveGiftModel>> rows = new ArrayList<List<ReceiveGiftModel>>();
    private Context mContext;
    /**
     * Set by the owning screen when loading fails; getCount then returns 0 instead of the four
     * placeholder rows whenever there are two or fewer pairs.
     */
    public boolean loadFailed = false;

    public class GiftListLineViewHolder {
        public ProfileReceivePrivateGiftViewCtrl leftCtrl;
        public ProfileReceivePrivateGiftViewCtrl rightCtrl;
        public ViewGroup leftItem;
        public ViewGroup rightItem;
        public ImageView rowIcon;
        public ImageView rowBadge;
        public LinearLayout divider;
    }

    OnItemClickListener itemClickListener;

    /**
     * A class with an empty default rather than an interface, so callers subclass it and override
     * onItemClick; row is the list position and col is 0 for the left cell or 1 for the right.
     */
    public static class OnItemClickListener {
        public void onItemClick(int row, int col) {

        }
    }

    public ProfileReceivePrivateGiftAdapter(Context c) {
        inflater = LayoutInflater.from(c);
    }

    // Groups the gifts in pairs, one pair per row.
    private void rebuildRows() {
        if (rows != null)
            rows.clear();
        int size = gifts.size();
        if (gifts != null) {
            // Steps by two: five gifts give rows [g0,g1], [g2,g3] and [g4], so an odd last gift
            // makes a one-element row.
            for (int i = 0; i < size; i += 2) {
                List<ReceiveGiftModel> temp = new ArrayList<ReceiveGiftModel>();
                temp.add(gifts.get(i));
                if (i + 1 < size) {
                    temp.add(gifts.get(i + 1));
                }
                rows.add(temp);
            }
        }
    }

    public final void setGifts(List<ReceiveGiftModel> gift) {
        // Null or empty input is ignored and the gifts already shown stay. Otherwise the list is
        // replaced rather than appended to, and the rows are regrouped before observers are told.
        if (gift != null && gift.size() > 0) {
            gifts.clear();
            notifyDataSetInvalidated();
            gifts.addAll(gift);
            rebuildRows();
            notifyDataSetChanged();
        }
    }

    // With few rows the list is padded to four placeholder rows, unless loading failed.
    @Override
    public int getCount() {
        // More than two pairs gives one extra trailing placeholder, e.g. 3 pairs gives 4
        // positions. Two or fewer pairs always give 4 positions, or 0 when loadFailed, so every
        // position from rows.size() upward has no gift.
        return rows != null && rows.size() > 2 ? rows.size() + 1 : loadFailed ? 0 : 4;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below rows.size() have an entry here; the padded placeholder positions
        // are not backed by rows.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftListLineViewHolder holder;
        // Placeholder positions always get a freshly inflated row, so they never show gifts still
        // bound in a recycled view.
        if (convertView == null || position >= rows.size()) {
            holder = new GiftListLineViewHolder();

            convertView = inflater.inflate(R.layout.receive_private_gift_gridlayout_item,
                    parent, false);
            holder.leftCtrl = new ProfileReceivePrivateGiftViewCtrl();
            holder.rightCtrl = new ProfileReceivePrivateGiftViewCtrl();
            ViewGroup l1 = (ViewGroup) convertView.findViewById(R.id.left_1);
            ViewGroup l2 = (ViewGroup) convertView.findViewById(R.id.right_1);
            holder.leftCtrl.initView(l1);
            holder.rightCtrl.initView(l2);
            holder.leftItem = (ViewGroup) convertView.findViewById(R.id.left_item);
            holder.rightItem = (ViewGroup) convertView.findViewById(R.id.right_item);
            holder.rowBadge = (ImageView) convertView.findViewById(R.id.row_badge);
            holder.divider = (LinearLayout) convertView.findViewById(R.id.divide_line);

            holder.rowIcon = (ImageView) convertView.findViewById(R.id.group_logo);

            convertView.setTag(holder);
        } else {
            holder = (GiftListLineViewHolder) convertView.getTag();
        }
        // Only the first row gets the gift_letter badge; every later row, placeholders included,
        // gets the lock drawable.
        if (position == 0) {
            holder.rowBadge.setImageResource(R.drawable.gift_letter);
        } else {
            holder.rowBadge.setImageResource(R.drawable.lock);
        }

        // Binding happens only for real rows; a placeholder keeps whatever its fresh inflation
        // shows.
        if (rows.size() > 0 && position < rows.size()) {
            ReceiveGiftModel headlines = rows.get(position).get(0);
            if (null != headlines) {
                holder.leftCtrl.bindModel(headlines);
                holder.leftItem.setTag(headlines.giftType);
            }
            // The right cell is filled only when the pair has a second gift. INVISIBLE rather than
            // GONE keeps its space in the row.
            if (rows.get(position).size() > 1) {
                headlines = rows.get(position).get(1);
                holder.rightCtrl.bindModel(headlines);
                holder.rightItem.setTag((int) headlines.giftType);
                holder.rightItem.setVisibility(View.VISIBLE);
            } else {
                holder.rightItem.setVisibility(View.INVISIBLE);
            }
        }
        // The final position, real or placeholder, hides its divider and icon. Non-final
        // placeholders keep their space with an invisible divider.
        if (position == this.getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
            holder.rowIcon.setVisibility(View.GONE);
        } else {
            if (position < rows.size()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.INVISIBLE);
            }
            holder.rowIcon.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind so the captured position matches the row a recycled
        // view now shows. They also fire on placeholder rows, so the receiver must check the
        // bounds.
        holder.leftItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 0);
                }
            }
        });
        holder.rightItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 1);
                }

            }
        });
        return convertView;
    }

    public final void setOnItemClickListener(OnItemClickListener li) {
        itemClickListener = li;
    }
}
