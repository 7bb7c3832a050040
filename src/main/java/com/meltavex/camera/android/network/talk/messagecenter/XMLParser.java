/*
 * Builds a tree of XMPPNode objects from XML through SAX callbacks. For each tag, startElement
 * asks XMPPNodeFactory for a node: recognized nodes are attached to the innermost open recognized
 * node and pushed on a stack. Unrecognized tags are tracked only by name, so their children attach
 * to the nearest recognized ancestor. A parallel flag stack tells endElement which stack to pop. A
 * node that opens with no recognized ancestor becomes the root if it is an instance of nodeClass.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNodeFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser<NODE extends XMPPNode> extends DefaultHandler {
	
	/**
	 * SAXParserFactory实例
	 */
	private static final SAXParserFactory saxParserFactory = SAXParserFactory.newInstance(); 
	
    private NODE rootNode;

    private final SAXParser saxParser;
    
    private Stack<XMPPNode> nodeStack;
    
    private Stack<String> tagNameStack;
    
    /**
     * One entry per open element: true means that element pushed onto nodeStack, false means it
     * pushed its name onto tagNameStack.
     */
    private Stack<Boolean> nodeFlagStack;
    
    private StringBuilder textBuffer;

    private Class<NODE> nodeClass;
    
    private XMLParser(Class<NODE> nodeClass) {
        this.nodeStack = new Stack<XMPPNode>();
        this.tagNameStack = new Stack<String>();
        this.nodeFlagStack = new Stack<Boolean>();

        this.textBuffer = new StringBuilder();
        
        SAXParser saxParser = null;
        try {
            saxParser = saxParserFactory.newSAXParser();
        } catch (Exception e) {
            // Left null when the factory cannot create a parser.
            saxParser = null;
        }
        
        this.saxParser = saxParser;
        this.nodeClass = nodeClass;
    }
    
    private static void noOp() {
    }

    private NODE getRootNode() {
        return rootNode;
    }

    private void parseStream(InputStream inputStream) throws IOException,
            SAXException {
        saxParser.parse(inputStream, this);
    }

    private void parse(String xml) throws IOException, SAXException {
        // getBytes uses the platform default charset.
        saxParser.parse(new ByteArrayInputStream(xml.getBytes()), this);
    }

    /**
     * 不加载外部实体
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // Each external entity resolves to empty content.
        return new InputSource(new StringReader(""));
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        textBuffer.append(new String(ch, start, length));
    }

    @Override
    public void endElement(String uri, String localName, String name) {
    		// Holds only the text since the most recent start tag; it goes to the innermost
    		// recognized node, which for an ignored tag is its recognized ancestor.
    		String text = textBuffer.toString();
        if (!nodeStack.isEmpty() && !TextUtils.isEmpty(text)) {
            nodeStack.peek().setValue(Utils.unescape(text));
            textBuffer.delete(0, text.length());
        }
        
        if (nodeFlagStack.pop()) {
            nodeStack.pop();
        } else {
            tagNameStack.pop();
        }
        
        if (tagNameStack.isEmpty()) {
            nodeStack.size();
        }
    }

    @Override
    public void startDocument() {
        // Resets the state so one instance can parse several documents.
        rootNode = null;
        nodeStack.clear();
        tagNameStack.clear();
        nodeFlagStack.clear();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
    		if (TextUtils.isEmpty(localName)) {
    			// Falls back to the qualified name: "a:b" gives "b", and a name without ':' is
    			// kept whole because indexOf returns -1.
    			localName = name.substring(name.indexOf(':') + 1);
    		}
    		XMPPNode node = XMPPNodeFactory.createNode(localName);
        boolean ignore = (node == null);
        
        nodeFlagStack.push(!ignore);
        if (ignore) {
            tagNameStack.push(localName);
        } else {
            node.mapAttribute(attributes);
            
            if (!TextUtils.isEmpty(uri)) {
            		node.mapNs("xmlns", uri);
            }
            
            if (nodeStack.isEmpty()) {
                // A top-level node of another class is not kept as root, and its flag is switched
                // to false with its name recorded.
                if (nodeClass.isInstance(node)) {
                    rootNode = (NODE) node;
                } else {
                    rootNode = null;
                    
                    tagNameStack.push(localName);
                    nodeFlagStack.pop();
                    nodeFlagStack.push(false);
                }
            } else {
                nodeStack.peek().addChildNode(node);
            }

            nodeStack.push(node);
        }

        // Text that comes before a child element is dropped here.
        textBuffer.delete(0, textBuffer.length());
    }

}
