/*
 * Adapter for one page of the account grid. It keeps its own copy of the full account list plus a
 * page index, and shows only the slice starting at pageIndex * pageSize. The cell whose id is "-1"
 * shows a placeholder icon and opens search when tapped. Every other cell shows the account's name
 * and rounded head image. Tapping an account cell opens its profile on tab 2 or a chat on tab 1.
 * Cells are recycled through a ViewHolder stored in each view's tag.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

class PublicAccountsFragment$AccountsGridAdapter extends BaseAdapter {
    private int pageIndex;
    private PublicAccountsFragment$ViewHolder holder;
    private List<PublicAccount> accountList = new ArrayList<PublicAccount>();
    /**
     * Each cell is a third of the portrait screen width, matching the grid's three columns, and
     * 132 dp tall.
     */
    private AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(Variables.screenWidthForPortrait / 3, Methods.densityToPx(132));
    final PublicAccountsFragment fragment;
    PublicAccountsFragment$AccountsGridAdapter(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    private void bindAccount(final PublicAccountsFragment$ViewHolder holder, final PublicAccount account) {
        if (!account.accountId.equals("-1")) {
            holder.headImage.setCornerRadius(Methods.densityToPx(27));
            holder.headImage.setVisibility(View.VISIBLE);
            holder.placeholderIcon.setVisibility(View.GONE);
            // 服务号特殊处理
            if (TextUtils.isEmpty(account.accountName) || account.accountName.length() != 15) {
                holder.userName.setText(account.accountName);
            } else {
                holder.userName.setText(account.accountName + "服务号");
            }
            LoadOptions opt = new LoadOptions();
            opt.resContext = RenrenApplication.getContext();
            opt.stubImage = R.drawable.img_default;
            opt.imageOnFail = R.drawable.img_default;
            holder.headImage.setCornerRadius(Methods.densityToPx(27));
            holder.headImage.loadImage(account.headUrl, opt, null);
            if (fragment.serviceType == 2) {
                holder.clickArea.setOnClickListener(new PublicAccountsFragment$AccountsGridAdapter$1(this, account));
            } else if (fragment.serviceType == 1) {
                holder.clickArea.setOnClickListener(new PublicAccountsFragment$AccountsGridAdapter$2(this, account));
            }
        } else {
            holder.userName.setText("");
            holder.headImage.setVisibility(View.GONE);
            holder.placeholderIcon.setVisibility(View.VISIBLE);
            holder.clickArea.setOnClickListener(new PublicAccountsFragment$AccountsGridAdapter$3(this));
        }
    }

    @Override
    public int getCount() {
        // 总共的内容数量，用于计算当前页的实际条目数量
        int overallCount = accountList.size() - pageIndex * PublicAccountsFragment.pageSize;
        // Gives the number of cells on this page. For example, with 20 items and pageSize 12, page
        // 0 gets min(20, 12) = 12 and page 1 gets 20 - 12 = 8. The rebuild's page count guarantees
        // every page gets at least one item.
        return overallCount > PublicAccountsFragment.pageSize ? PublicAccountsFragment.pageSize : overallCount;
    }

    @Override
    public Object getItem(int position) {
        // Position is relative to this page, so page 1 position 0 maps to list index pageSize.
        return accountList.get(pageIndex * PublicAccountsFragment.pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions within the page, not account ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PublicAccountsFragment$ViewHolder holder;
        if (convertView == null) {
            holder = new PublicAccountsFragment$ViewHolder();
            // Inflating with a null parent drops the XML root's layout params, which is why the
            // fixed cell size is set just below.
            convertView = View.inflate(fragment.getHostActivity(), R.layout.public_grid_icon_item, null);
            holder.headImage = (RoundedImageView) convertView.findViewById(R.id.account_headurl);
            holder.placeholderIcon = (ImageView) convertView.findViewById(R.id.place_holder_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.account_name);
            holder.clickArea = (LinearLayout) convertView.findViewById(R.id.account_click_area);
            if (convertView.getLayoutParams() != this.itemLayoutParams) {
                convertView.setLayoutParams(itemLayoutParams);
            }
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (PublicAccountsFragment$ViewHolder) convertView.getTag();
        }
        final PublicAccount account = (PublicAccount) getItem(position);
        // "-1" is the placeholder that rebuildPages inserts at index 0, so it is always the first
        // cell of page 0.
        if (!account.accountId.equals("-1")) {
            holder.headImage.setCornerRadius(Methods.densityToPx(27));
            holder.headImage.setVisibility(View.VISIBLE);
            holder.placeholderIcon.setVisibility(View.GONE);
            // The name is shown unchanged unless it is exactly 15 characters long; in that case a
            // fixed suffix is appended.
            if (TextUtils.isEmpty(account.accountName) || account.accountName.length() != 15) {
                holder.userName.setText(account.accountName);
            } else {
                holder.userName.setText(account.accountName + "服务号");
            }

            // The default drawable serves as both the loading stub and the failure image.
            LoadOptions opt = new LoadOptions();
            opt.resContext = RenrenApplication.getContext();
            opt.stubImage = R.drawable.img_default;
            opt.imageOnFail = R.drawable.img_default;
            holder.headImage.setCornerRadius(Methods.densityToPx(27));
            holder.headImage.loadImage(account.headUrl, opt, null);
            // The listener is set again on every bind because a recycled view may still carry
            // another account's listener. For a serviceType other than 1 or 2, whatever listener
            // the view had is kept.
            if (this.fragment.serviceType == 2) {
                holder.clickArea.setOnClickListener(new PublicAccountsFragment$AccountsGridAdapter$1(this, account));
            } else if (this.fragment.serviceType == 1) {
                holder.clickArea.setOnClickListener(new PublicAccountsFragment$AccountsGridAdapter$2(this, account));
            }
        } else {
            // The name is cleared because a recycled view may still show a previous account's
            // name.
            holder.userName.setText("");
            holder.headImage.setVisibility(View.GONE);
            holder.placeholderIcon.setVisibility(View.VISIBLE);
            holder.clickArea.setOnClickListener(new PublicAccountsFragment$AccountsGridAdapter$3(this));
        }
        return convertView;
    }

    public final void setData(List<PublicAccount> data, int pageIndex) {
        // Copies the entries rather than keeping the list, so later changes to the fragment's
        // accounts reach this grid only through another setData call.
        this.accountList.clear();
        this.accountList.addAll(data);
        this.pageIndex = pageIndex;
        this.notifyDataSetChanged();
    }

}
