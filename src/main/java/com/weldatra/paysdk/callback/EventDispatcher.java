/*
 * Keeps an ordered list of listeners and hands each dispatched string to every one of them in the
 * order they were added.
 */
package com.weldatra.paysdk.callback;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

    /**
     * Duplicates are kept, so a listener added twice is called twice, and a single remove drops
     * only one of those entries.
     */
    private List<MessageListener> listeners = new ArrayList<MessageListener>();

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void dispatch(String message) {
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
