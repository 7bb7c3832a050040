/*
 * Runs on the UI thread after the game-state reply and lays out the game area from the fields that
 * reply stored on the viewer. With a nonzero game id it starts the game thread and fetches game
 * info if nothing has been submitted yet, places the toggle and panel, dispatches the game state
 * and sizes the game area by whether the panel ended up visible. With a zero game id it collapses
 * the toggle and panel to the small area. Both paths finish by refreshing the room's game area.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class LiveGuessGameViewHelperForViewer$3$1 implements Runnable {
    private LiveGuessGameViewHelperForViewer$3 host;
    
    LiveGuessGameViewHelperForViewer$3$1(LiveGuessGameViewHelperForViewer$3 room) {
        host = room;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (host.viewer.liveId != 0) {
            if (!host.viewer.hasSubmitted) {
                host.viewer.startGameThread();
                host.viewer.fetchGameInfo();
            }
            // Every branch marks the panel shown and the toggle selected. The room's isBottomVisible
            // (its controls are shown) decides toggle visibility, where 0 is View.VISIBLE. The
            // panel is hidden only for a non-joiner with no toggle.
            if (host.viewer.isJoiner) {
                if (host.viewer.roomFragment.isBottomVisible) {
                    host.viewer.toggleButton.setVisibility(0);
                    host.viewer.panelLayout.setVisibility(0);
                    host.viewer.isPanelShown = true;
                    host.viewer.toggleButton.setSelected(true);
                    host.viewer.toggleButton.setBackgroundResource(R.drawable.room_game_toggle_up_normal);
                } else {
                    host.viewer.toggleButton.setVisibility(8);
                    host.viewer.panelLayout.setVisibility(0);
                    host.viewer.isPanelShown = true;
                    host.viewer.toggleButton.setSelected(true);
                    host.viewer.toggleButton.setBackgroundResource(R.drawable.room_game_toggle_up_normal);
                }
            } else if (host.viewer.roomFragment.isBottomVisible) {
                host.viewer.toggleButton.setVisibility(0);
                host.viewer.panelLayout.setVisibility(0);
                host.viewer.isPanelShown = true;
                host.viewer.toggleButton.setSelected(true);
                host.viewer.toggleButton.setBackgroundResource(R.drawable.room_game_toggle_up_normal);
            } else {
                host.viewer.toggleButton.setVisibility(8);
                host.viewer.panelLayout.setVisibility(8);
                host.viewer.isPanelShown = true;
                host.viewer.toggleButton.setSelected(true);
                host.viewer.toggleButton.setBackgroundResource(R.drawable.room_game_toggle_up_normal);
            }
            // Dispatch comes after the visibility setup so the state handling sees the toggle and
            // panel already placed.
            host.viewer.dispatchGameState();
            // Height follows the panel's final visibility: visible gives 162 for the room and 178
            // dp in pixels for the listener, hidden gives 50 and 65 dp; for example, a non-joiner
            // whose bottom controls are hidden gets 50 and 65.
            if (host.viewer.panelLayout.getVisibility() == 0) {
                host.viewer.roomFragment.setGameAreaHeight(162);
                if (host.viewer.viewHelperListener != null) {
                    host.viewer.viewHelperListener.onGameUpdate(0, 0, 0, Methods.densityToPx(178));
                }
            } else {
                host.viewer.roomFragment.setGameAreaHeight(50);
                if (host.viewer.viewHelperListener != null) {
                    host.viewer.viewHelperListener.onGameUpdate(0, 0, 0, Methods.densityToPx(65));
                }
            }
            host.viewer.roomFragment.refreshGameArea();
            return;
        }
        // Zero game id: shrink the area and hide toggle and panel, leaving isPanelShown and the
        // toggle's selection as they were.
        host.viewer.roomFragment.setGameAreaHeight(50);
        host.viewer.toggleButton.setVisibility(8);
        host.viewer.panelLayout.setVisibility(8);
        if (host.viewer.viewHelperListener != null) {
            host.viewer.viewHelperListener.onGameUpdate(0, 0, 0, Methods.densityToPx(65));
        }
        host.viewer.roomFragment.refreshGameArea();
    }
}
