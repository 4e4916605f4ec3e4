/*
 * Pairs a key string with a value string in public, mutable fields.
 */
package com.weldatra.paysdk.manager;

public class KeyValue {
	public String key;
	public String value;
}
