/*
 * Lets the user switch between automatic and manual screen brightness from a dialog, and applies a
 * chosen level both to the current window and to the system brightness setting. The system stores
 * brightness as an integer from 0 to 255, which is scaled to the 0-1 float that window layout
 * params use; -1 stands for no value. The dialog content is inflated once and reused unless it is
 * already attached to a parent. Its check box switches the system brightness mode. Its seek bar
 * previews the level on the window while dragging and writes it to the system setting only when
 * the drag ends.
 */
package com.meltavex.camera.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.meltavex.camera.android.R;

public final class BrightnessSetting {
    /**
     * 最小的系统最小亮度
     */
    private static final int MIN_PROGRESS = 15;

    private static final String TAG = "BrightnessSetting";

    /**
     * Cached dialog content, rebuilt whenever it is null or still has a parent, because a view can
     * be added to only one parent.
     */
    private View mView;

    /**
     * 主Activity
     */
    final Activity mActivity;

    /**
     * seekbar
     */
    SeekBar seekBar;

    /**
     * Keeps the activity whose window, content resolver and preferences every method here uses.
     */
    public BrightnessSetting(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 设置当前Activity illumination
     *
     * @param screenBrightness 参数
     */
    private void setWindowBrightness(float screenBrightness) {
        // Affects only this window, not the system value; a negative value such as
        // BRIGHTNESS_OVERRIDE_NONE makes the window follow the system setting again, and the
        // change takes effect only once the params are written back with setAttributes.
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        //设置当前窗口亮度
        layoutParams.screenBrightness = screenBrightness;
        //设置当前全局窗口亮度
        mActivity.getWindow().setAttributes(layoutParams);
    }

    /**
     * 是否是自动模式
     *
     * @return 是否自动亮度模式
     */
    final boolean isAutoBrightness() {
        boolean false_ = false;
        try {
            // The mode is read by its raw key name; if the key is absent, SettingNotFoundException
            // leaves the result false.
            int brightnessMode = android.provider.Settings.System.getInt(
                    mActivity.getContentResolver(),
                    "screen_brightness_mode");
            // Mode 1 is automatic; any other value reports manual.
            if (brightnessMode == 1) {
                false_ = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            //  Settings.System.SCREEN_BRIGHTNESS_MODE error
        }
        return false_;
    }


    /**
     * 获取当前系统亮度
     *
     * @return 0-1 or -1
     */
    final float getSystemBrightness() {
        float brightness = -1.0f;
        try {
            // Scales the 0-255 system value to 0-1, e.g. 128 gives about 0.502; if the setting is
            // missing, the -1 default is kept.
            brightness = android.provider.Settings.System.getInt(this.mActivity.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            // A stored 0 is reported as -1, so callers treat zero the same as no value.
            if (brightness == 0) {
                brightness = -1.0f;
            }
        } catch (Settings.SettingNotFoundException e) {
            Log.w(TAG, e);
        }
        return brightness;
    }

    /**
     * 获取当前窗口亮度，未设置时取系统亮度
     *
     * @return 0-1 or -1
     */
    private float getWindowBrightness() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        float realBrightness = 0.0f;
        // A window that follows the system has a negative brightness, so the system level is read
        // instead; a window value of exactly 0 is also treated as unset.
        if (lp.screenBrightness <= 0) {
            realBrightness = getSystemBrightness();
        } else {
            realBrightness = lp.screenBrightness;
        }
        return realBrightness;
    }

    /**
     * 获取存储的重启保持的亮度
     *
     * @return 如果没有找到该值 则存储并返回当前屏幕亮度
     */
    private float getStoredBrightness() {
        SharedPreferences sp = mActivity.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        // On first use, the current window brightness is saved so that later reads return it
        // instead of the -1 default; commit writes the value synchronously.
        if (!sp.contains("brightness")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putFloat("brightness", getWindowBrightness()).commit();
        }
        float prefBrightness = sp.getFloat("brightness", -1.0f);
        return prefBrightness;
    }

    /**
     * 创建设置界面VIEW
     *
     * @return view
     */
    private View getView() {
        // Rebuilds the content if none exists or if the cached view is still inside an earlier
        // dialog; otherwise the cached view and its listeners are reused as they are.
        if (this.mView == null || this.mView.getParent() != null) {
            LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            this.mView = layoutInflater.inflate(R.layout.brightness_dialog, null);
            // The check box mirrors the current system mode, and the seek bar stays disabled while
            // automatic mode is on.
            CheckBox autoMode = (CheckBox) this.mView.findViewById(R.id.auto_brightness);
            seekBar = (SeekBar) this.mView.findViewById(R.id.brightness_seek);
            //设置当前模式
            if (isAutoBrightness()) {
                autoMode.setChecked(true);
                seekBar.setEnabled(false);
            } else {
                autoMode.setChecked(false);
                seekBar.setEnabled(true);
            }
            //设置状态变更事件
            autoMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The system mode is changed first; then the window is either handed back to
                    // the system level or set to the level saved in preferences.
                    seekBar.setEnabled(!isChecked);
                    setAutoBrightnessMode(isChecked);
                    if (isChecked) {
                        //如果自动模式就 设置自动
                        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
                    } else {
                        //获取保存的值
                        setWindowBrightness(getStoredBrightness());
                    }
                }
            });
            //当前系统亮度 0-255
            int curBrightness = (int) (getSystemBrightness() * 255 + 0.5);
            //初始化系统当前亮度
            seekBar.setProgress(curBrightness);
            // Progress was just set from the system level rounded to the nearest step, e.g. 0.5
            // gives (int)(127.5 + 0.5) = 128. The listener is attached afterwards, so that initial
            // setProgress does not trigger a window preview.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Progress below MIN_PROGRESS is raised to it (e.g. 3 becomes 15) before being
                // written as the system level; in automatic mode nothing is written.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //如果小于15设置则是15
                    int systemBrightness = Math.max(seekBar.getProgress(), MIN_PROGRESS);
                    //设置系统亮度
                    setSystemBrightness(systemBrightness);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // The window preview uses (progress + 1) / 255 with a floor of 15 / 255, so
                // progress 0 gives about 0.059 and progress 254 gives 1.0.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //设置当前窗口亮度 0-1
                    setWindowBrightness(Math.max((progress + 1) / 255f, 1 / 255f * MIN_PROGRESS));
                }
            });
        }
        return mView;
    }

    private void setAutoBrightnessMode(boolean enableAuto) {
        // Writes the system-wide mode under the same key that isAutoBrightness reads, so the
        // change outlives this activity.
        if (enableAuto) {
            android.provider.Settings.System.putInt(mActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            android.provider.Settings.System.putInt(mActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    /**
     * 设置系统亮度
     */
    private void setSystemBrightness(int curBrightness) {
        // The level is written only in manual mode; in automatic mode the call has no effect.
        if (!isAutoBrightness()) {
            new StringBuilder().append("@setSystemBrightness ").append(curBrightness);
            // 先手动设定
            android.provider.Settings.System.putInt(mActivity.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    curBrightness);
        }
    }

    /**
     * Returns -1 in automatic mode, meaning the caller should follow the system. Otherwise it
     * returns the 0-1 system level, which is also -1 when the setting is missing or zero.
     */
    public final float getCurrentBrightness() {
        float res = -1.0f;
        //如果是自动模式 设置-1,使用系统默认设置
        if (isAutoBrightness()) {
            res = -1.0f;
        } else {
            //获取当前系统亮度
            res = getSystemBrightness();
        }
        return res;
    }

    /**
     * 亮度设置弹出窗口
     */
    public final AlertDialog createBrightnessDialog() {
        //弹出窗口
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.brightness_settings);
        // Builds the same check box and seek bar content as getView; a view still attached to an
        // earlier dialog is replaced by a fresh one, because a view cannot join a second parent.
        if (this.mView == null || this.mView.getParent() != null) {
            LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            this.mView = layoutInflater.inflate(R.layout.brightness_dialog, null);
            CheckBox autoMode = (CheckBox) this.mView.findViewById(R.id.auto_brightness);
            seekBar = (SeekBar) this.mView.findViewById(R.id.brightness_seek);
            //设置当前模式
            if (isAutoBrightness()) {
                autoMode.setChecked(true);
                seekBar.setEnabled(false);
            } else {
                autoMode.setChecked(false);
                seekBar.setEnabled(true);
            }
            //设置状态变更事件
            autoMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    seekBar.setEnabled(!isChecked);
                    setAutoBrightnessMode(isChecked);
                    if (isChecked) {
                        //如果自动模式就 设置自动
                        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
                    } else {
                        //获取保存的值
                        setWindowBrightness(getStoredBrightness());
                    }
                }
            });
            //当前系统亮度 0-255
            int curBrightness = (int) (getSystemBrightness() * 255 + 0.5);
            //初始化系统当前亮度
            seekBar.setProgress(curBrightness);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //如果小于15设置则是15
                    int systemBrightness = Math.max(seekBar.getProgress(), MIN_PROGRESS);
                    //设置系统亮度
                    setSystemBrightness(systemBrightness);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //设置当前窗口亮度 0-1
                    setWindowBrightness(Math.max((progress + 1) / 255f, 1 / 255f * MIN_PROGRESS));
                }
            });
        }
        // The dialog is returned without being shown; the caller must call show().
        AlertDialog dlg = builder.setView(mView).create();
        return dlg;
    }
}
