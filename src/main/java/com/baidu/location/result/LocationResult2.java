/*
 * Parses an XML location response into coordinates, an accuracy value and address strings, and
 * exposes them through getters. The string constructor walks the document with a pull parser,
 * ignores every tag until a LocationRS start tag appears, then copies the text of known child tags
 * into fields. A bad number, an error tag or any parser exception clears the success flag, while
 * failures on address tags are ignored. The no-argument constructor keeps every default, so
 * success stays true and both coordinates stay at Double.MIN_VALUE.
 */
package com.baidu.location.result;

import android.util.Xml;

import com.baidu.location.base.Locatable;

import java.io.StringReader;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

class LocationResult2 implements Locatable {
    /**
     * Stays at Double.MIN_VALUE, the smallest positive double rather than zero or a negative
     * number, when no latitude tag is parsed; longitude follows the same rule.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float hpe = 0f;
    /**
     * Starts true, so an empty or rootless document still reports success. Only a bad number, an
     * error tag or a failed parse clears it.
     */
    private boolean success = true;
    private boolean initialized;
    public String city = "";
    public String country = "";
    /**
     * Holds the first attribute of the country tag, whatever that attribute is named; it stays
     * empty when reading the attribute throws.
     */
    private String countryCode = "";
    public String province = "";
    public String region = "";
    public String addressLine = "";
    public String streetNumber = "";

    public LocationResult2() {
    }

    public LocationResult2(String xml) {
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(new StringReader(xml));
            // Advances from START_DOCUMENT to the first real event, so the loop's first check sees
            // the root element or END_DOCUMENT.
            newPullParser.next();
            // Child elements are only read once the LocationRS root tag has been seen
            boolean insideLocationRs = false;
            int eventType = newPullParser.getEventType();
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return;
                }
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Once LocationRS has been seen, every start tag is checked against the
                        // known child names, and unknown names are skipped without changing any
                        // field.
                        if (insideLocationRs) {
                            name = newPullParser.getName();
                            if (name != null) {
                                if (name.equals("latitude")) {
                                    try {
                                        // nextText reads the element's text and leaves the parser
                                        // on its end tag, so the next() at the bottom of the loop
                                        // moves past it. Text such as "abc" throws here, which
                                        // clears success but lets parsing continue with later
                                        // tags.
                                        latitude = Double.valueOf(newPullParser.nextText());
                                        break;
                                    } catch (Exception e) {
                                        success = false;
                                        break;
                                    }
                                } else if (name.equals("longitude")) {
                                    try {
                                        longitude = Double.valueOf(newPullParser.nextText());
                                        break;
                                    } catch (Exception e) {
                                        success = false;
                                        break;
                                    }
                                } else if (name.equals("hpe")) {
                                    try {
                                        hpe = Float.valueOf(newPullParser.nextText());
                                        break;
                                    } catch (Exception e) {
                                        success = false;
                                        break;
                                    }
                                } else if (name.equals("country")) {
                                    try {
                                        // Any exception from reading the attribute, for example
                                        // when the tag has none, is ignored so the country text is
                                        // still read below.
                                        countryCode = newPullParser.getAttributeValue(0);
                                    } catch (Exception e) {
                                    }
                                    try {
                                        country = newPullParser.nextText();
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                } else if (name.equals("province")) {
                                    try {
                                        province = newPullParser.nextText();
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                } else if (name.equals("region")) {
                                    try {
                                        region = newPullParser.nextText();
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                } else if (name.equals("street-number")) {
                                    try {
                                        streetNumber = newPullParser.nextText();
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                } else if (name.equals("city")) {
                                    try {
                                        city = newPullParser.nextText();
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                } else if (name.equals("address-line")) {
                                    try {
                                        addressLine = newPullParser.nextText();
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                } else if (name.equals("error")) {
                                    // Marks failure without stopping the loop, so tags after the
                                    // error still fill fields, and nothing later sets success back
                                    // to true.
                                    success = false;
                                    break;
                                }
                            }
                            break;
                        }
                        name = newPullParser.getName();
                        if (name.equals("LocationRS")) {
                            insideLocationRs = true;
                            break;
                        }
                        break;
                    default:
                        break;
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            // Malformed XML or any other parser exception ends parsing here; fields already read
            // keep their values.
            success = false;
        }
    }

    public final boolean isDomestic() {
        // Comparisons are exact and case-sensitive, so with the empty defaults this returns false;
        // a country tag with text Taiwan, or with a first attribute of HK, returns true.
        return country.equals("China") || country.equals("Taiwan") || countryCode.equals("HK");
    }

    public final boolean getSuccess() {
        return success;
    }

    private String toSkyParams() {
        // Returns null when parsing failed. Longitude comes before latitude: longitude 116.4,
        // latitude 39.9 and hpe 25 give "&skyll=116.400000|39.900000|25.0&skyflag=1&skyadd="
        // followed by country, city and address line. Locale.CHINA keeps a dot as the decimal
        // separator, and the address strings go in as they are.
        return !success ? null : String.format(Locale.CHINA, "&skyll=%.6f|%.6f|%.1f&skyflag=1&skyadd=%s|%s|%s", longitude, latitude, hpe, country, city, addressLine);
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    /**
     * Stays 0 when no hpe tag is parsed or its text fails to parse as a float.
     */
    public final float getHpe() {
        return hpe;
    }
}
