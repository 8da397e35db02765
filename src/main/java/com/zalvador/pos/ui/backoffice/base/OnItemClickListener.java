/*
 * Receives a clicked list item, or an item whose deletion was requested.
 */
package com.zalvador.pos.ui.backoffice.base;

public interface OnItemClickListener<E> {
    void onItemClick(E item);

    void onItemDelete(E item);
}
