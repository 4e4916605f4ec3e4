/*
 * Holds one process-wide boolean flag in a lazily created singleton.
 */
package com.weldatra.paysdk.utils;

/**
 * 全局标志位的单例持有者
 */
public class StateHolder {

	private static StateHolder instance;

	public static StateHolder getInstance() {
		if (instance == null) {
			instance = new StateHolder();
		}
		return instance;
	}

	/**
	 * Reads as false until setFlag is called.
	 */
	private boolean flag = false;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

	public void notifyStateChanged(boolean newValue) {
	}

}
