/*
 * Hosts screens whose code and resources come from a separately loaded add-on APK. `launch` and
 * `launchTransparent` build a wrapped intent for the given class, then retarget it at this
 * activity. `onCreate` reads an entry-point class name from the intent and instantiates it with
 * the host class loader. It then gets a class loader for the add-on's APK from `AddonLoader`,
 * caching it per class name in a static map, and builds an `AssetManager`, `Resources` and `Theme`
 * that cover both the host APK and the add-on. The overridden getters return these objects once
 * they are set and fall back to the host's own until then.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import com.meltavex.addon.base.AddonLoader;
import com.meltavex.addon.base.BaseAddonInfo;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity$WrapIntent;
import com.meltavex.camera.android.ui.newui.TransparentTerminalIAcitvity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DexLoadActivity extends TerminalIAcitvity {
    private static int defaultIndex = -1;

    // 为了加快装载的启动速度，加添一个Hash表,把装载过的插件缓存起来
    public static HashMap<String, ClassLoader> loadedClassLoaders = new HashMap<String, ClassLoader>();

    /**
     * 通过DexLoadActivity打开指定Class的界面
     */
    public static void launch(Context context, Class<?> clazz, String pkg,
            HashMap<String, Object> args, Bundle extras, int selectTabIdx,
            boolean appendMode, boolean showForResult, int requestcode) {
        TerminalIAcitvity$WrapIntent i = new TerminalIAcitvity$WrapIntent(context, clazz, pkg, extras, args,
                TerminalIAcitvity.class).withAnimation(appendMode).selectTab(selectTabIdx);
        // `setClass` replaces whatever component the wrapper put in the intent, so the activity
        // actually started is `DexLoadActivity`.
        i.getIntent().setClass(context, DexLoadActivity.class);
        // `requestcode` matters only on the for-result path and is ignored otherwise.
        if (showForResult) {
            i.showForResult(requestcode);
        } else {
            i.show();
        }
    }

    /**
     * 打开一个新的界面，使用透明背景
     */
    private static void launchTransparent(Context context, Class<?> clazz,
            String pkg, HashMap<String, Object> args, Bundle extras,
            int selectTabIdx, boolean appendModel, boolean showForResult,
            int requestcode) {
        // Same flow as `launch`, but the wrapper is given `TransparentTerminalIAcitvity.class`
        // instead of `TerminalIAcitvity.class`.
        TerminalIAcitvity$WrapIntent i = new TerminalIAcitvity$WrapIntent(context, clazz, pkg, extras, args,
                TransparentTerminalIAcitvity.class).withAnimation(appendModel)
                .selectTab(selectTabIdx);
        i.getIntent().setClass(context, DexLoadActivity.class);
        if (showForResult) {
            i.showForResult(requestcode);
        } else {
            i.show();
        }
    }

    /**
     * Stays null until `onCreate` builds the combined manager, so `getAssets` serves the host's
     * assets before that.
     */
    private AssetManager assetManager;
    /** 当前的ClassLoader */
    private ClassLoader classLoader;
    /** 插件管理器 */
    private AddonLoader loader;
    /** 当前的Resource */
    private Resources res;
    /** 当前的Theme */
    private Resources.Theme theme;

    /**
     * The loader is created at construction and never reassigned, so it exists before any
     * lifecycle callback.
     */
    public DexLoadActivity() {
        loader = new AddonLoader(this);
    }

    @Override
    public AssetManager getAssets() {
        return assetManager == null ? super.getAssets() : assetManager;
    }

    /** 加载类 */
    @Override
    public ClassLoader getClassLoader() {
        return classLoader == null ? super.getClassLoader() : classLoader;
    }

    /**
     * 动态加装插件的关键所在，重载这个函数
     */
    @Override
    public String getPackageResourcePath() {
        // Reports the loaded add-on package's APK path instead of the host's whenever the loader
        // exists.
        return loader == null ? super.getPackageResourcePath() : loader.getLoadedPackage()
                .getApkPath();
    }

    @Override
    public Resources getResources() {
        return res == null ? super.getResources() : res;
    }

    @Override
    public Resources.Theme getTheme() {
        return theme == null ? super.getTheme() : theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Intent intent = getIntent();
            // The extra holds a class name, not a file name: it is loaded through the host class
            // loader and instantiated as the add-on entry point.
            String fileName = intent.getStringExtra("the_dynamic_loader_apk");
            boolean fromSDCard = intent.getBooleanExtra("fromSDCard", false);
            new StringBuilder("fromSDCard=").append(fromSDCard);
            // A missing extra closes the activity, but execution still reaches `super.onCreate`
            // below.
            if (fileName == null) {
                finish();
            } else {
                // A missing class, a failed instantiation or a class that is not a `BaseAddonInfo`
                // throws here and lands in the generic catch, which finishes the activity.
                BaseAddonInfo addonEntryPoint = (BaseAddonInfo) super
                        .getClassLoader().loadClass(fileName).newInstance();

                // 设为当前已结获取CLASSLOADER
                classLoader = loadedClassLoaders.get(fileName);
                // The cache is keyed by the entry class name, so only the first open of a given
                // add-on loads its APK for a class loader.
                if (classLoader == null) {
                    if (fromSDCard) {
                        // `classLoader` is still null in this branch, so `getClassLoader()`
                        // returns the host loader, which becomes the parent of the add-on loader.
                        classLoader = loader.loadAddonFromSDCard(
                                addonEntryPoint.getApkFileName(), getClassLoader());
                    } else {
                        classLoader = loader.loadAddon(addonEntryPoint.getApkFileName(),
                                getClassLoader());
                    }
                    // A later open of the same entry class finds this loader and skips the load
                    // above.
                    loadedClassLoaders.put(fileName, classLoader);
                }

                // 取得添装插件的AssertManager
                AssetManager newAssetManager = AssetManager.class.newInstance();
                // 得到路径
                if (fromSDCard) {
                    // Runs on every open, cached or not, before the APK path is read;
                    // `classLoader` is now set, so `getClassLoader()` here passes the add-on
                    // loader.
                    loader.loadAddonFromSDCard(addonEntryPoint.getApkFileName(), getClassLoader());
                } else {
                    loader.loadAddon(addonEntryPoint.getApkFileName(), getClassLoader());
                }
                String path = loader.getLoadedPackage().getApkPath();

                // `addAssetPath` is invoked reflectively, and the manager itself was created with
                // `AssetManager.class.newInstance()` rather than a constructor call.
                Method addAssetPath = newAssetManager.getClass().getMethod(
                        "addAssetPath", String.class);
                // the host's resources under the plug-in's: the app's classes that the plug-in shows read them
                addAssetPath.invoke(newAssetManager, getApplicationInfo().sourceDir);
                // The add-on APK is added after the host APK, so the one manager can resolve
                // resources from both.
                addAssetPath.invoke(newAssetManager, path);

                // From here on `getAssets` returns the combined manager.
                assetManager = newAssetManager;

                // 取得插件里的资源
                Resources superRes = super.getResources();
                // The new `Resources` reuse the host's display metrics and configuration, so
                // dimensions and qualifiers resolve as they do for the host.
                res = new Resources(newAssetManager, superRes.getDisplayMetrics(),
                        superRes.getConfiguration());
                // The theme is created from the combined resources and then copies the host
                // theme's attributes through `setTo`.
                theme = res.newTheme();
                theme.setTo(super.getTheme());
            }
        } catch (IOException e) {
            // No plugin apk: its classes are built into the app, so the host's class loader and
            // resources serve (the getters fall back to them while these are null).
            classLoader = null;
            res = null;
        } catch (Exception e) {
            // Any other failure is printed and the activity finishes; `super.onCreate` still runs
            // afterwards.
            e.printStackTrace();
            finish();
        }
        // Called last, so the superclass's creation already sees the add-on class loader, assets,
        // resources and theme.
        super.onCreate(savedInstanceState);
    }
}
