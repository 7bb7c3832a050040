package com.meltavex.camera.utils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Events of XmlPullReader; the parser is positioned on the tag being reported.
 */
public interface XmlPullReader$XmlReaderListener {
    void onStartDocument();

    void onEndDocument();

    void onStartTag(XmlPullParser parser);

    /**
     * Returns true to stop reading.
     */
    boolean onEndTag(XmlPullParser parser);
}
