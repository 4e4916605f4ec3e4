/*
 * Mutable payment order that the game fills through setters and passes to MCApi.pay. The amount is
 * kept in cents as an int. The two price getters convert it to yuan: getFloatGoodsPriceYuan
 * divides by 100.0, and getGoodsPriceYuan formats that result with two decimals. MCHPayActivity
 * shows the product name and the formatted price, and uses extendInfo to look up the pay callback.
 */
package com.weldatra.open;

import java.util.Locale;

/**
 * 支付订单信息，amount单位为分
 */
public class OrderInfo {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Price in cents, so 1999 means 19.99 yuan.
     */
    private int amount;
    private String serverName;
    private String gameServerId;
    private String roleName;
    private String roleId;
    private String roleLevel;
    private String goodsReserve;
    private String extra_param;
    /**
     * MCHPayActivity passes this value to PayManager.getCallback to find the callback for this
     * order.
     */
    private String extendInfo;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** 价格（元），保留两位小数 */
    public String getGoodsPriceYuan() {
        // Locale.US keeps a dot as the decimal separator even on devices whose locale uses a
        // comma; 1999 gives "19.99" and 5 gives "0.05".
        return String.format(Locale.US, "%.2f", getFloatGoodsPriceYuan());
    }

    public double getFloatGoodsPriceYuan() {
        // Dividing by 100.0 forces floating-point division; the integer division 1999 / 100 would
        // give 19.
        return amount / 100.0;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getGoodsReserve() {
        return goodsReserve;
    }

    public void setGoodsReserve(String goodsReserve) {
        this.goodsReserve = goodsReserve;
    }

    public String getExtra_param() {
        return extra_param;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        // Only some fields are listed; productDesc, goodsReserve and extra_param are left out.
        return "OrderInfo{productId='" + productId + "', productName='" + productName
                + "', amount=" + amount + ", serverName='" + serverName
                + "', gameServerId='" + gameServerId + "', roleId='" + roleId
                + "', roleName='" + roleName + "', roleLevel='" + roleLevel
                + "', extendInfo='" + extendInfo + "'}";
    }
}
