/*
 * Names four discount scopes; declaration order fixes each constant's ordinal.
 */
package com.zalvador.pos.viewmodels;

public enum DiscountType {
    All,
    Item,
    Transaction,
    SecondTransaction
}
