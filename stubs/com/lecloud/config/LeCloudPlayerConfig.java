// Stand-in for the LeCloud SDK's LeCloudPlayerConfig: the player SDK's switches (developer mode, SD-card log, live-to-VOD).
package com.lecloud.config;

public class LeCloudPlayerConfig {
    private static LeCloudPlayerConfig instance;
    private boolean developerMode;
    private boolean isApp;

    public static LeCloudPlayerConfig getInstance() {
        if (instance == null) {
            instance = new LeCloudPlayerConfig();
        }
        return instance;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public LeCloudPlayerConfig setIsApp() {
        isApp = true;
        return this;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public boolean isPrintSdcardLog() {
        return false;
    }

    public boolean isUseLiveToVod() {
        return false;
    }
}
