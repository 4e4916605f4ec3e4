/*
 * Holds a code and a result; only code has a setter, and toString prints both fields.
 */
package com.weldatra.paysdk.manager;

public class VerifyCode{

	private String code;
	private String result;
	public void setCode(String code) {
		this.code = code;
	}
	@Override
	public String toString() {
		return "VerifyCode [code=" + code + ", result=" + result + "]";
	}
	
	
}
