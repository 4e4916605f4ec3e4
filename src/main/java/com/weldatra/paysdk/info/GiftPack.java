/*
 * A plain holder for one gift pack, filled through setters. Only the id, name, start time and end
 * time have getters, and no value is checked or converted when it is set.
 */
package com.weldatra.paysdk.info;

/**
 * 游戏礼包
 */
public class GiftPack {

    private String giftId;
    private String giftName;
    /**
     * vip and surplus are ints, while novice and received are strings, so whoever fills this
     * object has to convert values to those types before calling the setters.
     */
    private int vip;
    private String novice;
    private int surplus;
    private String digest;
    private String icon;
    private String received;
    /**
     * The start and end times stay as the raw strings given, with no format enforced.
     */
    private String startTime;
    private String endTime;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setNovice(String novice) {
        this.novice = novice;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
