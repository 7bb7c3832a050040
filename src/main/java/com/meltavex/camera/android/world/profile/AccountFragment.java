package com.meltavex.camera.android.world.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Page of one public account: the messages it published, in the server's order. Argument:
 * "accountId".
 */
public class AccountFragment extends BaseFragment {
    private long accountId;
    private MessageListAdapter adapter;
    private EmptyOrErrorView emptyView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.arguments != null) {
            accountId = this.arguments.getLong("accountId");
        }
        FrameLayout rootView = new FrameLayout(getHostActivity());
        ListView listView = new ListView(getHostActivity());
        rootView.addView(listView);
        adapter = new MessageListAdapter(getHostActivity(), true);
        listView.setAdapter(adapter);
        emptyView = new EmptyOrErrorView(getHostActivity(), rootView, listView);
        loadMessages();
        return rootView;
    }

    private void loadMessages() {
        ServiceProvider.getPublicAccountInfo(String.valueOf(accountId), new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue value) {
                final boolean ok = value instanceof JsonObject && Methods.noError(request, (JsonObject) value);
                final ArrayList<MessageItem> items = ok
                        ? MessageItem.parseList(((JsonObject) value).getJsonArray("message_list")) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            emptyView.showErrorMessage(value instanceof JsonObject
                                    ? ((JsonObject) value).getString("error_msg") : null);
                            return;
                        }
                        adapter.setItems(items);
                        if (adapter.getCount() == 0) {
                            emptyView.showEmptyState();
                        }
                    }
                });
            }
        });
    }
}
