package com.meltavex.camera.android.lbsgroup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 推荐群组：group.getRecommendGroups 返回的 group_list 一行一个群名，点一行进群资料页。
 */
public class LbsGroupRecommendationGroupFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;

    private final ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();
    private ArrayAdapter<String> adapter;

    public static void launch(Context context) {
        TerminalIAcitvity.launch(context, LbsGroupRecommendationGroupFragment.class, null);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.v6_0_3_lbsgroup_neargroup_recommendgroup_title));
        ListView listView = new ListView(getHostActivity());
        adapter = new ArrayAdapter<String>(getHostActivity(), R.layout.v6_0_3_lbsgroup_neargroup_recommend_group_item,
                R.id.lbs_group_recommend_group_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(groups.get(position).groupId);
                params.setEnterGroupProfile(StatisticsEnum.EnterGroupProfile.SQUARE_RECOMMEND_GROUP);
                LbsGroupFeedFragment.show(getHostActivity(), params);
            }
        });
        ServiceProvider.getRecommendGroups(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                JsonArray array = ((JsonObject) value).getJsonArray("group_list");
                final ArrayList<GroupInfo> list = new ArrayList<GroupInfo>();
                for (int i = 0; array != null && i < array.size(); i++) {
                    GroupInfo group = new GroupInfo();
                    group.fromJson((JsonObject) array.get(i));
                    list.add(group);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groups.clear();
                        groups.addAll(list);
                        adapter.clear();
                        for (GroupInfo group : list) {
                            adapter.add(group.groupName);
                        }
                    }
                });
            }
        }, PAGE_SIZE, "", false);
        return listView;
    }
}
