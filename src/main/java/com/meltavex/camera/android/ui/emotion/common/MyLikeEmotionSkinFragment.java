/*
 * Runs one screen with three tabs: a reorderable local emotion list (type 0), a skin list (type 1)
 * and a like-package list (type 2), all sharing one title-bar edit toggle. The emotion list, the
 * edit flag, its adapter and mHandler are static, so they are shared by every instance and by
 * worker threads. initData builds the list on a background thread from the "emotion"
 * SharedPreferences and the GifData maps, then sends SUCCESS so mHandler binds it to editAdapter.
 * onDestroy passes the final order to dragListener and saves the package names back under the same
 * key. onCreate must run before onCreateView and the tab listeners, because they use the adapters
 * and views it creates.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.LikePkg;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.setting.SkinListAdapter;
import com.meltavex.camera.android.setting.ThemeDirListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager$IThemeReFreshListener;
import com.meltavex.camera.android.ui.emotion.MyLikePkgAdapter;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地表情列表 + 皮肤资源 + 表情包，根据type区分。
 * 拥有编辑功能。
 */
public class MyLikeEmotionSkinFragment extends BaseFragment implements OnClickListener, ThemeManager$IThemeReFreshListener {

    /**
     * Set to the host activity in onCreate; each EmotionKindView sends its delete broadcast
     * through this context.
     */
    Context mcontext;
    /**
     * Visible only while type is 0; it keeps editAdapter as its adapter for its whole life.
     */
    EmotionDragListview dragListView;//编辑模式的listView
    /**
     * Static, so one value is shared by all instances. onCreate, onDestroy and every tab switch
     * reset it to false, and updateEmotion copies it into new entries.
     */
    static boolean editMode;//当前编辑状态
    /**
     * Static so the static mHandler can reach it; each onCreate replaces it with a fresh adapter
     * whose data is null.
     */
    static EditListAdapter editAdapter;
    private LayoutInflater inflater8;
    public SkinListAdapter skinAdapter;//皮肤adapter
    public MyLikePkgAdapter pkgAdapter;//表情包adapter
    ListView listView;    //普通模式下listView
    /**
     * Public static hook. onDestroy hands it the shared list, which can be null, before the list
     * is saved.
     */
    public static EmotionComponent$DragEmotionListener dragListener;
    private View contentView;
    private ImageView rightTitleView;
    /**
     * The single shared list; null means nothing has been loaded. It is written by initData on a
     * worker thread, by updateEmotion on mHandler's thread, by setEditMode's thread and by
     * EditListAdapter's helpers.
     */
    static List<EmotionKind> emotionKinds;
    /**
     * 成功
     */
    private static final int SUCCESS = 88;
    TextView editText;
    private static int defaultType = 1;
    private static int emotionType;
    private static int likePkgType = 2;
    /**
     * 类型,<br>
     * 0：表情<br>
     * 1：皮肤<br>
     * 2：表情包
     */
    int type = 2;

    private TextView tabFirst, tabSecond, tabThird;
    ImageView indicatorFirst, indicatorSecond, indicatorThird;
    private TextView titleText;
    static Handler mHandler = null;
    private static final int textSizeSmall = 17;
    private static final int textSizeLarge = 15;

    private static final int colorTextNormal = 0xff2496fb;
    private static final int colorTextSelected = 0xff282828;

    /**
     * Unlike SUCCESS, this only asks an existing editAdapter to redraw and leaves its data
     * reference as it is.
     */
    private static final int MSG_REFRESH_ADAPTER = 106;

    private RelativeLayout bottomBar;
    private TextView bottomButton;
    private OnClickListener bottomClickListener;
    private AlertDialog themeDialog;
    /**
     * Sent after a pack's files are deleted; deletePathKey carries the pack path as an extra.
     */
    private static String deleteAction = "com.meltavex.camera.android.big.emotion.del";
    private static String deletePathKey = "big_emotion_del_path";
    private static String themeChangeFinishAction = "action_theme_change_finish";
    private static String themeChangingDialogFlag = "theme_changing_dlg_flag";
    /**
     * Received by deleteSkinReceiver. Its "isedit" extra is 1 to leave skin edit mode and 2 to
     * enter it.
     */
    private static String deleteSkinAction = "delete_skin_action";
    private static final String TAG = "MyLikeEmotionSkinFragment";

    static {
        // The no-argument Handler binds to the Looper of whichever thread first initializes this
        // class. updateEmotion and the worker threads in setEditMode and initData post to mHandler
        // without a null check, so it has to exist before any of them run.
        init();
    }

    /**
     * Edits the shared static list on the handler's thread, then asks the handler to refresh. A
     * new entry inherits the current editMode, so it shows the same delete state as its
     * neighbours. If the list is still null, the change is dropped but the refresh is still
     * posted.
     */
    public static void updateEmotion(final String packageName, final boolean isInstall) {
        // Posting moves the list change onto mHandler's thread, so it is ordered with the
        // handler's own refresh handling.
        mHandler.post(new Runnable() {
            public final void run() {
                if (isInstall) {
                    EmotionKind emotionKind = new EmotionKind();
                    emotionKind.setDeletable(editMode);
                    emotionKind.setPackName(packageName);
                    emotionKind.vip = isVipPkg(packageName);

                    // Either value may be null when the GifData maps lack this package. Unlike the
                    // stored-order parsing, the entry is still added.
                    String name = GifData.emotionIconMap.get(packageName);
                    String count = GifData.emotionCacheMap.get(packageName);
                    emotionKind.setName(name);
                    emotionKind.setCount(count);

                    if (emotionKinds != null) {
                        emotionKinds.add(emotionKind);
                    }
                } else {
                    if (emotionKinds != null) {
                        // Each match is removed, and i steps back so the element that shifts into
                        // slot i is also checked. Example: with [a,b,b,c] and b removed, the list
                        // ends as [a,c].
                        for (int i = 0; i < emotionKinds.size(); i++) {
                            if (emotionKinds.get(i).getPackName().equals(packageName)) {
                                emotionKinds.remove(i);
                                i--;
                            }
                        }
                    }
                }
                // The refresh is sent even when the install or removal changed nothing.
                Message message = mHandler.obtainMessage();
                message.what = MSG_REFRESH_ADAPTER;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 保存emotionKinds到SharedPreferences
     */
    private static void saveEmotionKinds(List<EmotionKind> emotionKinds) {
        // Joins package names with commas and no trailing comma, e.g. [xiaoyaoji, /p/a] gives
        // "xiaoyaoji,/p/a". They go under "big_and_diy_emotions", the key that loadEmotionKinds
        // and initData split on ",". commit writes synchronously on the calling thread.
        SharedPreferences preferences = RenrenApplication.getContext().getSharedPreferences("emotion",
                RenrenApplication.getContext().MODE_PRIVATE);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < emotionKinds.size(); i++) {
            if (i == emotionKinds.size() - 1) {
                sb.append(emotionKinds.get(i).getPackName());

            } else {
                sb.append(emotionKinds.get(i).getPackName());
                sb.append(",");
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("big_and_diy_emotions", sb.toString().trim());
        editor.commit();
    }

    /**
     * addTitleBarNode resets all three indicator images, then only the tab that matches type gets
     * the selected text style. A type outside 0 to 2 leaves the text styles as they were.
     */
    final void updateTabState() {
        addTitleBarNode(indicatorFirst, R.drawable.tag_nav_lock, R.drawable.tag_nav_bottom);
        addTitleBarNode(indicatorSecond, R.drawable.tag_nav_lock, R.drawable.tag_nav_bottom);
        addTitleBarNode(indicatorThird, R.drawable.tag_nav_lock, R.drawable.tag_nav_bottom);

        if (type == 0) {
            NewsfeedUtils.setTabTextStyle(tabFirst, true);
            NewsfeedUtils.setTabTextStyle(tabSecond, false);
            NewsfeedUtils.setTabTextStyle(tabThird, false);
        } else if (type == 1) {
            NewsfeedUtils.setTabTextStyle(tabFirst, false);
            NewsfeedUtils.setTabTextStyle(tabSecond, true);
            NewsfeedUtils.setTabTextStyle(tabThird, false);
        } else if (type == 2) {
            NewsfeedUtils.setTabTextStyle(tabFirst, false);
            NewsfeedUtils.setTabTextStyle(tabSecond, false);
            NewsfeedUtils.setTabTextStyle(tabThird, true);
        }
    }

    /**
     * Parses the stored order the same way initData does, but does not filter VIP packs or merge
     * the synced list. It also overwrites the static emotionKinds. It returns null for a missing
     * or blank value.
     */
    private static List<EmotionKind> loadEmotionKinds() {
        SharedPreferences preferences = RenrenApplication.getContext().getSharedPreferences("emotion",
                RenrenApplication.getContext().MODE_PRIVATE);
        String storeString = preferences.getString("big_and_diy_emotions", null);
        if (storeString == null || "".equals(storeString.trim())) {
            return null;
        }
        String[] nameArray = storeString.split(",");

        emotionKinds = new ArrayList<EmotionKind>();

        for (int i = 0; i < nameArray.length; i++) {

            String name = "";
            String count = "";
            EmotionKind item = new EmotionKind();

            String packageName = nameArray[i].trim();

            // The "xiaoyaoji" entry is built from fixed values, a count of "10" and never
            // deletable, because the GifData maps are not consulted for it.
            if (packageName.equals("xiaoyaoji")) {
                item.setPackName(packageName);
                item.setName("小幺鸡");
                item.setCount("10");
                item.setDeletable(false);
                item.vip = false;
                emotionKinds.add(item);
                continue;
            }
            packageName = nameArray[i].trim();
            name = GifData.emotionIconMap.get(packageName);
            count = GifData.emotionCacheMap.get(packageName);

            // Other stored names survive only if both maps know them. Example: "xiaoyaoji,/a,/b"
            // where /b has no count gives two entries.
            if (name != null && count != null) {
                item.setPackName(packageName);
                item.vip = isVipPkg(packageName);
                item.setName(name);
                item.setCount(count);
                item.setDeletable(false);
                emotionKinds.add(item);
            }
        }
        return emotionKinds;
    }

    /**
     * The null check makes repeated calls harmless, so the handler is created once per class load.
     */
    public static void init() {
        if (mHandler == null) {
            mHandler = new Handler() {
                public final void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case SUCCESS:
                            // SUCCESS points the adapter at the current static list reference.
                            // Later in-place edits to that list then appear after a
                            // MSG_REFRESH_ADAPTER, with no further setData.
                            editAdapter.setData(emotionKinds);
                            editAdapter.notifyDataSetChanged();
                            break;
                        case MSG_REFRESH_ADAPTER:
                            if (editAdapter != null) {
                                editAdapter.notifyDataSetChanged();
                            }

                    }
                }
            };

        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup rootView) {
        if (editText == null) {
            editText = TitleBarUtils.createSelectorTitleText(context, (editMode) ? "完成" : "编辑");
            editText.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (type == 0) {
                        if (editMode) {// 普通模式
                            editMode = false;
                            EmotionDragListview.dragEnabled = editMode;
                            setEditMode(editMode);
                            editText.setText("编辑");
                        } else {// 编辑模式
                            editMode = true;
                            EmotionDragListview.dragEnabled = editMode;
                            setEditMode(editMode);
                            editText.setText("完成");
                        }
                    } else if (type == 1) {
                        if (editMode) {
                            editMode = false;
                            skinAdapter.exitEditMode();
                            editText.setText("编辑");

                        } else {
                            editMode = true;
                            skinAdapter.enterEditMode();
                            editText.setText("完成");
                        }
                    } else if (type == 2) {
                        editMode = !editMode;
                        if (editMode) {
                            editText.setText("完成");
                        } else {
                            editText.setText("编辑");
                        }
                        pkgAdapter.setEditing(editMode);
                        updateBottomBar();
                    }
                }
            });
        }
        // Runs on every call, cached view included, so the label follows the current theme.
        applyTitleTheme(editText);
        return editText;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        if(rightTitleView == null){
            rightTitleView = TitleBarUtils.createThemedImageView(context);
            rightTitleView.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    getHostActivity().popFragmentOrFinish();
                }
                
            });
        }
        addTitleBarNode(rightTitleView, 2130837771, 2130839470);
        return rightTitleView;
    }
    
    @Override
    public void onClick(View v) {
      
    }

    /**
     * Rows are drawn from data, but the helpers edit the static emotionKinds directly. Their
     * changes show only while data is the same list reference, which SUCCESS sets up.
     */
    static class EditListAdapter extends BaseAdapter {
        private List<EmotionKind> data;
        private String TAG;
        private MyLikeEmotionSkinFragment fragment;

        EditListAdapter(MyLikeEmotionSkinFragment fragment) {
            this.fragment = fragment;
        }

        private void clearAll() {
            emotionKinds.clear();
            notifyDataSetChanged();
        }

        /**
         * Swaps the item with the one above it; position 0 is ignored. Example: from=2 in [a,b,c]
         * gives [a,c,b].
         */
        private void moveUp(int from) {
            if (from != 0) {
                EmotionKind a = emotionKinds.get(from);
                EmotionKind b = emotionKinds.get(from - 1);
                emotionKinds.set(from, b);
                emotionKinds.set(from - 1, a);
                notifyDataSetChanged();
            }
        }

        /**
         * Swaps the item with the one below it; the last position is ignored.
         */
        private void moveDown(int from) {
            if (from != emotionKinds.size() - 1) {
                EmotionKind a = emotionKinds.get(from);
                EmotionKind b = emotionKinds.get(from + 1);
                emotionKinds.set(from, b);
                emotionKinds.set(from + 1, a);
                notifyDataSetChanged();
            }
        }

        /**
         * Positions past the end are ignored.
         */
        private void removeAt(int position) {
            if (position <= emotionKinds.size() - 1) {
                emotionKinds.remove(position);
                notifyDataSetChanged();
            }
        }

        public final void removeItem(EmotionKind emotionKind) {
            // EmotionKind does not override equals, so this removes the first element that is this
            // same object.
            emotionKinds.remove(emotionKind);
            notifyDataSetChanged();
        }

        public final void insertItem(EmotionKind emotionKind, int position) {
            // The position must be between 0 and size inclusive, or the list's add throws.
            emotionKinds.add(position, emotionKind);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows until SUCCESS supplies a list, so the drag list starts empty.
            return (data == null) ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is assumed to be an EmotionKindView, because this adapter
            // creates only those. The list size is passed so the last row can show the footer
            // divider.
            EmotionKind fKind = data.get(position);
            View result = convertView;
            EmotionKindView ev;
            if (result == null) {
                ev = new EmotionKindView(this.fragment, fragment.getHostActivity());
            } else {
                ev = (EmotionKindView) result;
            }
            ev.bind(fKind, position, data.size());
            result = ev;
            return result;
        }

        /**
         * Stores the reference without copying it and does not notify; the caller calls
         * notifyDataSetChanged.
         */
        public final void setData(List<EmotionKind> data) {
            this.data = data;
        }
    }

    /**
     * Row model. packName is either the literal "xiaoyaoji" or a directory path, since bind builds
     * files and the preview path from it. count is kept as display text, and deletable decides the
     * delete button's look and action.
     */
    public static final class EmotionKind {
        private boolean deletable;
        String count;
        public boolean vip;

        public final String getPackName() {
            return packName;
        }

        String packName;

        public final boolean isDeletable() {
            return deletable;
        }

        public final String getCount() {
            return count;
        }

        public final String getName() {
            return name;
        }

        String name;

        public final void setDeletable(boolean deletable) {
            this.deletable = deletable;
        }

        public final void setPackName(String packName) {
            this.packName = packName;
        }

        public final void setCount(String count) {
            this.count = count;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One list row wrapping the inflated item layout; recycled rows are rebound through bind.
     */
    public static class EmotionKindView extends LinearLayout {
        private Context context;
        private LinearLayout itemLayout;
        private AutoAttachRecyclingImageView defaultImage;
        private AutoAttachRecyclingImageView pkgImage;

        private ImageView deleteButton;

        private TextView nameText;
        private TextView countText;
        private View footerDivider;

        private LinearLayout divider;
        final MyLikeEmotionSkinFragment fragment;

        public EmotionKindView(MyLikeEmotionSkinFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
            this.context = context;
            initView();
        }

        private void initView() {

            View view = View.inflate(context, R.layout.emotion_grid_global_item_layout, null);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemlayout);
            defaultImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.local_emotion_icon);
            pkgImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.local_pkg_icon);
            deleteButton = (ImageView) view.findViewById(R.id.emotion_grid_global_delete);
            nameText = (TextView) view.findViewById(R.id.emotion_grid_pkg_name);
            countText = (TextView) view.findViewById(R.id.emotion_grid_pkg_emojis);
            view.findViewById(R.id.icon);
            footerDivider = view.findViewById(R.id.title_tab_host_first_arrow);
            divider = (LinearLayout) view.findViewById(R.id.title_tab_host_second_arrow);

            addView(view);

        }

        public final void bind(final EmotionKind eKind, int pos, int dataSize) {
            // A null kind draws a blank "add" placeholder with empty texts.
            if (eKind == null) {
                itemLayout.setBackgroundColor(0xFFFFFFFF);
                defaultImage.setImageResource(R.drawable.emotion_local_add);
                deleteButton.setBackgroundColor(0xFFFFFFFF);
                nameText.setText("");
                countText.setText("");
            } else {
                // Every row but the last shows the inner divider, and the last shows the footer.
                // Example: with 3 rows, positions 0 and 1 get the divider and position 2 gets the
                // footer.
                if (pos < dataSize - 1) {
                    footerDivider.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    footerDivider.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                }

                String countStr = eKind.getCount();
                // A count of "10" becomes "共10个表情"; a null or empty count leaves the text blank.
                if (countStr != null && !countStr.equals("")) {
                    countStr = "共" + eKind.getCount() + "个表情";
                } else {
                    countStr = "";
                }
                countText.setText(countStr);
                nameText.setText(eKind.getName());
                // The built-in entry uses a bundled icon and a delete button that cannot be
                // clicked.
                if (eKind.getPackName().equals("xiaoyaoji")) {

                    defaultImage.setVisibility(View.VISIBLE);
                    pkgImage.setVisibility(View.GONE);
                    defaultImage.setImageResource(R.drawable.emotion_local_default_ic);
                    deleteButton.setBackgroundResource(R.drawable.emotion_local_delete_bg_ic);
                    deleteButton.setClickable(false);
                } else {
                    pkgImage.setVisibility(View.VISIBLE);
                    defaultImage.setVisibility(View.GONE);
                    // A new listener is made on each bind and captures eKind. It checks
                    // isDeletable at click time, so setEditMode's later flag changes take effect
                    // on these objects before any rebind.
                    deleteButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            if (eKind.isDeletable() && !eKind.getPackName().equals("xiaoyaoji")) {
                                Methods.logInfo("broadqbb", "del fKind.getPackname():" + eKind.getPackName());
                                // 删除zip包
                                File file = new File(eKind.getPackName() + ".zip");
                                file.delete();

                                String packName = eKind.getPackName();
                                File deleteDir = new File(packName);
                                // The directory is renamed to its own path with the current
                                // milliseconds appended, e.g. "/p/a" followed by the timestamp
                                // digits. FileUtils.delete then runs on that renamed path.
                                File toTime = new File(deleteDir.getAbsolutePath() + System.currentTimeMillis());
                                deleteDir.renameTo(toTime);
                                FileUtils.delete(toTime);

                                // 发送删除
                                Intent delIntent = new Intent(deleteAction);
                                delIntent.putExtra(deletePathKey, eKind.getPackName());
                                Methods.logInfo("emotionqbb", "send path: " + eKind.getPackName());
                                fragment.mcontext.sendBroadcast(delIntent);
                            }

                        }
                    });

                    // The icon reflects the flag when bound; setEditMode's refresh message causes
                    // a rebind after the flags change.
                    if (eKind.isDeletable()) {
                        deleteButton.setBackgroundResource(R.drawable.emotion_local_checkbox_selected);
                        deleteButton.setClickable(true);
                    } else {
                        deleteButton.setBackgroundResource(R.drawable.emotion_local_delete_bg_ic);
                        deleteButton.setClickable(false);
                    }

                    // The preview image is read from the file "preview_banner.png" inside the pack
                    // directory.
                    pkgImage.loadImage(Scheme.FILE.wrap(eKind.getPackName() + "/preview_banner.png"));

                }
            }
        }
    }

    /**
     * The static flag is set right away. The per-entry deletable flags are changed on a new
     * thread, followed by a refresh message, so each call starts one thread and the rows update a
     * moment later.
     */
    public static void setEditMode(final boolean isEdit) {
        editMode = isEdit;
        new Thread() {
            public final void run() {
                for (int i = 0; emotionKinds != null && i < emotionKinds.size(); i++) {
                    emotionKinds.get(i).setDeletable(isEdit);
                }
                Message message = mHandler.obtainMessage();
                message.what = MSG_REFRESH_ADAPTER;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Runs on a worker thread started by onCreateView. It parses the stored order, drops VIP-path
     * entries for non-VIP users, and either appends synced packs not yet listed or, if the list is
     * null or empty, builds a new one. It ends by sending SUCCESS.
     */
    private void initData() {

        getHostActivity().getPackageManager();

        SharedPreferences preferences = RenrenApplication.getContext().getSharedPreferences("emotion",
                RenrenApplication.getContext().MODE_PRIVATE);
        String storeString = preferences.getString("big_and_diy_emotions", null);
        // A blank stored value sets the list to null, which leads to the fallback branch below.
        if (storeString == null || "".equals(storeString.trim())) {
            emotionKinds = null;
        } else {

            String[] nameArray = storeString.split(",");

            emotionKinds = new ArrayList<EmotionKind>();

            for (int i = 0; i < nameArray.length; i++) {

                String name = "";
                String count = "";
                EmotionKind item = new EmotionKind();

                String packageName = nameArray[i].trim();

                if (packageName.equals("xiaoyaoji")) {
                    item.setPackName(packageName);
                    item.setName("小幺鸡");
                    item.setCount("10");
                    item.setDeletable(false);
                    item.vip = false;
                    emotionKinds.add(item);
                    continue;
                }
                packageName = nameArray[i].trim();
                name = GifData.emotionIconMap.get(packageName);
                count = GifData.emotionCacheMap.get(packageName);

                if (name != null && count != null) {
                    item.setPackName(packageName);
                    item.vip = isVipPkg(packageName);
                    item.setName(name);
                    item.setCount(count);
                    item.setDeletable(false);
                    emotionKinds.add(item);
                }
            }
        }

        // 过滤掉VIP表情
        if (!Variables.isVip) {
            if (emotionKinds != null) {
                // Uses the same case-insensitive directory-fragment test as isVipPkg, on the field
                // directly. The --i after each removal re-examines the shifted slot.
                for (int i = 0; i < emotionKinds.size(); i++) {
                    if (emotionKinds.get(i).packName.toLowerCase()
                            .contains("Renren/.big_emotion/big_emotion_vip".toLowerCase())) {
                        new StringBuilder("过滤掉的VIP表情 = ").append(emotionKinds.get(i).packName);
                        emotionKinds.remove(i);
                        --i;
                    }
                }
            }
        }

        // Also reached with an empty list when VIP filtering removed every stored entry, in which
        // case the list is rebuilt below.
        if (emotionKinds != null && emotionKinds.size() > 0) {

            // Each synced pack not already listed is appended in synced order. Example: stored
            // [xiaoyaoji, /a] and synced [/a, /b] give [xiaoyaoji, /a, /b].
            for (String downloadedEmotion : GifData.syncedEmotionList) {
                boolean isExist = false;
                for (EmotionKind emotionKind : emotionKinds) {
                    if (downloadedEmotion.equals(emotionKind.getPackName())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    String emotionName = GifData.emotionIconMap.get(downloadedEmotion);
                    String downloadedEmotionCount = GifData.emotionCacheMap.get(downloadedEmotion);
                    // Missing map values become empty strings here; in the fallback branch below
                    // they stay null.
                    if (emotionName == null) {
                        emotionName = "";
                    }
                    if (downloadedEmotionCount == null) {
                        downloadedEmotionCount = "";
                    }
                    EmotionKind emotionkind = new EmotionKind();
                    emotionkind.setPackName(downloadedEmotion);
                    emotionkind.vip = isVipPkg(downloadedEmotion);
                    emotionkind.setName(emotionName);
                    emotionkind.setCount(downloadedEmotionCount);
                    emotionkind.setDeletable(false);
                    // For non-VIP users, VIP packs from the synced list are skipped rather than
                    // added.
                    if (emotionkind.vip && !Variables.isVip) {
                        new StringBuilder("包名 = ").append(emotionkind.getPackName()).append(" VIP表情列表不展示");
                        continue;
                    }
                    emotionKinds.add(emotionkind);
                }
            }
        } else {
            // Fallback list: the built-in entry first, then every synced pack in order, except VIP
            // packs for non-VIP users.
            emotionKinds = new ArrayList<EmotionKind>();
            EmotionKind item = new EmotionKind();
            item.setPackName("xiaoyaoji");
            item.setName("小幺鸡");
            item.setCount("10");
            item.setDeletable(false);
            item.vip = false;
            emotionKinds.add(item);
            for (String downloadedEmotion : GifData.syncedEmotionList) {
                EmotionKind emotionkind = new EmotionKind();
                emotionkind.setPackName(downloadedEmotion);
                emotionkind.setName(GifData.emotionIconMap.get(downloadedEmotion));
                emotionkind.setCount(GifData.emotionCacheMap.get(downloadedEmotion));
                emotionkind.setDeletable(false);
                emotionkind.vip = isVipPkg(downloadedEmotion);
                if (emotionkind.vip && !Variables.isVip) {
                    new StringBuilder("包名 = ").append(emotionkind.getPackName()).append(" VIP表情列表不展示");
                    continue;
                }
                emotionKinds.add(emotionkind);
            }
        }

        // The static list has already been assigned on this worker thread; the message hands the
        // binding to mHandler's thread.
        Message message = mHandler.obtainMessage();
        message.what = SUCCESS;
        mHandler.sendMessage(message);

    }

    /**
     * Returns a context for the named installed package, ignoring security checks, or null after
     * printing the stack trace when the package is not found.
     */
    private static Context createRemoteContext(String packName) {
        Context context = null;
        try {
            context = RenrenApplication.getContext().createPackageContext(packName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * 是否为VIP表情
     * 
     * @param packName
     *            包名
     * @return true或false
     */
    public static boolean isVipPkg(String packName) {
        // Case-insensitive substring test, so any path containing the VIP emotion directory
        // fragment in any letter case counts. packName must be non-null.
        return packName.toLowerCase().contains("Renren/.big_emotion/big_emotion_vip".toLowerCase());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // editMode is static and could still hold an earlier instance's value, so each new
        // fragment starts out of edit mode.
        editMode = false;
        mcontext = getHostActivity();
        inflater8 = LayoutInflater.from(mcontext);

        pkgAdapter = new MyLikePkgAdapter(mcontext, this);
        // Outside random mode, this looks for at least one package whose id is not 1 and that is
        // not used up (limitCountEnabled with limitCountLeft <= 0). Example: [id 1, id 5 with a
        // limit and 0 left] finds nothing and shows the zero toast. Adding id 7 with no limit
        // makes it enter random mode.
        bottomClickListener = new OnClickListener() {
            public void onClick(View view) {
                if (!LikePkgManager.isInRandom()) {
                    List<LikePkg> list = LikePkgManager.getLikePkgList();
                    boolean isFound = false;
                    for (LikePkg item : list) {
                        if (item.id != 1 && !(item.limitCountEnabled && item.limitCountLeft <= 0)) {
                            isFound = true;
                            break;
                        }
                    }
                    if (isFound) {
                        pkgAdapter.enterRandomMode();
                        Methods.showToast(R.string.like_set_like_tips, false);
                    } else {
                        Methods.showToast(R.string.like_user_like_pkgs_zero, false);
                    }
                } else {
                    Methods.showToast(R.string.like_pkg_setting_in_random, false);
                }
            }
        };
        // Acts only while the package tab is shown. A missing "pkg_id" extra arrives as -2 and is
        // passed on unchanged.
        pkgReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (type == 2) {
                    int pkgID = intent.getIntExtra("pkg_id", -2);
                    pkgAdapter.setInUseById(pkgID);
                }
            }
        };
        IntentFilter pkgFilter = new IntentFilter("com.meltavex.camera.android.ACTION_SET_LIKE_PKG");
        // Registered through LikePkgManager, not the activity; onDestroy unregisters it the same
        // way.
        LikePkgManager.registerReceiver(pkgFilter, pkgReceiver);

        editAdapter = new EditListAdapter(this);
        editAdapter.setData(null);
        // Given the instance handler, so a message with what 0 makes the skin list redraw.
        skinAdapter = new SkinListAdapter(getHostActivity(), handler);

        themeDirListener = new ThemeDirListener() {

            @Override
            public final void onThemeDirChanged() {

                // The refresh is posted to handler, so it runs on handler's thread and not on the
                // observer's calling thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        skinAdapter.refresh();

                    }
                });

            }

        };
        ThemeManager.getInstance().getSkinDirObserver().addListener(themeDirListener);
        // This listener is removed in onDestroyView; the directory listener and both receivers are
        // removed in onDestroy.
        ThemeManager.getInstance().addRefreshListener(this);

        // 监听皮肤编辑状态
        IntentFilter filter = new IntentFilter(deleteSkinAction);
        // deleteSkinReceiver is a field initializer, so it exists before this registration runs.
        getHostActivity().registerReceiver(deleteSkinReceiver, filter);

    }

    private BroadcastReceiver pkgReceiver;
    private ThemeDirListener themeDirListener;

    private BroadcastReceiver deleteSkinReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Values other than 1 or 2, including the default 0, are ignored.
            int flag = intent.getIntExtra("isedit", 0);

            if (flag == 1) {
                skinAdapter.exitEditMode();
                editMode = false;
            } else if (flag == 2) {
                skinAdapter.enterEditMode();
                editMode = true;
            }

        }
    };
    /**
     * Bound to the thread that constructs the fragment. Only what 0 is handled; it also runs the
     * posted skin refreshes.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    skinAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public final void updateBottomBar() {
        // Shown only with more than two packages, e.g. 3 shows it and 2 hides it. In edit mode the
        // button is made unclickable. Otherwise the listener is attached again, and
        // setOnClickListener makes a view clickable, so leaving edit mode re-enables it.
        if (pkgAdapter.getPkgs().size() > 2) {
            bottomBar.setVisibility(View.VISIBLE);
            if (editMode) {
                // 编辑模式下
                bottomButton.setClickable(false);
            } else {
                // 非编辑模式下
                bottomButton.setOnClickListener(bottomClickListener);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final View createRightView(Context context, ViewGroup rootView) {

        if (contentView == null) {
            contentView = inflater8.inflate(R.layout.title_tab_host, null);
            tabFirst = (TextView) contentView.findViewById(R.id.title_tab_host_first);
            tabSecond = (TextView) contentView.findViewById(R.id.title_tab_host_second);
            tabThird = (TextView) contentView.findViewById(R.id.title_tab_host_third);
            indicatorFirst = (ImageView) contentView.findViewById(R.id.title_tab_host_first_arrow);
            indicatorSecond = (ImageView) contentView.findViewById(R.id.title_tab_host_second_arrow);
            indicatorThird = (ImageView) contentView.findViewById(R.id.title_tab_host_third_arrow);

            updateTabState();

            tabFirst.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    type = 0;
                    dragListView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    indicatorFirst.setVisibility(View.VISIBLE);
                    indicatorSecond.setVisibility(View.GONE);
                    indicatorThird.setVisibility(View.GONE);
                    editMode = false;
                    EmotionDragListview.dragEnabled = editMode;
                    // Besides turning dragging off, this clears every entry's deletable flag on a
                    // worker thread.
                    setEditMode(editMode);
                    editText.setText("编辑");
                    updateTabState();
                }
            });
            tabSecond.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {

                    type = 1;

                    dragListView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                    indicatorSecond.setVisibility(View.VISIBLE);
                    indicatorFirst.setVisibility(View.GONE);
                    indicatorThird.setVisibility(View.GONE);
                    editMode = false;
                    // listView switches between skinAdapter and pkgAdapter, while dragListView
                    // keeps editAdapter.
                    listView.setAdapter(skinAdapter);
                    skinAdapter.exitEditMode();
                    editText.setText("编辑");
                    updateTabState();
                }
            });

            tabThird.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {

                    type = 2;

                    dragListView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Shown first, then updateBottomBar hides it again when there are two packages
                    // or fewer.
                    bottomBar.setVisibility(View.VISIBLE);
                    indicatorThird.setVisibility(View.VISIBLE);
                    indicatorFirst.setVisibility(View.GONE);
                    indicatorSecond.setVisibility(View.GONE);
                    editMode = false;
                    listView.setAdapter(pkgAdapter);
                    pkgAdapter.setEditing(editMode);
                    updateBottomBar();
                    editText.setText("编辑");
                    updateTabState();
                }
            });

        }
        return contentView;
    }

    /**
     * Reads the like-package list in doInBackground, and onPostExecute hands it to pkgAdapter and
     * recomputes the bottom bar. It keeps a strong reference to the fragment.
     */
    static class GetLocalLikePkgTask extends AsyncTask {
        private MyLikeEmotionSkinFragment fragment;

        private GetLocalLikePkgTask(MyLikeEmotionSkinFragment fragment) {
            this.fragment = fragment;
        }

        private static List<LikePkg> getAllLikePkgs() {
            return LikePkgManager.getLikePkgList();
        }

        private void applyPkgs(List<LikePkg> pkgs) {
            fragment.pkgAdapter.setData(pkgs);
            fragment.updateBottomBar();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return getAllLikePkgs();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Safe only because doInBackground returns the list from getAllLikePkgs.
            applyPkgs((List<LikePkg>) result);
        }

    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup viewGroup = (ViewGroup) inflater8.inflate(R.layout.emotion_skin, container, false);
        listView = (ListView) viewGroup.findViewById(R.id.listview);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        bottomBar = (RelativeLayout) viewGroup.findViewById(R.id.bottomBar);
        bottomButton = (TextView) viewGroup.findViewById(R.id.bottomText);
        listView.setAdapter(pkgAdapter);
        bottomBar.setVisibility(View.VISIBLE);
        dragListView = (EmotionDragListview) viewGroup.findViewById(R.id.listview2);
        dragListView.setDividerHeight(0);
        dragListView.setAdapter(editAdapter);
        new Thread() {
            public void run() {
                initData();
            }
        }.start();

        new GetLocalLikePkgTask(this).execute(new Void[0]);

        return viewGroup;
    }

    @Override
    public final void onDestroy() {
        Methods.logInfo("qbb", "onDestroy");
        editMode = false;
        EmotionDragListview.dragEnabled = false;
        setEditMode(false);

        // 保存数据
        if (dragListener != null) {
            dragListener.onEmotionsDragged(emotionKinds);
        }

        // A null list is not saved, so the previously stored order stays.
        if (emotionKinds != null) {
            MyLikeEmotionSkinFragment.saveEmotionKinds(emotionKinds);
        }
        ThemeManager.getInstance().getSkinDirObserver().removeListener(themeDirListener);
        getHostActivity().unregisterReceiver(deleteSkinReceiver);
        LikePkgManager.unregisterReceiver(pkgReceiver);
        pkgReceiver = null;
        super.onDestroy();
    }

    @Override
    public final void onThemeRefresh() {
        if (skinAdapter != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    skinAdapter.refresh();
                }
            });
        }

        addTitleBarNode(rightTitleView, 2130837771, 2130839470);
        
        applyTitleTheme(editText);
        updateTabState();
        
    }

    @Override
    public final void onDestroyView() {
        // Matches the addRefreshListener call in onCreate.
        ThemeManager.getInstance().removeRefreshListener(this);
    }
}
