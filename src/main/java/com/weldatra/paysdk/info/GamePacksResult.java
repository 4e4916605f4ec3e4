/*
 * Carries a status string and a list of gift packs. The list is null until setGiftPacks is called,
 * and it is returned exactly as it was given.
 */
package com.weldatra.paysdk.info;

import java.util.List;

/**
 * 游戏礼包列表结果
 */
public class GamePacksResult {

    private String status;
    private List<GiftPack> giftPacks;

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GiftPack> getGiftPacks() {
        return giftPacks;
    }

    public void setGiftPacks(List<GiftPack> giftPacks) {
        this.giftPacks = giftPacks;
    }
}
