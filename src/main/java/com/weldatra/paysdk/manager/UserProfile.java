/*
 * Holds a user's names, contact details, location, language, status, level and login count as a
 * plain bean with getters and setters for each field.
 */
package com.weldatra.paysdk.manager;

public class UserProfile{

	private String userName;
	private String nickName;
	private String email;
	private String mobile;
	private String country;
	private String region;
	private String city;
	private String zone;
	private String language;
	/**
	 * Status, level and login count are plain ints with no range checks; the setters store
	 * whatever they receive and default to 0.
	 */
	private int status;
	private int level;
	private int loginCount;
	public String getCountry() {
		return country;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getRegion() {
		return region;
	}
	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getEmail() {
		return email;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getNickName() {
		return nickName;
	}
	/**
	 * Accepts a value and discards it, so nothing in this profile changes when it is called.
	 */
	public void setReserved(String reserved) {
	}
	public String getCity() {
		return city;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserName() {
		return userName;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getLanguage() {
		return language;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getStatus() {
		return status;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public int getLoginCount() {
		return loginCount;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getZone() {
		return zone;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile() {
		return mobile;
	}
	public int getLevel() {
		return level;
	}
	
	
}
