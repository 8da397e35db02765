/*
 * Callbacks for item clicks and for loading start and end, with an optional item for a dialog.
 */
package com.zalvador.pos.peripherals.bluetooth.view;

public interface ListInteractionListener<T> {
    void onItemClick(T item);
    void endLoading(boolean result);
    void endLoadingWithDialog(boolean result,T item);
    void startLoading();
}
