package com.meltavex.addon.base;

import android.content.Context;

import com.meltavex.addon.onlineload.OnlineUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalvik.system.DexClassLoader;

/**
 * 装载插件apk：随包的插件在assets中，先复制到私有目录；在线下载的插件在下载目录中。
 */
public class AddonLoader {

    /** 已装载的插件apk */
    public static class LoadedPackage {
        private final String apkPath;

        LoadedPackage(String apkPath) {
            this.apkPath = apkPath;
        }

        public String getApkPath() {
            return apkPath;
        }
    }

    private final Context context;
    private LoadedPackage loadedPackage;

    public AddonLoader(Context context) {
        this.context = context;
    }

    public LoadedPackage getLoadedPackage() {
        return loadedPackage;
    }

    /** 装载随包（assets）提供的插件 */
    public ClassLoader loadAddon(String apkFileName, ClassLoader parent) throws IOException {
        return createClassLoader(apkFileName, parent);
    }

    public DexClassLoader createClassLoader(String apkFileName, ClassLoader parent) throws IOException {
        File apk = new File(context.getDir("addons", Context.MODE_PRIVATE), apkFileName);
        if (!apk.exists()) {
            copyAsset(apkFileName, apk);
        }
        return load(apk, parent);
    }

    /** 装载在线下载到存储卡的插件 */
    public ClassLoader loadAddonFromSDCard(String apkFileName, ClassLoader parent) throws IOException {
        File apk = new File(OnlineUtil.getDownloadPath(apkFileName));
        if (!apk.exists()) {
            throw new IOException("addon not downloaded: " + apkFileName);
        }
        return load(apk, parent);
    }

    private DexClassLoader load(File apk, ClassLoader parent) {
        loadedPackage = new LoadedPackage(apk.getAbsolutePath());
        File optimizedDir = context.getDir("addons_dex", Context.MODE_PRIVATE);
        return new DexClassLoader(apk.getAbsolutePath(), optimizedDir.getAbsolutePath(), null, parent);
    }

    private void copyAsset(String apkFileName, File target) throws IOException {
        File temp = new File(target.getPath() + ".tmp");
        InputStream in = context.getAssets().open(apkFileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot move addon to " + target);
        }
    }
}
