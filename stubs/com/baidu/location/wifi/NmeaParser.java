// Stand-in for the Baidu location SDK's NmeaParser: reads PDOP and HDOP from a $GPGSA sentence.
package com.baidu.location.wifi;

public class NmeaParser {
    private boolean valid;
    private double pdop;
    private double hdop;

    public NmeaParser(String sentence) {
        if (sentence == null || !sentence.startsWith("$GPGSA")) {
            return;
        }
        int star = sentence.indexOf('*');
        String[] fields = (star >= 0 ? sentence.substring(0, star) : sentence).split(",", -1);
        // $GPGSA,mode,fix,12 satellite ids,PDOP,HDOP,VDOP
        if (fields.length < 17) {
            return;
        }
        try {
            pdop = Double.parseDouble(fields[15]);
            hdop = Double.parseDouble(fields[16]);
            valid = true;
        } catch (NumberFormatException e) {
            valid = false;
        }
    }

    public boolean isValid() {
        return valid;
    }

    public double getPdop() {
        return pdop;
    }

    public double getHdop() {
        return hdop;
    }
}
