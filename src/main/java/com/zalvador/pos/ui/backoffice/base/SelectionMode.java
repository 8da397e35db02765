package com.zalvador.pos.ui.backoffice.base;

/**
 * Types of selection modes supported throughout the software
 */
public enum SelectionMode {
    /**
     * No selection
     */
    NONE,
    /**
     * Single item selection
     */
    SINGLE,
    /**
     * Multiple item selection
     */
    MULTI
}
