/*
 * Backs a list of blocked entries. setItems supplies the list, getView inflates or reuses a
 * FriendHolder row, and bindView fills in the row's name, avatar, divider and click handlers.
 * Tapping a row or its avatar opens the profile, except for ids 1703, 1704 and 1705, where the tap
 * does nothing. Tapping the unblock button or icon sends a request through ServiceProvider, and
 * the reply is handled on the fragment's UI thread. On a result of 1 the entry is dropped from the
 * shared items list, a toast is shown and the CheckEmptyListener is notified.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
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
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class ShiledFriendAdapter extends BaseAdapter {
    
    Context context;
    ArrayList<ShiledFriendMode> items;
    BaseFragment fragment;
    /**
     * Notified once for each entry that a successful unblock removes.
     */
    CheckEmptyListener emptyListener;
    /**
     * When true, names are capped to 145 dp of width; otherwise they are capped to 275 dp. The
     * flag is read on every bind, so a change shows after notifyDataSetChanged.
     */
    public boolean compact = true;
    
    /**
     * Inflates one row and keeps references to its child views, so a recycled row is rebound
     * without looking them up again. getView stores the holder as the row's tag.
     */
    public static class FriendHolder {
        public LinearLayout rootView;
        private LayoutInflater inflater;
        private ShiledFriendAdapter adapter;
        public TextView name;
        public AutoAttachRecyclingImageView avatar;
        public ImageView unblockIcon;
        public LinearLayout unblockButton;
        public LinearLayout divider;

        public FriendHolder(ShiledFriendAdapter adapter) {
            inflater = (LayoutInflater) adapter.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With no parent given, the layout_ attributes on the item layout's root element are
            // not applied by the inflater.
            rootView = (LinearLayout) inflater.inflate(R.layout.shiled_friends_item, null);
            name = (TextView) rootView.findViewById(R.id.name);
            avatar = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.avatar);
            unblockIcon = (ImageView) rootView.findViewById(R.id.unblock_icon);
            unblockButton = (LinearLayout) rootView.findViewById(R.id.unblock_button);
            divider = (LinearLayout) rootView.findViewById(R.id.divider);
        }
    }

    public ShiledFriendAdapter(Context context, ShiledFriendFragement fragment,
            CheckEmptyListener emptyListener) {
        this.context = context;
        this.fragment = fragment;
        this.emptyListener = emptyListener;
    }

    /**
     * Expects the view's tag to hold a FriendHolder, which getView ensures. Every listener is
     * replaced on each bind, so a recycled row acts on the entry it now shows rather than the one
     * it showed before.
     */
    private void bindView(final View view, final ShiledFriendMode mode, int position) {
        FriendHolder holder = (FriendHolder) view.getTag();
        holder.name.setSingleLine();
        holder.name.setEllipsize(TextUtils.TruncateAt.END);
        if (compact) {
            // Converts dp to pixels with rounding: at density 2.0, 145 * 2.0 + 0.5 = 290.5, which
            // truncates to 290 px.
            holder.name
                    .setMaxWidth((int) (145 * Variables.density + 0.5f));

        } else {
            holder.name
                    .setMaxWidth((int) (275 * Variables.density + 0.5f));
        }
        holder.name.setText(mode.getName());
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.v5_0_1_personinfo_head_icon; // 默认图片
        options.imageOnFail = R.drawable.v5_0_1_personinfo_head_icon;
        // A null URL is replaced by an empty string before loading. The stub and the failure image
        // both use the same default head drawable.
        if (mode.getHeadUrl() != null) {
            holder.avatar
                    .loadImage(mode.getHeadUrl(), options, null);
        } else {
            holder.avatar
            .loadImage("", options, null);
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ids 1703, 1704 and 1705 ignore taps; every other id opens the profile.
                if (mode.getUserId() == 1703L || mode.getUserId() == 1704L || mode.getUserId() == 1705L) {
                    
                } else {
                    openProfile(mode);
                }
            }
        });

        holder.unblockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unblockFriend(mode);
            }
        });
        holder.unblockIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unblockFriend(mode);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                if (mode.getUserId() == 1703L || mode.getUserId() == 1704L || mode.getUserId() == 1705L) {
                } else {
                    openProfile(mode);
                }
            }
        });
        // The last row gets its own divider drawable. Because the choice depends on getCount, rows
        // are rebound after the list shrinks so that the new last row picks it up.
        if (position != getCount() - 1) {
            holder.divider.setBackgroundResource(R.drawable.shiled_friend_divider);
        } else {
            holder.divider.setBackgroundResource(R.drawable.shiled_friend_last_divider);
        }
    }
    
    /**
     * Installs the same four listeners as bindView but leaves the text, image and divider alone.
     */
    private void bindClickListeners(FriendHolder holder, final ShiledFriendMode mode, View view) {
        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mode.getUserId() == 1703L || mode.getUserId() == 1704L || mode.getUserId() == 1705L) {
                    
                } else {
                    openProfile(mode);
                }
            }
        });
        holder.unblockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unblockFriend(mode);
            }
        });
        holder.unblockIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                unblockFriend(mode);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                if (mode.getUserId() == 1703L || mode.getUserId() == 1704L || mode.getUserId() == 1705L) {
                } else {
                    openProfile(mode);
                }
            }
        });
    }
    
    /**
     * Chooses the request by id, and the reply arrives through the callback. The reply is dropped
     * when fragment is null. Otherwise all list and view changes run inside runOnUiThread.
     */
    private void unblockFriend(final ShiledFriendMode mode) {
        INetResponse response = new INetResponse() {
            
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                if (fragment != null) {
                    fragment.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (response != null && response instanceof JsonObject) {
                                JsonObject itemSet = (JsonObject) response;
                                if (Methods.noError(request, itemSet)) {
                                    // Only a numeric result of exactly 1 counts as success; any
                                    // other value refreshes the rows and keeps the entry.
                                    if ((int) itemSet.getNum("result") == 1) {
                                        // ShiledFriendMode defines no equals, so this removes the
                                        // exact instance bound to the tapped row.
                                        items.remove(mode);
                                        setItems(items);
                                        notifyDataSetChanged();
                                        Methods.showToast(mode.getName()
                                                + "取消屏蔽成功", true);
                                        emptyListener.onItemRemoved();
                                    } else {
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    // When the server reports an error, its error_msg string is
                                    // shown as a toast.
                                    notifyDataSetChanged();
                                    Methods.showToast(itemSet.getString("error_msg"), true);
                                }
                            } else {
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        };
        // ids 1703-1705 stand for blocked feed types rather than users
        if (mode.getUserId() == 1703L || mode.getUserId() == 1704L || mode.getUserId() == 1705L) {
            // The id is narrowed to int for this call, while the other ids are sent as decimal
            // strings.
            ServiceProvider.removeBanType((int)mode.getUserId(), false, response);
        } else {
            ServiceProvider.unBanFriend(String.valueOf(mode.getUserId()), false, response);
        }
    }

    public final void openProfile(ShiledFriendMode mode) {
        UserFragment2.openProfileWithHead(context, mode.getUserId(),
                mode.getName(), mode.getHeadUrl());
    }

    /**
     * Empties the list in place, so the list the caller gave to setItems becomes empty as well.
     * Does nothing when no list has been set.
     */
    protected final void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift whenever an entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendHolder holder;
        final ShiledFriendMode mode;
        if (items == null) {
            convertView = null;
        } else {
            if (convertView == null) {
                holder = new FriendHolder(this);
                convertView = holder.rootView;
                convertView.setTag(holder);
            } else {
                holder = (FriendHolder) convertView.getTag();
            }
            
            mode = items.get(position);
            bindView(convertView, mode, position);
        }
        return convertView;
    }

    /**
     * Keeps the caller's list by reference, so removals made in unblockFriend and clear also
     * change the caller's list.
     */
    public final void setItems(ArrayList<ShiledFriendMode> pretendFriends) {
        items = pretendFriends;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to react each time an unblock removes an entry.
     */
    public interface CheckEmptyListener {
        public void onItemRemoved();
    }
}
