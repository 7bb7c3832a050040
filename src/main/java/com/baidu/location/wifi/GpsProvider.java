/*
 * Wraps the platform LocationManager for GPS: init registers a satellite-status listener and a
 * passive location listener, and start or setEnabled(true) adds active GPS updates plus NMEA
 * delivery. Listener callbacks post Messages to a Handler, so fix processing, NMEA batch scoring
 * and passive-fix reporting run on that handler's thread. Each accepted fix gets a wall-clock
 * timestamp and is formatted into query strings and a JSON result. It is also checked against a
 * cached two-bit grid, then handed to the data transfer, notifier and GpsRecorder/GpsCache.
 * Satellite-status events keep the used-in-fix counts and SNR buckets, which NMEA scoring combines
 * with PDOP and HDOP into a level of 1, 3 or 4 stored in FileUtils2.gpsLevel. init must run before
 * any callback, because it creates the LocationManager reference and the handler; stop drops only
 * the GPS request, and release also removes the status and passive listeners.
 */
package com.baidu.location.wifi;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.Jni;
import com.baidu.location.LocationConfig;
import com.baidu.location.base.AppInfo2;
import com.baidu.location.base.ChinaRegion;
import com.baidu.location.base.FileUtils2;
import com.baidu.location.base.Locatable;
import com.baidu.location.engine.GpsCache;
import com.baidu.location.engine.GpsRecorder;
import com.baidu.location.engine.LocationDataTransfer;
import com.baidu.location.engine.LocationNotifier;
import com.baidu.location.engine.LocationTagManager;
import com.baidu.location.engine.RemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 管理GPS设备：监听GPS定位、卫星状态和NMEA数据，并格式化定位结果。
 */
public class GpsProvider extends LocationProviderBase implements Locatable {

    /**
     * Lazily created by getInstance; the private constructor does no setup, so init is still
     * needed before use.
     */
    private static GpsProvider instance = null;
    /**
     * Static, so the formatters and evaluateLevel read the value from the most recent
     * satellite-status event; onGpsStatusChanged sets it to 0 when GPS stops.
     */
    static int satelliteCount = 0; // satellites used in fix
    /**
     * Query suffix with PDOP, HDOP and level, built by handleSentence and appended by
     * formatLocationWithExtra; it stays null until a first NMEA batch is scored, and stop does not
     * clear it.
     */
    static String nmeaParams = null;
    /**
     * Grace window in milliseconds during which a provider reported as temporarily unavailable
     * still passes isLocationValid.
     */
    private static final int fixTimeoutMs = 3000;
    /**
     * Reset on every satellite-status event; collectSatellite also drops satellites with SNR below
     * 10 or elevation below 1 degree, so this can be lower than satelliteCount.
     */
    int usableSatelliteCount; // satellites collected by snr
    int strongSatelliteCount; // satellites in fix above the snr threshold
    /**
     * Maps a rounded SNR/5 bucket (Integer) to a list of GpsSatellite; a new map is built on each
     * satellite-status event.
     */
    HashMap satellitesBySnr; // collect usable satellites
    /**
     * Last accepted fix; processLocation overwrites its time with the wall clock, so its time is
     * receipt time rather than the provider's own timestamp.
     */
    Location lastLocation;
    /**
     * Kept so later getGpsStatus calls can refill the same object instead of creating a new one on
     * each event.
     */
    GpsStatus gpsStatus;
    LocationManager locationManager = null;
    private Context context;
    private long lastGpsTime;
    private long lastNetworkTime;
    private GpsLocationListener gpsListener = null;
    private PassiveLocationListener passiveListener = null;
    GpsStatusListener statusListener = null;
    /**
     * Set together by onStatusChanged code 1; isLocationValid accepts the fix only while the flag
     * is true and less than fixTimeoutMs has passed.
     */
    long temporarilyUnavailableTime = 0;
    boolean temporarilyUnavailable = false;
    /**
     * True only after both the GPS update request and the NMEA listener were added without an
     * exception, and reset by stop; it prevents double registration and gates NMEA and passive
     * handling.
     */
    boolean gpsRequested = false;
    /**
     * Rebuilt by processLocation for each accepted fix; its ll_t holds milliseconds, unlike the
     * seconds used by formatLocation.
     */
    String locationString = null;
    private boolean locationReady = false;
    /**
     * Wall-clock time of the last active GPS callback; isLocationValid rejects fixes once 10000 ms
     * have passed since then.
     */
    long lastLocationTime = 0;
    private int fixCount;
    private int sampleCount;
    private int minSampleCount;
    private int maxSampleCount;
    /**
     * Created in init; location, NMEA and passive callbacks all reach the processing methods
     * through it.
     */
    Handler handler = null;

    private GpsProvider() {
    }

    /**
     * Scores fix quality as 1 (good), 4 (poor) or 3 (undecided) through a cascade: used-satellite
     * count, then PDOP, then HDOP, then strong-satellite count, then satellite spread. A later
     * stage runs only when every earlier value fell strictly between its low and high thresholds
     * from FileUtils2.
     */
    private int evaluateLevel(final NmeaParser nmeaParser, final int strongCount) {
        int gpsLevel = 3;

        if (satelliteCount >= com.baidu.location.base.FileUtils2.satelliteCountHigh) {
            gpsLevel = 1;
        } else if (satelliteCount <=  com.baidu.location.base.FileUtils2.satelliteCountLow) {
            gpsLevel = 4;
        } else {
            // check PDOP and HDOP
            double maxPdop = nmeaParser.getPdop();
            if (maxPdop <=  com.baidu.location.base.FileUtils2.pdopLow) {
                gpsLevel = 1;
            } else if (maxPdop >= com.baidu.location.base.FileUtils2.pdopHigh) {
                gpsLevel = 4;
            } else {
                double maxHdop = nmeaParser.getHdop();
                if (maxHdop <= com.baidu.location.base.FileUtils2.hdopLow) {
                    gpsLevel = 1;
                } else if (maxHdop >= com.baidu.location.base.FileUtils2.hdopHigh) {
                    gpsLevel = 4;
                } else {
                    // check the number of strong satellites
                    if (strongCount >=  com.baidu.location.base.FileUtils2.strongSatelliteHigh) {
                        gpsLevel = 1;
                    } else if (strongCount <= com.baidu.location.base.FileUtils2.strongSatelliteLow) {
                        gpsLevel = 4;
                    } else {
                        // check the satellite distribution
                        if (satellitesBySnr == null
                                || usableSatelliteCount <= 4) {
                            gpsLevel = 3;
                        } else {
                            double[] avgSatellites = null;
                            double[] p = new double[2];
                            int i = 0;
                            List<double[]> satVector = new ArrayList<double[]>();
                            List<Integer> satVectorWeight = new ArrayList<Integer>();

                            // Each SNR bucket is reduced to one mean sky vector, and its weight is
                            // its position in iteration order: 0, 1, 2 and so on.
                            for (Map.Entry<Integer, List> entry : (Set<Map.Entry<Integer, List>>) satellitesBySnr
                                    .entrySet()) {
                                List satellites = entry.getValue();
                                if (satellites != null) {
                                    avgSatellites = averageSatelliteVector(satellites);
                                    if (avgSatellites != null) {
                                        satVector.add(avgSatellites);
                                        satVectorWeight.add(i);
                                        i++;
                                    }
                                }
                            }

                            // Worked example: bucket vectors (10,0) and (4,6) get weights 0 and 1,
                            // which sum to (4,6) and divide by 2 to (2,3). The magnitude is about
                            // 3.61, and that is compared with spreadLow and spreadHigh; a value
                            // between them leaves level 3.
                            if (!satVector.isEmpty()) {
                                p[0] = 0.0;
                                p[1] = 0.0;
                                for (i = 0; i < satVector.size(); i++) {
                                    double[] currVector = satVector
                                            .get(i);
                                    int weight = satVectorWeight.get(i);
                                    // The scaling writes into arrays that averageSatelliteVector
                                    // just created for this call, so no shared data changes.
                                    currVector[0] *= weight;
                                    currVector[1] *= weight;
                                    p[0] += currVector[0];
                                    p[1] += currVector[1];
                                }
                                p[0] = p[0] / satVector.size();
                                p[1] = p[1] / satVector.size();
                                // Only the magnitude pPolar[0] feeds the decision; the angle is
                                // not read.
                                double[] pPolar = toPolar(p[0], p[1]);
                                if (pPolar[0] <= com.baidu.location.base.FileUtils2.spreadLow) {
                                    gpsLevel = 1;
                                } else if (pPolar[0] >=  com.baidu.location.base.FileUtils2.spreadHigh) {
                                    gpsLevel = 4;
                                }
                            }
                        }
                    }
                }
            }
        }

        return gpsLevel;
    }

    /**
     * Runs the same weighted-spread scoring as the last stage of evaluateLevel on the given map;
     * the early exit reads the usableSatelliteCount field, not the size of the map.
     */
    private int evaluateSatellites(final HashMap satellitesMap) {
        if (usableSatelliteCount <= 4) {
            return 3;
        }

        double[] p = new double[2];
        List<double[]> satVector = new ArrayList<double[]>();
        List<Integer> satVectorWeight = new ArrayList<Integer>();

        int i = 0;
        for (Map.Entry<Integer, List> entry : (Set<Map.Entry<Integer, List>>) satellitesMap
                .entrySet()) {
            List satellites = entry.getValue();
            if (satellites != null) {
                double[] avgSatellites = averageSatelliteVector(satellites);
                if (avgSatellites != null) {
                    satVector.add(avgSatellites);
                    satVectorWeight.add(i);
                    i++;
                }
            }
        }

        if (satVector.isEmpty()) {
            return 3;
        }

        p[0] = 0.0;
        p[1] = 0.0;
        for (i = 0; i < satVector.size(); i++) {
            double[] currVector = satVector.get(i);
            int weight = satVectorWeight.get(i);
            currVector[0] *= weight;
            currVector[1] *= weight;
            p[0] += currVector[0];
            p[1] += currVector[1];
        }
        p[0] = p[0] / satVector.size();
        p[1] = p[1] / satVector.size();
        double[] pPolar = toPolar(p[0], p[1]);
        if (pPolar[0] <= com.baidu.location.base.FileUtils2.spreadLow) {
            return 1;
        } else if (pPolar[0] >=  com.baidu.location.base.FileUtils2.spreadHigh) {
            return 4;
        }

        return 3;
    }

    /**
     * Files a satellite into the SNR bucket map and counts it in usableSatelliteCount; it returns
     * null on every path, so its result is the side effect. Example: SNR 37.4 gives round(7.48) =
     * 7, so the satellite joins bucket 7.
     */
    private String collectSatellite(final GpsSatellite satellite,
            final HashMap satellitesHash) {
        float az = satellite.getAzimuth();
        int aazimuth = (int) Math.floor(az / 6F);

        float elev = satellite.getElevation();
        int elevation = (int) Math.floor(elev / 1.5D);

        float snrf = satellite.getSnr();
        int snr = Math.round(snrf / 5F);

        int prn = satellite.getPrn();

        // ignore weak satellites and satellites near the horizon
        if (snrf < 10F || elev < 1F) {
            return null;
        }

        // The map stores raw types, hence the unchecked cast; put stores a newly created list or
        // re-stores the same reference for an existing bucket.
        @SuppressWarnings("unchecked")
        List<GpsSatellite> satellites = (List<GpsSatellite>) satellitesHash
                .get(snr);

        if (satellites == null) {
            satellites = new ArrayList<GpsSatellite>();
        }

        satellites.add(satellite);
        satellitesHash.put(snr, satellites);

        usableSatelliteCount++;

        return null;
    }

    /**
     * Looks up a two-bit value for the position in a 50 by 50 grid cached in FileUtils2.gridData
     * and stores it in FileUtils2.gridValue. When the position leaves the cached window, it asks
     * RemoteConfig for new grid data around the position instead.
     */
    private static void updateGridStatus(double lng, double lat, float speed) {
        int resVal = 0;
        if (RemoteConfig.getInstance().gridCheckEnabled) {
            // roughly within China
            if (lng < 73.146973 || lng > 135.252686 || lat > 54.258807
                    || lat < 14.604847 || speed > 18) {
            } else {
                // Cells are 0.001 degrees wide; x grows east of the origin longitude and y grows
                // south of the origin latitude. The casts truncate toward zero, so only 1..49 on
                // each axis counts as inside.
                int x = (int) ((lng - com.baidu.location.base.FileUtils2.gridOriginLongitude) * 1000), y = (int) ((com.baidu.location.base.FileUtils2.gridOriginLatitude - lat) * 1000);
                if ((x <= 0) || (x >= 50) || (y <= 0) || (y >= 50)) {
                    // The request carries the position and the device id, and the requested
                    // coordinates are kept in FileUtils2; gridValue is set to 0 until data for a
                    // window covering this point is used.
                    StringBuffer sb = new StringBuffer(256);
                    sb.append(String.format(Locale.CHINA, "&ll=%.5f|%.5f", lng, lat));
                    sb.append("&im=").append(com.baidu.location.base.AppInfo2.getInstance().getDeviceId());
                    FileUtils2.gridRequestLongitude = lng;
                    FileUtils2.gridRequestLatitude = lat;
                    String bdms = sb.toString();
                    RemoteConfig.getInstance().requestGridData(bdms);
                } else {
                    // two bits per grid cell
                    int pos = x + y * 50;
                    // Four cells share a byte. Example: x=10, y=3 gives pos=160, byte 40 and shift
                    // 0; x=11 gives pos=161, the same byte and shift 2.
                    int btoff = (pos >> 2);
                    byte by = (byte) ((pos & 0x3) * 2);
                    if (FileUtils2.gridDataReady) {
                        resVal = ((FileUtils2.gridData[btoff] >> by) & 0x3);
                    }
                }
            }
            // resVal stays 0 when the check is skipped because of region or speed, when the
            // position is outside the window, or when the grid data is not ready.
            if (FileUtils2.gridValue != resVal) {
                FileUtils2.gridValue = resVal;
            }

        }
    }

    /**
     * Converts polar to Cartesian with the angle in degrees, measured from the +y axis toward +x,
     * the same convention as averageSatelliteVector; p=10, a=90 gives about (10, 0).
     */
    private static double[] toCartesian(double p, double a) {
        // Convert from polar to cartesian
        double x = p * Math.sin(Math.toRadians(a));
        double y = p * Math.cos(Math.toRadians(a));
        return new double[] { x, y };
    }

    /**
     * Returns {magnitude, angle in degrees}; for example, (3,4) gives {5, about 36.87}.
     */
    private static double[] toPolar(double x, double y) {
        // convert from cartesian to polar
        double p = Math.sqrt(x * x + y * y);
        double a = 0;
        if (y == 0) {
            if (x > 0) {
                a = 90;
            } else if (x < 0) {
                a = 270;
            } else {
                a = 0;
            }
        } else {
            // atan of x/y only covers -90..90 degrees, so points with negative y share angles with
            // the opposite half-plane; the callers here use only the magnitude.
            a = Math.toDegrees(Math.atan(x / y));
        }
        return new double[] { p, a };
    }

    /**
     * Projects each satellite onto a flat sky plot, with radius = 90 - elevation (0 at the zenith)
     * and angle = azimuth, and averages the points. It returns null for a null or empty list.
     */
    final double[] averageSatelliteVector(final List satellites) {
        double[] avgVector = null;

        if (satellites != null && !satellites.isEmpty()) {
            avgVector = new double[] { 0.0, 0.0 };

            Iterator satellitesIterator = satellites.iterator();
            GpsSatellite satellite;
            while (satellitesIterator.hasNext()) {
                satellite = (GpsSatellite) satellitesIterator.next();
                if (satellite != null) {
                    // Example: elevation 30 and azimuth 90 give p=60 and the point (60, about 0).
                    double p = 90.0F - satellite.getElevation();
                    double a = satellite.getAzimuth();
                    double[] pCartesian = { Math.sin(Math.toRadians(a))
                            * p, Math.cos(Math.toRadians(a)) * p };
                    avgVector[0] += pCartesian[0];
                    avgVector[1] += pCartesian[1];
                }
            }
            // The sum is divided by the full list size, so a bucket with points (60,0) and (0,60)
            // averages to (30,30).
            avgVector[0] = avgVector[0] / satellites.size();
            avgVector[1] = avgVector[1] / satellites.size();
        }
        return avgVector;
    }

    /**
     * Builds the query string for a fix, using sentinels for absent fields: speed -1, bearing -1,
     * accuracy -1 and altitude 555.0. ll_n is the static satelliteCount, and ll_t is the fix time
     * in seconds.
     */
    private static String formatLocation(Location location) {
        String locationString = null;
        if (location == null) {
            return null;
        }

        // Location speed is in m/s; times 3.6 gives km/h, so 10 m/s is written as 36.0.
        float speed = (float) (location.getSpeed() * 3.6);
        if (!location.hasSpeed()) {
            speed = -1;
        }

        // Accuracy is truncated to an int, so 7.9 m becomes 7.
        int acc = (int) (location.hasAccuracy() ? location
                .getAccuracy() : -1F);

        double alt = location.hasAltitude() ? location.getAltitude() : 555.0;

        float dir = location.hasBearing() ? location.getBearing() : -1;

        locationString = String
                .format(Locale.CHINA,
                        "&ll=%.5f|%.5f&s=%.1f&d=%.1f&ll_r=%d&ll_n=%d&ll_h=%.2f&ll_t=%d",
                        location.getLongitude(), location.getLatitude(), speed,
                        dir, acc, satelliteCount, alt,
                        location.getTime() / 1000L);

        return locationString;
    }

    /**
     * Queues the fix as message code 1 so that processLocation runs on the handler's thread; null
     * is also posted, and processLocation discards it.
     */
    private void postLocation(Location location) {
        Message message = null;
        message = handler.obtainMessage(1, location);
        handler.sendMessage(message);
    }

    /**
     * Accepts a fix only when it has a satellite count, taken from the status listener or else
     * from the fix's "satellites" extra, unless FileUtils2.acceptNoSatellites is set. It then
     * restamps and formats the fix, updates the grid value, and forwards the fix to the transfer
     * and the notifier. When the fix is valid, it also publishes the JSON result and may record
     * it.
     */
    private void processLocation(Location location) {
        if (location == null) {
            return;
        }

        int satn = satelliteCount;
        if (satn == 0) {
            // getExtras can be null or lack the key; the catch leaves the count at 0 so the
            // acceptance rule below decides.
            try {
                satn = location.getExtras().getInt("satellites");
            } catch (Exception e) {
            }
        }
        if (satn == 0 && !FileUtils2.acceptNoSatellites) {
            return;
        }

        lastLocation = location;
        // Cleared first, so a failure while formatting leaves null rather than the previous fix's
        // string.
        locationString = null;

        if (lastLocation == null) {
            return;
        }

        double lt, lg;
        long ct = System.currentTimeMillis(); // use the current time as the fix time
        lastLocation.setTime(ct);

        float speed = (float) (location.getSpeed() * 3.6);
        if (!location.hasSpeed()) {
            speed = -1;
        }

        int satn2 = satelliteCount;
        if (satn2 == 0) {
            try {
                satn2 = lastLocation.getExtras().getInt("satellites");
            } catch (Exception e) {
            }
        }
        // ll_t here is the raw millisecond value ct, not seconds as in formatLocation.
        locationString = String
                .format(Locale.CHINA, "&ll=%.5f|%.5f&s=%.1f&d=%.1f&ll_n=%d&ll_t=%d",
                        lastLocation.getLongitude(),
                        lastLocation.getLatitude(), speed,
                        lastLocation.getBearing(), satn2, ct);

        lg = location.getLongitude();
        lt = location.getLatitude();
        // Same grid lookup as updateGridStatus, but the speed limit of 18 is applied to the km/h
        // value computed above.
        if (RemoteConfig.getInstance().gridCheckEnabled) {
            int resVal = 0;
            // roughly within China
            if (lg < 73.146973 || lg > 135.252686 || lt > 54.258807
                    || lt < 14.604847 || speed > 18) {
            } else {
                int x = (int) ((lg - com.baidu.location.base.FileUtils2.gridOriginLongitude) * 1000), y = (int) ((com.baidu.location.base.FileUtils2.gridOriginLatitude - lt) * 1000);
                if ((x <= 0) || (x >= 50) || (y <= 0) || (y >= 50)) {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append(String.format(Locale.CHINA, "&ll=%.5f|%.5f", lg, lt));
                    sb.append("&im=").append(com.baidu.location.base.AppInfo2.getInstance().getDeviceId());
                    FileUtils2.gridRequestLongitude = lg;
                    FileUtils2.gridRequestLatitude = lt;
                    String bdms = sb.toString();
                    RemoteConfig.getInstance().requestGridData(bdms);
                } else {
                    int pos = x + y * 50;
                    int btoff = (pos >> 2);
                    byte by = (byte) ((pos & 0x3) * 2);
                    if (FileUtils2.gridDataReady) {
                        resVal = ((FileUtils2.gridData[btoff] >> by) & 0x3);
                    }
                }
            }
            if (FileUtils2.gridValue != resVal) {
                FileUtils2.gridValue = resVal;
            }
        }

        /* data transfer*/
        try {
            // Exceptions from the transfer are swallowed, so the notifier below still receives
            // every accepted fix.
            LocationDataTransfer.getInstance().transfer(lastLocation);
        } catch (Exception e) { }

        /* finally report this location change. */
         LocationNotifier.getInstance().onGpsLocation(lastLocation);

        // Validity requires a GPS callback within 10000 ms and either the ready flag or a recent
        // temporary outage; see isLocationValid.
        if (isLocationValid()) {
            if (lastLocation != null) {
                // update the GPS result
                LocationTagManager.getInstance().setGpsResult(getGpsResultJson());

                // Recording needs more than 2 used satellites and GpsRecorder.shouldRecord to
                // agree; the cache always receives a copy of the location info and fix first.
                if (satelliteCount > 2 && GpsRecorder.shouldRecord(lastLocation, true)) {
                     boolean isWifiEnable = WifiScanner.getInstance().requestScanThrottled();
                               LocationInfo loc = LocationCore.getInstance().getLocationInfo();
                                GpsCache.setLocationInfo(new LocationInfo(loc));
                                GpsCache.setTime(System.currentTimeMillis());
                                GpsCache.setLocation(new Location(lastLocation));
                                GpsCache.setTag(LocationTagManager.getInstance().getTag());
								 // GpsRecorder.record is called from here only when
								 // requestScanThrottled returned false.
								 if (!isWifiEnable) {
                                GpsRecorder.record(GpsCache.getLocationInfo(), null,
                                        GpsCache.getLocation(),
                                         LocationTagManager.getInstance().getTag());
								 }
                }
              
            }
        }
    }

    /**
     * Handles message codes 3 and 4: prefixes the current tag with the given og marker, stores
     * copies of the location info and fix in GpsCache, and records directly only when no WiFi scan
     * was requested. It does no satellite or validity check of its own.
     */
    private static void reportLocation(final String addr, Location location) {
        if (location == null) {
            return;
        }

        String curGpsTag = addr + LocationTagManager.getInstance().getTag();
         boolean isWifiEnable = WifiScanner.getInstance().requestScanThrottled();
                LocationInfo loc = LocationCore.getInstance().getLocationInfo();
                GpsCache.setLocationInfo(new LocationInfo(loc));
                GpsCache.setTime(System.currentTimeMillis());
                GpsCache.setLocation(new Location(location));
                GpsCache.setTag(curGpsTag);
				
				 if (!isWifiEnable) {
                GpsRecorder.record(GpsCache.getLocationInfo(), null,
                        GpsCache.getLocation(),
                         curGpsTag);
				 }
    }

    /**
     * 判断新的位置相对上次位置是否有明显的移动
     * 
     * @param lastLoc
     *            上次GPS获取的位置信息
     * @param newLoc
     *            本次GPS获取的位置信息
     * @param checkDistance
     *            为true时，若网格值为3或不在中国范围内且速度低于5，直接视为移动
     * @return 上次、本次位置明显不同
     */
    public static boolean isSignificantMove(Location lastLoc, Location newLoc,
            boolean checkDistance) {

        // Reference equality covers both null and the same object being passed twice.
        if (lastLoc == newLoc) {
            // if both null
            return false;
        }
        if (lastLoc == null || newLoc == null) {
            return true;
        }

        boolean isSignificant = false;
        float speed = 0;

        speed = newLoc.getSpeed();
        // With checkDistance set, a slow fix (below 5 m/s) counts as moved when the grid value is
        // 3 or the point lies outside ChinaRegion, without looking at distance.
        if (checkDistance
                && (FileUtils2.gridValue == 3 || !ChinaRegion.getInstance().contains(newLoc.getLongitude(), newLoc.getLatitude()))
                && speed < 5) {
            return true;
        }

        // distanceTo is in metres, and the band is chosen by speed in m/s. Above lowSpeedThreshold
        // the band thresholds from FileUtils2 apply; otherwise a move of more than 5 m counts, so
        // 6 m at walking pace is significant.
        float distance = newLoc.distanceTo(lastLoc);
        if (speed > com.baidu.location.base.FileUtils2.highSpeedThreshold) {
            if (distance > com.baidu.location.base.FileUtils2.highSpeedDistance) {
                isSignificant = true;
            }
        } else if (speed > com.baidu.location.base.FileUtils2.lowSpeedThreshold) {
            if (distance > com.baidu.location.base.FileUtils2.lowSpeedDistance) {
                isSignificant = true;
            }
        } else if (distance > 5.0F) {
            isSignificant = true;
        }

        return isSignificant;
    }

    /**
     * Stores the flag that isLocationValid uses as its main readiness condition; listener
     * callbacks set it true on each fix and false on stop or on status changes.
     */
    final void setLocationReady(boolean ready) {
        locationReady = ready;
        if (!ready || isLocationValid()) {
            return;
        }
    }

    /**
     * 返回格式化的发往服务器的位置信息，附加 &g_tp=0。
     * 
     * @param location
     *            当前位置信息
     * @return String 字符串格式化为uri参数，位置为空时返回null
     */
    public static String formatLocationGpsTag(Location location) {
        // formatLocation returns null for a null location, and then no suffix is added.
        String loc = formatLocation(location);
        if (loc != null) {
            loc += "&g_tp=0";
        }
        return loc;
    }

    /**
     * 返回格式化的位置信息，附加最近的NMEA参数
     * 
     * @param location
     * @return
     */
    public static String formatLocationWithExtra(Location location) {
        // nmeaParams comes from the latest scored NMEA batch, not from the given location, and is
        // added only once one exists.
        String loc = formatLocation(location);
        if (loc != null && nmeaParams != null) {
            loc += nmeaParams;
        }
        return loc;
    }

    /**
     * 获取GPS访问对象（单例）
     * 
     * @return
     */
    public static GpsProvider getInstance() {
        // Creation alone sets up nothing; init, start or setEnabled(true) must follow before any
        // callback can be handled.
        if (instance == null) {
            instance = new GpsProvider();
        }
        return instance;
    }

    private boolean isListening() {
        return gpsRequested;
    }

    private String getLocationString() {
        return locationString;
    }

    @Override
    public final void setEnabled(boolean enable) {
        if (enable) {
            // init runs on every call, so the handler is replaced and the status and passive
            // listeners are registered again each time.
            init();
            if (!gpsRequested) {
                try {
                    // A fresh GpsLocationListener is created each time, so stop can remove exactly
                    // the instance that was registered.
                    gpsListener = new GpsLocationListener(this);
                    locationManager
                            .requestLocationUpdates("gps", 1000L, 0, gpsListener);
                    locationManager.addNmeaListener(statusListener);
                    // Set only after both registrations succeed; on an exception it stays false,
                    // and the next call retries.
                    gpsRequested = true;
                } catch (Exception e) {
                }

            }
        } else {
            stop();
        }
    }

    @Override
    public final synchronized void init() {
        if (LocationConfig.enabled) {
            context = com.baidu.location.LocationConfig.getContext();
            try {
                locationManager = (LocationManager) context
                        .getSystemService("location");
                if (statusListener == null) {
                    statusListener = new GpsStatusListener(this);
                }
                // The status listener is registered here and not in start, so satellite counts
                // keep updating even while active GPS is off.
                locationManager.addGpsStatusListener(statusListener);
                

                if (passiveListener == null) {
                    passiveListener = new PassiveLocationListener(this);
                }
                // Passive updates no more often than every 9000 ms and with no distance filter;
                // PassiveLocationListener ignores them while active GPS is requested.
                locationManager.requestLocationUpdates(
                        LocationManager.PASSIVE_PROVIDER, 9000, 0, passiveListener);
            } catch (Exception e) {
            }

            // Each call makes a new handler; messages already queued on an older one are still
            // delivered to this same provider.
            handler = new GpsHandler(this);
        }
    }

    @Override
    public final void start() {
        init();
        if (!gpsRequested) {
            try {
                gpsListener = new GpsLocationListener(this);
                locationManager
                        .requestLocationUpdates("gps", 1000L, 0, gpsListener);
                locationManager.addNmeaListener(statusListener);
                gpsRequested = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void stop() {
        if (gpsRequested) {
            if (locationManager != null) {
                try {
                    if (gpsListener != null) {
                        locationManager.removeUpdates(gpsListener);
                    }
                    if (statusListener != null) {
                        locationManager.removeNmeaListener(statusListener);
                    }
                } catch (Exception e) {
                }
            }
            // Shared level and grid values are reset so that other readers do not act on data from
            // a stopped GPS session.
            FileUtils2.gpsLevel = 0;
            FileUtils2.gridValue = 0;
            gpsListener = null;
            gpsRequested = false;
            // The ready flag is cleared so that isLocationValid fails for the old lastLocation
            // unless a temporary-outage window is still open.
            setLocationReady(false);
        }
    }

    @Override
    public final synchronized void release() {
        stop();
        if (locationManager != null) {
            try {
                if (statusListener != null) {
                    locationManager.removeGpsStatusListener(statusListener);
                }
                locationManager.removeUpdates(passiveListener);
            } catch (Exception e) {
            }
            // Nulling these makes the next init fetch the LocationManager again and create a new
            // status listener; passiveListener is kept and reused.
            statusListener = null;
            locationManager = null;
        }
    }

    @Override
    public final String getLocationParams() {
        // Returns a string only for a valid fix, so stale or unready fixes yield null even though
        // lastLocation may be set.
        if (isLocationValid() && lastLocation != null) {
            return formatLocation(lastLocation);
        } else {
            return null;
        }
    }


    @Override
    public final String getGpsResultJson() {
        // Fills a JSON template with String.format: x and y, radius, bearing, speed in km/h, and
        // satellite count. The time string is concatenated in before formatting. Returns null when
        // no fix exists.
        String gloc = null;

        if (lastLocation != null) {
            gloc = "{\"result\":{"
                    + "\"time\":\""
                    + FileUtils2.currentTimeString()
                    + "\","
                    + "\"error\":\"61\""
                    + "},"
                    + "\"content\":{"
                    + "\"point\":{\"x\":\"%f\",\"y\":\"%f\"},"
                    + "\"radius\":\"%d\","
                    + "\"d\":\"%f\","
                    + "\"s\":\"%f\","
                    + "\"n\":\"%d\"";
            // Missing accuracy is reported as a radius of 10, and any accuracy value is truncated
            // to an int.
            int radius = (int) (lastLocation.hasAccuracy() ? lastLocation.getAccuracy() : 10F);
            float speed = (float) (3.6 * lastLocation.getSpeed());
            if (!lastLocation.hasSpeed()) {
                speed = -1;
            }

            double[] loc_us = new double[2];
            boolean gpsInCn = false;
            // Inside ChinaRegion the coordinates go through Jni.convertCoordinates; if neither
            // converted value is positive, the raw GPS coordinates are used instead, and in_cn is
            // still omitted.
            if (ChinaRegion.getInstance().contains(lastLocation.getLongitude(), lastLocation.getLatitude())) {
                // in China, convert the coordinates
                loc_us = Jni.convertCoordinates(
                        lastLocation.getLongitude(), lastLocation.getLatitude(), "gps2gcj");
                if (!(loc_us[0] > 0.0) && !(loc_us[1] > 0.0)) {
                    loc_us[0] = lastLocation.getLongitude();
                    loc_us[1] = lastLocation.getLatitude();
                }
                gpsInCn = true;
            } else {
                loc_us[0] = lastLocation.getLongitude();
                loc_us[1] = lastLocation.getLatitude();
            }
            gloc = String.format(Locale.CHINA, gloc, loc_us[0], loc_us[1], radius,
                            lastLocation.getBearing(), speed, satelliteCount);

            // Only fixes outside ChinaRegion get in_cn set to 0.
            if (!gpsInCn) {
                gloc += ",\"in_cn\":\"0\"";
            }

            // Both branches close the content object and the outer object; altitude is added only
            // when present, with two decimals.
            if (lastLocation.hasAltitude()) {
                gloc += String.format(Locale.CHINA, ",\"h\":%.2f}}",
                                lastLocation.getAltitude());
            } else {
                gloc += "}}";
            }
        }

        return gloc;
    }

    @Override
    public final Location getLocation() {
        return lastLocation;
    }

    @Override
    public final boolean hasLocation() {
        // Checks only for a non-null fix with non-zero coordinates; unlike isLocationValid, it
        // ignores age and readiness.
        return ((lastLocation != null && (lastLocation.getLatitude() != 0.0) && (lastLocation
                .getLongitude() != 0.0)));
    }

    @Override
    public final boolean isLocationValid() {
        // Example: a fix received 4 s ago with locationReady true passes. After a
        // temporarily-unavailable report, it passes for 3000 ms only, and only while the last fix
        // is also within 10000 ms.
        return ((lastLocation != null && (lastLocation.getLatitude() != 0.0) && (lastLocation
                .getLongitude() != 0.0)) && ((System.currentTimeMillis() - lastLocationTime) <= 10000)
                && ((System.currentTimeMillis() - temporarilyUnavailableTime < fixTimeoutMs && temporarilyUnavailable) || locationReady));
    }

    /**
     * Runs every deferred task on the Looper chosen in init, and drops all messages while
     * LocationConfig.enabled is false.
     */
    class GpsHandler extends Handler {
        private GpsProvider provider;

        GpsHandler(GpsProvider provider) {
            super();
            this.provider = provider;
        }

        @Override
        public void handleMessage(Message msg) {
            if (!LocationConfig.enabled) {
                return;
            }
            // Code 1 processes an active fix, 2 parses an NMEA sentence, and 3 and 4 report a fix
            // with og markers 1 and 2.
            switch (msg.what) {
            case 1:
                provider.processLocation((Location) msg.obj);
                break;
            case 2:
                if (statusListener != null) {
                    statusListener.handleSentence((String) msg.obj);
                }
                break;
            case 3:
                reportLocation("&og=1", (Location) msg.obj);
                break;

            case 4:
                reportLocation("&og=2", (Location) msg.obj);
                break;

            }
        }
    }

    /**
     * Receives satellite-status events and raw NMEA sentences. Sentences reach handleSentence
     * through the handler, which groups them into bursts and scores each finished burst.
     */
    class GpsStatusListener implements GpsStatus.Listener, GpsStatus.NmeaListener {
        private GpsProvider provider;
        private int unusedSatelliteCount;

        private String gsaSentence;
        private String ggaSentence;
        private String lastRmcSentence;
        private boolean hasGgaSentence;
        private List gsvSentences;
        private long lastSentenceTime;
        private long lastNmeaTime;

        private GpsStatusListener(GpsProvider gpsprovider) {
            provider = gpsprovider;
            lastNmeaTime = 0;
            lastSentenceTime = 0;
            hasGgaSentence = false;
            gsvSentences = new ArrayList();
            ggaSentence = null;
            lastRmcSentence = null;
            gsaSentence = null;
        }

        public final void handleSentence(String sentence) {
            // A gap of more than 400 ms since the previous sentence marks a new burst. The
            // collected burst is scored only if it held a GGA and at least one GSV, and the new
            // sentence then starts the next burst.
            boolean diff = (System.currentTimeMillis() - lastSentenceTime) > 400;
            if (diff && hasGgaSentence && (gsvSentences.size() > 0)) {
                int level = 0;
                try {
                    NmeaParser nmeaParser = new NmeaParser(gsaSentence);
                    if (nmeaParser.isValid()) {
                        // The strong-satellite count comes from the latest satellite-status event,
                        // not from the sentences in this burst.
                        level = evaluateLevel(nmeaParser, strongSatelliteCount);
                        FileUtils2.gpsLevel = level;
                        if (level > 0) {
                            nmeaParams = String.format(
                                    Locale.CHINA,
                                    "&nmea=%.1f|%.1f&g_tp=%d",
                                    nmeaParser.getPdop(), nmeaParser.getHdop(), level);
                        }
                    } else {
                        FileUtils2.gpsLevel = 0;
                    }
                } catch (Exception e) {
                    // Any exception while parsing or scoring, including a burst without a usable
                    // GSA, sets the level to 0.
                    FileUtils2.gpsLevel = 0;
                }

                // All burst state is cleared after scoring, whatever the outcome.
                gsvSentences.clear();
                gsaSentence = null;
                lastRmcSentence = null;
                ggaSentence = null;
                hasGgaSentence = false;
            }

            // Only sentences starting with $GPGGA, $GPGSV or $GPGSA are kept; any other sentence
            // still refreshes the burst timer.
            if (sentence.startsWith("$GPGGA")) {
                hasGgaSentence = true;
                ggaSentence = sentence.trim();
            } else if (sentence.startsWith("$GPGSV")) {
                gsvSentences.add(sentence.trim());
            } else if (sentence.startsWith("$GPGSA")) {
                gsaSentence = sentence.trim();
            }

            lastSentenceTime = System.currentTimeMillis();
        }

        public void onGpsStatusChanged(int what) {
            // No-op after release has nulled the manager.
            if (locationManager == null) {
                return;
            }
            switch (what) {
            default:
                break;
            // Event 4 is GPS_EVENT_SATELLITE_STATUS: recounts the satellites used in the fix and
            // rebuilds the SNR buckets from the current status.
            case 4:
                if ( (!gpsRequested) && 
                    (System.currentTimeMillis() - 0 < 10000) ) {
                    break;
                }
                Iterator iterator;
                if (gpsStatus == null) {
                    gpsStatus = locationManager.getGpsStatus(null);
                } else {
                    locationManager.getGpsStatus(gpsStatus);
                }
                iterator = gpsStatus.getSatellites().iterator();
                usableSatelliteCount = 0;
                strongSatelliteCount = 0;
                satellitesBySnr = new HashMap();
                int count = 0;
                while (iterator.hasNext()) {
                    GpsSatellite gpssatellite = (GpsSatellite) iterator.next();
                    // Only satellites used in the fix are counted, checked against
                    // strongSnrThreshold, and bucketed.
                    if (gpssatellite.usedInFix()) {
                        count++;
                        if (gpssatellite.getSnr() >= com.baidu.location.base.FileUtils2.strongSnrThreshold) {
                            strongSatelliteCount++;
                        }

                        collectSatellite(gpssatellite, satellitesBySnr);
                    }
                }
                satelliteCount = count;
                if (gpsRequested) {
                }
                break;

            // Event 2 is GPS_EVENT_STOPPED: posts null, which processLocation ignores, clears
            // readiness and zeroes the static count.
            case 2:
                postLocation(null);
                setLocationReady(false);
                satelliteCount = 0;
                break;
            }
        }

        public void onNmeaReceived(long timestamp, String nmeaString) {
            // Sentences are dropped unless active GPS is requested, and the level is zeroed when
            // RemoteConfig disables NMEA.
            if (!gpsRequested) {
                return;
            }
            if (!RemoteConfig.getInstance().nmeaEnabled) {
                // nmea processing not enabled
                FileUtils2.gpsLevel = 0;
                return;
            }
            if (nmeaString == null || nmeaString.equals("")) {
                return;
            }

            int sl = nmeaString.length();
            // Sentences shorter than 9 or longer than 150 characters are discarded.
            if (sl < 9 || sl > 150) {
                return;
            }
            
            // Forwarded as code 2 only while the current fix is valid, so bursts are scored only
            // during a live fix.
            if (isLocationValid()) {
                handler.sendMessage(handler.obtainMessage(2, nmeaString));
            }
        }
    }

    /**
     * Receives active GPS updates every 1000 ms and status changes, and turns them into handler
     * messages and the freshness and readiness flags.
     */
    class GpsLocationListener implements LocationListener {

        private GpsProvider provider;

        private GpsLocationListener(GpsProvider gpslistener) {
            provider = gpslistener;
        }

        public void onLocationChanged(Location location) {
            // Time and readiness are set on the callback thread before posting, so isLocationValid
            // already passes when processLocation runs.
            lastLocationTime = System.currentTimeMillis();
            setLocationReady(true);
            postLocation(location);
            temporarilyUnavailable = false;
        }

        public void onProviderDisabled(String pl) {
            postLocation(null);
            setLocationReady(false);
        }

        public void onProviderEnabled(String arg0) {

        }

        /**
         * Platform status codes: 0 is out of service, 1 is temporarily unavailable and 2 is
         * available.
         */
        public void onStatusChanged(String s, int statusCode, Bundle bundle) {
            switch (statusCode) {
            case 0:
                postLocation(null);
                setLocationReady(false);
                break;

            case 1:
                // Opens the fixTimeoutMs grace window while clearing readiness; for example, an
                // outage reported at t keeps the fix valid until t+3000 ms.
                temporarilyUnavailableTime = System.currentTimeMillis();
                temporarilyUnavailable = true;
                setLocationReady(false);
                break;

            case 2:
                // Only the flag is cleared; readiness returns with the next onLocationChanged.
                temporarilyUnavailable = false;
                break;
            }
        }

    }

    /**
     * Watches fixes that other apps' GPS use produces while this provider has no active request,
     * and forwards at most one every 10 s for recording.
     */
    class PassiveLocationListener implements LocationListener {

        private GpsProvider provider;
        private long lastFixTime;

        private PassiveLocationListener(GpsProvider passiveprovider) {
            super();
            provider = passiveprovider;
            lastFixTime = 0;
        }

        public void onLocationChanged(Location location) {
            // Skipped while active GPS is requested, for null fixes, for fixes from a provider
            // other than GPS, or within 10000 ms of the last forwarded fix.
            if (gpsRequested || location == null
                    || !LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    || (System.currentTimeMillis() - lastFixTime < 10000)) {
            } else if (GpsRecorder.shouldRecord(location, false)) {
                // The timer advances only when a fix is actually forwarded, so a rejected fix does
                // not delay the next one.
                lastFixTime = System.currentTimeMillis();
                // Code 4 makes the handler call reportLocation with the og=2 marker.
                Message message = handler.obtainMessage(4, location);
                handler.sendMessage(message);
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

}
