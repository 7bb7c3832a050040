/*
 * Contract for adapter items whose title gets pinned in the top bar.
 */
package com.meltavex.camera.android.profile;

/**
 * 有的Adapter中的item要固定到上面的barTitle中显示,这些item必须实现这个接口
 *
 */
public interface BaseProfileFragmentV2$PinnedAbleItem {
    String getPinnedTitle();
}
