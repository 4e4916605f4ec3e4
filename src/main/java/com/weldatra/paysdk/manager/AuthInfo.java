/*
 * Holds a list of AuthItem entries, each with a value, a name and a code string. The list stays
 * null until setItems is called.
 */
package com.weldatra.paysdk.manager;

import java.util.List;

public class AuthInfo{

	private List<AuthItem> items;

	public List<AuthItem> getItems() {
		return items;
	}
	public void setItems(List<AuthItem> items) {
		this.items = items;
	}
	
	/**
	 * A plain string bean; none of its setters check or trim what they store.
	 */
	public static class AuthItem{
		private String value;
		private String name;
		private String code;
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		
		
	}
}
