package com.meltavex.camera.android.desktop;

class NewDesktopActivity$35$1 implements Runnable {
    private NewDesktopActivity$35 owner;

    NewDesktopActivity$35$1(NewDesktopActivity$35 owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Refreshes the badges on the UI thread after all theme flags are set.
        this.owner.activity.updateTabBadges();
    }
}
