/*
 * Builds the list of installed theme packages, with the app's built-in default always first, and
 * renders each row with apply, applied or delete controls. For non-VIP users, VIP themes are
 * filtered out when the list is loaded. The `themes` list and the `editMode` flag are shared
 * state: `loadThemes` and the edit-mode toggles write them, while `getView` and its click
 * listeners read them when drawn or tapped. Applying a theme updates every entry's `selected`
 * flag, sends a broadcast and calls `ThemeManager.applyTheme`. A row tap derives a numeric id from
 * the theme's package path and opens `SkinDetailFragment`.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 皮肤列表适配器
 */
public class SkinListAdapter extends BaseAdapter {
    private static String TAG = "SkinListAdapter";
    Context mContext;
    List<Theme> themes;
    /**
     * Copied into each `Theme.editChecked` at load time and by the toggles; the button listener
     * also reads this field directly when clicked.
     */
    boolean editMode = false;

    private LayoutInflater inflater; // 动态布局映射模板
    SharedPreferences prefs;

    private Handler handler;
    /**
     * Rebuilt on every load. For VIP users it is the same list object that `getThemePackages`
     * returned; otherwise it is a filtered selection of that list.
     */
    private LinkedList<PackageInfo> installedPackages;

    public SkinListAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;
        inflater = LayoutInflater.from(this.mContext);
        installedPackages = new LinkedList<PackageInfo>();
        // Preferences file (mode 0 is private) whose `ThemeName` key holds the selected theme's
        // package name, defaulting to `com.meltavex.camera.android`.
        prefs = mContext.getSharedPreferences(
                "CorrectThemeSetting", 0);

        // `loadThemes` reads `prefs` and `installedPackages`, so both must be assigned before this
        // call.
        themes = loadThemes();
    }

    /**
     * Returns a fresh list: the default theme at index 0, then one entry per installed package
     * other than the app's own, in the order `ThemeManager` returns them.
     */
    private List<Theme> loadThemes() {
        if (themes != null && themes.size() > 0) {
            themes.clear();
        }
        if (installedPackages != null && installedPackages.size() > 0) {
            installedPackages.clear();
        }
        LinkedList<PackageInfo> list = ThemeManager.getInstance().getThemePackages();
        // Non-VIP users only see packages that `isVipTheme` rejects.
        if (!Variables.isVip) {
            for (PackageInfo packageInfo : list) {
                if (!ThemeManager.getInstance().isVipTheme(packageInfo.packageName)) {
                    installedPackages.add(packageInfo);
                }
            }
        } else {
            installedPackages = list;
        }
        themes = new ArrayList<Theme>();
        String selectedTheme = prefs.getString("ThemeName", "com.meltavex.camera.android");
        // 默认主题
        Theme theme = new Theme();
        theme.packageName = mContext.getPackageName();
        theme.title = "默认皮肤";
        theme.subtitle = "默认皮肤";
        // Version 2 is the lowest the click and render paths accept. Every installed theme takes
        // its own package versionCode further down, so older ones fail that check.
        theme.versionCode = 2;

        // New entries take the current edit mode, so a reload during editing keeps the delete
        // buttons.
        theme.editChecked = editMode;
        if (selectedTheme.equals(
                mContext.getPackageName())) {
            theme.selected = true;
        } else {
            theme.selected = false;
        }
        themes.add(theme);

        // 其它主题
        for (PackageInfo packageInfo : installedPackages) {
            // The app's own package is already entry 0, so it is skipped here to avoid a
            // duplicate.
            if (!packageInfo.packageName.equals(mContext.getPackageName())) {
                Theme theme1 = new Theme();

                if (selectedTheme.equals(packageInfo.packageName)) {
                    theme1.selected = true;
                } else {
                    theme1.selected = false;
                }

                theme1.packageName = packageInfo.packageName;
                // `versionName` is the fallback for both title and subtitle when the theme's own
                // strings cannot be read.
                theme1.title = packageInfo.versionName;
                theme1.subtitle = packageInfo.versionName;
                String name = "";
                String des = "";
                // Both strings are read before either is applied, so if either read throws, both
                // title and subtitle stay as `versionName`.
                try {
                    name = ThemeManager.getInstance()
                            .createThemeResources(mContext, ThemeManager.getInstance().getThemePathByPackage(packageInfo.packageName)).getString(
                                    R.string.theme_name);
                    des = ThemeManager.getInstance()
                            .createThemeResources(mContext, ThemeManager.getInstance().getThemePathByPackage(packageInfo.packageName)).getString(
                                    R.string.theme_des);
                    // A resource equal to this fixed string leaves the `versionName` fallback in
                    // place.
                    if (!"蓝色经典".equals(name)) {
                        theme1.title = name;
                    }
                    if (!"蓝色经典".equals(des)) {
                        theme1.subtitle = des;
                    }
                } catch (Exception e) {

                }

                theme1.versionCode = packageInfo.versionCode;
                theme1.editChecked = editMode;
                themes.add(theme1);
            }
        }

        return themes;
    }

    /**
     * Reloads the list and posts message 0 to the handler passed to the constructor. It does not
     * call `notifyDataSetChanged` itself.
     */
    public final void refresh() {
        themes = loadThemes();
        handler.sendMessage(handler.obtainMessage(0));
    }

    /**
     * Sets the flag and every entry's `editChecked`, then redraws so rows show delete buttons.
     */
    public final void enterEditMode() {
        editMode = true;
        for (Theme theme : themes) {
            theme.editChecked = true;
        }
        notifyDataSetChanged();
    }

    public final void exitEditMode() {
        editMode = false;
        for (Theme theme : themes) {
            theme.editChecked = false;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        // Reports 0 rows when the list is null or empty.
        if (themes == null || themes.size() == 0) {
            return 0;
        } else {
            return themes.size();
        }
    }

    public Object getItem(int position) {
        return themes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles row views through a `ViewHolder` stored as the view's tag, then resets and rebinds
     * every control, because a recycled row may carry another theme's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.skin_list_item, null);
            viewHolder.previewImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.v55_skin_list_item_img_bg);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.v55_skin_list_item_txt_name);
            viewHolder.versionView = (TextView) convertView.findViewById(R.id.v55_skin_list_item_txt_desc);
            viewHolder.checkBadge = (ImageView) convertView.findViewById(R.id.v55_skin_list_item_img_check_badge);
            viewHolder.applyButton = (TextView) convertView.findViewById(R.id.v55_skin_list_item_btn_applay);
            viewHolder.appliedLabel = (TextView) convertView.findViewById(R.id.v55_skin_list_item_label_applied);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.v55_skin_list_item_btn_delete);
            viewHolder.divider = convertView.findViewById(R.id.line_view);
            viewHolder.bottomBar = (LinearLayout) convertView.findViewById(R.id.v5_0_0_skin_list_item_bottom_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row but the last hides the divider and shows the bottom bar. For example, with 3
        // themes, positions 0 and 1 show the bar and position 2 shows the divider.
        if (position < themes.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.bottomBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.bottomBar.setVisibility(View.GONE);
        }
        final Theme theme = themes.get(position);
        // The row click listener reads the theme from the holder in the tag, so it always gets the
        // item currently bound to that recycled view.
        viewHolder.theme = theme;

        // One listener serves both the apply and delete buttons. It chooses its branch from
        // `editMode` at click time, not from which button was tapped.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (editMode) {
                    String packageName;
                    // Position 0 is the built-in default and is never deleted.
                    if (position != 0) {
                        packageName = theme.packageName;
                        String current = prefs.getString(
                                "ThemeName",
                                "com.meltavex.camera.android");
                        if (current.equals(packageName)) {
                            // 如果删除的是当前主题
                        }
                        // The list is not reloaded here; the entry stays until `refresh` runs.
                        ThemeManager.getInstance().deleteThemePackage(packageName);
                    }
                } else {
                    // Themes below version 2 only get a toast; nothing is applied.
                    if (2 > theme.versionCode) {
                        Toast.makeText(mContext, "此版本不支持该套皮肤，请下载新的", Toast.LENGTH_SHORT).show();
                    } else if (!theme.selected) {
                        Intent intent = new Intent();
                        intent.setAction("action_theme_change_finish");
                        intent.putExtra("theme_changing_dlg_flag", true);
                        mContext.sendBroadcast(intent);

                        theme.selected = true;
                        for (Theme other : themes) {
                            if (!other.packageName.equals(theme.packageName)) {
                                other.selected = false;
                            }
                        }
                        ThemeManager.getInstance().applyTheme(theme.packageName);
                        notifyDataSetChanged();
                    }
                }

            }
        };

        // Start from all three controls hidden; the branches below reveal at most one of them.
        viewHolder.applyButton.setVisibility(View.GONE);
        viewHolder.appliedLabel.setVisibility(View.GONE);
        viewHolder.deleteButton.setVisibility(View.GONE);

        viewHolder.applyButton.setOnClickListener(onClickListener);
        viewHolder.appliedLabel.setClickable(false);
        viewHolder.deleteButton.setOnClickListener(onClickListener);

        // The badge marks themes that `ThemeManager` classes as VIP.
        if (ThemeManager.getInstance().isVipTheme(theme.packageName)) {
            viewHolder.checkBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBadge.setVisibility(View.GONE);
        }
        // Non-default themes take their preview from the `list_bg` drawable in their own package
        // resources, loaded through the theme's path; the default uses the app's own drawable.
        if (!theme.packageName.equals("com.meltavex.camera.android")) {
            LoadOptions loadOption = new LoadOptions();
            loadOption.imageOnFail = R.drawable.common_default_image;
            viewHolder.previewImage.setImageDrawable(ThemeManager.getInstance().createThemeResources(mContext, ThemeManager.getInstance().getThemePathByPackage(theme.packageName)).getDrawable(R.drawable.list_bg));
            if (2 > theme.versionCode) {
                // Outdated themes get a translucent black overlay and a fixed name; current ones
                // get a fully transparent background.
                viewHolder.previewImage.setBackgroundColor(Color.parseColor("#99000000"));
                viewHolder.nameView.setText("重新下载可用");
            } else {
                viewHolder.previewImage.setBackgroundColor(Color.parseColor("#00000000"));
                viewHolder.nameView.setText(theme.title);
                viewHolder.versionView.setText(theme.subtitle);
            }

            // In edit mode only the delete button shows. Otherwise the applied label shows for the
            // selected theme and the apply button for the others.
            if (theme.editChecked) {
                // 编辑模式（出现删除按钮）
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // 非编辑模式
                if (theme.selected) {
                    viewHolder.appliedLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.applyButton.setVisibility(View.VISIBLE);
                }

            }
        } else {
            viewHolder.previewImage
                    .setImageResource(2130839433);
            viewHolder.previewImage.setImageResource(R.drawable.list_bg);
            // The default row never offers delete. In edit mode, if it is not selected, it shows
            // no control at all.
            if (theme.selected) {
                viewHolder.appliedLabel.setVisibility(View.VISIBLE);
            } else {
                if (editMode) {
                    viewHolder.applyButton.setVisibility(View.GONE);
                } else {
                    viewHolder.applyButton.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.nameView.setText(theme.title);
            viewHolder.versionView.setText(theme.subtitle);
        }

        // Row taps open the detail page for installed themes only; the default theme does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewHolder viewHolder = (ViewHolder) v.getTag();
                SkinModel skinModel = new SkinModel();
                if (!viewHolder.theme.packageName.equals("com.meltavex.camera.android")) {
                    String packagePath = ThemeManager.getInstance().getThemePathByPackage(viewHolder.theme.packageName);
                    String id;
                    if (packagePath != null) {
                        // The id is the last path segment, cut at its first underscore. For
                        // example, `.../42_blue.apk` gives `42_blue.apk`, then `42`. With no `/`,
                        // `lastIndexOf` returns -1 and the whole path is used.
                        id = packagePath.substring(packagePath.lastIndexOf("/") + 1, packagePath.length());
                        if (id.contains("_")) {
                            id = id.substring(0, id.indexOf("_"));
                        }
                    } else {
                        id = "";
                    }
                    if (!id.equals("")) {
                        try {
                            // A segment that is not an integer throws here and is swallowed, so
                            // the tap opens nothing.
                            skinModel.id = Integer.parseInt(id);
                            SkinDetailFragment.start(mContext, skinModel);
                        } catch (Exception e) {

                        }

                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Single no-argument callback.
     */
    public interface EmotionDownloadApkListener {
        void onApkDownloaded();
    }

    /**
     * Caches the row's views plus the `Theme` last bound to it; `getView` stores it as the row's
     * tag.
     */
    public static class ViewHolder {
        public LinearLayout bottomBar;

        public Theme theme;

        public AutoAttachRecyclingImageView previewImage;
        public TextView nameView;
        public TextView versionView;
        public ImageView checkBadge;
        public TextView applyButton;
        public TextView appliedLabel;
        public TextView deleteButton;
        public View divider;
    }

    /**
     * Per-row model. `selected` marks the package saved as `ThemeName`, or the one last applied
     * from this list. `editChecked` mirrors the adapter's edit mode.
     */
    class Theme {
        public String packageName;
        public String title;
        public String subtitle;
        public boolean selected;
        public int versionCode;
        public boolean editChecked;
    }
}
