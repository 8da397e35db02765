/*
 * Kinds of target a Key or Panel links to, read by Gson from constant names.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

public enum LinkType {
    Static,
    Group,
    Department,
    Plu,
    Discount,
    Tender,
    Correction,
    EmptySpace,
    StaticPanel,
    Product,
    Choice,
    Command
}
