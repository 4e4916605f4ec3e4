/*
 * Holds a list of title-and-content entries as a plain bean; getItems returns null until setItems
 * is called.
 */
package com.weldatra.paysdk.manager;

import java.util.List;

public class ListInfo {

    private List<ListItem> items;


    public List<ListItem> getItems() {
        return items;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    /**
     * One entry with a title and a content string, both stored as given, null included.
     */
    public static class ListItem {

        private String title;
        private String content;


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
