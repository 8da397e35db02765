/*
 * Shapes a panel's keys can take, referenced by Panel.KeyStyle.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

public enum  KeyStyle {
    Square,
    Rectangle
}
