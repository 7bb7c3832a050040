/*
 * Shows the result of a contact sync. When contacts were updated, it shows a grid of up to 100 of
 * them and a summary count; otherwise it shows an empty view under a status line. launch packs the
 * sync count, the photo-quality flag and three contact arrays into a Bundle. createContentView
 * unpacks them, sets mode from whether import and recommend contacts exist, and builds the views.
 * createLeftView reads that mode to decide whether the title-bar button finishes the activity,
 * opens the recommend screen or opens the import screen. clear, run from onDestroy, drops the
 * arrays and views.
 */
package com.meltavex.camera.android.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

import java.util.Arrays;

@BackTop(methodName = "returnTop")
@SuppressLint("NewApi")
public class ContactSyncInfoResultContentFragment extends MiniPublishFragment {

    /**
     * Bit flags: bit 0 means recommended contacts exist and bit 4 means imported ones exist, so
     * MODE_IMPORT_RECOMMEND is 16 | 1 = 17; createLeftView switches on these same values written
     * as literals.
     */
    private static int           MODE_EMPTY              = 0;
    private static int           MODE_RECOMMEND          = 1;
    private static int           MODE_IMPORT             = 1 << 4;
    private static int           MODE_IMPORT_RECOMMEND   = (1 << 4) | 1;

    // 调用该界面的Activity
    Activity                     activity;
    // 联系人更新列表
    private Contact[]            updateContacts;
    // 新增联系人列表
    Contact[]                    importContacts;
    // 推荐添加好友列表
    Contact[]                    recommendContacts;
    // 同步的联系人数
    private int                  syncCount               = 0;
    // 是否使用高清头像
    boolean                      useHqPhoto              = false;
    // 模式，表明该fragment除更新列表外还有哪些部分
    private int                  mode                    = MODE_EMPTY;
    // 联系人更新列表的适配器
    private ContactGridViewAdapter gridAdapter;
    // 联系人更新列表， 如果为空， 则没有更新，否则显示好友更新到的联系人列表
    private GridView             gridView;
    // 摘要内容，显示同步了多少个联系人资料的统计情况
    private TextView             summaryTextView;
    // 标题栏按钮
    private TextView             titleBarButton;
    // 资源对象
    private Resources            resources;

    /**
     * 进入该Fragment的方法
     */
    public static void launch(BaseActivity activity, int syncCount,
            boolean useHd, Contact[] updateContacts, Contact[] addContacts,
            Contact[] recommentContacts) {
        // Keys match SyncContactConstants; createContentView reads them back, with defaults of 0
        // for the count and true for the photo flag when a key is absent.
        Bundle params = new Bundle();
        params.putBoolean("useHQPhoto", useHd);
        params.putInt("sync", syncCount);
        params.putParcelableArray("import", addContacts);
        params.putParcelableArray("update", updateContacts);
        params.putParcelableArray("recommend", recommentContacts);
        // Only the class and the Bundle are passed; the fragment fills its fields solely from
        // these arguments in createContentView.
        activity.startFragmentWithParams(
                ContactSyncInfoResultContentFragment.class, params, null);
    }

    @Override
    public final String getTitleText() {
        return getHostActivity().getString(
                R.string.profile_contact_import_info_syn_finished);
    }

    @Override
    public final View createLeftView(final Context context, ViewGroup container) {
        // The button is built once and cached, so its action is fixed by the mode at first call;
        // mode is assigned only in createContentView, so a call before that takes the MODE_EMPTY
        // branch and keeps it.
        if (titleBarButton == null) {
            titleBarButton = TitleBarUtils.createSelectorTitleText(context,
                    "");
            // Literal cases equal the MODE_* values: 0 empty, 1 recommend only, 16 import only, 17
            // both; both import cases open the import screen and also hand it the recommend list.
            switch (mode) {
            case 0: // 最原始的情况
                titleBarButton.setText(R.string.return_);
                titleBarButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
                break;

            case 1: // 有推荐的联系人
                titleBarButton
                        .setText(2131427941);
                titleBarButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The host must be a BaseActivity, or this cast throws ClassCastException
                        // when the button is tapped.
                        ContactRecommendFragment.show((BaseActivity) activity,
                                recommendContacts);
                    }
                });
                break;

            case 16: // 有导入的联系人
            case 17: // 有导入的、有推荐的联系人
                titleBarButton.setText(2131427941);
                titleBarButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ContactImportContentFragment.launch(
                                (BaseActivity) activity, useHqPhoto,
                                importContacts, recommendContacts);
                    }
                });
                break;

            default:
                break;
            }

        }
        return titleBarButton;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Host and resources are captured first because the click handlers, the grid adapter and
        // the summary text all use them.
        activity = getHostActivity();
        resources = getResources();
        // Without arguments the arrays stay null and mode stays MODE_EMPTY, which leads to the
        // not-synced branch below.
        if (this.arguments != null) {
            syncCount = this.arguments.getInt("sync", 0);
            useHqPhoto = this.arguments.getBoolean("useHQPhoto", true);
            updateContacts = Contact.fromParcelables(this.arguments
                    .getParcelableArray("update"));
            // Example: 250 updated contacts are cut to indexes 0 to 99; the summary still shows
            // syncCount, not this length.
            if (updateContacts.length > 100) {
                // 更新的列表最多截取100位
                updateContacts = Arrays.copyOfRange(updateContacts, 0, 100);
            }
            importContacts = Contact.fromParcelables(this.arguments
                    .getParcelableArray("import"));
            recommendContacts = Contact.fromParcelables(this.arguments
                    .getParcelableArray("recommend"));
            //除了更新的联系人之外，是否有其他更多的模块
            if (recommendContacts.length == 0 && importContacts.length == 0) {
                mode = MODE_EMPTY;
            } else if (recommendContacts.length == 0
                    && importContacts.length > 0) {
                // Example: 3 import and 0 recommend give MODE_IMPORT (16); 3 and 2 give 17. The
                // four branches cover every pair of non-negative lengths, so mode is always set
                // here.
                mode = MODE_IMPORT;
            } else if (recommendContacts.length > 0
                    && importContacts.length == 0) {
                mode = MODE_RECOMMEND;
            } else if (recommendContacts.length > 0
                    && importContacts.length > 0) {
                mode = MODE_IMPORT_RECOMMEND;
            }
        }
        // attachToRoot is false; the view is returned and the container is only used for layout
        // parameters.
        View rootView = inflater.inflate(
                R.layout.contact_sync_info_result_content_fragment, container,
                false);

        summaryTextView = (TextView) rootView.findViewById(R.id.summary);
        gridView = (GridView) rootView.findViewById(R.id.gridview);

        // 如果更新列表中有联系人，则显示该列表
        if (updateContacts != null && updateContacts.length > 0) {
            // The adapter gets the application context rather than the activity.
            gridAdapter = new ContactGridViewAdapter(
                    activity.getApplicationContext(), gridView, updateContacts);
            gridView.setAdapter(gridAdapter);
            gridView.setVerticalFadingEdgeEnabled(false);
            String[] summary = resources
                    .getStringArray(R.array.contact_summary);
            // The string array needs at least two entries; with syncCount 12 the text is
            // summary[0] + "12" + summary[1].
            summaryTextView.setText(summary[0] + syncCount + summary[1]);
        } else if (mode == 0) {
            // No updates and nothing to import or recommend: show the not-synced title and inflate
            // the empty stub.
            summaryTextView.setText(resources
                    .getText(R.string.contact_import_not_synced_title));
            ViewStub emptyStub = (ViewStub) rootView
                    .findViewById(R.id.empty_view);
            emptyStub.inflate();
            gridView.setAdapter(null);
            gridView.setEmptyView(emptyStub);
        } else {
            // No updates, but import or recommend contacts exist: show the finished title while
            // the title-bar button leads to them.
            summaryTextView.setText(resources
                    .getText(R.string.contact_import_sync_finished));
            ViewStub emptyStub = (ViewStub) rootView
                    .findViewById(R.id.empty_view);
            emptyStub.inflate();
            gridView.setAdapter(null);
            gridView.setEmptyView(emptyStub);
        }
        // The root view takes focus so that its key listener receives the back key.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // 取消返回
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true for both the down and up events of back consumes them, so they go
                // no further while the root view has focus.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public final void clear() {
        // Each step checks for null, so a second call changes nothing except another gc request.
        if (updateContacts != null) {
            updateContacts = null;
        }
        if (this.gridAdapter != null) {
            this.gridAdapter.clear();
        }
        if (importContacts != null) {
            importContacts = null;
        }
        if (recommendContacts != null) {
            recommendContacts = null;
        }
        if (gridView != null) {
            gridView.setAdapter(null);
            // Visits only the children currently attached to the grid and nulls their tags.
            for (int i = 0; i < gridView.getChildCount(); i++) {
                gridView.getChildAt(i).setTag(null);
            }
            gridView = null;
        }
        // Only a request; the runtime may skip the collection.
        System.gc();
    }

    @Override
    public final void onDestroy() {
        // clear runs before super.onDestroy, so returnTop afterwards finds gridView null and does
        // nothing.
        clear();
        super.onDestroy();
    }
    /**
     * 回到顶部
     */
    @ProguardKeep
    public void returnTop(){
        // Scrolls the grid to its first item; the method's name must match the string in the
        // class's @BackTop annotation.
        if(gridView != null){
            gridView.setSelection(0);
        }
    }
}
