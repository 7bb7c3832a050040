/*
 * Abstract BaseFragment subclass that also implements IDiscoverOnlineStarRankView and adds no
 * members.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.live.view.IDiscoverOnlineStarRankView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public abstract class DiscoverOnlineStarBaseSingleFragment extends BaseFragment implements IDiscoverOnlineStarRankView {
}
