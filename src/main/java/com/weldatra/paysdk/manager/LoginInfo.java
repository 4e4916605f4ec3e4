/*
 * Plain holder for an account and password pair; both start null and change only through the
 * setters, which do no checks.
 */
package com.weldatra.paysdk.manager;

public class LoginInfo {

	private String account;
	private String password;
	public LoginInfo(){

	}
	/**
	 * 获取account
	 */
	public String getAccount() {
		return account;
	}
	
	/**
	 * 设置account
	 */
	public void setAccount(String account){
		this.account = account;
	}
	
	/**
	 * 获取password
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * 设置password
	 */
	public void setPassword(String password){
		this.password = password;
	}
}
