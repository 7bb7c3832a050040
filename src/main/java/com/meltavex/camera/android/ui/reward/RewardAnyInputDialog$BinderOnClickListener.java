/*
 * Callback that receives a binder from which the current dialog input can be read.
 */
package com.meltavex.camera.android.ui.reward;

public interface RewardAnyInputDialog$BinderOnClickListener {
    void onBind(RewardAnyInputDialog$Binder binder);
}
