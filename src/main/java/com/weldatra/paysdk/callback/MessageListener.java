/*
 * Callback that receives each string passed to EventDispatcher.dispatch.
 */
package com.weldatra.paysdk.callback;

public interface MessageListener {
    void onMessage(String idString);
}
