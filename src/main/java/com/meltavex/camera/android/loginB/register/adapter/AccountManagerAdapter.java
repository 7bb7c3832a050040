/*
 * Lists saved login accounts and treats the last list entry as an "add account" slot instead of a
 * real account. In normal mode every entry is shown, the last as a fixed add-account row, and the
 * current user's row gets a badge. Edit mode shortens the count by one, which hides that slot, and
 * gives each row a delete button that reports its position to the registered listener. When a
 * row's stored profile state is -1, a profile request is started; its successful response writes
 * star/VIP flags into the same model object, then saves it and refreshes the list on the UI
 * thread.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

public class AccountManagerAdapter extends BaseAdapter {
    /**
     * When true, getCount drops the last entry and each shown row gets a delete button.
     */
    private boolean editMode = false;
    private Context mContext;
    AccountManagerAdapter$OnDeleteAccountListener listener;
    private List<ProfileModel> accounts;
    private LoadOptions options;

    public AccountManagerAdapter(Context context, List<ProfileModel> list) {
        this.mContext = context;
        this.accounts = list;

        // Shared by every head image: the same placeholder is used while loading and on failure,
        // and images are requested at a 50dp square.
        options = new LoadOptions();
        options.imageOnFail = 2130837879;
        options.stubImage = 2130837879;
        options.setSize(Methods.densityToPx(50), Methods.densityToPx(50));

    }

    /**
     * 刷新单个用户Profile信息
     */
    private INetRequest fetchProfile(final ProfileModel loginUser) {
        // Runs when the profile reply arrives and updates the ProfileModel instance that the
        // accounts list holds.
        INetResponse netResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                JsonObject json = (JsonObject) value;
                new StringBuilder("getProfileInfo: ").append(json.toJsonString());
                // Flags are parsed only on a successful reply; otherwise the model and the list
                // stay unchanged.
                if (Methods.noError(request, json)) {
                    ProfileDataHelper.parseStarAndVipInfo(json, loginUser);
                    // Saving and notifyDataSetChanged are posted to the UI thread because adapter
                    // changes must be announced on the main thread, and the redraw then reads the
                    // new flags.
                    Variables.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtils.saveProfileSettings(loginUser);
                            notifyDataSetChanged();
                        }
                    });

                }
            }
        };

        // The request carries a source tag in its extra data and returns the request object built
        // by ServiceProvider.
        JsonObject data = new JsonObject();
        data.put("source", "prof");
    return ServiceProvider.getProfileInfoWithLog(loginUser.uid,
            -285223714L, netResponse, false,1 , data);
    }

    public final void setOnDeleteAccountListener(
            AccountManagerAdapter$OnDeleteAccountListener deleteAccountListener) {
        this.listener = deleteAccountListener;
    }

    /**
     * Refreshes at once so that getCount and every row are rebuilt for the new mode.
     */
    public final void setEditMode(boolean z) {
        editMode = z;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: with 3 entries (2 accounts and the add slot), normal mode shows 3 rows and edit
        // mode shows 2, so the add slot is hidden.
        return editMode ? accounts.size() - 1 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they are stable only while the accounts list keeps its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccountManagerAdapter$ViewHolder viewHolder;
        // Views are looked up only for a newly inflated row; a recycled row gets back its holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    2130968577, null);

            viewHolder = new AccountManagerAdapter$ViewHolder(this);
            viewHolder.headImage = (RoundedImageView) convertView
                    .findViewById(R.id.account_manager_account_head_img);
            // 增加Vip和明星信息标记
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.account_manager_account_icon_layout);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.account_manager_account_name_txt);
            viewHolder.badgeImage = (RoundedImageView) convertView
                    .findViewById(R.id.account_manager_account_badge_img);
            viewHolder.badgeText = (TextView) convertView
                    .findViewById(R.id.account_manager_account_badge_txt);
            viewHolder.deleteButton = (Button) convertView
                    .findViewById(R.id.account_manager_delete_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccountManagerAdapter$ViewHolder) convertView
                    .getTag();
        }

        // In edit mode every visible position is a real account, so badges are hidden and only the
        // delete button marks the row.
        if (editMode) {
            viewHolder.headImage.loadImage(accounts.get(position).headUrl,
                    options, null);
            viewHolder.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.headImage.setBackgroundResource(2131558917);
            viewHolder.nameText.setText(accounts.get(position).user_name);

            viewHolder.deleteButton.setVisibility(View.VISIBLE);

            viewHolder.badgeImage.setVisibility(View.INVISIBLE);
            viewHolder.badgeText.setVisibility(View.INVISIBLE);

            // The click listener is set on every bind because a recycled row's position changes;
            // the captured position is the one passed to the listener.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteAccount(position);
                }
            });
        } else {
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            // The model at this last position is never read here; the row always shows the fixed
            // icon and label.
            if (position + 1 == accounts.size()) {
                // 显示添加账号
                viewHolder.headImage.setImageResource(2130837533);
                viewHolder.headImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.headImage.setBackgroundResource(2130837534);
                viewHolder.nameText.setText("添加账号");
                viewHolder.badgeImage.setVisibility(View.INVISIBLE);
                viewHolder.badgeText.setVisibility(View.INVISIBLE);
            } else {
                // 显示正常账号项
                viewHolder.headImage.loadImage(accounts.get(position).headUrl, options, null);
                viewHolder.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.headImage.setBackgroundResource(2131558917);
                viewHolder.nameText.setText(accounts.get(position).user_name);
                // 显示当前用户
                if (accounts.get(position).uid == Variables.user_id) {
                    viewHolder.badgeText.setVisibility(View.VISIBLE);
                    viewHolder.badgeImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.badgeImage.setVisibility(View.INVISIBLE);
                    viewHolder.badgeText.setVisibility(View.INVISIBLE);
                }
            }
        }
        // 显示vip状态
        if (position + 1 == accounts.size()) {
            viewHolder.iconView.setVisibility(View.GONE);
        } else {
            // While the stored state for this uid stays -1, every bind of the row starts another
            // profile request.
            if (SettingManager.getInstance().getProfileState(accounts.get(position).uid) == -1) {
                fetchProfile(accounts.get(position));
            }
            // The icon reflects the model's current hasStarIcon and isRedHost values, which a
            // finished fetchProfile may already have updated.
            ProfileIconUtils.getInstance().setImageBackground(viewHolder.iconView, accounts.get(position).hasStarIcon, accounts.get(position).isRedHost);
        }

        return convertView;
    }

}
