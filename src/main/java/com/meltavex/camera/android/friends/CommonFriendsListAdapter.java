/*
 * Binds a list of FriendItem rows into list views. Each row shows a name, an info line, an
 * HTML-rendered second line and an avatar, plus either a chat button for friends or a relation
 * button for everyone else. All rows read from the single friendItems list, which setFriends
 * refills in place. Two async paths also change an item's relationStatus in that list: the
 * relation listener registered in the constructor, and the requestWatch callback set on NO_WATCH
 * buttons. Both then post notifyDataSetChanged to the UI thread through mActivity, so getView
 * redraws the button from the new status.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CommonFriendsListAdapter extends BaseCommonFriendsListAdapter {
    /**
     * Shared backing list. It is cleared and refilled rather than replaced, so the relation
     * listener and getView always work on the same instance.
     */
    ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();
    Activity mActivity;
    private RelationSynchManager relationSynchManager;
    private BaseFragment fragment;
    private RelationSynchManager$IRelationChangedListener relationChangedListener;

    private CommonFriendsListAdapter(Context context, BaseFragment fragment) {
        super(context);
        this.fragment = fragment;
        // The host activity is read once, at construction time, and kept. It is later used to post
        // refreshes to the UI thread and as the context passed to requestWatch.
        this.mActivity = this.fragment.getHostActivity();

        this.relationSynchManager = RelationSynchManager.getInstance();
        // Matches only the first item whose userId equals the event's user, whose status equals
        // oldStatus and whose status differs from newStatus. Example: item 42 at NO_WATCH and
        // event (42, NO_WATCH, SINGLE_WATCH) moves it to SINGLE_WATCH and posts a refresh. Event
        // (42, SINGLE_WATCH, NO_WATCH) arriving first is ignored, because the item's current
        // status does not match oldStatus.
        this.relationChangedListener = new RelationSynchManager$IRelationChangedListener() {

            @Override
            public final void onRelationChanged(long userId, RelationStatus oldStatus, RelationStatus newStatus) {
                if (CommonFriendsListAdapter.this.friendItems != null && CommonFriendsListAdapter.this.friendItems.size() > 0) {
                    for (FriendItem item : CommonFriendsListAdapter.this.friendItems) {
                        if (item != null && item.userId == userId && item.relationStatus == oldStatus && item.relationStatus != newStatus) {
                            // The status is written on whatever thread delivers the event. Only
                            // notifyDataSetChanged is posted to the UI thread, since adapter
                            // refreshes must run there.
                            item.relationStatus = newStatus;
                            CommonFriendsListAdapter.this.mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonFriendsListAdapter.this.notifyDataSetChanged();
                                }
                            });
                            // Returning after the first match means at most one item changes and
                            // one refresh is posted per event, even if several items share the
                            // user id.
                            return;
                        }
                    }
                }
            }
        };
        // Registers the listener through the static RelationSynchManager.addListener under this
        // key. This registration is the only route by which the adapter receives relation changes.
        RelationSynchManager.addListener("key_schoolmate_or_mayknown", this.relationChangedListener);
    }

    /**
     * Copies the given items into the shared list and redraws. A null list makes addAll throw
     * NullPointerException after the old items have already been cleared.
     */
    private void setFriends(List<FriendItem> list) {
        this.friendItems.clear();
        this.friendItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Performs the same row binding as getView, but on a view that already carries a
     * CommonFriendItemViewHolder tag. It can therefore only take views first produced by getView,
     * and index must be inside friendItems.
     */
    private void bindView(View convertView, int index) {
        CommonFriendItemViewHolder holder = (CommonFriendItemViewHolder) convertView
                .getTag();
        holder.clear();
        final FriendItem item = friendItems.get(index);
        if (item != null && !TextUtils.isEmpty(item.name)) {
            // 最后一项不显示
            if (index == getCount() - 1) {
                holder.vipIconView.setVisibility(View.GONE);
            } else {
                holder.vipIconView.setVisibility(View.VISIBLE);
            }
            // 名字
            holder.nameView.setText(item.name);

            // 信息：数量大于0时显示提示，否则显示描述
            if (item.fansCount > 0) {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(mContext.getResources().getString(R.string.renren_page_friends_watch_other_hint, item.fansCount));
            } else if (!TextUtils.isEmpty(item.desc)) {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(item.desc);
            } else {
                holder.infoView.setVisibility(View.GONE);
            }

            // 信息2：HTML 格式的文字
            String network = item.network;
            if (!TextUtils.isEmpty(network)) {
                holder.timeView.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the markup in network into styled text, so tags in it are
                // rendered rather than shown literally.
                holder.timeView.setText(Html.fromHtml(network));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }

            // 整个条目点击响应
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(item.userId, item.name);
                }
            });

            // Friends get only the more button, which opens a chat with the item's name and id.
            // statusView is hidden, so no relation action is offered.
            if (item.isFriend) {
                // 如果是好友
                holder.statusView.setVisibility(View.GONE);

                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChat(item.name, item.userId);
                    }
                });
            } else {
                // 不是好友：显示关注状态按钮，隐藏更多按钮
                holder.statusView.setEnabled(true);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.moreButton.setVisibility(View.GONE);

                RelationUtils.updateRelationButton(holder.statusView, item.relationStatus);
                // 加关注按钮的回调
                switch (item.relationStatus) {
                // Clicking sends a watch request for this user. On success the item takes the
                // status returned to the callback and the list is redrawn on the UI thread. On
                // failure the item and its button stay as they were.
                case NO_WATCH:
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RelationUtils.requestWatch(mActivity,
                                    item.userId, false, new IRelationCallback() {
                                        @Override
                                        public final void onRelationResult(
                                                boolean isSuccess,
                                                final RelationStatus status,
                                                JsonObject jsonObject) {
                                            if (isSuccess) {
                                                mActivity
                                                        .runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // 只要是加关注成功就切换状态
                                                                item.relationStatus = status;
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                            }
                                        }
                                    }, null);
                        }
                    });
                    break;
                // An empty listener is still set, so a listener left on a recycled row from
                // another status is replaced and clicking does nothing.
                case SINGLE_WATCH:
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                // The click only shows a toast; the item's status is left unchanged.
                case APPLY_WATCH:
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Methods.showToast(R.string.renren_apply_watch_toast,
                                    false);
                        }
                    });
                    break;
                default:
                    break;
                }
            }

            // 设置头像
            String headUrl = item.headUrl;
            // The avatar URL is handed to the inherited loadImage as it is, including null.
            loadImage(holder.avatarView, headUrl);
        }
    }

    @Override
    public int getCount() {
        // Null entries are counted too; getView skips binding for them.
        return friendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return friendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across setFriends calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            CommonFriendItemViewHolder holder = new CommonFriendItemViewHolder();
            // The cast requires the root of common_friend_item to be a LinearLayout. Inflating
            // with a null parent means the root's own layout parameters are not applied.
            convertView = (LinearLayout) layoutInflater.inflate(
                    R.layout.common_friend_item, null);
            // The holder is built and tagged only for newly inflated views. Recycled views reuse
            // the tag read just below.
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }

        CommonFriendItemViewHolder holder = (CommonFriendItemViewHolder) convertView
                .getTag();
        // Cleared before the check below, so a null item, or one with an empty name, gets no
        // binding beyond what clear() resets.
        holder.clear();
        final FriendItem item = friendItems.get(position);
        if (item != null && !TextUtils.isEmpty(item.name)) {
            // 最后一项不显示
            if (position == getCount() - 1) {
                holder.vipIconView.setVisibility(View.GONE);
            } else {
                holder.vipIconView.setVisibility(View.VISIBLE);
            }
            // 名字
            holder.nameView.setText(item.name);
            // 信息：数量大于0时显示提示，否则显示描述
            if (item.fansCount > 0) {
                // fansCount wins over desc. A count of 3 shows the formatted hint with 3 even when
                // desc is set. Only a count of 0 or less falls back to desc, and the line is
                // hidden when desc is empty as well.
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(mContext.getResources().getString(R.string.renren_page_friends_watch_other_hint, item.fansCount));
            } else if (!TextUtils.isEmpty(item.desc)) {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(item.desc);
            } else {
                holder.infoView.setVisibility(View.GONE);
            }

            // 信息2：HTML 格式的文字
            String network = item.network;
            if (!TextUtils.isEmpty(network)) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(Html.fromHtml(network));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }

            // 整个条目点击响应
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(item.userId, item.name);
                }
            });

            if (item.isFriend) {
                // 如果是好友
                holder.statusView.setVisibility(View.GONE);

                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChat(item.name, item.userId);
                    }
                });
            } else {
                // 不是好友：显示关注状态按钮，隐藏更多按钮
                holder.statusView.setEnabled(true);
                // statusView is re-enabled on each bind, so a reused row does not carry an earlier
                // disabled state before updateRelationButton styles it for the current status.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.moreButton.setVisibility(View.GONE);

                RelationUtils.updateRelationButton(holder.statusView, item.relationStatus);
                // 加关注按钮的回调
                switch (item.relationStatus) {
                case NO_WATCH:
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RelationUtils.requestWatch(mActivity,
                                    item.userId, false, new IRelationCallback() {
                                        @Override
                                        public final void onRelationResult(
                                                boolean isSuccess,
                                                final RelationStatus status,
                                                JsonObject jsonObject) {
                                            if (isSuccess) {
                                                mActivity
                                                        .runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // 只要是加关注成功就切换状态
                                                                item.relationStatus = status;
                                                                // Runs on the UI thread after a successful request.
                                                                // The new status is stored on the same item object
                                                                // that getView reads, so the redraw shows the
                                                                // updated button.
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                            }
                                        }
                                    }, null);
                        }
                    });
                    break;
                case SINGLE_WATCH:
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case APPLY_WATCH:
                    holder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Methods.showToast(R.string.renren_apply_watch_toast,
                                    false);
                        }
                    });
                    break;
                default:
                    break;
                }
            }

            // 设置头像
            String headUrl = item.headUrl;
            loadImage(holder.avatarView, headUrl);
        }

        return convertView;
    }
}
