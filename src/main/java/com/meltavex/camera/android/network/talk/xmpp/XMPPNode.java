package com.meltavex.camera.android.network.talk.xmpp;

import com.meltavex.camera.android.network.talk.messagecenter.Utils;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * XML element: a tag name, attributes, text value and child nodes. Fields marked with {@link Xml}
 * are filled while parsing and written back by {@link #finishSetValues()}.
 */
public class XMPPNode implements Serializable {
	private static final long serialVersionUID = 1L;

	public final String mTagName;

	private String mValue;

	public final LinkedList<XMPPNode> mChilds = new LinkedList<XMPPNode>();

	private final LinkedHashMap<String, String> mAttributes = new LinkedHashMap<String, String>();

	private transient XMPPNode mParent;

	/** Position among the parent's children when parsed. */
	private int mLocation;

	public XMPPNode(String tagName) {
		mTagName = tagName;
	}

	public String getNodeName() {
		return mTagName;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		mValue = value;
		// text of a child element also fills a String field of the parent bound to its tag
		if (mParent != null) {
			for (Field field : xmlFields(mParent.getClass())) {
				if (field.getType() == String.class && field.getAnnotation(Xml.class).value().equals(mTagName)
						&& !mParent.mAttributes.containsKey(mTagName)) {
					setField(mParent, field, value);
				}
			}
		}
	}

	public int getLocation() {
		return mLocation;
	}

	/**
	 * Puts the children back in the order they were parsed in.
	 */
	public void sortChilds() {
		java.util.Collections.sort(mChilds, new java.util.Comparator<XMPPNode>() {
			@Override
			public int compare(XMPPNode a, XMPPNode b) {
				return a.mLocation < b.mLocation ? -1 : (a.mLocation == b.mLocation ? 0 : 1);
			}
		});
	}

	public String getId() {
		return mAttributes.get("id");
	}

	public java.util.Set<String> getAttributeNames() {
		return mAttributes.keySet();
	}

	public String getAttribute(String name) {
		return mAttributes.get(name);
	}

	public void setAttribute(String name, String value) {
		mAttributes.put(name, value);
		for (Field field : xmlFields(getClass())) {
			if (field.getType() == String.class && field.getAnnotation(Xml.class).value().equals(name)) {
				setField(this, field, value);
			}
		}
	}

	public void mapAttribute(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
	}

	public void mapAttribute(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.getLocalName(i);
			setAttribute(name == null || name.length() == 0 ? attributes.getQName(i) : name, attributes.getValue(i));
		}
	}

	public void mapNs(String name, String ns) {
		setAttribute(name, ns);
	}

	@SuppressWarnings("unchecked")
	public void addChildNode(XMPPNode child) {
		child.mLocation = mChilds.size();
		mChilds.add(child);
		child.mParent = this;
		for (Field field : xmlFields(getClass())) {
			if (!field.getAnnotation(Xml.class).value().equals(child.mTagName)) {
				continue;
			}
			try {
				if (Collection.class.isAssignableFrom(field.getType())) {
					Type type = field.getGenericType();
					if (type instanceof ParameterizedType) {
						Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
						if (item instanceof Class && !((Class<?>) item).isInstance(child)) {
							continue;
						}
					}
					Collection<XMPPNode> list = (Collection<XMPPNode>) field.get(this);
					if (list == null) {
						list = new ArrayList<XMPPNode>();
						field.set(this, list);
					}
					list.add(child);
				} else if (field.getType().isInstance(child)) {
					field.set(this, child);
				}
			} catch (Exception e) {
				// field left as it was
			}
		}
	}

	/**
	 * Copies the bound fields into the attributes and children before the node is written.
	 */
	public void finishSetValues() {
		LinkedList<XMPPNode> bound = new LinkedList<XMPPNode>();
		List<String> boundTags = new ArrayList<String>();
		for (Field field : xmlFields(getClass())) {
			String name = field.getAnnotation(Xml.class).value();
			Object value;
			try {
				value = field.get(this);
			} catch (IllegalAccessException e) {
				continue;
			}
			if (XMPPNode.class.isAssignableFrom(field.getType())) {
				boundTags.add(name);
				if (value != null) {
					bound.add((XMPPNode) value);
				}
			} else if (Collection.class.isAssignableFrom(field.getType())) {
				boundTags.add(name);
				if (value != null) {
					for (Object item : (Collection<?>) value) {
						if (item instanceof XMPPNode) {
							bound.add((XMPPNode) item);
						}
					}
				}
			} else if (value != null) {
				XMPPNode textChild = mAttributes.containsKey(name) ? null : findChild(name);
				if (textChild != null) {
					textChild.mValue = String.valueOf(value);
				} else {
					mAttributes.put(name, String.valueOf(value));
				}
			}
		}
		Iterator<XMPPNode> it = mChilds.iterator();
		while (it.hasNext()) {
			if (boundTags.contains(it.next().mTagName)) {
				it.remove();
			}
		}
		for (XMPPNode node : bound) {
			if (!mChilds.contains(node)) {
				mChilds.add(node);
			}
		}
		for (XMPPNode child : mChilds) {
			child.finishSetValues();
		}
	}

	public String toXMLString() {
		StringBuilder sb = new StringBuilder();
		sb.append('<').append(mTagName);
		for (Map.Entry<String, String> entry : mAttributes.entrySet()) {
			if (entry.getValue() != null) {
				sb.append(' ').append(entry.getKey()).append("=\"").append(Utils.escape(entry.getValue())).append('"');
			}
		}
		if (mValue == null && mChilds.isEmpty()) {
			return sb.append("/>").toString();
		}
		sb.append('>');
		if (mValue != null) {
			sb.append(Utils.escape(mValue));
		}
		for (XMPPNode child : mChilds) {
			sb.append(child.toXMLString());
		}
		return sb.append("</").append(mTagName).append('>').toString();
	}

	@Override
	public String toString() {
		return toXMLString();
	}

	private static final Map<Class<?>, List<Field>> FIELDS = new java.util.HashMap<Class<?>, List<Field>>();

	private static List<Field> xmlFields(Class<?> clazz) {
		synchronized (FIELDS) {
			List<Field> fields = FIELDS.get(clazz);
			if (fields == null) {
				fields = new ArrayList<Field>();
				for (Class<?> c = clazz; c != null && c != XMPPNode.class; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						if (field.isAnnotationPresent(Xml.class)) {
							field.setAccessible(true);
							fields.add(field);
						}
					}
				}
				FIELDS.put(clazz, fields);
			}
			return fields;
		}
	}

	private XMPPNode findChild(String tag) {
		for (XMPPNode child : mChilds) {
			if (child.mTagName.equals(tag)) {
				return child;
			}
		}
		return null;
	}

	private static void setField(Object target, Field field, Object value) {
		try {
			field.set(target, value);
		} catch (IllegalAccessException e) {
			// field left as it was
		}
	}
}
