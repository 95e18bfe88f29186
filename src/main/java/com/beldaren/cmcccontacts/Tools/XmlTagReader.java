/*
 * Returns the text of a named element from an XML string, scanning it with a pull parser and
 * comparing start-tag names case-insensitively.
 */
package com.beldaren.cmcccontacts.Tools;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlTagReader {
	public static String extractXmlValue(String text, String elemSpot)
			throws XmlPullParserException, IOException {
		XmlPullParser parser = XmlPullParserFactory.newInstance()
												   .newPullParser();
		parser.setInput(new ByteArrayInputStream(text.getBytes()), "UTF-8");
		String value = "";
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase(elemSpot)) {
						// A later match overwrites an earlier one, so the last matching element
						// wins; no match returns "".
						value = parser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:
					break;
			}
			eventType = parser.next();
		}
		return value;
	}
}
