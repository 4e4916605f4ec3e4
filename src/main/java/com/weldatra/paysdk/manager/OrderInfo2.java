/*
 * Holds one order's id, product name, price, currency, extra and remark, all as strings. These
 * fields have getters only, while payUrl is a public field anyone can write.
 */
package com.weldatra.paysdk.manager;

public class OrderInfo2 {

	private String orderId;
	private String productName;
	/**
	 * The price is kept as text, so any parsing or currency handling falls to the caller.
	 */
	private String price;
	private String currency;
	private String extra;
	private String remark;

	public String payUrl;

	public String getOrderId() {
		return orderId;
	}

	public String getProductName() {
		return productName;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public String getExtra() {
		return extra;
	}

	public String getRemark() {
		return remark;
	}

}
