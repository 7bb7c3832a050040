/*
 * Builds a tree of XMPPNode objects from an XML stream with Android's pull parser. parse runs the
 * event loop and hands each event to startDocument, startElement, endElement or appendText. A tag
 * for which XMPPNodeFactory creates a node is linked under the current parent; a tag it doesn't
 * recognise is tracked by name only. flagStack records, for each open element, which of the other
 * two stacks it pushed onto, so endElement pops the matching one. After parse, getRootNode gives
 * the outermost recognised node if it is an instance of NODE.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import android.text.TextUtils;
import android.util.Xml;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNodeFactory;

import java.io.InputStream;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class PullParser<NODE extends XMPPNode> {

    private XmlPullParser xmlParser;
    private Stack<XMPPNode> nodeStack;
    private Stack<String> tagStack;
    private Stack<Boolean> flagStack;

    private NODE rootNode;
    private Class<NODE> nodeClass;
    private StringBuilder textBuffer;


    public PullParser(Class<NODE> nodeClass) {
        this.nodeClass = nodeClass;
        nodeStack = new Stack<XMPPNode>();
        tagStack = new Stack<String>();
        flagStack = new Stack<Boolean>();
        textBuffer = new StringBuilder();

        xmlParser = Xml.newPullParser();
    }

    /**
     * Hook that endElement calls with the current nodeStack size whenever no unrecognised tags are
     * open; the default does nothing.
     */
    protected void onDepthChanged(int newDepth) {

    }

    /**
     * A single element's text can arrive as several TEXT events, so the pieces are collected here
     * until the element closes.
     */
    private void appendText() {
        textBuffer.append(xmlParser.getText());
    }

    private void startElement() {
        String name = xmlParser.getName(), ns = xmlParser.getNamespace();
        XMPPNode node = XMPPNodeFactory.createNode(name);
        boolean ignored = node == null;

        // true means the node was pushed on nodeStack, and false means the name went on tagStack;
        // endElement pops according to this flag.
        flagStack.push(!ignored);
        if (ignored) {
            tagStack.push(name);
        } else {
            node.mapAttribute(xmlParser);

            if (!TextUtils.isEmpty(ns)) {
                node.mapNs("xmlns", ns);
            }

            if (nodeStack.isEmpty()) {
                // The first recognised element becomes the root only if it is of the requested
                // class; otherwise the root stays null and its flag is flipped so its end tag pops
                // tagStack.
                if (nodeClass.isInstance(node)) {
                    rootNode = (NODE) node;
                } else {
                    rootNode = null;

                    tagStack.push(name);
                    flagStack.pop();
                    flagStack.push(false);
                }
            } else {
                nodeStack.peek().addChildNode(node);
            }
            nodeStack.push(node);
        }
        // Clearing on every start tag keeps only the text after the last child. For example, with
        // <a>x<b>y</b>z</a>, b gets "y" and a gets "z", and "x" is dropped.
        textBuffer.delete(0, textBuffer.length());
    }

    private void endElement() {
        String text = textBuffer.toString();

        // When an unrecognised element closes, its text goes to the nearest enclosing recognised
        // node, because that node is on top of nodeStack.
        if (!nodeStack.isEmpty() && !TextUtils.isEmpty(text)) {
            nodeStack.peek().setValue(Utils.unescape(text));
            textBuffer.delete(0, text.length());
        }

        if (flagStack.pop()) {
            nodeStack.pop();
        } else {
            tagStack.pop();
        }

        if (tagStack.isEmpty()) {
            onDepthChanged(nodeStack.size());
        }
    }

    private void startDocument() {
        rootNode = null;
        nodeStack.clear();
        tagStack.clear();
        flagStack.clear();
    }

    /**
     * 取得XML文档的根结点,主要看第一个结点是否能对应到客户端定义的对象
     *
     * @return
     */
    public final NODE getRootNode() {
        return rootNode;
    }

    /**
     * 解析后保存到序文档对象中
     *
     * @param inStream
     */
    public final void parse(InputStream inStream) {
        try {
            int eventType;

            // The stream is always decoded as UTF-8, whatever the XML declaration says.
            xmlParser.setInput(inStream, "UTF-8");
            eventType = xmlParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        startDocument();
                        break;
                    case XmlPullParser.START_TAG:
                        startElement();
                        break;
                    case XmlPullParser.END_TAG:
                        endElement();
                        break;
                    case XmlPullParser.TEXT:
                        appendText();
                        break;
                }
                eventType = xmlParser.next();
            }

        } catch (Throwable e) {
            // Parser and I/O exceptions reach the caller unchanged and undeclared, so callers must
            // catch Exception to handle a malformed or broken stream.
            throw sneakyThrow(e);
        }
    }

    // 不包装地原样抛出异常(包括受检异常)
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is rethrown as is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
