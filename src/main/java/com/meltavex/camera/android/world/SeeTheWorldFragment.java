package com.meltavex.camera.android.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 看世界首页：顶部 banner（banner.getBanner 的 list：img_url、title、jump_url），下面是两列的订阅号方块
 * （client.getPublicAccounts 的 account_list）。长按可删除的方块（消息 16）取消订阅；收到
 * SeeTheWorldFragmentProxy 的刷新广播（action_refresh_data）时重新加载。
 */
public class SeeTheWorldFragment extends BaseFragment {

    public static class WorldBanner {
        public String title;
        public String picUrl;
        public String url;
    }

    private ListViewForBanner listView;
    private WorldBannerAdapter bannerAdapter;
    private WorldMessageAdapter messageAdapter;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 16) {
                ServiceProvider.deleteAccountFans(msg.getData().getLong("key_delete_account_id"), new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue value) {
                        if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                            loadAccounts();
                        }
                    }
                }, false);
            }
        }
    };

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadAccounts();
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListViewForBanner(getHostActivity());
        View header = inflater.inflate(R.layout.see_the_world_header, null);
        ViewPager bannerPager = (ViewPager) header.findViewById(R.id.world_banner_pager);
        bannerAdapter = new WorldBannerAdapter(getHostActivity());
        bannerPager.setAdapter(bannerAdapter);
        listView.setHeaderView(header);
        listView.addHeaderView(header);
        messageAdapter = new WorldMessageAdapter(getHostActivity(), handler);
        listView.setAdapter(messageAdapter);
        getHostActivity().registerReceiver(refreshReceiver, new IntentFilter("action_refresh_data"));
        loadBanners();
        loadAccounts();
        return listView;
    }

    private void loadBanners() {
        ServiceProvider.getBanner(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                JsonArray array = ((JsonObject) value).getJsonArray("list");
                final List<WorldBanner> banners = new ArrayList<WorldBanner>();
                for (int i = 0; array != null && i < array.size(); i++) {
                    JsonObject json = (JsonObject) array.get(i);
                    WorldBanner banner = new WorldBanner();
                    banner.title = json.getString("title");
                    banner.picUrl = json.getString("img_url");
                    banner.url = json.getString("jump_url");
                    banners.add(banner);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerAdapter.setData(banners);
                    }
                });
            }
        }, false);
    }

    final void loadAccounts() {
        ServiceProvider.getPublicAccounts(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                JsonArray array = ((JsonObject) value).getJsonArray("account_list");
                final ArrayList<WorldMessageItem> items = new ArrayList<WorldMessageItem>();
                // the page's own tiles first: the recommended accounts' notice and the subscriptions
                for (int type : new int[] {WorldMessageItem.TYPE_ACCOUNT_NOTIFY, WorldMessageItem.TYPE_PUBLIC_ACCOUNT}) {
                    WorldMessageItem tile = new WorldMessageItem();
                    tile.type = type;
                    items.add(tile);
                }
                if (array != null) {
                    for (PublicAccount account : FriendFactory.parsePublicAccounts(array)) {
                        WorldMessageItem item = new WorldMessageItem();
                        item.id = Long.parseLong(account.accountId);
                        item.title = account.accountName;
                        item.name = account.accountName;
                        item.headUrl = account.headUrl;
                        item.imageUrl = account.coverUrl;
                        item.mainUrl = account.mainUrl;
                        item.description = account.desc;
                        item.serviceType = account.serviceType;
                        item.deletable = false;
                        items.add(item);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageAdapter.setItems(items);
                    }
                });
            }
        }, 1, 200, false);
    }

    @Override
    public void onDestroy() {
        getHostActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
