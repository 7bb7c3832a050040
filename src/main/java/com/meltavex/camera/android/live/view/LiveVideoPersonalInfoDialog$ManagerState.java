/*
 * Menu choice for the more button; bindAudience sets one value per card.
 */
package com.meltavex.camera.android.live.view;

enum LiveVideoPersonalInfoDialog$ManagerState {
    DoNotShow,
    AsAPlayer,
    AsAManager,
    AsAOrdinaryWatcher
}
