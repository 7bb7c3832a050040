/*
 * Wraps a LocationClient so a caller can run a location fix and hear the outcome through a
 * LocateStatusListener. The constructor and applyLocationOptions both build the same high-accuracy
 * option set and pass it to the client. startLocate stores the caller's listener, attaches one
 * result callback the first time it runs, then starts the client. That callback sorts each result
 * by its type code into a success with coordinates or a failure with a message, and stops the
 * client after every result, so each new fix needs another startLocate or onStart. onCreate must
 * run before saveEditTimeout, because onCreate is where the preferences handle is set.
 */
package com.meltavex.camera.android.lbs.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbs.FilterCallback;

public class BDMapLocationImpl implements IBDMapLocation
{
    /**
     * 定位状态监听器
     */
    public interface LocateStatusListener
    {
        /**
         * 开始定位
         */
        public void onLocateStart();

        /**
         * 定位完毕
         */
        public void onLocateFinish();

        /**
         * 定位失败
         */
        public void onLocateFailed(String failedMessage);

        /**
         * 定位成功
         */
        public void onLocateSuccess(double latitude, double longitude);
    }

    private boolean retryPending;

    /**
     * Becomes true after a successful fix made through requestFilter, or through
     * setLocateRequested; callers read it back with getLocateRequested.
     */
    private boolean locateRequested;

    // 是否处在进行定位的处理中
    private boolean locating = false;

    private boolean gpsEnabled;
    private boolean cacheEnabled;

    private boolean singleShot;

    private int scanSpan;

    /**
     * Tracks the most recent result handed to the callback in startLocate: true after a success
     * code, false after any other code.
     */
    private boolean locateSucceeded = false;
    private int locateStatus;

    /**
     * Zero-length array; getBuffer returns this same instance on every call.
     */
    private final byte[] buffer = new byte[0];

    /**
     * Null until onCreate runs, and saveEditTimeout dereferences it.
     */
    private SharedPreferences prefs;

    /**
     * The result callback attached by startLocate, kept so that later calls reuse it instead of
     * building a second one.
     */
    private BDLocationListener locationListener;

    /**
     * Replaced on every startLocate call; the shared callback always reports to whichever listener
     * was stored last.
     */
    private LocateStatusListener statusListener;

    private LocationClient client = null;

    private Context mContext = null;

    /**
     * Creates the client for the given context and applies the option set; applyLocationOptions
     * later builds an identical set, so the two blocks hold the same values.
     */
    public BDMapLocationImpl(Context context)
    {
        client = new LocationClient(context);
        mContext = context;

        LocationClientOption option = new LocationClientOption();
        // 设置定位模式为高精度
        option.a(LocationClientOption.LocationMode.Hight_Accuracy);

        // 其余定位选项
        option.ag(false);

        option.aaD = true;

        option.aaH = true;

        option.aaO = true;

        option.aaP = true;

        option.aaM = false;
        option.aaL = false;
        option.aaJ = false;

        // 设置参数
        client.a(option);
    }

    public final void setLocateRequested(boolean locateRequested)
    {
        this.locateRequested = locateRequested;
    }

    /**
     * Skips the client call when the listener is null, which is the case until startLocate has
     * created it.
     */
    private void removeListener(BDLocationListener listener)
    {
        if (listener != null)
        {
            client.b(listener);
        }
    }

    @Override
    public final void setRetryFlags(boolean retryPending, boolean retryLocating)
    {

    }

    private void setLocateStatus(int locateStatus)
    {
        this.locateStatus = locateStatus;
    }

    /**
     * 开始发起定位请求
     */
    @Override
    public final void startLocate(final LocateStatusListener listener)
    {
        // 定义listener; it is registered once and results go to the latest listener
        statusListener = listener;
        // The callback is built only on the first call; later calls only swap statusListener, so a
        // result from a fix started earlier goes to the newest listener.
        if (locationListener == null)
        {
        client.b(locationListener = new BDLocationListener()
        {
            // 收到定位结果
            @Override
            public void a(BDLocation location)
            {
                // The type code picks the branch: 61, 161 and 66 count as success; 167, 63 and 62
                // count as failure with their own message; any other code counts as failure with
                // the default text.
                int locType = location.qr();
                // Default failure text, kept for any code that has no message of its own.
                String locStr = "请求定位失败，请稍候再试！";
                // 61、161、66 为定位成功
                if (locType == 61 || locType == 161 || locType == 66)
                {
                    // 定位结果
                    setLocateSucceeded(true);
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // Example: a type-161 result at latitude 30.0 and longitude 120.0 sets
                    // locateSucceeded to true and passes those two doubles straight to the
                    // listener.
                    statusListener.onLocateSuccess(latitude, longitude);
                }
                else if (locType == 167 || locType == 63 || locType == 62)
                {
                    setLocateSucceeded(false);
                    if (locType == 167)
                    {
                        locStr = "服务端定位失败，请您检查是否禁用获取位置信息权限。";
                    }
                    else if (locType == 63)
                    {
                        // Codes 63 and 62 resolve to the same string resource, read through the
                        // application context rather than mContext.
                        locStr = RenrenApplication.getContext()
                                .getResources()
                                .getString(
                                        R.string.diff_location_manager_fragment_notification_error_no_net_work);
                    }
                    else if (locType == 62)
                    {
                        locStr = RenrenApplication.getContext()
                                .getResources()
                                .getString(
                                        R.string.diff_location_manager_fragment_notification_error_no_net_work);
                    }
                    statusListener.onLocateFailed(locStr);
                }
                else
                {
                    setLocateSucceeded(false);
                    statusListener.onLocateFailed(locStr);
                }
                // Runs after every branch, so the client is stopped once a single result arrives.
                onStop();
            }
        });
        }
        // 开始定位
        if (client != null)
        {
            client.start();
        }
    }

    /**
     * Locates once and tells the callback whether it succeeded; a fix marks the location as requested, which is
     * what the callers check before they load what lies around it.
     */
    public final void requestFilter(final FilterCallback callback)
    {
        startLocate(new LocateStatusListener()
        {
            // startLocate only ever calls onLocateSuccess and onLocateFailed, so these two empty
            // methods never fire.
            public void onLocateStart()
            {
            }

            public void onLocateFinish()
            {
            }

            public void onLocateFailed(String failedMessage)
            {
                callback.onFilter(false);
            }

            public void onLocateSuccess(double latitude, double longitude)
            {
                // The flag is set before the callback runs, so a callback that reads
                // getLocateRequested already sees true; a failure leaves the flag unchanged.
                setLocateRequested(true);
                callback.onFilter(true);
            }
        });
    }

    public final boolean getLocateRequested()
    {
        return locateRequested;
    }

    public final int getLocateStatus()
    {
        return locateStatus;
    }

    public final boolean getLocateSucceeded()
    {
        return locateSucceeded;
    }

    public final boolean getLocating()
    {
        return locating;
    }

    public final byte[] getBuffer()
    {
        return buffer;
    }

    /**
     * Builds a fresh option object with exactly the constructor's settings and passes it to the
     * client.
     */
    @Override
    public final void applyLocationOptions()
    {
        // 定位初始化
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式为高精度
        option.a(LocationClientOption.LocationMode.Hight_Accuracy);

        // 其余定位选项
        option.ag(false);

        option.aaD = true;

        option.aaH = true;

        option.aaO = true;

        option.aaP = true;

        option.aaM = false;
        option.aaL = false;
        option.aaJ = false;

        client.a(option);
    }

    @Override
    public final void setGpsEnabled(boolean enabled)
    {
    }

    @Override
    public final void setCacheEnabled(boolean enabled)
    {
    }

    public final void setLocateSucceeded(boolean succeed)
    {
        locateSucceeded = succeed;
    }

    public final void setLocating(boolean locating)
    {
        this.locating = locating;
    }

    /**
     * commit writes synchronously under the key that onCreate reads, so the value is stored when
     * the method returns; prefs must already have been set by onCreate.
     */
    @Override
    public final void saveEditTimeout(int seconds)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("edittimeout", seconds);
        editor.commit();
    }

    public final void onCreate()
    {
        prefs = mContext.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // The default of 20 seconds matches IBDMapLocation.defaultTimeout.
        prefs.getInt("edittimeout", 20);
    }

    @Override
    public final void onStart()
    {
        if (client != null)
        {
            client.start();
        }
    }

    /**
     * Also called from the result callback, so it runs once for each fix as well as whenever a
     * lifecycle owner calls it.
     */
    @Override
    public final void onStop()
    {
        if (client != null)
        {
            client.stop();
        }
    }
}
