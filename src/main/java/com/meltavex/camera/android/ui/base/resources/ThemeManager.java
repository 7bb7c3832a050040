/*
 * Tracks which theme the app shows and applies it. Scanning the theme directory keeps archives
 * whose package name contains the theme or VIP theme prefix, lists them, and maps each package
 * name to its file path. The chosen name is saved under ThemeName in the CorrectThemeSetting
 * preferences, and the app package name stands for the built-in theme. Views are bound as nodes.
 * applyTheme switches the RRResources package, re-applies every node, refreshes the news feed
 * skin, saves the name, notifies listeners and sends two broadcasts. init must run first, because
 * later lookups and checkThemeOnResume read the list and map it fills.
 */
package com.meltavex.camera.android.ui.base.resources;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.downloadWithNotify.DownloadManager;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.setting.SkinDirObserver;
import com.meltavex.camera.android.setting.SkinModel;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ThemeManager {
	private static final String TAG = "ThemeManager";
	/**
	 * Lowest theme package versionCode that hasValidVersion accepts: a package at 1 fails, and one
	 * at 2 or higher passes.
	 */
	private static int versionCode = 2;
	private static String themePackageName = "com.meltavex.concept.android.theme";
	private static String vipThemePackageName = "com.meltavex.concept.android.vip.theme";
	private static String appPackageName = "com.meltavex.camera.android";
	private static ThemeManager instance;
	
	// 主题包列表
	private LinkedList<PackageInfo> themePackages = new LinkedList <PackageInfo> ();
	// 当前主题
	private static String currentTheme = "";
	
	// 主题包存放路径
	private static String themeDirectory;
	// <包名, 文件路径>
	private HashMap<String, String> themePathMap = new HashMap<String, String> ();
	// 主题资源
	private RRResources rrResources;
	
	/**
	 * Set and started only in init, so getSkinDirObserver returns null before init runs.
	 */
	private SkinDirObserver skinDirObserver;
	
	/**
	 * Several getters load this lazily. applyTheme and the non-VIP branch of checkThemeOnResume
	 * write to it without loading it, so one of the loading methods must have run first.
	 */
	private SharedPreferences preferences;
	
	private static DownloadManager downloadManager;
	
	// 主题切换监听器集合
	private ArrayList<ThemeManager$IThemeReFreshListener> refreshListeners;
	
	// 主题控件管理集合
	private LinkedList<Node> expiredNodes = new LinkedList <Node> ();
	/**
	 * Keys are String.valueOf(view.hashCode()+key), which concatenates: hash 12345 with key "bg"
	 * gives "12345bg". The same view bound under another key gets a separate node.
	 */
	private HashMap<String, Node> viewNodeMap = new HashMap<String, Node>();
	
	private ThemeManager() {
		refreshListeners = new ArrayList<ThemeManager$IThemeReFreshListener>();
	}
	
	/**
	 * Creates the single instance lazily on first call, and only then also calls
	 * DownloadManager.getInstance().
	 */
	public static ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
			DownloadManager.getInstance();
		}
		return instance;
	}
	
	private void notifyThemeListeners() {
		// The loop sits inside the try, so an exception from one listener skips every listener
		// after it. A listener that adds or removes listeners while being notified makes the
		// iterator throw, and that is caught here too.
		try {
			if (!refreshListeners.isEmpty()) {
				for(ThemeManager$IThemeReFreshListener listener : refreshListeners) {
					listener.onThemeRefresh();
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将应用或者主题资源设置给当前主题名称
	 */
	private void loadCurrentTheme() {
		// Makes the same decision as init, but without rescanning. A saved VIP theme that is
		// present in the map matches neither branch, so currentTheme keeps its previous value.
		preferences = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", Context.MODE_PRIVATE);
		String theme = preferences.getString("ThemeName", appPackageName);
		if (theme.equals(appPackageName)) {
			// 默认为应用主题
			currentTheme = theme;
		} 
		else if (themePathMap.containsKey(theme)) {
			// 当前的主题在已有的主题文件中
			for (PackageInfo packageInfo : themePackages) {
				// If several scanned entries share this package name, applyTheme runs once for
				// each match.
				if (packageInfo.packageName.equals(theme) && !isVipTheme(packageInfo.packageName)) {
					// 当前的主题文件存在且不是VIP主题，就用该主题，设置当前资源
					currentTheme = theme;
					applyTheme(currentTheme);
				}
			}
		} 
		else {
			// 已有的主题文件当中不包含此主题，将主题设置值为默认主题，默认主题不用设置资源
			preferences.edit().putString("ThemeName", appPackageName).commit();
			currentTheme = appPackageName;
		}
	}
	
	/**
	 * Re-applies every bound node and only then drops the expired ones, because removing entries
	 * from viewNodeMap inside the loop would make its iterator throw
	 * ConcurrentModificationException.
	 */
	private void refreshAllNodes() {
		new StringBuilder("List Number is:").append(viewNodeMap.size());
		for(Map.Entry<String, Node> entry : viewNodeMap.entrySet()) {
			entry.getValue().apply();
		}
		removeExpiredNodes();
	}
	
	/**
	 * Removes each node held in expiredNodes (the list handed to every Node) from viewNodeMap,
	 * then empties the list so those nodes are not processed again.
	 */
	private void removeExpiredNodes() {
		for(Node node:expiredNodes) {
			viewNodeMap.remove(String.valueOf(node.getKey()));
		}
		expiredNodes.clear();
	}
	
	/**
	 * 外界绑定过来的控件
	 * @param view Android View控件
	 * @param key 自定义KEY
	 * @param resourceId R.*资源ID
	 * @param resourceClass R.drawable/R.color类型
	 */
	public final void bindThemeNode(View view, String key, int resourceId, Class resourceClass) {
		
		// 清理不用的node
		removeExpiredNodes();
		
		// Link custom key and Android view
		if (viewNodeMap.containsKey(String.valueOf(view.hashCode()+key))) {
			// The existing node is reused with the new resource id. If apply() reports failure, a
			// fresh Node for the same view and key replaces it under the same map key.
			Node node = viewNodeMap.get(String.valueOf(view.hashCode()+key));
			node.setResourceId(resourceId);
			if (!node.apply()) {
				// Node应用失败时，重新创建Node并应用
				removeExpiredNodes();
				Node newNode = new Node(view, key, resourceId, resourceClass, expiredNodes);
				newNode.apply();
				viewNodeMap.put(String.valueOf(view.hashCode()+key), newNode);
			}
		}
		else {
			// First binding for this view and key. The node is applied at once, so the view shows
			// the current theme before any later switch.
			Node node = new Node(view, key, resourceId, resourceClass, expiredNodes);
			node.apply();
			viewNodeMap.put(String.valueOf(view.hashCode()+key), node);
		}
	}
	
	public final void addRefreshListener(ThemeManager$IThemeReFreshListener listener) {
		// A listener already registered is not added twice, so it is notified once per refresh.
		if (!refreshListeners.contains(listener)) {
			refreshListeners.add(listener);
		}
	}
	
	/**
	 * 根据给定的主题资源文件路径创建资源
	 * @param context 上下文
	 * @param path 路径
	 * @return 主题资源，创建失败返回null
	 */
	public final RRResources createThemeResources(Context context, String path) {
		// Returns null when the constructor or setPackageName throws IllegalArgumentException. The
		// package name comes from themePathMap and is null for a path the last scan did not
		// record.
		RRResources resources = null;
		try {
			/**
			 * 如果创建失败，我们当然不应该继续创建，直接返回的null
			 */
			resources = new RRResources(context);
			resources.setPackageName(getPackageNameByPath(path));
		}
		catch(IllegalArgumentException e) {
			e.printStackTrace();
			resources = null;
		}
		return resources;
	}
	
	public final void removeRefreshListener(ThemeManager$IThemeReFreshListener listener) {
		if (refreshListeners.contains(listener)) {
			refreshListeners.remove(listener);
		}
	}

	public final SkinDirObserver getSkinDirObserver() {
		return skinDirObserver;
	}

	public final  RRResources  getResources() {
		// Built lazily with the application context; scanThemePackages may already have created it
		// with the context it was given.
		if (rrResources == null) {
			rrResources = new RRResources(RenrenApplication.getContext());
		}
		return rrResources;
	}
	
	/**
	 * 获得当前主题名称并且判断是不是默认主题
	 * @return 是 --true ， 否 --false
	 */
	public final boolean isUsingDefaultTheme() {
		// Reads the saved name, not currentTheme, so it works before init resolves the theme. A
		// missing preference counts as the default theme.
		boolean isDefaultTheme = false;
		if (preferences == null) {
    		preferences = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", Context.MODE_PRIVATE);
    	}
		String theme = preferences.getString("ThemeName", appPackageName);
		if (theme.equals(appPackageName) || theme.equals(appPackageName)) {
			isDefaultTheme = true;
		}
		return isDefaultTheme;
	}
	
	/**
	 * 检查当前主题，如果使用VIP主题,就用vip主题
	 */
	public final void checkThemeOnResume() {
		// When isVip is false, VIP themes are never applied here. Only an unset
		// currentTheme is reset to the app theme.
		if (!Variables.isVip) {
			// currentTheme is still empty when init found a saved VIP theme and skipped it. The
			// preference is then overwritten, so later reads also see the app theme.
			if ("".equals(currentTheme)) {
				preferences.edit().putString("ThemeName", appPackageName).commit();
				currentTheme = appPackageName;
			}
		}
		else {
			if (preferences == null) {
	    		preferences = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", Context.MODE_PRIVATE);
	    	}
			String theme = preferences.getString("ThemeName", appPackageName);
			// The saved theme is applied only when it is a VIP package that the last scan found. A
			// VIP user whose saved VIP file is gone falls to the else branch.
			if (Variables.isVip && isVipTheme(theme) && themePathMap.containsKey(theme)) {
				// 当前主题是已存在的VIP主题时，应用该主题
				for (PackageInfo packageInfo : themePackages) {
					if (theme.equals(packageInfo.packageName)) {
						currentTheme = theme;
						applyTheme(currentTheme);
					}
				}
			}
			else {
				// A saved name that is not an applicable VIP theme leaves currentTheme as init set
				// it; only an empty value falls back to the app theme.
				if (currentTheme.equals("")) {
					preferences.edit().putString("ThemeName", appPackageName).commit();
					currentTheme = appPackageName;
				}
			}
		}
	}
	
	
	/** 返回当前可用的主题 **/
	public final LinkedList<PackageInfo> getThemePackages() {
		// Returns a new list, so callers can change it without touching the scanned list; the
		// PackageInfo objects inside are shared.
		LinkedList<PackageInfo> newPackages = new LinkedList<PackageInfo>();
		newPackages.addAll(themePackages);
		return newPackages;
	}
	
	/**
	 * 获得当前的主题名称
	 * @return 当前的主题名称，没有则返回应用包名
	 */
	public final String getCurrentThemeName() {
		if (preferences == null) {
    		preferences = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", Context.MODE_PRIVATE);
    	}
		String theme = preferences.getString("ThemeName", appPackageName);
		return theme;
	}

	public final String getThemeFilePath(SkinModel model) {
		// Example: id 7 with a downloadUrl ending in "/skins/blue.apk" gives the theme directory +
		// "/7_blue.zip". The last four characters of the final segment are dropped, so a segment
		// shorter than four characters makes substring throw StringIndexOutOfBoundsException.
		int startIndex = model.downloadUrl.lastIndexOf("/");
		return getThemeDirectory() + "/" + model.id + "_" + model.downloadUrl.substring(startIndex + 1, model.downloadUrl.length() - 4) + ".zip";
	}
	
	/**
	 * 是否已经下载
	 * @param model SkinModel
	 * @return 已下载--true，否则--false
	 */
	public final boolean isDownloaded(SkinModel model) {
		// Counts as downloaded only when the computed path exactly matches a scanned path, so a
		// file added after the last scan or addThemePackage is reported as missing.
		return themePathMap.values().contains(getThemeFilePath(model));
	}
	
	/**
	 * 初始化主题资源文件
	 * @param context 上下文
	 */
	public final void init(Context context) {
		// The scan must come first, because the saved theme is applied only when themePathMap
		// already holds it.
		scanThemePackages(context);
		skinDirObserver = SkinDirObserver.getInstance();
		skinDirObserver.startWatching();
		preferences = RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", Context.MODE_PRIVATE);
		String theme = preferences.getString("ThemeName", appPackageName);
		// Example: a saved VIP package that was scanned matches the middle branch, but the VIP
		// check skips it. currentTheme then stays empty, and checkThemeOnResume later either
		// applies it or resets it.
		if (theme.equals(appPackageName)) {
			// 当前主题是应用主题
			currentTheme = theme;
		} 
		else if (themePathMap.containsKey(theme)) {
			// 当前的主题在已有的主题文件中
			for (PackageInfo packageInfo : themePackages) {
				if (packageInfo.packageName.equals(theme) && !isVipTheme(packageInfo.packageName)) {
					// 当前的主题文件存在且不是VIP主题，就用该主题，设置当前资源
					currentTheme = theme;
					applyTheme(currentTheme);
				}
			}
		} 
		else {
			// 已有的主题文件当中不包含此主题，将主题设置值为默认主题，默认主题不用设置资源
			preferences.edit().putString("ThemeName", appPackageName).commit();
			currentTheme = appPackageName;
		}
	}
	
	/**
	 * 扫描多个主题包
	 */
	public final void scanThemePackages(Context context) {
		
		try {
			if (rrResources == null) {
				rrResources = new RRResources(context);
			}
			themePackages.clear();
			themePathMap.clear();
			// Both collections are cleared before the existence check, so a missing directory
			// leaves no themes at all.
			File file = new File(ThemeManager.getThemeDirectory());
			
			// 主题目录不存在的情况
			if (!file.exists()) {
				return;
			}
			// list() returns null when the path is not a readable directory. The
			// NullPointerException from files.length is caught below, and the scan ends with no
			// themes.
			String[] files = file.list();
			for (int i = 0; i < files.length; i++) {
				String filePath = getThemeDirectory() + "/" + files[i];
				PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
				// Uses contains rather than equals, so any package name containing either prefix
				// is accepted. A second archive with the same package name replaces the map path
				// but adds another list entry.
				if (packageInfo != null && (packageInfo.packageName.contains(themePackageName) || packageInfo.packageName.contains(vipThemePackageName))) {
					new StringBuilder("皮肤包名 = ").append(packageInfo.packageName);
					themePackages.add(packageInfo);
					themePathMap.put(packageInfo.packageName, filePath);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 是不是当前的主题
	 * @param model SkinModel
	 * @return 当前--true ,否则 false
	 */
	public final boolean isCurrentTheme(SkinModel model) {
		// True only when the path computed for the model is mapped to the package name stored in
		// preferences.
		String theme = getCurrentThemeName();
		String _path = getThemeFilePath(model);
		for (Map.Entry<String, String> entry : themePathMap.entrySet()) {
			if (_path.equals(entry.getValue()) && entry.getKey().equals(theme)) {
				// 是当前主题
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 根据SkinModel获得主题包名
	 */
	public final String getPackageNameForSkin(SkinModel model) {
		// Returns null when no scanned path equals the model's computed path.
		String filePath = getThemeFilePath(model);
		for (Map.Entry<String, String> entry : themePathMap.entrySet()) {
			if (entry.getValue().equals(filePath)) {
				return entry.getKey();
			}
		}
		return null;
	}

	public final void applyTheme(String packageName) {
		// rrResources must already exist (made by scanThemePackages or getResources), otherwise
		// this throws NullPointerException.
		rrResources.setResourcePackage(packageName);
		new StringBuilder("List Number is:").append(viewNodeMap.size());
		for(Map.Entry<String, Node> entry : viewNodeMap.entrySet()) {
			entry.getValue().apply();
		}
		removeExpiredNodes();
		
		// 应用皮肤资源到 首页资源管理类中。
		NewsFeedSkinManager.getInstance().refreshSkin();
		
		// 将主题名称保存在手机内部
		preferences.edit().putString("ThemeName", packageName).commit();
		// 将主题名称保存在当前主题
		currentTheme = packageName;
		notifyThemeListeners();
		
		// Receivers get action_change_theme, then action_theme_change_finish with
		// theme_changing_dlg_flag set to false, both after the listeners have run.
		RenrenApplication.getContext().sendBroadcast(new Intent("action_change_theme"));
		Intent intent = new Intent("action_theme_change_finish");
		intent.putExtra("theme_changing_dlg_flag", false);
		RenrenApplication.getContext().sendBroadcast(intent);
	}
	
	/**
	 * 判断主题兼容版本
	 * @param packageName packageName
	 * @return 是 --true ， 否 --false
	 */
	public final boolean hasValidVersion(String packageName) {
		boolean validFlag = false;
		PackageInfo currentPackage = null;
		int size = themePackages.size();
		// Example: an unscanned name returns false. A scanned package with versionCode 1 returns
		// false, and one with 2 returns true. When names repeat, the inner loop checks the last
		// matching entry.
		for (int i = 0; i < size; i++) {
			if (!themePackages.get(i).packageName.equals(packageName)) {
				continue;
			}
			for (PackageInfo packageInfo : themePackages) {
				if (packageInfo.packageName.equals(packageName)) {
					currentPackage = packageInfo;
				}
			}
			if (currentPackage != null && currentPackage.versionCode < versionCode) {
				validFlag = false;
			}
			else {
				validFlag = true;
			}
			break;
		}
		return validFlag;
	}
	
	/**
	 * 获得主题包存放路径
	 * @return 返回路径，格式：外部存储目录/Renren/downloads/theme2015
	 */
	public static String getThemeDirectory() {
		// Computed once and cached, so a later change of external storage location is not picked
		// up.
		if (themeDirectory == null) {
			themeDirectory = Environment.getExternalStorageDirectory() + File.separator + "Renren/downloads/theme2015";
		}
		return themeDirectory;
	}
	/**
	 * 根据主题包名获得主题文件路径
	 * @param packageName 主题包名
	 * @return 路径
	 */
	public final String getThemePathByPackage(String packageName) {
		// A null name returns null directly rather than querying the map.
		return packageName == null ? null : themePathMap.get(packageName);
	}
	
	/**
	 *根据路径获取指定主题包
	 * @param filePath 路径
	 * @return 主题包名称
	 */
	private String getPackageNameByPath(String filePath) {
		for (Map.Entry<String, String> entry : themePathMap.entrySet()) {
			if (entry.getValue().equals(filePath)) {
				return entry.getKey();
			}
		}
		return null;
	}
	/**
	 * 获得指定主题包的文件名中"_"之前的部分
	 * @param packageName 主题包名称
	 * @return 文件名前缀，没有则返回空字符串
	 */
	public final String getThemeFileName(String packageName) {
		String fileName ="";
		String path = getThemePathByPackage(packageName);
		if (path != null) {
			// Example: ".../7_blue.zip" gives "7". A name without "_", such as "blue.zip", is
			// returned whole, and an unknown package gives "".
			fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
			if (fileName.contains("_")) {
				fileName = fileName.substring(0, fileName.indexOf("_"));
			}
		}
		return fileName;
	}
	
	/**
	 * Forgets an archive, given by its file name in the theme directory, without deleting the
	 * file. deleteThemePackage looks the path up in themePathMap, so it must run before this
	 * method; afterwards the package has no path.
	 */
	public final synchronized boolean removeThemePackage(String fileName) {
		
		boolean isRemoved = false;
		String sdCardPath = getThemeDirectory() + "/" + fileName;
		if (themePathMap.containsValue(sdCardPath)) {
			String packageName = getPackageNameByPath(sdCardPath);
			themePathMap.remove(packageName);
			PackageInfo packageInfo = null;
			for (PackageInfo _packageInfo : themePackages) {
				if (packageName != null && packageName.equals(_packageInfo.packageName)) {
					packageInfo = _packageInfo;
				}
			}
			themePackages.remove(packageInfo);
			isRemoved = true;
		}
		else {
			isRemoved = false;
		}
		
		return isRemoved;
	}
	
	// 判断当前的主题是不是VIP主题
	public static boolean isVipTheme(String packageName){
		// Plain substring test; a null name throws NullPointerException.
		return  packageName.contains(vipThemePackageName);
	}
	
	public final synchronized boolean addThemePackage(String fileName) {
		
		String filePath = ThemeManager.getThemeDirectory() + "/" + fileName;
		boolean isAdded = false;
		if (!themePathMap.containsValue(filePath)) {
			PackageInfo packageInfo = RenrenApplication.getContext().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);

			if (packageInfo != null && (packageInfo.packageName.contains(themePackageName) || packageInfo.packageName.contains(vipThemePackageName))) {
				new StringBuilder("添加了一个主题包 = ").append(packageInfo.packageName);
				themePackages.add(packageInfo);
				themePathMap.put(packageInfo.packageName, filePath);
			}
			
			// Set whenever the path was not yet mapped, even if the archive can't be read or isn't
			// a theme, so true doesn't prove a package was recorded.
			isAdded = true;
		}
		else {
			isAdded = false;
		}
		
		return isAdded;
	}
	
	public final synchronized void deleteThemePackage(String packageName) {
		// Deletes only the file. The package stays in themePackages and themePathMap until
		// removeThemePackage or a rescan removes it.
		String themePath = getInstance().getThemePathByPackage(packageName);
		if (themePath != null) {
			File file = new File(themePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	// The names the callers use for the methods above.
	public final void applyResource(View view, String key, int resourceId, Class resourceClass) {
		bindThemeNode(view, key, resourceId, resourceClass);
	}

	public final void applyViewTheme(View view, String key, int resourceId, Class resourceClass) {
		bindThemeNode(view, key, resourceId, resourceClass);
	}

	public final void register(View view, String key, int resourceId, Class resourceClass) {
		bindThemeNode(view, key, resourceId, resourceClass);
	}

	public final void registerViewMethod(View view, String key, int resourceId, Class resourceClass) {
		bindThemeNode(view, key, resourceId, resourceClass);
	}

	public final boolean isDefaultTheme() {
		return isUsingDefaultTheme();
	}

	public final boolean isCustomTheme() {
		return !isUsingDefaultTheme();
	}

	public final RRResources getCurrentResources() {
		return getResources();
	}

	public final void reloadThemeList(Context context) {
		// Rescans only; the current theme is not re-applied.
		scanThemePackages(context);
	}

	public final void switchTheme(String packageName) {
		applyTheme(packageName);
	}

	public final void refreshTheme() {
		checkThemeOnResume();
	}
}
