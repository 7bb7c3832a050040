/*
 * Receives XML parse events for a DebugInfoItems and fills its items list with the entries of the
 * category named in owner.category. A category start tag whose first attribute matches sets
 * owner.inCategory. Inside that category, an item start tag creates owner.currentItem, tag and
 * content elements fill it, and the item end tag appends it to owner.items. The matching category
 * end tag clears inCategory and returns true; every other end tag returns false.
 */
package com.meltavex.camera.android.debugtools;

import com.meltavex.camera.utils.XmlPullReader$XmlReaderListener;

import java.io.IOException;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class DebugInfoItems$1 implements XmlPullReader$XmlReaderListener {
	private DebugInfoItems owner;

	DebugInfoItems$1(DebugInfoItems items) {
		owner = items;
	}

	@Override
	public final void onStartDocument() {
	}

	@Override
	public final void onEndDocument() {
	}

	@Override
	public final void onStartTag(XmlPullParser parser) {
		String name = parser.getName();
		// The match reads attribute index 0, so the category name must be the first attribute of
		// the category element.
		if (name.equals("category")
				&& parser.getAttributeValue(0).equals(owner.category)) {
			parser.getAttributeValue(1);
			owner.inCategory = true;
		}
		if (owner.inCategory) {
			if (name.equals("item")) {
				owner.currentItem = new DebugInfoItem();
			}
			if (name.equals("tag")) {
				try {
					owner.currentItem.setTag(parser.nextText());
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (name.equals("content")) {
				try {
					String content = parser.nextText();
					// For talk_server the content is split on '|' into host, HTTP port and socket
					// port, and each port field is cut at its first '('. For example,
					// "h|80(http)|9000(socket)" yields host "h" with ports 80 and 9000.
					if ("talk_server".equals(owner.category)) {
						StringTokenizer tokenizer = new StringTokenizer(content, "|");
						// host, http port and socket port are all present
						if (tokenizer.countTokens() >= 3) {
							String host = tokenizer.nextToken();
							owner.currentItem.put(DebugInfoItem$KEY.TALK_HOST, host);
							StringTokenizer tmp = new StringTokenizer(tokenizer.nextToken(), "(");
							String httpPort = tmp.nextToken();
							owner.currentItem.put(DebugInfoItem$KEY.TALK_HTTP_PORT, Integer.parseInt(httpPort));
							tmp = new StringTokenizer(tokenizer.nextToken(), "(");
							String socketPort = tmp.nextToken();
							owner.currentItem.put(DebugInfoItem$KEY.TALK_SOCKET_PORT,
									Integer.parseInt(socketPort));
							owner.currentItem.setType(DebugInfoItem$TYPE.TALK);
						}
					} else {
						owner.currentItem.put(DebugInfoItem$KEY.COMMENT, content);
						owner.currentItem.setType(DebugInfoItem$TYPE.COMMON);
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final boolean onEndTag(XmlPullParser parser) {
		if (parser.getName().equals("category") && owner.inCategory) {
			owner.items.size();
			owner.inCategory = false;
			return true;
		}
		if (parser.getName().equals("item")) {
			if (owner.inCategory) {
				owner.items.add(owner.currentItem);
				owner.currentItem = null;
			}
		}
		return false;
	}
}
