/*
 * Called once by OfflineSnack when the connection returns after its offline dialog was created.
 */
package com.zalvador.pos.utilities;

public interface OfflineSnackListener {
    public void onReconnect();
}
