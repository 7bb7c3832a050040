/*
 * Load options for cover slots 1 to 3: the default icon shows while loading and replaces any image
 * that fails.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;

// 封面照片的加载选项
final class ChatItemFacade_MultiImageText$1 extends LoadOptions {
    {
        stubImage = R.drawable.commit_default_icon;
        imageOnFail = R.drawable.commit_default_icon;
    }
}
