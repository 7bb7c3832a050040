package com.meltavex.camera.android.network.talk.xmpp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a node field to an XML name: String fields to attributes, node fields and lists of nodes
 * to child elements.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Xml {
	String value();
}
