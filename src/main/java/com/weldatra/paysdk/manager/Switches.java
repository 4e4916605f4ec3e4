/*
 * Process-wide singleton of string flags. Each flag reads as true only when it equals "1", while
 * hasAnyZeroFlag instead looks for "0". The fields are public and mutable, so values are set by
 * direct assignment and read through the boolean helpers.
 */
package com.weldatra.paysdk.manager;

/**
 * @Description: 开关相关
 */
public class Switches {

    private static Switches instance;


    /**
     * Defaults: A, B, C, G, J, K and logoutDialog start at "1"; D, E and F start at "0".
     */
    public String flagA ="1";
    public String flagB ="1";
    public String flagC ="1";
    public String flagD ="0";
    public String flagE ="0";
    public String flagF ="0";
    public String flagG ="1";
    public String payText ="";
    public String logoutDialog ="1"; //控制退出弹窗
	public String flagJ ="1";
	public String flagK ="1";
	


    public static Switches getInstance() {
        if (instance == null) {
            instance = new Switches();
        }
        return instance;
    }
	
	
	public boolean isFlagK() {
        return "1".equals(flagK);
    }

    public boolean isFlagG() {
        return "1".equals(flagG);
    }

    public boolean isFlagE() {
        return "1".equals(flagE);
    }

    /**
     * True only when neither flagA nor flagB equals "1". With the defaults "1" and "1" it returns
     * false.
     */
    public boolean isRestricted() {
        return !(isFlagA() || isFlagB());
    }

    public boolean isFlagA() {
        return "1".equals(flagA);
    }

    public boolean isFlagC() {
        return "1".equals(flagC);
    }

    public boolean isFlagB() {
        return "1".equals(flagB);
    }

    public boolean isLogoutDialog() { return "1".equals(logoutDialog); }


    public boolean isFlagJ() {
        return "1".equals(flagJ);
    }

    public boolean isFlagF() {
        return "1".equals(flagF);
    }

    /**
     * Looks only at flagA, flagB and flagC. A value that is neither "0" nor "1" counts as zero
     * neither here nor as set in the isFlag helpers.
     */
    public boolean hasAnyZeroFlag() {
        return "0".equals(flagA) || "0".equals(flagB)||"0".equals(flagC);
    }

    public boolean isFlagD() {
        return "1".equals(flagD);
    }

}
