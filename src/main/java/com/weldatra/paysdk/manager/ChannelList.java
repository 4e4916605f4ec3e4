/*
 * Serializable holder for a list of channel entries, each pairing a display title with a key. The
 * nested item type is also Serializable, so the whole list and its entries can be serialized
 * together.
 */
package com.weldatra.paysdk.manager;

import java.io.Serializable;
import java.util.List;

public class ChannelList implements Serializable {

    public List<ChannelItem> getItems() {
        return items;
    }

    public void setItems(List<ChannelItem> items) {
        this.items = items;
    }

    private List<ChannelItem> items;

    /**
     * Both fields stay null until their setters run. There is no validation, so titles and keys
     * may be empty or duplicated.
     */
    public static class  ChannelItem implements Serializable {
        private String title;
        private String key;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
