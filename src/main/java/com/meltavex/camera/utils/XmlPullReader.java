package com.meltavex.camera.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Walks an XML stream with XmlPullParser and reports the document and its tags to a listener, which may stop it at an end tag.
 */
public class XmlPullReader {
    private final InputStream inputStream;
    private final XmlPullReader$XmlReaderListener listener;

    public XmlPullReader(InputStream inputStream, XmlPullReader$XmlReaderListener listener) {
        this.inputStream = inputStream;
        this.listener = listener;
    }

    public void parse() throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_DOCUMENT) {
                listener.onStartDocument();
            } else if (event == XmlPullParser.START_TAG) {
                listener.onStartTag(parser);
            } else if (event == XmlPullParser.END_TAG && listener.onEndTag(parser)) {
                break;
            }
            event = parser.next();
        }
        listener.onEndDocument();
    }
}
