/*
 * Single no-argument callback, onSenderFragmentDone, that carries no data to its implementer.
 */
package com.zalvador.pos.ui.kiosk;

public interface OnSenderFragmentListener {
    void onSenderFragmentDone();
}
