/*
 * Screen orientations a Layout can declare, matched by Gson on constant name.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

public enum LayoutOrientation {
    Portrait,
    Landscape
}
