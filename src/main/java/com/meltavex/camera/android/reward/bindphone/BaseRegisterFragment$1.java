package com.meltavex.camera.android.reward.bindphone;

import com.meltavex.camera.android.ui.base.MiniPublishFragment;

import java.util.HashMap;

/**
 * Only RewardBindPhoneFragment has a page code.
 */
final class BaseRegisterFragment$1 extends HashMap<Class<? extends MiniPublishFragment>, Integer> {
	BaseRegisterFragment$1() {
		put(RewardBindPhoneFragment.class, 440);
	}
}
