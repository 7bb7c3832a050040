/*
 * Abstract tab fragment that listens for clicks and adds no members; concrete subclasses must
 * implement onClick.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.ui.base.fragment.BaseTabFragment;

public abstract class EmotionStoreFragment extends BaseTabFragment implements View.OnClickListener {
}
