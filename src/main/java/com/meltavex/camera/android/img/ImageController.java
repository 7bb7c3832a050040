/*
 * Keeps one lazily created controller that tracks the current network type and a configured image
 * mode, and derives the mode in effect from the two. The constructor reads the stored mode
 * setting, takes a first network reading and registers a receiver for connectivity changes, so
 * later broadcasts call updateNetworkState again. computeImageMode is the shared core:
 * getImageMode and isWifiMode record its result in lastImageMode, while updateNetworkState only
 * compares against it. Separately, static helpers find one of four fixed markers in an image URL,
 * strip it, or build the URLs for the markers listed before it. computeFitMatrix builds a scaling
 * matrix.
 */
package com.meltavex.camera.android.img;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.net.ConnectivityManager;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageController
{
    private static int                                      sizeCounter;
    private static int                                      maxWidth            = 480;
    private static int                                      maxHeight           = 240;
    // 图片模式
    private static int                                      modeOne             = 1;
    private static int                                      modeTwo             = 2;
    private static int                                      modeThree           = 3;
    private static int                                      modeFour            = 4;

    // 四大网络类
    private static int                                      networkOne          = 1;
    private static int                                      networkTwo          = 2;
    private static int                                      networkThree        = 3;
    private static int                                      networkFour         = 4;

    /**
     * Built once by getInstance; building it registers a broadcast receiver.
     */
    private static ImageController                          instance;
    /**
     * Stays -1 until the constructor calls updateNetworkState; after that it holds a
     * networkOne..networkFour value, or 0 when getNetworkType matches no network.
     */
    private int                                             currentNetworkState = -1;
    /**
     * Value read from the settings; 4 makes computeImageMode derive the mode from the network
     * type, and any other value is returned as it is.
     */
    private int                                             imageMode           = -1;
    /**
     * Last mode recorded by computeImageMode, -1 until one is recorded; updateNetworkState
     * compares new results against it.
     */
    private int                                             lastImageMode       = -1;
    private ConnectivityManager                             connectivityManager;
    /**
     * Held weakly, so the singleton does not keep a listener alive; null when none is set.
     */
    private WeakReference<ImageController$ModeAutoChangeListener> modeAutoChangeListener;

    private static final int[]                              sizesA              = null;
    private static final int[]                              sizesB              = null;
    private static final int[]                              sizesC              = null;
    private static final String[]                           patternNames        = null;
    // 压缩
    private static final String[]                           patternSuffixes     = new String[]
    {
            "m2w480hq85lt",
            "m2w240hq85lt",
            "m2w150hq85lt",
            "m2w100hq80lt"
                                                        };

    /**
     * imageMode must be set before updateNetworkState, because computeImageMode reads it.
     */
    private ImageController()
    {
        RenrenApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.imageMode = getImageModeSetting();
        updateNetworkState();
        registerNetworkReceiver(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Synchronized so concurrent first calls cannot build two controllers and register two
     * receivers.
     */
    public static synchronized ImageController getInstance()
    {
        if (instance == null)
        {
            instance = new ImageController();
        }
        return instance;
    }

    public final void setImageMode(int imageMode)
    {
        this.imageMode = imageMode;
    }

    public static void init()
    {
    }

    private void reset()
    {
    }

    /**
     * Computes the new mode without recording it (false), and calls reset only when a mode was
     * recorded before, the new one differs from it and imageMode is 4.
     */
    final void updateNetworkState()
    {
        this.currentNetworkState = getNetworkType();
        int newmode = computeImageMode(false);
        if ((this.lastImageMode != -1) && (this.lastImageMode != newmode) && (this.imageMode == 4))
        {
            reset();
        }
    }

    private int getCurrentNetworkState()
    {
        return this.currentNetworkState;
    }

    private static int getImageModeSetting()
    {
        int setted = SettingManager.getInstance().getSettingInt7();
        return setted;
    }

    /**
     * Checks are ordered, so the first match wins: with both Wi-Fi and 4G up the result is
     * networkOne. Returns 0 when none of the four checks match.
     */
    public static int getNetworkType()
    {
        int type = 0;
        if (Methods.isWifiActive(RenrenApplication.getContext()))
        {
            type = networkOne;
        }
        else if (Methods.is4GConnected(RenrenApplication.getContext()))
        {
            type = networkFour;
        }
        else if (Methods.is3GConnected(RenrenApplication.getContext()))
        {
            type = networkThree;
        }
        else if (Methods.is2GConnected(RenrenApplication.getContext()))
        {
            type = networkTwo;
        }
        return type;
    }

    /**
     * With imageMode 4, networkOne, networkThree and networkFour give modeThree and networkTwo
     * gives modeTwo. Example: state networkTwo with newValue true returns 2 and stores 2 in
     * lastImageMode. Any other imageMode is returned unchanged.
     */
    private int computeImageMode(boolean newValue)
    {
        int newmode = modeOne;
        if (this.imageMode == 4)
        {
            if ((this.currentNetworkState == networkOne) || (this.currentNetworkState == networkFour) || (this.currentNetworkState == networkThree))
            {
                // wifi 3g 4g
                newmode = modeThree;
            }
            else if (this.currentNetworkState == networkTwo)
            {
                // 2g
                newmode = modeTwo;
            }
            else
            {
                // No recognised network (state 0 or -1): keep the last recorded mode. On first
                // use, fall back to stored setting 5, then to 2, and record that value even when
                // newValue is false.
                newmode = this.lastImageMode;
                if (newmode == -1)
                {
                    newmode = SettingManager.getInstance().getSettingInt5();
                    if (newmode == -1)
                    {
                        newmode = 2;
                    }
                    this.lastImageMode = newmode;
                }
            }
        }
        else
        {
            newmode = this.imageMode;
        }
        if (newValue)
        {
            this.lastImageMode = newmode;
        }
        return newmode;
    }

    public final int getImageMode()
    {
        return computeImageMode(true);
    }

    public final int getConfiguredMode()
    {
        return this.imageMode;
    }

    /**
     * Also records the mode. With imageMode 4 the result is 1 only through the fallback path,
     * because the network branches give only 2 or 3.
     */
    public final boolean isWifiMode()
    {
        return computeImageMode(true) == 1;
    }

    /**
     * Looks for "p/" + marker + "_" in URL order. Example: a URL containing "p/m2w240hq85lt_"
     * gives 1; no marker gives -1.
     */
    private static int findPatternIndex(String url)
    {
        int i = 0;
        while (i < 4)
        {
            if (url.contains("p/" + patternSuffixes[i] + "_"))
            {
                return i;
            }
            i++ ;
        }
        return -1;
    }

    /**
     * String.replace removes every copy of the marker, and then every ".gif.jpg" becomes ".gif".
     * Example: "h/p/m2w150hq85lt_a.gif.jpg" becomes "h/a.gif". URLs without a marker come back
     * unchanged.
     */
    public final String stripPatternPrefix(String url)
    {
        int pattern = findPatternIndex(url);
        if (pattern != -1)
        {
            url = url.replace("p/" + patternSuffixes[pattern] + "_", "");
            if (url.endsWith(".gif.jpg"))
            {
                url = url.replace(".gif.jpg", ".gif");
            }
        }
        return url;
    }

    /**
     * Returns null when no marker is found, and an empty list for index 0. Example: a URL with the
     * index 2 marker gives two URLs, with markers 0 and 1 swapped in for the bare marker text.
     */
    public final List<String> getSizeVariants(String url)
    {
        List<String> list = new ArrayList<String>();
        int index = findPatternIndex(url);
        if (index == -1)
        {
            list = null;
        }
        else
        {
            for (int i = 0; i < index; i++ )
            {
                list.add(url.replace(patternSuffixes[index], patternSuffixes[i]));
            }
        }
        return list;
    }

    /**
     * Passing null clears the listener.
     */
    public final void setModeAutoChangeListener(ImageController$ModeAutoChangeListener listener)
    {
        if (listener == null)
        {
            this.modeAutoChangeListener = null;
        }
        else
        {
            this.modeAutoChangeListener = new WeakReference<ImageController$ModeAutoChangeListener>(listener);
        }
    }

    private void registerNetworkReceiver(String action)
    {
        RenrenApplication.getContext().registerReceiver(new ImageController$NetworkStateRecevier(this), new IntentFilter(action));
    }

    /**
     * Scales by the longer side: a 100x200 source into 100x100 gets scale 0.5 from the height.
     * scaledWidth is then 50, and because 100/100 > 100/200 the content shifts right by (100-50)/2
     * = 25. No vertical shift is ever applied.
     */
    public static Matrix computeFitMatrix(float width, float height, float targetWidth,
            float targetHeight)
    {
        float scale;
        if (width > height)
            scale = targetWidth / width;
        else
        {
            scale = targetHeight / height;
        }
        float scaledWidth = (int) (width * scale);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, 0.0F, 0.0F);
        if (targetWidth / width > targetHeight / height)
            matrix.postTranslate((targetWidth - scaledWidth) / 2.0F, 0.0F);
        return matrix;
    }
}
