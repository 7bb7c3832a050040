/*
 * Opens the game-center addon's Lua update screen through DexLoadActivity. It passes the game info
 * and a blurred capture of the calling activity as arguments.
 */
package com.meltavex.camera.android.game.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.publisher.parser.AeroGlassUtils;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class LuaUpdateUIProxy {
    public static void launchLuaUpdateUI(BaseActivity activity, GameBaseInfo baseInfo) {
        Bundle args = new Bundle();
        // The capture is taken before launching, so it shows the current screen rather than the
        // new one.
        Bitmap bitmap = AeroGlassUtils.captureBlurredBitmap(activity);
        args.putSerializable("baseInfo", baseInfo);
        // The receiving fragment must read the same key, spelled "mBackGroud" as it stands.
        args.putParcelable("mBackGroud", bitmap);
        DexLoadActivity.launch(activity, AddonConstants.GameCenter.class, AddonConstants.GameCenter.GameCenterFragments.LuaUpdateUI.fragmentClassName, null, args, -1, true, false, -1);
    }
}
