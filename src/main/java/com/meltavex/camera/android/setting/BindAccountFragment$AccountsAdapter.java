/*
 * Feeds BindAccountFragment's accountList to its ListView. It reads the list through the fragment
 * on every call, so notifyDataSetChanged after loadAccountList or updateBoundState shows current
 * data. Each row shows the account icon and name, a button whose text and background follow the
 * bound flag, and a click listener built for that row's account.
 */
package com.meltavex.camera.android.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class BindAccountFragment$AccountsAdapter extends BaseAdapter {

    final BindAccountFragment fragment;

    public BindAccountFragment$AccountsAdapter(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return fragment.accountList == null ? 0 : fragment.accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row view is inflated on every call and convertView is not reused, so each row
        // starts from its layout defaults.
        View v = fragment.layoutInflater.inflate(2130968617, null);
        AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) v.findViewById(R.id.account_icon);
        TextView accountName = (TextView) v.findViewById(R.id.account_name);
        View divider = v.findViewById(R.id.divider1);
        TextView doButton = (TextView) v.findViewById(R.id.bind_btn);
        divider.setVisibility(View.VISIBLE);
        // The last row shows the bottom divider instead of the inner one; with three accounts,
        // that is position 2.
        if (position == fragment.accountList.size() - 1) {
            v.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }
        final BindAccountFragment$ThirdAccountInfo accountInfo = fragment.accountList.get(position);
        icon.setBackgroundResource(accountInfo.iconRes);
        accountName.setText(accountInfo.accountName);
        if (accountInfo.bound) {
            doButton.setText("解绑");
            doButton.setBackgroundResource(2130837823);
        } else {
            doButton.setText("绑定");
            doButton.setBackgroundResource(2130837797);
        }
        doButton.setOnClickListener(new BindAccountFragment$AccountsAdapter$1(this, accountInfo));
        return v;
    }

}
