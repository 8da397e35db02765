/*
 * Callback that receives a boolean whenever network connectivity changes.
 */
package com.zalvador.pos.networking.appconnction;

public interface NetworkChangeListener {
    void networkStateChanged(boolean isConnectedToNetwork);
}
