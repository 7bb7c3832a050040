/*
 * Handles a choice from the avatar dialog built in UserFragment2$9. Item 0 only stops any playing
 * sound. Item 1 logs a VIPHEADCLICK statistic with parameter 1 and opens a web page in
 * HeadDecorateWebViewFragment. Any other position does nothing.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.HeadDecorateWebViewFragment;

class UserFragment2$9$1 implements AdapterView.OnItemClickListener
{
    private UserFragment2$9 clickListener;

    UserFragment2$9$1(UserFragment2$9 clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (position == 0)
        {
            Methods.stopSoundIfPlaying();
        }
        else if (position == 1)
        {
            StatisticsLog.VIPHEADCLICK.createBuilder().setParam("1").commit();
            HeadDecorateWebViewFragment.show(this.clickListener.fragment.getHostActivity(), "\u5934\u50CF\u7F8E\u5316", "http://headdecor.example/clientcenter/head/getAll");
        }
    }
}
