// Stand-in for the Baidu location SDK's LocationClientOption: the settings of a location request, kept under the SDK's member names; the stand-in reads none of them.
package com.baidu.location;

public class LocationClientOption {
    public boolean aaD;
    public boolean aaH;
    public boolean aaJ;
    public boolean aaL;
    public boolean aaM;
    public boolean aaO;
    public boolean aaP;
    private LocationMode mode;
    private boolean ag;

    /** Sets the location mode (the SDK's setLocationMode). */
    public void a(LocationMode mode) {
        this.mode = mode;
    }

    public void ag(boolean value) {
        this.ag = value;
    }

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
