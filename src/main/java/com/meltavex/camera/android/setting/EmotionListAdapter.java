/*
 * Supplies the rows of an emotion-pack list. Each row is a map keyed by "emotion_name",
 * "emotion_banner_name", "package_name" and "skin_choice". createItemList builds the rows: two
 * fixed ones tied to the host package, then one per entry of GifData.recentEmotionList. getView
 * binds a row by comparing its package_name with the literal host package string: other packages
 * get their label from a matching installed PackageInfo and their banner from their own resources,
 * while host rows use local resources. While editMode is on, removable rows carry a different
 * skin_choice value and a tap opens the system uninstall screen for their package.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the emotion-pack list. Rows whose package_name is exactly
 * "com.meltavex.camera.android" are built-in and never removable; every other row is read from its
 * own installed package and can be uninstalled while editMode is on.
 */
public class EmotionListAdapter extends BaseAdapter {
    /**
     * When true, getView re-marks every row's skin_choice on each call and a tap on a removable
     * row starts an uninstall; enableEditMode and disableEditMode set it.
     */
    boolean editMode = false;
    Context mContext;
    List<Map<String, Object>> dataList;
    Handler handler;
    /**
     * Last context opened for another package; createItemList and getView overwrite it, and
     * getRemoteResourceId reads it, so it must hold the row's package before that lookup.
     */
    private Context remoteContext;
    private PackageInfo ownPackageInfo;
    private int pendingIndex;
    private LayoutInflater inflater;
    /**
     * Installed packages whose name contains the emotion package prefix, collected once in the
     * constructor; getView scans it for the version name shown as a removable row's label.
     */
    private LinkedList<PackageInfo> emotionPackages = new LinkedList<PackageInfo>();

    private EmotionListAdapter(Context context, Handler uiHandler) {
        mContext = context;
        handler = uiHandler;
        inflater = LayoutInflater.from(context);
        // dataList is null here if a recent package cannot be opened; getCount then reports no
        // rows.
        dataList = createItemList();
        new EmotionDownloadApkListener() {
            @Override
            public final void onDownloadComplete() {
                dataList = createItemList();
                Message msg = handler.obtainMessage();
                msg.what = 0;

                handler.sendMessage(msg);

            }
        };
        // 收集已安装的表情包
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pInfo : packages) {
            if (pInfo.packageName.contains("com.meltavex.camera.android.emotion")) {
                emotionPackages.add(pInfo);
                new StringBuilder("Add Emotion package is:").append(pInfo.packageName);
            }
        }

    }

    /**
     * 生成填充列表用的数据
     */
    final List<Map<String, Object>> createItemList() {
        // Row order is fixed: the two built-in rows first, then recent packages in list order.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        // Built-in rows store the running app's own package name; getView and the click handler
        // compare it against the literal host string to decide whether a row is removable.
        String packageName = mContext.getPackageName();
        map1.put("emotion_name", "小幺鸡");
        map1.put("emotion_banner_name", 2130839435);
        map1.put("package_name", packageName);
        map1.put("skin_choice", 2130839861);
        list.add(map1);

        Map<String, Object> map2 = new HashMap<String, Object>();
        packageName = mContext.getPackageName();
        map2.put("emotion_name", "象扑君");
        map2.put("emotion_banner_name", 2130839434);
        map2.put("package_name", packageName);
        map2.put("skin_choice", 2130839861);
        list.add(map2);
        for (String item_name : GifData.recentEmotionList) {
            Map<String, Object> map = new HashMap<String, Object>();

            packageName = item_name;
            Context remoteContext = null;
            try {
                // CONTEXT_IGNORE_SECURITY lets the app open another package's context to read its
                // application info.
                remoteContext = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                this.remoteContext = remoteContext;
            } catch (PackageManager.NameNotFoundException e) {
                new StringBuilder("构造远程上下文出错 ").append(e);
                // One package that cannot be opened discards the whole list, not just its row: the
                // method returns null, which getCount turns into zero rows.
                return null;
            }
            // ApplicationInfo.name holds the package's Application class name and can be null; it
            // is stored as the row's emotion_name.
            CharSequence pName = remoteContext.getApplicationInfo().name;
            map.put("emotion_name", pName);
            map.put("package_name", item_name);
            map.put("emotion_banner_name", 2130839433);
            map.put("skin_choice", 2130839861);

            new StringBuilder("Custom package name is ").append(remoteContext.getPackageName());
            new StringBuilder("Custom name is ").append(remoteContext.getApplicationInfo().name);
            list.add(map);
        }

        return list;
    }

    public int getCount() {

        // A null list, left by a failed createItemList, counts as zero rows, the same as an empty
        // one.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id changes when rows are rebuilt in a different order.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Redoing the marking on every bind means rows rebuilt after enableEditMode still get the
        // edit-mode skin_choice value.
        if (editMode) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!((String) dataList.get(i).get("package_name")).equals("com.meltavex.camera.android")) {
                    dataList.get(i).put("skin_choice", 2130839860);
                } else {
                    dataList.get(i).put("skin_choice", 2130839861);
                }
            }
        }
        ViewHolder holder = null;

        // A new row layout is inflated only when the list offers no reusable view; its three child
        // views are cached in a ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(2130969356, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.v55_skin_list_item_img_bg);
            holder.nameText = (TextView) convertView.findViewById(R.id.v55_skin_list_item_txt_name);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.v55_skin_list_item_img_check_badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 列表项的数据来自其他包时，从远程包中读取资源
        String packageName = (String) dataList.get(position).get("package_name");
        new StringBuilder("Create list : Package name is ").append(packageName);
        if (!packageName.equals("com.meltavex.camera.android")) {
            // 是可以删除的项
            // 根据包名初始化的上下文获取远程资源文件ID
            new StringBuilder("Add Remote ").append(packageName);
            // The context is created again on each bind and stored in the field, which
            // getRemoteResourceId uses to reach the remote resources.
            Context remoteContext = null;
            try {
                remoteContext = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                this.remoteContext = remoteContext;
            } catch (PackageManager.NameNotFoundException e1) {
                new StringBuilder("构造远程上下文出错 ").append(e1);
                // If the package cannot be opened, the view is returned without being bound, so it
                // keeps whatever it showed before.
                return convertView;
            }
            // 重置资源包的名字和对应的drawable

            for (PackageInfo pInfo : emotionPackages) {
                if (pInfo.packageName.equals(packageName)) {
                    holder.nameText.setText(pInfo.versionName);
                    new StringBuilder("V-Name: ").append(pInfo.versionName);
                }
            }
            // Resolves the remote drawable that has the same entry name as the local banner
            // resource 2130839433, so each pack must ship a drawable with that name.
            int bannerId =
                    getRemoteResourceId(packageName, 2130839433, "drawable");
            holder.icon.setImageDrawable(
                    remoteContext.getResources().getDrawable(bannerId)
                    );
            holder.stateIcon.setImageResource((Integer) dataList.get(position).get("skin_choice"));
        } else {
            // 不可删除的项
            int banner = (Integer) dataList.get(position).get("emotion_banner_name");

            holder.icon.setImageDrawable(mContext.getResources().getDrawable(banner));
            holder.nameText.setText((String) dataList.get(position).get("emotion_name"));
            holder.stateIcon.setImageResource((Integer) dataList.get(position).get("skin_choice"));
        }
        convertView.setClickable(true);
        // A new listener is set on each bind and captures this bind's position, so a recycled view
        // acts on the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editMode) {
                    if (!((String) dataList.get(position).get("package_name")).equals("com.meltavex.camera.android")) {
                        // remove item
                        uninstallPackage((String) dataList.get(position).get("package_name"));
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return convertView;
    }

    private void enableEditMode() {// 显示删除
        // Removable rows get the edit-mode skin_choice value and built-in rows the default one,
        // then the list redraws.
        editMode = true;
        for (int i = 0; i < dataList.size(); i++) {
            if (!((String) dataList.get(i).get("package_name")).equals("com.meltavex.camera.android")) {
                dataList.get(i).put("skin_choice", 2130839860);
            } else {
                dataList.get(i).put("skin_choice", 2130839861);
            }
        }
        notifyDataSetChanged();
    }

    private void disableEditMode() {// 隐藏删除
        // Every row, built-in or not, goes back to the default skin_choice value.
        editMode = false;
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).put("skin_choice", 2130839861);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the entry name of local resource 2130839433 and asks the remote package's resources
     * for an identifier with that name and type. It returns 0 when the name is empty or no remote
     * context is set, and getIdentifier also yields 0 when no such resource exists.
     */
    private int getRemoteResourceId(String packageName, int id, String type) {
        String resourceName = getResourceName(2130839433);
        if (!TextUtils.isEmpty(resourceName) && remoteContext != null) {
            return remoteContext.getResources().getIdentifier(resourceName, type, packageName);
        } else {
            return 0;
        }

    }

    /**
     * 获得当前包中对应ID的资源名称
     */
    private String getResourceName(int resourceId) {
        // getResourceEntryName gives the bare entry name without package or type, and throws
        // Resources.NotFoundException for an unknown id.
        if (mContext != null)
            return mContext.getResources().getResourceEntryName(resourceId);
        else
            return null;
    }

    private boolean uninstallPackage(String packageName) {
        // A "package:" URI with ACTION_DELETE opens the system uninstall confirmation; true is
        // returned as soon as that screen starts, whatever the user then chooses.
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        mContext.startActivity(intent);
        return true;
    }

    public interface EmotionDownloadApkListener {

        public void onDownloadComplete();
    }

    /**
     * Holds the row's banner, label and state badge, so getView skips findViewById on recycled
     * rows.
     */
    public final class ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public ImageView stateIcon;
    }
}
